/*
 * Event wrapping one OpenSDK SendAuth.Resp, fixed at construction and read through getResp.
 */
package com.torvenix.cloudphone.data.event;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WxRespEvent {
    private SendAuth.Resp resp;

    public SendAuth.Resp getResp() {
        return resp;
    }


    public WxRespEvent(SendAuth.Resp resp) {
        this.resp = resp;
    }
}
