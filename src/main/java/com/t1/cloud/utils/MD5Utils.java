/*
 * Produces lowercase hexadecimal MD5 signatures of a raw string, of a query string reduced to its
 * values plus the app token, or of name-value pairs joined in order.
 */
package com.t1.cloud.utils;

import com.t1.cloud.T1Cloud;

import java.security.MessageDigest;

class MD5Utils {

    private static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static String encryption(byte[] btInput) {
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            char str[] = new char[md.length * 2];
            int k = 0;
            for (byte value : md) {
                // The mask after the shift drops sign-extended bits, so byte -85 (0xab) yields 'a'
                // then 'b'.
                str[k++] = hexDigits[value >>> 4 & 0xf];
                str[k++] = hexDigits[value & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when getting or running the MD5 digest throws, so callers get null.
        return null;
    }

    static String signMD5(String data) {
        return encryption(data.getBytes());
    }

    static String signOfStringAllMD5(String data) {
        // Drop the parameter names so only the values are signed, then append the app token
        StringBuffer sb = new StringBuffer();
        // Example: "key=k&a=1&b=2" becomes "k12" followed by APP_TOKEN.
        sb.append(data.replaceAll("&.*?=", "").replaceAll("key=", "")).append(T1Cloud.APP_TOKEN);

        return encryption(sb.toString().getBytes());
    }

    static String signOfParamsMD5(String... params) {
        StringBuilder builder = new StringBuilder();
        // Arguments are read as name, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            builder.append(params[i]).append(params[i + 1]);
        }

        return encryption(builder.toString().getBytes());
    }
}
