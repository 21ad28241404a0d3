/*
 * Shows organisation search results as rows with an avatar, a nick and an organisation line, with
 * both texts highlighted for the current keyword by Utils.SearchText. Callers fill the list with
 * addAll, reset it with clear, and should call setKeyword before the new rows bind, because
 * setKeyword triggers no redraw. The message button opens ChatActivity for the row's user when
 * UserTask reports a login, and shows a hint otherwise. Tapping anywhere else on the row opens
 * EnterpriceDetailActivity with the uid, the "org" marker and the whole bean serialised to JSON by
 * Gson.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.EnterpriceDetailActivity;
import com.talbetix.carbon.data.bean.OrgListBean;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.AvatarView;
import com.talbetix.carbon.socket.ChatActivity;
import com.talbetix.carbon.socket.modle.ConversionsBean;

import java.util.ArrayList;
import java.util.List;

public class SearchOrgListAdapter extends RecyclerView.Adapter<SearchOrgListAdapter.ViewHolder> {

    private Activity mActivity;
    /**
     * Created empty in the constructor and only grown by addAll, so a fresh search needs clear
     * first or the old results stay above the new ones.
     */
    private List<OrgListBean.UsersBean> mList;
    private String keyword;
    public SearchOrgListAdapter(Activity activity){
        this.mActivity = activity;
        this.mList = new ArrayList<>();
    }

    /**
     * A null list is ignored without a redraw; any other list, even an empty one, is appended and
     * triggers a full notifyDataSetChanged.
     */
    public void addAll(List<OrgListBean.UsersBean> list) {
        if (list != null) {
            mList.addAll( list );
            notifyDataSetChanged();
        }
    }
    /**
     * Only stores the value; rows already on screen keep their old highlighting until they are
     * bound again.
     */
    public void setKeyword(String keyword){
        this.keyword = keyword;
    }
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.search_org_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // isvip is whatever DateUtils.getdate returns for the VIP end time rendered as yyyy-MM-dd
        // HH:mm; it matters only to the icon choice on the next line.
        boolean isvip = DateUtils.getdate(DateUtils.getDateTime(mList.get(position).getVip_end_time(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        // Icon codes are tested in order: a reviewed enterprise gives 1 whatever its VIP state;
        // otherwise a non-zero vip with isvip true gives 2; vip 0 with end time 0 gives 0;
        // anything else gives 3. For example, vip 0 with an end time set gives 3, and so does vip
        // 1 with isvip false.
        holder.mImage.setIcon(mList.get(position).getEnterprice().isReviewed() ? 1 : mList.get(position).getVip() != 0 && isvip ? 2 : mList.get(position).getVip() == 0 && mList.get(position).getVip_end_time() == 0L ? 0 : 3);
        holder.mImage.setAvatarRadiu(7);
        // The enterprise url is shown when it is non-empty, otherwise the user's own head.
        holder.mImage.setAvatar(!TextUtils.isEmpty(mList.get(position).getEnterprice().getUrl()) ? mList.get(position).getEnterprice().getUrl() : mList.get(position).getHead());
        // The nick comes from ContactUtils.getNick for this uid and the bean's nick, then gets
        // keyword highlighting.
        holder.mName.setText(Utils.SearchText(mActivity, ContactUtils.getNick(mList.get(position).getUid(),mList.get(position).getNick()) , keyword));
        // The enterprise name is preferred, and the company text is used when the name is empty.
        holder.mBrief.setText(Utils.SearchText(mActivity,!TextUtils.isEmpty(mList.get(position).getEnterprice().getName())?mList.get(position).getEnterprice().getName():mList.get(position).getEnterprice().getCompany(),keyword));
        holder.mMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chatting needs a login. The peer's name falls back to the uid as text when the
                // nick is empty, and that same value goes into the bean and into actionStart as
                // the title.
                if (UserTask.getInstance().isLogin()) {
                    ConversionsBean conversionsBean = new ConversionsBean();
                    conversionsBean.setRid(mList.get(position).getUid());
                    conversionsBean.setHead(mList.get(position).getHead());
                    conversionsBean.setNick(TextUtils.isEmpty(mList.get(position).getNick())?mList.get(position).getUid()+"":mList.get(position).getNick());
                    ChatActivity.actionStart(mActivity, conversionsBean,TextUtils.isEmpty(mList.get(position).getNick())?mList.get(position).getUid()+"":mList.get(position).getNick());
                }else{
                    Utils.showHide( mActivity, "登录“"+mActivity.getResources().getString(R.string.app_name)+"”后即可联系对方");
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the uid, the "org" marker and the full UsersBean as a
                // JSON string, so it needs no further lookup to show the row's data.
                ActivityUtils.skipActivity(mActivity, EnterpriceDetailActivity.class, mList.get(position).getUid(),"org",new Gson().toJson(mList.get(position)) );
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mName;
        private final TextView mBrief;
        private final ImageView mMsg;
        private final AvatarView mImage;

        public ViewHolder(@NonNull View itemView) {
            super( itemView );

            mName = itemView.findViewById( R.id.txt_name );
            mBrief = itemView.findViewById( R.id.txt_brief );
            mMsg = itemView.findViewById(R.id.click_home_msg);
            mImage = itemView.findViewById(R.id.image);
        }
    }
}
