/*
 * Shows four single-digit boxes for a one-time code, sends the joined code for verification, and
 * can ask for a new code. onCreateView binds the views, registers the fragment itself as the text
 * watcher on all four boxes and fills the prompt with the phone number from the arguments;
 * onTextChanged then moves focus as digits arrive or are deleted. The verify and resend handlers
 * each build a Retrofit service, enqueue a request under the stored user id and report the outcome
 * through toasts. A successful verification also saves the returned profile and opens
 * MainActivity. Both pending calls are kept in fields so onDetach can cancel them.
 */
package com.melravo.ktuonlinestudy.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melravo.ktuonlinestudy.MainActivity;
import com.melravo.ktuonlinestudy.R;
import com.melravo.ktuonlinestudy.model.GenericResponse;
import com.melravo.ktuonlinestudy.network.APIClientBase;
import com.melravo.ktuonlinestudy.network.ApiCallRetrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPFragment extends BaseFragment implements TextWatcher {

    @BindView(R.id.edt_otp1)    EditText mOtp1Edt;
    @BindView(R.id.edt_otp2)    EditText mOtp2Edt;
    @BindView(R.id.edt_otp3)    EditText mOtp3Edt;
    @BindView(R.id.edt_otp4)    EditText mOtp4Edt;
    @BindView(R.id.txt_otp_sent)    TextView mTxtOTP;
    /**
     * Only the latest call of each kind is kept, because a second click overwrites the reference,
     * so onDetach cancels just that one.
     */
    private Call<LoginResponse> verifyOtpCall;
    private Call<GenericResponse> resendOtpCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_otp, container, false);
        // mContext is set here before anything else uses it, since the click handlers and
        // callbacks read it later.
        mContext = getActivity();
        ButterKnife.bind(this, rootView);
        // One watcher serves all four boxes, so onTextChanged cannot tell which box changed and
        // decides by which box has focus.
        mOtp1Edt.addTextChangedListener(this);
        mOtp2Edt.addTextChangedListener(this);
        mOtp3Edt.addTextChangedListener(this);
        mOtp4Edt.addTextChangedListener(this);

        Bundle bundle = getArguments();
        // The key is the text of the phone_number string resource, so the caller must store the
        // number under that same text; without it the prompt shows "xx".
        if (bundle != null && bundle.containsKey(getString(R.string.phone_number))) {
            String number = bundle.getString(getString(R.string.phone_number), "xx");
            mTxtOTP.setText(String.format(getString(R.string.sms_verification), number));
        } else {
            mTxtOTP.setText(String.format(getString(R.string.sms_verification), "xx"));
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Required by TextWatcher; only onTextChanged acts.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

    // Moves focus forward between the OTP boxes as digits are typed, and back when a box is cleared
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Trace for box 1: typing 5 then 7 leaves "57" (length 2). Box 1 is cut back to "5", "7"
        // is moved into box 2, and focus goes to box 2. A single digit just advances focus, and an
        // empty box 1 keeps focus.
        if(mOtp1Edt.isFocused()) {
            if (mOtp1Edt.getText().length() > 0) {
                if (mOtp1Edt.getText().length() == 2) {
                    // The watcher is removed while box 1 is trimmed so this edit does not re-enter
                    // the handler. It is re-added before box 2 is set, so that change is still
                    // seen while box 1 is focused.
                    mOtp1Edt.removeTextChangedListener(this);
                    String data = mOtp1Edt.getText().toString();
                    mOtp1Edt.setText(data.substring(0, data.length()-1));
                    mOtp1Edt.addTextChangedListener(this);
                    mOtp2Edt.setText(data.substring(1, data.length()));
                }
                mOtp2Edt.requestFocus();
            } else {
                mOtp1Edt.requestFocus();
            }
        } else if(mOtp2Edt.isFocused()) {
            if (mOtp2Edt.getText().length() > 0) {
                if (mOtp2Edt.getText().length() == 2) {
                    mOtp2Edt.removeTextChangedListener(this);
                    String data = mOtp2Edt.getText().toString();
                    mOtp2Edt.setText(data.substring(0, data.length()-1));
                    mOtp2Edt.addTextChangedListener(this);
                    mOtp3Edt.setText(data.substring(1, data.length()));
                }
                mOtp3Edt.requestFocus();
            } else {
                // Box 2 became empty, as after a backspace, so focus returns to box 1 with the
                // cursor after its digit, letting the next backspace clear it.
                mOtp1Edt.requestFocus();
                mOtp1Edt.setSelection(mOtp1Edt.getText().toString().length());
            }
        } else if(mOtp3Edt.isFocused()) {
            if (mOtp3Edt.getText().length() > 0) {
                if (mOtp3Edt.getText().length() == 2) {
                    mOtp3Edt.removeTextChangedListener(this);
                    String data = mOtp3Edt.getText().toString();
                    mOtp3Edt.setText(data.substring(0, data.length()-1));
                    mOtp3Edt.addTextChangedListener(this);
                    mOtp4Edt.setText(data.substring(1, data.length()));
                }
                mOtp4Edt.requestFocus();
            } else {
                mOtp2Edt.requestFocus();
                mOtp2Edt.setSelection(mOtp2Edt.getText().toString().length());
            }
        } else if(mOtp4Edt.isFocused()) {
            // The last box only handles deletion, because there is no box after it to take a
            // second character.
            if (mOtp4Edt.getText().length() == 0) {
                mOtp3Edt.requestFocus();
                mOtp3Edt.setSelection(mOtp3Edt.getText().toString().length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) { }

    @OnClick(R.id.btn_verify)
    public void onVerifyButtonClick() {
        // All four boxes must hold text; otherwise the otp_validation message is shown and no
        // request is sent.
        if(!TextUtils.isEmpty(mOtp1Edt.getText()) && !TextUtils.isEmpty(mOtp2Edt.getText())
                && !TextUtils.isEmpty(mOtp3Edt.getText()) && !TextUtils.isEmpty(mOtp4Edt.getText())) {
            if (new NetworkCheck().ConnectivityCheck(mContext)) {
                // The progress dialog is shown only when mLoadingProgress exists and is not
                // already visible.
                if (mLoadingProgress != null && !mLoadingProgress.isShowing())
                    showProgress("Verify please wait !!!");
                ApiCallRetrofit apiService = APIClientBase.getClient(mContext).create(ApiCallRetrofit.class);
                // The device id is read once, so the same value is both sent with the request and
                // saved after success.
                final String deviceId = mUtils.getDeviceId();
                // The code is the four boxes joined in order, for example "1","2","3","4" gives
                // "1234", sent with the user id saved in preferences.
                verifyOtpCall = apiService.verifyOTP(mPreferencesManager.getStringValue(mContext.getString(R.string.user_id)),
                        mOtp1Edt.getText().toString().concat(mOtp2Edt.getText().toString()).concat(mOtp3Edt.getText().toString())
                                .concat(mOtp4Edt.getText().toString()), deviceId);
                verifyOtpCall.enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        dismissProgressMessage();
                        // Retrofit gives a null body for unsuccessful HTTP codes, which lands in
                        // the server_error branch.
                        LoginResponse loginResponse = response.body();
                        if (loginResponse != null) {
                            // Status 1 means accepted. Any other status shows the server's
                            // message, or server_error when that message is empty.
                            if (loginResponse.getStatus() == 1) {
                                String userId = loginResponse.getUserid();
                                String schemeId = loginResponse.getSchemeId();
                                String departmentId = loginResponse.getDepartmentId();
                                String schemeName = loginResponse.getSchemeName();
                                String includeSemester = loginResponse.getIncludeSemester();
                                String phone = loginResponse.getPhone();
                                String email = loginResponse.getEmail();
                                String name = loginResponse.getUsername();

                                // Every profile field from the response is stored with the
                                // logged-in flag, so later screens can read them from preferences.
                                mPreferencesManager.setBooleanValue(getString(R.string.is_logged_in), true);
                                mPreferencesManager.setStringValue(getString(R.string.user_id), userId);
                                mPreferencesManager.setStringValue(getString(R.string.scheme_id), schemeId);
                                mPreferencesManager.setStringValue(getString(R.string.scheme_name), schemeName);
                                mPreferencesManager.setStringValue(getString(R.string.device_id), deviceId);
                                mPreferencesManager.setStringValue(getString(R.string.phone), phone);
                                mPreferencesManager.setStringValue(getString(R.string.email), email);
                                mPreferencesManager.setStringValue(getString(R.string.name), name);
                                mPreferencesManager.setStringValue(getString(R.string.include_semester), includeSemester);
                                mPreferencesManager.setStringValue(getString(R.string.department_id), departmentId);

                                Intent nextIntent = new Intent(mContext, MainActivity.class);
                                // NEW_TASK with CLEAR_TASK replaces the whole task, so Back from
                                // MainActivity does not return to the login screens.
                                nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mContext.startActivity(nextIntent);
                            } else {
                                mUtils.showToast(TextUtils.isEmpty(loginResponse.getMessage()) ? getString(R.string.server_error) : loginResponse.getMessage());
                            }
                        } else {
                            mUtils.showToast(getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        dismissProgressMessage();
                        mUtils.showToast(!TextUtils.isEmpty(t.getMessage()) ? t.getMessage() : mContext.getString(R.string.failure_response));
                    }
                });
            } else {
                mUtils.showToast(mContext.getString(R.string.no_network));
            }
        } else {
            mUtils.showToast(mContext.getString(R.string.otp_validation));
        }
    }

    @OnClick(R.id.txt_resend_otp)
    public void onResendOTP() {
        // Unlike verify, resend needs no box input and sends only the stored user id.
        if (new NetworkCheck().ConnectivityCheck(mContext)) {
            if (mLoadingProgress != null && !mLoadingProgress.isShowing())
                showProgress("Resending please wait !!!");
            ApiCallRetrofit apiService = APIClientBase.getClient(mContext).create(ApiCallRetrofit.class);
            resendOtpCall = apiService.resendOTP(mPreferencesManager.getStringValue(mContext.getString(R.string.user_id)));
            resendOtpCall.enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    GenericResponse genericResponse = response.body();
                    if (genericResponse != null) {
                        if (genericResponse.getStatus() == 1) {
                            dismissProgressMessage();
                            // Status 1 confirms a new code was sent. The server message is shown,
                            // or sent_otp when that message is empty.
                            mUtils.showToast(TextUtils.isEmpty(genericResponse.getMessage()) ? mContext.getString(R.string.sent_otp) : genericResponse.getMessage());
                        } else {
                            dismissProgressMessage();
                            mUtils.showToast(TextUtils.isEmpty(genericResponse.getMessage()) ? mContext.getString(R.string.server_error) : genericResponse.getMessage());
                        }
                    } else {
                        dismissProgressMessage();
                        mUtils.showToast(mContext.getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(Call<GenericResponse> call, Throwable t) {
                    dismissProgressMessage();
                    mUtils.showToast(!TextUtils.isEmpty(t.getMessage()) ? t.getMessage() : mContext.getString(R.string.failure_response));
                }
            });
        } else {
            dismissProgressMessage();
            mUtils.showToast(mContext.getString(R.string.no_network));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pending calls are cancelled on detach so a request started here is not left running
        // after the fragment leaves its activity. The isCanceled check skips calls that were
        // already cancelled.
        if (verifyOtpCall != null && !verifyOtpCall.isCanceled())
            verifyOtpCall.cancel();
        if (resendOtpCall != null && !resendOtpCall.isCanceled())
            resendOtpCall.cancel();
    }
}
