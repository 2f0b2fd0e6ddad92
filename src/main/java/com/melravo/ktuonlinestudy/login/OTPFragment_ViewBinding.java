/*
 * Connects OTPFragment's fields and click handlers to views found under a given root. The
 * constructor assigns the four code boxes and the prompt, then attaches listeners that call
 * onVerifyButtonClick and onResendOTP. unbind reverses all of this.
 */
package com.melravo.ktuonlinestudy.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melravo.ktuonlinestudy.R;

public class OTPFragment_ViewBinding implements Unbinder {
  private OTPFragment target;

  /**
   * Holds the verify button so unbind can detach its listener.
   */
  private View view7f090057;

  private View view7f090218;

  public OTPFragment_ViewBinding(final OTPFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.mOtp1Edt = Utils.findRequiredViewAsType(source, R.id.edt_otp1, "field 'mOtp1Edt'", EditText.class);
    target.mOtp2Edt = Utils.findRequiredViewAsType(source, R.id.edt_otp2, "field 'mOtp2Edt'", EditText.class);
    target.mOtp3Edt = Utils.findRequiredViewAsType(source, R.id.edt_otp3, "field 'mOtp3Edt'", EditText.class);
    target.mOtp4Edt = Utils.findRequiredViewAsType(source, R.id.edt_otp4, "field 'mOtp4Edt'", EditText.class);
    target.mTxtOTP = Utils.findRequiredViewAsType(source, R.id.txt_otp_sent, "field 'mTxtOTP'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_verify, "method 'onVerifyButtonClick'");
    view7f090057 = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so a double tap
    // does not enqueue two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_resend_otp, "method 'onResendOTP'");
    view7f090218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendOTP();
      }
    });
  }

  @Override
  public void unbind() {
    OTPFragment target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOtp1Edt = null;
    target.mOtp2Edt = null;
    target.mOtp3Edt = null;
    target.mOtp4Edt = null;
    target.mTxtOTP = null;

    view7f090057.setOnClickListener(null);
    view7f090057 = null;
    view7f090218.setOnClickListener(null);
    view7f090218 = null;
  }
}
