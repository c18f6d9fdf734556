package com.torvenix.cloudphone.data.push;

import com.torvenix.cloudphone.data.DataObject;

public class PushMessageDetailInfo extends DataObject<Object> {
}
