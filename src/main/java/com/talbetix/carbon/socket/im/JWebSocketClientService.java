/*
 * Keeps one WebSocket to the chat server for the app's lifetime. onCreate registers the
 * "socket_send_msg" receiver and then calls connect. onStartCommand reconnects only when there is
 * no client or it has closed. Both the binder's sendMsg overloads and the receiver end in
 * sendMsg(String), which sends only while the socket is open. Incoming frames are moved to the
 * main thread before they are posted on EventBus.
 */
package com.talbetix.carbon.socket.im;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.gson.Gson;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.Map;

/**
 * Message service: one WebSocket to the chat server (Utils.ws, or the system property
 * "carbon.ws_url"). It says "connect" with the stored login once open, sends what the screens hand
 * it (through the binder or the "socket_send_msg" broadcast), and posts every frame it receives as
 * EventJsonBean("soketservice", json).
 */
public class JWebSocketClientService extends Service {

    /**
     * Replaced by each connect() call; it is public so bound screens can inspect it, and a test
     * closes it directly.
     */
    public WebSocketClient client;
    private final JWebSocketClientBinder binder = new JWebSocketClientBinder();
    /**
     * Bound to the main looper so frames reach EventBus subscribers on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public class JWebSocketClientBinder extends Binder {
        public JWebSocketClientService getService() {
            return JWebSocketClientService.this;
        }
    }

    /**
     * A ready JSON string is sent as it is. Otherwise "type" names the request, and contact_uid,
     * if present, is added as an Integer so the JSON carries a number rather than a string.
     */
    private final BroadcastReceiver sendReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A ready message comes as "massage" (room.enter) or "park_msg" (share_msg).
            String massage = intent.getStringExtra("massage") != null ? intent.getStringExtra("massage")
                    : intent.getStringExtra("park_msg");
            if (massage != null) {
                sendMsg(massage);
            } else if (intent.getStringExtra("type") != null) {
                Map<String, Object> map = UserTask.Getmap(intent.getStringExtra("type"));
                if (intent.getStringExtra("contact_uid") != null) {
                    map.put("contact_uid", Integer.valueOf(intent.getStringExtra("contact_uid")));
                }
                sendMsg(new Gson().toJson(map));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // NOT_EXPORTED limits the receiver to this app's own broadcasts. It is registered before
        // connect() so sends from screens are routed as soon as the socket opens.
        registerReceiver(sendReceiver, new IntentFilter("socket_send_msg"), Context.RECEIVER_NOT_EXPORTED);
        connect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // isClosed is false while a connection is still being made, so a repeated start does not
        // open a second socket.
        if (client == null || client.isClosed()) {
            connect();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private void connect() {
        // The "carbon.ws_url" system property, when set, replaces Utils.ws as the server address.
        client = new WebSocketClient(URI.create(System.getProperty("carbon.ws_url", Utils.ws))) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // Sent first on every open, including reconnects, so the server has the login
                // before any chat frame.
                send(new Gson().toJson(UserTask.Getmap("connect")));
            }

            @Override
            public void onMessage(final String message) {
                // The WebSocket library calls onMessage on its own thread, so the post is handed
                // to the main-thread handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new EventJsonBean("soketservice", message));
                    }
                });
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // Returns at once; frames sent before onOpen are dropped by sendMsg(String).
        client.connect();
    }

    /**
     * A chat message: chattype "chatroom" sends it to the room rid, any other to the user rid.
     */
    public void sendMsg(int rid, int type, String content, String chattype) {
        // For example, chattype "chat" with rid 7 builds a "chat.send" map carrying rid 7, type
        // and content; only "chatroom" gives "room.send".
        Map<String, Object> map = UserTask.Getmap("chatroom".equals(chattype) ? "room.send" : "chat.send");
        map.put("rid", rid);
        map.put("type", type);
        map.put("content", content);
        sendMsg(new Gson().toJson(map));
    }

    public void sendMsg(String json) {
        // While the socket is not open the frame is dropped, not queued, and the caller is not
        // told.
        if (client != null && client.isOpen()) {
            client.send(json);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver to match the registration in onCreate, then closes the socket
        // if one was made.
        unregisterReceiver(sendReceiver);
        if (client != null) {
            client.close();
        }
    }
}
