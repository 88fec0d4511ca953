/*
 * Checks the feedback screen, which is launched as an activity with an ftype extra after a stored
 * sign-in. It loads a feedback page for the stored exam no and that ftype into its WebView. Server
 * links stay inside the WebView, and other links go out as a VIEW intent. Page alerts appear as
 * dialogs, and both the back button and the Back key return to MainActivity.
 */
package com.ELRATEC.GPKResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.ELRATEC.GPKResult.Fragment.FeedbackFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * No answer is queued for this screen; the shadow WebView only records the URL it is asked to
 * load.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    /**
     * Stores exam no 1700123 before building, so the loaded URL carries enroll_no=1700123. setup
     * runs create through resume.
     */
    private FeedbackFragment open(String ftype) {
        Context context = RuntimeEnvironment.getApplication();
        ServerTest.signedIn();
        Intent intent = new Intent(context, FeedbackFragment.class).putExtra("ftype", ftype);
        return Robolectric.buildActivity(FeedbackFragment.class, intent).setup().get();
    }

    private static String started(FeedbackFragment activity) {
        // Each call consumes one queued start and expects it to name an explicit component.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void feedbackPageLoadsInTheWebView() {
        FeedbackFragment activity = open("2");
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView1));
        assertEquals("http://" + Constant.SERVER + "/~resultapps/gpk/gpk_w19/abc.php?q=feedback_app&enroll_no=1700123&ftype=2",
                web.getLastLoadedUrl());

        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(MainActivity.class.getName(), started(activity));
        // The back button also finishes the feedback screen, not just starting home.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksAlertsAndBack() {
        FeedbackFragment activity = open("3");
        WebView view = activity.findViewById(R.id.webView1);
        ShadowWebView web = shadowOf(view);
        assertTrue(web.getLastLoadedUrl().endsWith("&ftype=3"));

        // false means the WebView loads the server URL itself, so nothing is started, as the next
        // check confirms.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(view, "http://" + Constant.SERVER + "/~resultapps/gpk/gpk_w19/abc.php?q=done"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "http://example.org/rules.pdf"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://example.org/rules.pdf", outside.getDataString());

        // A JsResult with an empty callback is enough, since only the dialog's message is checked.
        JsResult result = new JsResult(done -> { });
        assertTrue(web.getWebChromeClient().onJsAlert(view, view.getUrl(), "Feedback submitted", result));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Feedback submitted", shadowOf(alert).getMessage().toString());

        // The Back key path checks only that MainActivity is started.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), started(activity));
    }
}
