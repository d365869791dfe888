// Stand-in for the maker's router (not served): a service the router hands out by path.
package com.base.router.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
