/*
 * Single-item response that reuses AuthorizeManagerInfo.ContentBean, the element type of that list
 * response.
 */
package com.torvenix.cloudphone.data.cloudphone.authorize;

import com.torvenix.cloudphone.data.DataObject;

public class AuthorizeDetailInfo extends DataObject<AuthorizeManagerInfo.ContentBean> {
}
