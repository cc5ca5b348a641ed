/*
 * Registers the SharedPreferences file named by PREFRENCES_FILENAME with the platform backup
 * service under PREFRENCES_KEY. On create, backup and restore it appends a dated line to a private
 * "info.txt" log. On restore the helper restores the preferences first. Any remaining entity with
 * the extension's key is then read as one UTF string, forwarded to the extension context as a
 * "persistentDataReceived" event and written to the new state file.
 */
package com.ga.ganNE.data;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.ga.ganNE.GanNativeExtension;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GANBackupAgent extends BackupAgentHelper {

  @Override
  public void onCreate() {
      Log.i("GANBackupAgent", "onCreate");
      SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(this, GanNativeExtension.PREFRENCES_FILENAME);
      addHelper(GanNativeExtension.PREFRENCES_KEY, helper);
      // getDateInstance gives a date-only, locale-formatted string, so several entries on the same
      // day carry the same stamp.
      String date = SimpleDateFormat.getDateInstance().format(new Date());
      writeToFile("onCreate :" + date);
  }
  
  private void writeToFile(String data) {
      try {
          // MODE_APPEND keeps earlier entries. The leading newline written below separates them,
          // so the file begins with an empty line.
          OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput("info.txt", Context.MODE_APPEND));
          outputStreamWriter.write("\n"+data);
          outputStreamWriter.close();
      }
      catch (IOException e) {
          Log.e("Exception", "File write failed: " + e.toString());
      }
  }
  
	@Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data,
            ParcelFileDescriptor newState) throws IOException {
		
		// The helper call does the actual preferences backup; the logging after it does not change
		// what is backed up.
		super.onBackup(oldState, data, newState);
		Log.i("GANBackupAgent", "backup onbackup called");
		String date = SimpleDateFormat.getDateInstance().format(new Date());
		writeToFile("onBackup :" + date);

	}
	
	@Override
    public void onRestore(BackupDataInput data, int appVersionCode,
            ParcelFileDescriptor newState) throws IOException
    {
		String date = SimpleDateFormat.getDateInstance().format(new Date());
		writeToFile("onRestore :" + date);
		
    Log.i("GANBackupAgent", "onRestore!");
    super.onRestore(data, appVersionCode, newState);

    String savedData = "";

    // The helpers above have read every entity, so none
    // is left for this loop
    while (data.readNextHeader()) {
        String key = data.getKey();
        int dataSize = data.getDataSize();    

        // If the key is ours. Note this key was used when
        // we wrote the backup entity header
        if (GanNativeExtension.PREFRENCES_KEY.equals(key)) {

            // Create an input stream for the BackupDataInput
            byte[] dataBuf = new byte[dataSize];
            data.readEntityData(dataBuf, 0, dataSize);
            ByteArrayInputStream baStream = new ByteArrayInputStream(dataBuf);
            DataInputStream in = new DataInputStream(baStream);

            // Read the saved data string
            savedData = in.readUTF();
            Log.i("GANBackupAgent", "onRestore savedData="+savedData);
            
            // This dispatch needs a context created by GanNativeExtension.createContext in this
            // process, since it goes through the static contextRef.
            GanNativeExtension.contextRef.dispatchStatusEventAsync("persistentDataReceived", savedData);
        } else {
            // We don't know this entity key. Skip it.
            data.skipEntityData();
        }
      }

        // Finally, write to the state blob (newState) that describes the restored data
        FileOutputStream outstream = new FileOutputStream(newState.getFileDescriptor());
        DataOutputStream out = new DataOutputStream(outstream);
        // writeUTF puts a two-byte length before the string, the same form readUTF expects above.
        out.writeUTF(savedData);
        out.close();

      }
	}
