/*
 * Base screen for the app's activities. onCreate sets up shared helpers (Utils, the
 * ApplicationDatabase instance, PreferencesManager) and one reusable ProgressDialog, which
 * subclasses show, retitle and dismiss through the progress methods. It also provides runtime
 * permission checks, a back-navigation animation and a home menu whose cart item opens one of two
 * cart screens, chosen by a stored preference. These fields are null until super.onCreate has run
 * in a subclass.
 */
package com.melravo.ktuonlinestudy.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.melravo.ktuonlinestudy.R;
import com.melravo.ktuonlinestudy.SplashActivity;
import com.melravo.ktuonlinestudy.SubjectCartActivity;
import com.melravo.ktuonlinestudy.VideoCartActivity;
import com.melravo.ktuonlinestudy.VideoViewActivity;
import com.melravo.ktuonlinestudy.database.ApplicationDatabase;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

    /**
     * Request code that can be passed as permissionType when asking for storage access. It comes
     * back as requestCode in onRequestPermissionsResult.
     */
    public static final int PERMISSION_STORAGE_TO_DOWNLOAD = 1;

    protected PreferencesManager mPreferencesManager;

    public ApplicationDatabase applicationDatabase;

    public ProgressDialog mLoadingProgress;
    protected Utils mUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUtils = new Utils(this);
        applicationDatabase = ApplicationDatabase.getInstance(this);

        mPreferencesManager = new PreferencesManager(BaseActivity.this);

        mLoadingProgress = new ProgressDialog(BaseActivity.this);
        // The dialog is not cancelable unless showProgress asks for it, so the back key cannot
        // hide it while work runs. It stays up until dismissProgressMessage is called.
        mLoadingProgress.setCancelable(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the closing screen slides out to the right, the reverse of the
        // animation used when a cart screen is opened.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    public void showProgress(String progressMessage) {
        mLoadingProgress.setMessage(progressMessage);
        mLoadingProgress.show();
    }

    public void showProgress(String progressMessage, boolean isCancelable) {
        mLoadingProgress.setMessage(progressMessage);
        // The cancelable setting stays on the shared dialog, so a later showProgress(String) call
        // keeps whatever value was set here.
        mLoadingProgress.setCancelable(isCancelable);
        mLoadingProgress.show();
    }

    public void changeProgressMessage(String progressMessage) {
        // Updates the text of the dialog if it is showing; otherwise it opens the dialog with the
        // new text.
        if (mLoadingProgress != null && mLoadingProgress.isShowing())
            mLoadingProgress.setMessage(progressMessage);
        else
            showProgress(progressMessage);
    }

    public void dismissProgressMessage() {
        if (mLoadingProgress != null && mLoadingProgress.isShowing())
            mLoadingProgress.dismiss();
    }

    /**
     * Collects only the permissions not yet granted and requests them in one batch, with
     * permissionType as the request code. Returns true when all are already granted. False means a
     * request is pending and the answer arrives in onRequestPermissionsResult. Example: for two
     * permissions with one already granted, only the other is requested and the method returns
     * false.
     */
    protected boolean checkRuntimePermission(List<String> requestPermission, int permissionType) {
        List<String> permissionRequestlist = new ArrayList<>();
        for (String permission : requestPermission) {
            addPermission(permissionRequestlist, permission);
        }

        if (permissionRequestlist.size() > 0) {
            requestPermissions(permissionRequestlist.toArray(new String[permissionRequestlist.size()]), permissionType);
            return false;
        }
        return true;
    }

    private boolean addPermission(List<String> permissionRequestList, String permission) {
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionRequestList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    /**
     * Returns true only when the array is non-empty and every entry is PERMISSION_GRANTED. An
     * empty array returns false because granted is never set.
     */
    protected boolean checkPermissionResult(int[] grantResults) {
        boolean granted = false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            granted = true;
        }
        return granted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The listed screens get no home menu items. Returning true still displays the options
        // menu for them, which is then empty.
        if (!(this instanceof SplashActivity) && !(this instanceof VideoCartActivity) &&
                !(this instanceof SubjectCartActivity) && !(this instanceof LoginActivity) &&
                !(this instanceof RegisterActivity) && !(this instanceof VideoViewActivity)) {
            getMenuInflater().inflate(R.menu.home_menu, menu);

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_mycart:
                // A stored value of "1", in any letter case, opens the subject cart; any other
                // value opens the video cart.
                if (mPreferencesManager.getStringValue(getString(R.string.include_semester)).equalsIgnoreCase("1")) {
                    startActivity(new Intent(this, SubjectCartActivity.class));
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                } else {
                    startActivity(new Intent(this, VideoCartActivity.class));
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
