/*
 * Lets a signed-in user view and edit their profile and upload a profile picture. On creation it
 * shows placeholder spinner entries, then fetchSearchParameters gets a Firebase messaging token
 * and asks the server for schemes, departments, colleges, semesters and the saved profile, filling
 * the form and preselecting the stored choices. The register button checks the fields in a fixed
 * order and sends an update through Retrofit; on success the chosen scheme id is saved and the
 * user goes to MainActivity. Tapping the avatar checks media permissions, opens a picker and
 * uploads the file in the ProfileImage task as a multipart POST with percentage progress. College
 * choices move as "name,location,code" strings shared by the items list, the college_name field
 * and register.
 */
package com.melravo.ktuonlinestudy;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.HttpEntity;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.HttpResponse;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.client.methods.HttpPost;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.conn.scheme.Scheme;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.conn.scheme.SchemeRegistry;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.conn.scheme.SocketFactory;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.impl.client.DefaultHttpClient;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.util.EntityUtils;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melravo.ktuonlinestudy.adapter.DepartmentAdapter;
import com.melravo.ktuonlinestudy.adapter.SchemeAdapter;
import com.melravo.ktuonlinestudy.adapter.SemesterAdapter;
import com.melravo.ktuonlinestudy.login.KTU_OnSpinerItemClick;
import com.melravo.ktuonlinestudy.login.LoginActivity;
import com.melravo.ktuonlinestudy.login.NetworkCheck;
import com.melravo.ktuonlinestudy.login.PreferencesManager;
import com.melravo.ktuonlinestudy.login.SpinnerDialog;
import com.melravo.ktuonlinestudy.model.CollegeItem;
import com.melravo.ktuonlinestudy.model.Department;
import com.melravo.ktuonlinestudy.model.KScheme;
import com.melravo.ktuonlinestudy.model.Semester;
import com.melravo.ktuonlinestudy.network.APIClientBase;
import com.melravo.ktuonlinestudy.network.ApiCallRetrofit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KTU_Profile extends AppCompatActivity {
    Button registerButton;
    EditText name, email, phone, college_name, type_college_name;
    ImageView imageView;
    public PreferencesManager mKTUPreferencesManager;
    ProgressBar registerProgress;
    ScrollView signupForm;
    Spinner spinnerScheme, spinnerDepartment, spinnerSemester;
    /**
     * Built in onCreate over the items list, which fetchSearchParameters fills later with
     * "name,location,code" strings.
     */
    SpinnerDialog college;
    int college_id;
    /**
     * Each entry has the form "name,location,code". The college click handler and register both
     * split these strings on commas, so the order of the three parts matters.
     */
    ArrayList<String> items = new ArrayList<>();
    /**
     * Keeps the most recent fetchParameters call, assigned only after the messaging token has
     * arrived.
     */
    private Call<KTU_SearchResponse> parametersCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // this flag has to be added first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        setContentView(R.layout.ktu_activity_profile);
        mKTUPreferencesManager = new PreferencesManager(KTU_Profile.this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is expected here;
        // requireNonNull fails fast if it is absent.
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayShowTitleEnabled(false);
        // Up navigation starts MainActivity explicitly instead of popping the back stack, then
        // calls finish so this screen does not stay behind it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent upIntent = new Intent(KTU_Profile.this, MainActivity.class);
                startActivity(upIntent);
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                finish();
            }
        });

        registerProgress = findViewById(R.id.signup_progress);
        signupForm = findViewById(R.id.signup_form);
        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        phone = findViewById(R.id.phone);
        spinnerScheme = findViewById(R.id.spinner_scheme);
        spinnerSemester = findViewById(R.id.spinner_semester);
        spinnerDepartment = findViewById(R.id.spinner_department);
        // The department spinner starts disabled. fetchSearchParameters can still set its
        // selection from code to show the saved department.
        spinnerDepartment.setEnabled(false);
        registerButton = findViewById(R.id.register_button);
        imageView = findViewById(R.id.profile);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkPermission asks for any missing permission and returns false right away.
                // The picker only opens on a later tap, once permission is already held.
                if (checkPermission()) {
                    Log.d("ppp", "yes");
                    Intent galleryIntent = new Intent();
                    galleryIntent.setType("image/*");
                    galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                    galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    // launchImageActivity is a field initializer, so it is registered while the
                    // activity is being constructed. registerForActivityResult requires
                    // registration before the activity is started.
                    launchImageActivity.launch(galleryIntent);
                } else {
                    Toast.makeText(KTU_Profile.this, "No Permission granted", Toast.LENGTH_SHORT).show();
                }
            }
        });

        college_name = findViewById(R.id.autoCompleteTextView1);
        type_college_name = findViewById(R.id.type_college_name);

        type_college_name.setVisibility(View.GONE);
        college = new SpinnerDialog(KTU_Profile.this, items, "Select College");
        college.setTitleColor(getResources().getColor(R.color.colorPrimary));
        college.setSearchIconColor(getResources().getColor(R.color.colorBlack));
        college.setSearchTextColor(getResources().getColor(R.color.colorBlack));
        college.setItemColor(getResources().getColor(R.color.colorBlack));
        college.setItemDividerColor(getResources().getColor(R.color.colorLightGray));
        college.setCloseColor(getResources().getColor(R.color.colorAccent));
        college_name.setOnClickListener(view -> college.showSpinnerDialog());
        college.bindOnSpinnerListener(new KTU_OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                college_name.setText(item);
                if ((item.substring(0, item.indexOf(","))).equals("none of below"))
                    type_college_name.setVisibility(View.VISIBLE);
                else type_college_name.setVisibility(View.GONE);
            }
        });
        college.setCancellable(true); // for cancellable
        college.setShowKeyboard(false);// don't open keyboard by default

        // Each spinner gets a placeholder with id "-1" so it is not empty before server data
        // arrives. register treats "-1" as no selection. The semester spinner gets no adapter
        // here, so its selected item stays null until the fetch succeeds.
        List<KScheme> sc = new ArrayList<>();
        SchemeAdapter schemeAdapter = new SchemeAdapter(KTU_Profile.this);
        spinnerScheme.setAdapter(schemeAdapter);
        schemeAdapter.clear();
        sc.add(0, new KScheme("-1", "<-- Select Scheme -->", "0"));
        schemeAdapter.addAll(sc);

        List<Department> dp = new ArrayList<>();
        DepartmentAdapter departmentAdapter = new DepartmentAdapter(KTU_Profile.this);
        spinnerDepartment.setAdapter(departmentAdapter);
        departmentAdapter.clear();
        dp.add(0, new Department("-1", "<-- Select Department -->"));
        departmentAdapter.addAll(dp);

        // On success this replaces the placeholder adapters set above with server data.
        fetchSearchParameters();

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }
        });
    }

    /**
     * Checks run as one else-if chain, so only the first failing field is reported. The order is
     * name, email, phone, scheme, department, college, then semester. The update is sent only when
     * every check passes and the network is available.
     */
    public void register() {
        // Reset errors.
        name.setError(null);
        email.setError(null);
        phone.setError(null);
        college_name.setError(null);
        type_college_name.setError(null);

        // Store values at the time of the update attempt.
        String nameE = name.getText().toString();
        String emailE = email.getText().toString();
        String phoneE = phone.getText().toString();
        // getSelectedItem returns null when the spinner has no adapter or no items. The null
        // checks below handle that case before any id is read.
        KScheme schemeid = (KScheme) spinnerScheme.getSelectedItem();
        Department departmentid = (Department) spinnerDepartment.getSelectedItem();
        Semester Semesterid = (Semester) spinnerSemester.getSelectedItem();

        // For example, "ABC College,Kochi,123" gives name "ABC College", location "Kochi" and code
        // "123". Missing parts become "". An empty field splits to a single "", which triggers the
        // "Please choose college" branch.
        String[] college = college_name.getText().toString().split(",");
        String college_named = college[0];
        String college_locationn = college.length > 1 ? college[1] : "";
        String college_codee = college.length > 2 ? college[2] : "";

        boolean cancel = false;
        View focusView = null;

        // Check for a valid Name.
        if (TextUtils.isEmpty(nameE)) {
            name.setError(getString(R.string.error_field_required));
            focusView = name;
            cancel = true;
        }
        // Check for a valid Email.
        else if (TextUtils.isEmpty(emailE)) {
            email.setError(getString(R.string.error_invalid_email));
            focusView = email;
            cancel = true;
        }
        // Check for a valid phone.
        else if (TextUtils.isEmpty(phoneE)) {
            phone.setError(getString(R.string.error_invalid_phone));
            focusView = phone;
            cancel = true;
        }
        //Check for a valid Scheme.
        else if (schemeid == null) {
            Toast.makeText(KTU_Profile.this, "Please select Scheme", Toast.LENGTH_SHORT).show();
            focusView = spinnerScheme;
            cancel = true;
        } else if (schemeid.getSchemeId().equalsIgnoreCase("-1")) {
            Toast.makeText(KTU_Profile.this, "Please select Scheme", Toast.LENGTH_SHORT).show();
            focusView = spinnerScheme;
            cancel = true;
        }
        //Check for a valid Department.
        else if (departmentid == null) {
            Toast.makeText(KTU_Profile.this, "Please select Department", Toast.LENGTH_SHORT).show();
            focusView = spinnerDepartment;
            cancel = true;
        } else if (departmentid.getDepartmentId().equalsIgnoreCase("-1")) {
            Toast.makeText(KTU_Profile.this, "Please select Department", Toast.LENGTH_SHORT).show();
            focusView = spinnerDepartment;
            cancel = true;
        } else if (college_named.isEmpty()) {
            Toast.makeText(KTU_Profile.this, "Please choose college", Toast.LENGTH_SHORT).show();
            cancel = true;
            focusView = college_name;
        } else if (college_named.equals("none of below") && type_college_name.getText().toString().isEmpty()) {
            type_college_name.setError("Enter your college name");
            focusView = type_college_name;
            cancel = true;
        }
        //Check for a valid Semester.
        else if (Semesterid == null) {
            Toast.makeText(KTU_Profile.this, "Please select Semester", Toast.LENGTH_SHORT).show();
            focusView = spinnerSemester;
            cancel = true;
        } else if (Semesterid.getSemesterId().equalsIgnoreCase("-1")) {
            Toast.makeText(KTU_Profile.this, "Please select Semester", Toast.LENGTH_SHORT).show();
            focusView = spinnerSemester;
            cancel = true;
        }

        // Every branch that sets cancel also sets focusView, so focusView is non-null here.
        if (cancel) {
            // There was an error; don't attempt the update and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // check network availability
            NetworkCheck mKTU_NetworkCheck = new NetworkCheck();
            if (mKTU_NetworkCheck.ConnectivityCheck(KTU_Profile.this)) {
                registerProgress.setVisibility(View.VISIBLE);
                ApiCallRetrofit apiCallRetrofit = APIClientBase.getClient(KTU_Profile.this).create(ApiCallRetrofit.class);
                // The text fields are read again here and still match the values checked above. An
                // empty free-text college field is sent as "none", so the server always receives a
                // value.
                apiCallRetrofit.updateProfile(name.getText().toString(), email.getText().toString(), phone.getText().toString(), schemeid.getSchemeId(), departmentid.getDepartmentId(), Semesterid.getSemesterId(), college_named, college_locationn, college_codee, type_college_name.getText().toString().isEmpty() ? "none" : type_college_name.getText().toString()).enqueue(new Callback<KTU_ProfileResponse>() {
                    @Override
                    public void onResponse(Call<KTU_ProfileResponse> call, Response<KTU_ProfileResponse> response) {
                        KTU_ProfileResponse responseBody = response.body();
                        // Only a non-null body counts as success. In that case the chosen scheme
                        // id is saved under the scheme_id preference key and the user returns to
                        // MainActivity. A null body just hides the progress bar.
                        if (responseBody != null) {
                            mKTUPreferencesManager.setStringValue(getString(R.string.scheme_id), schemeid.getSchemeId());
                            Toast.makeText(KTU_Profile.this, responseBody.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(KTU_Profile.this, MainActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                            finish();
                        }
                        registerProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<KTU_ProfileResponse> call, Throwable t) {
                        registerProgress.setVisibility(View.GONE);
                        t.printStackTrace();
                        Toast.makeText(KTU_Profile.this, !TextUtils.isEmpty(t.getMessage()) ? t.getMessage() : getString(R.string.failure_response), Toast.LENGTH_SHORT).show();
                    }
                });
            } else
                Toast.makeText(this, getString(R.string.network_msg), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Runs only when the picker returns RESULT_OK with data. KTU_ImageFilePath turns the returned
     * Uri into a file path, and that path is uploaded by a new ProfileImage task.
     */
    ActivityResultLauncher<Intent> launchImageActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult activityResult) {
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
                Intent resultData = activityResult.getData();
                if (resultData != null) {
                    String selectedImagePath = KTU_ImageFilePath.getPath(KTU_Profile.this, resultData.getData());
                    ProfileImage uploadTask = new ProfileImage(KTU_Profile.this, selectedImagePath, mKTUPreferencesManager);
                    uploadTask.execute();
                }
            }
        }
    });

    /**
     * Uploads the picked image as a multipart POST on a background thread and shows the upload
     * percentage in a dialog. It is an inner class so onPostExecute can start MainActivity and
     * finish the enclosing activity.
     */
    public class ProfileImage extends AsyncTask<Void, Integer, String> {
        Context context;
        String filePath;
        PreferencesManager KTUPreferencesManager;
        ProgressDialog progressDialog;
        TextView progressDialog_text;
        /**
         * Set to the full multipart length before the request runs. The progress listener divides
         * bytes sent by this value to get a percentage.
         */
        long totalSize = 0;

        public ProfileImage(Context context, String filePath, PreferencesManager KTUPreferencesManager) {
            this.context = context;
            this.filePath = filePath;
            this.KTUPreferencesManager = KTUPreferencesManager;
        }

        @Override
        protected void onPreExecute() {
            // Create progress screen
            progressDialog = ProgressDialog.show(context, null, null, true);
            progressDialog.setContentView(R.layout.ktu_progress_screen);
            progressDialog_text = progressDialog.findViewById(R.id.progress_text);
            progressDialog_text.setText("Uploading...");
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            // Update progress
            progressDialog_text.setText("Uploading..." + progress[0] + "%");
        }

        @Override
        public String doInBackground(Void... params) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = null;

            DefaultHttpClient httpclient = new DefaultHttpClient();
            // Uses the same base URL as the Retrofit client. The query parameter selects the image
            // upload action on the server.
            HttpPost httppost = new HttpPost(APIClientBase.BASE_URL + "authenticate.php?type=upload_image");

            try {
                KTU_AndroidMultiPartEntity entity = new KTU_AndroidMultiPartEntity(
                        new KTU_AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                                // Dividing by a float keeps the fraction. For example, 125000 of
                                // 500000 bytes gives 0.25 × 100 = 25, shown as "Uploading...25%".
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });
                File sourceFile = new File(filePath);
                // Adding file data to http body
                entity.addPart("profile", new FileBody(sourceFile));

                // The stored user id goes into the "id" part so the server can link the file to
                // this account.
                String user_id = KTUPreferencesManager.getStringValue(getString(R.string.user_id));

                // Extra parameters if you want to pass to server
                entity.addPart("id", new StringBody(user_id));

                // This must be read after both parts are added and before the request runs,
                // because the progress listener uses it during the transfer.
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);

                // Registers an https scheme on port 443, using the default SSL socket factory, in
                // this client's own scheme registry.
                SchemeRegistry schemeRegistry = httpclient.getConnectionManager().getSchemeRegistry();
                SocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
                schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));

                // Making server call
                HttpResponse r_response = httpclient.execute(httppost);

                HttpEntity r_entity = r_response.getEntity();

                // Only status 200 returns the response body. Any other status returns an error
                // text, and an IOException returns the exception's string. Neither of those is
                // JSON, so onPostExecute shows them as raw text.
                int statusCode = r_response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (IOException e) {
                e.printStackTrace();
                responseString = e.toString();
            }

            return responseString;

        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Log.d("Log", result);
            try {
                // Any JSON reply with a "message" key is treated as success and leads to
                // MainActivity. If the reply is not JSON or has no "message", a JSONException is
                // thrown and the raw result is shown as a toast.
                JSONObject response = new JSONObject(result);
                String message = response.getString("message");
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Intent in = new Intent(KTU_Profile.this, MainActivity.class);
                KTU_Profile.this.startActivity(in);
                KTU_Profile.this.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                KTU_Profile.this.finish();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, result, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // By default super.onBackPressed finishes this activity. MainActivity is still started
        // explicitly, with the slide animation, so back always lands there.
        super.onBackPressed();
        Intent upIntent = new Intent(KTU_Profile.this, MainActivity.class);
        startActivity(upIntent);
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        this.finish();
    }

    /**
     * The server request is sent only after FirebaseMessaging returns a token, because the token
     * is sent with the user id. The progress bar is shown before the token request and hidden in
     * the Retrofit callbacks.
     */
    public void fetchSearchParameters() {
        // check network availability
        NetworkCheck mKTU_NetworkCheck = new NetworkCheck();
        if (mKTU_NetworkCheck.ConnectivityCheck(KTU_Profile.this)) {
            registerProgress.setVisibility(View.VISIBLE);
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
                ApiCallRetrofit apiCallRetrofit = APIClientBase.getClient(KTU_Profile.this).create(ApiCallRetrofit.class);
                parametersCall = apiCallRetrofit.fetchParameters(mKTUPreferencesManager.getStringValue(getString(R.string.user_id)), token);
                parametersCall.enqueue(new Callback<KTU_SearchResponse>() {
                    @Override
                    public void onResponse(Call<KTU_SearchResponse> call, Response<KTU_SearchResponse> response) {
                        KTU_SearchResponse responseBody = response.body();
                        if (responseBody != null) {
                            // Status 1 fills the form. Status 3 is handled as an invalid session.
                            // Any other status shows the server's message, or a generic error when
                            // that message is empty.
                            if (responseBody.getStatus() == 1) {
                                List<KScheme> schemes = responseBody.getData().getScheme();
                                List<Department> departments = responseBody.getData().getDepartment();
                                List<CollegeItem> colleges = responseBody.getData().getCollegeItems();
                                List<Semester> semesters = responseBody.getData().getSemester();
                                List<KTU_ProfileModel> profile = responseBody.getData().getProfiles();

                                // The first profile entry supplies every value shown and
                                // preselected below.
                                name.setText(profile.get(0).getName());
                                email.setText(profile.get(0).getEmail());
                                phone.setText(profile.get(0).getPhone());
                                // Disk caching is turned off so a newly uploaded picture at the
                                // same URL is loaded again rather than taken from cache.
                                Glide.with(KTU_Profile.this).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).load(profile.get(0).getProfile()).into(imageView);

                                // A saved college id of 1 means the free-text college path. The
                                // field is shown with the stored text, and college_name is set to
                                // "none of below,0,0" so register's split yields that name with
                                // location and code "0".
                                if (profile.get(0).getCollege_id() == 1) {
                                    type_college_name.setVisibility(View.VISIBLE);
                                    type_college_name.setText(profile.get(0).getOther());
                                    college_name.setText("none of below,0,0");
                                } else {
                                    college_name.setText(profile.get(0).getCollege_name() + "," + profile.get(0).getCollege_location() + "," + profile.get(0).getCollege_code());
                                    type_college_name.setVisibility(View.GONE);
                                }

                                // Inserting the placeholder at index 0 of the server list keeps
                                // list indexes equal to spinner positions. The selection loops
                                // below depend on that.
                                SchemeAdapter schemeAdapter = new SchemeAdapter(KTU_Profile.this);
                                spinnerScheme.setAdapter(schemeAdapter);
                                schemeAdapter.clear();
                                schemes.add(0, new KScheme("-1", "<-- Select Scheme -->", "0"));
                                schemeAdapter.addAll(schemes);

                                DepartmentAdapter departmentAdapter = new DepartmentAdapter(KTU_Profile.this);
                                spinnerDepartment.setAdapter(departmentAdapter);
                                departmentAdapter.clear();
                                departments.add(0, new Department("-1", "<-- Select Department -->"));
                                departmentAdapter.addAll(departments);

                                // The loop bound comes from the count field of the first college
                                // entry, not from the list size. Each college becomes one
                                // "name,location,code" string for the search dialog.
                                for (int loopVar = 0; loopVar < Integer.parseInt(colleges.get(0).getCount()); loopVar++)
                                    items.add(colleges.get(loopVar).getName() + "," + colleges.get(loopVar).getLocation() + "," + colleges.get(loopVar).getCode());

                                SemesterAdapter semesterAdapter = new SemesterAdapter(KTU_Profile.this);
                                spinnerSemester.setAdapter(semesterAdapter);
                                semesterAdapter.clear();
                                semesters.add(0, new Semester("-1", "<-- Select Semester -->"));
                                // "Passed Out" is added with id "111" after the server's
                                // semesters, while the placeholder sits at index 0.
                                semesters.add(new Semester("111", "Passed Out"));
                                semesterAdapter.addAll(semesters);

                                // Each id string is parsed to an int and compared with the stored
                                // profile value. The placeholder "-1" parses to -1, and a
                                // non-numeric id would throw NumberFormatException. The loops do
                                // not break, so the last matching position is selected.
                                for (int i = 0; i < schemes.size(); i++) if (Integer.parseInt(schemes.get(i).getSchemeId()) == profile.get(0).getScheme()) spinnerScheme.setSelection(i);
                                for (int j = 0; j < departments.size(); j++) if (Integer.parseInt(departments.get(j).getDepartmentId()) == profile.get(0).getDepartment()) spinnerDepartment.setSelection(j);
                                for (int j = 0; j < semesters.size(); j++) if (Integer.parseInt(semesters.get(j).getSemesterId()) == profile.get(0).getSemester()) spinnerSemester.setSelection(j);
                            } else if (responseBody.getStatus() == 3) {
                                // Clears all stored preferences and opens LoginActivity with
                                // NEW_TASK and CLEAR_TASK, which removes every activity in the
                                // current task.
                                Toast.makeText(KTU_Profile.this, TextUtils.isEmpty(responseBody.getMessage()) ? getString(R.string.invalid_session) : responseBody.getMessage(), Toast.LENGTH_SHORT).show();
                                mKTUPreferencesManager.clear();
                                Intent intent = new Intent(KTU_Profile.this, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                KTU_Profile.this.startActivity(intent);
                            } else
                                Toast.makeText(KTU_Profile.this, TextUtils.isEmpty(responseBody.getMessage()) ? getString(R.string.server_error) : responseBody.getMessage(), Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(KTU_Profile.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        registerProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<KTU_SearchResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(KTU_Profile.this, !TextUtils.isEmpty(t.getMessage()) ? t.getMessage() : getString(R.string.failure_response), Toast.LENGTH_SHORT).show();
                        registerProgress.setVisibility(View.GONE);
                    }
                });
            });
        } else
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
    }

    /**
     * On Android 13 (TIRAMISU) and later, READ_MEDIA_IMAGES is checked. Older versions need both
     * external storage read and write permissions.
     */
    public boolean checkPermission() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            return (checkPermission(Manifest.permission.READ_MEDIA_IMAGES));
        else
            return (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    /**
     * Stops at the first permission not granted. If any is missing, all of the given permissions
     * are requested together under request code 220, and false is returned.
     */
    private boolean checkPermission(String... permissions) {
        boolean granted = false;
        for(String permission: permissions){
            granted = (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);
            if(!granted) break;
        }
        if(granted) return true;
        ActivityCompat.requestPermissions(this, permissions, 220);
        return false;
    }

    /**
     * Returns false as soon as one result is not granted. An empty array returns true.
     */
    private boolean isPermissionOk(int... results) {
        for (int result : results)
            if (result != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. The picker is not reopened automatically, so the toast
        // tells the user to tap the avatar again.
        if (isPermissionOk(grantResults)) Toast.makeText(this, "Permission granted! Click again.", Toast.LENGTH_SHORT).show();
    }
}
