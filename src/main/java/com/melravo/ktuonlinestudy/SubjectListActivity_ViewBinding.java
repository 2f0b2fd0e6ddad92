/*
 * Links SubjectListActivity's two retry buttons, button_retry and btn_retry, to its onErrorRetry
 * and onRetry methods, and removes those links in unbind. The one-argument constructor looks the
 * views up in the activity window's decor view; the two-argument one accepts any root view.
 */
package com.melravo.ktuonlinestudy;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubjectListActivity_ViewBinding implements Unbinder {
  private SubjectListActivity target;

  private View view7f09005b;

  private View view7f090056;

  public SubjectListActivity_ViewBinding(SubjectListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubjectListActivity_ViewBinding(final SubjectListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is missing from the layout, naming the quoted method in
    // its message.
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
    // unbind may run only once; a second call throws because target is already null. Clearing the
    // listeners and fields drops the references to the activity and its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f09005b.setOnClickListener(null);
    view7f09005b = null;
    view7f090056.setOnClickListener(null);
    view7f090056 = null;
  }
}
