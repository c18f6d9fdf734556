/*
 * Single-item response that reuses MessagePageInfo.ContentBean, the element type of that list
 * response.
 */
package com.torvenix.cloudphone.data.push;

import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.userinfo.MessagePageInfo;

public class PushMessageDetailInfo extends DataObject<MessagePageInfo.ContentBean> {
}
