/*
 * Exercises LoginActivity against the test server. signIn fills both fields and taps submit, the
 * queued answer decides the outcome, and request() waits for the request and pumps the main looper
 * until a condition holds. A successful answer stores the student in MyPrefs, shows the status as
 * a toast and opens MainActivity. Empty fields, refusals, failed or empty answers and no network
 * must leave the app on the login screen.
 */
package com.ELRATEC.GPKResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

public class LoginActivityTest extends ServerTest {

    private LoginActivity signIn(String username, String password) {
        // Each call builds a new LoginActivity, so toasts and requests from earlier calls stay in
        // the shared shadow state and server count.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.edt_email)).setText(username);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.btn_submit).performClick();
        return activity;
    }

    @Test
    public void signInStoresTheStudentAndOpensHome() throws Exception {
        answer("{\"status\":\"Login Successfully.\",\"uname\":\"1700123\",\"name\":\"Asha Patil\","
                + "\"role\":\"student\",\"feedback\":\"N\"}");
        final LoginActivity activity = signIn("1700123", "secret");
        // The activity finishing marks that the answer has been fully handled.
        RecordedRequest request = request(() -> activity.isFinishing());

        assertEquals("/~resultapp/api/Android/login_apk.php", request.getPath());
        // The body is a form encoding of both fields in the order username, password.
        assertEquals("username=1700123&password=secret", request.getBody().readUtf8());
        SharedPreferences prefs = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // The returned uname is stored under exam_no, the same key ServerTest.signedIn writes for
        // the other screens.
        assertEquals("1700123", prefs.getString("exam_no", null));
        assertEquals("Asha Patil", prefs.getString("name", null));
        assertEquals("student", prefs.getString("role", null));
        assertEquals("N", prefs.getString("feedback", null));
        assertEquals("Login Successfully.", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signInErrors() throws Exception {
        // Empty fields are rejected before any request is made, as the zero count just after
        // confirms.
        signIn("", "secret");
        assertEquals("Please enter correct Username", ShadowToast.getTextOfLatestToast());
        signIn("1700123", "");
        assertEquals("Please enter correct Password.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        answer("{\"status\":\"Invalid Username or Password.\"}");
        LoginActivity refused = signIn("1700123", "wrong");
        // Waits for the refusal toast itself; if it never came, the next assertion fails once the
        // wait runs out.
        request(() -> "Invalid Username or Password.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Invalid Username or Password.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(refused).getNextStartedActivity());

        // A 500 and a 204 with no body must both only close the Please Wait dialog and open
        // nothing.
        for (int status : new int[] {500, 204}) {
            answer(status);
            LoginActivity failed = signIn("1700123", "secret");
            request(ServerTest::dialogClosed);
            assertTrue(dialogClosed());
            assertNull(shadowOf(failed).getNextStartedActivity());
        }
        // A JSON answer without a status is handled like a failure: nothing opens.
        answer("{}");
        LoginActivity noStatus = signIn("1700123", "secret");
        request(ServerTest::dialogClosed);
        assertNull(shadowOf(noStatus).getNextStartedActivity());

        // Every network is marked disconnected, so the app shows a snackbar instead of sending a
        // request.
        noNetwork();
        LoginActivity offline = signIn("1700123", "secret");
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = offline.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Oops, Please check Internet Connection..!!", snackbar.getText().toString());
        // Four requests in total: the refusal, the 500, the 204 and the empty object. The offline
        // attempt adds none.
        assertEquals(4, server.getRequestCount());
    }
}
