/*
 * Loads one video's details from the server for Constant.LATEST_ID, copies them into the
 * activity's string fields, and then picks what the screen shows: the play and download icons, or
 * the purchase panel. After a successful load, RetrieveTask looks for a saved offline copy with
 * the same id, so a later play tap can pass its local path. The download icon goes through the
 * storage permission check into DownloadAndEncryptFileTask, whose callbacks re-enable the icon and
 * insert a Videos row. The cart buttons send subjectid with the discounted price worked out during
 * the load. The favorite menu item reads and writes DatabaseHandler rows keyed by the same id.
 */
package com.melravo.ktuonlinestudy;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melravo.ktuonlinestudy.database.Videos;
import com.melravo.ktuonlinestudy.favorite.DatabaseHandler;
import com.melravo.ktuonlinestudy.favorite.Pojo;
import com.melravo.ktuonlinestudy.login.BaseActivity;
import com.melravo.ktuonlinestudy.login.LoginActivity;
import com.melravo.ktuonlinestudy.login.NetworkCheck;
import com.melravo.ktuonlinestudy.model.DetailResponse;
import com.melravo.ktuonlinestudy.model.DetailResult;
import com.melravo.ktuonlinestudy.model.GenericResponse;
import com.melravo.ktuonlinestudy.model.VideoFile;
import com.melravo.ktuonlinestudy.network.APIClientBase;
import com.melravo.ktuonlinestudy.network.ApiCallRetrofit;
import com.melravo.ktuonlinestudy.util.Constant;
import com.melravo.ktuonlinestudy.util.DownloadAndEncryptFileTask;
import com.melravo.ktuonlinestudy.util.OnDownloadEventListener;
import com.melravo.ktuonlinestudy.util.OnEventListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Detail screen for the single video identified by Constant.LATEST_ID. It shows the purchase
 * panel or the play and download controls, stores offline copies in the application database and
 * toggles a favorite entry through DatabaseHandler.
 */
public class SubjectVideoDetailActivity extends BaseActivity implements View.OnClickListener, OnEventListener, OnDownloadEventListener {
    private static final String TAG = "VideoDetailActivity";

    /**
     * Filled from DetailResult in loadSingleDetail when the response status is 1. The same values
     * are later written into each Videos row and favorite Pojo, so any of them still unset at that
     * point is stored as it stands.
     */
    String vid, subjectid, video_pid, videoname, videourl, videofree, videoduration, videocatname, videocatid, videodesc, videoimageurl, videotype, videoview, videoamount, videodiscount;

