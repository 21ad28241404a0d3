/*
 * Lists room users with an avatar and a nick, highlighting the keyword set by setkeyword through
 * Utils.SearchText, and falls back to plain text when that returns null. addAll appends rows and
 * clear removes them all. A tap opens EnterpriceDetailActivity for the user's uid with the "other"
 * marker. When built with type "search", it shows at most the first three users.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.EnterpriceDetailActivity;
import com.talbetix.carbon.data.bean.RoomBean;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {
    private Activity mActivity;
    private List<RoomBean.RoomsBean> mList;
    /**
     * Starts as empty text. setkeyword does not redraw, so a new keyword only affects rows bound
     * after it is set.
     */
    private String keyword ="";
    private String type = "";
    public UserAdapter(Activity activity,String type){
        this.mActivity = activity;
        this.type = type;
        this.mList = new ArrayList<>();
    }
    public void addAll(List<RoomBean.RoomsBean> list) {
        if (list != null) {
            mList.addAll( list );
            notifyDataSetChanged();
        }
    }


    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
    public void setkeyword(String key){
        this.keyword = key;
    }

    @Override
    public UserAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.user_item,parent,false);
        return new UserAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserAdapter.ViewHolder holder, final int position) {
        // The display name is the nick, or the uid as text when the nick is empty; the else branch
        // below uses the same fallback when SearchText returns null.
        SpannableString spannableString = Utils.SearchText(mActivity, TextUtils.isEmpty(mList.get(position).getNick())?mList.get( position ).getUid()+"":mList.get( position ).getNick(), keyword);
        if(spannableString != null) {
            holder.name.setText( spannableString );
        }else{
            holder.name.setText( TextUtils.isEmpty(mList.get( position ).getNick())?mList.get( position ).getUid()+"":mList.get( position ).getNick() );
        }
        boolean isvip = DateUtils.getdate(DateUtils.getDateTime(mList.get(position).getVip_end_time(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        // The same order as the organisation list: reviewed gives 1; otherwise vip non-zero with
        // isvip gives 2; vip 0 with end time 0 gives 0; anything else gives 3. Here the reviewed
        // flag is read from the room user itself.
        holder.icon.setIcon(mList.get(position).isReviewed() ? 1 : mList.get(position).getVip() != 0 && isvip ? 2 : mList.get(position).getVip() == 0 && mList.get(position).getVip_end_time() == 0 ? 0 : 3);

        holder.icon.setAvatarRadiu();
        holder.icon.setAvatar( mList.get( position ).getHead());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.skipActivity( mActivity,EnterpriceDetailActivity.class,mList.get( position ).getUid() ,"other");
            }
        });


    }

    @Override
    public int getItemCount() {
        // With type "search" and five users, the count is capped at 3, so only positions 0 to 2
        // are bound, while mList still holds all five.
        if (type.equals("search")) {
            if (mList.size() > 3) {
                return 3;
            }
        }
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final AvatarView icon;
        private final TextView name;

        public ViewHolder(@NonNull View itemView) {
            super( itemView );
            name  = itemView.findViewById(R.id.name);
            icon  = itemView.findViewById(R.id.icon);
        }
    }
}
