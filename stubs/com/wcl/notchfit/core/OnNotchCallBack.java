// Stand-in for the notchfit library's result callback (com.wcl.notchfit), which is not served.
package com.wcl.notchfit.core;

import com.wcl.notchfit.args.NotchProperty;

public interface OnNotchCallBack {
    void onNotchReady(NotchProperty property);
}
