/*
 * Checks whether the system WebView package is installed and, only if it is not, switches the
 * activity's decor view to a software layer. When the package is found nothing changes, so this
 * function never turns hardware acceleration on.
 */
package com.ga.ganNE;

import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class SetHardwareAccelerated implements FREFunction {
	
	GanNativeExtensionContext ganContext;
	/**
	 * Kept across calls, but each call overwrites it before reading it, so its initial true has no
	 * effect.
	 */
	boolean installed =true;
	
	public FREObject call(FREContext context, FREObject[] args) {
		ganContext = (GanNativeExtensionContext) context;
		Log.i("SetHardwareAccelerated", "Trying SetHardwareAccelerated");

		  PackageManager manager = ganContext.getActivity().getPackageManager();

          try {
              manager.getPackageInfo("com.google.android.webview", PackageManager.GET_ACTIVITIES);
              installed = true;
          } catch (PackageManager.NameNotFoundException e) {
              installed = false;
          }
		 
		 // Without the WebView package, fall back to software rendering
		 if(!installed){
			 Log.i("SetHardwareAccelerated", "setting SetHardwareAccelerated");
			 View decorView = ganContext.getActivity().getWindow().getDecorView();
			 decorView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
		 }
		return null;
	}

}
