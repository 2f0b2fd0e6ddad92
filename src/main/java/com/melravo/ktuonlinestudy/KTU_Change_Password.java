/*
 * Screen where a signed-in user sets a new password. A tap on the button checks the two fields on
 * the device, then sends the phone number saved in preferences and the new password through the
 * Retrofit update_password call. A status of 1 opens the login screen in a fresh task and closes
 * every activity in this affinity. Any other result, or a network failure, re-enables the button
 * so the user can try again. While a request is in flight the button stays disabled, so repeated
 * taps cannot start a second request.
 */
package com.melravo.ktuonlinestudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melravo.ktuonlinestudy.login.LoginActivity;
import com.melravo.ktuonlinestudy.login.PreferencesManager;
import com.melravo.ktuonlinestudy.login.Utils;
import com.melravo.ktuonlinestudy.model.KTU_UpdateResponse;
import com.melravo.ktuonlinestudy.network.APIClientBase;
import com.melravo.ktuonlinestudy.network.ApiCallRetrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KTU_Change_Password extends AppCompatActivity {
    public PreferencesManager mKTUPreferencesManager;
    EditText newPassword,reNewPassword;
    Button button;
    Utils mKTUUtils;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ktu_activity_change_password);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        mKTUPreferencesManager = new PreferencesManager(this);
        mKTUUtils = new Utils(this);
        newPassword = findViewById(R.id.newPassword);
        reNewPassword = findViewById(R.id.reNewPassword);
        button = findViewById(R.id.update);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any password under 8 characters is rejected here: a 7-character entry fails,
                // while exactly 8 passes on to the match check. Only one field error is shown per
                // tap because the checks are chained with else-if.
                if (newPassword.getText().toString().isEmpty() || newPassword.getText().toString().length() < 8)
                {
                    newPassword.setError(getString(R.string.error_invalid_password));
                    newPassword.requestFocus();
                } else if (!(newPassword.getText().toString().equals(reNewPassword.getText().toString())))
                {
                    reNewPassword.setError("Password not match");
                    reNewPassword.requestFocus();
                } else {
                    // Disabling the button before enqueueing blocks duplicate requests until a
                    // callback restores it.
                    button.setText("Updating...");
                    button.setEnabled(false);
                    // The account is identified by the phone value stored under the R.string.phone
                    // preference key, not by anything typed on this screen.
                    Call<KTU_UpdateResponse> call = APIClientBase.getClient(KTU_Change_Password.this).
                            create(ApiCallRetrofit.class).
                            update_password(mKTUPreferencesManager.getStringValue(getString(R.string.phone)),
                                    newPassword.getText().toString()
                            );
                    call.enqueue(new Callback<KTU_UpdateResponse>() {
                        @Override
                        public void onResponse(Call<KTU_UpdateResponse> call, Response<KTU_UpdateResponse> response) {
                            KTU_UpdateResponse dataResponse = response.body();
                            // A null body, for example from a non-2xx reply or an unparseable one,
                            // takes the same path as a non-1 status.
                            if (dataResponse != null && dataResponse.getStatus() == 1) {
                                Toast.makeText(KTU_Change_Password.this, "Password Updated", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(KTU_Change_Password.this, LoginActivity.class);
                                // NEW_TASK together with CLEAR_TASK makes the login screen the
                                // only activity in its task, and finishAffinity also closes this
                                // stack, so Back cannot return to the signed-in screens.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finishAffinity();
                            } else {
                                button.setText("Update");
                                button.setEnabled(true);
                                Toast.makeText(KTU_Change_Password.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                        @Override
                        public void onFailure(Call<KTU_UpdateResponse> call, Throwable t) {
                            button.setText("Update");
                            button.setEnabled(true);

                        }
                    });
                }
            }
        });
    }
}
