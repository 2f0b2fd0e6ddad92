/*
 * Screen that resets a password for an account named by phone or email. The starting intent's
 * "username" extra fills the identifier field, and the user may edit it. A tap checks the password
 * length, then that the two passwords match, then that the identifier is not empty, before sending
 * the typed identifier and new password through the Retrofit update_password call. A status of 1
 * shows a toast and opens the login screen in a cleared task. Any other result, or a failure,
 * re-enables the button so the user can retry. The button stays disabled while a request is in
 * flight.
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

public class KTU_Forgot_Password extends AppCompatActivity {
    public PreferencesManager mKTUPreferencesManager;
    EditText newPassword,reNewPassword,email;
    Button button;
    Utils mKTUUtils;
    String phone;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ktu_activity_forgot_password);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        // Null when the extra is missing; setText(null) then shows an empty field, which the
        // identifier check catches before any request.
        phone = getIntent().getStringExtra("username");
        mKTUPreferencesManager = new PreferencesManager(this);
        mKTUUtils = new Utils(this);
        email = findViewById(R.id.email);
        email.setText(phone);
        newPassword = findViewById(R.id.newPassword);
        reNewPassword = findViewById(R.id.reNewPassword);
        button = findViewById(R.id.update);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and only the first failing field gets an error.
                // For example, a 6-character password is reported even if the identifier is empty.
                if (newPassword.getText().toString().isEmpty() || newPassword.getText().toString().length() < 8)
                {
                    newPassword.setError(getString(R.string.error_invalid_password));
                    newPassword.requestFocus();
                } else if (!(newPassword.getText().toString().equals(reNewPassword.getText().toString())))
                {
                    reNewPassword.setError("Password not match");
                    reNewPassword.requestFocus();
                } else if (email.getText().toString().isEmpty())
                {
                    email.setError("Please enter email i or phone number");
                    email.requestFocus();
                }
                else {
                    button.setText("Updating...");
                    button.setEnabled(false);
                    // The identifier is taken from the field as typed, not from the extra or
                    // preferences, so an edited value is the one sent.
                    Call<KTU_UpdateResponse> call = APIClientBase.getClient(KTU_Forgot_Password.this).
                            create(ApiCallRetrofit.class).
                            update_password(
                                    email.getText().toString(),
                                    newPassword.getText().toString()
                            );
                    call.enqueue(new Callback<KTU_UpdateResponse>() {
                        @Override
                        public void onResponse(Call<KTU_UpdateResponse> call, Response<KTU_UpdateResponse> response) {
                            KTU_UpdateResponse dataResponse = response.body();
                            // A null body is treated like a non-1 status and shows the
                            // server-error toast.
                            if (dataResponse != null && dataResponse.getStatus() == 1) {
                                Toast.makeText(KTU_Forgot_Password.this, "Password Updated! Login to continue", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(KTU_Forgot_Password.this, LoginActivity.class);
                                // CLEAR_TASK removes the existing activities of the task the login
                                // screen is started into, so Back cannot return to this form.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } else {
                                button.setText("Update");
                                button.setEnabled(true);
                                Toast.makeText(KTU_Forgot_Password.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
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
