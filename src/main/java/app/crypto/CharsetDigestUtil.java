/*
 * Computes SHA-1, SHA-256 and SHA-512 digests of strings and renders them as lowercase hex, two
 * characters per digest byte. The methods differ in how the string becomes bytes: sha1Hex uses
 * UTF-8, sha256Hex, sha512Hex and encode use the platform default charset, and shaHex uses the
 * per-thread charset name held in charset. The hex helpers all give the same text by different
 * means, either Integer.toHexString with zero padding or a nibble lookup in HEX_DIGITS.
 */
package app.crypto;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CharsetDigestUtil
{
    /**
     * Each thread starts with "UTF-8" from CharsetHolder; set() changes the name only for the
     * calling thread, and shaHex reads it on every call.
     */
    public static final ThreadLocal<String> charset = new CharsetHolder();
    public static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    public static String sha1Hex(String input)
    {
        MessageDigest digest;
        byte messageDigest[] = null;
        try {
            digest = MessageDigest.getInstance("SHA-1");
            digest.update(input.getBytes(StandardCharsets.UTF_8));
            messageDigest = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Create hex string
        return byteToHex(messageDigest);
    }

    public static String sha256Hex(String input) {
        // getBytes() uses the platform default charset, so non-ASCII input can hash differently on
        // JVMs with different defaults.
        byte[] source = input.getBytes();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(source);
            return bytes2Hex(messageDigest.digest());
        }
        catch (NoSuchAlgorithmException ex) {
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

    public static String shaHex(String input) {
        byte[] cipherData;
        // 得到一个SHA-1的消息摘要
        MessageDigest md ;
        try {
            // "SHA" is the JDK alias for SHA-1, so the digest is 20 bytes and the hex result 40
            // characters.
            md = MessageDigest.getInstance("SHA");
        } catch ( Exception e )
        {
            System.out.println( e.toString() );
            e.printStackTrace();
            return "";
        }

        // 添加要进行计算摘要的信息
        byte[] inputBytes = new byte[0];
        try {
            // If the thread's charset name is not supported, the stack trace is printed and the
            // empty array stays as the input.
            inputBytes = input.getBytes(charset.get());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        cipherData = md.digest(inputBytes);
        // 得到摘要
        byte[] cipherBytes = cipherData;

        // 将摘要转为字符串
        StringBuilder strHexString = new StringBuilder();
        for (byte in : cipherBytes)
        {
            // Masking with 0xff maps a negative byte into 0..255, and values below 0x10 get a
            // leading zero, so byte 0x0A gives "0a" rather than "a".
            int iV = in & 0xff;
            if (iV < 0x10) {
                strHexString.append("0");
            }
            strHexString.append(Integer.toHexString(iV));
        }
        return strHexString.toString ();
    }

    public static String byteToHex(byte[] bytes)
    {
        String temp;
        String result = "";
        for (byte item : bytes) {
            temp = Integer.toHexString(item & 0xFF);
            if (temp.length() == 1) {
                result += "0" + temp;
            } else {
                result += temp;
            }
        }
        return result;
    }

    public static String bytes2Hex(byte[] bytes) {
        StringBuilder endStr = new StringBuilder();
        for (byte aByte : bytes) {
            String temp = Integer.toHexString(aByte & 0xFF);
            if (temp.length() == 1) {
                endStr.append("0");
            }
            endStr.append(temp);
        }
        return endStr.toString();
    }

    public static String encode(String origin) {
        if (origin == null) {
            return null;
        }
        try {
            // "SHA1" is another JDK alias for SHA-1; null input returns null, and any failure is
            // rethrown unchecked.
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
        for (byte aByte : bytes) {
            // The shift brings down the high nibble and the mask drops sign extension: byte 0xAB
            // (-85) >> 4 is -6, & 0xF is 10, so "a" then "b".
            sb.append(HEX_DIGITS[aByte >> 4 & 0xF]);
            sb.append(HEX_DIGITS[aByte & 0xF]);
        }
        return sb.toString();
    }
}
