/*
 * Connects MySubjectFragment's two retry buttons to its handlers. The constructor finds each
 * button in the inflated layout and sets a debouncing listener that calls onErrorRetry or onRetry.
 * unbind detaches both listeners and drops every reference.
 */
package com.melravo.ktuonlinestudy;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MySubjectFragment_ViewBinding implements Unbinder {
    private MySubjectFragment target;

    private View view7f09005b;
    private View view7f090056;

    @UiThread
    public MySubjectFragment_ViewBinding(final MySubjectFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source. Its description names the
        // handler that needed it.
        view = Utils.findRequiredView(source, R.id.button_retry, "method 'onErrorRetry'");
        view7f09005b = view;
        // The debouncing listener ignores a second tap that arrives before the first has been
        // handled, so one burst of taps starts one refetch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onErrorRetry();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onRetry'");
        view7f090056 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRetry();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind can run only once: target is nulled on the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f09005b.setOnClickListener(null);
        view7f09005b = null;
        view7f090056.setOnClickListener(null);
        view7f090056 = null;
    }
}
