package com.melravo.ktuonlinestudy;

import android.os.Bundle;

/**
 * The video-mode detail screen: the subject video detail screen whose cart buttons take this one
 * video instead of its whole subject.
 */
public class VideoDetailActivity extends SubjectVideoDetailActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnAddToCart.setText("Add to Cart");
        btnBuyNow.setText("Buy Now");
    }

    @Override
    String cartItemId() {
        return vid;
    }

    @Override
    String cartItemType() {
        return "Video";
    }
}
