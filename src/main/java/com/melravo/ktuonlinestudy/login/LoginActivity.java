/*
 * Login screen that checks both fields, confirms a connected network, then sends the login request
 * asynchronously through Retrofit. The reply is handled on its callback: status 1 writes ten
 * session values through PreferencesManager and starts MainActivity over a cleared task, while any
 * other outcome shows a toast. The running request is held in a field so onDestroy can cancel it.
 */
package com.melravo.ktuonlinestudy.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melravo.ktuonlinestudy.MainActivity;
import com.melravo.ktuonlinestudy.R;
import com.melravo.ktuonlinestudy.network.APIClientBase;
import com.melravo.ktuonlinestudy.network.ApiCallRetrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in screen: email or phone and password. A good login stores the session as OTPFragment
 * does and opens MainActivity in a fresh task.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.email) EditText mEmailView;
    @BindView(R.id.password) EditText mPasswordView;
    @BindView(R.id.txtForgotPassword) TextView mForgotPassword;
    @BindView(R.id.login_progress) View mProgressView;
    @BindView(R.id.login_form) View mLoginFormView;
    @BindView(R.id.login_button) Button mEmailSignInButton;
    @BindView(R.id.signup_button) Button mEmailSignUpButton;
    /**
     * Holds the latest login request; each attempt replaces it, and onDestroy cancels whichever
     * one is current.
     */
    private Call<LoginResponse> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to come after setContentView and before the listeners below, or the bound
        // views would still be null.
        ButterKnife.bind(this);
        mEmailSignInButton.setOnClickListener(view -> attemptLogin());
        mForgotPassword.setOnClickListener(view -> startActivity(new Intent(this, ForgotPasswordActivity.class)));
        mEmailSignUpButton.setOnClickListener(view -> startActivity(new Intent(this, RegisterActivity.class)));
    }

    private void attemptLogin() {
        // Clears earlier errors so only the current attempt's problems stay visible.
        mEmailView.setError(null);
        mPasswordView.setError(null);
        String username = mEmailView.getText().toString();
        String password = mPasswordView.getText().toString();
        // Both empty fields get their error; the username field, checked last, takes the focus.
        if (TextUtils.isEmpty(password))
            mUtils.showError(mPasswordView, R.string.error_field_required);
        if (TextUtils.isEmpty(username))
            mUtils.showError(mEmailView, R.string.error_field_required);
        // Nothing is sent while either field is empty; for example, a username with an empty
        // password marks only the password field.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password))
            return;

        if (new NetworkCheck().ConnectivityCheck(this)) {
            showLoading(true);
            // Read once and captured as final, so the callback stores exactly the id that was sent
            // with this request.
            final String deviceId = mUtils.getDeviceId();
            call = APIClientBase.getClient(this).create(ApiCallRetrofit.class).login(username, password, deviceId);
            call.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    // Hides the progress view before any branch runs, so every reply restores the
                    // form.
                    showLoading(false);
                    LoginResponse loginResponse = response.body();
                    if (loginResponse != null) {
                        // Only status 1 means success; any other value, including 0 when the key
                        // is absent, falls through to the server's message or a generic error.
                        if (loginResponse.getStatus() == 1) {
                            // Each setter saves with apply(), which writes to disk in the
                            // background but updates the in-memory values at once, so MainActivity
                            // can read them right away.
                            mPreferencesManager.setBooleanValue(getString(R.string.is_logged_in), true);
                            mPreferencesManager.setStringValue(getString(R.string.user_id), loginResponse.getUserid());
                            mPreferencesManager.setStringValue(getString(R.string.scheme_id), loginResponse.getSchemeId());
                            mPreferencesManager.setStringValue(getString(R.string.scheme_name), loginResponse.getSchemeName());
                            mPreferencesManager.setStringValue(getString(R.string.device_id), deviceId);
                            mPreferencesManager.setStringValue(getString(R.string.phone), loginResponse.getPhone());
                            mPreferencesManager.setStringValue(getString(R.string.email), loginResponse.getEmail());
                            mPreferencesManager.setStringValue(getString(R.string.name), loginResponse.getUsername());
                            mPreferencesManager.setStringValue(getString(R.string.include_semester), loginResponse.getIncludeSemester());
                            mPreferencesManager.setStringValue(getString(R.string.department_id), loginResponse.getDepartmentId());

                            Intent nextIntent = new Intent(LoginActivity.this, MainActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes this screen and everything
                            // below it, so Back from MainActivity does not return to login.
                            nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(nextIntent);
                        } else {
                            mUtils.showToast(TextUtils.isEmpty(loginResponse.getMessage()) ? getString(R.string.server_error) : loginResponse.getMessage());
                        }
                    } else {
                        // Retrofit gives a null body for non-2xx replies and for empty content;
                        // both are shown as a server error.
                        mUtils.showToast(getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    showLoading(false);
                    // Covers network and parsing failures, showing the exception text or a
                    // fallback message when that text is empty.
                    mUtils.showToast(!TextUtils.isEmpty(t.getMessage()) ? t.getMessage() : getString(R.string.failure_response));
                }
            });
        } else {
            mUtils.showToast(getString(R.string.no_network));
        }
    }

    /**
     * Swaps the form for the progress view while the request runs.
     */
    private void showLoading(boolean loading) {
        mProgressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        mLoginFormView.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request that has not finished when the screen is destroyed.
        if (call != null && !call.isCanceled())
            call.cancel();
    }
}
