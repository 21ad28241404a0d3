/*
 * Supplies the picker's emoji strings: createData turns a run of code points, minus a small gap,
 * into strings and then appends the fixed emo array.
 */
package com.talbetix.carbon.socket.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmojiUtils {

    public static List<String> createData() {
        List<String> list = new ArrayList<>();
        // The upper bound is exclusive and 0x1F641 through 0x1F644 are skipped, so this adds 79 -
        // 4 = 75 strings. With the 29 in emo, the list holds 104.
        for (int i = 0X1F600; i < 0X1F64F; i++) {
            if (i < 0X1F641 || i > 0X1F644) {
                list.add(getEmojiStringByUnicode(i));
            }
        }
        list.addAll(Arrays.asList(emo));
        return list;
    }

    /**
     * Character.toChars yields a surrogate pair for code points above 0xFFFF and a single char for
     * 0x270C and 0x261D.
     */
    public static String getEmojiStringByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    /**
     * Static field initializers run when the class is initialized, so emo is filled before any
     * call to createData can read it.
     */
    private static String[] emo = {
            getEmojiStringByUnicode(0X1f917),
            getEmojiStringByUnicode(0X1f92d),
            getEmojiStringByUnicode(0X1f914),
            getEmojiStringByUnicode(0X1f970),
            getEmojiStringByUnicode(0X1f910),
            getEmojiStringByUnicode(0X1f925),
            getEmojiStringByUnicode(0X1f915),
            getEmojiStringByUnicode(0X1f92e),
            getEmojiStringByUnicode(0X1f927),
            getEmojiStringByUnicode(0X1f920),
            getEmojiStringByUnicode(0X1f978),
            getEmojiStringByUnicode(0X1f48b),
            getEmojiStringByUnicode(0X1f498),
            getEmojiStringByUnicode(0X1f4a3),
            getEmojiStringByUnicode(0X1f44c),
            getEmojiStringByUnicode(0X270c),
            getEmojiStringByUnicode(0X261d),
            getEmojiStringByUnicode(0X1f91f),
            getEmojiStringByUnicode(0X1F440),
            getEmojiStringByUnicode(0X1F441),
            getEmojiStringByUnicode(0X1F444),
            getEmojiStringByUnicode(0X1F445),
            getEmojiStringByUnicode(0X1F446),
            getEmojiStringByUnicode(0X1F447),
            getEmojiStringByUnicode(0X1F44A),
            getEmojiStringByUnicode(0X1F44D),
            getEmojiStringByUnicode(0X1F44E),
            getEmojiStringByUnicode(0X1F44F),
            getEmojiStringByUnicode(0X1F91D),


    };
}
