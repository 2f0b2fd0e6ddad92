/*
 * Loads the signed-in user's subject cart from the server, lists it, and sums each item's
 * discounted price into mTotalAmount, the figure both the screen and the payment use. Removing a
 * row asks the server first, and only then drops it from the shared subjects list and recomputes
 * the total. Placing an order starts an InstamojoPay payment; its success callback joins every
 * cart id and sends them with the payment details to placeOrder, which on success reopens
 * MainActivity. A response with status 3 from any of the three requests ends the session through
 * logout, and onDestroy cancels the three Retrofit calls kept in fields.
 */
package com.melravo.ktuonlinestudy;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

import com.melravo.ktuonlinestudy.adapter.SubjectCartAdapter;
import com.melravo.ktuonlinestudy.login.BaseActivity;
import com.melravo.ktuonlinestudy.login.LoginActivity;
import com.melravo.ktuonlinestudy.login.NetworkCheck;
import com.melravo.ktuonlinestudy.model.GenericResponse;
import com.melravo.ktuonlinestudy.model.SubjectCart;
import com.melravo.ktuonlinestudy.model.SubjectCartResult;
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

/**
 * The subject twin of VideoCartActivity: the user's subject cart, removal, total, and the order
 * through the payment service with item type "Subject".
 */
public class SubjectCartActivity extends BaseActivity implements RecylerViewItemClick {

