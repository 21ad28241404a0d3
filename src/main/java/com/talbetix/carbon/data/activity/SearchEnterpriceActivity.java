/*
 * Search screen built as a horizontal tab strip over a ViewPager. Both are made from one list of
 * organization names with a fixed label inserted at index 0, so tab i and page i match. The names
 * come from a ConfigBean cached as JSON under "organizations" in the "Carbon" preferences. When
 * that entry is empty they come from ConfigorganizationPresenter through the organization
 * callback, which caches the reply before building the tabs. mPage holds the selected page and
 * decides which tab TypeAdapter highlights. Submitting a search runs no query here; it posts the
 * text as a "search_room" event on EventBus.
 */
package com.talbetix.carbon.data.activity;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.ConfigBean;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.presenter.ConfigorganizationPresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.view.ViewpagerAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchEnterpriceActivity extends BaseInitActivity {


    @BindView(R.id.ed_content)
    AutoCompleteTextView edContent;
    @BindView(R.id.click_cancel)
    TextView clickCancel;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Index of the page the ViewPager shows; it starts at 0 and onPageSelected keeps it current.
     */
    private int mPage;
    /**
     * Initial text from the "title" extra; it is used only to fill the field.
     */
    private String mContent;
    private TypeAdapter mTypeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_enterprice;
    }

    @Override
    protected void initData() {
        super.initData();
        mContent = getIntent().getStringExtra("title");

        edContent.setText(mContent);
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Blank or spaces-only input still returns true, consuming the action without
                // posting anything.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索
                    if(TextUtils.isEmpty(edContent.getText().toString().trim())){
                        return true;
                    }
                    hideKeyboard();
                    // The trimmed text is posted to the default EventBus under the "search_room"
                    // tag; this screen runs no query itself.
                    EventBus.getDefault().post(new EventJsonBean("search_room",edContent.getText().toString().trim()));
                    return true;
                }
                return false;
            }
        });
        String string = PreferenceUtil.getString("Carbon", "organizations");
        if (TextUtils.isEmpty(string)) {
            new ConfigorganizationPresenter(new organization()).reqeust(UserTask.Body(UserTask.Getmap()));
        } else {
            // The cached entry holds the whole ConfigBean, as the organization callback saved it.
            ConfigBean configBean = new Gson().fromJson(string, ConfigBean.class);
            initorg(configBean.getOrganizations());

        }

    }

    private void initorg(List<String> organizations) {
        // The fixed label is inserted into the list itself and shifts each organization one place
        // right: [A, B] becomes label, A, B.
        organizations.add(0, "推荐");
        mTypeAdapter = new TypeAdapter(organizations);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyList.setLayoutManager(manager);
        recyList.setAdapter(mTypeAdapter);

        // The pager uses the same list object as the tab strip, so page indexes line up with tab
        // indexes.
        ViewpagerAdapter mViewpagerAdapter = new ViewpagerAdapter(organizations, getSupportFragmentManager(), "searchorgpage");
        vp.setAdapter(mViewpagerAdapter);
        vp.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Recording the page and then redrawing every tab moves the highlight, whether the
                // change came from a swipe or a tab tap.
                mPage = position;
                mTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the first page, the inserted label, which matches mPage's starting value of 0.
        vp.setCurrentItem(0);
    }

    @OnClick(R.id.click_cancel)
    public void onViewClicked() {
        if (!TextUtils.isEmpty(edContent.getText().toString().trim())) {
            edContent.setText("");
            closeKeybord(mContext);
        } else {
            finish();
        }
    }

    class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {
        private List<String> mList;

        public TypeAdapter(List<String> list) {
            mList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.type_item,
                    viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            holder.txtTitle.setText(mList.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tab switches the page; onPageSelected then updates mPage, and both
                    // calls redraw the strip.
                    vp.setCurrentItem(position);
                    notifyDataSetChanged();
                }
            });
            // The selected tab uses the main_theme color at the txt16dp size and the others use
            // txt70 at txt14dp; sizes are given in pixels as StringUtils.setTextsize returns them.
            if (position == mPage) {
                holder.txtTitle.setTextColor(mContext.getResources().getColor(R.color.main_theme));
                holder.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        StringUtils.setTextsize(mContext, R.dimen.txt16dp));
            } else {
                holder.txtTitle.setTextColor(mContext.getResources().getColor(R.color.txt70));
                holder.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        StringUtils.setTextsize(mContext, R.dimen.txt14dp));
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView txtTitle;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                txtTitle = itemView.findViewById(R.id.txt_title);
            }
        }
    }

    /**
     * Handles the organization request made when the cache is empty.
     */
    class organization implements DataCall<ConfigBean> {
        @Override
        public void success(ConfigBean data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            // Saved before initorg runs because initorg inserts the label into this same list; in
            // the other order the stored JSON would hold the label and a later cached load would
            // add a second one.
            PreferenceUtil.putString("Carbon", "organizations", new Gson().toJson(data));
            initorg(data.getOrganizations());

        }

        @Override
        public void fail(ApiException e) {
            // On failure a toast is shown and the tab strip and pages are never built.
            ToastUtil.show("机构组织获取失败，请退出页面重试！");
        }
    }
}
