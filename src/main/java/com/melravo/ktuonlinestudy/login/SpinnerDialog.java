/*
 * Searchable picker that is configured through setters and then shown with showSpinnerDialog. Each
 * call to show builds a new view, adapter and dialog from the current colours, flags and items, so
 * a setter changed after a dialog is showing affects only the next one. The item tap calls
 * onSpinerItemClick without a null check, so bindOnSpinnerListener has to run before the user
 * picks anything. Filtering works on the adapter's own copy, and a pick is mapped back to its
 * position in the caller's list.
 */
package com.melravo.ktuonlinestudy.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melravo.ktuonlinestudy.R;

import java.util.ArrayList;

/**
 * Searchable picker in a dialog. Typing keeps the items that contain the text; a tap reports the
 * item and its position in the full list, then closes the dialog. The list is read when the
 * dialog is shown, so items added after construction are offered.
 */
public class SpinnerDialog {
    private final Activity context;
    private final ArrayList<String> items;
    private final String dTitle;
    private KTU_OnSpinerItemClick onSpinerItemClick;
    private boolean cancellable, showKeyboard;
    /**
     * Text and icons default to black with light grey dividers; cancellable and showKeyboard both
     * default to false.
     */
    private int titleColor = Color.BLACK, searchIconColor = Color.BLACK, searchTextColor = Color.BLACK,
            itemColor = Color.BLACK, itemDividerColor = Color.LTGRAY, closeColor = Color.BLACK;

    public SpinnerDialog(Activity activity, ArrayList<String> items, String dialogTitle) {
        this.context = activity;
        // The caller's list is kept by reference; each dialog reads it when shown.
        this.items = items;
        this.dTitle = dialogTitle;
    }

    public void bindOnSpinnerListener(KTU_OnSpinerItemClick onSpinerItemClick) {
        this.onSpinerItemClick = onSpinerItemClick;
    }

    public void showSpinnerDialog() {
        View view = context.getLayoutInflater().inflate(R.layout.ktu_dialog_spinner, null);
        TextView title = view.findViewById(R.id.spinner_title);
        ImageView searchIcon = view.findViewById(R.id.search_icon);
        EditText searchBox = view.findViewById(R.id.search_box);
        ListView listView = view.findViewById(R.id.spinner_list);
        TextView close = view.findViewById(R.id.spinner_close);
        title.setText(dTitle);
        title.setTextColor(titleColor);
        searchIcon.setColorFilter(searchIconColor);
        searchBox.setTextColor(searchTextColor);
        close.setTextColor(closeColor);
        listView.setDivider(new ColorDrawable(itemDividerColor));
        listView.setDividerHeight(1);

        // The adapter gets its own copy because clear() and add() during filtering would otherwise
        // empty and rebuild the caller's list.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<>(items)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The root of simple_list_item_1 is a TextView, so the cast holds, and recycled
                // rows are recoloured as well.
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextColor(itemColor);
                return row;
            }
        };
        listView.setAdapter(adapter);

        // When cancellable is false, Back and taps outside the dialog do nothing, so only the
        // close view or a pick dismisses it.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(view).setCancelable(cancellable).create();
        listView.setOnItemClickListener((parent, row, position, id) -> {
            String item = adapter.getItem(position);
            // The position is within the filtered list, so indexOf maps the pick back to the full
            // list; duplicate strings resolve to the first match, so with [A, B, A] a tap on
            // either A reports 0.
            onSpinerItemClick.onClick(item, items.indexOf(item));
            alertDialog.dismiss();
        });
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both sides are lowercased, so matching is a case-insensitive substring test; an
                // empty search matches every item and restores the full list.
                String text = s.toString().toLowerCase();
                adapter.clear();
                for (String item : items)
                    if (item.toLowerCase().contains(text)) adapter.add(item);
            }
        });
        close.setOnClickListener(v -> alertDialog.dismiss());
        // The window exists once create() has run, so its keyboard mode can be set before show().
        alertDialog.getWindow().setSoftInputMode(showKeyboard ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        alertDialog.show();
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public void setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    public void setSearchIconColor(int color) {
        searchIconColor = color;
    }

    public void setSearchTextColor(int color) {
        searchTextColor = color;
    }

    public void setItemColor(int color) {
        itemColor = color;
    }

    public void setItemDividerColor(int color) {
        itemDividerColor = color;
    }

    public void setCloseColor(int color) {
        closeColor = color;
    }
}
