/*
 * Exposes appCallback to page JavaScript through @JavascriptInterface and stores the JSON string
 * it receives in LocalDataStore under the key EHBTokenResult; @Keep stops shrinking from dropping
 * the method.
 */
package com.drabetro.cloud.jssdk;

import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

public class EHBJSInterface {


    private Context context;

    public EHBJSInterface(Context context) {
        this.context = context;
    }


    @JavascriptInterface
    @Keep
    public void appCallback(String json) {
        LocalDataStore.getInstance(context).save("EHBTokenResult",json);
    }
}
