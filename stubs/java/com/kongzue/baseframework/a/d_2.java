package com.kongzue.baseframework.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stand-in for Kongzue BaseFramework's (obfuscated) DarkStatusBarTheme annotation: dark status bar icons. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface d_2 {
    boolean value();
}
