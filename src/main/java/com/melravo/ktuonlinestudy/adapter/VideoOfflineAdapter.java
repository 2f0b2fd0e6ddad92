/*
 * Lists videos stored for offline viewing as Videos entries. Each row shows the title, category,
 * view count, either the price or a free label, and a thumbnail loaded from a file in app storage.
 * There is a single row type, so creation always inflates listrow_video. Tapping a row opens
 * OfflineVideoDetailActivity with the entry's vid under the "id" extra. add and addAll append
 * entries and notify each insert.
 */
package com.melravo.ktuonlinestudy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melravo.ktuonlinestudy.OfflineVideoDetailActivity;
import com.melravo.ktuonlinestudy.R;
import com.melravo.ktuonlinestudy.database.Videos;
import com.melravo.ktuonlinestudy.util.RecylerViewItemClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoOfflineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecylerViewItemClick mItemClickListener;
    private List<Videos> resultList;
    private Context context;


    public VideoOfflineAdapter(Context context, ArrayList<Videos> latestlist, RecylerViewItemClick itemClickListener) {
        this.context = context;
        this.resultList = latestlist;
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Every row uses the same holder, whatever viewType is passed.
        RecyclerView.ViewHolder viewHolder = getViewHolder(parent, inflater);
        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View itemView = LayoutInflater.from(context).inflate(R.layout.listrow_video, parent, false);

        viewHolder = new ExperiencesViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ExperiencesViewHolder v = (ExperiencesViewHolder) holder;

        final Videos result = resultList.get(position);

        v.name.setText(result.getVideoname());
        v.txt_category.setText(result.getVideocatname());
        v.txt_view.setText(result.getVideoview());

        // Uses the same pricing rule as the online list: a videofree value of "0" means paid, e.g.
        // amount 300 with discount 5 gives 300 - 15 = 285.0, shown through the actual_amount
        // format. Other values show the free label.
        if (result.getVideofree().equalsIgnoreCase("0")) {

            String amount = result.getVideoamount();
            String discount = result.getVideodiscount();
            double discountedPrice = Double.valueOf(amount) -
                    Double.valueOf(amount) * Double.valueOf(discount) / 100;
            v.txtPrice.setText(String.format(context.getString(R.string.actual_amount),
                    String.valueOf(discountedPrice)));
        } else {
            v.txtPrice.setText(R.string.free);
        }

        // The image path is relative to the app's internal files directory, and the placeholder
        // also stands in when the file cannot be loaded. A null path clears the row to the
        // placeholder.
        String imgpath = result.getImagepath();
        if (imgpath != null) {
            Glide.with(context)
                    .load(new File(context.getFilesDir(), imgpath))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder))
                    .into(v.imgv_latetst);
        } else {
            // Clearing cancels any Glide load still attached to this recycled view from an earlier
            // row; that load could otherwise finish and overwrite the placeholder.
            Glide.with(context).clear(v.imgv_latetst);
            v.imgv_latetst.setImageResource(R.drawable.ic_placeholder);
        }

        // The listener closes over this bind's result and is replaced on each bind, so a recycled
        // row opens the video it currently shows.
        v.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(context, OfflineVideoDetailActivity.class);
                // The detail screen receives only the vid, keyed by the literal "id".
                mIntent.putExtra("id",result.getVid());
                context.startActivity(mIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested before data is supplied.
        return resultList == null ? 0 : resultList.size();
    }

    /**
     * Appends and notifies only the new last position, so existing rows are not rebound.
     */
    public void add(Videos r) {
        resultList.add(r);
        notifyItemInserted(resultList.size() - 1);
    }

    /**
     * The parameter shadows the field, so the loop walks the given list while add appends to the
     * adapter's own list.
     */
    public void addAll(List<Videos> resultList) {
        for (Videos result : resultList) {
            add(result);
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public Videos getItem(int position) {
        return resultList.get(position);
    }


    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds a row's views, looked up once per inflation; the IDs match the online video row
     * because both inflate listrow_video.
     */
    class ExperiencesViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgv_latetst;
        public TextView txt_category, name, txt_view, txtPrice;
        public LinearLayout parent;

        ExperiencesViewHolder(View v) {
            super(v);
            parent = v.findViewById(R.id.parent);
            imgv_latetst = v.findViewById(R.id.image);
            name = v.findViewById(R.id.text_title);
            txtPrice = v.findViewById(R.id.text_price);
            txt_category = v.findViewById(R.id.text_cat);
            txt_view = v.findViewById(R.id.text_view_noofviews);

        }
    }
}
