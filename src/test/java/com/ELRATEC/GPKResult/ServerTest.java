package com.ELRATEC.GPKResult;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Runs a test server where Constant.SERVER (the gpk.server setting) points the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), Integer.parseInt(Constant.SERVER.split(":")[1]));
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected void answer(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    /** An answer with this HTTP status and no body. */
    protected void answer(int status) {
        server.enqueue(new MockResponse().setResponseCode(status));
    }

    /** The app's next request, after which the main looper runs until done() holds. */
    protected RecordedRequest request(Callable<Boolean> done) throws Exception {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no request", request);
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    /** Whether the screen's "Please Wait" dialog is closed. */
    protected static boolean dialogClosed() {
        return !ShadowDialog.getLatestDialog().isShowing();
    }

    /** The exam no that LoginActivity stores after a sign-in. */
    static void signedIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .edit().putString("exam_no", "1700123").apply();
    }

    protected static void noNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }
}
