/*
 * Gives the chat tests two kinds of user. The logged-in user runs the app's
 * JWebSocketClientService under Robolectric, and startService registers that instance's binder,
 * waits until the chat server reports the user connected, then drains the main looper. Every other
 * user is a Peer: a raw WebSocket client on the URL in the system property carbon.ws_url that
 * sends a "connect" frame with its uid and key and keeps every JSON frame it receives. The
 * remaining helpers read rows back from the screens' RecyclerView and ListView adapters so tests
 * can assert on what is shown.
 */
package com.talbetix.carbon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbetix.carbon.socket.ChatActivity;
import com.talbetix.carbon.socket.im.JWebSocketClientService;
import com.talbetix.carbon.socket.modle.ChatBean;
import com.talbetix.stub.Store;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the chat tests: the logged-in user's message service, and other users as raw WebSocket
 * clients sending the app's frames.
 */
public abstract class SocketTest extends AppTest {

    /**
     * Set by startService and destroyed by stopService after each test; stays null in tests that
     * never start it.
     */
    protected JWebSocketClientService service;

    /** Another logged-in user on the chat server. */
    static class Peer extends WebSocketClient {
        final Store.Account a;
        /**
         * Filled by the client's reader thread in onMessage and read by the test thread, hence a
         * copy-on-write list.
         */
        final List<JsonObject> frames = new CopyOnWriteArrayList<>();

        /**
         * Blocks until the socket is open, sends the connect frame, then waits until at least one
         * frame has arrived, so a Peer is ready to use once construction returns.
         */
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

        /**
         * Builds one app frame, e.g. send("x", 7, 1, "hi") sends
         * {"_method":"x","rid":7,"type":1,"content":"hi"}.
         */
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
            // Every incoming text must be a JSON object; getAsJsonObject throws on any other JSON,
            // and it throws on the client's thread, not the test's.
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
        // Hands this same service's binder to any bindService call for its component, so screens
        // that bind talk to the connected instance and not to a new one.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), JWebSocketClientService.class),
                service.onBind(null));
        // Waits on the server's view of the user, not the client's, so the connection is known to
        // be accepted.
        waitUntil(() -> stands.chat.isConnected(me.uid));
        // Let the "connect" answer pass before screens listen (each reloads its list on it).
        Thread.sleep(300);
        // Runs the main-looper work posted during the pause before any screen is started.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    @After
    public void stopService() {
        // Guards tests that never called startService.
        if (service != null) {
            service.onDestroy();
        }
    }

    /**
     * Counts the elements p accepts, e.g. ["a","bb","c"] with "length is 1" gives 2.
     */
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
        // Unchecked cast: the list's adapter type is not known here.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creates and binds a fresh holder for each position, so the row reflects the
            // adapter's current data whatever the RecyclerView has laid out.
            RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            // Gives the row a parent, as a row laid out in a list would have.
            new android.widget.FrameLayout(list.getContext()).addView(h.itemView);
            // The first row whose textId view shows exactly text wins; every row checked must
            // contain textId.
            if (text.equals(((TextView) h.itemView.findViewById(textId)).getText().toString())) {
                return h.itemView;
            }
        }
        // Reached when no row matches, including an empty adapter.
        throw new AssertionError("no row " + text);
    }

    static View row(RecyclerView list, String content) {
        // Finds a message row by its msg_content text.
        return row(list, R.id.msg_content, content);
    }

    static String rowUnread(RecyclerView list, String content) {
        // The unread badge text of the row showing content.
        return ((TextView) row(list, content).findViewById(R.id.txt_unread)).getText().toString();
    }

    /** The contents of the chat screen's message list. */
    static List<String> messages(ChatActivity chat) {
        ListView lv = chat.findViewById(R.id.chatmsg_listView);
        List<String> out = new ArrayList<>();
        // A missing adapter yields an empty list; each item must be a ChatBean.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            out.add(((ChatBean) lv.getAdapter().getItem(i)).getContent());
        }
        return out;
    }

    /** The text the chat screen's row shows. */
    static String shown(ChatActivity chat, int position) {
        ListView lv = chat.findViewById(R.id.chatmsg_listView);
        // A null convertView makes the adapter inflate and bind a new row for position.
        View v = lv.getAdapter().getView(position, null, lv);
        return ((TextView) v.findViewById(R.id.tv_content)).getText().toString();
    }

}
