// Stand-in for the Instamojo payment library's InstamojoPay, whose payment service cannot be
// reached here. It takes no payment: start() always answers unpaid through onFailure.
package instamojo.library;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public class InstamojoPay extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void start(Activity activity, JSONObject pay, InstapayListener listener) {
        listener.onFailure(1, "Payment service unavailable");
    }
}
