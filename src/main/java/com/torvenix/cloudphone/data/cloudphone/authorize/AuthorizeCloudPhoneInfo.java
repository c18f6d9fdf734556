/*
 * Response model whose content is a single CloudPhoneInfo.ContentBean; it declares nothing of its
 * own.
 */
package com.torvenix.cloudphone.data.cloudphone.authorize;

import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;

public class AuthorizeCloudPhoneInfo extends DataObject<CloudPhoneInfo.ContentBean> {
}
