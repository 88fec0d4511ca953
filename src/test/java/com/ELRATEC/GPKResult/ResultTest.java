/*
 * Checks both result screens against one canned answer. show() queues RESULT, starts the screen,
 * and verifies the request path and form body, the header fields and the two subject rows. It then
 * checks that Back opens MainActivity. Empty mark fields are expected as "-" in the rows. Other
 * tests cover failed, empty and partial answers, and the offline case, where the screen shows
 * wrongText and sends no request.
 */
package com.ELRATEC.GPKResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.RecordedRequest;

public class ResultTest extends ServerTest {
    /**
     * Two subjects, each with some mark fields left empty, so the "-" placeholder is exercised in
     * both rows.
     */
    private static final String RESULT = "{\"name\":\"Asha Patil\",\"st_word\":\"Third Semester\","
            + "\"prv_credit\":\"40\",\"current_credit\":\"20\",\"tot_credit\":\"60\",\"marks_obtain\":\"420\","
            + "\"marks_tot\":\"600\",\"per\":\"70.00\",\"passclass\":\"First Class\",\"subject\":["
            + "{\"sub_code\":\"CM301\",\"th_marks\":\"56\",\"ts_marks\":\"18\",\"tot_marks\":\"74\",\"pr_marks\":\"\","
            + "\"or_marks\":\"\",\"tw_marks\":\"22\",\"credit\":\"4\",\"result\":\"P\"},"
            + "{\"sub_code\":\"CM302\",\"th_marks\":\"\",\"ts_marks\":\"\",\"tot_marks\":\"45\",\"pr_marks\":\"25\","
            + "\"or_marks\":\"20\",\"tw_marks\":\"\",\"credit\":\"2\",\"result\":\"P\"}]}";

    @Before
    public void signIn() {
        signedIn();
    }

    /**
     * Generic so callers get the concrete screen back for extra checks. The exam no checked here
     * comes from signedIn, not from the answer.
     */
    private <T extends Activity> T show(Class<T> screen, String path, String body) throws Exception {
        answer(RESULT);
        T activity = Robolectric.setupActivity(screen);
        RecordedRequest request = request(ServerTest::dialogClosed);
        assertEquals(path, request.getPath());
        assertEquals(body, request.getBody().readUtf8());
        assertEquals("Asha Patil", text(activity, R.id.text_name_value));
        assertEquals("1700123", text(activity, R.id.text_exam_no_value));
        assertEquals("Third Semester", text(activity, R.id.text_sem_id_value));
        assertEquals("40", text(activity, R.id.text_previous_credit));
        assertEquals("20", text(activity, R.id.text_current_credit));
        // The total credit carries a label, while the previous and current credits are shown raw.
        assertEquals("Total Credit : 60", text(activity, R.id.text_total_credit));
        assertEquals("420", text(activity, R.id.text_obtain_marks));
        assertEquals("600", text(activity, R.id.text_outof_marks));

        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // The RecyclerView creates no rows until it is measured and laid out, so the child count
        // would otherwise be 0.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertEquals(2, rows.getChildCount());
        // CM301 has empty pr_marks and or_marks, which appear as "-" in the PR and OR columns.
        assertEquals("CM301 56 18 74 - - 22 4 P", row(rows.getChildAt(0)));
        assertEquals("CM302 - - 45 25 20 - 2 P", row(rows.getChildAt(1)));

        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String row(View row) {
        StringBuilder text = new StringBuilder();
        // The ids follow the columns in the order of the subject fields in RESULT, and the cell
        // texts are joined with single spaces.
        for (int id : new int[] {R.id.text_cource_name, R.id.text_th, R.id.text_TS, R.id.text_TO, R.id.text_PR,
                R.id.text_OR, R.id.text_TW, R.id.text_CA, R.id.text_result}) {
            text.append(text.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
        }
        return text.toString();
    }

    @Test
    public void semesterResult() throws Exception {
        // The semester screen posts the exam no plus sem1=_w19, while the award marksheet posts
        // only the exam no.
        show(ResultDisplayActivity.class, "/~resultapps/gpk/gpk_w19/Android/result_app.php",
                "enroll_no=1700123&sem1=_w19");
    }

    @Test
    public void awardMarksheet() throws Exception {
        LastResultActivity activity = show(LastResultActivity.class, "/~resultapp/api/Android/award_marksheet.php",
                "enroll_no=1700123");
        assertEquals("Percentage : 70.00 %", text(activity, R.id.text_percentage_marks));
        assertEquals("Class : First Class", text(activity, R.id.text_class));
    }

    @Test
    public void failedOrEmptyAnswersCloseTheDialog() throws Exception {
        // Each screen is started once with a 500 and once with a 204, and each run must end with
        // the dialog closed.
        for (Class<? extends Activity> screen : new Class[] {ResultDisplayActivity.class, LastResultActivity.class}) {
            for (int status : new int[] {500, 204}) {
                answer(status);
                Robolectric.setupActivity(screen);
                request(ServerTest::dialogClosed);
                assertTrue(dialogClosed());
            }
        }
        // An answer with a name but no subject list. Only the arrival of the request is checked;
        // the wait then ends after at most about 2 seconds (100 rounds of 20 ms) even if the
        // dialog still shows.
        answer("{\"name\":\"Asha Patil\"}");
        Robolectric.setupActivity(ResultDisplayActivity.class);
        request(ServerTest::dialogClosed);
    }

    @Test
    public void noNetworkShowsWrongText() {
        noNetwork();
        for (Class<? extends Activity> screen : new Class[] {ResultDisplayActivity.class, LastResultActivity.class}) {
            Activity activity = Robolectric.setupActivity(screen);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.wrongText).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.all_layout).getVisibility());
        }
        // Both screens detect the missing network before sending anything.
        assertEquals(0, server.getRequestCount());
    }
}
