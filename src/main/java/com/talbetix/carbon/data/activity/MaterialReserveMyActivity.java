/*
 * Loads a list of MaterialBean orders through MaterialreserveallPresenter and shows them in a
 * RecyclerView with pull-to-refresh. initData sets the title, registers the refresh listener,
 * builds the adapter in "my" mode and then sends the first request. onRefresh empties the adapter
 * and requests again. The inner listcall callback switches between the list and the no-data text
 * and fills the adapter.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.MaterialListAdapter;
import com.talbetix.carbon.data.bean.MaterialBean;
import com.talbetix.carbon.data.presenter.MaterialreserveallPresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;

public class MaterialReserveMyActivity extends BaseInitActivity implements SwipeRefreshLayout.OnRefreshListener{
  @BindView(R.id.click_cancel)
  ImageView clickCancel;
  @BindView(R.id.txt_title)
  TextView txtTitle;
  @BindView(R.id.recy_list)
  RecyclerView recyList;
  @BindView(R.id.txt_nodata)
  TextView txtNodata;
  @BindView(R.id.refreshlayout)
  SwipeRefreshLayout refreshlayout;
  //适配器
  private MaterialListAdapter mMaterialListAdapter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_material_reserve_my;
  }
  @Override
  protected void initData() {
    super.initData();
    txtTitle.setText("我的预定");
    refreshlayout.setOnRefreshListener(this);
    // The adapter must exist before initlist() runs, because the callback writes into it.
    mMaterialListAdapter = new MaterialListAdapter(mContext,"my");
    recyList.setLayoutManager(new LinearLayoutManager(mContext));
    recyList.setAdapter(mMaterialListAdapter);
    initlist();
  }

  @OnClick(R.id.click_cancel)
  public void onViewClicked() {
    finish();
  }
  // //进行网络请求
  private void initlist() {
    // The request body is built from UserTask's map, and the result comes back in a new listcall
    // instance.
    new MaterialreserveallPresenter(new listcall()).reqeust(UserTask.Body(UserTask.Getmap()));
  }

  @Override
  public void onRefresh() {
    // The adapter is cleared first so the reloaded orders replace the old ones instead of being
    // appended to them.
    mMaterialListAdapter.clear();
    initlist();
  }

  class listcall implements DataCall<MaterialBean> {
    @Override
    public void success(MaterialBean bean) {
      // The spinner is stopped on both success and failure, so a swipe never leaves it spinning.
      refreshlayout.setRefreshing(false);
      if (bean.getCode() == 0) {
        // A code of 0 means success. A null or empty orders list both count as empty, which hides
        // recyList and shows txtNodata.
        boolean empty = bean.getOrders() == null || bean.getOrders().size() == 0;
        recyList.setVisibility(empty ? View.GONE : View.VISIBLE);
        txtNodata.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (bean.getOrders() != null && bean.getOrders().size() != 0) {
          mMaterialListAdapter .addAll(bean.getOrders());
        } else {
          // The adapter is redrawn so a list cleared by onRefresh appears empty.
          mMaterialListAdapter.notifyDataSetChanged();
        }
      } else {
        //错误提示
        ToastUtil.show(ApiCodeUtils.getCode(mContext, bean.getCode()));
      }
    }
    @Override
    public void fail(ApiException e) {
      // On failure the visibility of the list and the empty text is left as it was. After a
      // refresh the adapter has already been cleared, so the list shows no rows.
      ToastUtil.show("获取失败");
      refreshlayout.setRefreshing(false);
      mMaterialListAdapter.notifyDataSetChanged();
    }
  }
}
