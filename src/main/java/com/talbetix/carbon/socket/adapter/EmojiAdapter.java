/*
 * Shows one page of a shared emoji string list in an AdapterView. curIndex picks the page and each
 * page holds 28 entries, so every index is offset by curIndex * 28 into the full list. An entry
 * equal to "delete" is drawn as the delete icon, and every other entry is shown as text.
 */
package com.talbetix.carbon.socket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbetix.carbon.R;

import java.util.List;

public class EmojiAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private int pageSize = 28;
    private Context mContext;
    private List<String> mDatas;
    private int curIndex;

    public EmojiAdapter(Context context, List<String> datas, int curIndex) {
        // 根据context上下文加载布局
        this.inflater = LayoutInflater.from(context);
        this.mDatas = datas;
        this.curIndex = curIndex;
        this.mContext = context;
    }

    public List<String> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        // Short last page: with 60 entries and curIndex 2, 60 <= 84, so the count is 60 - 56 = 4.
        // With curIndex 1, 60 <= 56 is false, so the count is a full 28.
        return mDatas.size() <= ((curIndex + 1) * pageSize) ? (mDatas.size() - curIndex * pageSize) : pageSize;
    }

    @Override
    public String getItem(int position) {
        // Maps a page-local position to the full list; for example, position 3 on page 2 reads
        // index 59.
        return mDatas.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {

        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.emoji_item, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.emoji_name);
            holder.image = convertView.findViewById(R.id.emoji_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both visibilities are set on every bind because a recycled row may have last shown the
        // other kind of entry.
        holder.image.setVisibility(getItem(position).equals("delete") ? View.VISIBLE : View.GONE);
        holder.name.setVisibility(getItem(position).equals("delete") ? View.GONE : View.VISIBLE);

        if (getItem(position).equals("delete")) {
            holder.image.setImageResource(R.drawable.emoji_delete);
        } else {
            holder.name.setText(getItem(position));
        }
        return convertView;
    }

    class ViewHolder {
        public TextView name;
        public ImageView image;
    }

}
