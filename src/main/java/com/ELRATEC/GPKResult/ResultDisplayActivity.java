/*
 * Shows one semester's marks for the stored exam number. A spinner offers the semesters, and each
 * selection posts getResult with that exam number and the matching semester code. The Result body
 * then fills the header fields and a RecyclerView of subjects. The spinner is only wired up when
 * the network is available at creation; otherwise an error text replaces the whole layout. Back
 * always returns to a new MainActivity.
 */
package com.ELRATEC.GPKResult;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ELRATEC.GPKResult.API.APIManager;
import com.ELRATEC.GPKResult.Model.Result;
import com.ELRATEC.GPKResult.Model.Subject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ResultDisplayActivity extends AppCompatActivity {
    TextView wrongText;
    TextView text_name_value;
    TextView text_sem_id_value;
    TextView text_exam_no_value;
    TextView text_previous_credit, text_current_credit, text_total_credit, text_obtain_marks, text_outof_marks;
    /**
     * The semester code sent as the sem1 field; only the spinner listener changes it.
     */
    String semValue = "_w19";
    Spinner spinner;
    LinearLayout all_layout;
    ProgressDialog progressdialog;
    ResultAdapter resultAdapter;
    /**
     * exam_no is filled from shared preferences only on the online path.
     */
    String exam_no = "";
    RecyclerView recycler_view;
    SharedPreferences sharedPreferences;
    String semester = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_result_display);


        //  Registered views by IDs
        text_name_value = findViewById(R.id.text_name_value);
        text_sem_id_value = findViewById(R.id.text_sem_id_value);
        text_exam_no_value = findViewById(R.id.text_exam_no_value);
        text_previous_credit = findViewById(R.id.text_previous_credit);
        text_current_credit = findViewById(R.id.text_current_credit);
        text_total_credit = findViewById(R.id.text_total_credit);
        wrongText = findViewById(R.id.wrongText);

        text_obtain_marks = findViewById(R.id.text_obtain_marks);
        text_outof_marks = findViewById(R.id.text_outof_marks);
        recycler_view = findViewById(R.id.recycler_view);
        spinner = findViewById(R.id.spinner);
        all_layout = findViewById(R.id.all_layout);
        //  Get the Shared Preferences
        sharedPreferences = getSharedPreferences(Constant.MyPREFERENCES, MODE_PRIVATE);
        if (Constant.isNetworkAvailable(ResultDisplayActivity.this)) {
            // Read under the same key HomeFragment uses; it may be null if nothing was stored.
            exam_no = sharedPreferences.getString("exam_no", null);
            // The spinner holds a single label, and the label-to-code check below has one matching
            // branch. Adding a semester means adding both a label here and its code there.
            List<String> categories = new ArrayList<String>();
            categories.add("Winter 2019");
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            spinner.setAdapter(dataAdapter);
            // A Spinner reports its initial selection once it is laid out, so this listener fires
            // without user action and the first result loads on its own. Choosing the already
            // selected entry again does not fire it a second time.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        semester = parent.getItemAtPosition(position).toString();

                        // A label with no matching branch keeps the previous semValue, so the
                        // request would reuse the last code.
                        if (semester.equals("Winter 2019")) {
                            semValue = "_w19";
                        }
                        Log.e("Semester", "" + semValue);


                        // Initialize Gson for Response
                        Gson gson = new GsonBuilder()
                                .setLenient()
                                .create();

                        //   base URL
                        Retrofit retrofit = new Retrofit.Builder()
                                .baseUrl(Constant.W19_URL)
                                .addConverterFactory(GsonConverterFactory.create(gson))
                                .callbackExecutor(Constant.MAIN_THREAD)
                                .build();
                        //  Progress Dialog For Show Loading .
                        progressdialog = new ProgressDialog(ResultDisplayActivity.this);
                        progressdialog.setMessage("Please Wait");
                        progressdialog.show();

                        //  Make Instance for APIManager and Call getResult() method.
                        APIManager manager = retrofit.create(APIManager.class);
                        Log.e("Subject " + exam_no, "Size  " + semValue);

                        // The request runs asynchronously, so the callback runs after this
                        // listener has returned, and both callbacks dismiss the dialog first.
                        manager.getResult(exam_no, semValue).enqueue(new Callback<Result>() {
                            @Override
                            public void onResponse(Call<Result> call, Response<Result> response) {
                                Log.e("Successful ", "successful  ");
                                progressdialog.dismiss();
                                // A non-2xx reply only closes the dialog, and the screen keeps
                                // whatever it showed before.
                                if (response.isSuccessful()) {
                                    Log.e("Successful q", "successful  q");
                                    Result result = response.body();
                                    // Both the name and the subject list are required. A body
                                    // missing either is treated as no result and only logged,
                                    // leaving earlier values on screen.
                                    if (result != null && result.getName() != null && result.getSubject() != null) {
                                        Log.e("Successful 2", "successful  2");
                                        List<Subject> subjectList = result.getSubject();
                                        Log.e("Subject ", "Size  " + subjectList.size());

                                        text_name_value.setText(result.getName());
                                        // The exam number shown is the one requested, not a field
                                        // of the response.
                                        text_exam_no_value.setText("" + exam_no);
                                        text_sem_id_value.setText(result.getSt_word());
                                        // Credits and marks are shown as the Result getters return
                                        // them, with no arithmetic here; only the total credit
                                        // gets a label prefix.
                                        text_previous_credit.setText(result.getPrv_credit());
                                        Log.e("Prev Credit", "pc " + result.getPrv_credit());
                                        text_current_credit.setText(result.getCurrent_credit());
                                        Log.e("Current Credit", "cc " + result.getCurrent_credit());
                                        text_total_credit.setText("Total Credit : " + result.getTot_credit());
                                        Log.e("Total Credit", "pc " + result.getTot_credit());
                                        text_obtain_marks.setText(result.getMarks_obtain());
                                        Log.e("Obtail Marks", "pc " + result.getMarks_obtain());
                                        text_outof_marks.setText(result.getMarks_tot());
                                        Log.e("outof Marks", "pc " + result.getMarks_tot());

                                        // A new adapter and layout manager are set on each
                                        // successful load, replacing the previous subject list as
                                        // a whole.
                                        resultAdapter = new ResultAdapter(subjectList);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                        recycler_view.setLayoutManager(layoutManager);
                                        recycler_view.setItemAnimator(new DefaultItemAnimator());
                                        recycler_view.setAdapter(resultAdapter);
                                        resultAdapter.notifyDataSetChanged();

                                    } else {
                                        Log.e("  Result Null", "Null");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<Result> call, Throwable t) {
                                progressdialog.dismiss();
                                Log.e("Exception", "" + t.getMessage());
                            }
                        });

                    } catch (Exception e) {
                        // This catches only synchronous failures while building the request;
                        // errors inside the callbacks are not caught here.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            // Offline at creation: no listener is attached, so the screen stays on the error text
            // until it is opened again.
            wrongText.setVisibility(View.VISIBLE);
            all_layout.setVisibility(View.GONE);
        }
        }

    @Override
    public void onBackPressed() {
        // Back launches MainActivity and finishes this activity instead of popping the stack. This
        // matches the flow in which HomeFragment finished its host before opening this screen.
        Intent intent = new Intent(ResultDisplayActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the newest dialog so it does not leak its window when the activity is
        // destroyed mid-request.
        if (progressdialog != null) {
            progressdialog.dismiss();
        }
        super.onDestroy();
    }
}
