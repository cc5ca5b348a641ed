/*
 * Reads one value from a key–value store kept as a Base64-encoded JSON object in "gan_core.sys" in
 * the public alarms directory on external storage, the file SetPersistentData writes. The key
 * comes from the first argument, and the value is both returned and sent as a
 * "persistentDataReceived" event.
 */
package com.ga.ganNE.data;

import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class GetPersistentData implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try{
			String key = args[0].getAsString();
			if(isExternalStorageReadable()){
				File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS), "gan_core.sys");
				FileInputStream in = new FileInputStream(file);
				
				byte[] decodedBytes = Base64.decode(convertStreamToString(in), Base64.DEFAULT);
				String jsonString = new String(decodedBytes);
				Log.i("GetPersistentData", "jsonString=" + jsonString);
				
				JSONObject jsonObj = new JSONObject(jsonString);
				// getString throws when the key is absent, so a missing key, a missing file or
				// unparsable content all end in the catch.
				String val = jsonObj.getString(key);
				context.dispatchStatusEventAsync("persistentDataReceived", val);
				return FREObject.newObject(val);
			}
		}catch (Exception e){
			// After a failure the caller gets "undefined" as the data event, then also the error
			// event below, because the catch falls through.
			context.dispatchStatusEventAsync("persistentDataReceived", "undefined");
			e.printStackTrace();
		}
		// Also reached with no exception when external storage is not readable.
		context.dispatchStatusEventAsync("persistentDataReceivedError", "");
		return null;
	}
	
	public static String convertStreamToString(InputStream is) throws Exception {
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();
	    String line = null;
	    while ((line = reader.readLine()) != null) {
	      // readLine drops line breaks, so "\n" is appended after every line, the last one
	      // included, before the text is Base64-decoded.
	      sb.append(line).append("\n");
	    }
	    reader.close();
	    Log.i("GetPersistetData", sb.toString());
	    return sb.toString();
	}
	
	/* Checks if external storage is available to at least read */
	private boolean isExternalStorageReadable() {
	    String state = Environment.getExternalStorageState();
	    if (Environment.MEDIA_MOUNTED.equals(state) ||
	        Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	        return true;
	    }
	    return false;
	}

}
