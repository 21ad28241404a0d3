/*
 * Static helpers used across the app: building full resource URLs from relative server paths,
 * splitting and joining "|"-separated strings, converting between pixel and density units, packing
 * local images and videos into OkHttp request bodies, sorting conversation and listing data by
 * timestamp or price, and sizing RelativeLayout params for media previews. The class holds no
 * instance state, and every method is static. Several methods read the system property
 * "carbon.download_url", falling back to DOWNLOAD_URL, so setting that property redirects every
 * relative media path at once. Image uploads go through decodeFile, optional scaling, then
 * Bitmap2Bytes, which rotates the bitmap and compresses it through BitmapUtil.
 */
package com.talbetix.carbon.data.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cmcy.medialib.utils.ImageUtils;
import com.google.gson.Gson;
import com.talbetix.carbon.MyApplication;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.ConfigBean;
import com.talbetix.carbon.data.bean.HomeListBean;
import com.talbetix.carbon.data.dialog.LoginHintDialog;
import com.talbetix.carbon.socket.modle.ConversionsBean;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Utils {
    /**
     * Base addresses. DOWNLOAD_URL and NEWS_URL end in a slash, and NEWS_PDF_URL ends in a query
     * parameter, so the methods below append a relative path to them directly.
     */
    public static final String API_URL = "https://capi.app.example";
    public static final String UPLOAD_URL = "https://cupload.app.example";
    public static final String DOWNLOAD_URL = "https://download.app.example/";
    public static final String ws = "ws://csocket.app.example:5101";
    public static final String NEWS_URL = "https://web.app.example/";
    public static final String NEWS_PDF_URL = "https://web.app.example/pdf/web/?file=/";

    /**
     * Empty gives "", and any "http" prefix (including https) is kept. Relative paths get
     * DOWNLOAD_URL (or the system property "carbon.download_url"), e.g. "img/a.png" becomes
     * DOWNLOAD_URL + "img/a.png".
     */
    public static String getGlideImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        } else if (path.startsWith("http")) {
            return path;
        } else {
            return System.getProperty("carbon.download_url", DOWNLOAD_URL) + path;
        }
    }

    /**
     * Replaces everything after the last "/" with "0", so "a/b/123.jpg" becomes "a/b/0". A string
     * with no "/" makes lastIndexOf return -1, and substring then throws
     * StringIndexOutOfBoundsException.
     */
    public static String getImage(String cqData) {
        return cqData.substring(0, cqData.lastIndexOf("/")) + "/" + 0;
    }

    public static <T> boolean isEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest whole dip. For
     * example, 50px at density 3.0 gives 16.67 + 0.5 = 17.17, which becomes 17.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Same rounding as px2dip, but scaledDensity also includes the user's font-size setting, so
     * the result changes with that setting.
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * Returns the first "|"-separated piece of body, or the whole body when there is no "|". The
     * "[|]" character class makes split treat the pipe literally. "|" alone splits to an empty
     * array, which the isEmpty check turns into "". "|a" yields "", since its first piece is
     * empty.
     */
    public static String getStringListone(String body) {
        List<String> list = new ArrayList<>();
        list.clear();
        if (TextUtils.isEmpty(body))
            return "";
        else if (body.contains("|")) {
            list.addAll(Arrays.asList(body.split(("[|]"))));
            return list.isEmpty() ? "" : list.get(0);
        } else {
            list.add(body);
            return list.get(0);
        }
    }

    /**
     * Always returns a new mutable list, empty for null or "". Empty pieces in the middle are kept
     * and trailing ones are dropped by split, so "a||b|" gives ["a", "", "b"].
     */
    public static List<String> getStringList(String body) {
        List<String> list = new ArrayList<>();
        list.clear();
        if (TextUtils.isEmpty(body))
            return list;
        else if (body.contains("|")) {
            list.addAll(Arrays.asList(body.split(("[|]"))));
            return list;
        } else {
            list.add(body);
            return list;
        }
    }

    /**
     * Inverse of getStringList. Null or empty entries are skipped, and the separator is added only
     * once the builder already holds text, so ["", "a", "", "b"] joins to "a|b" with no doubled or
     * leading pipes. The list itself must not be null.
     */
    public static String getListString(List<String> list) {
        if (list.size() == 0) return "";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i)))
                continue;
            if (TextUtils.isEmpty(builder)) {
                builder.append(list.get(i));
            } else {
                builder.append("|");
                builder.append(list.get(i));
            }
        }
        return builder.toString();
    }

    public static RequestBuilder<Drawable> getrawimage(Context context, String url) {

        // The path is resolved through getGlideImage first, so relative server paths load from the
        // download base and an empty path loads "".
        return Glide.with(context).load(Utils.getGlideImage(url));
    }

    public static void copyText(Context context, String text){
        ClipboardManager clipboardManager=(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever is on the clipboard with the given text as plain text.
        clipboardManager.setText(text);
    }


    /**
     * "image" decodes, rotates and compresses the file into a jpg body, and "video" sends the raw
     * file bytes. Any other type returns null, and a null type throws NullPointerException from
     * the string switch.
     */
    public static RequestBody upFile(String url, String type) {
        RequestBody file = null;
        switch (type) {
            case "image":
                Bitmap bitmap = BitmapFactory.decodeFile(url);
                byte[] by = Bitmap2Bytes(url, bitmap);
                file = RequestBody.create(MediaType.parse("image/jpg"), by);
                break;
            case "video":
                byte[] bytes = readFile(new File(url));
                file = RequestBody.create(MediaType.parse("multipart/form-data"), bytes);
                break;
        }
        return file;
    }


    /**
     * The file path is used twice: once to decode the bitmap and again inside Bitmap2Bytes to read
     * its rotation. Scaling to 150x150 before compression keeps avatar uploads small.
     */
    public static RequestBody upAvatar(String url) {
        Bitmap bitmap =BitmapFactory.decodeFile(url);;
        Bitmap bitmap1 =BitmapUtil.scale(bitmap,150,150);
        byte[] by = Bitmap2Bytes(url, bitmap1);
        RequestBody file = null;
        file = RequestBody.create(MediaType.parse("image/jpg"), by);
        return file;
    }

    public static RequestBody upFile(File file) {
        byte[] bytes = readFile(file);
        // Sends the file's raw bytes unchanged, with no decoding or compression, unlike the image
        // path of upFile(String, String).
        return RequestBody.create(MediaType.parse("multipart/form-data"), bytes);
    }


    //读取文件
    public static byte[] readFile(File file) {
        // If opening the file throws, the method returns null. If reading throws after the buffer
        // is allocated, the partly filled buffer is returned. The stream is closed in every case
        // by closeQuietly.
        Closeable stream = null;
        byte[] buffer = null;
        try {
            stream = new RandomAccessFile(file, "r");
            // The buffer is sized from the file length, and readFully then fills it completely or
            // throws.
            buffer = new byte[(int) ((RandomAccessFile) stream).length()];
            ((RandomAccessFile) stream).readFully(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(stream);
        }
        return buffer;
    }

    /**
     * Accepts null, and prints rather than throws any close failure, so finally blocks can call it
     * without replacing an earlier exception.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static Drawable getTextImage(Context context, int id) {
        Drawable drawable = context.getResources().getDrawable(id);
        // A drawable with empty bounds draws nothing when placed with setCompoundDrawables or in a
        // span, so its bounds are set to its minimum size here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }


    /**
     * Rotates by the degree ImageUtils.readPictureDegree reports for the file, unless the path
     * contains "gif" anywhere, a directory name included. The possibly rotated bitmap is then
     * compressed to bytes.
     */
    public static byte[] Bitmap2Bytes(String url, Bitmap bm) {
        int orientation = ImageUtils.readPictureDegree(url);
        Bitmap bitmap = bm;
        if (!url.contains("gif")) {
            if (orientation != 0) {
                bitmap = ImageUtils.rotaingImageView(orientation, bm);
            }
        }
        return BitmapUtil.compressImage(bitmap);
    }

    /**
     * Sorts the list in place, newest chat first, and returns the same list object.
     * getChat().getTime() is in seconds, so it is multiplied by 1000L before building a Date. For
     * times 100 and 200, the item at 200 comes first.
     */
    public static List<ConversionsBean> getChatList(List<ConversionsBean> data) {
        Collections.sort(data, new Comparator<ConversionsBean>() {
            private Date mDate;
            private Date mDate1;

            @Override
            public int compare(ConversionsBean o1, ConversionsBean o2) {
                try {
                    mDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o1.getChat().getTime() * 1000L)));
                    mDate1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o2.getChat().getTime() * 1000L)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return mDate1.compareTo(mDate);
            }
        });
        return data;
    }

    /**
     * RoundedCorners takes its radius in pixels, so the image looks circular only when the radius
     * is at least half its side.
     */
    public static RequestOptions ImageCircle(int roundingRadius){
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(roundingRadius));
        return requestOptions;
    }

    /**
     * getBytes uses the platform default charset. Base64.DEFAULT wraps output with newlines, which
     * are stripped to give a single-line string, so "abc" gives "YWJj".
     */
    public static String base64add(String data) {
        byte[] b = new byte[0];
        b = data.getBytes();
        String s = Base64.encodeToString(b, Base64.DEFAULT);
        return s.replace("\n", "");
    }

    /**
     * Any failure, such as malformed Base64 (IllegalArgumentException) or null input, yields ""
     * rather than null. Decoded bytes are read with the default charset, matching base64add.
     */
    public static String base64jie(String data) {
        String result = null;
        try {
            byte[] s1 = data.getBytes();
            byte[] b = Base64.decode(s1, Base64.DEFAULT);
            String s = new String(b);
            result = s;
        }
        catch (Exception e){
            result="";
        }
        return result;

    }

    /**
     * Parses the cached JSON config on every call and returns the exchange of the first entry
     * whose district equals code. It returns "" when no config is stored, when its exchange list
     * is null, or when nothing matches.
     */
    public static String getdistrict(int code){
        String configchange = PreferenceUtil.getString("Carbon", "configchange");

        if (!TextUtils.isEmpty(configchange)){
            Gson gson=new Gson();
            ConfigBean configBean = gson.fromJson(configchange, ConfigBean.class);
            if (configBean.getExchange()!=null){
                for (int i = 0; i <configBean.getExchange().size() ; i++) {
                    if (configBean.getExchange().get(i).getDistrict()==code){
                        return configBean.getExchange().get(i).getExchange() ;
                    }
                }
            }
        }
        return "";
    }
    /**
     * Each call builds and shows a new dialog, so repeated calls stack dialogs.
     */
    public static void showHide(Context context){
        LoginHintDialog loginHintDialog = new LoginHintDialog(context);
        loginHintDialog.show();
    }
    /**
     * Same as showHide(Context), but the dialog is built with the given content text.
     */
    public static void showHide(Context context,String content){
        LoginHintDialog loginHintDialog = new LoginHintDialog(context,content);
        loginHintDialog.show();
    }

    public  static void closeKeybord(Activity activity) {
        // 关闭软键盘
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's window token belongs to the whole window, so the keyboard closes
            // whichever view has focus.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Returns true only when the top task's activity belongs to another package. An empty task
        // list is treated as foreground.
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
        if (!taskList.isEmpty()) {
            ComponentName topActivity = taskList.get(0).topActivity;
            if (topActivity.getPackageName().equals(context.getPackageName())) {
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * An n of zero throws ArithmeticException. Negative numbers work, since a zero remainder does
     * not depend on sign, so (-6, 3) gives true.
     */
    public static boolean isDivisibleByn(int number, int n) {
        return number % n == 0;
    }
    public static boolean isSdcardExist(){
        // Only MEDIA_MOUNTED counts as present, so storage mounted read-only gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isReceive(int uid){
        // True when uid equals the stored user id from PreferenceUtil.getuid().
        if (PreferenceUtil.getuid()==uid){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Masks the last four characters and keeps the length, so "13812345678" becomes "1381234****".
     * Strings of four characters or fewer become all asterisks, and "" stays "".
     */
    public static String hidestring(String s){
        int length = s.length();
        StringBuilder builder=new StringBuilder();
        for (int i = 0; i <length ; i++) {
            if (i<length-4){
                builder.append(s.charAt(i));
            }else {
                builder.append("*");
            }
        }
        return builder.toString();
    }

    /**
     * Sorts in place and returns the same list. Type 2 orders by price high to low, type 3 by
     * price low to high, and type 1 or any other value orders newest time first. Both dates are
     * parsed even when sorting by price.
     */
    public static List<HomeListBean.ListBean> getTAlist(List<HomeListBean.ListBean> data, int type) {
        Collections.sort(data, new Comparator<HomeListBean.ListBean>() {
            private Date mDate;
            private Date mDate1;
            @Override
            public int compare(HomeListBean.ListBean o1, HomeListBean.ListBean o2) {
                try {
                    mDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o1.getTime() * 1000L)));
                    mDate1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o2.getTime() * 1000L)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                switch (type){
                    case 1:
                        return Long.compare(mDate1.getTime(), mDate.getTime());
                    case 2:
                        return o2.getPrice()-o1.getPrice();
                    case 3:
                        return o1.getPrice()-o2.getPrice();
                    default:
                        return Long.compare(mDate1.getTime(), mDate.getTime());
                }
            }
        });
        return data;
    }
    /**
     * Sizes the view from dp dimensions, clamping the longer side to the range 35dp to 240dp and
     * scaling the shorter side to keep the aspect ratio. At density 2, 400x200 dp becomes 800x400
     * px; 800 is clamped to 480, so the height is 400*480/800 = 240 px. The view's existing params
     * are modified, and they must be RelativeLayout.LayoutParams.
     */
    public static RelativeLayout.LayoutParams setwightHeight(Context context,View view, float width, float height){
        RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) view.getLayoutParams();
        double dimens160 = StringUtils.dipToPx(context,240);
        double dimens40 = StringUtils.dipToPx(context,35);
        width=StringUtils.dipToPx(context,width);
        height=StringUtils.dipToPx(context,height);
        // A zero width or height gives a square of dimens160, which is 240dp.
        if (width==0||height==0){
            layoutParams.width = (int) dimens160;
            layoutParams.height = (int) dimens160;
        }else  if (width>height){
            // Only the longer side is clamped, so the shorter side can still end up below 35dp for
            // very elongated media.
            float side=width<dimens40?(float) dimens40:(width>dimens160?(float)dimens160:width);
            layoutParams.height= (int) (height*side/width);
            layoutParams.width=(int)side;
        }else{
            float side=height<dimens40?(float) dimens40:(height>dimens160?(float)dimens160:height);
            layoutParams.width= (int) (width*side/height);
            layoutParams.height=(int)side;
        }
        return layoutParams;
    }

    private static float density;
    /**
     * Reads Resources.getSystem() display metrics, so no Context is needed. For example, 10dp at
     * density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dp2px(float dpValue) {
        if (density==0){
            density = Resources.getSystem().getDisplayMetrics().density;
        }
        //px = dp * (dpi / 160)
        return (int) (dpValue * (Resources.getSystem().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Pattern.quote makes the key match literally, so "." or "(" match only themselves. The match
     * is case-sensitive, and every non-overlapping occurrence gets the theme colour. An empty key
     * returns the text unstyled.
     */
    public static SpannableString SearchText(Activity activity,String content, String key) {
        SpannableString spannableString = new SpannableString(content);
        if (TextUtils.isEmpty(key))
            return spannableString;
        // 用于进行正则匹配。
        Pattern patten = Pattern.compile(Pattern.quote(key));
        Matcher matcher = patten.matcher(spannableString);
        // 尽量的遍历字符串，并且高亮关键字
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.main_theme)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    //dp转换成px
    public static float dip2px(Context context, float dipValue) {

        // Returns the exact float with no rounding, unlike dp2px, which rounds to an int.
        float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dipValue,context.getResources().getDisplayMetrics());
        return scale;
    }
    /**
     * A url containing "http" anywhere passes through unchanged, and "pdf" or "PDF" goes to the
     * PDF viewer prefix. Office types swap the last extension for ".html" under NEWS_URL, so
     * "n/a.docx" becomes NEWS_URL + "n/a.html". The other checks are case-sensitive, and a null
     * filetype throws.
     */
    public static String getNewsUrl(String filetype,String url) {
        if (url.contains("http")){
            return url;
        }else if (filetype.equals("pdf")||filetype.equals("PDF")){
            return NEWS_PDF_URL+url;
        }else if (filetype.equals("doc")||filetype.equals("docx")||filetype.equals("xls")||filetype.equals("xlsx")){
            if (url.contains("."))
            return NEWS_URL+url.substring(0,url.lastIndexOf("."))+".html";
            else return NEWS_URL+url+".html";
        }  else {
            return System.getProperty("carbon.download_url", DOWNLOAD_URL)+url;
        }

    }

    public static void clearClipboard() {
        ClipboardManager clipboard = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            try {
                // Re-sets the current clip and then clears the text. Any exception is ignored, so
                // this never fails the caller.
                clipboard.setPrimaryClip(clipboard.getPrimaryClip());
                clipboard.setText(null);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Uses form encoding, so spaces become "+" and "a b&c" gives "a+b%26c". On the encoding
     * exception it returns "", and a null value throws.
     */
    public static String setUrlencode(String value){
        String encode = "";
        try {
            encode = URLEncoder.encode(value, "utf-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }

    public static String[] getnomallist(String values){
        // Splits on runs of whitespace. Leading whitespace yields an empty first element, so " a
        // b" gives ["", "a", "b"].
        String[] split = values.split("\\s+");
        return split;
    }


    /**
     * Reads the asset city.json fully as UTF-8. It returns null on any failure, a missing asset
     * included.
     */
    public static String getCityData(Context context) {
        try {
            InputStream open = context.getAssets().open("city.json");
            String name = convertStreamToString(open);
            return name;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

   private static String convertStreamToString(InputStream inputStream) {

        // Scanner handles its own read IOExceptions internally, so the catch mainly sees a failure
        // from close. An empty stream leaves the result null. The stream is closed here, so
        // callers must not reuse it.
        String string = null;
        try {
            // \\A 匹配输入开头，从而一次读出整个流
            Scanner scanner = new Scanner(inputStream,"UTF-8").useDelimiter("\\A");
            if (scanner.hasNext()) {
                string = scanner.next();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return string;
    }
    /**
     * Rejects an insertion only when the whole inserted text is exactly one space or one newline;
     * returning "" drops it and null accepts it unchanged. Pasted text that merely contains spaces
     * still passes.
     */
    public static InputFilter getinputnomal(){
        InputFilter nofilter=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (source.toString().contentEquals(" ") || source.toString().contentEquals("\n"))
                        return "";
                    else return null;
            }
        };

        return  nofilter;
    }

    public static String getVideo(String url) {
        // Like getImage but with the download base prefixed, so "v/abc/clip.mp4" becomes base +
        // "v/abc/0". A url without "/" throws.
        return System.getProperty("carbon.download_url", DOWNLOAD_URL) + url.substring(0, url.lastIndexOf("/")) + "/0";
    }

    /**
     * Fits the video inside width_s by height_s while keeping its aspect ratio. The larger ratio
     * sets the scale, so small videos are enlarged too. For a 1920x1080 video with bounds 1080 and
     * 2340, the scale is about 1.778, giving roughly 1080 by 608 after rounding up.
     */
    public static RelativeLayout.LayoutParams setvideoparm(Activity activity, int videowidth, int videoheight) {

        float width_s = StringUtils.getScreenWidth(activity,0);
        float height_s = StringUtils.getScreenWidth(activity,1);
        float x = videowidth;
        float y = videoheight;
        float scale = Math.max(x / width_s, y / height_s);
        int cell_w = (int) Math.ceil(x / scale);
        int cell_h = (int) Math.ceil(y / scale);
        RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(cell_w,cell_h);
        return layoutParams;
    }
}
