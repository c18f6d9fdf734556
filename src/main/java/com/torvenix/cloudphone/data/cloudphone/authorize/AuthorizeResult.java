package com.torvenix.cloudphone.data.cloudphone.authorize;

public class AuthorizeResult {
}
