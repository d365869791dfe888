package com.gs.android.base.utils;

import com.game.sdk.utils.UniResourceUtils;

/**
 * Resource lookups by name in the app's package: the same lookups as UniResourceUtils.
 */
public class ResourceUtil extends UniResourceUtils {
}
