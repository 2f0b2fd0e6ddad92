/*
 * Lists the favourites stored by DatabaseHandler. onCreateView only sets up an empty list with
 * dividers, and onResume reads every row and installs a new FavoriteAdapter, showing the
 * empty-list message when there are none. A tapped row writes its video id to Constant.LATEST_ID
 * and then opens SubjectVideoDetailActivity or VideoDetailActivity, chosen by the include_semester
 * preference. mContext is assigned here and is read later by the adapter and the click handler.
 */
package com.melravo.ktuonlinestudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melravo.ktuonlinestudy.favorite.DatabaseHandler;
import com.melravo.ktuonlinestudy.favorite.Pojo;
import com.melravo.ktuonlinestudy.login.BaseFragment;
import com.melravo.ktuonlinestudy.util.Constant;

import java.util.List;

/**
 * Lists the favourite videos saved on this device. A row opens the detail screen of the current
 * mode for that video.
 */
public class FavoriteFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private TextView txtMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        // mContext is set before anything below uses it, and the adapter and the row click
        // handlers read it later.
        mContext = getActivity();
        txtMessage = view.findViewById(R.id.txt_message);
        recyclerView = view.findViewById(R.id.lsv_cat_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        return view;
    }

    /**
     * Reads the list again each time, so a favourite removed on the detail screen is gone on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A new DatabaseHandler is built on each resume. The adapter is replaced rather than
        // updated, so the list matches what the database holds when the screen returns.
        List<Pojo> favorites = new DatabaseHandler(mContext).getAllData();
        recyclerView.setAdapter(new FavoriteAdapter(favorites));
        // The message and the list are toggled together: the message shows only for an empty
        // result and is hidden again once a favourite exists.
        txtMessage.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
    }

    class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteViewHolder> {

        /**
         * Holds the list read in onResume by reference; the adapter never adds to it or removes
         * from it.
         */
        private List<Pojo> favorites;

        FavoriteAdapter(List<Pojo> favorites) {
            this.favorites = favorites;
        }

        @Override
        public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FavoriteViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listrow_video, parent, false));
        }

        @Override
        public void onBindViewHolder(FavoriteViewHolder holder, int position) {
            final Pojo pojo = favorites.get(position);
            holder.name.setText(pojo.getVideoName());
            holder.txt_category.setText(pojo.getCategoryName());
            // Glide shows ic_placeholder until the image from the stored URL has loaded into the
            // row.
            Glide.with(mContext).load(pojo.getImageUrl()).apply(new RequestOptions().placeholder(R.drawable.ic_placeholder)).into(holder.image);
            holder.itemView.setOnClickListener(v -> {
                // The detail screens read the video id from this static field.
                Constant.LATEST_ID = pojo.getVId();
                // The value "1", in any letter case, picks SubjectVideoDetailActivity; any other
                // value, including an empty string, picks VideoDetailActivity.
                boolean subjectMode = mPreferencesManager.getStringValue(getString(R.string.include_semester)).equalsIgnoreCase("1");
                // LATEST_ID is written before startActivity, so the detail screen can read it as
                // soon as it starts.
                startActivity(new Intent(mContext, subjectMode ? SubjectVideoDetailActivity.class : VideoDetailActivity.class));
            });
        }

        @Override
        public int getItemCount() {
            return favorites.size();
        }

        class FavoriteViewHolder extends RecyclerView.ViewHolder {

            ImageView image;
            TextView name, txt_category;

            /**
             * The three views are found once per inflated row and reused each time the row is
             * bound again.
             */
            FavoriteViewHolder(View v) {
                super(v);
                image = v.findViewById(R.id.image);
                name = v.findViewById(R.id.text_title);
                txt_category = v.findViewById(R.id.text_cat);
            }
        }
    }
}
