/*
 * Shows a paged list of subject videos that mixes three row kinds: section headers, video rows and
 * a trailing progress footer. getItemViewType picks the kind from the footer flag and each
 * Result's section marker, and both onCreateViewHolder and onBindViewHolder switch on that kind.
 * Pages are appended through add or addAll. While a page loads, addLoadingFooter appends a blank
 * Result and sets the flag; removeLoadingFooter must run before the next page is added, because
 * the footer is only recognised while it is the last element. Tapping a video stores its id in
 * Constant.LATEST_ID and opens SubjectVideoDetailActivity.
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
import com.melravo.ktuonlinestudy.SubjectVideoDetailActivity;
import com.melravo.ktuonlinestudy.model.Result;
import com.melravo.ktuonlinestudy.util.Constant;
import com.melravo.ktuonlinestudy.util.RecylerViewItemClick;

import java.util.ArrayList;
import java.util.List;

public class SubjectVideoPaginationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the view type codes returned by getItemViewType and matched in both switch
     * statements; they only need to be distinct.
     */
    private static final int VIEW_ITEM = 1;
    private static final int VIEW_SECTION = 0;
    private static final int VIEW_LOADING = 2;
    private RecylerViewItemClick mItemClickListener;
    private List<Result> resultList;
    private Context context;

    /**
     * True while the last list element is the blank placeholder appended by addLoadingFooter.
     */
    private boolean isLoadingAdded = false;

    public SubjectVideoPaginationAdapter(Context context, ArrayList<Result> latestlist, RecylerViewItemClick itemClickListener) {
        this.context = context;
        this.resultList = latestlist;
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder viewHolder = null;
        // Any other viewType leaves viewHolder null, but getItemViewType only returns these three
        // codes.
        switch (viewType) {
            case VIEW_ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case VIEW_SECTION:
                View view = inflater.inflate(R.layout.item_section, parent, false);
                viewHolder = new SectionViewHolder(view);
                break;
            case VIEW_LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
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

        // The type is recomputed from the position rather than read from the holder, so it must
        // match the type used when the holder was created.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_ITEM:

                ExperiencesViewHolder v = (ExperiencesViewHolder) holder;

                final Result result = resultList.get(position);

                v.name.setText(result.getVideoTitle());
                v.txt_category.setText(result.getModuleName());
                v.txtPrice.setVisibility(View.VISIBLE);

                // A free value of "0", compared ignoring case, marks a paid video and shows the
                // discounted price, e.g. amount 100 with discount 25 gives 75.0. Any other value
                // shows the free label.
                if (result.getFree().equalsIgnoreCase("0")) {

                    String amount = result.getAmount();
                    String discount = result.getDiscount();
                    double discountedPrice = Double.valueOf(amount) -
                            Double.valueOf(amount) * Double.valueOf(discount) / 100;
                    v.txtPrice.setText(String.format(context.getString(R.string.actual_amount),
                            String.valueOf(discountedPrice)));

                } else {
                    v.txtPrice.setText(R.string.free);
                }

                Glide.with(context)
                        .load(result.getVideoThumbnail())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_placeholder))
                        .into(v.imgv_latetst);

                v.parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The chosen video's id travels through the static Constant.LATEST_ID
                        // rather than as an intent extra, so it is set before the activity starts;
                        // a later tap overwrites it.
                        Constant.LATEST_ID = result.getVideoId();

                        Intent mIntent = new Intent(context, SubjectVideoDetailActivity.class);
                        context.startActivity(mIntent);
                    }
                });

                break;

            // The footer's blank Result carries no data, so nothing is bound.
            case VIEW_LOADING:
                break;


            case VIEW_SECTION:
                Result mResult = resultList.get(position);
                SectionViewHolder vh2 = (SectionViewHolder) holder;
                // A section row shows the module id of its Result as the header text.
                vh2.title_section.setText(mResult.getModuleId());
                break;
        }

    }

    @Override
    public int getItemCount() {
        return resultList == null ? 0 : resultList.size();
    }

    /**
     * Always add the last position for the loading footer view
     */
    @Override
    public int getItemViewType(int position) {
        // The footer test runs first, so the blank Result appended by addLoadingFooter is never
        // asked for its section marker. For example, with 11 elements and the flag set, position
        // 10 is VIEW_LOADING, and positions 0 to 9 are a section or an item according to
        // getSection.
        return (position == resultList.size() - 1 && isLoadingAdded) ? VIEW_LOADING : (resultList.get(position).getSection()) ? VIEW_SECTION : VIEW_ITEM;
    }

    /**
     * Appends to the shared list and notifies only the new last position, so rows already shown
     * are not rebound.
     */
    public void add(Result r) {
        resultList.add(r);
        notifyItemInserted(resultList.size() - 1);
    }

    /**
     * The parameter shadows the field, so the loop walks the page that was passed in while add
     * appends to the field; each element produces its own insert notification.
     */
    public void addAll(List<Result> resultList) {
        for (Result result : resultList) {
            add(result);
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void addLoadingFooter() {
        // The flag is set before the insert, so any view type lookup for the new last row already
        // treats the blank Result as the footer.
        isLoadingAdded = true;
        add(new Result());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Removes whatever element is last, so this must only be called while the footer is
        // present; on an empty list the index is -1 and remove throws.
        int position = resultList.size() - 1;
        resultList.remove(position);
        notifyItemRemoved(position);
    }

    public Result getItem(int position) {
        return resultList.get(position);
    }


    /**
     * Holds a video row's views, looked up once per inflated listrow_video layout.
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

    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {

        public TextView title_section;

        public SectionViewHolder(View view) {
            super(view);
            title_section = view.findViewById(R.id.title_section);
        }
    }

}
