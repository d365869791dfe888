// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: an image in a share.
package com.onesdk.android.misc.ext.model;

public abstract class ShareImage {
}
