/*
 * Sign-up screen that checks fields in a fixed order and stops at the first one that fails. With a
 * connected network it sends the register request through Retrofit; on status 1 it stores the
 * returned user id and passes the phone number to OTPFragment through changeFragment. The running
 * request is kept so onDestroy can cancel it.
 */
package com.melravo.ktuonlinestudy.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melravo.ktuonlinestudy.R;
import com.melravo.ktuonlinestudy.network.APIClientBase;
import com.melravo.ktuonlinestudy.network.ApiCallRetrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-up screen. A successful register call stores the new user id and swaps the form for
 * OTPFragment, which verifies the code sent to the phone.
 */
public class RegisterActivity extends BaseActivity implements FragmentInteraction {
    /**
     * Only the toolbar is bound by ButterKnife; the form views are looked up in onCreate.
     */
    @BindView(R.id.toolbar) Toolbar mToolBar;
    private ScrollView signupForm;
    private ProgressBar signupProgress;
    private EditText name;
    private EditText email;
    private EditText phone;
    private EditText password;
    private Call<LoginResponse> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setSupportActionBar(mToolBar);
        // setSupportActionBar was just called, so the action bar is present here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        signupForm = findViewById(R.id.signup_form);
        signupProgress = findViewById(R.id.signup_progress);
        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);
        findViewById(R.id.register_button).setOnClickListener(view -> register());
    }

    private void register() {
        // Captured as final so OTPFragment receives the number that was sent, even if the field is
        // edited while the request runs.
        final String phoneNumber = phone.getText().toString();
        // The else-if chain reports only the first problem; with an empty name and a bad email,
        // only the name field is marked.
        if (TextUtils.isEmpty(name.getText())) {
            mUtils.showError(name, R.string.error_field_required);
        } else if (TextUtils.isEmpty(email.getText())) {
            mUtils.showError(email, R.string.email_validation);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
            mUtils.showError(email, R.string.valid_email);
        } else if (TextUtils.isEmpty(phoneNumber)) {
            mUtils.showError(phone, R.string.error_invalid_phone);
        } else if (TextUtils.isEmpty(password.getText())) {
            mUtils.showError(password, R.string.error_field_required);
        } else if (new NetworkCheck().ConnectivityCheck(this)) {
            // Only the progress bar is shown here; both callbacks hide it again.
            signupProgress.setVisibility(View.VISIBLE);
            call = APIClientBase.getClient(this).create(ApiCallRetrofit.class).register(name.getText().toString(),
                    email.getText().toString(), phoneNumber, password.getText().toString());
            call.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    signupProgress.setVisibility(View.GONE);
                    LoginResponse loginResponse = response.body();
                    if (loginResponse != null) {
                        if (loginResponse.getStatus() == 1) {
                            // OTPFragment verifies and resends for the user id stored here.
                            mPreferencesManager.setStringValue(getString(R.string.user_id), loginResponse.getUserid());
                            Bundle bundle = new Bundle();
                            // Stored under the phone_number resource string, so OTPFragment has to
                            // read it with the same key.
                            bundle.putString(getString(R.string.phone_number), phoneNumber);
                            changeFragment(bundle);
                        } else {
                            mUtils.showToast(TextUtils.isEmpty(loginResponse.getMessage()) ? getString(R.string.server_error) : loginResponse.getMessage());
                        }
                    } else {
                        mUtils.showToast(getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    signupProgress.setVisibility(View.GONE);
                    mUtils.showToast(!TextUtils.isEmpty(t.getMessage()) ? t.getMessage() : getString(R.string.failure_response));
                }
            });
        } else {
            mUtils.showToast(getString(R.string.no_network));
        }
    }

    /**
     * Hides the form and shows OTPFragment with the bundle as its arguments.
     */
    @Override
    public void changeFragment(Bundle bundle) {
        OTPFragment fragment = new OTPFragment();
        fragment.setArguments(bundle);
        signupForm.setVisibility(View.GONE);
        // commitAllowingStateLoss lets the swap run even when the reply arrives after the
        // activity's state is saved, at the cost that the swap may not survive a state restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a register request that is still running when the screen closes.
        if (call != null && !call.isCanceled())
            call.cancel();
    }
}
