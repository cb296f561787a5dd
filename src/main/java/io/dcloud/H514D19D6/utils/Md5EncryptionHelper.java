package io.dcloud.H514D19D6.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5, 结果为大写十六进制.
 */
public class Md5EncryptionHelper {

    /**
     * 文字按 UTF-8 取 MD5.
     */
    public static String getMD5(String s) {
        return md5(s, StandardCharsets.UTF_8);
    }

    /**
     * 文字按 ISO-8859-1(每个字符一个字节)取 MD5, 用于已经转成单字节字符的文字.
     */
    public static String md5ISO(String s) {
        return md5(s, StandardCharsets.ISO_8859_1);
    }

    private static String md5(String s, Charset charset) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(charset));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
