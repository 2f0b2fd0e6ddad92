/*
 * Screen that lists the current user's notifications fetched from the server. onCreate sets up the
 * toolbar and a RecyclerView with an empty adapter, then calls getserverDatas. That method checks
 * connectivity, gets the Firebase Messaging token, and sends it with the stored user id to
 * fetchNotification. A status-1 reply replaces the list and its adapter and hides the empty-state
 * text. A null body, a non-1 status or a failure shows that text instead. Both the toolbar arrow
 * and Back open MainActivity with a slide-out animation and finish this screen.
 */
package com.melravo.ktuonlinestudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melravo.ktuonlinestudy.login.NetworkCheck;
import com.melravo.ktuonlinestudy.login.PreferencesManager;
import com.melravo.ktuonlinestudy.network.APIClientBase;
import com.melravo.ktuonlinestudy.network.ApiCallRetrofit;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KTU_FirebaseNotification extends AppCompatActivity {

    List<KTU_NotificationModel> KTUNotificationModels = new ArrayList<>();
    RecyclerView recyclerView;
    KTU_NotifyAdapter KTUNotifyAdapter;
    TextView textView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ktu_activity_firebase_notification);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This cannot be null because setSupportActionBar has just set the toolbar as the action
        // bar. The title is hidden so only the toolbar layout shows.
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener((View v) -> {
            navigateToMainActivity(v);
        });
        textView = findViewById(R.id.empty_container);
        recyclerView = findViewById(R.id.recyclerView);
        // Starts with the empty field list; a successful fetch later swaps in a new adapter rather
        // than filling this one.
        KTUNotifyAdapter = new KTU_NotifyAdapter(this, KTUNotificationModels);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With reverseLayout, item 0 sits at the bottom and the last element the server returns
        // appears at the top. stackFromEnd makes the initial position start from that top end.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(KTUNotifyAdapter);
        getserverDatas();
    }

    public void navigateToMainActivity(View view) {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        finish();
    }

    private void getserverDatas() {
        PreferencesManager kTU_PreferencesManager = new PreferencesManager(this);
        // With no connection only a toast is shown; no request is made and the list stays empty.
        if (new NetworkCheck().ConnectivityCheck(this)) {
            // The request is sent only from the token success listener, because the token is one
            // of its parameters. If getting the token fails, no request is made.
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(new OnSuccessListener<String>() {
                        @Override
                        public void onSuccess(String registrationToken) {
                            Call<KTU_NotificationResponse> notificationCall = APIClientBase.getClient(KTU_FirebaseNotification.this)
                                    .create(ApiCallRetrofit.class)
                                    .fetchNotification(kTU_PreferencesManager.getStringValue(getString(R.string.user_id)), registrationToken);
                            notificationCall.enqueue(new Callback<KTU_NotificationResponse>() {
                                @Override
                                public void onResponse(Call<KTU_NotificationResponse> call, Response<KTU_NotificationResponse> response) {
                                    KTU_NotificationResponse ktuNotificationResponse = response.body();
                                    if (ktuNotificationResponse != null) {
                                        // Status 1 hides the empty-state text; any other status in
                                        // a non-null body shows it.
                                        textView.setVisibility(ktuNotificationResponse.getStatus() == 1 ? View.GONE : View.VISIBLE);
                                        if (ktuNotificationResponse.getStatus() == 1) {
                                            // Both the field and the adapter are replaced, so the
                                            // list created in onCreate is no longer used after a
                                            // successful fetch.
                                            KTUNotificationModels = ktuNotificationResponse.getData().getSubject();
                                            KTUNotifyAdapter = new KTU_NotifyAdapter(KTU_FirebaseNotification.this, KTUNotificationModels);
                                            recyclerView.setAdapter(KTUNotifyAdapter);
                                        }
                                    } else {
                                        textView.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onFailure(Call<KTU_NotificationResponse> call, Throwable t) {
                                    textView.setVisibility(View.VISIBLE);
                                }

                            });
                        }
                    });


        } else {
            Toast.makeText(this, "No Network", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * super.onBackPressed finishes this screen; MainActivity is then started explicitly so Back
     * always lands there, whatever is below in the stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        finish();
    }

}
