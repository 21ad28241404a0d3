/*
 * Keeps the signed-in user's contact list as a JSON array in the "Carbon" preferences, under a key
 * built from PreferenceUtil.getuid() plus "_contact_list". Every method reads that string, parses
 * it with Gson into ContactsBean objects and scans for the first entry whose uid matches. The
 * writing methods then serialize the whole list back under the same key. Nothing is cached between
 * calls, so each call sees the latest stored list. An empty or absent string makes reads return
 * their default and makes writes do nothing.
 */
package com.talbetix.carbon.data.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbetix.carbon.data.contact.bean.ContactBean;

import java.util.List;

public class ContactUtils {

    /**
     * Sets one field of the first contact with the given uid, chosen by type: remark, chat_bg or
     * invite_status. An unknown type or an unmatched uid still rewrites the stored list unchanged.
     */
    public static void setContactdata(int uid,String type,String data) {
        String data1 = PreferenceUtil.getString("Carbon", PreferenceUtil.getuid() + "_contact_list");
        if (!TextUtils.isEmpty(data1)) {
            Gson gson=new Gson();
            List<ContactBean.ContactsBean> contactsBeans=gson.fromJson(data1,new TypeToken<List<ContactBean.ContactsBean>>(){}.getType());
            switch (type){
                case "remark":
                    for(int i=0;i<contactsBeans.size();i++){
                        if(contactsBeans.get(i).getUid()==uid){
                            contactsBeans.get(i).setRemark(data);
                            break;
                        }
                    }
                    break;
                case "chat_bg":
                    for(int i=0;i<contactsBeans.size();i++){
                        if(contactsBeans.get(i).getUid()==uid){
                            contactsBeans.get(i).setChat_bg(data);
                            break;
                        }
                    }
                    break;
                case "invite_status":
                    for(int i=0;i<contactsBeans.size();i++){
                        if(contactsBeans.get(i).getUid()==uid){
                            // Here the data must hold an integer: "2" sets status 2, while a
                            // non-numeric string makes Integer.valueOf throw before anything is
                            // saved.
                            contactsBeans.get(i).setInvite_status(Integer.valueOf(data));
                            break;
                        }
                    }
                    break;

            }
            // The edit exists only in the parsed copy until this write stores it.
            String list1=gson.toJson(contactsBeans);
            PreferenceUtil.putString("Carbon", PreferenceUtil.getuid() + "_contact_list", list1);
        }
    }
    /**
     * Returns the remark or chat_bg of the matching contact. Any other type, no match or no stored
     * list gives an empty string.
     */
    public static String getChattype(int uid,String type) {
        String data1 = PreferenceUtil.getString("Carbon", PreferenceUtil.getuid() + "_contact_list");
        if (!TextUtils.isEmpty(data1)) {
            Gson gson=new Gson();
            List<ContactBean.ContactsBean> contactsBeans=gson.fromJson(data1,new TypeToken<List<ContactBean.ContactsBean>>(){}.getType());
            switch (type){
                case "remark":
                    for(int i=0;i<contactsBeans.size();i++){
                        if(contactsBeans.get(i).getUid()==uid){
                            return contactsBeans.get(i).getRemark();
                        }

                    }
                    break;
                case "chat_bg":
                    for(int i=0;i<contactsBeans.size();i++){
                        if(contactsBeans.get(i).getUid()==uid){
                            return contactsBeans.get(i).getChat_bg();
                        }
                    }
            }
        }
            return "";
    }
    /**
     * Removes only the first entry with the uid, then rewrites the list even when nothing matched.
     */
    public static void deleteCcontact(int uid) {
        String data1 = PreferenceUtil.getString("Carbon", PreferenceUtil.getuid() + "_contact_list");
        if (!TextUtils.isEmpty(data1)) {
            Gson gson=new Gson();
            List<ContactBean.ContactsBean> contactsBeans=gson.fromJson(data1,new TypeToken<List<ContactBean.ContactsBean>>(){}.getType());
            for(int i=0;i<contactsBeans.size();i++){
                if(contactsBeans.get(i).getUid()==uid){
                    contactsBeans.remove(i);
                    break;
                }
            }
            PreferenceUtil.putString("Carbon", PreferenceUtil.getuid() + "_contact_list", gson.toJson(contactsBeans));
        }
    }
    /**
     * Returns a freshly parsed object, so changes made to it are not stored unless written back
     * under the preference key. Returns null when the uid is absent or nothing is stored.
     */
    public static  ContactBean.ContactsBean getcontact(int uid){
        String data1 = PreferenceUtil.getString("Carbon", PreferenceUtil.getuid() + "_contact_list");
        if (!TextUtils.isEmpty(data1)) {
            Gson gson=new Gson();
            List<ContactBean.ContactsBean> contactsBeans=gson.fromJson(data1,new TypeToken<List<ContactBean.ContactsBean>>(){}.getType());
            for(int i=0;i<contactsBeans.size();i++){
                if(contactsBeans.get(i).getUid()==uid){
                    return contactsBeans.get(i);
                }
            }
        }
        return null;
    }
    public static boolean isContact(int uid){
        String data1 = PreferenceUtil.getString("Carbon", PreferenceUtil.getuid() + "_contact_list");
        if (!TextUtils.isEmpty(data1)) {
            Gson gson=new Gson();
            List<ContactBean.ContactsBean> contactsBeans=gson.fromJson(data1,new TypeToken<List<ContactBean.ContactsBean>>(){}.getType());
            for(int i=0;i<contactsBeans.size();i++){
                if(contactsBeans.get(i).getUid()==uid){
                    return true;
                }
            }
        }
        return  false;
    }
    /**
     * Appends the contact unless an entry with its uid already exists. The append happens only
     * when a list is already stored; with an empty or missing string the contact is not saved.
     */
    public static void addContact(ContactBean.ContactsBean contact){
        String data1 = PreferenceUtil.getString("Carbon", PreferenceUtil.getuid() + "_contact_list");
        if (!TextUtils.isEmpty(data1)) {
            Gson gson=new Gson();
            List<ContactBean.ContactsBean> contactsBeans=gson.fromJson(data1,new TypeToken<List<ContactBean.ContactsBean>>(){}.getType());
            for(int i=0;i<contactsBeans.size();i++){
                if(contactsBeans.get(i).getUid()==contact.getUid()){
                    return;
                }
            }
            contactsBeans.add(contact);
            PreferenceUtil.putString("Carbon", PreferenceUtil.getuid() + "_contact_list", gson.toJson(contactsBeans));

        }
    }
    /**
     * Picks the display name in order: the stored remark, then the given nick, then a fixed label
     * followed by the uid. For example, uid 42 with no remark and no nick gives that label plus
     * 42.
     */
    public static String getNick(int uid,String nick){
        String remark=getChattype(uid,"remark");
        if(!TextUtils.isEmpty(remark)){
           return remark;
        }else if(!TextUtils.isEmpty(nick)){
            return nick;
        }else{
            return "用户："+uid;
        }
    }

    /**
     * Whether an upper-cased sort id falls under an index letter; "*" (the index bar's "#") takes
     * every sort id that does not start with A to Z.
     */
    public static boolean inIndex(String sortId, String letter) {
        // Example: sortId "3" against "*" gives true because '3' sorts below 'A', while "B"
        // against "*" gives false. An empty sortId throws here when letter is "*".
        return sortId.equals(letter) || ("*".equals(letter) && (sortId.charAt(0) < 'A' || sortId.charAt(0) > 'Z'));
    }


}
