/*
 * Wraps AesCipher in static helpers that catch and print exceptions instead of throwing them. The
 * two default methods share one cipher, built once from DEFAULT_KEY when the class loads. The
 * key-taking methods build a new AesCipher on every call, so they share no cipher state.
 */
package com.torvenix.cloudphone.util;

/**
 * <p>
 *   加密工具类
 * </p>
 *
 */
public class CryptoUtils {
    private static final String DEFAULT_KEY = "REPLACE_WITH_KEY";

    /**
     * Built at class load; if its key is rejected, decryptDefault and encryptDefault return null.
     */
    private static final AesCipher defaultCipher = new AesCipher(DEFAULT_KEY);

    public static String decryptDefault(String decryptHex) {
        String string = null;
        try {
            string = defaultCipher.decryptHex(decryptHex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    public static String encryptDefault(String source) {
        String decryptBase64 = null;
        try {
            decryptBase64 = defaultCipher.encryptToHex(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptBase64;
    }


    public static final String REPORT_KEY = "REPLACE_WITH_REPORT_KEY";

    public static String encryptWithKey(String source,String key){
        String result = null;
        try {
            result = new AesCipher(key).encryptToHex(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String decryptWithKey(String source,String key){
        String result = null;
        try {
            result = new AesCipher(key).decryptHex(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String decryptBase64WithKey(String source,String key){
        // The empty default is overwritten by decryptBase64, which catches its own errors and
        // returns null on failure, so callers can receive null.
        String result = "";
        try {
            result = new AesCipher(key).decryptBase64(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
