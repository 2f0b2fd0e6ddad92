/*
 * Shows the subjects for the scheme, department and semester passed in the launching intent and
 * lets the user buy a subject or open its videos. onCreate reads the three ids from the extras and
 * sets up the list. fetchSubjects then asks the server and swaps in an adapter holding the
 * returned subjects; both retry buttons call fetchSubjects again. Row clicks arrive in onItemClick
 * as a bundle whose page flag picks between buyNow, which posts a cart request and opens the cart
 * on success, and opening SubjectVideoListActivity. In both requests status 1 means success, and
 * status 3 clears stored preferences and starts login in a fresh task.
 */
package com.melravo.ktuonlinestudy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melravo.ktuonlinestudy.adapter.SubjectListAdapter;
import com.melravo.ktuonlinestudy.login.BaseActivity;
import com.melravo.ktuonlinestudy.login.LoginActivity;
import com.melravo.ktuonlinestudy.login.NetworkCheck;
import com.melravo.ktuonlinestudy.model.GenericResponse;
import com.melravo.ktuonlinestudy.model.Subject;
import com.melravo.ktuonlinestudy.model.SubjectResponse;
import com.melravo.ktuonlinestudy.network.APIClientBase;
import com.melravo.ktuonlinestudy.network.ApiCallRetrofit;
import com.melravo.ktuonlinestudy.util.RecylerViewItemClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectListActivity extends BaseActivity implements RecylerViewItemClick {

    private Toolbar toolbar;

    private RecyclerView mSubjectRecyclerview;
    private Bundle bundle;
    private String schemId;
    private String departmentId;
    private String semesterId;
    List<Subject> subjectList;
    private SubjectListAdapter subjectListAdapter;
    private ProgressBar progressBar;
    private LinearLayout layoutError;
    private LinearLayout layoutNoInternet;
    private TextView errorTextViewSubTitle;
    /**
     * Kept so onDestroy can cancel it; each buyNow call replaces it, so it holds the most recent
     * cart request.
     */
    private Call<GenericResponse> buyNowCall;
    private Call<SubjectResponse> subjectcall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_list);
        // Wires the two retry buttons to onErrorRetry and onRetry; it must follow setContentView
        // so those views already exist.
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mSubjectRecyclerview = findViewById(R.id.lsv_cat_item);
        progressBar = findViewById(R.id.progressBar1);
        layoutError = findViewById(R.id.error_container);
        layoutNoInternet = findViewById(R.id.no_internet_container);
        errorTextViewSubTitle = findViewById(R.id.errorTextViewSubTitle);

        // The extras keys are resource strings, so the sender has to put the ids under the same
        // string resources.
        bundle = getIntent().getExtras();

        if(bundle != null) {
            schemId = bundle.getString(getString(R.string.select_scheme));
            departmentId = bundle.getString(getString(R.string.select_department));
            semesterId = bundle.getString(getString(R.string.select_semester));

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            mSubjectRecyclerview.setLayoutManager(linearLayoutManager);
            mSubjectRecyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

            subjectList = new ArrayList<>();
            // The list starts empty so the RecyclerView has an adapter before the request returns;
            // the cast holds because subjectList was just built as an ArrayList.
            subjectListAdapter = new SubjectListAdapter(this, (ArrayList<Subject>) subjectList, this);
            mSubjectRecyclerview.setAdapter(subjectListAdapter);

            fetchSubjects();
        } else{
            // no extras passed, nothing to show
            finish();
        }

    }

    /**
     * get subjects data from server.
     */
    public void fetchSubjects() {
        // Resetting the field does not change what is shown; the visible list only changes when a
        // successful response installs a new adapter.
        subjectList = new ArrayList<>();
        NetworkCheck networkCheck = new NetworkCheck();
        // Without a connection no request is sent: only the no-internet view and a toast appear,
        // and any list already shown stays.
        if (networkCheck.ConnectivityCheck(this)) {
            // Both overlays are hidden before the progress bar shows, so a retry does not leave
            // the old error or offline view over the new attempt.
            dismissNoNetwork();
            dismissErroView();
            showProgress();
            ApiCallRetrofit retrofit = APIClientBase.getClient(this).create(ApiCallRetrofit.class);
            // The user id comes from preferences under the user_id resource key; the other three
            // ids are the ones read from the extras in onCreate.
            subjectcall = retrofit.fetchSubjects(mPreferencesManager.getStringValue(getString(R.string.user_id)),schemId, departmentId, semesterId);

            subjectcall.enqueue(new Callback<SubjectResponse>() {
                @Override
                public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                    SubjectResponse mResponse = response.body();
                    // Progress is hidden first so it goes away whether or not the body parsed.
                    dismissProgress();
                    if(mResponse != null) {
                        if(mResponse.getStatus() == 1){
                            // The server's list replaces the field and a new adapter is built
                            // around it; the cast needs the parsed list to be an ArrayList,
                            // otherwise it throws ClassCastException.
                            subjectList = mResponse.getData().getSubject();
                            subjectListAdapter = new SubjectListAdapter(SubjectListActivity.this, (ArrayList<Subject>) subjectList, SubjectListActivity.this);
                            mSubjectRecyclerview.setAdapter(subjectListAdapter);
                        } else if(mResponse.getStatus() == 3){
                            mUtils.showToast(TextUtils.isEmpty(mResponse.getMessage()) ? getString(R.string.invalid_session) : mResponse.getMessage());
                            mPreferencesManager.clear();
                            Intent intent = new Intent(SubjectListActivity.this, LoginActivity.class);
                            // set the new task and clear flags
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }else {
                            // Any other status shows the error container with the server message,
                            // falling back to failure_response when the message is empty.
                            showErrorView(TextUtils.isEmpty(mResponse.getMessage()) ? getString(R.string.failure_response) : mResponse.getMessage());
                        }

                    } else {
                        // Retrofit leaves body() null for non-2xx replies, and that case gets the
                        // generic failure text.
                        showErrorView(getString(R.string.failure_response));
                    }
                }

                @Override
                public void onFailure(Call<SubjectResponse> call, Throwable t) {
                    // A call cancelled in onDestroy ends up here; returning early keeps it from
                    // touching the views of a destroyed activity.
                    if (call.isCanceled()) return;
                    dismissProgress();
                    // The failure text appears twice, in the error container and as a toast.
                    showErrorView(TextUtils.isEmpty(t.getMessage()) ? getString(R.string.failure_response) : t.getMessage());
                    mUtils.showToast(TextUtils.isEmpty(t.getMessage()) ? getString(R.string.failure_response) : t.getMessage());
                }
            });
        } else{
            showNoNetwork();
            mUtils.showToast(getString(R.string.no_network));
        }
    }

    @Override
    public void onItemClick(Bundle bundle) {
        // Bundles without the page_flag key are ignored, and flag values other than the two cases
        // fall through the switch doing nothing; requireNonNull throws if the key is present but
        // mapped to null.
        if(bundle.containsKey(getString(R.string.page_flag))){
            String itemType = Objects.requireNonNull(bundle.getString(getString(R.string.page_flag)));
            switch (itemType){
                case "subject_purchase":
                    // add the subject to the cart
                    buyNow(bundle.getString(getString(R.string.subject_id)),
                            bundle.getString(getString(R.string.actual_amount)));
                    break;
                case "show_subject_videos":
                    // open the video list of the subject
                    Intent videoList = new Intent(this, SubjectVideoListActivity.class);
                    // The whole click bundle is forwarded, so SubjectVideoListActivity reads the
                    // subject id from it under the select_subject key.
                    videoList.putExtras(bundle);
                    startActivity(videoList);
                    break;
            }
        }
    }

    private void buyNow(String subjectId, String actualAmount) {
        NetworkCheck networkCheck = new NetworkCheck();
        if (networkCheck.ConnectivityCheck(this)) {
            // Unlike fetchSubjects, this path has no offline view; without a connection the user
            // only gets a toast.
            showProgress("Adding to cart..");
            ApiCallRetrofit retrofit = APIClientBase.getClient(this).create(ApiCallRetrofit.class);

            // The subject id and amount come from the clicked row's bundle, sent with the item
            // type "Subject".
            buyNowCall =  retrofit.buyNow(mPreferencesManager.getStringValue(getString(R.string.user_id)),
                    subjectId, actualAmount, "Subject");
            buyNowCall.enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    // dismissProgressMessage pairs with the showProgress(String) call above, not
                    // with the local progressBar.
                    dismissProgressMessage();
                    GenericResponse mResponse = response.body();
                    if(mResponse != null) {
                        if (mResponse.getStatus() == 1) {
                            // On success the cart screen opens on top of this list, which stays in
                            // the back stack.
                            Intent intent = new Intent(SubjectListActivity.this, SubjectCartActivity.class);
                            startActivity(intent);
                        } else if(mResponse.getStatus() == 3){
                            mUtils.showToast(TextUtils.isEmpty(mResponse.getMessage()) ? getString(R.string.invalid_session) : mResponse.getMessage());
                            mPreferencesManager.clear();
                            Intent intent = new Intent(SubjectListActivity.this, LoginActivity.class);
                            // set the new task and clear flags
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            // Non-success statuses only toast the message, with server_error when
                            // it is empty; the list stays as it was.
                            mUtils.showToast(TextUtils.isEmpty(mResponse.getMessage()) ? getString(R.string.server_error) : mResponse.getMessage());
                        }

                    } else {
                        mUtils.showToast(getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(Call<GenericResponse> call, Throwable t) {
                    // Returns early for cancelled calls, as in fetchSubjects, so nothing runs
                    // after onDestroy.
                    if (call.isCanceled()) return;
                    dismissProgressMessage();
                    mUtils.showToast(TextUtils.isEmpty(t.getMessage()) ? getString(R.string.failure_response) : t.getMessage());
                }
            });
        } else{
            mUtils.showToast(getString(R.string.network_msg));
        }
    }

    /**
     * Both retry buttons do the same thing: a full reload through fetchSubjects.
     */
    @OnClick(R.id.button_retry)
    public void onErrorRetry() {
        fetchSubjects();
    }

    @OnClick(R.id.btn_retry)
    public void onRetry() {
        fetchSubjects();
    }

    /**
     * Only makes the container visible; the next fetchSubjects hides it again.
     */
    private void showErrorView(String message) {
        errorTextViewSubTitle.setText(message);
        layoutError.setVisibility(View.VISIBLE);
    }

    private void dismissErroView() {
        layoutError.setVisibility(View.GONE);
    }

    private void showNoNetwork() {
        layoutNoInternet.setVisibility(View.VISIBLE);
    }

    private void dismissNoNetwork() {
        layoutNoInternet.setVisibility(View.GONE);
    }

    private void dismissProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests still running are cancelled, and their onFailure then does nothing.
        dismissProgressMessage();
        // Each field holds only its latest call, so these two lines cancel at most one subject
        // request and one cart request.
        if (subjectcall != null) subjectcall.cancel();
        if (buyNowCall != null) buyNowCall.cancel();
    }
}
