/*
 * Removes every cookie from the shared WebView cookie store, then dispatches a "cookiesCleared"
 * status event. On older releases the event is sent inline; on Lollipop and later it is sent from
 * the completion callback, so it can arrive after call has returned.
 */
package com.ga.ganNE;

import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ClearCookiesFunction implements FREFunction{

	GanNativeExtensionContext ganContext;
	
    @Override
    public FREObject call(FREContext context, FREObject[] passedArgs) {
    	ganContext = (GanNativeExtensionContext) context;
    	Log.i("ClearCookiesFunction", Build.VERSION.SDK_INT + " Version   " + Build.VERSION_CODES.LOLLIPOP);
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
    		Log.i("ClearCookiesFunction", "old device");
    		CookieManager.getInstance().removeAllCookie();
    		Log.i("ClearCookiesFunction", "continue");
			cookiesCleared();
		}else{
			// The callback runs once removal finishes. Its Boolean is only logged, so the success
			// event is sent whatever it reports.
			CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
				@Override
				public void onReceiveValue(Boolean value) {
					Log.d("Cookies Cleared", "onReceiveValue " + value);
					cookiesCleared();
				}
			});
		}
    	
    	return null;
    }
    
    
    
    private void cookiesCleared(){
    	Log.d("ClearCookiesFunction", "Cookies Cleared");
    	ganContext.dispatchStatusEventAsync("cookiesCleared", "clearCookies success");
    }
    
}
