/*
 * Reuses SearchFragment's list, paging and error handling, but hides the search bar, loads page 1
 * at once and sends fetchMyVideos instead, which takes no keyword.
 */
package com.melravo.ktuonlinestudy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melravo.ktuonlinestudy.model.VideoResponse;
import com.melravo.ktuonlinestudy.network.APIClientBase;
import com.melravo.ktuonlinestudy.network.ApiCallRetrofit;

import retrofit2.Call;

/**
 * Video-mode "my subject" page: the user's bought videos, listed and paged as SearchFragment does,
 * without the search box.
 */
public class MyVideosFragment extends SearchFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // search() runs after super.onCreateView because it needs the views that call set up. It
        // reads the hidden, empty search box, and videoCall here ignores that keyword.
        searchBar.setVisibility(View.GONE);
        search();
        return view;
    }

    @Override
    Call<VideoResponse> videoCall(String userId, String page) {
        return APIClientBase.getClient(mContext).create(ApiCallRetrofit.class).fetchMyVideos(userId, page);
    }
}
