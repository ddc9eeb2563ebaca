/*
 * Integer code constants, each named after its own value. Four of them (810160, 810161, 810162,
 * 801040) are six-digit values written as a five-digit code followed by one more digit. Because
 * they are static final ints, they are compile-time constants, so callers compile their values in.
 * Changing a value here therefore requires rebuilding any code that uses it.
 */
package com.tencent.mocmna.vpn;

public final class ErrorCodes {
    public static final int CODE_81008 = 81008;
    public static final int CODE_81009 = 81009;
    public static final int CODE_81010 = 81010;
    public static final int CODE_81011 = 81011;
    public static final int CODE_81012 = 81012;
    public static final int CODE_81013 = 81013;
    public static final int CODE_81014 = 81014;
    public static final int CODE_810160 = 810160;
    public static final int CODE_810161 = 810161;
    public static final int CODE_810162 = 810162;
    public static final int CODE_81015 = 81015;
    public static final int CODE_81016 = 81016;
    public static final int CODE_81017 = 81017;
    public static final int CODE_81018 = 81018;
    public static final int CODE_81019 = 81019;
    public static final int CODE_81020 = 81020;
    public static final int CODE_80104 = 80104;
    public static final int CODE_81007 = 81007;
    public static final int CODE_801040 = 801040;
    public static final int CODE_80404 = 80404;
    public static final int CODE_81021 = 81021;
    public static final int CODE_81022 = 81022;
    public static final int CODE_81023 = 81023;
    public static final int CODE_81024 = 81024;
    public static final int CODE_81025 = 81025;
    public static final int CODE_81026 = 81026;
}
