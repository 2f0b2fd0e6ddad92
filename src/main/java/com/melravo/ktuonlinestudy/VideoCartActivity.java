/*
 * Shows the signed-in user's video cart, lets them remove items, and pays for the whole cart
 * before recording the order. onCreate binds views and calls loadUserCart, whose reply fills the
 * shared videos list and builds the adapter. setTotalAmount then computes mTotalAmount and
 * attaches the adapter. Removing a row goes from onItemClick to removeFromCart, which deletes the
 * entry and recomputes the total. Placing an order starts an Instamojo payment for mTotalAmount,
 * and on payment success the listener joins the cart ids from videos and calls placeOrder. All
 * three server calls treat status 1 as success and status 3 as an expired session that clears
 * preferences and returns to login.
 */
package com.melravo.ktuonlinestudy;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melravo.ktuonlinestudy.adapter.CartAdapter;
import com.melravo.ktuonlinestudy.login.BaseActivity;
import com.melravo.ktuonlinestudy.login.LoginActivity;
import com.melravo.ktuonlinestudy.login.NetworkCheck;
import com.melravo.ktuonlinestudy.model.CartResult;
import com.melravo.ktuonlinestudy.model.GenericResponse;
import com.melravo.ktuonlinestudy.model.MyCart;
import com.melravo.ktuonlinestudy.network.APIClientBase;
import com.melravo.ktuonlinestudy.network.ApiCallRetrofit;
import com.melravo.ktuonlinestudy.util.RecylerViewItemClick;

