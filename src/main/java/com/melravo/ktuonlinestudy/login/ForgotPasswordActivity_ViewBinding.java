/*
 * Connects ForgotPasswordActivity's email field and reset button to the layout. The constructor
 * looks up each view by id and throws if one is missing. unbind clears the field and the listener
 * so the activity is no longer referenced. The one-argument constructor searches the activity's
 * whole window.
 */
package com.melravo.ktuonlinestudy.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melravo.ktuonlinestudy.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  private View resetPasswordButton;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEmailEdt = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'mEmailEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reset_password, "method 'onResetButtonClick'");
    resetPasswordButton = view;
    // The debouncing listener ignores a click that arrives right after another, which limits
    // duplicate reset requests from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailEdt = null;

    resetPasswordButton.setOnClickListener(null);
    resetPasswordButton = null;
  }
}
