// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: where a share goes.
package com.onesdk.android.misc.ext.model;

public enum SharePlatform {
    QQ,
    QZONE,
    WX,
    WX_CIRCLE,
    WB,
    DYNAMIC,
    TAPTAP,
    FB,
    TW
}
