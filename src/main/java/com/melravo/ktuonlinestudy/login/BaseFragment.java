/*
 * Base fragment that, once attached, holds a ProgressDialog, preference, utility and image helpers
 * built from the host context, and keeps the host as a FragmentInteraction listener. The progress
 * methods work like BaseActivity's. They need onAttach to have run first, because the dialog is
 * created there.
 */
package com.melravo.ktuonlinestudy.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    public ProgressDialog mLoadingProgress;

    public Button button;


    public PreferencesManager mPreferencesManager;
    public Context mContext = null;
    public ImageUtils mImageUtils;
    public FragmentInteraction mListener;
    public Utils mUtils;

    public void showProgress(String progressMessage) {
        mLoadingProgress.setMessage(progressMessage);
        mLoadingProgress.show();
    }

    public void showProgress(String progressMessage, boolean isCancelable) {
        mLoadingProgress.setMessage(progressMessage);
        mLoadingProgress.setCancelable(isCancelable);
        mLoadingProgress.show();
    }

    public void changeProgressMessage(String progressMessage) {
        if (mLoadingProgress != null && mLoadingProgress.isShowing())
            mLoadingProgress.setMessage(progressMessage);
        else
            showProgress(progressMessage);
    }

    public void dismissProgressMessage() {
        if (mLoadingProgress != null && mLoadingProgress.isShowing())
            mLoadingProgress.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.mContext = context;

        mLoadingProgress = new ProgressDialog(mContext);
        mLoadingProgress.setCancelable(false);

        mPreferencesManager = new PreferencesManager(mContext);

        mUtils = new Utils(mContext);

        mImageUtils = new ImageUtils(mContext);

        // The host activity must implement FragmentInteraction. Otherwise attaching fails with a
        // RuntimeException, so any activity that shows a subclass needs that interface.
        if (context instanceof FragmentInteraction) {
            mListener = (FragmentInteraction) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener on detach stops the fragment from keeping a reference to the
        // activity. Any code that uses mListener after detach sees null.
        mListener = null;
    }

    public void showToast(Context context, String message) {
        int duration = Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(context, message, duration);
        toast.show();
    }
}
