/*
 * Rebuilds the text the edit would produce and rejects the edit if that text would start with a
 * dot, hold two dots, or have more than two digits after the dot.
 */
package com.talbetix.carbon.data.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：最多两位小数，只能有一个小数点，且不能以小数点开头。
 */
public class MoneyInputFilter implements InputFilter {
    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        // Without a dot no rule applies, and null accepts the input as typed.
        if (dot < 0) {
            return null;
        }
        // 拒绝这次输入，保留原内容
        if (dot == 0 || result.indexOf('.', dot + 1) >= 0 || result.length() - dot - 1 > DECIMAL_DIGITS) {
            // Returning the span being replaced leaves the field unchanged; e.g. "1.23" plus "4"
            // would give three decimals, so it is refused.
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
