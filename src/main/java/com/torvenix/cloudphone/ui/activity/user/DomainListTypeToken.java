/*
 * Subclass of Gson's TypeToken that captures the generic type List<DomainResponse>, so fromJson
 * can build a typed list instead of raw maps.
 */
package com.torvenix.cloudphone.ui.activity.user;

import com.google.gson.reflect.TypeToken;
import com.torvenix.cloudphone.data.DomainResponse;

import java.util.List;

class DomainListTypeToken extends TypeToken<List<DomainResponse>> {
    final DomainFetchCallback owner;

    DomainListTypeToken(DomainFetchCallback domainFetchCallback) {
        this.owner = domainFetchCallback;
    }
}
