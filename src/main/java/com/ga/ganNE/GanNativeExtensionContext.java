/*
 * Exposes the native functions to the runtime by name. Each call to getFunctions builds a fresh
 * map with new function instances, and each function receives this context as its first argument
 * when invoked.
 */
package com.ga.ganNE;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.ga.ganNE.data.GetPersistentData;
import com.ga.ganNE.data.SetPersistentData;

import java.util.HashMap;
import java.util.Map;

public class GanNativeExtensionContext extends FREContext {
    
	public GanNativeExtensionContext() {
		Log.i("GanNativeExtensionContext", "CreatedContext");
	}
	
    public void dispose() {
    	Log.i("GanNativeExtensionContext", "dispose");
    }
 
    public Map<String, FREFunction> getFunctions() {
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
  
        // These keys are the names the calling side must use, so renaming one breaks that call.
        // The event names each function dispatches are a separate contract with the caller.
        functionMap.put("clearCookies", new ClearCookiesFunction());
        functionMap.put("addCookie", new AddCookieFunction());
        functionMap.put("initNativeCode", new GanNativeExtensionInitNativeCodeFunction());
        functionMap.put("getAndroidVersion", new GetAndroidVersion());
        functionMap.put("setPersistentData", new SetPersistentData());
        functionMap.put("getPersistentData", new GetPersistentData());
        functionMap.put("setImmersiveMode", new SetImmersiveMode());
        functionMap.put("hardwareAcceleratedMode", new SetHardwareAccelerated());
        return functionMap;
    }
}
