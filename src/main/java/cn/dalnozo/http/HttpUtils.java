/*
 * Sends HTTP POST and GET requests and saves response bodies to files. Every post variant wraps
 * its input in an entity, or passes null when the input is null, and hands off to postEntity. get
 * instead puts the parameters in the query string. Both paths end in Request, which adds the
 * headers and runs the request on a new DefaultHttpClient, so no client state is shared between
 * calls. The caller owns the returned response and reads its entity, for example through
 * WriteToFile.
 */
package cn.dalnozo.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtils {
	private HttpUtils() {
	}

	/**
	 * httpPost请求
	 *
	 * @param url     可以带上参数，切记要注意编码
	 * @param headers 头
	 * @return HttpResponse 可以拿到status流等
	 * @throws IOException
	 */
	public static HttpResponse post(String url, RequestParams params, List<Header> headers) throws IOException {
		HttpEntity entity = null;
		// With null params the POST is sent without a body entity.
		if (params != null)
			entity = params.getEntity();
		return postEntity(url, entity, headers);
	}

	public static HttpResponse postString(String url, String content, String charset, List<Header> headers) throws IOException {
		// A null contentType lets StringEntity build a text/plain type carrying the charset.
		return postString(url, content, null, charset, headers);
	}

	public static HttpResponse postString(String url, String content, String contentType, String charset, List<Header> headers) throws IOException {
		HttpEntity entity = null;
		if (content != null) {
			entity = new StringEntity(content, charset, contentType);
		}
		return postEntity(url, entity, headers);
	}

	public static HttpResponse postFile(String url, File file, String contentType, List<Header> headers) throws IOException {
		HttpEntity entity = null;
		if (file != null) {
			entity = new FileEntity(file, contentType);
		}
		return postEntity(url, entity, headers);
	}

	public static HttpResponse postInputStream(String url, InputStream inputStream, long length, List<Header> headers) throws IOException {
		// Passes a null content type along with the known length.
		return postInputStream(url, inputStream, length, null, headers);
	}

	public static HttpResponse postInputStream(String url, InputStream inputStream, String contentType, List<Header> headers) throws IOException {
		// Passes -1 for the length when only the content type is known.
		return postInputStream(url, inputStream, -1, contentType, headers);
	}

	public static HttpResponse postInputStream(String url, InputStream inputStream, long length, String contentType, List<Header> headers) throws IOException {
		HttpEntity entity = null;
		if (inputStream != null) {
			entity = new InputStreamEntity(inputStream, contentType, length);
		}
		return postEntity(url, entity, headers);
	}

	public static HttpResponse postEntity(String url, HttpEntity requestEntity, List<Header> headers) throws IOException {
		// Every post variant reaches here, so the header handling and execution in Request apply
		// to all of them.
		HttpPost httpost = new HttpPost(url);
		httpost.setEntity(requestEntity);
		return Request(httpost, headers);
	}

	/**
	 * HttpGet请求
	 *
	 * @param url     可以带上参数，注意编码
	 * @param headers 头
	 * @return HttpResponse 可以拿到status流等
	 * @throws IOException
	 */
	public static HttpResponse get(String url, RequestParams params, List<Header> headers) throws IOException {
		if (params != null) {
			// Only the name/value pairs go into the query string, encoded as UTF-8 because the
			// charset is null; file and multipart parts added to params are not sent by a GET.
			url = params.getUrlWithParams(url, null);
		}
		HttpGet httpGet = new HttpGet(url);
		return Request(httpGet, headers);
	}

	private static HttpResponse Request(HttpUriRequest request, List<Header> headers) throws IOException {
		if (headers != null)
			for (int i = 0, length = headers.size(); i < length; i++) {
				request.addHeader(headers.get(i));
			}
		// A fresh client per call means no connections or cookies carry over between requests.
		HttpClient httpclient = new DefaultHttpClient();
		return httpclient.execute(request);
	}

	public static boolean WriteToFile(String fileName, HttpEntity entity) {
		// A null or empty name returns false without creating a file.
		if (isEmpty(fileName))
			return false;
		return WriteToFile(new File(fileName), entity);
	}

	public static boolean WriteToFile(File file, HttpEntity entity) {
		if (entity != null) {
			try {
				// Creates the file or truncates an existing one before the body is copied.
				FileOutputStream fos = new FileOutputStream(file);
				InputStream is = entity.getContent();
				byte[] buf = new byte[4096];
				int size = 0;
				// Copies in 4096-byte chunks until the content stream reports end of data.
				while ((size = is.read(buf)) != -1)
					fos.write(buf, 0, size);
				fos.close();
				is.close();
				return true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Only null and "" count as empty; a string of spaces does not.
	 */
	public static boolean isEmpty(String string) {
		return (string == null || "".equals(string));
	}


}
