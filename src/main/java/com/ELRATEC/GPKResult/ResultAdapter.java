/*
 * Binds a list of Subject records to rows of layout_result_display_row, one row per element, in
 * list order. Each row shows a subject's code, theory, TS, total, practical, oral and TW marks,
 * plus its credit and result. A dash stands in for any value that is null or empty. The list is
 * kept as given, and its size sets the row count.
 */
package com.ELRATEC.GPKResult;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ELRATEC.GPKResult.Model.Subject;

import java.util.List;

public class ResultAdapter  extends RecyclerView.Adapter<ResultAdapter.MyViewHolder>{
    private List<Subject> subjectList;

    /**
     * Looks up the row's text views once when the row is inflated, so binding can reuse them as
     * rows are recycled.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView text_cource_name, text_th,
                text_TS, text_TO, text_PR, text_OR, text_TW, text_CA, text_GP, text_result;

        public MyViewHolder(View view) {
            super(view);
            text_cource_name = view.findViewById(R.id.text_cource_name);
            text_th = view.findViewById(R.id.text_th);
            text_TS = view.findViewById(R.id.text_TS);
            text_TO = view.findViewById(R.id.text_TO);
            text_PR = view.findViewById(R.id.text_PR);
            text_OR = view.findViewById(R.id.text_OR);
            text_TW = view.findViewById(R.id.text_TW);
            text_CA = view.findViewById(R.id.text_CA);
            text_result = view.findViewById(R.id.text_result);
        }
    }

    /**
     * Stores the caller's list itself rather than a copy, and it must not be null, since
     * getItemCount calls size on it.
     */
    public ResultAdapter(List<Subject> subjectList) {
        this.subjectList = subjectList;
    }

    @Override
    public ResultAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_result_display_row, parent, false);

        return new ResultAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ResultAdapter.MyViewHolder holder, int position)
    {
        // Any exception while binding is printed and swallowed, so that row keeps whatever its
        // recycled view showed before, and later rows still bind.
        try {
            Subject subject = subjectList.get(position);

            // TextUtils.isEmpty is true for both null and "", so either shows "-", while a code
            // such as "CS101" is shown as it is; the same rule holds for each field below.
            if (TextUtils.isEmpty(subject.getSub_code())) {

                holder.text_cource_name.setText("-");
            } else {
                holder.text_cource_name.setText(subject.getSub_code());

            }

            if (TextUtils.isEmpty(subject.getTh_marks())) {

                holder.text_th.setText("-");
            } else {
                holder.text_th.setText(subject.getTh_marks());

            }

            if (TextUtils.isEmpty(subject.getTs_marks())) {

                holder.text_TS.setText("-");
            } else {
                holder.text_TS.setText(subject.getTs_marks());

            }

            if (TextUtils.isEmpty(subject.getTot_marks())) {

                holder.text_TO.setText("-");
            } else {
                holder.text_TO.setText(subject.getTot_marks());

            }

            if (TextUtils.isEmpty(subject.getPr_marks())) {

                holder.text_PR.setText("-");
            } else {
                holder.text_PR.setText(subject.getPr_marks());

            }

            if (TextUtils.isEmpty(subject.getOr_marks())) {

                holder.text_OR.setText("-");
            } else {
                holder.text_OR.setText(subject.getOr_marks());

            }

            if (TextUtils.isEmpty(subject.getTw_marks())) {

                holder.text_TW.setText("-");
            } else {
                holder.text_TW.setText(subject.getTw_marks());

            }

            // The credit value goes into the view named text_CA.
            if (TextUtils.isEmpty(subject.getCredit())) {

                holder.text_CA.setText("-");
            } else {
                holder.text_CA.setText(subject.getCredit());

            }

            if (TextUtils.isEmpty(subject.getResult())) {

                holder.text_result.setText("-");
            } else {
                holder.text_result.setText(subject.getResult());

            }



        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return subjectList.size();

    }



}
