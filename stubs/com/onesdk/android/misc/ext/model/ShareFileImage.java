// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: an image in a share, from a file.
package com.onesdk.android.misc.ext.model;

import java.io.File;

public class ShareFileImage extends ShareImage {
    private final File file;

    public ShareFileImage(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
