package com.torvenix.cloudphone.b.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that HttpClient takes as its retry count.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CacheStrategy {
}
