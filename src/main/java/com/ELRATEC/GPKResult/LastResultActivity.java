/*
 * Shows the signed-in student's previous-year result. On creation it checks for a connection.
 * Without one, it shows the error text and hides the result layout. With one, it reads the exam
 * number that LoginActivity stored under "exam_no" in the shared preferences, fetches a Result
 * through APIManager.getLastYearResult, and fills the header text views and a ResultAdapter-backed
 * list from it. A progress dialog covers the request and is dismissed in both callbacks and again
 * in onDestroy.
 */
package com.ELRATEC.GPKResult;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ELRATEC.GPKResult.API.APIManager;
import com.ELRATEC.GPKResult.Model.Result;
import com.ELRATEC.GPKResult.Model.Subject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LastResultActivity extends AppCompatActivity {
    ResultAdapter resultAdapter;
    RecyclerView recycler_view;
    LinearLayout all_layout;
    SharedPreferences sharedPreferences;
    ProgressDialog progressdialog;
    /**
     * Empty until onCreate reads it from preferences; it becomes null there when no login has
     * stored the key, because the default passed to getString is null.
     */
    String exam_no ="";
    TextView text_name_value, text_sem_id_value, text_exam_no_value, text_previous_credit,
            text_current_credit, text_total_credit, wrongText, text_obtain_marks, text_outof_marks,
            text_class, text_percentage_marks;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_last_year_result);

        text_name_value = findViewById(R.id.text_name_value);
        text_sem_id_value = findViewById(R.id.text_sem_id_value);
        text_exam_no_value = findViewById(R.id.text_exam_no_value);
        text_previous_credit = findViewById(R.id.text_previous_credit);
        text_current_credit = findViewById(R.id.text_current_credit);
        text_total_credit = findViewById(R.id.text_total_credit);
        wrongText = findViewById(R.id.wrongText);

        text_obtain_marks = findViewById(R.id.text_obtain_marks);
        text_outof_marks = findViewById(R.id.text_outof_marks);
        text_class = findViewById(R.id.text_class);
        text_percentage_marks = findViewById(R.id.text_percentage_marks);
        recycler_view = findViewById(R.id.recycler_view);
        all_layout = findViewById(R.id.all_layout);

        //shared preferences
        sharedPreferences = getSharedPreferences(Constant.MyPREFERENCES, Context.MODE_PRIVATE);


        // Checked before any request is made; Constant.isNetworkAvailable returns false for a null
        // context or when no network reports itself connected.
        if (Constant.isNetworkAvailable(LastResultActivity.this)) {

            exam_no = sharedPreferences.getString("exam_no",null);
            // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted
            // names.
            Gson gson = new GsonBuilder().setLenient().create();

            // The callback executor posts onResponse and onFailure to the main looper, which is
            // what lets the callbacks below touch views directly.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .callbackExecutor(Constant.MAIN_THREAD)
                    .build();
            // Shown before the call is queued; each callback dismisses it before doing anything
            // else.
            progressdialog = new ProgressDialog(LastResultActivity.this);
            progressdialog.setMessage("Please Wait");
            progressdialog.show();

            APIManager service = retrofit.create(APIManager.class);

            Log.e("Subject ", "Size  "+exam_no);
            // The request is sent with enqueue, so onCreate returns before any data arrives and
            // the views stay empty until onResponse runs.
            retrofit2.Call<Result> call = service.getLastYearResult(exam_no);


            call.enqueue(new retrofit2.Callback<Result>() {
                @Override
                public void onResponse(retrofit2.Call<Result> call, retrofit2.Response<Result> response) {

                    progressdialog.dismiss();
                    // A non-2xx status, a null body or a body without a subject list leaves every
                    // view unchanged, with only the dialog dismissed.
                    if (response.isSuccessful())
                    {
                        Result result = response.body();
                        if (result != null && result.getSubject() != null)
                        {
                            List<Subject> subjectList = result.getSubject();
                            Log.e("Subject ", "Size  "+subjectList.size());

                            text_name_value.setText(result.getName());
                            // Shows the number read from preferences, not one taken from the
                            // response.
                            text_exam_no_value.setText(exam_no+"");
                            text_sem_id_value.setText(result.getSt_word());
                            text_previous_credit.setText(result.getPrv_credit());
                            Log.e("Prev Credit", "pc "+result.getPrv_credit());
                            text_current_credit.setText(result.getCurrent_credit());
                            Log.e("Current Credit", "cc "+result.getCurrent_credit());
                            // Labels are added in code, so a total credit of 120 is shown as
                            // "Total Credit : 120".
                            text_total_credit.setText("Total Credit : "+result.getTot_credit());
                            Log.e("Total Credit", "pc "+result.getTot_credit());
                            text_obtain_marks.setText(result.getMarks_obtain());
                            Log.e("Obtail Marks", "pc "+result.getMarks_obtain());
                            text_outof_marks.setText(result.getMarks_tot());
                            Log.e("outof Marks", "pc "+result.getMarks_tot());
                            // For example a per value of 72.5 becomes "Percentage : 72.5 %".
                            text_percentage_marks.setText("Percentage : "+result.getPer()+" %");
                            Log.e("Presce", "pc "+result.getPer());
                            text_class.setText("Class : "+result.getPassclass());
                            Log.e("Passcalsss", "pc "+result.getPassclass());

                            // The adapter keeps the response's own list, one row per Subject, in
                            // the order the server sent them.
                            resultAdapter = new ResultAdapter(subjectList);

                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            recycler_view.setLayoutManager(layoutManager);
                            recycler_view.setItemAnimator(new DefaultItemAnimator());
                            recycler_view.setAdapter(resultAdapter);
                            resultAdapter.notifyDataSetChanged();


                        }
                    }
                }

                // A transport or parsing error only closes the dialog and logs the message; the
                // screen stays blank.
                @Override
                public void onFailure(retrofit2.Call<Result> call, Throwable t) {
                    progressdialog.dismiss();
                    Log.e("Exception","" + t.getMessage());
                }
            });

        } else {
            // No request is made here, and the error text takes the place of the whole result
            // layout.
            wrongText.setVisibility(View.VISIBLE);
            all_layout.setVisibility(View.GONE);

        }
    }

    /**
     * Starts MainActivity and finishes this screen instead of returning to whatever was below it
     * on the back stack.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(LastResultActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * A dialog still showing when the activity is destroyed would stay attached to a window that
     * no longer exists, so it is dismissed first.
     */
    @Override
    protected void onDestroy() {
        if (progressdialog != null) {
            progressdialog.dismiss();
        }
        super.onDestroy();
    }
}