    ImageView img_video, img_play;
    TextView txt_title, txt_cat, txt_time, txt_view;
    /**
     * Local path of a saved download, set only by RetrieveTask when the database has a row for
     * vid. It stays null otherwise, and the player then gets only the remote URL.
     */
    private String videopath;
    /**
     * Set alongside videopath from the same saved row.
     */
    private String imagepath;
    WebView web_desc;
    /**
     * -1 marks "not measured yet". The real scroll range is read on the first offset callback,
     * once the app bar has been laid out.
     */
    int scrollRange = -1;
    /**
     * Tracks whether the collapsed title is showing, so the blank title is set back only once per
     * expand instead of on every scroll step.
     */
    boolean isShow = false;
    private LinearLayout layoutNoInternet;
    private ProgressBar progressBar;
    /**
     * Set from the response. For paid content it decides between the play and download controls
     * and the purchase panel.
     */
    boolean isActivePurchase;
    Button btnAddToCart, btnBuyNow;
    LinearLayout layoutPaid;
    private LinearLayout layoutEmpty, layoutError;
    /**
     * Discounted price, sent to the cart and buy-now requests as text. For example, an amount of
     * 500 with a discount of 10 gives 500 - 500 * 10 / 100 = 450.0, which String.valueOf sends as
     * "450.0".
     */
    Double calculatedvideoamount;
    private ProgressBar circularProgressbar;
    TextView txt_actual_amount, txt_discounted_amount;
    ImageView imageViewDownload;
    /**
     * Request handles kept so onDestroy can cancel whatever is still in flight.
     */
    private Call<DetailResponse> call;
    private Call<GenericResponse> addCartCall,buyNowCall;
    private Call<ResponseBody> downloadCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_video_detail);
        // Binding must follow setContentView so the @OnClick retry handler can find R.id.btn_retry
        // in the inflated layout.
        ButterKnife.bind(this);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar exists at this point because the toolbar was installed on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // setStatusBarColor and the system bar background flag exist only from API 21, so older
        // devices keep their default status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        final CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        // A single space keeps the title blank while the bar is expanded over the backdrop image.
        collapsingToolbar.setTitle(" ");

        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Worked case: with a total scroll range of 300, a fully collapsed bar reports an
                // offset of -300, so 300 + (-300) == 0 and the app name is shown. Any smaller
                // scroll hides it again.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(getString(R.string.app_name));
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });

        // Must exist before onCreateOptionsMenu runs, because FirstFav queries it while the menu
        // is built.
        db = new DatabaseHandler(this);


        layoutPaid = findViewById(R.id.layout_paid);
        img_video = findViewById(R.id.backdrop);
        txt_title = findViewById(R.id.text_title);
        txt_cat = findViewById(R.id.txt_cat);
        txt_time = findViewById(R.id.txt_time);

        web_desc = findViewById(R.id.desweb);

        // Client for the description WebView. Load errors show a toast, and certificate errors are
        // left to the user through a dialog.
        web_desc.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(SubjectVideoDetailActivity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The user's choice decides the load: "continue" calls handler.proceed and
                // "cancel" calls handler.cancel.
                final AlertDialog.Builder builder = new AlertDialog.Builder(SubjectVideoDetailActivity.this);
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returns the default decision, so links keep the WebView's own handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                System.out.println(">>>>>>>>>>>>>>onPageFinished>>>>>>>>>>>>>>>>>>");
            }
        });

        txt_view = findViewById(R.id.txt_view);
        txt_actual_amount = findViewById(R.id.actual_amount);
        txt_discounted_amount = findViewById(R.id.discounted_amount);
        img_play = findViewById(R.id.imageView3);
        imageViewDownload = findViewById(R.id.imageViewDownload);
        circularProgressbar = findViewById(R.id.circularProgressbar);
        btnBuyNow = findViewById(R.id.btn_buy_now);
        btnAddToCart = findViewById(R.id.btn_add_cart);
        // Labels say "Subject" because cartItemType returns "Subject", so both buttons act on the
        // whole subject.
        btnAddToCart.setText("Add Subject to Cart");
        btnBuyNow.setText("Buy Subject Now");
        progressBar = findViewById(R.id.progressBar1);
        layoutEmpty = findViewById(R.id.empty_container);
        layoutError = findViewById(R.id.error_container);
        layoutNoInternet = findViewById(R.id.no_internet_container);
        // All four controls route to onClick below, which tells them apart by view id.
        img_play.setOnClickListener(this);
        imageViewDownload.setOnClickListener(this);
        btnBuyNow.setOnClickListener(this);
        btnAddToCart.setOnClickListener(this);
        // Starts the first fetch. The screen's content appears only when its callback fills the
        // views.
        loadSingleDetail();




    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_buy_now:
                buyNow();
                break;
            case R.id.btn_add_cart:
                addToCart();
                break;

            case R.id.imageView3:

                // Needs videotype set by a completed load. Both "local" and "server_url" open the
                // same player with the remote URL, and any other type, such as "youtube", does
                // nothing on this tap.
                if (videotype.equals("local")) {
                    Intent videoplayer = new Intent(SubjectVideoDetailActivity.this, VideoViewActivity.class);
                    videoplayer.putExtra("imgUrl", videourl);
                    // The local path is added only when RetrieveTask found a saved copy, so the
                    // player can use the offline file.
                    if (videopath != null){
                        videoplayer.putExtra("imgLocalPath", videopath);
                    }
                    startActivity(videoplayer);
                } else if (videotype.equals("server_url")) {
                    Intent videoplayer = new Intent(SubjectVideoDetailActivity.this, VideoViewActivity.class);
                    videoplayer.putExtra("imgUrl", videourl);
                    if (videopath != null){
                        videoplayer.putExtra("imgLocalPath", videopath);
                    }
                    startActivity(videoplayer);
                }
                break;

            case R.id.imageViewDownload:
                // From Android M on, storage access is requested at runtime. The request code
                // must match the check in onRequestPermissionsResult, which starts the download
                // once the user grants it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    List<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (checkRuntimePermission(permissions, PERMISSION_STORAGE_TO_DOWNLOAD)) {
                        startDownloadVideo();
                    }
                } else {
                    startDownloadVideo();
                }

                break;
        }
    }

    /**
     * Names come from the last path segment. For example, ".../media/clip.mp4" gives "clip.mp4". A
     * URL without a slash gives lastIndexOf -1, so +1 = 0 and the whole string is used.
     */
    private void startDownloadVideo() {
        String vidName = videourl.substring(videourl.lastIndexOf("/") + 1);
        String imgName = videoimageurl.substring(videoimageurl.lastIndexOf("/") + 1);
        // Only "local" and "server_url" videos are downloaded. Other types fall through without
        // starting a task.
        if (videotype.equals("local")) {
            downloadZipFile(videoimageurl, imgName, videourl, vidName);
        } else if (videotype.equals("server_url")) {
            downloadZipFile(videoimageurl, imgName, videourl, vidName);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to the base class first, then handles only the download request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code used for the storage permissions in onClick.
        if (requestCode == PERMISSION_STORAGE_TO_DOWNLOAD) {
            if (checkPermissionResult(grantResults)) {
                startDownloadVideo();
            } else {
                // On denial only the rationale toast is shown. The user must tap the download icon
                // again to retry.
                mUtils.showToast(getString(R.string.permission_storage_rationale));
            }
        }
    }

    /**
     * What the cart buttons add: the whole subject here; VideoDetailActivity adds the one video.
     */
    String cartItemId() {
        return subjectid;
    }

    /**
     * Besides labelling the item for the server, this value makes buyNow open SubjectCartActivity
     * rather than VideoCartActivity.
     */
    String cartItemType() {
        return "Subject";
    }

    /**
     * Posts the user id, item id, discounted price and item type. A status of 1 shows a success
     * toast. A status of 3 is treated as an expired session: preferences are cleared and the login
     * screen replaces the task. Any other status, or a null body, shows the server's message or a
     * generic error.
     */
    private void addToCart() {
        if (new NetworkCheck().ConnectivityCheck(this)) {
            showProgress("Adding to cart..");
            ApiCallRetrofit apiCallRetrofit = APIClientBase.getClient(this).create(ApiCallRetrofit.class);
            // calculatedvideoamount is set during a successful load. The price text is its Double
            // form, for example "450.0", or the two-place rounded value when the purchase panel
            // was built.
            addCartCall = apiCallRetrofit.addToCart(mPreferencesManager.getStringValue(getString(R.string.user_id)), cartItemId(), String.valueOf(calculatedvideoamount), cartItemType());
            addCartCall.enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    dismissProgressMessage();
                    GenericResponse genericResponse = response.body();
                    if (genericResponse != null) {
                        if (genericResponse.getStatus() == 1) {
                            mUtils.showToast(TextUtils.isEmpty(genericResponse.getMessage()) ? getString(R.string.add_cart_successfully) : genericResponse.getMessage());
                        } else if (genericResponse.getStatus() == 3) {
                            mUtils.showToast(TextUtils.isEmpty(genericResponse.getMessage()) ? getString(R.string.invalid_session) : genericResponse.getMessage());
                            mPreferencesManager.clear();
                            Intent intent = new Intent(SubjectVideoDetailActivity.this, LoginActivity.class);
                            // NEW_TASK with CLEAR_TASK drops this screen and the rest of the back
                            // stack, so Back cannot return to a signed-out session.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            mUtils.showToast(TextUtils.isEmpty(genericResponse.getMessage()) ? getString(R.string.server_error) : genericResponse.getMessage());
                        }

                    } else {
                        mUtils.showToast(getString(R.string.server_error));
                    }

                }

                @Override
                public void onFailure(Call<GenericResponse> call, Throwable t) {
                    dismissProgressMessage();
                    // Prefers the exception's own message and falls back to the generic failure
                    // text when it is empty.
                    mUtils.showToast(!TextUtils.isEmpty(t.getMessage()) ? t.getMessage() : getString(R.string.failure_response));
                }
            });
        } else {
            mUtils.showToast(getString(R.string.network_msg));
        }
    }

    /**
     * Sends the same fields as addToCart, but a status of 1 opens a cart screen instead of showing
     * a toast. The status 3 and error handling match addToCart.
     */
    private void buyNow() {
        if (new NetworkCheck().ConnectivityCheck(this)) {
            showProgress("Adding to cart..");
            ApiCallRetrofit apiCallRetrofit = APIClientBase.getClient(this).create(ApiCallRetrofit.class);
            buyNowCall = apiCallRetrofit.buyNow(mPreferencesManager.getStringValue(getString(R.string.user_id)), cartItemId(), String.valueOf(calculatedvideoamount), cartItemType());
            buyNowCall.enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    dismissProgressMessage();
                    GenericResponse genericResponse = response.body();
                    if (genericResponse != null) {
                        if (genericResponse.getStatus() == 1) {
                            // cartItemType here is "Subject", so this always resolves to
                            // SubjectCartActivity on this screen.
                            Intent intentCart = new Intent(SubjectVideoDetailActivity.this, "Video".equals(cartItemType()) ? VideoCartActivity.class : SubjectCartActivity.class);
                            startActivity(intentCart);
                        } else if (genericResponse.getStatus() == 3) {
                            mUtils.showToast(TextUtils.isEmpty(genericResponse.getMessage()) ? getString(R.string.invalid_session) : genericResponse.getMessage());
                            mPreferencesManager.clear();
                            Intent intent = new Intent(SubjectVideoDetailActivity.this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            mUtils.showToast(TextUtils.isEmpty(genericResponse.getMessage()) ? getString(R.string.server_error) : genericResponse.getMessage());
                        }

                    } else {
                        mUtils.showToast(getString(R.string.server_error));
                    }

                }

                @Override
                public void onFailure(Call<GenericResponse> call, Throwable t) {
                    dismissProgressMessage();
                    mUtils.showToast(!TextUtils.isEmpty(t.getMessage()) ? t.getMessage() : getString(R.string.failure_response));
                }
            });
        } else {
            mUtils.showToast(getString(R.string.network_msg));
        }
    }

    /**
     * The progress bar stays visible after a successful response. It is hidden in
     * RetrieveTask.onPostExecute, once the saved-download lookup is done. Every failure branch
     * hides it here instead. The no-network and error views are hidden first so that a retry starts
     * from a clean state.
     */
    private void loadSingleDetail() {
        dismissNoNetwork();
        dismissErroView();
        showProgress();
        if (new NetworkCheck().ConnectivityCheck(this)) {
            ApiCallRetrofit apiCallRetrofit = APIClientBase.getClient(this).create(ApiCallRetrofit.class);
            // The request is keyed by the stored user id and Constant.LATEST_ID, the same id later
            // used for favorites.
            call = apiCallRetrofit.fetchSingleVideoResult(mPreferencesManager.getStringValue(getString(R.string.user_id)), Constant.LATEST_ID);
            call.enqueue(new Callback<DetailResponse>() {
                @Override
                public void onResponse(Call<DetailResponse> call, Response<DetailResponse> response) {
                    DetailResponse detailResponse = response.body();
                    if (detailResponse != null) {
                        if (detailResponse.getStatus() == 1) {
                            DetailResult detailResult = detailResponse.getResult();
                            subjectid = detailResult.getSubjectId();
                            vid = detailResult.getId();
                            video_pid = detailResult.getVideoPlayId();
                            videocatid = detailResult.getSchemeId();
                            videocatname = detailResult.getSchemeName();
                            videodesc = detailResult.getVideoDescription();
                            videoduration = detailResult.getVideoDuration();
                            videoimageurl = detailResult.getVideoThumbnail();
                            videoname = detailResult.getVideoTitle();
                            videourl = detailResult.getVideoUrl();
                            videotype = detailResult.getVideoType();
                            videofree = detailResult.getFree();
                            videoamount = detailResult.getAmount();
                            videodiscount = detailResult.getDiscount();
                            isActivePurchase = detailResult.getActivepurchase();

                            // amount after discount
                            calculatedvideoamount = Double.valueOf(videoamount) - (Double.valueOf(videoamount)) * Double.valueOf(videodiscount) / 100;

                            // amount and discount must be numeric strings: Double.valueOf throws
                            // NumberFormatException on anything else, and the callback stops
                            // before any view is filled. videofree "0", compared ignoring case,
                            // marks paid content. Any other value counts as free.
                            if (videofree.equalsIgnoreCase("0")) {

                                // Paid and already purchased: the playback controls are shown and
                                // the purchase panel is hidden.
                                if (isActivePurchase) {
                                    img_play.setVisibility(View.VISIBLE);
                                    imageViewDownload.setVisibility(View.VISIBLE);
                                    layoutPaid.setVisibility(View.GONE);
                                } else {
                                    img_play.setVisibility(View.GONE);
                                    imageViewDownload.setVisibility(View.GONE);
                                    layoutPaid.setVisibility(View.VISIBLE);

                                    // The full price is shown struck through next to the
                                    // discounted price.
                                    txt_actual_amount.setText(String.format(getString(R.string.actual_amount), videoamount));
                                    txt_actual_amount.setPaintFlags(txt_actual_amount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    //set discounted amount
                                    calculatedvideoamount = round(calculatedvideoamount, 2);
                                    // Rounding happens only in this branch, so the cart price
                                    // carries two places only when the purchase panel was built.
                                    // For example, 333.3333 becomes 333.33.
                                    txt_discounted_amount.setText(String.format(getString(R.string.actual_amount), String.valueOf(calculatedvideoamount)));

                                }

                            } else {
                                // Free content gets the playback controls whatever the purchase
                                // flag says.
                                img_play.setVisibility(View.VISIBLE);
                                imageViewDownload.setVisibility(View.VISIBLE);
                                layoutPaid.setVisibility(View.GONE);
                            }

                            txt_actual_amount.setVisibility(View.GONE);
                            txt_discounted_amount.setVisibility(View.GONE);
                            // title, scheme and duration

                            txt_title.setText((videoname));
                            txt_time.setText("Duration: " + videoduration);
                            txt_cat.setText("Scheme: "
                                    + videocatname);

                            // description
                            web_desc.setBackgroundColor(Color.TRANSPARENT);
                            // Not focusable, so the description does not take focus from the rest
                            // of the scrolling layout.
                            web_desc.setFocusableInTouchMode(false);
                            web_desc.setFocusable(false);
                            web_desc.getSettings().setDefaultTextEncodingName("UTF-8");

                            // Wraps the description HTML in a page that loads Roboto from the app
                            // assets and sets the text color and justification. videodesc is
                            // inserted as markup, not escaped.
                            String htmlHead = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/myfonts/Roboto-Regular.ttf\")}" +
                                    "body{font-family: MyFont;color: #545454;text-align:justify}" +
                                    "</style></head><body>";
                            String htmlTail = "</body></html>";
                            String myHtmlString = htmlHead + videodesc + htmlTail;
                            // A null base URL with the string data renders the HTML directly, with
                            // no page fetch.
                            web_desc.loadDataWithBaseURL(null, myHtmlString, "text/html", "utf-8", null);

                            // Thumbnail source depends on type: "local" and "server_url" load
                            // videoimageurl, and "youtube" builds an image address from video_pid.
                            // Any other type loads nothing into the backdrop.
                            if (videotype.equals("local")) {
                                Picasso.with(SubjectVideoDetailActivity.this).load(videoimageurl)
                                        .placeholder(R.drawable.ic_placeholder)
                                        .error(R.drawable.ic_placeholder)
                                        .into(img_video);
                            } else if (videotype.equals("server_url")) {
                                Picasso.with(SubjectVideoDetailActivity.this).load(videoimageurl)
                                        .placeholder(R.drawable.ic_placeholder)
                                        .error(R.drawable.ic_placeholder)
                                        .into(img_video);
                            } else if (videotype.equals("youtube")) {
                                Picasso.with(SubjectVideoDetailActivity.this).load("http://img.youtube.com/vi/" + video_pid + "/hqdefault.jpg")
                                        .placeholder(R.drawable.ic_placeholder)
                                        .error(R.drawable.ic_placeholder)
                                        .into(img_video);

                            }

                            // Runs only after vid is set, because the lookup is by vid. Its
                            // onPostExecute hides the progress bar that this success path left
                            // showing.
                            new RetrieveTask().execute();

                        } else if (detailResponse.getStatus() == 3) {
                            // Status 3 is an expired session, handled the same way as in the cart
                            // calls.
                            dismissProgress();
                            mUtils.showToast(TextUtils.isEmpty(detailResponse.getMessage()) ? getString(R.string.invalid_session) : detailResponse.getMessage());
                            mPreferencesManager.clear();
                            Intent intent = new Intent(SubjectVideoDetailActivity.this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            dismissProgress();
                            showErrorView(TextUtils.isEmpty(detailResponse.getMessage()) ? getString(R.string.server_error) : detailResponse.getMessage());
                        }

                    } else {
                        dismissProgress();
                        showErrorView(getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(Call<DetailResponse> call, Throwable t) {
                    // Network or parse failure shows the error container, from which the retry
                    // button reloads.
                    dismissProgress();
                    showErrorView(getString(R.string.server_error));
                }
            });
        } else {
            // No connectivity: no request is made, and the no-network view is shown instead.
            dismissProgress();
            showNoNetwork();
        }
    }

    /**
     * Bound by ButterKnife.bind in onCreate. The reload hides the error and no-network views
     * before trying again.
     */
    @OnClick(R.id.btn_retry)
    public void onRetry() {
        loadSingleDetail();
    }

    private void showErrorView(String msg) {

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

    /**
     * Scales, rounds half up with Math.round, then scales back. For example, round(449.996, 2)
     * gives a factor of 100, 44999.6 rounds to 45000, and the result is 450.0. Negative places are
     * rejected.
     */
    public double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    public void showToast(String value) {
        Toast.makeText(this, value, Toast.LENGTH_LONG).show();
    }

    /**
     * Saved in onCreateOptionsMenu so the favorite methods can change the icon of item 0, which
     * they treat as the favorite entry.
     */
    private Menu menu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.video_menu, menu);
        this.menu = menu;
        // Runs after this.menu is assigned, because FirstFav sets the icon through that field.
        FirstFav();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_fav:
                // The favorite state is keyed by Constant.LATEST_ID: an empty result means the
                // video is not a favorite yet, so the tap adds it. Otherwise the tap removes it.
                List<Pojo> data = db.getFavRow(Constant.LATEST_ID);
                if (data.size() == 0) {
                    AddtoFav();


                } else {
                    RemoveFav();

                }
                return true;

            // The toolbar's up arrow behaves like Back.
            case android.R.id.home:

                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Created in onCreate. It backs the favorite lookups, adds and removals for
     * Constant.LATEST_ID.
     */
    public DatabaseHandler db;

    /**
     * Stores the fields as they are at tap time, so a tap before the detail load finishes saves
     * whatever values are still unset.
     */
    public void AddtoFav() {
        db.AddtoFavorite(new Pojo(Constant.LATEST_ID, videoname, videoimageurl, videoduration, videocatname, videotype, videoview, video_pid));

        Toast.makeText(getApplicationContext(), getString(R.string.add_favorite_msg), Toast.LENGTH_SHORT).show();
        menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav_hover));
    }

    /**
     * Removal needs only the id, so the Pojo is built from Constant.LATEST_ID alone.
     */
    public void RemoveFav() {
        db.RemoveFav(new Pojo(Constant.LATEST_ID));
        Toast.makeText(getApplicationContext(), getString(R.string.remove_favorite_msg), Toast.LENGTH_SHORT).show();
        menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav));
    }

    /**
     * Sets the initial icon from the database. With no row it shows the plain icon. With a row
     * whose id matches it shows the highlighted one, and any other row leaves the inflated icon
     * unchanged.
     */
    public void FirstFav() {

        List<Pojo> data = db.getFavRow(Constant.LATEST_ID);
        if (data.size() == 0) {
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav));

        } else {
            if (data.get(0).getVId().equals(Constant.LATEST_ID)) {
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav_hover));
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request still running is cancelled. The isCanceled check skips calls that were
        // already cancelled.
        if (call != null && !call.isCanceled()){
            call.cancel();
        }

        if (buyNowCall != null && !buyNowCall.isCanceled()){
            buyNowCall.cancel();
        }

        if (addCartCall != null && !addCartCall.isCanceled()){
            addCartCall.cancel();
        }

        if (downloadCall != null && !downloadCall.isCanceled()){
            downloadCall.cancel();
        }
    }

    /**
     * Hides the download icon and shows the progress ring until a success or failure callback
     * restores the icon.
     */
    private void downloadZipFile(String imageUrl, String imgName, String videourl, String vidName) {
        imageViewDownload.setVisibility(View.GONE);
        circularProgressbar.setVisibility(View.VISIBLE);
        // The activity is passed as the listener. It implements both OnEventListener and
        // OnDownloadEventListener, so either set of callbacks below can report progress and
        // results.
        DownloadAndEncryptFileTask downloadAndEncryptFileTask = new DownloadAndEncryptFileTask(this, imageUrl, imgName, videourl, vidName, this);
        downloadAndEncryptFileTask.execute();
    }

    @Override
    public void onSuccess(VideoFile result, String msg) {
        mUtils.showToast(msg);
        imageViewDownload.setVisibility(View.VISIBLE);
        circularProgressbar.setVisibility(View.GONE);
        if (result != null) {
            Videos video = new Videos(result.getPath(), result.getPath(), subjectid,vid, video_pid, videoname, videourl, videoduration, videocatname, videocatid, videodesc, videoimageurl, videotype, videoview, videofree,videoamount,videodiscount);
            applicationDatabase.getApplicationDAO().insertNewVideo(video);

        }
    }

    @Override
    public void onProgress(int value) {
        // Moves the ring to the value the task reports.
        circularProgressbar.setProgress(value);
    }

    @Override
    public void onFailure(String msg) {
        mUtils.showToast(msg);
        imageViewDownload.setVisibility(View.VISIBLE);
        circularProgressbar.setVisibility(View.GONE);
    }

    //for download
    @Override
    public void onDownloadSuccess(String msg, String file, String vidFile) {
        mUtils.showToast(msg);
        imageViewDownload.setVisibility(View.VISIBLE);
        circularProgressbar.setVisibility(View.GONE);
        Videos videos = new Videos(file, vidFile, subjectid, vid, video_pid, videoname, videourl, videoduration, videocatname, videocatid, videodesc, videoimageurl, videotype, videoview, videofree, videoamount, videodiscount);
        applicationDatabase.getApplicationDAO().insertNewVideo(videos);
    }
    @Override
    public void onDownloadProgress(int value) {
        circularProgressbar.setProgress(value);
    }

    @Override
    public void onDownloadFailure(String msg) {
        mUtils.showToast(msg);
        imageViewDownload.setVisibility(View.VISIBLE);
        circularProgressbar.setVisibility(View.GONE);
    }
    /**
     * Looks up a saved copy off the main thread, then applies the result and hides the progress
     * bar on the main thread.
     */
    private class RetrieveTask extends AsyncTask<Void, Void, Videos> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Videos doInBackground(Void... voids) {
            return applicationDatabase.getApplicationDAO().getVideoById(String.valueOf(vid));
        }

        @Override
        protected void onPostExecute(Videos video) {
            // A null result means no saved copy, so both paths keep their earlier values, which
            // are null on the first load.
            if (video != null) {
                videopath = video.getVideopath();
                imagepath = video.getImagepath();
            }
            dismissProgress();
            super.onPostExecute(video);
        }
    }
}
