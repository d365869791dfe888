// Stand-in for the maker's router (not served): the table of paths that its annotation processor
// generates from each @Route. Plain data: path -> class name. Add a line for each new @Route. The user
// center also stands under the path that the Facebook and Twitter binds return to.
package com.base.router;

import java.util.HashMap;
import java.util.Map;

public final class RouteTable {
    public static final Map<String, String> PATHS = new HashMap<>();

    static {
        PATHS.put("/appleLogin/AppleLoginActivity", "com.gs.android.appleloginlib.AppleLoginActivity");
        PATHS.put("/aiHelp/aiHelpService", "com.gs.android.aihelplib.AiHelpServiceImpl");
        PATHS.put("/pushauthlib/pushAuthService", "com.gs.android.pushauthlib.PushAuthServiceImpl");
        PATHS.put("/pushauthlib/PushAuthActivity", "com.gs.android.pushauthlib.PushAuthActivity");
        PATHS.put("/firebase/firebaseService", "com.gs.android.firebaselib.FireBaseServiceImpl");
        PATHS.put("/loginMenu/WelcomeActivity", "com.gs.android.menu.WelcomeActivity");
        PATHS.put("/userCenter/UserCenterActivity", "com.gs.android.usercenterlib.UserCenterActivity");
        PATHS.put("/userInforBind/UserInformationBindingActivity", "com.gs.android.usercenterlib.UserCenterActivity");
        PATHS.put("/userCenter/UserCenterBindSuccessActivity", "com.gs.android.usercenterlib.UserCenterBindSuccessActivity");
        PATHS.put("/pay/googlePayService", "com.gs.android.googlepaylib.GooglePayServiceImpl");
    }
}
