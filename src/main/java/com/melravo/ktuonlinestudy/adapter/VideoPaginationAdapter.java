/*
 * Shows a paginated list of video results in one RecyclerView, mixing section headers, video rows
 * and an optional loading footer. Each position's row type comes from that Result's section flag,
 * except that the last position becomes a progress row while isLoadingAdded is set. The footer is
 * a blank Result appended to the same backing list, so addLoadingFooter and removeLoadingFooter
 * must be called in pairs. Tapping a video row stores its id in Constant.LATEST_ID and opens
 * VideoDetailActivity.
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
import com.melravo.ktuonlinestudy.R;
import com.melravo.ktuonlinestudy.VideoDetailActivity;
import com.melravo.ktuonlinestudy.model.Result;
import com.melravo.ktuonlinestudy.util.Constant;
import com.melravo.ktuonlinestudy.util.RecylerViewItemClick;

import java.util.ArrayList;
import java.util.List;

public class VideoPaginationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder, so the three values must stay distinct.
     */
    private static final int VIEW_ITEM = 1;
    private static final int VIEW_SECTION = 0;
    private static final int VIEW_LOADING = 2;
    //flag for footer ProgressBar
    private boolean isLoadingAdded = false;
    /**
     * The constructor keeps the caller's list itself, so every add or remove made through the
     * helpers also changes that list.
     */
    private List<Result> resultList; //List of videos
    private Context context;
    private RecylerViewItemClick mItemClickListener;
    public VideoPaginationAdapter(Context context, ArrayList<Result> resultList, RecylerViewItemClick mItemClickListener) {
        this.context = context;
        this.resultList = resultList;
        this.mItemClickListener = mItemClickListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_SECTION:
                View view = mInflater.inflate(R.layout.item_section, parent, false);
                viewHolder = new SectionViewHolder(view);
                break;
            case VIEW_ITEM:
                viewHolder = getViewHolder(parent, mInflater);
                break;
            case VIEW_LOADING:
                View v2 = mInflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent,
                                                  LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = LayoutInflater.from(context).inflate(R.layout.listrow_video, parent, false);
        viewHolder = new ExperiencesViewHolder(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (getItemViewType(position)) {
            case VIEW_ITEM:
                ExperiencesViewHolder experiencesHolder = (ExperiencesViewHolder) holder;
                // Position indexes resultList directly, because headers and the footer are entries
                // in the same list rather than extra rows.
                final Result videoResult = resultList.get(position);

                experiencesHolder.name.setText(videoResult.getVideoTitle());
                experiencesHolder.txt_category.setText(videoResult.getModuleName());
                // A free flag of "0" means a paid video, priced as amount minus a percent
                // discount: amount "200" with discount "10" gives 200 - (200*10)/100 = 180.0,
                // shown as "180.0" through the actual_amount format; non-numeric strings make
                // Double.valueOf throw NumberFormatException.
                if (videoResult.getFree().equalsIgnoreCase("0")) {
                    final String amount = videoResult.getAmount();
                    final String discount = videoResult.getDiscount();
                    Double price = (Double.valueOf(amount) - (Double.valueOf(amount) * Double.valueOf(discount)) / 100.0);
                    experiencesHolder.txtPrice.setText(String.format(context.getString(R.string.actual_amount), String.valueOf(price)));
                } else {
                    experiencesHolder.txtPrice.setText(R.string.free);
                }

                Glide.with(context).load(videoResult.getVideoThumbnail()).apply(new RequestOptions().placeholder(R.drawable.ic_placeholder)).into(experiencesHolder.imgv_latetst);

                experiencesHolder.parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The chosen id reaches VideoDetailActivity through the static
                        // Constant.LATEST_ID rather than an Intent extra, so it has to be set
                        // before startActivity.
                        Constant.LATEST_ID = videoResult.getVideoId();
                        Intent intent = new Intent(context, VideoDetailActivity.class);

                        context.startActivity(intent);

                    }
                });


                break;

            case VIEW_SECTION:
                Result result = resultList.get(position);
                SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
                sectionViewHolder.title_section.setText(result.getModuleId());
                break;


            case VIEW_LOADING:
                //do nothing
                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so isEmpty is true.
        return (resultList == null) ? 0 : resultList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first because the footer is a blank Result; only the last
        // position becomes the loading row, and only while isLoadingAdded is true. With 5 entries
        // and a footer, positions 0 to 3 use getSection and position 4 is VIEW_LOADING.
        return (position == resultList.size() - 1 && isLoadingAdded) ? VIEW_LOADING
                : (resultList.get(position).getSection()) ? VIEW_SECTION : VIEW_ITEM;
    }

    /*
   Helpers
   _________________________________________________________________________________________________
    */
    public void add(Result r) {
        resultList.add(r);
        // Notifies a single insertion at the end instead of a full refresh, so existing rows keep
        // their state and the new row animates in.
        notifyItemInserted(resultList.size() - 1);
    }

    public void addAll(List<Result> moveResults) {
        // Each result is inserted and notified one at a time through add.
        for (Result result : moveResults) {
            add(result);
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void addLoadingFooter() {
        // The flag is set before the blank entry is added, so the new last position is already
        // typed as the footer when it is bound.
        isLoadingAdded = true;
        add(new Result());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Assumes the footer is still the last entry, so no items may be appended between
        // addLoadingFooter and this call; with an empty list, remove(-1) throws.
        int position = resultList.size() - 1;
        resultList.remove(position);
        notifyItemRemoved(position);

    }

    public Result getItem(int position) {
        return resultList.get(position);
    }

    /**
     * Holder for video rows; onBindViewHolder fills its views from the matching Result.
     */
    class ExperiencesViewHolder
            extends RecyclerView.ViewHolder
    {
        public LinearLayout parent;
        public ImageView imgv_latetst;
        public TextView name;
        public TextView txt_category;
        public TextView txtPrice;
        public TextView txt_view;

        ExperiencesViewHolder(View view) {
            super(view);
            parent = view.findViewById(R.id.parent);
            imgv_latetst = view.findViewById(R.id.image);
            name = view.findViewById(R.id.text_title);
            txtPrice = view.findViewById(R.id.text_price);
            txt_category = view.findViewById(R.id.text_cat);
            txt_view=view.findViewById(R.id.text_view_noofviews);
        }

    }
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }
    public static class SectionViewHolder extends RecyclerView.ViewHolder {

        public TextView title_section;

        public SectionViewHolder(final View view) {
            super(view);
            title_section = view.findViewById(R.id.title_section);
        }
    }
}
