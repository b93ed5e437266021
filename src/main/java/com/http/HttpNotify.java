/*
 * Receives each AsyncHttp request's outcome, one method for success, one for failure.
 */
package com.http;

public interface HttpNotify {
	void OnSuccess(HttpResponse resp);
	void OnError(HttpResponse resp);
}
