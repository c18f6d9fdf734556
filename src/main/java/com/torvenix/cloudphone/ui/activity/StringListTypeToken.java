/*
 * Gson type token subclass that keeps List<String> at runtime despite erasure, holding a
 * HomeActivity reference.
 */
package com.torvenix.cloudphone.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
    final HomeActivity activity;

    StringListTypeToken(HomeActivity activity) {
        super();
        this.activity = activity;
    }
}