import instamojo.library.InstamojoPay;
import instamojo.library.InstapayListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCartActivity extends BaseActivity implements RecylerViewItemClick {

    private Toolbar toolbar;
    @BindView(R.id.loading_progressbar)
    ProgressBar mLoadingProgressbar;
    @BindView(R.id.no_network_container)
    LinearLayout mNoNetworkContainer;
    @BindView(R.id.cart_recycler_view)
    RecyclerView mrecyclerView;
    /**
     * Holds the cart rows from the last successful load; it is null until then. The adapter is
     * built over this same list object, so removing an entry and notifying the adapter updates the
     * rows.
     */
    private ArrayList<CartResult> videos;
    private CartAdapter adapter;
    /**
     * Each request is kept in a field so onDestroy can cancel whichever ones have been created.
     */
    private Call<MyCart> call;
    private Call<GenericResponse> purchasecall;
    private Call<GenericResponse> removeCartcall;
    @BindView(R.id.total_amount)
    TextView mTotalTextView;
    /**
     * Sum of each row's discounted price, with each row rounded to two places. It is 0 until
     * setTotalAmount runs, and it is read both when the payment starts and when the order is
     * placed.
     */
    private double mTotalAmount;
    @BindView(R.id.no_records_container)
    LinearLayout mNoRecordsContainer;
    @BindView(R.id.txt_no_records)
    TextView mNoRecordsTxt;
    @BindView(R.id.button_container)
    RelativeLayout mButtonsContainer;
    private Unbinder mUnBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.my_cart);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, and both
        // exist only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        // Must run after setContentView and before any annotated field is used, because the
        // recycler setup and loadUserCart below both touch bound views.
        mUnBinder = ButterKnife.bind(this);
        mrecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mrecyclerView.setLayoutManager(mLayoutManager);
        mrecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        loadUserCart();
    }


    @OnClick({R.id.btn_retry, R.id.txt_place_order})
    public void onClick(View view) {
        // The retry button and the place-order text share this handler, and the view id picks the
        // action.
        switch (view.getId()) {
            case R.id.btn_retry:
                loadUserCart();
                break;
            case R.id.txt_place_order:
                String phone = mPreferencesManager.getStringValue(getString(R.string.phone));
                String email = mPreferencesManager.getStringValue(getString(R.string.email));
                String name = mPreferencesManager.getStringValue(getString(R.string.name));
                // The amount is the raw double as text, so a total of 450 is sent as "450.0".
                callInstamojoPay(email, phone, String.valueOf(mTotalAmount), "Video Purchase", name);
                break;
        }
    }

    /**
     * Sends no request when offline and only reveals the no-network container. Otherwise it hides
     * both error containers, shows progress and asks for the stored user's cart. A non-empty list
     * fills the screen. An empty list or any status other than 1 or 3 shows the empty-cart text
     * and hides the buttons. A null body shows the server-error text. A transport failure only
     * shows a toast.
     */
    private void loadUserCart() {
        NetworkCheck mNetworkCheck = new NetworkCheck();
        if (mNetworkCheck.ConnectivityCheck(this)) {
            // progressbar visibility
            mLoadingProgressbar.setVisibility(View.VISIBLE);
            mNoNetworkContainer.setVisibility(View.GONE);
            mNoRecordsContainer.setVisibility(View.GONE);

            // Api call using retrofit
            APIClientBase mApiInstance = APIClientBase.getClient(this);
            final ApiCallRetrofit mApiCall = mApiInstance.create(ApiCallRetrofit.class);
            call = mApiCall.getMyCart(mPreferencesManager.getStringValue(getString(R.string.user_id)));
            call.enqueue(new Callback<MyCart>() {
                @Override
                public void onResponse(Call<MyCart> call, Response<MyCart> response) {
                    mLoadingProgressbar.setVisibility(View.GONE);
                    MyCart result = response.body();
                    if (result != null) {
                        if (result.getStatus() == 1) {
                            // The cast requires getResult to return an ArrayList, because videos
                            // is later modified by remove.
                            videos = (ArrayList<CartResult>) result.getResult();
                            if (videos.size() > 0) {
                                // The adapter is attached inside setTotalAmount, so the rows
                                // appear together with the computed total.
                                adapter = new CartAdapter(VideoCartActivity.this, videos, getString(R.string.my_cart), VideoCartActivity.this);
                                setTotalAmount();
                            } else {
                                // empty
                                mNoRecordsContainer.setVisibility(View.VISIBLE);
                                mNoRecordsTxt.setText(getString(R.string.cart_is_empty));
                                mButtonsContainer.setVisibility(View.GONE);
                                mNoRecordsContainer.setVisibility(View.VISIBLE);
                            }
                        } else if (result.getStatus() == 3) {
                            // Falls back to the invalid-session text when the server sends no
                            // message. CLEAR_TASK with NEW_TASK empties the back stack, so Back
                            // cannot return to the cart after login is shown.
                            mUtils.showToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.invalid_session) : result.getMessage());
                            mPreferencesManager.clear();
                            Intent intent = new Intent(VideoCartActivity.this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            mNoRecordsContainer.setVisibility(View.VISIBLE);
                            mNoRecordsTxt.setText(getString(R.string.cart_is_empty));
                            mButtonsContainer.setVisibility(View.GONE);
                            mNoRecordsContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Null value response
                        mNoRecordsContainer.setVisibility(View.VISIBLE);
                        mNoRecordsTxt.setText(getString(R.string.server_error));
                        mButtonsContainer.setVisibility(View.GONE);
                        mNoRecordsContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<MyCart> call, Throwable t) {
                    mLoadingProgressbar.setVisibility(View.GONE);
                    // Uses a generic failure text when the throwable carries no message.
                    mUtils.showToast(TextUtils.isEmpty(t.getMessage()) ? getString(R.string.failure_response) : t.getMessage());
                }
            });
        } else {
            // Network unavailable
            mLoadingProgressbar.setVisibility(View.GONE);
            mNoNetworkContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recomputes the total from scratch; the reset to 0 matters because this also runs after each
     * removal. Each row's amount and discount must be numeric strings, or Double.valueOf throws.
     * Example: amount "99.99" with discount "15" gives 99.99 - 14.9985 = 84.9915, which rounds to
     * 84.99 and is added to the sum.
     */
    private void setTotalAmount() {
        mTotalAmount = 0;
        for (CartResult cartResult : videos) {
            String price = cartResult.getAmount();
            String discount = cartResult.getDiscount();
            double amt = Double.valueOf(price);
            double discountedPrice = round((amt - (amt * Double.valueOf(discount)) / 100), 2);
            mTotalAmount += discountedPrice;
        }
        mrecyclerView.setAdapter(adapter);
        // format value, concatenate currency and set total amount
        String format = String.format("%.2f", mTotalAmount);
        mTotalTextView.setText("Total Amount : ".concat("\u20b9 ").concat(format));
    }

    /**
     * Scales by 10^places, rounds to the nearest whole number and scales back; a negative places
     * value is rejected. Example with places 2: 33.3333 becomes 3333.33, which Math.round turns
     * into 3333, returned as 33.33.
     */
    public double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    @Override
    public void onItemClick(Bundle extras) {
        // The extras carry the clicked row index under the key stored in R.string.id. The same
        // index picks the cart id here and the row to delete once the server confirms.
        int position = extras.getInt(getString(R.string.id));
        String cartId = videos.get(position).getCartId();
        removeFromCart(position, cartId);
    }

    /**
     * Uses the same connectivity gate as loadUserCart. position is final so the callback removes
     * the row that was clicked. On success it either recomputes the total or, when the cart is now
     * empty, switches to the empty-cart state. Any other status, a null body or a failure leaves
     * the list unchanged and only shows a toast.
     */
    private void removeFromCart(final int position, String cartId) {
        NetworkCheck mNetworkCheck = new NetworkCheck();
        if (mNetworkCheck.ConnectivityCheck(this)) {
            mLoadingProgressbar.setVisibility(View.VISIBLE);
            mNoNetworkContainer.setVisibility(View.GONE);

            // Api call using retrofit
            APIClientBase apiInstance = APIClientBase.getClient(this);
            final ApiCallRetrofit apiCall = apiInstance.create(ApiCallRetrofit.class);
            removeCartcall = apiCall.removeCart(mPreferencesManager.getStringValue(getString(R.string.user_id)), String.valueOf(cartId));
            removeCartcall.enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    mLoadingProgressbar.setVisibility(View.GONE);
                    GenericResponse result = response.body();
                    if (result != null) {
                        if (result.getStatus() == 1) {
                            videos.remove(position);
                            adapter.notifyDataSetChanged();
                            if (videos.size() > 0) {
                                setTotalAmount();
                            } else {
                                mButtonsContainer.setVisibility(View.GONE);
                                // Slides the already hidden button container down by its own
                                // height.
                                mButtonsContainer.animate().translationY(mButtonsContainer.getHeight());
                                mNoRecordsContainer.setVisibility(View.VISIBLE);
                                mNoRecordsTxt.setText(getString(R.string.cart_is_empty));
                            }
                        } else if (result.getStatus() == 3) {
                            mUtils.showToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.invalid_session) : result.getMessage());
                            mPreferencesManager.clear();
                            Intent intent = new Intent(VideoCartActivity.this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            mUtils.showToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.server_error) : result.getMessage());
                        }
                    } else {
                        // Null value response
                        mUtils.showToast(getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(Call<GenericResponse> call, Throwable t) {
                    mLoadingProgressbar.setVisibility(View.GONE);
                    mUtils.showToast(TextUtils.isEmpty(t.getMessage()) ? getString(R.string.failure_response) : t.getMessage());
                }
            });
        } else {
            // Network unavailable
            mLoadingProgressbar.setVisibility(View.GONE);
            mNoNetworkContainer.setVisibility(View.VISIBLE);
        }
    }

    private void callInstamojoPay(String email, String phone, String amount, String purpose, String buyername) {
        final InstamojoPay instamojoPay = new InstamojoPay();
        // Registers the payment object as a receiver for the library's broadcast action before the
        // payment starts.
        registerReceiver(instamojoPay, new IntentFilter("ai.devsupport.instamojo"));
        JSONObject pay = new JSONObject();
        // A JSONException is only logged, so the payment still starts with whatever keys were
        // added before it. send_sms and send_email are false, so Instamojo itself sends no SMS or
        // email receipt.
        try {
            pay.put("email", email);
            pay.put("phone", phone);
            pay.put("purpose", purpose);
            pay.put("amount", amount);
            pay.put("name", buyername);
            pay.put("send_sms", false);
            pay.put("send_email", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Must come before start, because start receives the listener field and the field is only
        // assigned here.
        initListener();
        instamojoPay.start(this, pay, listener);
    }

    /**
     * Replaced with a fresh listener on every payment attempt.
     */
    InstapayListener listener;

    /**
     * Builds the callbacks for the payment: success parses the reply and records the order,
     * failure shows the reason in a toast.
     */
    private void initListener() {
        listener = new InstapayListener() {
            @Override
            public void onSuccess(String response) {
                Toast.makeText(getApplicationContext(), "Payment successful", Toast.LENGTH_LONG).show();
                // response is a ':'-separated list of key=value parts
                String[] spltResponse = response.split(":");
                // Parts 1, 3 and 4 supply the payment id, the value passed as depotId, and the
                // status. Each keeps only the text after its first '=', so "id=abc" yields "abc".
                // A part with no '=' is kept whole, because indexOf returns -1 and the substring
                // starts at 0.
                String paymentId = spltResponse[1];
                paymentId = paymentId.substring((paymentId.indexOf("=") + 1), paymentId.length());
                String depotId = spltResponse[3];
                depotId = depotId.substring(depotId.indexOf("=") + 1, depotId.length());

                String status = spltResponse[4];
                status = status.substring(status.indexOf("=") + 1, status.length());

                String userId = mPreferencesManager.getStringValue(getString(R.string.user_id));
                // Joins every cart id with a trailing comma, then cuts from the last comma: ids 4
                // and 9 give "4,9," and then "4,9".
                StringBuilder cartIds = new StringBuilder();
                for (CartResult cart : videos) {
                    cartIds.append(cart.getCartId()).append(",");
                }
                String cartIdString = cartIds.toString();
                cartIdString = cartIdString.substring(0, cartIdString.lastIndexOf(","));
                // The total is sent unformatted, for example "534.99" or "450.0", unlike the
                // two-decimal label.
                placeOrder(userId, paymentId, depotId, status, cartIdString, String.valueOf(mTotalAmount));
            }

            @Override
            public void onFailure(int code, String reason) {
                Toast.makeText(getApplicationContext(), "Failed: " + reason, Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * Records the paid cart on the server with the fixed type "Video", behind the same
     * connectivity gate and status handling as the other calls. On success it opens MainActivity
     * with showmy_subject set to true on a cleared task, with no transition animation, and
     * finishes this screen.
     */
    private void placeOrder(String userId, String paymentId, String depotId, String status, String cartIdString, String totalAmount) {
        NetworkCheck mNetworkCheck = new NetworkCheck();
        if (mNetworkCheck.ConnectivityCheck(this)) {
            // progressbar visibility
            mLoadingProgressbar.setVisibility(View.VISIBLE);
            mNoNetworkContainer.setVisibility(View.GONE);

            // Api call using retrofit
            APIClientBase mApiInstance = APIClientBase.getClient(this);
            final ApiCallRetrofit mApiCall = mApiInstance.create(ApiCallRetrofit.class);
            purchasecall = mApiCall.placeOrder(userId, paymentId, depotId, status, cartIdString, totalAmount, "Video");
            purchasecall.enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    mLoadingProgressbar.setVisibility(View.GONE);
                    GenericResponse result = response.body();
                    if (result != null) {
                        if (result.getStatus() == 1) {
                            Intent intent = new Intent(VideoCartActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("showmy_subject", true);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                            mUtils.showToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.pruchase_successful) : result.getMessage());
                        } else if (result.getStatus() == 3) {
                            mUtils.showToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.invalid_session) : result.getMessage());
                            mPreferencesManager.clear();
                            Intent intent = new Intent(VideoCartActivity.this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            mUtils.showToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.server_error) : result.getMessage());
                        }
                    } else {
                        // Null value response
                        mUtils.showToast(getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(Call<GenericResponse> call, Throwable t) {
                    mLoadingProgressbar.setVisibility(View.GONE);
                    mUtils.showToast(TextUtils.isEmpty(t.getMessage()) ? getString(R.string.failure_response) : t.getMessage());
                }
            });
        } else {
            // Network unavailable
            mLoadingProgressbar.setVisibility(View.GONE);
            mNoNetworkContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels each request that was created and is not already cancelled; a field stays null
        // if its action never ran.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        if (purchasecall != null && !purchasecall.isCanceled()) {
            purchasecall.cancel();
        }
        if (removeCartcall != null && !removeCartcall.isCanceled()) {
            removeCartcall.cancel();
        }
    }
}
