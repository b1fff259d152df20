package com.elvarix.tbzs.wxpay;

/**
 * The signed-in account; empty until an account is known.
 */
public class Constant {
    public static String OPENID = "";
    public static String HEADER_IMAGE = "";
    public static String NICK_NAME = "";
}
