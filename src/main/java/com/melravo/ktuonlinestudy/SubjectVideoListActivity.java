/*
 * Shows a subject's videos as a paged list grouped by module, for the subject id passed in the
 * launching intent. onCreate sets up the list and a scroll listener, then loadFirstPage fetches
 * page currentPage and fills the adapter. When the listener asks for more items, currentPage goes
 * up by one and loadNextPage fetches that page behind a loading footer. Each response's modules
 * are flattened into a module-name header row followed by that module's videos. isLoading and
 * shouldGetData gate the scroll listener, status 3 ends the session and opens login, and both
 * retry buttons rerun loadFirstPage.
 */
package com.melravo.ktuonlinestudy;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melravo.ktuonlinestudy.adapter.SubjectVideoPaginationAdapter;
import com.melravo.ktuonlinestudy.login.BaseActivity;
import com.melravo.ktuonlinestudy.login.LoginActivity;
import com.melravo.ktuonlinestudy.login.NetworkCheck;
import com.melravo.ktuonlinestudy.model.Result;
import com.melravo.ktuonlinestudy.model.VideoList;
import com.melravo.ktuonlinestudy.model.VideoResponse;
import com.melravo.ktuonlinestudy.network.APIClientBase;
import com.melravo.ktuonlinestudy.network.ApiCallRetrofit;
import com.melravo.ktuonlinestudy.util.RecylerViewItemClick;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectVideoListActivity extends BaseActivity implements RecylerViewItemClick {

    private Toolbar toolbar;
    private RecyclerView mExperienceListRecyclerview;
    private ProgressBar progressBar;
    private LinearLayout layoutError;
    private LinearLayout layoutEmpty;
    private LinearLayout layoutNoInternet;
    private TextView errorTextViewSubTitle;

    private String subjectId;
    private Bundle bundle;

    private SubjectVideoPaginationAdapter allVideoPaginationAdapter;
    /**
     * Handed to the adapter at creation; later rows reach the adapter through addAll rather than
     * through this list.
     */
    private ArrayList<Result> experienceList;

    /**
     * Set in loadMoreItems and cleared only when a page with videos arrives; the scroll listener
     * reads it through isLoading().
     */
    private boolean isLoading = false;
    /**
     * Page number sent to the server as a string; it starts at 1 and only loadMoreItems changes
     * it, always by adding one.
     */
    private int currentPage = 1;

    /**
     * Checked in loadMoreItems before each further page is requested.
     */
    private boolean shouldGetData = true;
    /**
     * Holds the rows built from one response; it is replaced before each request.
     */
    List<Result> resultList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // setStatusBarColor exists only from Lollipop on, so older devices keep the default status
        // bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        mExperienceListRecyclerview = findViewById(R.id.lsv_cat_item);
        progressBar = findViewById(R.id.progressBar1);
        layoutEmpty = findViewById(R.id.empty_container);
        layoutError = findViewById(R.id.error_container);
        layoutNoInternet = findViewById(R.id.no_internet_container);
        errorTextViewSubTitle = findViewById(R.id.errorTextViewSubTitle);

        bundle = getIntent().getExtras();
        if(bundle != null){
            // The subject id is read under the select_subject resource key, which
            // SubjectListActivity supplies by forwarding its click bundle.
            subjectId = bundle.getString(getString(R.string.select_subject));
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mExperienceListRecyclerview.setLayoutManager(mLayoutManager);
            mExperienceListRecyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            experienceList = new ArrayList<>();
            allVideoPaginationAdapter = new SubjectVideoPaginationAdapter(this, experienceList, this);
            mExperienceListRecyclerview.setAdapter(allVideoPaginationAdapter);

            // Scroll listener for pagination in recycler view.
            mExperienceListRecyclerview.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
                @Override
                protected void loadMoreItems() {
                    // The page is increased before the request, so loadNextPage sends the new
                    // number.
                    if(shouldGetData) {
                        isLoading = true;
                        currentPage += 1;

                        loadNextPage();
                    }
                }

                @Override
                public boolean isLoading() {
                    return isLoading;
                }
            });
            loadFirstPage();
        } else{
            // Without extras the screen stays open and shows an error instead of finishing.
            showErrorView(getString(R.string.invalid_subject_selection));
        }
    }
    /**
     * get videos data from server.
     */
    private void loadFirstPage() {
        // Fresh buffer for the first page; loadNextPage starts its own for each page.
        resultList = new ArrayList<>();

        dismissNoNetwork();
        dismissErroView();
        // Progress shows before the connectivity check, which is why the offline branch below has
        // to hide it again.
        showProgress();
        /**
         * getting the video list.
         */
        NetworkCheck networkCheck = new NetworkCheck();
        if (networkCheck.ConnectivityCheck(this)) {
            ApiCallRetrofit retrofit = APIClientBase.getClient(this).create(ApiCallRetrofit.class);
            // The request uses currentPage rather than 1, so after scrolling a retry asks for the
            // page the counter has reached.
            retrofit.searchVideo(subjectId,String.valueOf(currentPage)).enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    dismissProgress();
                    VideoResponse mResponse = response.body();
                    if(mResponse !=null ) {
                        switch (mResponse.getStatus()){
                            case 1:
                                // On the first page, status 1 with no modules is shown as an
                                // error; loadNextPage treats the same reply as simply no more
                                // rows.
                                if(mResponse.getVIDEO() != null && mResponse.getVIDEO().size() >0) {
                                    VideoResponse allTestPojoObj = response.body();
                                    if(allTestPojoObj != null) {
                                        // each module name is added as a header row before its videos
                                        for (VideoList videoList : allTestPojoObj.getVIDEO()) {
                                            resultList.add(new Result(videoList.getModuleName(), true));
                                            resultList.addAll(videoList.getResults());
                                        }
                                    }
                                    // For module A with two videos and module B with one, the
                                    // adapter gets five rows: A header, a1, a2, B header, b1.
                                    allVideoPaginationAdapter.addAll(resultList);
                                    isLoading = false;
                                } else {
                                    showErrorView(getString(R.string.server_error));
                                }
                                break;
                            case 3:
                                mUtils.showToast(TextUtils.isEmpty(mResponse.getMessage()) ? getString(R.string.invalid_session) : mResponse.getMessage());
                                mPreferencesManager.clear();
                                Intent intent = new Intent(SubjectVideoListActivity.this, LoginActivity.class);
                                // set the new task and clear flags
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                break;
                            default:
                                showErrorView(TextUtils.isEmpty(mResponse.getMessage()) ? getString(R.string.server_error): mResponse.getMessage());
                                break;

                        }

                    } else {
                        showErrorView(getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(Call<VideoResponse> call, Throwable t) {
                    // No cancellation check here; a failure hides progress and shows the error
                    // container with the throwable's message, or failure_response if it is empty.
                    dismissProgress();
                    showErrorView(TextUtils.isEmpty(t.getMessage()) ? getString(R.string.failure_response): t.getMessage());
                }
            });

        } else {
            // not network available
            dismissProgress();
            showNoNetwork();
        }
    }

    /**
     * Row clicks do nothing on this screen.
     */
    @Override
    public void onItemClick(Bundle bundle) {
    }

    /**
     * get videos data from server.
     */
    private void loadNextPage() {
        // A fresh buffer for each page keeps rows already sent to the adapter from being added
        // again.
        resultList = new ArrayList<>();
        // Only the offline view is cleared here; the error view and progress bar keep whatever
        // state they had.
        dismissNoNetwork();
        /**
         * getting the list of video .
         */
        NetworkCheck networkCheck = new NetworkCheck();
        if (networkCheck.ConnectivityCheck(this)) {
            // The footer goes on before the request, and every response and failure path below
            // removes it, so it never outlives the request.
            allVideoPaginationAdapter.addLoadingFooter();
            /**
             * getting the video list.
             */
            ApiCallRetrofit retrofit = APIClientBase.getClient(this).create(ApiCallRetrofit.class);
            retrofit.searchVideo(subjectId,String.valueOf(currentPage)).enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    VideoResponse mResponse = response.body();
                    if(mResponse !=null ) {
                        switch (mResponse.getStatus()){
                            case 1:
                                if(mResponse.getVIDEO() != null && mResponse.getVIDEO().size() >0) {
                                    VideoResponse allTestPojoObj = response.body();
                                    if(allTestPojoObj != null) {
                                        for (VideoList videoList : allTestPojoObj.getVIDEO()) {
                                            resultList.add(new Result(videoList.getModuleName(), true));
                                            resultList.addAll(videoList.getResults());
                                        }
                                    }
                                    // The footer is removed before the new rows are appended, so
                                    // they follow the previous page's last row directly.
                                    allVideoPaginationAdapter.removeLoadingFooter();

                                    allVideoPaginationAdapter.addAll(resultList);
                                    isLoading = false;
                                } else {
                                    // An empty page is treated as no more rows: only the footer
                                    // goes, and no error is shown.
                                    allVideoPaginationAdapter.removeLoadingFooter();
                                }
                                break;
                            case 3:
                                allVideoPaginationAdapter.removeLoadingFooter();
                                mUtils.showToast(TextUtils.isEmpty(mResponse.getMessage()) ? getString(R.string.invalid_session) : mResponse.getMessage());
                                mPreferencesManager.clear();
                                Intent intent = new Intent(SubjectVideoListActivity.this, LoginActivity.class);
                                // set the new task and clear flags
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                break;
                            default:
                                // Other statuses, like a null body and a failure, only drop the
                                // footer, so the pages already shown stay untouched.
                                allVideoPaginationAdapter.removeLoadingFooter();
                                break;

                        }

                    } else {
                        allVideoPaginationAdapter.removeLoadingFooter();
                    }
                }

                @Override
                public void onFailure(Call<VideoResponse> call, Throwable t) {
                    allVideoPaginationAdapter.removeLoadingFooter();
                }
            });

        } else {
            // not network available
            dismissProgress();
            // Offline no footer was added, so only the no-internet view is shown.
            showNoNetwork();
        }
    }

    /**
     * Both retry buttons rerun loadFirstPage, which requests the current value of currentPage.
     */
    @OnClick(R.id.button_retry)
    public void onErrorRetry() {
        loadFirstPage();
    }

    @OnClick(R.id.btn_retry)
    public void onRetry() {
        loadFirstPage();
    }

    /**
     * Only makes the container visible; the next loadFirstPage hides it again.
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

}
