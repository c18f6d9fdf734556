/*
 * Gson TypeToken for List<String>, used to parse the stored clipboard history JSON.
 */
package com.torvenix.cloudphone.presenter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class InputHistoryType extends TypeToken<List<String>> {

    InputHistoryType(RemoteImePresenter presenter) {
        this.presenter = presenter;
    }

    final RemoteImePresenter presenter;
}
