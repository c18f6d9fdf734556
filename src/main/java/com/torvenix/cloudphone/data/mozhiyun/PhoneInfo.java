package com.torvenix.cloudphone.data.mozhiyun;

public class PhoneInfo {
}
