/*
 * Static helpers for screen sizing, substring extraction, decimal arithmetic and formatting, money
 * unit conversion, empty checks and chat preview text. add, sub, multiply and divide delegate to
 * calc, which builds BigDecimal values from each Double's decimal text so decimal inputs combine
 * without binary error, then optionally rescales. moneyfen chains these: it multiplies through
 * calc, then relies on killling to drop a zero fraction before parsing an int. No state is held
 * between calls.
 */
package com.talbetix.carbon.data.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talbetix.carbon.data.bean.ChatContentBean;
import com.talbetix.carbon.socket.modle.ConversionsBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * 以分为单位的金额格式
     */
    public static final String CURRENCY_FEN_REGEX = "\\-?[0-9]+";
    /**
     * 相加
     */
    public static final int TYPE_ADD = 0;
    /**
     * 相乘
     */
    public static final int TYPE_MULTIPLY = 1;
    /**
     * 相除，当不整除时，保留3位小数
     */
    public static final int TYPE_DIVIDE = 2;
    /**
     * 减号(相减)
     */
    public static final int TYPE_SUBTRACT = 3;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 10.3 dp at density 2.0
     * gives 20.6 + 0.5 = 21.1, cast to 21; negative inputs truncate toward zero instead.
     */
    public static int dipToPx(Context context, float i) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (i * scale + 0.5f);
    }

    /**
     * 获取屏幕宽度/高度
     *
     * @param activity
     * @param index    0:获取屏幕宽度 其他：获取屏幕高度
     * @return
     */
    public static int getScreenWidth(Activity activity, int index) {
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        //屏幕宽度
        int screenWidth = dm.widthPixels;
        //屏幕高度
        int screenHeight = dm.heightPixels;
        // Any index other than 0, including negatives, yields the height.
        if (index == 0) return screenWidth;
        else return screenHeight;
    }

    /**
     * 判断是否是数字-zidai
     *
     * @param str
     * @return
     */
    public static boolean isNumericzidai(String str) {
        // Requires at least one digit on each side of a dot: "-12" and "3.5" match, while ".5",
        // "5." and "+1" do not; a null str throws NullPointerException.
        return str.matches("-?[0-9]+(\\.[0-9]+)?");
    }

    /*
    取字符串中最后一段数字
     */
    public static String Stringnumber(String str) {
        String str1 = "";
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(str);

        // Each find overwrites str1, so only the last run of digits survives: "ab12cd345" gives
        // "345", and input without digits gives an empty string.
        while (matcher.find()) {
            str1 = matcher.group();
        }
        return str1;
    }

    /*
    截取字符串前段
     */
    public static String Stringfront(String str, String str1) {
        // Returns everything before the first occurrence of str1, e.g. ("key=value", "=") gives
        // "key"; if str1 is absent, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        return str.substring(0, str.indexOf(str1)); //获取开头到str1之前的字符串部分

    }

    /*
    截取字符串后段
     */
    public static String Stringbehind(String str, String str1) {
        int len = str1.length();
        // Cutting from the first match and then skipping str1's length yields the tail after it:
        // ("key=value", "=") gives "value"; an absent str1 throws as in Stringfront.
        String str2 = str.substring(str.indexOf(str1)); //获取str1到结尾的字符串部分
        return str2.substring(len);// 获取str1之后的字符串
    }

    /*
    截取字符串的中间
     */
    public static String Stringcenter(String str, String str1, String str2) {
        int len = str1.length();
        // str3 is the text after the first str1, and the result ends before the first str2 found
        // after it, e.g. ("a[b]c", "[", "]") gives "b"; either delimiter missing throws.
        String str3 = str.substring(str.indexOf(str1)).substring(len);
        return str3.substring(0, str3.indexOf(str2));
    }

    //两数相乘
    public static double addnum(double num1, double num2) {
        // new BigDecimal(double) takes each argument's exact binary value rather than its decimal
        // text as calc does, so 0.1 enters as slightly more than 0.1.
        BigDecimal bd1 = new BigDecimal(num1);
        BigDecimal bd2 = new BigDecimal(num2);
        return bd1.multiply(bd2).doubleValue();
    }

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static Double add(Double v1, Double v2) {
        // A scale of -1 and a null rounding mode tell calc to skip rescaling, so the full decimal
        // sum is kept, e.g. 0.1 + 0.2 gives 0.3 rather than 0.30000000000000004.
        return calc(v1, v2, -1, TYPE_ADD, null);
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static Double sub(Double v1, Double v2) {
        return calc(v1, v2, -1, TYPE_SUBTRACT, null);
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static Double multiply(Double v1, Double v2) {
        return calc(v1, v2, -1, TYPE_MULTIPLY, null);
    }

    /**
     * 提供精确的除法运算
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static Double divide(Double v1, Double v2) {
        // Without a scale, a terminating quotient is exact (1 / 4 gives 0.25) and a
        // non-terminating one is cut to three places by calc (1 / 3 gives 0.333).
        return calc(v1, v2, -1, TYPE_DIVIDE, null);
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1    被乘数
     * @param v2    乘数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的积
     */
    public static Double multiply(Double v1, Double v2, int scale, RoundingMode type) {
        // The scale is applied after the product is computed, rounding by type; a null type leaves
        // setScale without a rounding mode, which throws ArithmeticException if nonzero digits
        // would be dropped.
        return calc(v1, v2, scale, TYPE_MULTIPLY, type);
    }

    /**
     * 提供（相对）精确的除法运算，由scale参数指定精度，按type方式舍入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static Double divide(Double v1, Double v2, int scale, RoundingMode type) {
        return calc(v1, v2, scale, TYPE_DIVIDE, type);
    }


    /**
     * 提供精确的四则运算
     *
     * @param v1    被操作数
     * @param v2    操作数
     * @param scale 表示表示需要精确到小数点以后几位，-1表示不设置。
     * @param type  表示操作的类型
     * @param model 表示进行保留小数时采用的舍入方式，如果为NULL则不指定舍入方式（注意： 相除时，如若不整除，保留3位小数）
     * @return 两个参数通过type操作后的值
     */
    private static Double calc(Double v1, Double v2, int scale, int type, RoundingMode model) {
        // String.valueOf produces the same text Double.toString prints, so 0.1 becomes exactly 0.1
        // here; a null v1 or v2 becomes "null" and fails with NumberFormatException.
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        BigDecimal b3 = null;
        switch (type) {
            case TYPE_ADD:
                b3 = b1.add(b2);
                break;
            case TYPE_SUBTRACT:
                b3 = b1.subtract(b2);
                break;
            case TYPE_MULTIPLY:
                b3 = b1.multiply(b2);
                break;
            case TYPE_DIVIDE:
                try {
                    // divide without a scale throws ArithmeticException when the quotient has no
                    // terminating decimal expansion, which routes to a three-place HALF_DOWN
                    // result; division by zero throws from both calls and escapes.
                    b3 = b1.divide(b2);
                } catch (java.lang.ArithmeticException e) {
                    b3 = b1.divide(b2, 3, RoundingMode.HALF_DOWN);
                }
                break;
        }
        // Rescaling happens after the three-place division fallback, so divide(1d, 3d, 5, HALF_UP)
        // yields 0.333; with no model, setScale throws ArithmeticException if nonzero digits would
        // be dropped, e.g. 0.125 to scale 2.
        if (model == null) {
            if (scale != -1) {
                b3 = b3.setScale(scale);
            }
        } else {
            if (scale != -1) {
                b3 = b3.setScale(scale, model);
            }
        }
        // doubleValue converts back, so trailing zeros added by setScale do not survive in the
        // returned Double.
        return b3.doubleValue();
    }

    /**
     * 保留三位小数
     *
     * @param f
     * @return
     */
    public static String threeDouble(double f) {
        // DecimalFormat rounds HALF_EVEN by default and uses the default locale's symbols, so the
        // separator may be a comma; "#0" keeps at least one integer digit, e.g. 0.5 becomes
        // "0.500".
        DecimalFormat fnum = new DecimalFormat("#0.000");
        return fnum.format(f);
    }

    /**
     * 保留两位小数
     *
     * @param f
     * @return
     */
    public static String twoDouble(double f) {
        // Same rules as threeDouble with two places: 0.5 becomes "0.50".
        DecimalFormat fnum = new DecimalFormat("#0.00");
        return fnum.format(f);
    }

    /**
     * 保留1位小数
     *
     * @param f
     * @return
     */
    public static String subone(float f) {

        // The float widens to double before formatting to one place.
        DecimalFormat fnum = new DecimalFormat("#0.0");
        return fnum.format(f);
    }

    /**
     * 获取字体大小
     *
     * @param context
     * @param textsze 字体大小（R.dimen.xx）
     */
    public static int setTextsize(Context context, int textsze) {
        // getDimensionPixelSize scales the resource to pixels, rounds, and makes any nonzero size
        // at least one pixel.
        return context.getResources().getDimensionPixelSize(textsze);
    }

    /**
     * 分转元
     *
     * @param amount 分 实际操作时应该传一个String类型 因为Double类型有可能出现精度缺失
     * @return
     */
    public static String moneyyuan(String amount) {
        amount.matches(CURRENCY_FEN_REGEX);
        // Long.valueOf accepts only whole numbers such as "-1234" and throws NumberFormatException
        // for "12.5" or empty text; dividing by 100 always terminates, so "1234" gives "12.34",
        // "5" gives "0.05" and "1200" gives "12".
        BigDecimal decimal = BigDecimal.valueOf(Long.valueOf(amount));
        BigDecimal divide = decimal.divide(new BigDecimal(100));
        return divide.toString();
    }

    /**
     * 分转角
     *
     * @param amount 分 实际操作时应该传一个String类型 因为Double类型有可能出现精度缺失
     * @return
     */
    public static String moneyjiao(String amount) {
        amount.matches(CURRENCY_FEN_REGEX);
        BigDecimal decimal = BigDecimal.valueOf(Long.valueOf(amount));
        // Dividing by 10 also always terminates: "1234" gives "123.4".
        BigDecimal divide = decimal.divide(new BigDecimal(10));
        return divide.toString();
    }

    /**
     * 金额乘以10后转为整数
     *
     * @param amount 金额
     * @return
     */
    public static int moneyfen(double amount) {
        // Goes through calc's exact multiply, so 1.2 gives 12.0, which killling turns into "12"
        // and Integer.valueOf into 12; a fractional result, such as 12.5 from 1.25, makes
        // Integer.valueOf throw NumberFormatException.
        Double aDouble = multiply(amount, 10d);
        String aa = killling(aDouble);
        int i = Integer.valueOf(aa);
        return i;
    }

    public static double num100(double amount) {
        // Plain double multiplication, so results carry binary rounding, e.g. 0.07 * 100 is
        // 7.000000000000001.
        Double aDouble = amount * 100;
        return aDouble;
    }

    public static double num10(double amount) {
        Double aDouble = amount * 10;
        return aDouble;
    }

    //整数值的小数去掉末尾的零
    public static String killling(double amount) {
        String regular;
        // The int cast truncates toward zero and saturates outside the int range, so only whole
        // values within that range compare equal: 3.0 gives "3", 3.5 gives "3.5", and 1e10 keeps
        // its double text "1.0E10".
        int xx = (int) amount;
        Double yy = (double) xx;
        if (amount == yy) {
            regular = xx + "";
            return regular;

        } else {
            return amount + "";
        }
    }

    //判断是否为空
    public static boolean isEmpty(String content) {
        return TextUtils.isEmpty(content);
    }

    public static boolean isEmpty(TextView textView) {
        // Trimming first makes whitespace-only text count as empty.
        return TextUtils.isEmpty(textView.getText().toString().trim());
    }

    public static String getMessageType(ConversionsBean conversionsBean) {
        // Type 0 shows the raw content, 1 to 4 show fixed labels, 5 is decoded as a card, and any
        // other code gets the generic custom label.
        int conversionsBeanType = conversionsBean.getChat().getType();
        switch (conversionsBeanType) {
            case 0:
                return conversionsBean.getChat().getContent();
            case 1:
                return "图片消息";
            case 2:
                return "语音消息";
            case 3:
                return "视频文件";
            case 4:
                return "文件";
            case 5:
                // Type 5 content is JSON; a missing or unlisted card type falls through to the
                // default text.
                String cardType = new Gson().fromJson(conversionsBean.getChat().getContent(), ChatContentBean.class).getType();
                switch (cardType == null ? "" : cardType) {
                    case "enterprice_card":
                        return "企业名片";
                    case "contact_apply":
                        return "我们已经成为好友啦！";
                    case "qaa":
                        return "转自碳圈";
                    case "park":
                        return "转自乐园";
                }
                // 未知的卡片类型按自定义消息处理
            default:
                return "自定义消息";
        }
    }
}
