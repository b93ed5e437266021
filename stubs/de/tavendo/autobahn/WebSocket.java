// Stand-in for the Autobahn Android WebSocket client (not served by any registry): the members the
// app calls; WebSocketConnection hands on to org.java-websocket.
package de.tavendo.autobahn;

public interface WebSocket {
	void connect(String wsUri, WebSocketConnectionHandler handler) throws WebSocketException;

	void disconnect();

	boolean isConnected();

	void sendTextMessage(String payload);
}
