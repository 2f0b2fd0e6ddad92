/*
 * Shows the signed-in user's subjects in a list fetched from the server, toggling progress, error
 * and no-internet panels around the request. onCreateView binds the views, installs an empty
 * adapter and calls fetchSubjects. fetchSubjects checks connectivity, sends the stored user_id
 * through Retrofit and, on success, installs a new adapter over the returned list. A status of 3
 * ends the session and returns to login. Both retry buttons, wired through
 * MySubjectFragment_ViewBinding, rerun fetchSubjects, and onDetach cancels any request still in
 * flight.
 */
package com.melravo.ktuonlinestudy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melravo.ktuonlinestudy.adapter.SubjectListAdapter;
import com.melravo.ktuonlinestudy.login.BaseFragment;
import com.melravo.ktuonlinestudy.login.LoginActivity;
import com.melravo.ktuonlinestudy.login.NetworkCheck;
import com.melravo.ktuonlinestudy.model.Subject;
import com.melravo.ktuonlinestudy.model.SubjectResponse;
import com.melravo.ktuonlinestudy.network.APIClientBase;
import com.melravo.ktuonlinestudy.network.ApiCallRetrofit;
import com.melravo.ktuonlinestudy.util.RecylerViewItemClick;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySubjectFragment extends BaseFragment implements RecylerViewItemClick {

    private ProgressBar progressBar;
    /**
     * Holds the latest request so that onDetach can cancel it. Each fetch overwrites it.
     */
    private Call<SubjectResponse> subjectcall;
    private LinearLayout layoutError,layoutNoInternet;
    private RecyclerView mSubjectRecyclerview;
    List<Subject> subjectList;
    private TextView errorTextViewSubTitle;
    private SubjectListAdapter subjectListAdapter;
    private Toolbar toolbar;

    public MySubjectFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_subject, container, false);
        // mContext must be set before fetchSubjects runs, since the connectivity check, the API
        // client, the adapter and the string lookups all use it.
        mContext = getActivity();
        // ButterKnife.bind attaches the retry handlers through MySubjectFragment_ViewBinding. It
        // must follow the inflate, because it looks the button ids up inside view.
        ButterKnife.bind(this, view);
        mSubjectRecyclerview = view.findViewById(R.id.lsv_cat_item);
        progressBar = view.findViewById(R.id.progressBar1);
        layoutError = view.findViewById(R.id.error_container);
        layoutNoInternet = view.findViewById(R.id.no_internet_container);
        errorTextViewSubTitle = view.findViewById(R.id.errorTextViewSubTitle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mSubjectRecyclerview.setLayoutManager(linearLayoutManager);
        mSubjectRecyclerview.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        subjectList = new ArrayList<>();
        // An empty adapter is installed first, so the RecyclerView has one before any data
        // arrives.
        subjectListAdapter =new SubjectListAdapter(mContext, (ArrayList<Subject>) subjectList, this);
        mSubjectRecyclerview.setAdapter(subjectListAdapter);
        fetchSubjects();
        return view;
    }

    public void fetchSubjects(){
        subjectList = new ArrayList<>();
        // When offline, no request is made. The no-internet panel and a toast are shown, and any
        // error panel or progress bar is left as it was.
        if (new NetworkCheck().ConnectivityCheck(mContext)) {
            // Both panels are hidden before each request, so a retry clears whatever the previous
            // attempt showed.
            dismissNoNetwork();
            dismissErroView();
            showProgress();
            subjectcall = APIClientBase.getClient(mContext).create(ApiCallRetrofit.class).fetchMySubjects(mPreferencesManager.getStringValue(getString(R.string.user_id)));

            subjectcall.enqueue(new Callback<SubjectResponse>() {
                @Override
                public void onResponse(@NotNull Call<SubjectResponse> call, @NotNull Response<SubjectResponse> response) {
                    // Retrofit gives a null body for non-2xx responses, and that case falls
                    // through to the generic error view below.
                    final SubjectResponse subjectResponse = response.body();
                    dismissProgress();
                    if(subjectResponse != null) {
                        // Status 1 installs a new adapter over the server's list rather than
                        // notifying the old one, which still holds the earlier list.
                        if(subjectResponse.getStatus() == 1){
                            subjectList = subjectResponse.getData().getSubject();
                            subjectListAdapter =new SubjectListAdapter(mContext, (ArrayList<Subject>) subjectList, MySubjectFragment.this);
                            mSubjectRecyclerview.setAdapter(subjectListAdapter);
                        }else if(subjectResponse.getStatus() == 3){
                            mUtils.showToast(TextUtils.isEmpty(subjectResponse.getMessage()) ? getString(R.string.invalid_session) : subjectResponse.getMessage());
                            mPreferencesManager.clear();
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }else {
                            showErrorView(mContext.getString(R.string.failure_response));
                        }
                    }else{
                        showErrorView(mContext.getString(R.string.failure_response));
                    }
                }

                @Override
                public void onFailure(@NotNull Call<SubjectResponse> call, @NotNull Throwable t) {
                    // A call that onDetach cancelled shows nothing: the user has left.
                    if (call.isCanceled()) return;
                    dismissProgress();
                    showErrorView(!TextUtils.isEmpty(t.getMessage()) ? t.getMessage() : mContext.getString(R.string.failure_response));
                    mUtils.showToast(!TextUtils.isEmpty(t.getMessage()) ? t.getMessage() : mContext.getString(R.string.failure_response));
                }
            });
        } else {
            showNoNetwork();
            mUtils.showToast(mContext.getString(R.string.no_network));
        }
    }


    @Override
    public void onItemClick(Bundle bundle) {
        // The page_flag key comes from a string resource, so it has to match the key the adapter
        // puts in the bundle. The whole bundle is forwarded as the new activity's extras.
        if (bundle.containsKey(getString(R.string.page_flag))) {
            switch (Objects.requireNonNull(bundle.getString(getString(R.string.page_flag)))){
                case "show_subject_videos": {
                    Intent mIntent = new Intent(mContext, SubjectVideoListActivity.class);
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                }
                break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.btn_retry)
    public void onRetry() {
        // Both retry buttons run the same full refetch, which resets the panels before trying
        // again.
        fetchSubjects();
    }

    @OnClick(R.id.button_retry)
    public void onErrorRetry() {
        fetchSubjects();
    }

    private void showErrorView(String message) {
        errorTextViewSubTitle.setText(message);
        layoutError.setVisibility(View.VISIBLE);
    }

    private void dismissErroView(){
        layoutError.setVisibility(View.GONE);
    }

    private void showNoNetwork() {
        layoutNoInternet.setVisibility(View.VISIBLE);
    }
    private void dismissNoNetwork(){
        layoutNoInternet.setVisibility(View.GONE);
    }

    private void dismissProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling makes onFailure see isCanceled and return early, so a detached fragment's
        // views are not touched from there.
        if(subjectcall != null && !subjectcall.isCanceled()) subjectcall.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
