/*
 * Signs a student in with a username and password. The submit button runs validateFields, which
 * requires both fields to be non-empty and a connection to exist before attemptLogin sends them
 * through APIManager.login. When the returned status equals "Login Successfully." exactly, the
 * student's exam number, name, role and feedback go into the shared preferences, and the app moves
 * on to MainActivity. Any other status is only shown as a toast.
 */
package com.ELRATEC.GPKResult;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ELRATEC.GPKResult.API.APIManager;
import com.ELRATEC.GPKResult.Model.Student;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends AppCompatActivity {

    EditText edt_email, edt_password;
    CoordinatorLayout coordinatorLayout;
    Button btn_submit;
    SharedPreferences sharedPreferences;
    ProgressDialog progressdialog;
    private WebView mWebview;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        edt_email = findViewById(R.id.edt_email);
        edt_password = findViewById(R.id.edt_password);
        btn_submit = findViewById(R.id.btn_submit);
        coordinatorLayout = findViewById(R.id.con);

        //shared preferences
        sharedPreferences = getSharedPreferences(Constant.MyPREFERENCES, Context.MODE_PRIVATE);


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                validateFields();
            }
        });

    }

    /**
     * Checks run in order and stop at the first failure, so an empty username shows only its own
     * toast even when the password is empty too.
     */
    private void validateFields()
    {
        if (!ValidateEmail(edt_email.getText().toString()))
        {
            return;
        }
        if (!ValidatePassword(edt_password.getText().toString()))
        {
            return;
        }
        // Without a connection the Snackbar appears in the coordinator layout and no request is
        // sent.
        if (Constant.isNetworkAvailable(this))
        {
            attemptLogin();
        } else
        {
            Snackbar.make(coordinatorLayout, "Oops, Please check Internet Connection..!!", Snackbar.LENGTH_LONG).show();
        }


    }

    private void attemptLogin() {


        Gson gson = new GsonBuilder().setLenient().create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(Constant.MAIN_THREAD)
                .build();

        // Declared final so the anonymous callback can use it; nothing is written until a login
        // succeeds.
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        progressdialog = new ProgressDialog(LoginActivity.this);
        progressdialog.setMessage("Please Wait");
        progressdialog.show();

        APIManager service = retrofit.create(APIManager.class);

        // The field texts are read when the call is built, so edits made while the dialog is
        // showing do not change the request.
        retrofit2.Call<Student> call = service.login(edt_email.getText().toString(), edt_password.getText().toString());

        call.enqueue(new retrofit2.Callback<Student>() {
            @Override
            public void onResponse(retrofit2.Call<Student> call, retrofit2.Response<Student> response) {

                progressdialog.dismiss();
                // An unsuccessful HTTP status or an empty body closes the dialog and shows the
                // user nothing.
                if (response.isSuccessful() && response.body() != null) {
                    Student student = response.body();

                    // Success rests only on this exact, case-sensitive status text; any other
                    // wording counts as a failed login, and its status is shown as a toast.
                    if ("Login Successfully.".equals(student.getStatus())) {

                        if (student != null) {

                            Log.e("Id ", " " + student.getUname());
                        }

                        // The username is saved under "exam_no", the key LastResultActivity reads
                        // to request the result.
                        editor.putString("exam_no", student.getUname());
                        editor.putString("name", student.getName());
                        editor.putString("role", student.getRole());
                        editor.putString("feedback", student.getFeedback());
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so the next activity already sees the new values.
                        editor.apply();
                        Toast.makeText(LoginActivity.this, ""+student.getStatus(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing removes the login screen from the back stack.
                        finish();

                    } else {

                        Toast.makeText(LoginActivity.this, ""+student.getStatus(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(retrofit2.Call<Student> call, Throwable t) {
                progressdialog.dismiss();
                Log.e("Exception","" + t.getMessage());
            }
        });

    }

    /**
     * Only the empty string fails, so a password of a single space passes.
     */
    private boolean ValidatePassword(String password) {

        if (password.equals("")) {
            Toast.makeText(this, "Please enter correct Password.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Rejects only an empty username; its format is not checked.
     */
    private boolean ValidateEmail(String email_) {
        if (email_.equals("")) {
            Toast.makeText(this, "Please enter correct Username", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean isEmailValid(String email) {

        return email.contains("@");
    }

    private boolean isPasswordValid(String password) {

        return password.length() > 4;
    }

    /**
     * Dismisses a dialog still showing so it is not left attached to the destroyed activity's
     * window.
     */
    @Override
    protected void onDestroy() {
        if (progressdialog != null) {
            progressdialog.dismiss();
        }
        super.onDestroy();
    }
}
