/*
 * Hashes strings with SHA-1, SHA-256 or SHA-512 and returns lowercase hex, two characters per
 * digest byte. sha256Hex, sha512Hex and encode take the string's bytes in the platform default
 * charset, while shaHex always uses UTF-8 and lets an UnsupportedEncodingException reach the
 * caller. Digest bytes pass to bytes2Hex or toHexChars, which produce the same text.
 */
package app.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil
{
    public static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    public static String sha256Hex(String input) {
        byte[] source = input.getBytes();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(source);
            return bytes2Hex(messageDigest.digest());
        }
        catch (NoSuchAlgorithmException ex) {
            // A missing algorithm yields null rather than an exception, so callers must check the
            // result.
            return null;
        }
    }

    public static String sha512Hex(String input) {
        byte[] source = input.getBytes();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-512");
            messageDigest.update(source);
            return bytes2Hex(messageDigest.digest());
        }
        catch (NoSuchAlgorithmException ex) {
            return null;
        }
    }

    public static String shaHex(String input) throws UnsupportedEncodingException {
        byte[] cipherData = null;
        // 得到一个SHA-1的消息摘要
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA");
        } catch ( Exception e )
        {
            System.out.println( e.toString() );
            e.printStackTrace();
            return "";
        }

        // 添加要进行计算摘要的信息
        cipherData = md.digest(input.getBytes("UTF-8"));

        // 得到摘要
        byte[] cipherBytes = cipherData;

        // 将摘要转为字符串
        StringBuffer strHexString = new StringBuffer();
        for (int i = 0; i < cipherBytes.length; i++)
        {
            int iV = cipherBytes[i] & 0xff;
            if (iV < 0x10)
                strHexString.append("0");

            strHexString.append(Integer.toHexString(iV));
        }
        return strHexString.toString ();
    }

    public static String bytes2Hex(byte[] bytes) {
        String endStr = "";
        for (int i = 0; i < bytes.length; i++) {
            // toHexString drops leading zeros, so a one-character result is padded: byte 0x05
            // becomes "05".
            String temp = Integer.toHexString(bytes[i] & 0xFF);
            if (temp.length() == 1) {
                endStr += "0";
            }
            endStr += temp;
        }
        return endStr;
    }

    public static String encode(String origin) {
        if (origin == null) {
            return null;
        }
        try {
            // Null origin returns null before any digest work; failures are wrapped in
            // RuntimeException.
            MessageDigest sha1 = MessageDigest.getInstance("SHA1");
            sha1.update(origin.getBytes());
            return toHexChars(sha1.digest());
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String toHexChars(byte[] bytes) {
        int iLen = bytes.length;
        StringBuilder sb = new StringBuilder(iLen * 2);
        int i = 0;
        while (i < iLen) {
            // High nibble first: 0x3C yields "3" then "c"; the mask after the shift removes sign
            // bits from negative bytes.
            sb.append(HEX_DIGITS[bytes[i] >> 4 & 0xF]);
            sb.append(HEX_DIGITS[bytes[i] & 0xF]);
            ++i;
        }
        return sb.toString();
    }
}
