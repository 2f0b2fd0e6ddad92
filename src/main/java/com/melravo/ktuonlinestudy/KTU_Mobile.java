/*
 * Entry screen that sends the user on according to login state and the server's password check. If
 * preferences say the user is logged in, validatePassword sends the stored phone to
 * check_password. Status 0 opens the login screen, status 1 opens MainActivity, and any other
 * status opens the forgot-password screen with the phone passed as its "username" extra. Each of
 * these routes closes the current stack with finishAffinity. If the user is not logged in, the
 * login screen opens directly. A null body, a failure or no network only shows a toast and leaves
 * this screen open.
 */
package com.melravo.ktuonlinestudy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.melravo.ktuonlinestudy.login.BaseActivity;
import com.melravo.ktuonlinestudy.login.LoginActivity;
import com.melravo.ktuonlinestudy.login.NetworkCheck;
import com.melravo.ktuonlinestudy.model.KTU_CheckPassword;
import com.melravo.ktuonlinestudy.network.APIClientBase;
import com.melravo.ktuonlinestudy.network.ApiCallRetrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KTU_Mobile extends BaseActivity {
    /**
     * Holds the latest check_password request; it is assigned only when the network check passes.
     */
    private Call<KTU_CheckPassword> call;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        setContentView(R.layout.ktu_activity_ktu_mobile);
        // mPreferencesManager and mUtils are inherited from BaseActivity, which must have set them
        // in its onCreate before this line runs.
        if (mPreferencesManager.getBooleanValue(getString(R.string.is_logged_in)))
        {
            validatePassword();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    private void validatePassword() {
        if (new NetworkCheck().ConnectivityCheck(this))
        {
            call = APIClientBase.getClient(this).create(ApiCallRetrofit.class).check_password(mPreferencesManager.getStringValue(getString(R.string.phone)));
            call.enqueue(new Callback<KTU_CheckPassword>() {
                @Override
                public void onResponse(Call<KTU_CheckPassword> call, Response<KTU_CheckPassword> response) {
                    KTU_CheckPassword  checkUser = response.body();
                    if (checkUser != null)
                    {
                        // The server's message is shown for every non-null body, whatever the
                        // status.
                        Toast.makeText(KTU_Mobile.this, checkUser.getMessage(), Toast.LENGTH_SHORT).show();
                        if (checkUser.getStatus() == 0)
                        {
                            startActivity(new Intent(KTU_Mobile.this, LoginActivity.class));
                            finishAffinity();
                        } else if (checkUser.getStatus() == 1) {
                            startActivity(new Intent(KTU_Mobile.this, MainActivity.class));
                            finishAffinity();
                        } else {
                            Intent intent = new Intent(KTU_Mobile.this, KTU_Forgot_Password.class);
                            intent.putExtra("username",mPreferencesManager.getStringValue(getString(R.string.phone)));
                            startActivity(intent);
                            finishAffinity();
                        }
                    } else {
                        // A null body leaves the user on this screen with no automatic retry.
                        mUtils.showToast(getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(Call<KTU_CheckPassword> call, Throwable t) {
                    // Falls back to the generic failure text when the exception has a null or
                    // empty message.
                    mUtils.showToast(!TextUtils.isEmpty(t.getMessage()) ? t.getMessage() : getString(R.string.failure_response));
                }
            });
        } else
            mUtils.showToast(getString(R.string.no_network));

    }
}
