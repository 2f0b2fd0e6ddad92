/*
 * Screen that asks for an email address and requests a password reset from the server. The button
 * handler checks the field, then the network, shows the shared progress dialog and sends one
 * Retrofit call asynchronously. The callbacks hide the dialog and show a toast, and they close the
 * screen only on success. The call is kept in a field so onDestroy can cancel it.
 */
package com.melravo.ktuonlinestudy.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melravo.ktuonlinestudy.R;
import com.melravo.ktuonlinestudy.model.GenericResponse;
import com.melravo.ktuonlinestudy.network.APIClientBase;
import com.melravo.ktuonlinestudy.network.ApiCallRetrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends BaseActivity {
    @BindView(R.id.edt_email)
    EditText mEmailEdt;
    private Call<GenericResponse> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_forgot_password);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_reset_password)
    public void onResetButtonClick() {
        // Checks run in order: first an empty field, then the format against the platform email
        // pattern. Only a value that passes both reaches the network.
        if (TextUtils.isEmpty(mEmailEdt.getText())) {
            mUtils.showError(mEmailEdt, R.string.email_validation);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(mEmailEdt.getText().toString()).matches()) {
            mUtils.showError(mEmailEdt, R.string.valid_email);
        } else {
            if (new NetworkCheck().ConnectivityCheck(this)) {
                // The dialog is shown only when it is not already visible.
                if (mLoadingProgress != null && !mLoadingProgress.isShowing())
                    showProgress("Processing please wait !!!");

                call = APIClientBase.getClient(this).create(ApiCallRetrofit.class).forgetPassword(mEmailEdt.getText().toString());
                call.enqueue(new Callback<GenericResponse>() {
                    @Override
                    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                        GenericResponse genericResponse = response.body();
                        // A null body is treated as a server error; Retrofit returns one, for
                        // example, when the HTTP status is not successful.
                        if (genericResponse != null) {
                            // Status 1 means the reset was accepted. The toast shows the server
                            // message if there is one, otherwise a default text, and then the
                            // screen closes.
                            if (genericResponse.getStatus() == 1) {
                                dismissProgressMessage();
                                mUtils.showToast(TextUtils.isEmpty(genericResponse.getMessage()) ? getString(R.string.password_reset_msg) : genericResponse.getMessage());
                                finish();
                            } else {
                                dismissProgressMessage();
                                mUtils.showToast(TextUtils.isEmpty(genericResponse.getMessage()) ? getString(R.string.server_error) : genericResponse.getMessage());
                            }
                        } else {
                            dismissProgressMessage();
                            mUtils.showToast(getString(R.string.server_error));                       }
                    }

                    @Override
                    public void onFailure(Call<GenericResponse> call, Throwable t) {
                        // A cancelled call returns without touching the UI, because onDestroy has
                        // already dismissed the dialog.
                        if (call.isCanceled()) return;
                        dismissProgressMessage();
                        mUtils.showToast(!TextUtils.isEmpty(t.getMessage()) ? t.getMessage() : getString(R.string.failure_response));
                    }
                });
            } else {
                mUtils.showToast(getString(R.string.no_network));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressMessage();
        // Stops the pending request when the screen goes away. Retrofit then reports it through
        // onFailure, which ignores it.
        if (call != null && !call.isCanceled())
            call.cancel();
    }
}
