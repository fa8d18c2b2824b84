/*
 * Encrypts and decrypts byte arrays with RSA under PKCS#1 v1.5 padding, in either direction: data
 * encrypted with the public key is decrypted with the private key, and data encrypted with the
 * private key is decrypted with the public key. Keys arrive as DER bytes, X.509 for public and
 * PKCS#8 for private, and every call builds its own KeyFactory and Cipher, so no cipher state is
 * shared between calls. Input longer than one block is split by the chunked encryptors into
 * pieces, each encrypted alone, with DELIMITER between the ciphertexts. The delimited decryptors
 * split on that marker and decrypt the pieces in order.
 */
package app.crypto;

import app.crypto.codec.Base64Decoder;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaCrypto
{
    /**
     * MAX_BLOCK_SIZE is 2048 / 8 - 11 = 245, because PKCS#1 v1.5 padding takes 11 bytes of a
     * 256-byte modulus, so the chunk sizes here fit 2048-bit keys.
     */
    public static final int KEY_SIZE = 2048;
    public static final int MAX_BLOCK_SIZE = KEY_SIZE / 8 - 11;
    /**
     * Six-character marker placed between encrypted blocks; its bytes come from the platform
     * default charset, and the decrypt methods search for exactly these bytes.
     */
    public static final byte[] DELIMITER = "#PART#".getBytes();
    public static final String ALGORITHM = "RSA";
    public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static PublicKey parsePublicKey(final String publicKey) throws IOException,
            NoSuchAlgorithmException, InvalidKeySpecException
    {
        // The text is decoded by Base64Decoder into X.509 DER bytes; bytes that do not form a
        // valid key make generatePublic throw InvalidKeySpecException.
        Base64Decoder base64Decoder = new Base64Decoder();
        byte[] keyBytes = base64Decoder.decode(publicKey);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        return keyFactory.generatePublic(keySpec);
    }

    public static PrivateKey getPrivateKey(final String privateKey) throws IOException,
            NoSuchAlgorithmException, InvalidKeySpecException
    {
        Base64Decoder base64Decoder = new Base64Decoder();
        byte[] keyBytes = base64Decoder.decode(privateKey);
        // Expects PKCS#8 encoding, not a bare PKCS#1 RSA private key.
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        return keyFactory.generatePrivate(keySpec);
    }

    public static byte[] decryptWithPrivateKey(final byte[] encryptedData, final byte[] keyBytes)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // doFinal handles one RSA block only, so the input must be a single ciphertext, which is
        // why delimited data goes through decryptDelimitedPrivate.
        return cipher.doFinal(encryptedData);
    }

    public static byte[] decryptDelimitedPrivate(final byte[] encryptedData, final byte[] keyBytes)
        throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
        BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        byte[] result;
        int delimiterLength = DELIMITER.length;
        // An empty DELIMITER means the whole input is treated as one ciphertext.
        if (delimiterLength <= 0) {
            result = decryptWithPrivateKey(encryptedData, keyBytes);
        } else {
            int totalLength = encryptedData.length;
            List<Byte> resultBytes = new ArrayList<>(1024);
            int startIndex = 0;
            // startIndex marks the first byte of the current block and endIndex scans forward for
            // the marker; after each block both jump past the delimiter, with endIndex set one
            // short because the loop increments it.
            for (int endIndex = 0; endIndex < totalLength; endIndex++) {
                boolean isEnd = false;
                // At the last byte everything from startIndex is the final block, which also
                // covers input with no delimiter at all; afterwards the indices move beyond
                // totalLength and the loop ends.
                if (endIndex == totalLength - 1) {
                    // the last block runs to the end of the data
                    byte[] temp = new byte[totalLength - startIndex];
                    System.arraycopy(encryptedData, startIndex, temp, 0, temp.length);
                    byte[] decryptedBlock = decryptWithPrivateKey(temp, keyBytes);
                    for (byte item : decryptedBlock) {
                        resultBytes.add(item);
                    }
                    startIndex = endIndex + delimiterLength;
                    endIndex = startIndex - 1;
                } else if (encryptedData[endIndex] == DELIMITER[0]) {
                    if (delimiterLength <= 1) {
                        isEnd = true;
                    } else {
                        // A match counts only if the full marker fits with at least one byte after
                        // it, so a marker at the very end is read as data.
                        if (endIndex + delimiterLength < totalLength) {
                            for (int i = 1; i < delimiterLength; i++) {
                                if (DELIMITER[i] == encryptedData[endIndex + i]) {
                                    if (i == delimiterLength - 1) {
                                        isEnd = true;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                }
                // Example: 780 bytes holding three 256-byte ciphertexts with markers at 256 and
                // 518 match at endIndex 256, decrypting bytes 0 to 255 and moving startIndex to
                // 262; the match at 518 decrypts 262 to 517, and the last byte, 779, closes the
                // block 524 to 779.
                if (isEnd) {
                    byte[] temp = new byte[endIndex - startIndex];
                    System.arraycopy(encryptedData, startIndex, temp, 0, temp.length);
                    byte[] decryptedBlock = decryptWithPrivateKey(temp, keyBytes);
                    for (byte item : decryptedBlock) {
                        resultBytes.add(item);
                    }
                    startIndex = endIndex + delimiterLength;
                    endIndex = startIndex - 1;
                }
            }

            // Plaintext pieces are joined in ciphertext order; empty input skips the loop and
            // returns an empty array.
            result = new byte[resultBytes.size()];
            int index = 0;
            for (byte item : resultBytes) {
                result[index++] = item;
            }
        }
        return result;
    }

    public static byte[] decryptWithPublicKey(final byte[] encryptedData, final byte[] keyBytes)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        return cipher.doFinal(encryptedData);
    }

    /**
     * Same scanning as decryptDelimitedPrivate, but each block is decrypted with the X.509 public
     * key, which reverses encryptChunkedPrivate.
     */
    public static byte[] decryptDelimitedPublic(final byte[] encryptedData, final byte[] keyBytes)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        byte[] result;
        int delimiterLength = DELIMITER.length;
        if (delimiterLength <= 0) {
            result = decryptWithPublicKey(encryptedData, keyBytes);
        } else {
            int totalLength = encryptedData.length;
            List<Byte> resultBytes = new ArrayList<>(1024);
            int startIndex = 0;
            for (int endIndex = 0; endIndex < totalLength; endIndex++) {
                boolean isEnd = false;
                if (endIndex == totalLength - 1) {
                    // the last block runs to the end of the data
                    byte[] temp = new byte[totalLength - startIndex];
                    System.arraycopy(encryptedData, startIndex, temp, 0, temp.length);
                    byte[] decryptedBlock = decryptWithPublicKey(temp, keyBytes);
                    for (byte item : decryptedBlock) {
                        resultBytes.add(item);
                    }
                    startIndex = endIndex + delimiterLength;
                    endIndex = startIndex - 1;
                } else if (encryptedData[endIndex] == DELIMITER[0]) {
                    if (delimiterLength <= 1) {
                        isEnd = true;
                    } else {
                        if (endIndex + delimiterLength < totalLength) {
                            for (int i = 1; i < delimiterLength; i++) {
                                if (DELIMITER[i] == encryptedData[endIndex + i]) {
                                    if (i == delimiterLength - 1) {
                                        isEnd = true;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                }
                if (isEnd) {
                    byte[] temp = new byte[endIndex - startIndex];
                    System.arraycopy(encryptedData, startIndex, temp, 0, temp.length);
                    byte[] decryptedBlock = decryptWithPublicKey(temp, keyBytes);
                    for (byte item : decryptedBlock) {
                        resultBytes.add(item);
                    }
                    startIndex = endIndex + delimiterLength;
                    endIndex = startIndex - 1;
                }
            }

            result = new byte[resultBytes.size()];
            int index = 0;
            for (byte item : resultBytes) {
                result[index++] = item;
            }
        }
        return result;
    }

    public static byte[] encryptWithPrivateKey(final byte[] data, final byte[] keyBytes)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        // The result is reversed by decryptWithPublicKey using the matching public key.
        return cipher.doFinal(data);
    }

    public static byte[] encryptChunkedPrivate(final byte[] data, final byte[] keyBytes)
        throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
        BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        byte[] result;
        int dataLength = data.length;
        // Up to 245 bytes, empty input included, are encrypted as one block with no delimiter.
        if (dataLength <= MAX_BLOCK_SIZE) {
            result = encryptWithPrivateKey(data, keyBytes);
        } else {
            int blockIndex = 0;
            int realIndex = 0;
            byte[] realData = new byte[MAX_BLOCK_SIZE];

            List<Byte> resultBytes = new ArrayList<>(2 * 1024);
            // Bytes are copied into realData until it is full or the input ends; then a delimiter
            // is written before every block but the first, and the block is encrypted.
            for (int i = 0; i < dataLength; i++) {
                realData[realIndex] = data[i];
                if (++realIndex == MAX_BLOCK_SIZE || i == dataLength - 1) {
                    if (++blockIndex != 1) {
                        for (byte item : DELIMITER) {
                            resultBytes.add(item);
                        }
                    }
                    byte[] encryptedBlock = encryptWithPrivateKey(realData, keyBytes);
                    for (byte item : encryptedBlock) {
                        resultBytes.add(item);
                    }
                    if (i == dataLength - 1) {
                        realData = null;
                    } else {
                        // The next buffer is sized to the bytes left because the whole array is
                        // encrypted, and a 245-byte buffer for a shorter tail would carry trailing
                        // zero bytes into the plaintext. Example: 600 bytes give blocks of 245,
                        // 245 and 110, and with a 2048-bit key 3 * 256 + 2 * 6 = 780 output bytes.
                        realData = new byte[Math.min(MAX_BLOCK_SIZE, dataLength - i - 1)];
                    }
                    realIndex = 0;
                }
            }

            result = new byte[resultBytes.size()];
            int index = 0;
            for (byte item : resultBytes) {
                result[index++] = item;
            }
        }
        return result;
    }

    public static byte[] encryptWithPublicKey(final byte[] data, final byte[] keyBytes)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // With a 2048-bit key, input over 245 bytes fails in doFinal, which is why longer data
        // goes through encryptChunkedPublic.
        return cipher.doFinal(data);
    }

    /**
     * Same chunking as encryptChunkedPrivate but with the public key; decryptDelimitedPrivate
     * reverses it.
     */
    public static byte[] encryptChunkedPublic(final byte[] data, final byte[] keyBytes)
        throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
        BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        byte[] result;
        int dataLength = data.length;
        if (dataLength <= MAX_BLOCK_SIZE) {
            result = encryptWithPublicKey(data, keyBytes);
        } else {
            int blockIndex = 0;
            int realIndex = 0;
            byte[] realData = new byte[MAX_BLOCK_SIZE];

            List<Byte> resultBytes = new ArrayList<>(2 * 1024);
            for (int i = 0; i < dataLength; i++) {
                realData[realIndex] = data[i];
                if (++realIndex == MAX_BLOCK_SIZE || i == dataLength - 1) {
                    if (++blockIndex != 1) {
                        for (byte item : DELIMITER) {
                            resultBytes.add(item);
                        }
                    }
                    byte[] encryptedBlock = encryptWithPublicKey(realData, keyBytes);
                    for (byte item : encryptedBlock) {
                        resultBytes.add(item);
                    }
                    if (i == dataLength - 1) {
                        realData = null;
                    } else {
                        realData = new byte[Math.min(MAX_BLOCK_SIZE, dataLength - i - 1)];
                    }
                    realIndex = 0;
                }
            }

            result = new byte[resultBytes.size()];
            int index = 0;
            for (byte item : resultBytes) {
                result[index++] = item;
            }
        }
        return result;
    }

}
