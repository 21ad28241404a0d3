/*
 * Shows saved addresses in a RecyclerView and turns taps on each row into server requests, an
 * event or navigation. The adapter owns its list, which is filled through addAll and changed
 * through clear, update and clear(int). Toggling the default flag and deleting both build a
 * parameter map with UserTask and send it through a presenter. They change mList and the stored
 * preferences only when the DataCall callback reports code 0. In "select" mode a row tap publishes
 * the row on EventBus and closes the host activity, while the edit icon opens
 * AddUpdateAddressActivity with the row as JSON.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.activity.AddUpdateAddressActivity;
import com.talbetix.carbon.data.bean.AddressBean;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.presenter.AddresseedeletePresenter;
import com.talbetix.carbon.data.presenter.AddresseeupdatePresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {
    private Activity mActivity;
    private List<AddressBean.AddresseesBean> mList;
    /**
     * Mode string checked in the row click handler, where only "select" makes rows pickable;
     * equals is called on it, so it must not be null.
     */
    private String type = "";


    /**
     * Starts with an empty list, so rows appear only after addAll.
     */
    public AddressAdapter(Activity Activity, String type) {
        this.mActivity = Activity;
        this.type = type;
        mList = new ArrayList<>();
    }

    /**
     * Appends to the current rows rather than replacing them; a null list is ignored and no
     * refresh is sent.
     */
    public void addAll(List<AddressBean.AddresseesBean> data) {
        if (data != null) {
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }


    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the first row whose id matches the given bean and refreshes the whole list; if no
     * id matches, nothing changes and no refresh is sent.
     */
    public void update(AddressBean.AddresseesBean bean) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == bean.getId()) {
                mList.set(i, bean);
                notifyDataSetChanged();
                return;
            }
        }
    }



    /**
     * Removes only the first row with this id and tells the view which single position went away;
     * an unknown id is a no-op.
     */
    public void clear(int id) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == id) {
                mList.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public AddressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.address_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(AddressAdapter.ViewHolder holder, int position) {
        // Name and phone share one TextView, separated by three spaces.
        holder.mNamePhone.setText(mList.get(position).getName() + "   " + mList.get(position).getPhone());
        holder.mAddress.setText(mList.get(position).getAddress());
        // The right-hand drawable shows the open icon for the selected address and the closed icon
        // otherwise.
        holder.mDefault.setCompoundDrawables(null, null, Utils.getTextImage(mActivity, mList.get(position).isSelected() ? R.mipmap.icon_address_default_open : R.mipmap.icon_address_default_close), null);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In any mode other than "select", a row tap does nothing.
                if (type.equals("select")) {
                    // The whole bean travels as JSON under the "select_address" key, so a receiver
                    // must parse it back; the activity closes right after posting.
                    EventBus.getDefault().post(new EventJsonBean("select_address",   new Gson().toJson(mList.get(position))));
                    mActivity.finish();

                }
            }
        });

        holder.mDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends every field of the row with the selected flag inverted; the local bean is
                // left alone here and changes only after the server accepts.
                Map<String, Object> map = UserTask.Getmap();
                map.put("id", mList.get(position).getId());
                map.put("name", mList.get(position).getName());
                map.put("phone", mList.get(position).getPhone());
                map.put("address", mList.get(position).getAddress());
                map.put("selected", !mList.get(position).isSelected());
                AddresseeupdatePresenter addresseeupdatePresenter = new AddresseeupdatePresenter(new savecall());
                addresseeupdatePresenter.reqeust(UserTask.Body(map));
            }

            class savecall implements DataCall<AddressBean.AddresseesBean> {
                /**
                 * Set when the callback is created at click time, so the reply toggles the bean
                 * that was tapped.
                 */
                private final AddressBean.AddresseesBean target = mList.get(position);

                @Override
                public void success(AddressBean.AddresseesBean data) {
                    // A non-zero code means the server refused; its message comes from
                    // ApiCodeUtils and the list stays as it was.
                    if (data.getCode() != 0) {
                        ToastUtil.show(ApiCodeUtils.getCode(mActivity, data.getCode()));

                        return;
                    }
                    target.setSelected(!target.isSelected());
                    PreferenceUtil.updateAddress(data);
                    // Clears the flag on every other row, so after a successful change at most one
                    // address in the list is marked selected.
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getId() != target.getId()) {
                            mList.get(i).setSelected(false);
                        }
                    }
                    notifyDataSetChanged();

                }

                @Override
                public void fail(ApiException e) {
                    ToastUtil.show("修改失败");
                }
            }

        });

        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is taken at click time and handed to the callback, so removal on
                // success targets that object rather than a position.
                AddressBean.AddresseesBean target = mList.get(position);
                Map<String, Object> map = UserTask.Getmap();
                map.put("id", target.getId());
                AddresseedeletePresenter addresseedeletePresenter = new AddresseedeletePresenter(new delete(target));
                addresseedeletePresenter.reqeust(UserTask.Body(map));
            }

            class delete implements DataCall<Result> {
                private final AddressBean.AddresseesBean target;

                delete(AddressBean.AddresseesBean target) {
                    this.target = target;
                }


                @Override
                public void success(Result data) {
                    if (data.getCode() != 0) {
                        ToastUtil.show(ApiCodeUtils.getCode(mActivity, data.getCode()));
                        return;
                    }
                    // The stored copy is updated with the tapped bean, then that bean is removed.
                    PreferenceUtil.deleteAddress(target);
                    // Removes by object, then refreshes the whole list.
                    mList.remove(target);
                    notifyDataSetChanged();

                }

                @Override
                public void fail(ApiException e) {
                    ToastUtil.show("删除失败");

                }
            }
        });

        holder.mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the editor with the marker "update" and the row as JSON; this adapter
                // changes nothing here.
                ActivityUtils.skipActivity(mActivity, AddUpdateAddressActivity.class, 0, "update", new Gson().toJson(mList.get(position)));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the five views of address_item that each bind fills and wires.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mNamePhone;
        private final TextView mAddress;
        private final TextView mDefault;
        private final ImageView mEdit;
        private final TextView mDelete;

        public ViewHolder(View itemView) {
            super(itemView);

            mNamePhone = itemView.findViewById(R.id.txt_name_phone);
            mAddress = itemView.findViewById(R.id.txt_address);
            mDefault = itemView.findViewById(R.id.click_default);
            mEdit = itemView.findViewById(R.id.click_edit);
            mDelete = itemView.findViewById(R.id.click_delete);
        }


    }
}
