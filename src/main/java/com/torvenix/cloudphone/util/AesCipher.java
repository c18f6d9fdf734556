/*
 * Encrypts and decrypts strings with AES/ECB/PKCS7Padding from the "BC" provider under one key
 * fixed at construction. The constructor builds one encrypt and one decrypt Cipher, which every
 * call then reuses. Plain text goes out as UTF-8 bytes through the cipher to uppercase hex, while
 * hex or Base64 input is first turned back into bytes. Failures are printed and returned as null.
 */
package com.torvenix.cloudphone.util;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 安全模块 (AES/ECB/PKCS7Padding)
 */
public class AesCipher {
    String lastInput;

    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;

    /**
     * If the key bytes are not 16, 24 or 32 long, or the provider is missing, the exception is
     * printed and a cipher stays null, so later calls fail inside their own try blocks and return
     * null.
     */
    public AesCipher(String key) {
        try {
            initEncryptCipher(key);
            initDecryptCipher(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDecryptCipher(String key) throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException, InvalidKeyException {
        SecretKeySpec sk = new SecretKeySpec(key.getBytes(), "AES");
        decryptCipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
        decryptCipher.init(Cipher.DECRYPT_MODE, sk);
    }

    private void initEncryptCipher(String key) throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException, InvalidKeyException {
        SecretKeySpec sk = new SecretKeySpec(key.getBytes(), "AES");
        encryptCipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
        encryptCipher.init(Cipher.ENCRYPT_MODE, sk);
    }

    //十六进制字符串转byte数组
    private byte[] hexToBytes(String input) {
        if (input == null || input.length() < 1) {
            return null;
        }
        // Each pair of hex digits becomes one byte, high digit times 16 plus low digit: "1F" gives
        // 1*16+15 = 31. Integer division halves the length, so an odd last digit is dropped.
        byte[] output = new byte[input.length() / 2];
        for (int index = 0; index < input.length() / 2; index++) {
            output[index] = (byte) (Integer.parseInt(
                    input.substring(index * 2, index * 2 + 1), 16) * 16
                    + Integer.parseInt(input.substring(index * 2 + 1, index * 2 + 2), 16));
        }
        return output;
    }

    public String decryptHex(String input) throws Exception {
        try {
            lastInput = input;
            byte[] dr = hexToBytes(input);
            if (dr == null || dr.length < 1) {
                return null;
            }
            byte[] data = decryptCipher.doFinal(dr);
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String decryptBase64(String input) throws Exception {
        try {
            byte[] de_base64 = Base64.decode(input,Base64.DEFAULT);
            String base64_fuckstr = new String(de_base64,"ISO-8859-1");
            // ISO-8859-1 maps every byte 0-255 to one char and back, so the cipher receives
            // exactly the decoded Base64 bytes.
            byte[] data = decryptCipher.doFinal(base64_fuckstr.getBytes("ISO-8859-1"));
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String encryptToHex(String data) throws Exception {
        if (data == null) {
            return null;
        }
        try {
            // PKCS7 pads up to a full 16-byte block: a 16-byte input yields 32 cipher bytes, and
            // so 64 hex characters.
            byte[] dr = data.getBytes("utf-8");
            encryptCipher.doFinal(dr);
            dr = encryptCipher.doFinal(dr);
            return bytesToHex(dr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String bytesToHex(byte[] hash) {
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            // Masking with 0xFF maps a negative byte into 0-255, so -1 gives "ff"; a lone digit
            // such as "a" is padded to "0A".
            String hex = Integer.toHexString(0xFF & hash[i]);
            if (hex.length() == 1) {
                hexString.append(0);
            }
            hexString.append(hex.toUpperCase());
        }
        return hexString.toString();
    }
}
