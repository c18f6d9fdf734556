/*
 * Subclass of UploadInfoData.ContentBean that adds nothing and serves as a standalone type.
 */
package com.torvenix.cloudphone.data.userinfo;

import com.torvenix.cloudphone.data.cloudphone.UploadInfoData;

public class UploadInfo extends UploadInfoData.ContentBean {
}
