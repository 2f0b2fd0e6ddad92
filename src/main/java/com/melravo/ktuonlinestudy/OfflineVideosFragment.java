/*
 * Shows every video saved in the ApplicationDatabase in a vertical list with dividers, built by
 * VideoOfflineAdapter. The rows are read once, when the view is created.
 */
package com.melravo.ktuonlinestudy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melravo.ktuonlinestudy.adapter.VideoOfflineAdapter;
import com.melravo.ktuonlinestudy.database.ApplicationDatabase;
import com.melravo.ktuonlinestudy.database.Videos;

import java.util.ArrayList;

/**
 * Lists the videos downloaded to this device; a row opens OfflineVideoDetailActivity.
 */
public class OfflineVideosFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_videos, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.lsv_cat_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(new VideoOfflineAdapter(getActivity(),
                new ArrayList<Videos>(ApplicationDatabase.getInstance(getActivity()).getApplicationDAO().getAllVideos()), null));
        return view;
    }
}