    /**
     * Shown while a request runs, and hidden again in every callback and in every offline branch.
     */
    ProgressBar mLoadingProgressbar;
    /**
     * Alternative panels: one for no connectivity, with a retry button, and one for an empty cart
     * or a server error.
     */
    LinearLayout mNoNetworkContainer, mNoRecordsContainer;
    RecyclerView mrecyclerView;
    TextView mTotalTextView, mNoRecordsTxt;
    RelativeLayout mButtonsContainer;
    /**
     * Cart rows from the last successful load, passed to SubjectCartAdapter; removals edit this
     * same list before notifyDataSetChanged, and the payment callback reads it for the cart ids.
     */
    private ArrayList<SubjectCartResult> subjects;
    private SubjectCartAdapter adapter;
    /**
     * Kept in fields so onDestroy can cancel them.
     */
    private Call<SubjectCart> call;
    private Call<GenericResponse> purchasecall;
    private Call<GenericResponse> removeCartcall;
    /**
     * Sum of the discounted, two-decimal item prices; it is 0 until setTotalAmount runs and is
     * sent both as the payment amount and as the order total.
     */
    private double mTotalAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.my_cart);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // setStatusBarColor only takes effect when the window draws system bar backgrounds, so
        // this flag is set first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        mLoadingProgressbar = findViewById(R.id.loading_progressbar);
        mNoNetworkContainer = findViewById(R.id.no_network_container);
        mrecyclerView = findViewById(R.id.cart_recycler_view);
        mTotalTextView = findViewById(R.id.total_amount);
        mNoRecordsContainer = findViewById(R.id.no_records_container);
        mNoRecordsTxt = findViewById(R.id.txt_no_records);
        mButtonsContainer = findViewById(R.id.button_container);
        findViewById(R.id.btn_retry).setOnClickListener(v -> loadUserCart());
        // Reads the contact details saved in preferences and starts a payment for the current
        // total; String.valueOf turns a total of 450 into "450.0".
        findViewById(R.id.txt_place_order).setOnClickListener(v -> {
            String phone = mPreferencesManager.getStringValue(getString(R.string.phone));
            String email = mPreferencesManager.getStringValue(getString(R.string.email));
            String name = mPreferencesManager.getStringValue(getString(R.string.name));
            callInstamojoPay(email, phone, String.valueOf(mTotalAmount), "Subject Purchase", name);
        });

        // Declares that content changes do not alter the RecyclerView's own size.
        mrecyclerView.setHasFixedSize(true);
        mrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mrecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // First load; the retry button reruns the same method.
        loadUserCart();
    }

    /**
     * Fetches the cart for the stored user id. Status 1 with at least one row fills the list and
     * status 3 signs out. A null body, or any other status including 1 with no rows, shows a
     * message in the no-records panel instead. When offline it shows the no-network panel and
     * sends nothing.
     */
    private void loadUserCart() {
        NetworkCheck mNetworkCheck = new NetworkCheck();
        if (mNetworkCheck.ConnectivityCheck(this)) {
            mLoadingProgressbar.setVisibility(View.VISIBLE);
            mNoNetworkContainer.setVisibility(View.GONE);
            mNoRecordsContainer.setVisibility(View.GONE);

            ApiCallRetrofit mApiCall = APIClientBase.getClient(this).create(ApiCallRetrofit.class);
            call = mApiCall.getSubjectCart(mPreferencesManager.getStringValue(getString(R.string.user_id)));
            call.enqueue(new Callback<SubjectCart>() {
                @Override
                public void onResponse(Call<SubjectCart> call, Response<SubjectCart> response) {
                    mLoadingProgressbar.setVisibility(View.GONE);
                    SubjectCart result = response.body();
                    if (result == null) {
                        showNoRecords(getString(R.string.server_error));
                    } else if (result.getStatus() == 1 && result.getResult().size() > 0) {
                        subjects = (ArrayList<SubjectCartResult>) result.getResult();
                        // The adapter is built before setTotalAmount, because that method is what
                        // attaches it to the RecyclerView.
                        adapter = new SubjectCartAdapter(SubjectCartActivity.this, subjects, getString(R.string.my_cart), SubjectCartActivity.this);
                        setTotalAmount();
                    } else if (result.getStatus() == 3) {
                        logout(result.getMessage());
                    } else {
                        showNoRecords(getString(R.string.cart_is_empty));
                    }
                }

                @Override
                public void onFailure(Call<SubjectCart> call, Throwable t) {
                    mLoadingProgressbar.setVisibility(View.GONE);
                    // A failure with no message falls back to R.string.failure_response; the
                    // panels stay as they were.
                    mUtils.showToast(TextUtils.isEmpty(t.getMessage()) ? getString(R.string.failure_response) : t.getMessage());
                }
            });
        } else {
            mLoadingProgressbar.setVisibility(View.GONE);
            mNoNetworkContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used for both an empty cart and a server error; only the message text differs.
     */
    private void showNoRecords(String message) {
        mButtonsContainer.setVisibility(View.GONE);
        mNoRecordsContainer.setVisibility(View.VISIBLE);
        mNoRecordsTxt.setText(message);
    }

    /**
     * Shows the server's message, or R.string.invalid_session when it is empty, wipes all stored
     * preferences, and opens LoginActivity as the root of a new task so Back cannot return to
     * screens of the old session.
     */
    private void logout(String message) {
        mUtils.showToast(TextUtils.isEmpty(message) ? getString(R.string.invalid_session) : message);
        mPreferencesManager.clear();
        Intent intent = new Intent(SubjectCartActivity.this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Recomputes from zero on each call, so repeated calls after removals do not double-count.
     * Each item adds amount minus amount×discount/100, rounded to two places before summing:
     * amount 500 with discount 10 gives 500 − 50 = 450.00, and a second item of 199.99 at discount
     * 0 makes the total ₹ 649.99. A non-numeric amount or discount makes Double.valueOf throw
     * NumberFormatException.
     */
    private void setTotalAmount() {
        mTotalAmount = 0;
        for (SubjectCartResult cartResult : subjects) {
            double amt = Double.valueOf(cartResult.getAmount());
            mTotalAmount += round((amt - (amt * Double.valueOf(cartResult.getDiscount())) / 100), 2);
        }
        // Because the adapter is attached here, every recompute also rebinds the list.
        mrecyclerView.setAdapter(adapter);
        // %.2f uses the default locale, so the decimal separator follows the device setting.
        String format = String.format("%.2f", mTotalAmount);
        mTotalTextView.setText("Total Amount : ".concat("\u20b9 ").concat(format));
    }

    /**
     * Scales by 10^places, rounds to the nearest whole number with halves going up, and scales
     * back: 12.3456 with places 2 becomes 1234.56, then 1235, then 12.35. A negative places is
     * rejected with IllegalArgumentException.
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
        int position = extras.getInt(getString(R.string.id));
        removeFromCart(position, subjects.get(position).getCartId());
    }

    /**
     * The row leaves subjects only after the server answers status 1; the total is then
     * recomputed, or the empty-cart panel is shown if that was the last row. Other statuses leave
     * the list untouched and show the server's message or R.string.server_error.
     */
    private void removeFromCart(final int position, String cartId) {
        NetworkCheck mNetworkCheck = new NetworkCheck();
        if (mNetworkCheck.ConnectivityCheck(this)) {
            mLoadingProgressbar.setVisibility(View.VISIBLE);
            mNoNetworkContainer.setVisibility(View.GONE);

            ApiCallRetrofit apiCall = APIClientBase.getClient(this).create(ApiCallRetrofit.class);
            removeCartcall = apiCall.removeCart(mPreferencesManager.getStringValue(getString(R.string.user_id)), cartId);
            removeCartcall.enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    mLoadingProgressbar.setVisibility(View.GONE);
                    GenericResponse result = response.body();
                    if (result == null) {
                        mUtils.showToast(getString(R.string.server_error));
                    } else if (result.getStatus() == 1) {
                        subjects.remove(position);
                        adapter.notifyDataSetChanged();
                        if (subjects.size() > 0) setTotalAmount();
                        else showNoRecords(getString(R.string.cart_is_empty));
                    } else if (result.getStatus() == 3) {
                        logout(result.getMessage());
                    } else {
                        mUtils.showToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.server_error) : result.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<GenericResponse> call, Throwable t) {
                    mLoadingProgressbar.setVisibility(View.GONE);
                    mUtils.showToast(TextUtils.isEmpty(t.getMessage()) ? getString(R.string.failure_response) : t.getMessage());
                }
            });
        } else {
            mLoadingProgressbar.setVisibility(View.GONE);
            mNoNetworkContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates a new InstamojoPay for each payment and registers it as a receiver for the given
     * intent action. It then builds the JSON request with the contact details, purpose and amount,
     * with SMS and email notices turned off.
     */
    private void callInstamojoPay(String email, String phone, String amount, String purpose, String buyername) {
        final InstamojoPay instamojoPay = new InstamojoPay();
        registerReceiver(instamojoPay, new IntentFilter("ai.devsupport.instamojo"));
        JSONObject pay = new JSONObject();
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
        // The listener must exist before start receives it; initListener replaces it on each
        // payment.
        initListener();
        instamojoPay.start(this, pay, listener);
    }

    /**
     * Payment callback, rebuilt by initListener before every payment start.
     */
    InstapayListener listener;

    private void initListener() {
        listener = new InstapayListener() {
            @Override
            public void onSuccess(String response) {
                Toast.makeText(getApplicationContext(), "Payment successful", Toast.LENGTH_LONG).show();
                // response is a ':'-separated list of key=value parts
                String[] spltResponse = response.split(":");
                // Each field is the text after the first '=' in parts 1, 3 and 4: a part k=v
                // yields v, and a part with no '=' gives indexOf −1, so the whole part is kept.
                String paymentId = spltResponse[1].substring(spltResponse[1].indexOf("=") + 1);
                String depotId = spltResponse[3].substring(spltResponse[3].indexOf("=") + 1);
                String status = spltResponse[4].substring(spltResponse[4].indexOf("=") + 1);

                // Joins the cart ids of every row still in subjects with commas and no trailing
                // separator: ids 4 and 7 give "4,7".
                StringBuilder cartIds = new StringBuilder();
                for (SubjectCartResult cart : subjects) {
                    if (cartIds.length() > 0) cartIds.append(",");
                    cartIds.append(cart.getCartId());
                }
                placeOrder(mPreferencesManager.getStringValue(getString(R.string.user_id)), paymentId, depotId, status, cartIds.toString(), String.valueOf(mTotalAmount));
            }

            @Override
            public void onFailure(int code, String reason) {
                // A failed payment only shows the reason; no order is sent and the cart stays as
                // it is.
                Toast.makeText(getApplicationContext(), "Failed: " + reason, Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * Records the purchase on the server with item type "Subject". On status 1 it reopens
     * MainActivity as a fresh task with showmy_subject set, without a transition animation, and
     * closes this screen.
     */
    private void placeOrder(String userId, String paymentId, String depotId, String status, String cartIdString, String totalAmount) {
        NetworkCheck mNetworkCheck = new NetworkCheck();
        if (mNetworkCheck.ConnectivityCheck(this)) {
            mLoadingProgressbar.setVisibility(View.VISIBLE);
            mNoNetworkContainer.setVisibility(View.GONE);

            ApiCallRetrofit mApiCall = APIClientBase.getClient(this).create(ApiCallRetrofit.class);
            purchasecall = mApiCall.placeOrder(userId, paymentId, depotId, status, cartIdString, totalAmount, "Subject");
            purchasecall.enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    mLoadingProgressbar.setVisibility(View.GONE);
                    GenericResponse result = response.body();
                    if (result == null) {
                        mUtils.showToast(getString(R.string.server_error));
                    } else if (result.getStatus() == 1) {
                        Intent intent = new Intent(SubjectCartActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("showmy_subject", true);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();
                        // Falls back to R.string.pruchase_successful when the server sends no
                        // message.
                        mUtils.showToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.pruchase_successful) : result.getMessage());
                    } else if (result.getStatus() == 3) {
                        logout(result.getMessage());
                    } else {
                        mUtils.showToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.server_error) : result.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<GenericResponse> call, Throwable t) {
                    mLoadingProgressbar.setVisibility(View.GONE);
                    mUtils.showToast(TextUtils.isEmpty(t.getMessage()) ? getString(R.string.failure_response) : t.getMessage());
                }
            });
        } else {
            mLoadingProgressbar.setVisibility(View.GONE);
            mNoNetworkContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels each of the three calls that was started and is not already cancelled; a call
        // that was never made is still null and is skipped.
        super.onDestroy();
        if (call != null && !call.isCanceled()) call.cancel();
        if (purchasecall != null && !purchasecall.isCanceled()) purchasecall.cancel();
        if (removeCartcall != null && !removeCartcall.isCanceled()) removeCartcall.cancel();
    }
}
