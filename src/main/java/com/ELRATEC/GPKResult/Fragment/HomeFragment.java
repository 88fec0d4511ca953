/*
 * Home screen for a signed-in student. Each time its view is created, it shows the stored exam
 * number read-only and asks the server, through feedback_check, which feedback is still owed and
 * whether the award marksheet is allowed. The asynchronous answer decides what is visible: the
 * term-end feedback link, the program-end feedback link, or the result search layout. It also sets
 * allowMarkshitFlag, which the search button later reads to choose between LastResultActivity and
 * ResultDisplayActivity. Every navigation from here starts the next activity and then finishes the
 * host activity.
 */
package com.ELRATEC.GPKResult.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ELRATEC.GPKResult.API.APIManager;
import com.ELRATEC.GPKResult.Constant;
import com.ELRATEC.GPKResult.LastResultActivity;
import com.ELRATEC.GPKResult.Model.FeedCheck;
import com.ELRATEC.GPKResult.R;
import com.ELRATEC.GPKResult.ResultDisplayActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HomeFragment extends Fragment {
    EditText edit_user;
    Button btn_search;
    LinearLayout allLayout;
    ProgressDialog progressdialog;
    SharedPreferences sharedPreferences;
    /**
     * Holds the last feedback_check body; it is null until a successful response arrives.
     */
    FeedCheck feedCheck;
    TextView term_end_feedback;
    TextView program_end_feedback;
    /**
     * Starts at "Y", so a search made before feedback_check answers, after it fails, or when the
     * network was down at creation opens LastResultActivity.
     */
    String allowMarkshitFlag="Y";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_homefragment,container,false);
        edit_user = view.findViewById(R.id.edit_user);
        btn_search = view.findViewById(R.id.btn_search);
        term_end_feedback = view.findViewById(R.id.term_end_feedback);
        program_end_feedback = view.findViewById(R.id.program_end_feedback);
        allLayout = view.findViewById(R.id.allLayout);
        //  Get the Shared Preferences
        sharedPreferences=getActivity().getSharedPreferences(Constant.MyPREFERENCES, Context.MODE_PRIVATE);
        try
        {   //  Get  the Exam No from SharedPreferences
            String  exam_no = sharedPreferences.getString("exam_no", null);
            edit_user.setText(exam_no);
            if (Constant.isNetworkAvailable(getActivity())) {


                // Lenient Gson accepts slightly malformed JSON from the server instead of failing
                // the call.
                Gson gson = new GsonBuilder()
                        .setLenient()
                        .create();

                // callbackExecutor decides where onResponse and onFailure run; the callbacks below
                // change views, which Android allows only on the UI thread.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(Constant.W19_URL)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .callbackExecutor(Constant.MAIN_THREAD)
                        .build();
                // The dialog is dismissed in both callbacks and again in onDestroy, so it does not
                // leak its window if the fragment goes away first.
                progressdialog = new ProgressDialog(getActivity());
                progressdialog.setMessage("Please Wait");
                progressdialog.show();

                // The field is locked so that search uses the stored exam number, the same one
                // sent to feedback_check.
                edit_user.setEnabled(false);
                edit_user.setClickable(false);
                retrofit.create(APIManager.class).feedback_check(exam_no).enqueue(new Callback<FeedCheck>() {
                    @Override
                    public void onResponse(Call<FeedCheck> call, Response<FeedCheck> response) {
                        progressdialog.dismiss();
                        // A non-2xx reply or an empty body leaves every view as laid out and the
                        // flag at its previous value.
                        if (response.isSuccessful() && response.body() != null)
                        {
                            feedCheck = response.body();
                            // Any value other than "Y" collapses to "N", so the flag only ever
                            // holds those two values.
                            if(feedCheck.getAllowawardmarksheet().equals("Y"))
                            {
                                allowMarkshitFlag = feedCheck.getAllowawardmarksheet();
                            }
                            else
                            {
                                allowMarkshitFlag="N";
                            }
                            // The checks run in order and the first match wins. A copy case
                            // overrides every feedback state and hides both the program-end link
                            // and the search layout. setClickable(false) runs after the click
                            // listener below was attached, because this callback comes later;
                            // attaching a listener would otherwise make the view clickable again.
                            if(feedCheck.getCopycase().equals("Y"))
                            {
                                    term_end_feedback.setVisibility(View.VISIBLE);
                                    term_end_feedback.setClickable(false);
                                    term_end_feedback.setText("You marked as a Copy case. Please contact to Exam section.");
                                    program_end_feedback.setVisibility(View.GONE);
                                    allLayout.setVisibility(View.GONE);
                            }
                            else if (feedCheck.getFeedback().equals("N") && feedCheck.getAllowawardmarksheet().equals("N"))
                            {
                                // Feedback not done and marksheet not allowed: only the term-end
                                // link is shown, underlined so it looks like a link.
                                term_end_feedback.setVisibility(View.VISIBLE);
                                term_end_feedback.setPaintFlags(term_end_feedback.getPaintFlags()|  Paint.UNDERLINE_TEXT_FLAG);
                                program_end_feedback.setVisibility(View.GONE);
                                allLayout.setVisibility(View.GONE);

                            }
                            else if (feedCheck.getFeedback().equals("N") && feedCheck.getAllowawardmarksheet().equals("Y"))
                            {
                                // Term-end feedback is still owed while the marksheet is allowed.
                                // When feedbacksecond is "Y" the program-end link is added;
                                // otherwise only the term-end link appears, without the underline.
                                if (feedCheck.getFeedbacksecond().equals("Y"))
                                {
                                    term_end_feedback.setVisibility(View.VISIBLE);
                                    term_end_feedback.setPaintFlags(term_end_feedback.getPaintFlags()|  Paint.UNDERLINE_TEXT_FLAG);
                                    program_end_feedback.setVisibility(View.VISIBLE);
                                    program_end_feedback.setPaintFlags(program_end_feedback.getPaintFlags()|  Paint.UNDERLINE_TEXT_FLAG);
                                    allLayout.setVisibility(View.GONE);
                                }
                                else
                                {
                                    term_end_feedback.setVisibility(View.VISIBLE);
                                    program_end_feedback.setVisibility(View.GONE);
                                    allLayout.setVisibility(View.GONE);
                                }
                            }
                            else if (feedCheck.getFeedback().equals("Y") && feedCheck.getAllowawardmarksheet().equals("Y"))
                            {
                                // Term-end feedback is done. With feedbacksecond "Y" the search
                                // layout opens; otherwise only the program-end link is offered.
                                if (feedCheck.getFeedbacksecond().equals("Y"))
                                {
                                    term_end_feedback.setVisibility(View.GONE);
                                    program_end_feedback.setVisibility(View.GONE);
                                    allLayout.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    term_end_feedback.setVisibility(View.GONE);
                                    program_end_feedback.setVisibility(View.VISIBLE);
                                    program_end_feedback.setPaintFlags(program_end_feedback.getPaintFlags()|  Paint.UNDERLINE_TEXT_FLAG);
                                    allLayout.setVisibility(View.GONE);
                                }

                            }
                            else
                            {
                                // Reached for any other combination, such as feedback "Y" with
                                // marksheet "N", or values other than "Y" and "N". The search
                                // layout is shown with no feedback links.
                                term_end_feedback.setVisibility(View.GONE);
                                program_end_feedback.setVisibility(View.GONE);
                                allLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // On failure only the dialog is closed; the views keep their layout defaults
                    // and the flag stays at its initial "Y".
                    @Override
                    public void onFailure(Call<FeedCheck> call, Throwable t) {
                        progressdialog.dismiss();
                        Log.e("Error","" +t.getMessage());

                    }
                });
            }
            else
            {
                Toast.makeText(getActivity(), "Oops, Network not available." , Toast.LENGTH_SHORT).show();

            }
        }
        catch (Exception e)
        {
            // This covers only the synchronous setup; exceptions thrown inside the callbacks are
            // not caught here.
            e.printStackTrace();
        }
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network is checked again at click time, since it may have changed after the
                // view was created.
                if (Constant.isNetworkAvailable(getActivity()))
                {
                Log.e("Allo","MArk " +allowMarkshitFlag);
                // "Y" sends the student to LastResultActivity and anything else to
                // ResultDisplayActivity. Both paths finish the host activity, so back does not
                // return to it.
                if(allowMarkshitFlag.equals("Y"))
                {
                    Intent intent = new Intent(getActivity(), LastResultActivity.class);
                    intent.putExtra("exam_no", edit_user.getText().toString());
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
                else
                {
                    Intent intent = new Intent(getActivity(), ResultDisplayActivity.class);
                    intent.putExtra("exam_no", edit_user.getText().toString());
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
                }
                else
                {
                    Toast.makeText(getActivity(), "Oops, Network not available." , Toast.LENGTH_SHORT).show();

                }
            }
        });
        term_end_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
    //@Ftype =2 is for Term End and =3 is for Program End
                if (Constant.isNetworkAvailable(getActivity()))
                {
                    Log.e("Ftype0", "2");
                    // Opens the WebView feedback screen with ftype "2". Because the host is
                    // finished, FeedbackFragment returns by launching MainActivity again rather
                    // than popping back.
                    Intent intent = new Intent(getActivity(), FeedbackFragment.class);
                    intent.putExtra("ftype", "2");
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
                else
                {
                    Toast.makeText(getActivity(), "Oops, Network not available." , Toast.LENGTH_SHORT).show();

                }
            }
        });
        program_end_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //@Ftype =2 is for Term End and =3 is for Program End
                if (Constant.isNetworkAvailable(getActivity()))
                {
                    Log.e("Ftype0", "3");
                    Intent intent = new Intent(getActivity(), FeedbackFragment.class);
                    intent.putExtra("ftype", "3");
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
                else
                {
                    Toast.makeText(getActivity(), "Oops, Network not available." , Toast.LENGTH_SHORT).show();

                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // progressdialog is null when the network was unavailable at creation, since the dialog is
        // only built on the online path.
        if (progressdialog != null) {
            progressdialog.dismiss();
        }
        super.onDestroy();
    }
}
