/*
 * Provides HTTP helpers for downloading whole responses into memory, for conditional file
 * downloads, and for multipart file uploads. The plain download chain goes DownloadJson →
 * DownloadToString → DownloadBin → DownloadToStream, and DownloadBin reads the body with
 * readStream. DownloadFileEx pairs DoHttpRequest with a Last-Modified time that GetZipTime and
 * SetZipTime keep per id in KUtil's preferences file, so an unchanged file gets a 304 and is not
 * fetched again. Uploads either write the multipart body by hand (uploadFile) or go through Apache
 * HttpClient (post).
 */
package com.quarador.share0;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import com.quarador.share.KFile;

public class KHttp {
	/**
	 * Called after each chunk read, with the running byte total and the max value given to
	 * readStream; from DownloadFileEx that max is the Content-Length, which is -1 when the server
	 * sends none.
	 */
	public interface DownloadProgressNotify {
		public void OnDownload(long recv, long max);
	}
	
	/**
	 * Only prepares a GET with a 5-second connect timeout; the request goes out when the caller
	 * first asks for the response code or stream. Returns null if the URL is malformed or the
	 * connection cannot be opened.
	 */
	public static HttpURLConnection DoHttpRequest(String strUrl, long lastModifyTime)
	{
		HttpURLConnection conn = null;

		try {
			URL url = new URL(strUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			// Zero means no stored time, so no If-Modified-Since header is sent and the server
			// answers with the full body.
			if (lastModifyTime != 0)
				conn.setIfModifiedSince(lastModifyTime);
		} catch (Exception e) {
			conn = null;
		}
		return conn;
	}

	/**
	 * Returns the body stream only for status 200, and null for any other status or any exception.
	 * The caller must close the stream, which readStream does.
	 */
	public static InputStream DownloadToStream(String strUrl) {
		InputStream inputStream = null;

		try {
			URL url = new URL(strUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == 200) {
				conn.getResponseMessage();
				conn.getContentLength();
				inputStream = conn.getInputStream();
			}
		} catch (Exception e) {

		}
		return inputStream;
	}

	/**
	 * Returns true only when the download produced bytes and KFile.writeFileData reported success;
	 * missing parent directories are created first.
	 */
	public static boolean DownloadFile(String saveFile, String url)
	{
		boolean rc = false;
		
		byte[] data = DownloadBin(url);
		if (data != null) {
			
			File downloadDir = (new File(saveFile)).getParentFile();
			if(!downloadDir.exists()) {
				downloadDir.mkdirs();
			}	
			
			if( KFile.writeFileData(saveFile,  data) )
				rc = true;
		}
		
		return rc;
	}
	
	/**
	 * KUtil stores this under the key "last_time_" + id in the pkgName + ".dat" preferences file,
	 * so an id "a" maps to "last_time_a".
	 */
	public static void SetZipTime(String id, long lastModifyTime) {
		KUtil.WriteRegLong("last_time", id, lastModifyTime);
	}
	
	/**
	 * Returns 0 when no time is stored for the id, which DoHttpRequest treats as an unconditional
	 * request.
	 */
	public static long GetZipTime(String id) {
		return KUtil.ReadRegLong("last_time", id, 0);
	}
	
	/**
	 * Result codes: 1 downloaded and saved, 0 not modified (304), -2 any other HTTP status, -100
	 * connection could not be prepared, -1000 file write failed, -1 an exception such as a network
	 * error.
	 */
	public static int DownloadFileEx(String saveFile, String url, String id, DownloadProgressNotify notify)
	{
		int rc = 0;
		
		try {
			
			File file = new File(saveFile);
			File downloadDir = file.getParentFile();
			if(!downloadDir.exists()) {
				downloadDir.mkdirs();
			}	

			long lastModifyTime = 0;
			// The stored time is used only when the file still exists, so a deleted file is
			// fetched in full even if its id has a stored time.
			if( file.isFile() ) {
				lastModifyTime = GetZipTime(id);
			}
			
			HttpURLConnection conn = DoHttpRequest(url, lastModifyTime);
			if (conn == null) {
				rc = -100;
			} else if (conn.getResponseCode() == 304) {
				rc = 0;
			} else if (conn.getResponseCode() == 200) {
				
				InputStream is = conn.getInputStream();
				long maxSize = conn.getContentLength();
				byte[] data = readStream(is, notify, maxSize);
				if (!KFile.writeFileData(saveFile, data)) {
					rc = -1000;
				}
				else {
				
					// The time is stored only after a successful write, so a failed save cannot
					// lead to a 304 for a file that was never written. getLastModified gives 0
					// when the header is absent, and the earlier stored value then stays.
					lastModifyTime = conn.getLastModified();
					if (lastModifyTime != 0)
						SetZipTime(id, lastModifyTime);
					rc = 1;
				}
			} else {
				rc = -2;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			rc = -1;
		}
		
		return rc;
	}

	/**
	 * Returns null when no 200 stream was obtained or reading fails; a 200 response with an empty
	 * body gives an empty array.
	 */
	public static byte[] DownloadBin(String url)
	{
		byte[] bs = null;
		
		InputStream is = DownloadToStream(url);
		if (is != null) {
			try {
				bs = readStream(is);
			}
			catch (Exception e) {
			
			}
		}	
		
		return bs;
	}
	
	public static String DownloadToString(String url)
	{
		String answer = null;
		byte[] bs =  DownloadBin( url );
		if( bs != null ) {
			// Decodes with the platform default charset.
			answer = new String( bs );
		}
		return answer;
	}

	/**
	 * Returns null when the download fails or the body is not a JSON object.
	 */
	public static JSONObject DownloadJson(String url)
	{
		JSONObject obj = null;
		
		String res = DownloadToString(url);
		if( res != null ) {

			try {
				 obj = new JSONObject(res);
			}
			catch(Exception e){
				
			}
		}
		
		return obj;
	}
	
	/**
	 * Copies in 1024-byte chunks until end of stream and then closes the input stream, so the
	 * caller must not use it afterwards.
	 */
	public static byte[] readStream(InputStream inputStream) throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			bout.write(buffer, 0, len);
		}
		bout.close();
		inputStream.close();
		return bout.toByteArray();
	}

