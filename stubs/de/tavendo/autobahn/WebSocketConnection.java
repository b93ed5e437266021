// Stand-in for the Autobahn Android WebSocket client (not served by any registry): hands on to
// org.java-websocket's client.
package de.tavendo.autobahn;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;

public class WebSocketConnection implements WebSocket {
	private volatile WebSocketClient client;

	@Override
	public void connect(String wsUri, final WebSocketConnectionHandler handler) throws WebSocketException {
		if (isConnected())
			throw new WebSocketException("already connected");
		try {
			client = new WebSocketClient(new URI(wsUri)) {
				@Override
				public void onOpen(ServerHandshake handshake) {
					handler.onOpen();
				}

				@Override
				public void onMessage(String message) {
					handler.onTextMessage(message);
				}

				@Override
				public void onClose(int code, String reason, boolean remote) {
					handler.onClose(code, reason);
				}

				@Override
				public void onError(Exception ex) {
				}
			};
		} catch (URISyntaxException e) {
			throw new WebSocketException("invalid uri: " + wsUri);
		}
		client.connect();
	}

	@Override
	public void disconnect() {
		if (client != null)
			client.close();
	}

	@Override
	public boolean isConnected() {
		return client != null && client.isOpen();
	}

	@Override
	public void sendTextMessage(String payload) {
		if (isConnected())
			client.send(payload);
	}
}
