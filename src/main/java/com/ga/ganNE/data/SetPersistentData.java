/*
 * Stores one key–value pair in the same Base64-encoded JSON file that GetPersistentData reads. It
 * loads the existing object if there is one, puts the value from the second argument under the key
 * from the first, and rewrites the whole file. The outcome goes out as a "persistentDataSaved"
 * event carrying "true" or "false".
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
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class SetPersistentData implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try{
			String key = args[0].getAsString();
			Log.i("SavePersistentData", "Saving data : " + key);
		
			// When external storage is not mounted writable, nothing is saved and no event is
			// sent.
			if(isExternalStorageWritable()){
				File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS), "gan_core.sys");
				JSONObject jsonObj;
				
				//check if file exists
				if(file.exists()){
					// get json data from existing data
					FileInputStream in = new FileInputStream(file);
					
					byte[] decodedBytes = Base64.decode(convertStreamToString(in), Base64.DEFAULT);
					String jsonString = new String(decodedBytes);
					Log.i("SavePersistentData", "existing jsonString=" + jsonString);
					// Decoded text that does not start with "{" and end with "}" starts a fresh
					// object, so that content is dropped rather than failing the save. Text that
					// passes this check but does not parse still throws and yields "false".
					if(jsonString.startsWith("{") && jsonString.endsWith("}")){
						jsonObj = new JSONObject(jsonString);
					} else {
						jsonObj = new JSONObject();
					}
					
				} else {
					// create a new JSONObject since there is no file yet
					jsonObj = new JSONObject();
				}
				
				String val = args[1].getAsString();
				
				// put replaces any earlier value for the same key; saving "a" then "b" under
				// "score" leaves {"score":"b"}.
				jsonObj.put(key,val);
				
				// Opening the stream truncates the file, so the old data must already be parsed
				// into jsonObj at this point.
				FileOutputStream out = new FileOutputStream(file);
			
				Log.i("SavePersistentData", "vew jsonString=" + jsonObj.toString());
				out.write(Base64.encode(jsonObj.toString().getBytes(), Base64.DEFAULT));
				out.close();
				context.dispatchStatusEventAsync( "persistentDataSaved", String.valueOf(true));
			}
			
			
		} catch (Exception e){
			e.printStackTrace();
			context.dispatchStatusEventAsync( "persistentDataSaved", String.valueOf(false));
		}
		
		
		return null;
	}
	
	public static String convertStreamToString(InputStream is) throws Exception {
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();
	    String line = null;
	    while ((line = reader.readLine()) != null) {
	      sb.append(line).append("\n");
	    }
	    reader.close();
	    Log.i("GetPersistetData", sb.toString());
	    return sb.toString();
	}
	
	/* Checks if external storage is available for read and write */
	private boolean isExternalStorageWritable() {
	    String state = Environment.getExternalStorageState();
	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	        return true;
	    }
	    return false;
	}

}
