// Stand-in for the maker's other sign-in and billing SDK, used under the channel adapters and not to be had: an image in a share, from a file.
package com.base.socializelib.share.shareparam;

import java.io.File;

public class ShareImage {
    private final File file;

    public ShareImage(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
