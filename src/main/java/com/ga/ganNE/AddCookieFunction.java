/*
 * Sets one cookie in the shared WebView cookie store, taking the URL from the first argument and
 * the cookie string from the second. It then writes the cookie to persistent storage and reports
 * success or failure to the caller as a status event.
 */
package com.ga.ganNE;

import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class AddCookieFunction implements FREFunction {	
	
	GanNativeExtensionContext ganContext;
	
	@SuppressWarnings("deprecation")
	public FREObject call(FREContext context, FREObject[] args){
		
		ganContext = (GanNativeExtensionContext) context;
		try
		{
			Log.i("AddCookieFunction", "cookie for " + args[0].getAsString());
			CookieManager.getInstance().setCookie(args[0].getAsString(), args[1].getAsString());
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				CookieManager.getInstance().flush();
			}else{
				// Below Lollipop this uses the CookieSyncManager instance that initNativeCode
				// creates, so initNativeCode must have run first; otherwise the call throws and
				// the error event is sent instead.
				CookieSyncManager.getInstance().sync();
			}
			
			ganContext.dispatchStatusEventAsync("cookieAdded", "addCookies success");
		}catch (Exception e)
		{
			ganContext.dispatchStatusEventAsync("cookieAddError", "addCookies error");
			Log.i("AddCookieFunction", "Error casting url/cookies to strings");
		}
		
		return null;
	}

}
