package com.melravo.ktuonlinestudy;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melravo.ktuonlinestudy.favorite.DatabaseHandler;
import com.melravo.ktuonlinestudy.favorite.Pojo;
import com.melravo.ktuonlinestudy.util.Constant;

import org.junit.Test;

public class VideoScreensTest extends ScreenTestBase {

    /** Search lists matches under module headers with prices, pages through every result, tells of no match; a row opens the detail. */
    @Test
    public void search() {
        MainActivity a = main("2", "0");
        View v = shown(a).getView();
        RecyclerView rv = search(v, "pointer");
        assertEquals("Pointers and Arrays, Pointers|Pointers and Arrays|\u20b9 150.0, "
                + "Pointer Arithmetic|Pointers and Arrays|\u20b9 120.0", rows(rv));
        tap(row(rv, 2).findViewById(R.id.parent));
        started(a, VideoDetailActivity.class);
        assertEquals("19", Constant.LATEST_ID);
        assertEquals(19 + 9, search(v, "").getAdapter().getItemCount());
        search(v, "zzz");
        assertEquals("No videos found", texts(v.findViewById(R.id.txt_message)));
    }

    private static RecyclerView search(View v, String keyword) {
        ((EditText) v.findViewById(R.id.edt_search)).setText(keyword);
        tap(v.findViewById(R.id.btn_search));
        waitUntil(() -> v.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        RecyclerView rv = v.findViewById(R.id.lsv_cat_item);
        scrollToEnd(rv);
        return rv;
    }

    /** My videos lists the bought videos, without the search box. */
    @Test
    public void myVideos() {
        View v = tapDrawer(main("2", "0"), R.id.textView_myvideos).getView();
        RecyclerView rv = v.findViewById(R.id.lsv_cat_item);
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        scrollToEnd(rv);
        assertEquals(View.GONE, v.findViewById(R.id.search_bar).getVisibility());
        assertEquals("Basics of C, Data Types and Operators|Basics of C|\u20b9 135.0", rows(rv));
    }

    /** None gives the empty message; a saved one is listed and opens the detail screen of the user's mode. */
    @Test
    public void favourites() {
        MainActivity a = main("1", "1");
        assertEquals(View.VISIBLE, tapDrawer(a, R.id.textView_fav).getView().findViewById(R.id.txt_message).getVisibility());
        new DatabaseHandler(context).AddtoFavorite(new Pojo("7", "Eigenvalues and Eigenvectors", "", "13:45", "Linear Algebra", "server_url", "0", "v7"));
        RecyclerView rv = tapDrawer(a, R.id.textView_fav).getView().findViewById(R.id.lsv_cat_item);
        assertEquals("Eigenvalues and Eigenvectors|Linear Algebra", rows(rv));
        tap(row(rv, 0));
        started(a, SubjectVideoDetailActivity.class);
        assertEquals("7", Constant.LATEST_ID);
        MainActivity b = main("2", "0");
        tap(row(tapDrawer(b, R.id.textView_fav).getView().findViewById(R.id.lsv_cat_item), 0));
        started(b, VideoDetailActivity.class);
    }
}
