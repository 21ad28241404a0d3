/*
 * Lets the user pick one of five score backgrounds and saves the choice on the server. mPosition
 * starts from the stored "score_bg" value and is shared by two parts. The adapter marks that row
 * and changes mPosition on tap, and onViewClicked sends it through UsersetscorebgPresenter when
 * click_sure is pressed. On success scorebgcall stores the server's score_bg locally and closes
 * the screen; on failure the screen stays open.
 */
package com.talbetix.carbon.data.activity;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.ScorebgBean;
import com.talbetix.carbon.data.bean.UserBean;
import com.talbetix.carbon.data.presenter.UsersetscorebgPresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LeyuanScorebgActivity extends BaseInitActivity {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.recy_list)
    RecyclerView recyList;

    /**
     * Index into ScorebgAdapter's list, read once when the activity is created. Integer.valueOf
     * throws if the stored value is not an integer, and a value outside 0 to 4 leaves no row
     * marked.
     */
    private int mPosition = Integer.valueOf(PreferenceUtil.getUser("score_bg"));

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leyuan_scorebg;
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("场景切换");
        ScorebgAdapter adapter = new ScorebgAdapter();
        recyList.setAdapter(adapter);
    }

    @OnClick({R.id.click_cancel, R.id.click_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_sure:
                Map<String, Object> map = UserTask.Getmap();
                // The choice reaches the server only here; tapping rows changes mPosition locally
                // and nothing more.
                map.put("score_bg", mPosition);
                new UsersetscorebgPresenter(new scorebgcall()).reqeust(UserTask.Body(map));
                break;
        }
    }

    class ScorebgAdapter extends RecyclerView.Adapter<ScorebgAdapter.ViewHolder> {
        List<ScorebgBean> mList;

        public ScorebgAdapter() {
            mList = new ArrayList<>();
            // The list order defines the index stored as score_bg, so reordering these entries
            // changes which background a saved value selects.
            mList.add(new ScorebgBean(R.mipmap.icon_leyuan_huinongtanhui_bg, "惠农碳汇"));
            mList.add(new ScorebgBean(R.mipmap.icon_leyuan_haiyangtanhui_bg, "海洋碳汇"));
            mList.add(new ScorebgBean(R.mipmap.icon_leyuan_xueyujiantan_bg, "雪域减碳"));
            mList.add(new ScorebgBean(R.mipmap.icon_leyuan_chengshilvtan_bg, "城市绿碳"));
            mList.add(new ScorebgBean(R.mipmap.icon_leyuan_senglinjiantans_bg, "森林减碳"));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.score_bg_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Glide.with(mContext)
                    .load(mList.get(position).getImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageview);

            // The selected row's title gets a grey "（已选择）" suffix, rendered through Html.fromHtml;
            // every other row shows the plain title.
            holder.mTitle.setText(Html.fromHtml(mPosition == position ? (mList.get(position).getTitle() + "<font color='#707070'>（已选择）</font>") : mList.get(position).getTitle()));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at bind time. notifyDataSetChanged rebinds
                    // every row, so the row selected before loses its marker.
                    mPosition = position;
                    notifyDataSetChanged();
                }
            });
            // The selected row hides the view_bg overlay and shows select_view, and every other
            // row gets the reverse. Setting both states also resets recycled holders.
            if (mPosition == position) {
                holder.mTitle.setTextColor(getResources().getColor(R.color.txt0));
                holder.viewbg.setVisibility(View.GONE);
                holder.selectview.setVisibility(View.VISIBLE);
            } else {
                holder.mTitle.setTextColor(getResources().getColor(R.color.txt050));
                holder.viewbg.setVisibility(View.VISIBLE);
                holder.selectview.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Fixed at 5 to match the list built in the constructor; adding an entry means
            // changing both.
            return 5;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imageview;
            private final TextView mTitle;
            private final View viewbg;
            private final ImageView selectview;

            public ViewHolder(View itemView) {
                super(itemView);
                imageview = itemView.findViewById(R.id.imageview);
                mTitle = itemView.findViewById(R.id.txt_title);
                viewbg = itemView.findViewById(R.id.view_bg);
                selectview = itemView.findViewById(R.id.select_view);
            }
        }
    }

    class scorebgcall implements DataCall<UserBean> {

        @Override
        public void success(UserBean data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
            } else {
                // Stores the value returned by the server rather than mPosition, so the local copy
                // follows what the server accepted.
                PreferenceUtil.setUser("score_bg", String.valueOf(data.getScore_bg()));
                finish();
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("设置失败，请稍后再试！");
        }
    }
}
