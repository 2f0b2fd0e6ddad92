/*
 * Loads the scheme, department and semester lists for the subject browser and opens
 * SubjectListActivity with the chosen ids. onCreateView wires the button and starts
 * fetchSearchParameters. That method checks connectivity, waits for the Firebase messaging token
 * and sends it with the stored user id in one Retrofit call. A status 1 reply fills the three
 * spinners, each led by a "-1" placeholder; status 3 ends the session. The call is kept in a field
 * so onDetach can cancel it.
 */
package com.melravo.ktuonlinestudy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.google.firebase.messaging.FirebaseMessaging;
import com.melravo.ktuonlinestudy.adapter.DepartmentAdapter;
import com.melravo.ktuonlinestudy.adapter.SchemeAdapter;
import com.melravo.ktuonlinestudy.adapter.SemesterAdapter;
import com.melravo.ktuonlinestudy.login.BaseFragment;
import com.melravo.ktuonlinestudy.login.LoginActivity;
import com.melravo.ktuonlinestudy.login.NetworkCheck;
import com.melravo.ktuonlinestudy.model.Department;
import com.melravo.ktuonlinestudy.model.KScheme;
import com.melravo.ktuonlinestudy.model.Semester;
import com.melravo.ktuonlinestudy.network.APIClientBase;
import com.melravo.ktuonlinestudy.network.ApiCallRetrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subject-mode home: the scheme, department and semester choices, filled from the server, open the
 * matching subject list.
 */
public class HomeFragment extends BaseFragment {

    private Spinner spinnerScheme, spinnerDepartment, spinnerSemester;
    /**
     * Stays null until the token arrives and the request is built; onDetach checks for that.
     */
    private Call<KTU_SearchResponse> call;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mContext = getActivity();
        spinnerScheme = view.findViewById(R.id.spinner_scheme);
        spinnerDepartment = view.findViewById(R.id.spinner_department);
        spinnerSemester = view.findViewById(R.id.spinner_semester);
        view.findViewById(R.id.btn_show_subjects).setOnClickListener(v -> showSubjects());
        fetchSearchParameters();
        return view;
    }

    private void fetchSearchParameters() {
        // With no connection only a toast is shown; the spinners stay without adapters, and
        // nothing retries.
        if (!new NetworkCheck().ConnectivityCheck(mContext)) {
            mUtils.showToast(getString(R.string.no_network));
            return;
        }
        // The Retrofit call is created only inside the token's success listener. A failed token
        // lookup therefore sends no request and shows no message.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            // The token may arrive after the user has left this screen.
            if (!isAdded()) return;
            // The server receives both the stored user id and the messaging token in the same
            // request.
            call = APIClientBase.getClient(mContext).create(ApiCallRetrofit.class).fetchParameters(mPreferencesManager.getStringValue(getString(R.string.user_id)), token);
            call.enqueue(new Callback<KTU_SearchResponse>() {
                @Override
                public void onResponse(Call<KTU_SearchResponse> call, Response<KTU_SearchResponse> response) {
                    // Retrofit gives a null body for a non-2xx HTTP status, and that case is
                    // reported as a server error.
                    KTU_SearchResponse mResponse = response.body();
                    if (mResponse == null) {
                        mUtils.showToast(getString(R.string.server_error));
                    } else if (mResponse.getStatus() == 1) {
                        // Each list starts with a "-1" entry that showSubjects refuses.
                        SchemeAdapter schemeAdapter = new SchemeAdapter(mContext);
                        schemeAdapter.add(new KScheme("-1", "<-- Select Scheme -->", "0"));
                        schemeAdapter.addAll(mResponse.getData().getScheme());
                        spinnerScheme.setAdapter(schemeAdapter);

                        DepartmentAdapter departmentAdapter = new DepartmentAdapter(mContext);
                        departmentAdapter.add(new Department("-1", "<-- Select Department -->"));
                        departmentAdapter.addAll(mResponse.getData().getDepartment());
                        spinnerDepartment.setAdapter(departmentAdapter);

                        SemesterAdapter semesterAdapter = new SemesterAdapter(mContext);
                        semesterAdapter.add(new Semester("-1", "<-- Select Semester -->"));
                        semesterAdapter.addAll(mResponse.getData().getSemester());
                        spinnerSemester.setAdapter(semesterAdapter);
                    } else if (mResponse.getStatus() == 3) {
                        mUtils.showToast(TextUtils.isEmpty(mResponse.getMessage()) ? getString(R.string.invalid_session) : mResponse.getMessage());
                        mPreferencesManager.clear();
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        // For any other status the server's message is shown, or the generic
                        // server error when the message is empty.
                        mUtils.showToast(TextUtils.isEmpty(mResponse.getMessage()) ? getString(R.string.server_error) : mResponse.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<KTU_SearchResponse> call, Throwable t) {
                    // A call cancelled by onDetach stays silent. Other failures show the exception
                    // message, or the failure_response text when that message is empty.
                    if (!call.isCanceled())
                        mUtils.showToast(TextUtils.isEmpty(t.getMessage()) ? getString(R.string.failure_response) : t.getMessage());
                }
            });
        });
    }

    /**
     * Opens SubjectListActivity with the three chosen ids, or tells the user a choice is missing.
     */
    private void showSubjects() {
        KScheme scheme = (KScheme) spinnerScheme.getSelectedItem();
        Department department = (Department) spinnerDepartment.getSelectedItem();
        Semester semester = (Semester) spinnerSemester.getSelectedItem();
        // A spinner that has no adapter yet, because the lists have not loaded, returns null from
        // getSelectedItem. The null checks catch this, as the "-1" checks catch the placeholder
        // rows.
        if (scheme == null || department == null || semester == null || scheme.getSchemeId().equals("-1")
                || department.getDepartmentId().equals("-1") || semester.getSemesterId().equals("-1")) {
            mUtils.showToast(getString(R.string.invalid_subject_selection));
            return;
        }
        Intent intent = new Intent(mContext, SubjectListActivity.class);
        // The extra keys are the values of string resources, so SubjectListActivity must read them
        // through the same resources.
        intent.putExtra(getString(R.string.select_scheme), scheme.getSchemeId());
        intent.putExtra(getString(R.string.select_department), department.getDepartmentId());
        intent.putExtra(getString(R.string.select_semester), semester.getSemesterId());
        startActivity(intent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling makes Retrofit call onFailure with isCanceled true, and the callback ignores
        // that case. Before the call exists, the isAdded check in the token listener covers a late
        // token.
        if (call != null && !call.isCanceled()) call.cancel();
    }
}
