/*
 * Binds the cart screen's views and clicks to a VideoCartActivity. The constructor fills the
 * activity's seven annotated view fields from the root view. It also sends taps on the place-order
 * text and the retry button to the activity's single onClick, which tells them apart by view id.
 * unbind reverses this by nulling the fields and removing both listeners, and it may run only
 * once.
 */
package com.melravo.ktuonlinestudy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VideoCartActivity_ViewBinding implements Unbinder {
  private VideoCartActivity target;

  private View view7f090216;

  private View view7f090056;

  /**
   * Searching from the decor view finds views anywhere in the window, so setContentView must come
   * first, as it does in VideoCartActivity.onCreate.
   */
  public VideoCartActivity_ViewBinding(VideoCartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoCartActivity_ViewBinding(final VideoCartActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class, so the layout
    // and these types must stay in step. The fields are package-private in the activity so they
    // can be assigned here.
    target.mLoadingProgressbar = Utils.findRequiredViewAsType(source, R.id.loading_progressbar, "field 'mLoadingProgressbar'", ProgressBar.class);
    target.mNoNetworkContainer = Utils.findRequiredViewAsType(source, R.id.no_network_container, "field 'mNoNetworkContainer'", LinearLayout.class);
    target.mrecyclerView = Utils.findRequiredViewAsType(source, R.id.cart_recycler_view, "field 'mrecyclerView'", RecyclerView.class);
    target.mTotalTextView = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'mTotalTextView'", TextView.class);
    target.mNoRecordsContainer = Utils.findRequiredViewAsType(source, R.id.no_records_container, "field 'mNoRecordsContainer'", LinearLayout.class);
    target.mNoRecordsTxt = Utils.findRequiredViewAsType(source, R.id.txt_no_records, "field 'mNoRecordsTxt'", TextView.class);
    target.mButtonsContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'mButtonsContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_place_order, "method 'onClick'");
    view7f090216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onClick'");
    view7f090056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target is nulled, which is
    // what makes a second call fail at the check below.
    VideoCartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingProgressbar = null;
    target.mNoNetworkContainer = null;
    target.mrecyclerView = null;
    target.mTotalTextView = null;
    target.mNoRecordsContainer = null;
    target.mNoRecordsTxt = null;
    target.mButtonsContainer = null;

    view7f090216.setOnClickListener(null);
    view7f090216 = null;
    view7f090056.setOnClickListener(null);
    view7f090056 = null;
  }
}
