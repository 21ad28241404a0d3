/*
 * Supplies the labels of a tag cloud of recommended rooms, one label per entry in the list given
 * to the constructor. Each label shows either a title or a nick depending on the entry's chattype,
 * with a matching icon under the text.
 */
package com.talbetix.carbon.data.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.RoomBean;
import com.talbetix.carbon.data.utils.Utils;
import com.moxun.tagcloudlib.view.TagsAdapter;

import java.util.List;

/**
 * 房间推荐
 */
public class RoomRecommendAdapter extends TagsAdapter {

    private Context mContext;
    private List<RoomBean.RoomsBean> mList;
    private LayoutInflater inflater;

    public RoomRecommendAdapter(Context context, List<RoomBean.RoomsBean> list) {
        mContext = context;
        mList = list;
        // The inflater is obtained once from this context and reused for every label.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    /*获取view对象*/
    @Override
    public View getView(Context context, final int position, ViewGroup parent) {
        // A new view and holder are made on each call; the holder is only stored as the view's
        // tag.
        ViewHolder holder = new ViewHolder();
        View tv = inflater.inflate(R.layout.layout_room_3d_item, null);
        holder.tv_star_name = tv.findViewById(R.id.txt_name);
        tv.setTag(holder);
        // For chattype 0 the title is shown, and for any other value the nick. Either falls back
        // to "用户：" plus the uid when empty; for example, chattype 0 with no title and uid 12 shows
        // "用户：12".
        holder.tv_star_name.setText(mList.get(position).getChattype() == 0 ? !TextUtils.isEmpty(mList.get(position).getTitle()) ? mList.get(position).getTitle() : "用户：" + mList.get(position).getUid() : !TextUtils.isEmpty(mList.get(position).getNick()) ? mList.get(position).getNick() : "用户：" + mList.get(position).getUid());
        // The icon goes in the bottom drawable slot and is chosen by the same chattype test.
        holder.tv_star_name.setCompoundDrawables(null, null, null, Utils.getTextImage(mContext, mList.get(position).getChattype() == 0 ? R.mipmap.icon_xingqiu_room : R.mipmap.icon_xingqiu_user));
        return tv;
    }

    @Override
    public int getPopularity(int position) {
        // Every entry reports the same popularity, 7.
        return 7;
    }

    @Override
    public void onThemeColorChanged(View view, int themeColor) {

    }

    @Override
    public Object getItem(int position) {
        // Returns the title even for entries whose label shows the nick.
        return mList.get(position).getTitle();
    }

    class ViewHolder {
        private TextView tv_star_name;
    }
}
