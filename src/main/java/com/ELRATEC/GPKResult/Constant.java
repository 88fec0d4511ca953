package com.ELRATEC.GPKResult;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class Constant
{
    //  The school's server; the system property gpk.server points the app at another one.
    public static final String SERVER = System.getProperty("gpk.server", "203.0.113.10");
    public static final String BASE_URL = "http://" + SERVER + "/~resultapp/api/";
    public static final String W19_URL = "http://" + SERVER + "/~resultapps/gpk/gpk_w19/";
    //  Retrofit calls back on the main thread, as it does on a phone, wherever it runs.
    public static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static boolean isNetworkAvailable(Context context)
    {
        if(context != null)
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            for (NetworkInfo anInfo : info)
            {
                if (anInfo.isConnected())
                {
                    return true;
                }

            }
        }
        return false;
    }

}
