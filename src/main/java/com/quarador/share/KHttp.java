/*
 * Blocking HTTP helpers, built on HttpURLConnection and Apache HttpClient, for downloading to
 * memory, files or JSON, for conditional downloads and for multipart uploads. DownloadToStream
 * opens a GET and returns the body only for status 200, and readStream drains it. DownloadBin
 * joins the two, and DownloadToString, DownloadJson and DownloadFile build on its bytes.
 * DownloadFileEx sends If-Modified-Since with a timestamp stored per id through KUtil, so the
 * saved file and that value must stay in step. Most errors become null, false or negative codes
 * rather than exceptions.
 */
package com.quarador.share;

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

public class KHttp {
	/**
	 * Prepares, but does not send, a GET with a 5000 ms connect timeout; the request goes out when
	 * the caller first asks for the status or stream. A lastModifyTime of 0 adds no
	 * If-Modified-Since header, so the server sends the full body. Returns null if the URL is
	 * malformed or the connection cannot be opened.
	 */
	public static HttpURLConnection DoHttpRequest(String strUrl, long lastModifyTime) {
		HttpURLConnection conn = null;
		
		try {
			URL url = new URL(strUrl);     
			conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			if (lastModifyTime != 0) {
				conn.setIfModifiedSince(lastModifyTime);
			}
		}
		catch (Exception e) {
			conn = null;
		}
		
		return conn;
	}
	
	public static InputStream DownloadToStream(String strUrl) {
		InputStream res = null;
		
		try {
			URL url = new URL(strUrl);     
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			// getResponseCode sends the request; any status other than 200 gives null, and the
			// caller must close a returned stream.
			if (conn.getResponseCode() == 200) {
				String msg = conn.getResponseMessage();
				int length = conn.getContentLength();
				res = conn.getInputStream();
			}
		} catch (Exception e) {
		}
		return res;
	}
	
	/**
	 * The body is held in memory before the disk is touched, so a failed download leaves an
	 * existing saveFile untouched; missing parent directories are created.
	 */
	public static boolean DownloadFile(String saveFile, String url) {
		boolean result = false;
		byte[] data = DownloadBin(url);
		if (data != null) {
		   File file = new File(saveFile);
		   File downloadDir = file.getParentFile();
		   if (!downloadDir.exists()) {
			  downloadDir.mkdirs();
		   }
			
		   boolean ret = KFile.writeFileData(saveFile, data);
		   if (ret) {
			   result = true;
		   }
		}
		
		return result;
	}
	
	public interface UploadProgressNotify {
		void OnUpload(long totalUploaded, long total);
		void OnResult(int result);
	}
	
	public interface DownloadProgressNotify {
		void OnDownload(long totalDownloaded, long total);
	}
	
	/**
	 * Stores the server's Last-Modified value for id under "last_time" via KUtil; GetZipTime gives
	 * 0 when nothing is stored, which DoHttpRequest treats as unconditional.
	 */
	public static void SetZipTime(String id, long lastTime) {
		KUtil.WriteRegLong("last_time", id, lastTime);
	}
	
	public static long GetZipTime(String id) {
		return KUtil.ReadRegLong("last_time", id, 0);
	}
	