	/**
	 * When each read fills the buffer, a 2500-byte body with max 2500 gives the calls (1024,
	 * 2500), (2048, 2500) and (2500, 2500). The input stream is closed at the end.
	 */
	public static byte[] readStream(InputStream inputStream, DownloadProgressNotify notify, long maxSize) throws Exception {
		long totelRecv = 0;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			bout.write(buffer, 0, len);
			totelRecv += len;
			if (notify != null) {
				notify.OnDownload(totelRecv, maxSize);
			}
		}
		bout.close();
		inputStream.close();
		return bout.toByteArray();
	}	
	
	public interface UploadProgressNotify {
		void OnUpload(long progress, long max);
		void OnResult(int result);
	}
	
	/**
	 * Writes a single-part multipart/form-data body: boundary line, a Content-Disposition with
	 * field "file" and filename "upfile", a Content-Type line, a blank line, the file bytes and
	 * then the closing boundary. Returns 0 on success, the HTTP status when it is not 200, -200
	 * when a JSON reply has a nonzero "error", and -1 on any exception, including a JSON reply
	 * without an "error" key.
	 */
	public static int uploadFile(String urlStr,String uploadFile, String contentType)
	{

		try {
			String end = "\r\n";
			String Hyphens = "--";
			// The file bytes must not contain this boundary text, or the server would see the part
			// end early.
			String boundary = "*khttp*";

			URL url = new URL(urlStr);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true); // 允许输入流
			con.setDoOutput(true); // 允许输出流
			con.setUseCaches(false); // 不允许使用缓存
			con.setRequestMethod("POST"); // 请求方式
            con.setRequestProperty("Connection","close"); 
			con.setRequestProperty("Charset", "UTF-8");// 设置编码
			con.setRequestProperty("Content-Type","multipart/form-data;boundary=" + boundary);

			/**
			 * 把文件包装并且上传
			 */
			DataOutputStream ds = new DataOutputStream(con.getOutputStream());
			// Each delimiter line is "--" plus the boundary; the closing one also ends with "--".
			ds.writeBytes(Hyphens + boundary + end);
			ds.writeBytes("Content-Disposition: form-data; name=\"file\";"
					+ "filename=\"upfile\"" + end);
					
			// A null contentType falls back to application/octet-stream.
			ds.writeBytes("Content-Type: " + (contentType == null ? "application/octet-stream" : contentType) + end);
			ds.writeBytes(end);

			/**
			 * 这里上传文件
			 */
			FileInputStream fStream = new FileInputStream(uploadFile);
			/**
			 * 设置每次写入1024bytes
			 */
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];

			int length = -1;
			/**
			 * 从文件读取数据至缓冲区
			 */
			while ((length = fStream.read(buffer)) != -1) {
				/**
				 * 将资料写入DataOutputStream中
				 */
				ds.write(buffer, 0, length);
			}
			// This CRLF belongs to the closing delimiter, not to the file data.
			ds.writeBytes(end);
			ds.writeBytes(Hyphens + boundary + Hyphens + end);
			fStream.close();
			ds.flush();

			// Each byte is appended as one char, so the reply text is not decoded with any
			// charset.
			InputStream is = con.getInputStream();
			 StringBuffer b = new  StringBuffer();
            int ch;
            while( (ch = is.read()) != -1){
                b.append((char)ch);
            }
            is.close();
            
            if( con.getResponseCode() != 200 )
            {
            	ds.close();
            	return con.getResponseCode();
            }
            
            // The JSON check runs only when Content-Type contains application/json in any case; a
            // 200 reply of any other type counts as success.
            if( con.getContentType().toLowerCase().indexOf("application/json") >= 0 )
            {
            	String respMsg = b.toString();
                JSONObject jsonObj = new JSONObject(respMsg);
                if( jsonObj.getInt("error") != 0 )
                {
                	ds.close();
                	return -200;
                }
                
            }
            
			System.out.println("上传成功");
			ds.close();
		} catch (Exception e) {
			System.out.println("上传失败" + e.getMessage());
			return -1;
		}

		return 0;
	}

	/**
	 * Sends the file as the multipart part "userfile" over HTTP/1.1 and returns the reply's JSON
	 * "path" value. The result is "" when there is no entity, when the reply is not JSON, or when
	 * "path" is missing or not a String. The status line is only printed.
	 */
	public String post(String pathToOurFile,String urlServer) throws ClientProtocolException, IOException, JSONException {
	    HttpClient httpclient = new DefaultHttpClient();
	    httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

	    HttpPost httppost = new HttpPost(urlServer);

	    File file = new File(pathToOurFile);

	    MultipartEntity mpEntity = new MultipartEntity();
	    ContentBody cbFile = new FileBody(file);
	    mpEntity.addPart("userfile", cbFile);


	    httppost.setEntity(mpEntity);
	    System.out.println("executing request " + httppost.getRequestLine());
	    HttpResponse response = httpclient.execute(httppost);
	    HttpEntity resEntity = response.getEntity();

	    System.out.println(response.getStatusLine());
        String path = "";
	    if (resEntity != null) {
	    	String json = EntityUtils.toString(resEntity, "utf-8");
        	try {
	    		JSONObject obj = new JSONObject(json);
	    		// A missing key throws JSONException and a non-String value throws
	    		// ClassCastException; the catch below handles both, so path stays "".
	    		path = (String)obj.get("path");
        		
        	}
        	catch (Exception e) {
        		e.printStackTrace();
        	}
	    }

	    if (resEntity != null) {
	      // Consumes the rest of the entity so the connection is released before the manager shuts
	      // down.
	      resEntity.consumeContent();
	    }

	    // The client is created for each call, so its connections are closed here.
	    httpclient.getConnectionManager().shutdown();
	    
	    return path;
	 }

}
