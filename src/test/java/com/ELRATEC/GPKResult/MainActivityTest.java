/*
 * Tests the home screen hosted by MainActivity. Each load posts the stored exam no to
 * feedback_check and shows parts of the screen according to four flags in the answer. home()
 * queues such an answer, starts the activity, waits for the dialog to close and checks the
 * request. shown() encodes the visibility of the term-end link, the program-end link and allLayout
 * as three Y/N letters. Further tests check where search and the feedback links lead and that the
 * menu swaps fragments.
 */
package com.ELRATEC.GPKResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ELRATEC.GPKResult.Fragment.About_Us;
import com.ELRATEC.GPKResult.Fragment.FeedbackFragment;
import com.ELRATEC.GPKResult.Fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

public class MainActivityTest extends ServerTest {

    @Before
    public void signIn() {
        // Runs before each test so every home screen finds exam no 1700123.
        signedIn();
    }

    /** Opens the home screen on the server's feedback_check answer. */
    private MainActivity home(String copycase, String feedback, String feedbacksecond, String allow) throws Exception {
        // The four flags are inserted as JSON strings. For example, home("N","Y","Y","Y") sends
        // copycase N, feedback Y, feedbacksecond Y and allowawardmarksheet Y.
        answer("{\"copycase\":\"" + copycase + "\",\"feedback\":\"" + feedback + "\",\"feedbacksecond\":\""
                + feedbacksecond + "\",\"allowawardmarksheet\":\"" + allow + "\"}");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // A closed Please Wait dialog means the answer has been applied to the views.
        RecordedRequest request = request(ServerTest::dialogClosed);
        assertEquals("/~resultapps/gpk/gpk_w19/Android/feedback_check.php", request.getPath());
        assertEquals("enroll_no=1700123", request.getBody().readUtf8());
        return activity;
    }

    private static String shown(MainActivity activity) {
        StringBuilder shown = new StringBuilder();
        // For example, "NNY" means only allLayout is visible and both feedback links are hidden.
        for (int id : new int[] {R.id.term_end_feedback, R.id.program_end_feedback, R.id.allLayout}) {
            shown.append(activity.findViewById(id).getVisibility() == View.VISIBLE ? "Y" : "N");
        }
        return shown.toString();
    }

    private static Intent click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Each call consumes the next started intent; it is null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheSearchAndOpensTheAwardMarksheet() throws Exception {
        MainActivity activity = home("N", "Y", "Y", "Y");
        TextView examNo = activity.findViewById(R.id.edit_user);
        assertEquals("1700123", examNo.getText().toString());
        // The exam no comes from storage and cannot be edited.
        assertFalse(examNo.isEnabled());
        assertEquals("NNY", shown(activity));

        // With allowawardmarksheet Y, search opens LastResultActivity and passes the exam no
        // along.
        Intent next = click(activity, R.id.btn_search);
        assertEquals(LastResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1700123", next.getStringExtra("exam_no"));
    }

    @Test
    public void homeBranches() throws Exception {
        // Worked cases in the order copycase, feedback, feedbacksecond, allow. Y,N,N,N gives YNN
        // with the copy case message in the term-end view. N,N,N,N gives YNN, N,N,Y,Y gives YYN,
        // N,N,N,Y gives YNN, and N,Y,N,Y gives NYN.
        MainActivity copyCase = home("Y", "N", "N", "N");
        assertEquals("YNN", shown(copyCase));
        assertEquals("You marked as a Copy case. Please contact to Exam section.",
                ((TextView) copyCase.findViewById(R.id.term_end_feedback)).getText().toString());
        assertEquals("YNN", shown(home("N", "N", "N", "N")));
        assertEquals("YYN", shown(home("N", "N", "Y", "Y")));
        assertEquals("YNN", shown(home("N", "N", "N", "Y")));
        assertEquals("NYN", shown(home("N", "Y", "N", "Y")));

        MainActivity searchOnly = home("N", "Y", "N", "N");
        assertEquals("NNY", shown(searchOnly));
        // With allowawardmarksheet N, search opens ResultDisplayActivity instead.
        Intent next = click(searchOnly, R.id.btn_search);
        assertEquals(ResultDisplayActivity.class.getName(), next.getComponent().getClassName());

        // For a 204 answer only the closing of the dialog is awaited.
        answer(204);
        Robolectric.setupActivity(MainActivity.class);
        request(ServerTest::dialogClosed);

        noNetwork();
        Robolectric.setupActivity(MainActivity.class);
        // Offline the screen shows a toast and sends nothing.
        assertEquals("Oops, Network not available.", ShadowToast.getTextOfLatestToast());
        // Seven requests: six home() loads in this test plus the 204 load; the offline load adds
        // none.
        assertEquals(7, server.getRequestCount());
    }

    @Test
    public void feedbackLinksOpenTheFeedbackPage() throws Exception {
        MainActivity activity = home("N", "N", "Y", "Y");
        Intent termEnd = click(activity, R.id.term_end_feedback);
        assertEquals(FeedbackFragment.class.getName(), termEnd.getComponent().getClassName());
        // The term-end link passes ftype 2 and the program-end link passes ftype 3.
        assertEquals("2", termEnd.getStringExtra("ftype"));
        assertEquals("3", click(activity, R.id.program_end_feedback).getStringExtra("ftype"));
    }

    @Test
    public void optionsMenuShowsAboutUsAndHome() throws Exception {
        MainActivity activity = home("N", "Y", "Y", "Y");
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("About Us", menu.findItem(R.id.nav_about_us).getTitle().toString());
        activity.onOptionsItemSelected(menu.findItem(R.id.nav_about_us));
        // commit only schedules the transaction, so pending transactions are run before the
        // container is inspected.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(current(activity) instanceof About_Us);
        TextView text = activity.findViewById(R.id.textview);
        assertTrue(text.getText().toString().startsWith("Government Polytechnic, Kolhapur was established in 1961"));

        // Queued so that the feedback_check request of the replacing home fragment gets an answer.
        answer("{\"copycase\":\"N\",\"feedback\":\"Y\",\"feedbacksecond\":\"Y\",\"allowawardmarksheet\":\"Y\"}");
        activity.onOptionsItemSelected(menu.findItem(R.id.nav_home));
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(current(activity) instanceof HomeFragment);
    }

    private static Fragment current(MainActivity activity) {
        // The fragment that currently fills frame_container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }
}
