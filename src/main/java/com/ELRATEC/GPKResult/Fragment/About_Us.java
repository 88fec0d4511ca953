/*
 * Shows a fixed block of descriptive text about the institute in a single TextView. The fragment
 * does no loading or state handling beyond inflating its layout and setting that text each time
 * its view is created.
 */
package com.ELRATEC.GPKResult.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ELRATEC.GPKResult.R;

public class About_Us extends Fragment {
    TextView textView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would give the view a parent twice and fail when the
        // fragment is shown.
        View view = inflater.inflate(R.layout.layout_about_us,container,false);
        textView = view.findViewById(R.id.textview);
        // The text is a literal here rather than a resource, so it is set anew on every view
        // creation and cannot be translated through resource folders; changing it means editing
        // this string.
        textView.setText("Government Polytechnic, Kolhapur was established in 1961 with Civil Engineering and Mechanical Engineering Diploma Programmes. Started in a small rented building, the Institute was soon Shifted to its independent campus of about 12 hectors covering academic building and hostels. At present,the Institute offers Diploma programmes in Civil Engineering, Mechanical Engineering, Electrical Engineering,Industrial Electronics, Sugar Manufacturing, Information Technology, Metallurgy and Electronics and Telecommunication. The Institute has the privilege of being the First Academically Autonomous Government Polytechnic in the state. Being rich with faculty of high qualifications, modernized laboratories and infrastructure, the Institute has progressed serving the industry and society. The alumni either proceed for higher education or get employed in renowned industries through regular campus interviews organized by the Training and Placement Cell of the Institute. As a National level appreciation of education of the Institute, four programmes were awarded 3 years accreditation by National Board of Accreditation (NBA), New Delhi in December 2003. Committed to the noble mission of developing technicians of high standards of excellence, the Institute is crossing broader and newer horizons of progress keeping pace with the changing global world.");
        return view;
    }
}
