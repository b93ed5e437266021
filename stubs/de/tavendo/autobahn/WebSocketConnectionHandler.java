// Stand-in for the Autobahn Android WebSocket client: the callbacks the app overrides.
package de.tavendo.autobahn;

public class WebSocketConnectionHandler {
	public void onOpen() {
	}

	public void onClose(int code, String reason) {
	}

	public void onTextMessage(String payload) {
	}
}
