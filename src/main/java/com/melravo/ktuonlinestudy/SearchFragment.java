/*
 * Loads videos one page at a time into a VideoPaginationAdapter. search resets the keyword,
 * adapter, page counter and message, then calls loadPage; the scroll listener's loadMoreItems
 * raises currentPage and calls loadPage again. Each reply is flattened into one list, with a
 * header Result per module followed by its videos. isLoading gates the scroll listener,
 * currentPage decides whether the progress bar and messages apply, and call holds the request in
 * flight. Subclasses change the request by overriding videoCall.
 */
package com.melravo.ktuonlinestudy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melravo.ktuonlinestudy.adapter.VideoPaginationAdapter;
import com.melravo.ktuonlinestudy.login.BaseFragment;
import com.melravo.ktuonlinestudy.login.LoginActivity;
import com.melravo.ktuonlinestudy.login.NetworkCheck;
import com.melravo.ktuonlinestudy.model.Result;
import com.melravo.ktuonlinestudy.model.VideoList;
import com.melravo.ktuonlinestudy.model.VideoResponse;
import com.melravo.ktuonlinestudy.network.APIClientBase;
import com.melravo.ktuonlinestudy.network.ApiCallRetrofit;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Video-mode home: finds videos by keyword and lists them page by page, each module name as a
 * header row before its videos. A row opens VideoDetailActivity (VideoPaginationAdapter does it).
 */
public class SearchFragment extends BaseFragment {

    /**
     * Package-private, so a subclass in this package can hide it, as MyVideosFragment does.
     */
    View searchBar;
    private EditText edtSearch;
    private ProgressBar progressBar;
    private TextView txtMessage;
    private RecyclerView recyclerView;
    private VideoPaginationAdapter adapter;
    private Call<VideoResponse> call;
    /**
     * The trimmed text read when search runs. Later pages reuse it even if the box has changed
     * since.
     */
    private String keyword;
    /**
     * A 1-based page number, sent to the server as a string.
     */
    private int currentPage = 1;
    /**
     * Stays true after an empty or failed page, so scrolling asks for no more pages.
     */
    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        mContext = getActivity();
        searchBar = view.findViewById(R.id.search_bar);
        edtSearch = view.findViewById(R.id.edt_search);
        progressBar = view.findViewById(R.id.progressBar1);
        txtMessage = view.findViewById(R.id.txt_message);
        recyclerView = view.findViewById(R.id.lsv_cat_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        recyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the request, so scroll events during this page cannot
                // ask again. currentPage goes from 1 to 2 on the first scroll-triggered load.
                isLoading = true;
                currentPage += 1;
                loadPage();
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
        view.findViewById(R.id.btn_search).setOnClickListener(v -> search());
        // Any editor action, not only the search key, runs a search, and returning true consumes
        // the event.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
        return view;
    }

    /**
     * Starts over: drops the shown list and any request in flight, then loads page 1.
     */
    void search() {
        // The old request is cancelled first, so it reports only through onFailure, which ignores
        // cancelled calls, and its results do not land in the new adapter.
        if (call != null) call.cancel();
        keyword = edtSearch.getText().toString().trim();
        // A fresh adapter drops the previous rows and any loading footer at once.
        adapter = new VideoPaginationAdapter(mContext, new ArrayList<>(), null);
        recyclerView.setAdapter(adapter);
        txtMessage.setVisibility(View.GONE);
        // isLoading stays true while page 1 is out, so the scroll listener cannot request page 2
        // early.
        isLoading = true;
        currentPage = 1;
        loadPage();
    }

    Call<VideoResponse> videoCall(String userId, String page) {
        return APIClientBase.getClient(mContext).create(ApiCallRetrofit.class).searchVideos(userId, keyword, page);
    }

    private void loadPage() {
        if (!new NetworkCheck().ConnectivityCheck(mContext)) {
            // With no network, page 1 shows the message. A later page shows nothing and leaves
            // isLoading true, so paging stops until the next search.
            showMessage(getString(R.string.no_network));
            return;
        }
        // Page 1 shows the progress bar, later pages the list's loading footer.
        if (currentPage == 1) progressBar.setVisibility(View.VISIBLE);
        else adapter.addLoadingFooter();
        // For example, the third scroll-triggered load after page 1 sends "4".
        call = videoCall(mPreferencesManager.getStringValue(getString(R.string.user_id)), String.valueOf(currentPage));
        call.enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                // endLoading runs first, so the progress bar and the footer go away on every
                // reply, including the session case.
                endLoading();
                VideoResponse mResponse = response.body();
                if (mResponse == null) {
                    showMessage(getString(R.string.server_error));
                } else if (mResponse.getStatus() == 1) {
                    List<Result> resultList = new ArrayList<>();
                    // A null VIDEO list counts as zero results.
                    if (mResponse.getVIDEO() != null) {
                        for (VideoList videoList : mResponse.getVIDEO()) {
                            // For example, two modules with 3 and 2 videos give 7 rows: a header,
                            // 3 videos, a header and 2 videos.
                            resultList.add(new Result(videoList.getModuleName(), true));
                            resultList.addAll(videoList.getResults());
                        }
                    }
                    adapter.addAll(resultList);
                    // A module that returns only its header still counts as a non-empty page,
                    // because headers are rows too. An empty page 1 shows no_videos; on later
                    // pages showMessage does nothing.
                    if (resultList.size() > 0) isLoading = false;
                    else showMessage(getString(R.string.no_videos));
                } else if (mResponse.getStatus() == 3) {
                    // Status 3 ends the session the same way HomeFragment does: the preferences
                    // are cleared and login starts as a fresh task.
                    mUtils.showToast(TextUtils.isEmpty(mResponse.getMessage()) ? getString(R.string.invalid_session) : mResponse.getMessage());
                    mPreferencesManager.clear();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    showMessage(TextUtils.isEmpty(mResponse.getMessage()) ? getString(R.string.server_error) : mResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t) {
                // A cancelled call belongs to a list that is gone.
                if (call.isCanceled()) return;
                // Reached only for a call that was not cancelled, so a stale request never hides
                // the progress bar of a newer search.
                endLoading();
                showMessage(TextUtils.isEmpty(t.getMessage()) ? getString(R.string.failure_response) : t.getMessage());
            }
        });
    }

    private void endLoading() {
        progressBar.setVisibility(View.GONE);
        // The footer exists only for pages after the first, which matches what loadPage added.
        if (currentPage > 1) adapter.removeLoadingFooter();
    }

    /**
     * Only page 1 shows its outcome; a later page that fails or comes back empty just ends the
     * list.
     */
    private void showMessage(String message) {
        if (currentPage == 1) {
            txtMessage.setText(message);
            txtMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Without this, a reply arriving after detach would touch views and resources of a
        // fragment that is gone.
        if (call != null && !call.isCanceled()) call.cancel();
    }
}
