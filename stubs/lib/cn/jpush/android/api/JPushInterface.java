// Stand-in for the JPush SDK's JPushInterface (not served by any registry): no push service can be
// had here, so init does nothing and setAlias records the alias (readable through
// getRecordedAlias) and answers success to a callback.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static volatile String sAlias;

    public static void init(Context context) {
    }

    /** Records alias; sequence is the caller's tag for the request. */
    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    /** Records alias and answers code 0 (success) to callback when one is given. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        sAlias = alias;
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }

    /** The alias last set, or null. */
    public static String getRecordedAlias() {
        return sAlias;
    }
}
