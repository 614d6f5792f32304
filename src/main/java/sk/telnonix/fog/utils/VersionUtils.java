/*
 * Checks a VersionType with the billing library by the constant's name, builds the dialog shown
 * when a paid function is missing, and reads this app's PackageInfo.
 */
package sk.telnonix.fog.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import appstore.AppStoreBilling;
import sk.telnonix.fog.R;
import sk.telnonix.fog.utils.ui.DialogUtils;

/**
 * Paid versions of the app, as the app store's billing knows them, and the app's own version.
 */
public class VersionUtils {
    private static final String TAG = "VersionUtils";

    public enum VersionType {msgExportsPro}

    public static boolean versionSufficient(VersionType versionType) {
        // The constant's name is the product key, e.g. msgExportsPro is checked as
        // "msgExportsPro".
        return AppStoreBilling.isPurchased(versionType.name());
    }

    public static AlertDialog createNeedVersionDialog(Activity activity, VersionType versionType) {
        Log.i(TAG, "createNeedVersionDialog: " + versionType);
        // versionType is only logged; every type gets the same title and message.
        return DialogUtils.createOkAlertDialog(activity, activity.getString(R.string.pro_version),
                activity.getString(R.string.function_needs_pro_version));
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package info only.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getPackageInfo err.: " + e.getMessage());
            // Callers get null when the package is not found and must check for it.
            return null;
        }
    }
}
