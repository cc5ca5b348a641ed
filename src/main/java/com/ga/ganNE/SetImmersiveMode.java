/*
 * Hides the status and navigation bars of the activity's window with system UI flags. In sticky
 * mode it re-applies those flags whenever the bars return or the view regains focus. Before Jelly
 * Bean it does nothing; before KitKat it sets the layout and hide flags without any immersive
 * flag.
 */
package com.ga.ganNE;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

@SuppressLint("InlinedApi")
public class SetImmersiveMode implements FREFunction {
	
	GanNativeExtensionContext ganContext;
	/**
	 * Never changed in this class, so every call takes the sticky path with
	 * SYSTEM_UI_FLAG_IMMERSIVE_STICKY.
	 */
	boolean isSticky = true;
	
	@SuppressWarnings("deprecation")
	public FREObject call(FREContext context, FREObject[] args) {
		ganContext = (GanNativeExtensionContext) context;
		
		Log.i("SetImmersiveMode", "Trying immersive");
		
		if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN){
			
			View decorView = ganContext.getActivity().getWindow().getDecorView();
			
			int uiOptions;
			
			// Immersive flags are only available from KitKat on
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				
				if(isSticky){
					uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
				} else {
					uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE;
				}
			
				uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN;
			} else {
				uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN;
			}
			
			// Clearing both listeners first drops those from an earlier call, so repeated calls
			// leave at most one pair attached.
			decorView.setOnFocusChangeListener(null);
			decorView.setOnSystemUiVisibilityChangeListener(null);
					
			decorView.setSystemUiVisibility(uiOptions);
					 
			// Supporting Sticky Immersive behavior
			if(isSticky) {
				// uiOptions is reassigned above, so it is copied to a final local that the
				// anonymous listeners can capture.
				final int stickyOptions = uiOptions;
							 	
				decorView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
					@Override  
					public void onFocusChange(View v, boolean hasFocus) {
						
						if (hasFocus) decorView.setSystemUiVisibility(stickyOptions);
					}
				});
				decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
					
					@Override
					public void onSystemUiVisibilityChange(int visibility) {					
						// Any visibility change, including the bars coming back after a swipe,
						// hides them again at once with the same flags.
						decorView.setSystemUiVisibility(stickyOptions);
					}
				});
			}

			
		}
		
		return null;
	}

}
