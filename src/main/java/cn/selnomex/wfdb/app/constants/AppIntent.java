/*
 * Builds bare intents for each screen, with no extras or flags; callers add those. Screens in this
 * code use class literals. The rest go through getActivity, which composes a class name in the
 * activity package.
 */
package cn.selnomex.wfdb.app.constants;

import android.content.Context;
import android.content.Intent;

import cn.selnomex.wfdb.app.activity.InnerWebActivity;
import cn.selnomex.wfdb.app.activity.MainActivity;

/**
 * Intents for the app's screens. Screens that are not part of this code are named by class name.
 */
public class AppIntent {

    public static Intent getMainActivity(Context context) {
        return new Intent(context, MainActivity.class);
    }

    public static Intent getInnerWebActivity(Context context) {
        return new Intent(context, InnerWebActivity.class);
    }

    public static Intent getLoginActivity(Context context) {
        // Example: this yields the component cn.selnomex.wfdb.app.activity.LoginActivity in the
        // app's own package.
        return getActivity(context, "LoginActivity");
    }

    public static Intent getShopDetailsActivity(Context context) {
        return getActivity(context, "ShopDetailsActivity");
    }

    public static Intent getBaskListActivity(Context context) {
        return getActivity(context, "BaskListActivity");
    }

    public static Intent getSetItemActivity(Context context) {
        return getActivity(context, "SetItemActivity");
    }

    public static Intent getRechargeActivity(Context context) {
        return getActivity(context, "RechargeActivity");
    }

    public static Intent getPersonalInfoActivity(Context context) {
        return getActivity(context, "PersonalInfoActivity");
    }

    public static Intent getIndianaRecordActivity(Context context) {
        return getActivity(context, "IndianaRecordActivity");
    }

    public static Intent getWinningRecordActivity(Context context) {
        return getActivity(context, "WinningRecordActivity");
    }

    public static Intent getMyRedPacketActivity(Context context) {
        return getActivity(context, "MyRedPacketActivity");
    }

    public static Intent getMyBaskListActivity(Context context) {
        return getActivity(context, "MyBaskListActivity");
    }

    public static Intent getRechargeRecordActivity(Context context) {
        return getActivity(context, "RechargeRecordActivity");
    }

    public static Intent getGeneralizeActivity(Context context) {
        return getActivity(context, "GeneralizeActivity");
    }

    /**
     * setClassName only records the name. If no such activity is declared, the failure comes at
     * startActivity as ActivityNotFoundException, not here. Renaming or moving an activity
     * therefore breaks its getter without a compile error.
     */
    private static Intent getActivity(Context context, String name) {
        // The package comes from context, so any context of the app gives the same component.
        return new Intent().setClassName(context, "cn.selnomex.wfdb.app.activity." + name);
    }
}
