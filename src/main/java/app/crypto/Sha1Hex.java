/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns 40 lowercase hex characters.
 */
package app.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Hex
{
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

    public static String byteToHex(byte[] bytes)
    {
        String temp;
        String result = "";
        for (byte item : bytes) {
            // The 0xFF mask maps negative bytes to 128..255, and a single-digit result gets a
            // leading zero, so byte 0x0F becomes "0f" and each byte yields two characters.
            temp = Integer.toHexString(item & 0xFF);
            if (temp.length() == 1) {
                result += "0" + temp;
            } else {
                result += temp;
            }
        }
        return result;
    }


}
