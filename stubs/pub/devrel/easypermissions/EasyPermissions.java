// Stand-in for EasyPermissions: the same calls, done with the platform's own permission API.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class EasyPermissions {

    /** True when every permission is granted (also when none is asked for). */
    public static boolean hasPermissions(Context context, String... perms) {
        if (perms == null) {
            return true;
        }
        for (String perm : perms) {
            if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks the system straight away; the stand-in shows no rationale. */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        // Asks even when all are granted; the library instead skips the prompt.
        activity.requestPermissions(perms, requestCode);
    }

    /** Would hand the result on to permission callbacks among receivers; the project passes none. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
    }
}
