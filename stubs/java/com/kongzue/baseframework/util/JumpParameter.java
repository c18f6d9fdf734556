package com.kongzue.baseframework.util;

/** Stand-in for Kongzue BaseFramework's JumpParameter: the parameter handed to an activity's data hooks. */
public class JumpParameter {
}
