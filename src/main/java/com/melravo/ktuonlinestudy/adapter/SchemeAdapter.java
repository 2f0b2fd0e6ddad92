/*
 * Starts empty and shows KScheme items in a spinner. For both the closed view and the drop-down
 * rows, it replaces the text ArrayAdapter would take from toString with getSchemeName.
 */
package com.melravo.ktuonlinestudy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melravo.ktuonlinestudy.model.KScheme;

/**
 * Spinner adapter of schemes, each shown by its name.
 */
public class SchemeAdapter extends ArrayAdapter<KScheme> {

    /**
     * Both platform layouts have a TextView as their root, which is what lets the casts in getView
     * and getDropDownView succeed.
     */
    public SchemeAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return showName((TextView) super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return showName((TextView) super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * Reuses the TextView the superclass built or recycled and only swaps its text.
     */
    private View showName(TextView view, int position) {
        view.setText(getItem(position).getSchemeName());
        return view;
    }
}
