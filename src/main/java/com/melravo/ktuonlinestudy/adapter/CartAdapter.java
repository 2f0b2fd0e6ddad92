/*
 * Binds each CartResult to a row that shows the video title, its price after discount and its
 * image. The list and the listener both come from the constructor. The adapter never edits the
 * list, so whoever handles the listener call must change the list and notify the adapter.
 */
package com.melravo.ktuonlinestudy.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melravo.ktuonlinestudy.R;
import com.melravo.ktuonlinestudy.model.CartResult;
import com.melravo.ktuonlinestudy.util.RecylerViewItemClick;

import java.util.ArrayList;

/**
 * Cart rows for videos, the twin of SubjectCartAdapter. Removal is confirmed in a dialog and then
 * handed to the listener with the row's position under R.string.id.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {
    /**
     * Rows to show, held by the reference passed in; getItemCount reads its size on each call.
     */
    private ArrayList<CartResult> cartSampleList;
    private Context context;
    private String mPageFlag;
    /**
     * Receives the removal request once the user confirms.
     */
    private RecylerViewItemClick mRecylerViewItemClick;

    public CartAdapter(Context context, ArrayList<CartResult> cartSampleList, String share, RecylerViewItemClick recylerViewItemClick) {
        this.context = context;
        this.cartSampleList = cartSampleList;
        this.mRecylerViewItemClick = recylerViewItemClick;
        this.mPageFlag = share;
    }

    public CartAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params of item_cart's root view, and
        // SuppressLint silences lint's warning about that.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.item_cart, null);
        return new CartAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CartAdapter.ViewHolder holder, final int position) {
        final CartResult result = cartSampleList.get(position);
        String amount = result.getAmount();
        String discount = result.getDiscount();
        // Price after the percentage discount: amount 200 with discount 25 gives 200 − 50 = 150,
        // which String.valueOf shows as "150.0", so whole prices get one decimal, not two. A
        // non-numeric amount or discount throws NumberFormatException.
        double discountedPrice = Double.valueOf(amount) - Double.valueOf(amount) * Double.valueOf(discount) / 100;
        double actual_amount = round(discountedPrice, 2);
        // Tags the row view with its video id.
        holder.itemView.setTag(result.getVideoId());
        holder.pItemname.setText(result.getVideoTitle());
        holder.pItemprice
                .setText(String.format(context.getString(R.string.actual_amount),
                        String.valueOf(actual_amount)));

        // Glide shows ic_placeholder until the image has loaded.
        Glide.with(context)
                .load(result.getImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_placeholder))
                .into(holder.pItemImage);

        // Removal needs a Yes in the dialog; No only closes it.
        holder.itemremove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.confirm));
                builder.setMessage(R.string.remove_product_alert_msg);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        // Passes the position this row had when it was bound.
                        bundle.putInt(context.getString(R.string.id), position);
                        mRecylerViewItemClick.onItemClick(bundle);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Identical to SubjectCartActivity.round: multiplies by 10^places, rounds with Math.round and
     * divides back; a negative places throws IllegalArgumentException.
     */
    public double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    @Override
    public int getItemCount() {
        return cartSampleList.size();
    }

    /**
     * Looks up the four row views once per holder so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView pItemname, pItemprice;
        ImageView itemremove, pItemImage;

        public ViewHolder(View itemView) {
            super(itemView);

            pItemname = itemView.findViewById(R.id.pNametxt);
            pItemprice = itemView.findViewById(R.id.pricetxt);
            pItemImage = itemView.findViewById(R.id.itemImg);
            itemremove = itemView.findViewById(R.id.removeImg);
        }
    }
}
