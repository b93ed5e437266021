/*
 * Collects request parameters for HttpUtils: plain name/value pairs and multipart parts. The pairs
 * can be turned into a query string or appended to a URL. getEntity picks the request body: a
 * multipart form when there is at least one part, with the plain pairs added after the parts, and
 * otherwise a UTF-8 URL-encoded form built from the pairs alone.
 */
package cn.dalnozo.http;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class RequestParams {
	/**
	 * Plain pairs, used for query strings and for form bodies.
	 */
	private List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
	/**
	 * As soon as this list holds an entry, getEntity switches to a multipart body.
	 */
	private List<EntityPart> fileParts = new ArrayList<EntityPart>();

	public void add(String name, String value) {
		// Here only the name is checked for null, so an empty name is accepted, while the value
		// must be non-empty.
		if (name != null && !HttpUtils.isEmpty(value))
			list.add(new BasicNameValuePair(name, value));
	}

	public void add(String name, int value) {
		add(name, String.valueOf(value));
	}

	public void add(String name, float value) {
		add(name, String.valueOf(value));
	}

	public void add(String name, char value) {
		add(name, String.valueOf(value));
	}

	public void add(String name, double value) {
		add(name, String.valueOf(value));
	}

	public void add(String name, long value) {
		add(name, String.valueOf(value));
	}

	public void addFile(String name, File file, String contentType, String fileName) {
		if (!HttpUtils.isEmpty(name) && (file != null && file.exists())) {
			fileParts.add(new EntityPart(name, file, contentType, fileName));
		}
	}

	/**
	 * Unlike add(name, value), this adds a multipart part, so calling it forces a multipart body
	 * even without files.
	 */
	public void add(String name, String value, String contentType, String charset) {
		if (!HttpUtils.isEmpty(name) && !HttpUtils.isEmpty(value)) {
			fileParts.add(new EntityPart(name, value, contentType, charset));
		}
	}

	public void addInputStream(String name, InputStream input, String contentType, String fileName) {
		if (!HttpUtils.isEmpty(name) && (input != null)) {
			fileParts.add(new EntityPart(name, input, contentType, fileName));
		}
	}

	public List<BasicNameValuePair> getNameValuePairs() {
		// Returns the live list, so changes made by the caller affect later calls.
		return list;
	}

	/**
	 * 返回name=value&name1=value1这种格式
	 */
	public String getParamsString(String charset) {
		if (HttpUtils.isEmpty(charset))
			charset = HTTP.UTF_8;
		return URLEncodedUtils.format(list, charset);
	}

	/**
	 * 在url字符串最后面加上以name=value&name1=value1这格式
	 *
	 * @param url     地址
	 * @param charset 字符编码,可为null或""
	 * @return 例如：http://www.baidu.com.cn?name=value&name1=value1
	 */
	public String getUrlWithParams(String url, String charset) {
		String params;
		// With no URL only the encoded pairs are returned, for example "a=1&b=2".
		if (HttpUtils.isEmpty(url))
			params = getParamsString(charset);
		else {
			params = url + (!url.contains("?") ? "?" : "&");
			params += getParamsString(charset);
		}
		return params;
	}

	public HttpEntity getEntity() {
		HttpEntity entity;
		if (fileParts.size() > 0) {
			// Plain fields are added to a copy of fileParts, so each call builds the same form.
			MultipartEntity multipartEntity = new MultipartEntity(new ArrayList<EntityPart>(fileParts));
			// Plain pairs become text/plain parts placed after all other parts; MultipartEntity
			// skips empty names.
			for (BasicNameValuePair pair : list) {
				multipartEntity.add(pair.getName(), pair.getValue());
			}
			entity = multipartEntity;
		} else {
			entity = null;
			try {
				// Without pairs this still produces a form body, just an empty one.
				entity = new UrlEncodedFormEntity(list, HTTP.UTF_8);
			} catch (UnsupportedEncodingException e) {
				//入参是像问好的,因为可以保证对UTF8编码.所以不会有异常
			}
		}
		return entity;
	}
}
