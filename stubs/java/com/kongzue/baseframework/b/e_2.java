package com.kongzue.baseframework.b;

import com.kongzue.baseframework.util.JumpParameter;

/** Stand-in for Kongzue BaseFramework's JumpParameter under its obfuscated name. */
public class e_2 extends JumpParameter {
}
