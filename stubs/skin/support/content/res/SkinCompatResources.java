/*
 * Stand-in for skin-support (skin library, not served): resource lookup. There is one skin here,
 * the app's own, so a colour resolves from the app's resources.
 */
package skin.support.content.res;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class SkinCompatResources {
    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