	// Returns 1 when downloaded, 0 when not modified, negative on failure.
	public static int DownloadFileEx(String saveFile, String url, String id, DownloadProgressNotify notify) {
		// Codes: 1 written, 0 not modified, -2 other status, -100 no connection, -1000 write
		// failed, -1 exception.
		int result = 0;
		try {
			File file = new File(saveFile);
			File downloadDir = file.getParentFile();
			if (!downloadDir.exists()) {
				downloadDir.mkdirs();
			}
			
			long lastModifyTime;
			// The stored timestamp counts only while the file exists; if it was deleted, 0 forces
			// a full download even though an old timestamp is still stored.
			if (file.isFile()) {
				lastModifyTime = GetZipTime(id);
			} else {
				lastModifyTime = 0;
			}
			
			
			HttpURLConnection conn = DoHttpRequest(url, lastModifyTime);
			if (conn != null) {
				// A 304 keeps the existing file; the status is cached by the connection, so
				// calling getResponseCode twice sends only one request.
				if (conn.getResponseCode() == 304) {
					return 0;
				} else if (conn.getResponseCode() == 200) {
					InputStream inputStream = conn.getInputStream();
					// getContentLength is -1 when the server sends no length, and that -1 reaches
					// the progress callback as the total.
					long maxSize = conn.getContentLength();
					byte[] data = readStream(inputStream, notify, maxSize);             
					
					boolean ret = KFile.writeFileData(saveFile, data);
					if (ret) {
						// getLastModified is 0 when the server sent no Last-Modified header; then
						// any previously stored value stays in place.
						long modifyTime = conn.getLastModified();
						if (modifyTime != 0) {
							SetZipTime(id, modifyTime);
						}
						return 1;
					} else {
						return -1000;
					}
				} else {
					result = -2;
				}
			} else {
				return -100;
			}
		} catch (Exception e) {
			// Also covers network failures raised while sending the request or reading the body.
			result = -1;
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static byte[] DownloadBin(String strUrl) {
		byte[] result = null;
		InputStream is = DownloadToStream(strUrl);
		if (is != null) {
			try {
				// A read failure is swallowed and reported as null, like a non-200 status.
				result = readStream(is);
			} catch (Exception e) {
			}
		}
		return result;
	}
	
	public static String DownloadToString(String strUrl) {
		byte[] data = DownloadBin(strUrl);
		if (data == null) {
			return null;
		} else {
			// Decoded with the platform default charset, UTF-8 on Android.
			return new String(data);
		}
	}
	
	public static JSONObject DownloadJson(String strUrl) {
		JSONObject jsonObj = null;
		String s = DownloadToString(strUrl);
		if (s == null) {
			jsonObj = null;
		} else {
			try {
				// Invalid JSON gives null, the same as a failed download.
				jsonObj = new JSONObject(s);
			} catch (Exception e) {		
			}
		}
		return jsonObj;
	}
	
	/**
	 * Reads 1 KB chunks until end of stream and then closes the input, so the caller cannot reuse
	 * it.
	 */
	public static byte[] readStream(InputStream inputStream) throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();

		int len = -1;
		byte[] buffer = new byte[1024];
		while ((len = inputStream.read(buffer)) != -1) {
			bout.write(buffer, 0, len);
		}
		bout.close();
		inputStream.close();

		return bout.toByteArray();
	}
	
	/**
	 * Reports the running total after each chunk; with full 1024-byte reads, a 2500-byte body
	 * reports 1024, 2048 and then 2500, each paired with maxSize.
	 */
	public static byte[] readStream(InputStream inputStream, DownloadProgressNotify notify, long maxSize) throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();

		int len = -1;
		byte[] buffer = new byte[1024];
		long totalRecv = 0;
		
		while ((len = inputStream.read(buffer)) != -1) {
			bout.write(buffer, 0, len);
			totalRecv += len;
			if (notify != null) {
				notify.OnDownload(totalRecv, maxSize);
			}
		}
		bout.close();
		inputStream.close();

		return bout.toByteArray();
	}
	

	
    /**
     * Sends one file as a multipart/form-data POST, in field "file" with the fixed filename
     * "upfile", streaming it in 1 KB chunks. Returns 0 on success, -200 when a JSON reply has a
     * nonzero error field, and -1 on any exception. An error status makes getInputStream throw,
     * which also gives -1; any other status that is not 200 is returned as is.
     */
    public static int uploadFile(String urlStr, String uploadFile, String contentType) {
        
        final String end = "\r\n";
        final String Hyphens = "--";
        final String boundary = "*khttp*";
        
        
        try {
            URL url = new URL(urlStr);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();

            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "close");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty(
                    "Content-Type", "multipart/form-data;boundary=" + boundary);

            DataOutputStream ds = new DataOutputStream(con.getOutputStream());
            // Each part opens with -- plus the boundary, which must match the one declared in the
            // Content-Type header.
            ds.writeBytes(Hyphens + boundary + end);
            ds.writeBytes("Content-Disposition: form-data; " +
             "name=\"file\";filename=\"upfile\"" + end);
            ds.writeBytes("Content-Type: " + ((contentType == null) ? 
            		"application/octet-stream" : contentType) + end);
            // This blank line separates the part headers from the file bytes.
            ds.writeBytes(end);

            FileInputStream fStream = new FileInputStream(uploadFile);
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];

            int length = -1;

            while ((length = fStream.read(buffer)) != -1) {
                ds.write(buffer, 0, length);
            }
            // The CRLF belongs to the closing delimiter, which ends with a trailing -- to mark the
            // last part.
            ds.writeBytes(end);
            ds.writeBytes(Hyphens + boundary + Hyphens + end);

            fStream.close();
            ds.flush();

            InputStream is = con.getInputStream();
            int ch;
            StringBuffer b = new StringBuffer();
            // Each byte becomes one char, so multi-byte UTF-8 text is not decoded here.
            while ((ch = is.read()) != -1) {
                b.append((char) ch);
            }
            
            int error = con.getResponseCode();
            if (error != 200) {
            	 ds.close();
            	 return error;
            }
            
            String cnt = con.getContentType();
            // Only a JSON reply is inspected; a missing error field makes getInt throw, giving -1,
            // and a non-JSON 200 reply counts as success.
            if (cnt.toLowerCase().indexOf("application/json") >= 0){
	            String respMsg = b.toString();
	    		JSONObject jsonObj = new JSONObject(respMsg);
	    		error = jsonObj.getInt("error");
	    		
	    		if (error != 0){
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
     * Unlike the rest of the class, this is an instance method. It uploads the file under field
     * "userfile" and returns the "path" string from the JSON reply, or "" when the reply has no
     * body, is not JSON or has no string path. Transport errors propagate to the caller.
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
                JSONObject jsono = new JSONObject(json); 
                path = (String) jsono.get("path");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } 
        if (resEntity != null) { 
            // Releases the response content before the connection manager below is shut down.
            resEntity.consumeContent(); 
        } 

        httpclient.getConnectionManager().shutdown(); 
        return path;
    }	
	
}
