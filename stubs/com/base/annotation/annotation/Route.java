// Stand-in for the maker's router annotation (not served). Marks a screen or provider with its path;
// the table that an annotation processor would generate from it is com.base.router.RouteTable.
package com.base.annotation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Route {
    String path();
}
