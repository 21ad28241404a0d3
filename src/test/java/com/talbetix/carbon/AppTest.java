package com.talbetix.carbon;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.stub.Stands;
import com.talbetix.stub.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Base of the app's tests: the stand-in servers run on loopback for each test, and the helpers
 * wait for the app's replies while the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Stands stands;
    protected Store store;

    @Before
    public void startStands() throws Exception {
        stands = Stands.start();
        store = stands.api.store;
    }

    @After
    public void stopStands() throws Exception {
        stands.stop();
        // Screens of this test stay registered on the default bus; the next test gets a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the main looper until the condition holds (20 s at most). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** A registered account whose login is stored as the login screens store it. */
    protected Store.Account loginAs(String phone) {
        Store.Account a = store.byPhone(phone) != null ? store.byPhone(phone) : store.newAccount(phone);
        PreferenceUtil.clearPreference(PreferenceUtil.Name);
        PreferenceUtil.putString(PreferenceUtil.Name, "islogin", "true");
        PreferenceUtil.putString(PreferenceUtil.Name, "uid", "" + a.uid);
        PreferenceUtil.putString(PreferenceUtil.Name, "key", a.key);
        PreferenceUtil.putString(PreferenceUtil.Name, "pid", a.pid);
        PreferenceUtil.putString(PreferenceUtil.Name, "type", "" + a.type);
        PreferenceUtil.putString(PreferenceUtil.Name, "remove_time", "" + a.removeTime);
        PreferenceUtil.putString(PreferenceUtil.Name, "user", a.user.toString());
        return a;
    }

    /**
     * Starts an activity with the intent, created, started and resumed; first waits out
     * ActivityUtils' double-click guard, which drops a screen change within 500 ms of the last.
     */
    protected static <T extends Activity> T launch(Class<T> clazz, Intent intent) throws InterruptedException {
        Thread.sleep(520);
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(clazz)
                : Robolectric.buildActivity(clazz, intent);
        return controller.setup().get();
    }

    /** The screen as the system makes it again after a rotation: a new one from this one's saved state. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T rotated(T activity) {
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
        return Robolectric.buildActivity((Class<T>) activity.getClass(), activity.getIntent()).setup(state).get();
    }

    /** The fragment that the screen's pager (id vp) made for the page, or null. */
    protected static Fragment pagerPage(FragmentActivity activity, int index) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + index);
    }

    /** The activity the given one started last, or null. */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The activity the given one started last; fails when there is none. */
    protected static Intent next(Activity activity) {
        Intent i = started(activity);
        assertNotNull(i);
        return i;
    }

    /** Row i of a list, bound afresh by its adapter (clicks act as on the shown row). */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks, then lets the app's debounced listeners take the next click. */
    protected static void click(View view) throws Exception {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(520);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
