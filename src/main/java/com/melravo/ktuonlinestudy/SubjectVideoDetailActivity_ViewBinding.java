/*
 * Links SubjectVideoDetailActivity's btn_retry view to its onRetry method and removes that link in
 * unbind.
 */
package com.melravo.ktuonlinestudy;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubjectVideoDetailActivity_ViewBinding implements Unbinder {
  private SubjectVideoDetailActivity target;

  private View view7f090056;

  public SubjectVideoDetailActivity_ViewBinding(SubjectVideoDetailActivity target) {
    // Without a root view, the search starts at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SubjectVideoDetailActivity_ViewBinding(final SubjectVideoDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if btn_retry is missing from the layout; the quoted method name goes into the
    // message.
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
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090056.setOnClickListener(null);
    view7f090056 = null;
  }
}
