/*
 * Lists subjects as cards showing the name, the discounted price, the video count and an image,
 * with a Buy Now button shown only when the subject has no active purchase. Both click paths build
 * a Bundle whose page_flag entry tells the shared RecylerViewItemClick callback which action
 * happened. Tapping the card sends show_subject_videos with the subject id. Buy Now sends
 * subject_purchase with the id and the discounted price. The adapter never changes its list; it
 * reads entries by position on bind and on click.
 */
package com.melravo.ktuonlinestudy.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melravo.ktuonlinestudy.R;
import com.melravo.ktuonlinestudy.model.Subject;
import com.melravo.ktuonlinestudy.util.RecylerViewItemClick;
import com.melravo.ktuonlinestudy.util.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class SubjectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecylerViewItemClick mItemClickListener;
    private List<Subject> subjectList;
    private Context context;

    public SubjectListAdapter(Context context, ArrayList<Subject> latestlist, RecylerViewItemClick itemClickListener) {
        this.context = context;
        this.subjectList = latestlist;
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View v;
        RecyclerView.ViewHolder viewHolder = null;

        // Inflated against the parent with attachToRoot false, so the layout gets RecyclerView
        // layout params while the RecyclerView itself attaches the view.
        v = LayoutInflater.from(context).inflate(R.layout.item_subject_item, parent, false);
        viewHolder = new SubjectViewHolder(v);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SubjectViewHolder v = (SubjectViewHolder) holder;

        Subject result = subjectList.get(position);

        // The position is written to the tag on every bind and read back in the click handler, so
        // a recycled card reports the row it currently shows rather than the one it was first
        // bound to.
        v.root.setTag(position);
        v.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int mPos = (int) view.getTag();
                Subject result = subjectList.get(mPos);
                Bundle bundle = new Bundle();
                bundle.putString(context.getString(R.string.page_flag),context.getString(R.string.show_subject_videos));
                bundle.putString(context.getString(R.string.select_subject), result.getSubjectId());
                mItemClickListener.onItemClick(bundle);
            }
        });

        v.txtSubject.setText(result.getSubjectName());

        // Both branches set visibility because holders are recycled: a card that hid the button
        // for a purchased subject would otherwise stay hidden for an unpurchased one.
        if (result.getActivepurchase()) {
            v.btnBuyNow.setVisibility(View.GONE);
        } else {
            v.btnBuyNow.setVisibility(View.VISIBLE);
        }

        v.btnBuyNow.setTag(position);
        v.btnBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int mPos = (int) view.getTag();
                Subject result = subjectList.get(mPos);
                String amount = result.getAmount();
                String discount = result.getDiscount();
                // Uses the same percentage rule as the displayed price, e.g. amount 500 with
                // discount 10 gives 450.0. The value is sent unrounded, as text, under the
                // actual_amount key.
                double discountedPrice = Double.valueOf(amount) - Double.valueOf(amount) * Double.valueOf(discount) / 100;
                Bundle bundle = new Bundle();
                bundle.putString(context.getString(R.string.page_flag), context.getString(R.string.subject_purchase));
                bundle.putString(context.getString(R.string.subject_id), result.getSubjectId());
                bundle.putString(context.getString(R.string.actual_amount), String.valueOf(discountedPrice));

                mItemClickListener.onItemClick(bundle);
            }
        });

        String amount = result.getAmount();
        String discount = result.getDiscount();
        // Unlike the cart adapter, this price is not rounded, so String.valueOf prints the double
        // exactly as computed.
        double discountedPrice = Double.valueOf(amount) - Double.valueOf(amount) * Double.valueOf(discount) / 100;
        v.txtPrice.setText(String.format(context.getString(R.string.actual_amount), String.valueOf(discountedPrice)));
        v.txtTotalVideos.setText(String.format(context.getString(R.string.total_videos), result.getTotalVideos()));

        Glide.with(context)
                .load(result.getImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_placeholder))
                .into(v.image);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives; binding is
        // only requested for positions below this count.
        return subjectList == null ? 0 : subjectList.size();
    }

    /**
     * Looks up the card's child views once when the layout is inflated, so each rebind only sets
     * content.
     */
    class SubjectViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        SquareImageView image;
        TextView txtSubject,txtPrice,txtTotalVideos;
        LinearLayout root;
        Button btnBuyNow;
        RelativeLayout imgs;


        SubjectViewHolder(View v) {
            super(v);
            root = v.findViewById(R.id.parent);
            btnBuyNow = v.findViewById(R.id.btn_buy_now);
            cardView = v.findViewById(R.id.card_view);
            imgs = v.findViewById(R.id.imgs);
            image = v.findViewById(R.id.image);
            txtSubject = v.findViewById(R.id.txt_subject);
            txtPrice = v.findViewById(R.id.txt_price);
            txtTotalVideos = v.findViewById(R.id.txt_total_videos);
        }
    }
}
