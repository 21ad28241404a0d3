/*
 * Shows a horizontal strip of organization tabs above a ViewPager of matching pages and keeps the
 * two selected together. initData first tries the organization list cached in preferences under
 * "Carbon"/"organizations". If none is cached, it requests the list, and the organization callback
 * caches the reply and builds the UI. initorg prepends a fixed first label and hands the same list
 * to both the tab adapter and the pager adapter, so tab i and page i always match. The shared
 * mPage field carries the selected page from the pager listener to the tab adapter, which uses it
 * to highlight one tab.
 */
package com.talbetix.carbon.data.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.ConfigBean;
import com.talbetix.carbon.data.presenter.ConfigorganizationPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.view.ViewpagerAdapter;

import java.util.List;

public class OrgListActivity extends BaseInitActivity {
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Value of the "title" intent extra, passed unchanged to the pager adapter and to
     * SearchActivity; null if the extra is absent.
     */
    private String mType;
    /**
     * Index of the selected page; the int default of 0 highlights the first tab before any page
     * change is reported.
     */
    private int mPage;
    /**
     * Set only inside initorg, so it stays null until the organization list has been loaded from
     * the cache or the network.
     */
    private TypeAdapter mTypeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_org_list;
    }

    @Override
    protected void initData() {
        super.initData();
        mType = getIntent().getStringExtra("title");
        // Use the cached organization list if present, otherwise request it
        String organizations = PreferenceUtil.getString("Carbon", "organizations");
        // isEmpty is true for both null and "", so a first launch with nothing stored goes to the
        // network request instead.
        if (TextUtils.isEmpty(organizations)) {
            ConfigorganizationPresenter configorganizationPresenter = new ConfigorganizationPresenter(new organization());
            configorganizationPresenter.reqeust(UserTask.Body(UserTask.Getmap()));
        } else {
            // The cached string is the whole ConfigBean JSON written by organization.success, so
            // it parses back into the same type.
            ConfigBean configBean = new Gson().fromJson(organizations, ConfigBean.class);
            initorg(configBean.getOrganizations());
        }
    }

    private void initorg(List<String> organizations) {
        // Inserting at index 0 shifts every organization by one; for example [A, B] becomes
        // [label, A, B], so page 1 shows A.
        organizations.add(0, "推荐");
        mTypeAdapter = new TypeAdapter(organizations);
        LinearLayoutManager linear = new LinearLayoutManager(mContext);
        linear.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyList.setLayoutManager(linear);
        recyList.setAdapter(mTypeAdapter);
        // Receives the same list instance as the tab adapter, so both report the same count and
        // indices line up.
        ViewpagerAdapter fragmentPagerAdapter = new ViewpagerAdapter(organizations, getSupportFragmentManager(), mType);
        vp.setAdapter(fragmentPagerAdapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Record the selection before notifying, because onBindViewHolder reads mPage to
                // choose each tab's colour.
                mPage = position;
                mTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
        // Starts explicitly on the first page, which is the prepended label rather than an
        // organization.
        vp.setCurrentItem(0);
    }

    /**
     * Tab strip adapter: one text item per list entry, with its colour chosen from the activity's
     * mPage.
     */
    class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {
        private List<String> mList;

        public TypeAdapter(List<String> list) {
            mList = list;
        }

        @Override
        public TypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.type_item, parent, false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(TypeAdapter.ViewHolder holder, final int position) {

            holder.txtTitle.setText(mList.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moving the pager lets the page listener update mPage; the refresh below then
                    // re-binds every tab against it.
                    vp.setCurrentItem(position);
                    notifyDataSetChanged();
                }
            });
            // Exactly one tab, the one whose index equals mPage, gets the full white colour; all
            // others get white50.
            if (position == mPage) {
                holder.txtTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.txtTitle.setTextColor(mContext.getResources().getColor(R.color.white50));
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView txtTitle;

            public ViewHolder(View itemView) {
                super(itemView);
                txtTitle = itemView.findViewById(R.id.txt_title);
            }
        }
    }

    /**
     * Network callback for the organization request; it runs on success or failure and is created
     * only when no cached list exists.
     */
    class organization implements DataCall<ConfigBean> {

        @Override
        public void success(ConfigBean configBean) {
            // A nonzero code is treated as an error and shown as the message mapped for that code;
            // nothing is cached, so the next visit requests the list again.
            if (configBean.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, configBean.getCode()));
                return;
            }
            // Written before initorg runs, so later visits take the cached path in initData and
            // skip the request.
            PreferenceUtil.putString("Carbon", "organizations", new Gson().toJson(configBean));
            initorg(configBean.getOrganizations());
        }

        @Override
        public void fail(ApiException e) {
            // On failure neither adapter is set, so the strip and pager stay empty until the page
            // is reopened.
            ToastUtil.show("机构组织获取失败，请退出页面重试！");
        }

    }

    @OnClick({R.id.click_cancel, R.id.click_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_search:
                // Opens the search screen with the same mType this activity received.
                ActivityUtils.skipActivity(mContext, SearchActivity.class, 0, mType);
                break;
        }
    }
}
