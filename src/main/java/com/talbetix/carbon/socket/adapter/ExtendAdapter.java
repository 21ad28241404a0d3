/*
 * Shows one page of extension entries in an AdapterView, using the same paging arithmetic as the
 * emoji grid but with 8 entries per page. Each cell shows the entry's name, with an icon above it
 * built by Utils.getTextImage from the entry's path. getItem returns the entry's name, not the
 * bean.
 */
package com.talbetix.carbon.socket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.ExtendBean;
import com.talbetix.carbon.data.utils.Utils;

import java.util.List;

public class ExtendAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private int pageSize = 8;
    private Context mContext;
    private List<ExtendBean> mDatas;
    private int curIndex;

    public ExtendAdapter(Context context, List<ExtendBean> datas, int curIndex) {
        // 根据context上下文加载布局
        this.inflater = LayoutInflater.from(context);
        this.mDatas = datas;
        this.curIndex = curIndex;
        this.mContext = context;
    }

    public List<ExtendBean> getDatas() {
        return mDatas;
    }


    @Override
    public int getCount() {
        // With 10 entries and curIndex 1, 10 <= 16, so this page shows 10 - 8 = 2 cells; any
        // earlier page shows a full 8.
        return mDatas.size() <= ((curIndex + 1) * pageSize) ? (mDatas.size() - curIndex * pageSize) : pageSize;
    }

    @Override
    public String getItem(int position) {
        return mDatas.get(position + curIndex * pageSize).getName();
    }

    @Override
    public long getItemId(int position) {

        // Ids are absolute list indexes, so the same entry keeps its id whichever page adapter
        // shows it.
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.extend_item, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.extend_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(mDatas.get(position + curIndex * pageSize).getName());
        // The icon goes in the top slot. setCompoundDrawables uses the drawable's existing bounds,
        // so the icon appears only if getTextImage has already set them.
        holder.name.setCompoundDrawables(null, Utils.getTextImage(mContext, mDatas.get(position + curIndex * pageSize).getPath()), null, null);

        return convertView;
    }

    class ViewHolder {
        public TextView name;

    }

}
