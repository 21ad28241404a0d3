/*
 * Drives the room screens under Robolectric, adding to SocketTest a Peer for another account whose
 * received frames are inspected. Rooms are created or updated through saveRoom, and checks read
 * the store's rooms table, the recommendation tag cloud, search results and the chat screen. The
 * chat is built with an ActivityController so the test can take it through pause, stop and
 * destroy, then check the remaining service bindings and the peer's leave frame. onTop fakes the
 * running task so the app's foreground check sees the screen the test is on.
 */
package com.talbetix.carbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.moxun.tagcloudlib.view.TagCloudView;
import com.talbetix.carbon.data.activity.RoomCreatActivity;
import com.talbetix.carbon.data.activity.RoomDetailActivity;
import com.talbetix.carbon.data.activity.RoomNumberActivity;
import com.talbetix.carbon.data.activity.RoomRecommendActivity;
import com.talbetix.carbon.data.activity.SearchRoomActivity;
import com.talbetix.carbon.socket.ChatActivity;
import com.talbetix.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/**
 * Rooms: create and update, recommendations, entering from search, talking and leaving.
 */
public class RoomTest extends SocketTest {

    /** Tells the app (ActivityUtils.isForeground) which screen is on top. */
    static void onTop(Activity activity) {
        // Replaces the task list with a single task whose top activity is the given screen; call
        // it before any tap whose handling checks the foreground.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(activity, activity.getClass());
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    private void saveRoom(String mode, String name, String brief) throws Exception {
        // The mode goes in the title extra, "creat" to add a room and "update" to change one, and
        // waiting for the screen to finish confirms the save went through.
        RoomCreatActivity creat = launch(RoomCreatActivity.class, new Intent().putExtra("title", mode));
        ((EditText) creat.findViewById(R.id.ed_name)).setText(name);
        ((EditText) creat.findViewById(R.id.ed_content)).setText(brief);
        click(creat.findViewById(R.id.click_creat));
        waitUntil(creat::isFinishing);
    }

    @Test
    public void createUpdateAndRecommendByGender() throws Exception {
        Store.Account man = store.newAccount("13200000002");
        Store.Account woman = store.newAccount("13200000003");
        // Only the second account gets gender 2, so the men filter below drops her tag.
        woman.user.addProperty("gender", 2);
        loginAs("13200000001");
        saveRoom("creat", "碳星球", "低碳");
        saveRoom("creat", "绿星球", "绿色");
        // The update changes the second row in place, so two rooms remain.
        saveRoom("update", "绿色星球", "绿色生活");
        assertEquals(2, store.table("rooms").size());
        assertEquals("绿色星球", store.table("rooms").get(1).get("title").getAsString());
        assertEquals("绿色生活", store.table("rooms").get(1).get("brief").getAsString());

        // Two rooms and the two other users, then only the men.
        RoomRecommendActivity recommend = launch(RoomRecommendActivity.class, null);
        TagCloudView cloud = recommend.findViewById(R.id.room_view);
        waitUntil(() -> cloud.getChildCount() == 4);
        // The count matches the three accounts in the store, the logged-in one included.
        assertEquals("已有3人致力于碳中和", ((TextView) recommend.findViewById(R.id.txt_num)).getText().toString());
        click(recommend.findViewById(R.id.tv_select));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.click_man).performClick();
        assertEquals(3, cloud.getChildCount());
    }

    @Test
    public void roomCreateAndUpdateErrors() throws Exception {
        loginAs("13200000011");
        // An update when this account has no room is refused, and a create with an empty name is
        // refused as a parameter error; neither stores a room.
        RoomCreatActivity creat = launch(RoomCreatActivity.class, new Intent().putExtra("title", "update"));
        ((EditText) creat.findViewById(R.id.ed_name)).setText("星球");
        click(creat.findViewById(R.id.click_creat));
        waitUntil(() -> "聊天室不存在".equals(toast()));
        creat = launch(RoomCreatActivity.class, new Intent().putExtra("title", "creat"));
        click(creat.findViewById(R.id.click_creat));
        waitUntil(() -> "参数错误".equals(toast()));
        assertTrue(store.table("rooms").isEmpty());
    }

