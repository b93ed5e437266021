package com.cydador.childbrowser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SimpleUrlChecker {
	/**
	 * A static value shared by every caller. setSearchUrl ignores null or empty values.
	 */
	private static String	searchUrl	= "http://m.baidu.com/s?word=";

	private SimpleUrlChecker() {
		throw new RuntimeException();
	}

	public static void setSearchUrl(String url) {
		if ((url != null) && ((!("".equals(url))))) {
			SimpleUrlChecker.searchUrl = url;
		}
	}

	public static class Result {
		public final String		url;
		/**
		 * Holds the search text when the input became a search, and null when it is loaded as a
		 * URL.
		 */
		public final String		keyWorld;
		public final String		input;

		public Result(String url,String keyWorld,String input) {
			this.url = url;
			this.keyWorld=keyWorld;
			this.input = input;
		}
	}

	public static Result checkUrl(String input) {
		Result result;
		if ((input != null) && ((!("".equals(input))))) {
			if (input.startsWith("file:///")) {
				result = new Result( input,null, input);
			} else {
				final String input0 = input;
				String url = input;

				// 是否以 http:// https://等开头

				int headLimit = 0;
				int indexOfHeadEnd = input.indexOf("://");
				if (indexOfHeadEnd != -1) {
					headLimit = indexOfHeadEnd + 3;
				}

				int indexOfTail = input.indexOf("/", headLimit);
				if (indexOfTail == -1) {
					indexOfTail = input.length();
				}

				// 验证域名
				String host = input.substring(headLimit, indexOfTail);

				// Text before "@" is dropped only when exactly one "@" splits the host into two
				// parts.
				String[] splitHost = host.split("@");
				if (splitHost.length == 2) {
					host = splitHost[1];
				}
				// 验证端口
				splitHost = host.split(":");
				host = splitHost[0];
				// A port is checked only when exactly one colon is present. For "a.com:99999" the
				// port falls out of range, so the input becomes a search.
				if (splitHost.length == 2) {
					boolean validPort = parsePort(splitHost[1]);
					if (!validPort) {
						result = new Result( searchUrl + getUrlEncodedString(input), input, input0);
						return result;
					}
				}

				
				// A domain needs at least one dot and a final label of two or more letters, so
				// "localhost" becomes a search; labels may hold hyphens. The range A-z also admits
				// the characters between Z and a.
				String domainRegex = "[\\w-]{1,}(\\.[\\w-]+){0,}\\.[a-zA-z]{2,}";
				String ipRegex= "^((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){4}$";
				boolean localRegex=host.matches(domainRegex);
				boolean ipHost=host.matches(ipRegex);
				if (localRegex || ipHost) {
					if (indexOfHeadEnd == -1) {
						url = "http://" + input;
					}
					result = new Result( url,null, input0);
					return result;
				} else {
					result = new Result( searchUrl + getUrlEncodedString(input), input, input0);
					return result;
				}

			}
		} else {
			result = null;
		}
		return result;

	}

	private static boolean parsePort(String str) {
		try {
			int port = Integer.parseInt(str);
			if ((port < 0) || (port > 65535)) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * UTF-8 is a charset every Java platform must support, so the catch should not run for
	 * non-null input.
	 */
	private static String getUrlEncodedString(String src) {
		if (src != null) {
			try {
				return URLEncoder.encode(src, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
		return null;
	}
}
