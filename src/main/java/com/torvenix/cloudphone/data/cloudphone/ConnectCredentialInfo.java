/*
 * DataObject whose content is left as a plain Object, with no typed structure.
 */
package com.torvenix.cloudphone.data.cloudphone;

import com.torvenix.cloudphone.data.DataObject;

public class ConnectCredentialInfo extends DataObject<Object> {
}
