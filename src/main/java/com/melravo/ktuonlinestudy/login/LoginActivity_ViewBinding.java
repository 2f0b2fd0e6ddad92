/*
 * Fills LoginActivity's input, text, button and container fields from the layout by id. If any
 * view is missing, it throws an exception that names the field. The single-argument constructor
 * searches the activity's whole window. No click listeners are attached here.
 */
package com.melravo.ktuonlinestudy.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melravo.ktuonlinestudy.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", EditText.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    target.mForgotPassword = Utils.findRequiredViewAsType(source, R.id.txtForgotPassword, "field 'mForgotPassword'", TextView.class);
    // The progress view and the form container are bound as plain View, so their type is not
    // checked.
    target.mProgressView = Utils.findRequiredView(source, R.id.login_progress, "field 'mProgressView'");
    target.mLoginFormView = Utils.findRequiredView(source, R.id.login_form, "field 'mLoginFormView'");
    target.mEmailSignInButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'mEmailSignInButton'", Button.class);
    target.mEmailSignUpButton = Utils.findRequiredViewAsType(source, R.id.signup_button, "field 'mEmailSignUpButton'", Button.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws. After the first call, every bound field on the activity is
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailView = null;
    target.mPasswordView = null;
    target.mForgotPassword = null;
    target.mProgressView = null;
    target.mLoginFormView = null;
    target.mEmailSignInButton = null;
    target.mEmailSignUpButton = null;
  }
}
