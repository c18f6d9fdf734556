/*
 * Supplies an LdCloudSdkApi.BSCallBack whose onResult ignores all its arguments, so results, error
 * text and data buffers are discarded.
 */
package com.torvenix.cloudphone.ui.fragment;

import com.ld.sdk_api.LdCloudSdkApi;

import java.nio.ByteBuffer;

class HomeFragmentSdkCallbackA implements LdCloudSdkApi.BSCallBack {
    final HomeFragment homeFragment;

    HomeFragmentSdkCallbackA(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onResult(String ip, String port, String filename, String errinfo, int result, ByteBuffer byteData) {
    }
}
