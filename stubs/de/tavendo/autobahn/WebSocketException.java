// Stand-in for the Autobahn Android WebSocket client: the checked exception connect throws.
package de.tavendo.autobahn;

public class WebSocketException extends Exception {
	public WebSocketException(String message) {
		super(message);
	}
}