    @Test
    public void enterFromSearchTalkAndLeave() throws Exception {
        Store.Account b = store.newAccount("13200000022");
        Store.Account me = loginAs("13200000021");
        saveRoom("creat", "碳星球一", "低碳");
        saveRoom("creat", "碳星球二", "减排");
        int rid = store.table("rooms").get(1).get("id").getAsInt();
        // b enters the second room over its own socket before this account's service starts, so it
        // is already a member when this account joins.
        Peer pb = new Peer(b);
        JsonObject enter = new JsonObject();
        enter.addProperty("_method", "room.enter");
        enter.addProperty("rid", rid);
        pb.send(enter.toString());
        startService(me);

        SearchRoomActivity search = launch(SearchRoomActivity.class,
                new Intent().putExtra("id", "0").putExtra("title", "碳星球"));
        RecyclerView results = search.findViewById(R.id.recy_list);
        waitUntil(() -> results.getAdapter().getItemCount() == 2);
        // The open button checks which screen is in front, so the search screen is put on top
        // first.
        onTop(search);
        row(results, R.id.name, "碳星球二").findViewById(R.id.click_open).performClick();
        Intent[] next = new Intent[1];
        // The started intent is kept in a one-element array because a lambda cannot assign a local
        // variable.
        waitUntil(() -> (next[0] = started(search)) != null);
        Thread.sleep(520);
        // Built by hand with a controller rather than launch, so the end of the test can take it
        // through pause, stop and destroy.
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, next[0]).setup();
        ChatActivity chat = controller.get();
        // b is told; b and I are the members.
        waitUntil(() -> count(pb.frames, f -> "room.user_enter".equals(((JsonObject) f).get("_method").getAsString())) == 1);
        assertEquals(2, ((RecyclerView) chat.findViewById(R.id.room_user)).getAdapter().getItemCount());
        click(chat.findViewById(R.id.click_user));
        RoomNumberActivity members = launch(RoomNumberActivity.class, started(chat));
        assertEquals(2, ((RecyclerView) members.findViewById(R.id.recy_list)).getAdapter().getItemCount());
        click(chat.findViewById(R.id.tv_right));
        RoomDetailActivity detail = launch(RoomDetailActivity.class, started(chat));
        assertEquals("减排", ((TextView) detail.findViewById(R.id.txt_content)).getText().toString());

        // Messages both ways.
        ((EditText) chat.findViewById(R.id.et_content)).setText("大家好");
        click(chat.findViewById(R.id.btn_send));
        // The peer must receive exactly one send frame for this message before it replies.
        waitUntil(() -> count(pb.frames, f -> "room.send".equals(((JsonObject) f).get("_method").getAsString())) == 1);
        pb.send("room.send", rid, 0, "你好");
        waitUntil(() -> messages(chat).contains("你好"));
        assertTrue(messages(chat).contains("大家好"));

        // Leaving tells b.
        chat.finish();
        // Finishing and destroying the chat must make the peer receive exactly one leave frame
        // carrying this account's uid.
        controller.pause().stop().destroy();
        // The closed chat lets go of the socket service; the search keeps its own binding.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        waitUntil(() -> count(pb.frames, f -> "room.user_leave".equals(((JsonObject) f).get("_method").getAsString())
                && ((JsonObject) f).get("uid").getAsInt() == me.uid) == 1);

        // The messages tab keeps that room; entering the other from search opens only the search's chat.
        MainActivity main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.tab_massage));
        // The search screen's binding is still live, so opening the other room from it works while
        // the messages tab is showing; the chat is started from the search and not from the main
        // screen.
        row(results, R.id.name, "碳星球一").findViewById(R.id.click_open).performClick();
        waitUntil(() -> started(search) != null);
        assertNull(started(main));
        // Closes b's connection at the end of the test.
        pb.close();
    }
}
