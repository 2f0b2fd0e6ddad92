/*
 * Connects the subject video list screen's two retry buttons to the activity. The constructor
 * finds each button under the root view and gives it a debouncing click listener that calls
 * onErrorRetry or onRetry. unbind removes both listeners and drops the view references.
 */
package com.melravo.ktuonlinestudy;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubjectVideoListActivity_ViewBinding implements Unbinder {
  private SubjectVideoListActivity target;

  private View view7f09005b;

  private View view7f090056;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public SubjectVideoListActivity_ViewBinding(SubjectVideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubjectVideoListActivity_ViewBinding(final SubjectVideoListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_retry, "method 'onErrorRetry'");
    view7f09005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorRetry();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onRetry'");
    view7f090056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetry();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled on the first call, so a second unbind fails here instead of touching the
    // already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f09005b.setOnClickListener(null);
    view7f09005b = null;
    view7f090056.setOnClickListener(null);
    view7f090056 = null;
  }
}
