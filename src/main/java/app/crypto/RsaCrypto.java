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
    public static final int KEY_SIZE = 2048;
    public static final int MAX_BLOCK_SIZE = KEY_SIZE / 8 - 11;
    public static final byte[] DELIMITER = "#PART#".getBytes();
    public static final String ALGORITHM = "RSA";
    public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static PublicKey parsePublicKey(final String PRIKEY) throws IOException,
            NoSuchAlgorithmException, InvalidKeySpecException
    {
        Base64Decoder Base64Decoder = new Base64Decoder();
        byte[] mPrikeyBytes = Base64Decoder.decode(PRIKEY);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(mPrikeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        return keyFactory.generatePublic(keySpec);
    }

    public static PrivateKey getPrivateKey(final String PRIKEY) throws IOException,
            NoSuchAlgorithmException, InvalidKeySpecException
    {
        Base64Decoder Base64Decoder = new Base64Decoder();
        byte[] mPrikeyBytes = Base64Decoder.decode(PRIKEY);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(mPrikeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        return keyFactory.generatePrivate(keySpec);
    }

    public static byte[] decryptWithPrivateKey(final byte[] encrptData, final byte[] delBytes)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(delBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(encrptData);
    }

    public static byte[] decryptDelimitedPrivate(final byte[] encrptData, final byte[] delBytes)
        throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
        BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        byte[] result;
        int DELIMITER_LENGTH = DELIMITER.length;
        if (DELIMITER_LENGTH <= 0) {
            result = decryptWithPrivateKey(encrptData, delBytes);
        } else {
            int totalLength = encrptData.length;
            List<Byte> mResultList = new ArrayList<>(1024);
            int startIndex = 0;
            for (int endIndex = 0; endIndex < totalLength; endIndex++) {
                boolean isEnd = false;
                if (endIndex == totalLength - 1) {
                    // the last block runs to the end of the data
                    byte[] temp = new byte[totalLength - startIndex];
                    System.arraycopy(encrptData, startIndex, temp, 0, temp.length);
                    byte[] encodemByte = decryptWithPrivateKey(temp, delBytes);
                    for (byte item : encodemByte) {
                        mResultList.add(item);
                    }
                    startIndex = endIndex + DELIMITER_LENGTH;
                    endIndex = startIndex - 1;
                } else if (encrptData[endIndex] == DELIMITER[0]) {
                    if (DELIMITER_LENGTH <= 1) {
                        isEnd = true;
                    } else {
                        if (endIndex + DELIMITER_LENGTH < totalLength) {
                            for (int i = 1; i < DELIMITER_LENGTH; i++) {
                                if (DELIMITER[i] == encrptData[endIndex + i]) {
                                    if (i == DELIMITER_LENGTH - 1) {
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
                    System.arraycopy(encrptData, startIndex, temp, 0, temp.length);
                    byte[] encodemByte = decryptWithPrivateKey(temp, delBytes);
                    for (byte item : encodemByte) {
                        mResultList.add(item);
                    }
                    startIndex = endIndex + DELIMITER_LENGTH;
                    endIndex = startIndex - 1;
                }
            }

            result = new byte[mResultList.size()];
            int index = 0;
            for (byte item : mResultList) {
                result[index++] = item;
            }
        }
        return result;
    }

    public static byte[] decryptWithPublicKey(final byte[] encrptData, final byte[] delBytes)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(delBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        return cipher.doFinal(encrptData);
    }

    public static byte[] decryptDelimitedPublic(final byte[] encrptData, final byte[] delBytes)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        byte[] result;
        int DELIMITER_LENGTH = DELIMITER.length;
        if (DELIMITER_LENGTH <= 0) {
            result = decryptWithPublicKey(encrptData, delBytes);
        } else {
            int totalLength = encrptData.length;
            List<Byte> mResultList = new ArrayList<>(1024);
            int startIndex = 0;
            for (int endIndex = 0; endIndex < totalLength; endIndex++) {
                boolean isEnd = false;
                if (endIndex == totalLength - 1) {
                    // the last block runs to the end of the data
                    byte[] temp = new byte[totalLength - startIndex];
                    System.arraycopy(encrptData, startIndex, temp, 0, temp.length);
                    byte[] encodemByte = decryptWithPublicKey(temp, delBytes);
                    for (byte item : encodemByte) {
                        mResultList.add(item);
                    }
                    startIndex = endIndex + DELIMITER_LENGTH;
                    endIndex = startIndex - 1;
                } else if (encrptData[endIndex] == DELIMITER[0]) {
                    if (DELIMITER_LENGTH <= 1) {
                        isEnd = true;
                    } else {
                        if (endIndex + DELIMITER_LENGTH < totalLength) {
                            for (int i = 1; i < DELIMITER_LENGTH; i++) {
                                if (DELIMITER[i] == encrptData[endIndex + i]) {
                                    if (i == DELIMITER_LENGTH - 1) {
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
                    System.arraycopy(encrptData, startIndex, temp, 0, temp.length);
                    byte[] encodemByte = decryptWithPublicKey(temp, delBytes);
                    for (byte item : encodemByte) {
                        mResultList.add(item);
                    }
                    startIndex = endIndex + DELIMITER_LENGTH;
                    endIndex = startIndex - 1;
                }
            }

            result = new byte[mResultList.size()];
            int index = 0;
            for (byte item : mResultList) {
                result[index++] = item;
            }
        }
        return result;
    }

    public static byte[] encryptWithPrivateKey(final byte[] xBody, final byte[] delBytes)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(delBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        return cipher.doFinal(xBody);
    }

    public static byte[] encryptChunkedPrivate(final byte[] xBody, final byte[] delBytes)
        throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
        BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        byte[] result;
        int xLen = xBody.length;
        if (xLen <= MAX_BLOCK_SIZE) {
            result = encryptWithPrivateKey(xBody, delBytes);
        } else {
            int blockIndex = 0;
            int realIndex = 0;
            byte[] realData = new byte[MAX_BLOCK_SIZE];

            List<Byte> mResultList = new ArrayList<>(2 * 1024);
            for (int i = 0; i < xLen; i++) {
                realData[realIndex] = xBody[i];
                if (++realIndex == MAX_BLOCK_SIZE || i == xLen - 1) {
                    if (++blockIndex != 1) {
                        for (byte item : DELIMITER) {
                            mResultList.add(item);
                        }
                    }
                    byte[] encodemByte = encryptWithPrivateKey(realData, delBytes);
                    for (byte item : encodemByte) {
                        mResultList.add(item);
                    }
                    if (i == xLen - 1) {
                        realData = null;
                    } else {
                        realData = new byte[Math.min(MAX_BLOCK_SIZE, xLen - i - 1)];
                    }
                    realIndex = 0;
                }
            }

            result = new byte[mResultList.size()];
            int index = 0;
            for (byte item : mResultList) {
                result[index++] = item;
            }
        }
        return result;
    }

    public static byte[] encryptWithPublicKey(final byte[] xBody, final byte[] delBytes)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(delBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(xBody);
    }

    public static byte[] encryptChunkedPublic(final byte[] xBody, final byte[] delBytes)
        throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
        BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        byte[] result;
        int xLen = xBody.length;
        if (xLen <= MAX_BLOCK_SIZE) {
            result = encryptWithPublicKey(xBody, delBytes);
        } else {
            int blockIndex = 0;
            int realIndex = 0;
            byte[] realData = new byte[MAX_BLOCK_SIZE];

            List<Byte> mResultList = new ArrayList<>(2 * 1024);
            for (int i = 0; i < xLen; i++) {
                realData[realIndex] = xBody[i];
                if (++realIndex == MAX_BLOCK_SIZE || i == xLen - 1) {
                    if (++blockIndex != 1) {
                        for (byte item : DELIMITER) {
                            mResultList.add(item);
                        }
                    }
                    byte[] encodemByte = encryptWithPublicKey(realData, delBytes);
                    for (byte item : encodemByte) {
                        mResultList.add(item);
                    }
                    if (i == xLen - 1) {
                        realData = null;
                    } else {
                        realData = new byte[Math.min(MAX_BLOCK_SIZE, xLen - i - 1)];
                    }
                    realIndex = 0;
                }
            }

            result = new byte[mResultList.size()];
            int index = 0;
            for (byte item : mResultList) {
                result[index++] = item;
            }
        }
        return result;
    }

}
