/*
 * Finds every activity that can view a browsable http link and flags the entry whose package
 * matches the activity the system resolves by default for that same intent.
 */
package app.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed apps that open web links, marking the user's default browser.
 */
public final class BrowserList {
    private BrowserList() {
    }

    public static List<BrowserInfo> getBrowsers(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo defaultInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // When nothing resolves, or it has no activityInfo, defaultPackage stays null. Since
        // equals(null) is false, no entry is then flagged as default.
        String defaultPackage = defaultInfo != null && defaultInfo.activityInfo != null ? defaultInfo.activityInfo.packageName : null;
        List<BrowserInfo> browsers = new ArrayList<>();
        // MATCH_ALL returns matching activities beyond those in the default category. Nothing
        // removes duplicates, so a package with two matching activities appears twice.
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL)) {
            if (info.activityInfo != null) {
                String packageName = info.activityInfo.packageName;
                browsers.add(new BrowserInfo(packageName, packageName.equals(defaultPackage)));
            }
        }
        return browsers;
    }
}
