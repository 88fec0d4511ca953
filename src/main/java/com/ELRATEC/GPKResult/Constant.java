package com.ELRATEC.GPKResult;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constant
{
    public static final String BASE_URL = "http://203.0.113.10/~resultapp/api/";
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
