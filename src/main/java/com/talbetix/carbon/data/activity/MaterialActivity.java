/*
 * Shows the low-carbon product categories as a horizontal tab strip above a ViewPager of pages,
 * with a second mode toggle that hides both. initData reads the metal config cached in
 * preferences. When the cache is empty it requests the config, and the industry callback caches
 * the JSON before building the same views, so later launches skip the request. initMetal hands one
 * category list to both the tab adapter and the pager adapter. mPage links the two: paging sets it
 * and redraws the tabs, and tapping a tab moves the pager.
 */
package com.talbetix.carbon.data.activity;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.presenter.ConfigmetalformattedPresenter;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.ViewpagerAdapter;

import java.util.List;

public class MaterialActivity extends BaseInitActivity {
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.click_metal)
    TextView clickMetal;
    @BindView(R.id.click_building)
    TextView clickBuilding;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.vp)
    ViewPager vp;
    private TypeAdapter mTypeAdapter;
    private List<ConfigBean.MetalBean> mMetal;
    /**
     * Index of the pager page currently shown; the tab at this position is drawn larger and in the
     * highlight color.
     */
    private int mPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material;
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("低碳产品");
        tvRight.setCompoundDrawables(Utils.getTextImage(mContext, R.mipmap.icon_more_white), null, null, null);
        ChangText(0);
        // This preference key pair is shared with industry.success, which writes the JSON read
        // here.
        String configmetal = PreferenceUtil.getString("Carbon", "configmetal");
        if (!TextUtils.isEmpty(configmetal)) {
            ConfigBean data = new Gson().fromJson(configmetal, ConfigBean.class);
            mMetal = data.getMetal();
            initMetal(mMetal);
        } else {
            new ConfigmetalformattedPresenter(new industry()).reqeust(UserTask.Body(UserTask.Getmap()));
        }
    }

    private void initMetal(List<ConfigBean.MetalBean> metal) {
        mTypeAdapter = new TypeAdapter(metal);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyList.setLayoutManager(manager);
        recyList.setAdapter(mTypeAdapter);

        final ViewpagerAdapter mViewpagerAdapter = new ViewpagerAdapter(metal, getSupportFragmentManager());
        vp.setAdapter(mViewpagerAdapter);
        // Only onPageSelected acts: it stores the new index and rebinds every tab so the highlight
        // follows swipes.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPage = position;
                mTypeAdapter.notifyDataSetChanged();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp.setCurrentItem(0);

    }

    @OnClick({R.id.click_cancel, R.id.click_metal, R.id.click_building, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_metal:
                // Metal mode highlights the first toggle and shows the tab strip and pager;
                // building mode hides both, so only the toggle colors change.
                ChangText(0);
                recyList.setVisibility(View.VISIBLE);
                vp.setVisibility(View.VISIBLE);
                break;
            case R.id.click_building:
                ChangText(1);
                recyList.setVisibility(View.GONE);
                vp.setVisibility(View.GONE);
                break;
            case R.id.tv_right:
                // Opens a PublicDialog with the context and the tapped tvRight view.
                PublicDialog.showmaterial(mContext,tvRight);
                break;
            default:
                break;
        }
    }

    /**
     * Colors the two mode toggles: i = 0 gives the metal toggle main_theme and the building toggle
     * txt70, i = 1 the reverse, and any other value gives both txt70.
     */
    public void ChangText(int i) {
        clickMetal.setTextColor(i == 0 ? getResources().getColor(R.color.main_theme) : getResources().getColor(R.color.txt70));
        clickBuilding.setTextColor(i == 1 ? getResources().getColor(R.color.main_theme) : getResources().getColor(R.color.txt70));
    }


    class industry implements DataCall<ConfigBean> {
        @Override
        public void success(ConfigBean data) {
            // A non-zero code is dropped without a message and nothing is cached, so the next
            // launch requests the config again.
            if (data.getCode() != 0) {
                return;
            }
            // The whole response is stored so that initData can rebuild it with Gson next time.
            PreferenceUtil.putString("Carbon", "configmetal", new Gson().toJson(data));
            mMetal = data.getMetal();
            initMetal(mMetal);

        }

        @Override
        public void fail(ApiException e) {
        }
    }

    /**
     * Tab strip adapter over the same category list the pager uses, so each tab position lines up
     * with the page index.
     */
    class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {
        private List<ConfigBean.MetalBean> mList;

        public TypeAdapter(List<ConfigBean.MetalBean> list) {
            mList = list;
        }

        @Override
        public TypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.metal_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.txtTitle.setText(mList.get(position).getType());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tab moves the pager to that page; the highlight follows once
                    // onPageSelected updates mPage.
                    vp.setCurrentItem(position);
                    notifyDataSetChanged();
                }
            });
            // The tab at mPage gets the txt0 color and the 16dp size, and every other tab gets
            // txt70 and 14dp; the value from StringUtils.setTextsize is applied as pixels.
            if (position == mPage) {
                holder.txtTitle.setTextColor(mContext.getResources().getColor(R.color.txt0));
                holder.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, StringUtils.setTextsize(mContext, R.dimen.txt16dp));
            } else {
                holder.txtTitle.setTextColor(mContext.getResources().getColor(R.color.txt70));
                holder.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,StringUtils.setTextsize(mContext,R.dimen.txt14dp));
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
}
