/*
 * Wraps a Java-WebSocket client and forwards its open, text-message and close events to one
 * MessageListener. Events that arrive before setCallback is called are dropped, and errors are
 * only printed.
 */
package com.elvarix.libtransport.message;

import com.elvarix.libtransport.listener.MessageListener;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class MessageClient extends WebSocketClient {
    MessageListener callback;
    public MessageClient(URI serverUri) {
        super(serverUri);
    }
    public void setCallback(MessageListener callback) {
        this.callback = callback;
    }


    @Override
    public void onOpen(ServerHandshake handshakedata) {
        if (callback != null) {
            // The client passes null here, while the server side passes the WebSocket of the
            // connection that opened.
            callback.onConnectSuccess(null);
        }
    }

    @Override
    public void onMessage(String message) {
        if (callback != null) {
            callback.onClientMessage(message);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (callback != null) {
            callback.onSocketClosed(null);
        }
    }

    @Override
    public void onError(Exception ex) {
        ex.printStackTrace();
    }
}
