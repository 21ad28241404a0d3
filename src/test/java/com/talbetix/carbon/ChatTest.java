package com.talbetix.carbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbetix.carbon.socket.im.JWebSocketClientService;
import com.talbetix.stub.Store;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The messages tab and one-to-one chat: another user is a raw WebSocket client sending the app's
 * frames.
 */
public class ChatTest extends AppTest {

    private JWebSocketClientService service;

    /** Another logged-in user on the chat server. */
    static class Peer extends WebSocketClient {
        final Store.Account a;
        final List<JsonObject> frames = new CopyOnWriteArrayList<>();

        Peer(Store.Account a) throws Exception {
            super(URI.create(System.getProperty("carbon.ws_url")));
            this.a = a;
            connectBlocking();
            JsonObject c = new JsonObject();
            c.addProperty("_method", "connect");
            c.addProperty("_uid", a.uid);
            c.addProperty("_key", a.key);
            send(c.toString());
            waitUntil(() -> !frames.isEmpty());
        }

        void send(String method, int rid, int type, String content) {
            JsonObject m = new JsonObject();
            m.addProperty("_method", method);
            m.addProperty("rid", rid);
            m.addProperty("type", type);
            m.addProperty("content", content);
            send(m.toString());
        }

        @Override
        public void onOpen(ServerHandshake h) {
        }

        @Override
        public void onMessage(String message) {
            frames.add(JsonParser.parseString(message).getAsJsonObject());
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    /** The logged-in user's message service, connected. */
    JWebSocketClientService startService(Store.Account me) throws Exception {
        service = Robolectric.buildService(JWebSocketClientService.class).create().get();
        waitUntil(() -> stands.chat.isConnected(me.uid));
        return service;
    }

    @After
    public void stopService() {
        if (service != null) {
            service.onDestroy();
        }
    }

    static int count(List<?> l, java.util.function.Predicate<Object> p) {
        int n = 0;
        for (Object o : l) {
            if (p.test(o)) {
                n++;
            }
        }
        return n;
    }

    /** The list row (bound afresh) in which the TextView textId shows text. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int textId, String text) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            new android.widget.FrameLayout(list.getContext()).addView(h.itemView);
            if (text.equals(((TextView) h.itemView.findViewById(textId)).getText().toString())) {
                return h.itemView;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static View row(RecyclerView list, String content) {
        return row(list, R.id.msg_content, content);
    }

    static String rowUnread(RecyclerView list, String content) {
        return ((TextView) row(list, content).findViewById(R.id.txt_unread)).getText().toString();
    }

    @Test
    public void conversationsShowUnreadAndDelete() throws Exception {
        Store.Account b = store.newAccount("13100000002");
        Store.Account c = store.newAccount("13100000003");
        Store.Account me = loginAs("13100000001");
        Peer pb = new Peer(b);
        Peer pc = new Peer(c);
        pb.send("chat.send", me.uid, 0, "b1");
        pb.send("chat.send", me.uid, 0, "b2");
        pc.send("chat.send", me.uid, 0, "c1");
        waitUntil(() -> store.table("chats").size() == 3);

        MainActivity main = launch(MainActivity.class, null);
        startService(me);
        click(main.findViewById(R.id.tab_massage));
        RecyclerView list = main.findViewById(R.id.conversation_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("1", rowUnread(list, "c1"));
        assertEquals("2", rowUnread(list, "b2"));

        // A new message updates its row and the tab shows the unread total.
        pb.send("chat.send", me.uid, 0, "b3");
        TextView tabUnread = ((View) main.findViewById(R.id.tab_massage).getParent()).findViewById(R.id.txt_unread);
        waitUntil(() -> "4".equals(tabUnread.getText().toString()));
        assertEquals(View.VISIBLE, tabUnread.getVisibility());

        // Long press, delete the conversation with b.
        row(list, "b3").performLongClick();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.click_delete).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("1", rowUnread(list, "c1"));
        pb.close();
        pc.close();
    }
}
