/*
 * Runs the app's main screen: four tab labels switch between four fragments that are created on
 * first use, and an unread badge sits on the messages tab. The `fragments` array, its "tab"+index
 * tags and `current` together record which fragment is shown. `select` changes the shown fragment.
 * `initView` must hide fragments the system restored before it calls `select(0)`. The badge is
 * updated from "unreadnum" EventBus events, which the screen receives between `initData` and
 * `onDestroy`. Each `onResume` passes the clipboard text to `ActivityUtils.setCopyActvity`.
 */
package com.talbetix.carbon;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.talbetix.carbon.data.activity.BaseInitActivity;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.fragment.HomeFragment;
import com.talbetix.carbon.data.fragment.MassageFragment;
import com.talbetix.carbon.data.fragment.MyFragment;
import com.talbetix.carbon.data.fragment.NewsFragment;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.socket.modle.ConversionsBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Main screen: hosts the four tabs (home, news, messages, my), shows the unread total on the
 * messages tab and opens what a shared link left on the clipboard.
 */
public class MainActivity extends BaseInitActivity {

    /**
     * Slot i holds the fragment for tab i, and it is added under the tag "tab"+i. A null slot
     * means that tab has not been opened yet, so `select` must create it.
     */
    private final Fragment[] fragments = new Fragment[4];
    private TextView[] tabs;
    private TextView txtUnread;
    /**
     * -1 means no tab is selected yet. This way the first `select` call has nothing to hide and is
     * never skipped as a repeat.
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_news),
                findViewById(R.id.tab_massage), findViewById(R.id.tab_my)};
        txtUnread = findViewById(R.id.txt_unread);
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
        }
        // After a recreation, the fragment manager has already re-added the earlier fragments.
        // They are found again by tag and hidden, so that `select(0)` shows only tab 0. Without
        // this step, empty slots would make `select` add a second copy under the same tag.
        if (savedInstanceState != null) {
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
                if (fragments[i] != null) {
                    restore.hide(fragments[i]);
                }
            }
            restore.commit();
        }
        select(0);
    }

    @Override
    protected void initData() {
        super.initData();
        // The guard matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //分享的内容
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Each part of the clip is checked for null or emptiness, because `getPrimaryClip` can
        // return null and an item can hold no text.
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            String content = clip.getItemAt(0).getText().toString();
            if (!TextUtils.isEmpty(content)) {
                // A `JsonSyntaxException` from the helper means the copied text was not shared
                // content. It is swallowed so that ordinary copied text does not crash the screen.
                try {
                    ActivityUtils.setCopyActvity(mContext, content);
                } catch (JsonSyntaxException notShared) {
                    // Other copied text is no shared content.
                }
            }
        }
    }

    public void select(int index) {
        // Tapping the tab that is already shown does nothing, so no empty transaction is
        // committed.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The previous tab's fragment is hidden, not removed, so its state is kept. Its label also
        // loses the selected colour.
        if (current >= 0) {
            transaction.hide(fragments[current]);
            tabs[current].setSelected(false);
            tabs[current].setTextColor(getResources().getColor(R.color.txt050));
        }
        // Indexes 0 to 3 map to home, news, messages and my, and any other index falls through to
        // `MyFragment`.
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new HomeFragment() : index == 1 ? new NewsFragment()
                    : index == 2 ? new MassageFragment() : new MyFragment();
            transaction.add(R.id.main_container, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        tabs[index].setSelected(true);
        tabs[index].setTextColor(getResources().getColor(R.color.main_theme));
        current = index;
    }

    /**
     * The event data is a JSON list of conversations, and their unread counts are summed into the
     * badge. For example, counts 3 and 120 make 123, which shows as "99". A total of 0 hides the
     * badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean event) {
        if ("unreadnum".equals(event.getType())) {
            List<ConversionsBean> list = new Gson().fromJson(event.getData(),
                    new TypeToken<List<ConversionsBean>>() {}.getType());
            int unread = 0;
            for (ConversionsBean bean : list) {
                unread += bean.getUnread();
            }
            txtUnread.setVisibility(unread <= 0 ? View.GONE : View.VISIBLE);
            txtUnread.setText(unread > 99 ? "99" : unread + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in `initData`, so EventBus keeps no
        // reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
