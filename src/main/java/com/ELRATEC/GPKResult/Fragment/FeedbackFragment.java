/*
 * Shows the server's feedback form for the current student in a WebView, then returns to
 * MainActivity when the user leaves. onCreate reads the exam number from shared preferences and
 * the feedback type from the launching intent, and builds the form URL from both. Links stay in
 * the WebView only when they are on the base URL's host. The page can close the screen through the
 * exposed JavaScript bridge, and its alert() calls appear as native dialogs.
 */
package com.ELRATEC.GPKResult.Fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ELRATEC.GPKResult.Constant;
import com.ELRATEC.GPKResult.MainActivity;
import com.ELRATEC.GPKResult.R;

public class FeedbackFragment extends AppCompatActivity {
    WebView myWebView;
    TextView btn_back;
    String examno,ftype;

    SharedPreferences sharedPreferences;
    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_feedback);
        myWebView = findViewById(R.id.webView1);
        btn_back = findViewById(R.id.btn_back);
        sharedPreferences=getSharedPreferences(Constant.MyPREFERENCES, MODE_PRIVATE);
        try
        {
            // This is the same preference key HomeFragment reads, so both screens act on one
            // stored exam number.
            examno  = sharedPreferences.getString("exam_no", null);
            try
            {
                // ftype is "2" or "3" when this screen is opened from HomeFragment's two feedback
                // links, and it is passed to the server unchanged.
                ftype = getIntent().getStringExtra("ftype");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            Log.e("Ftype", ""+ftype);
            Log.e("examno", ""+examno);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The on-screen back button and system back both open a new MainActivity and finish this
        // one, so the feedback page is not left on the back stack.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FeedbackFragment.this, MainActivity.class);
                startActivity(intent);

                finish();
            }
        });

        // Configure the WebView settings and clients
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setSupportZoom(true);

        myWebView.setWebViewClient(new MyWebViewClient());
        myWebView.setWebChromeClient(new MyWebChromeClient());
        // Page scripts see this object as window.Android, so they can call
        // Android.closeMyActivity() to end this screen.
        myWebView.addJavascriptInterface(new JavaScriptInterface(this), "Android");
        // Load the initial URL
        myWebView.loadUrl(Constant.W19_URL + "abc.php?q=feedback_app&enroll_no="+examno+"&ftype="+ftype);
    }

    public class JavaScriptInterface   {
        Context mContext;
        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /** Closes the activity */
        @JavascriptInterface
        public void closeMyActivity() {
            FeedbackFragment.this.finish();
        }
    }

    private class MyWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Only host names are compared. A link whose host equals the base URL's host stays in
            // the WebView whatever its path (return false). Any other host is handed to whichever
            // app handles ACTION_VIEW, and the WebView ignores it (return true).
            if (Uri.parse(Constant.W19_URL).getHost().equals(Uri.parse(url).getHost()))
            {
                // This is my web site, so do not override; let my WebView load the page
                return false;
            }
            // Otherwise, the link is not for a page on my site, so launch another Activity that handles opening url.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            FeedbackFragment.this.startActivity(intent);
            return true;
        }
    }

    private class MyWebChromeClient extends WebChromeClient
    {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
        {
            Log.d("TAg", message);
            new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setCancelable(true)
                    .show();

            // Confirming at once lets the page's alert() return without waiting for the dialog;
            // without confirm() the page script would stay blocked. Returning true tells the
            // WebView the alert was handled, so it shows no default dialog of its own.
            result.confirm();
            return true;        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(FeedbackFragment.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
