/*
 * Static helpers for files under an app data root and for bundled assets, which need
 * KUtil.gContext set first. gRootPath is shared state. initAppDatPath picks the external app files
 * directory, falling back to internal storage, and initSDCardDatPath may replace it with a
 * directory on shared external storage. getFilePath resolves names against whichever root was set
 * last, setting it on first use. Reads load a whole file or asset into memory and decode it as
 * UTF-8, and most failures are printed and reported as null or false rather than thrown.
 */
package com.quarador.share;

import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class KFile {
	static File gRootPath;
	public static final String ENCODING = "UTF-8";
	
	public static void initAppDatPath() {
		// getExternalFilesDir returns null when external storage is unavailable, hence the
		// internal fallback.
		gRootPath = KUtil.gContext.getExternalFilesDir(null);
		if (gRootPath == null) {
			gRootPath = KUtil.gContext.getFilesDir();
		}
	}
	
	public static boolean initSDCardDatPath(String subdir) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			
		    File sdCardDir = Environment.getExternalStorageDirectory();
		    File dir = new File(sdCardDir, subdir);
		    // mkdirs returns false when the directory already exists, so isDirectory is checked
		    // too; on failure gRootPath keeps its previous value.
		    if (dir.mkdirs() || dir.isDirectory()) {
		    	gRootPath = dir;
		    	return true;
		    }
		}
		return false;
	}
	
	public static boolean MKDir(String path) {
		File dir = new File(path);
		if (dir.isDirectory()) {
			return true;
		}
		
		return dir.mkdirs();
	}
	
	public static boolean DeleteFile(String path) {
		File file = new File(path);
		return file.delete();
	}
	
	public static String getFilePath(String filename) {
		if (gRootPath == null) {
			initAppDatPath();
		}
		// For example, a root of /data/files and the name a.json give /data/files/a.json; the file
		// itself is neither created nor checked.
		File file = new File(gRootPath, filename);
		return file.toString();
	}
	
	public static boolean isFileExist(String filepath) {
		File file = new File(filepath);
		return file.isFile();
	}
	
	public static long getFileSize(String filepath) {
		File file = new File(filepath);
		return file.length();
	}
	
	public static boolean writeFileData(String filename, String message) {
		// Encodes with the platform default charset, which on Android is UTF-8, matching ENCODING
		// used by the readers.
		byte[] bytes = message.getBytes();
		return writeFileData(filename, bytes);		
	}
	
	public static boolean writeFileData(String filename, byte[] bytes){
    	boolean success = true;

    	try {
    		// Overwrites any existing file; if the parent directory does not exist the constructor
    		// throws and false is returned.
    		FileOutputStream fout = new FileOutputStream(filename);
  
    		fout.write(bytes);
    		fout.flush();
    		fout.close();
    	}
    	catch(Exception e){
    		success = false;
    		e.printStackTrace();
    	}
    	return success;
    }   

	public static String readFileData(String fileName) {
		String res = null;
		
		try{
			FileInputStream fin = new FileInputStream(fileName);
			int length = fin.available();
			// The whole file goes into one buffer sized by available(), so memory use grows with
			// file size.
			byte [] buffer = new byte[length];
			fin.read(buffer);       
			fin.close();     
			res = EncodingUtils.getString(buffer, ENCODING);   
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return res;    
	}
	
	
	public static JSONObject ReadFileJson(String fileName) {
		JSONObject object = null;
		String strJson = readFileData(fileName);
		if (strJson != null) {
			try {
				// Malformed JSON yields null, just as a missing file does, so callers cannot tell
				// the two apart.
				object = new JSONObject(strJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return object;
	}
	
	public static JSONObject ReadAssetJson(String fileName) {
		JSONObject object = null;
		String strJson = readAssetFileData(fileName);
		if (strJson != null) {
			try {
				object = new JSONObject(strJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return object;
	}

	public static byte[] readAssetData(String fileName) {
		byte[] res = null;
		
		try {
			AssetManager am = KUtil.gContext.getResources().getAssets();
			InputStream fin = am.open(fileName);
			int length = fin.available();
		
			res = new byte[length];
			fin.read(res);
			fin.close();  
		} catch (Exception e) {
			e.printStackTrace();
			// Reset so that a buffer allocated before the failure is not returned.
			res = null;
		}
		return res;    
	}
	
	public static String readAssetFileData(String fileName) {
		String res = null;

		try {
			AssetManager am = KUtil.gContext.getResources().getAssets();
			InputStream fin = am.open(fileName);
			
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			fin.close();
			res = EncodingUtils.getString(buffer, ENCODING);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static InputStream openAssetFile(String fileName) {
		InputStream fin = null;
		try {
			AssetManager am = KUtil.gContext.getResources().getAssets();
			// A failure to open yields null without logging; the caller owns the returned stream
			// and must close it.
			fin = am.open(fileName);
		} catch (Exception e) {
		}
		return fin;
	}

	public static InputStream openFile(String fileName) {
		InputStream fin = null;
		try {
			// Same contract as openAssetFile, for a plain file path.
			fin = new FileInputStream(fileName);
		} catch (Exception e) {
		}
		return fin;
	}
	
	
}
