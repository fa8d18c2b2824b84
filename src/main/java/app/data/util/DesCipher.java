/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding, using a key given as
 * hexadecimal text. createDesKey turns that text into bytes through hexToBytes and hexCharToInt,
 * then builds the key with SecretKeyFactory. encrypt returns the cipher bytes as single-line
 * Base64, and decrypt reverses that. Both convert text with the platform default charset.
 */
package app.data.util;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {
	//密钥算法
	public final static String ALGORITHM="DES";

	//加密转换：算法/模式/填充
	public final static String TRANSFORMATION="DES/ECB/PKCS5Padding";
	public final static String key="6a3f1c8e0b5d7294";//对称加密密钥（16 位十六进制，即 8 字节）

	/**十六进制字符串转字节数组*/
	public static byte[] hexToBytes(String hex)
	{byte[] bytes = new byte[hex.length() / 2];
	    // Two hex digits make one byte, high nibble first, and an odd trailing digit is ignored.
	    // Example: "a3" gives (10<<4)|3 = 0xA3, stored as byte -93.
	    for (int i = 0; i < bytes.length; i++) {
	    	int hexIndex = i * 2;
	        int byteValue =0;
			byteValue = (hexCharToInt(hex.charAt(hexIndex + 1)) | hexCharToInt(hex.charAt(hexIndex)) << 4);

	        bytes[i] = ((byte)byteValue);
	    }
	    return bytes;
	}
	public static int hexCharToInt(char ch){
		// Digits, upper-case and lower-case letters are shifted by their range base. Other
		// characters are not rejected; the final mask keeps only their low four bits.
		if(ch<'a'){
			if(ch<'A'){
				ch=(char) ((int)ch-'0');
			}else{
				ch=(char) ((int)ch-'A'+10  );
			}
		}else{
			ch=(char) ((int)ch-'a'+10  );
		}
		return ch &0xf;
	}

	/**
	 * 由十六进制密钥字符串构建DES密钥
	 */
	public static SecretKey createDesKey(String hexKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException{
		byte[] keyBytes = hexToBytes(hexKey);
		// DESKeySpec needs at least 8 bytes, so a hex key of fewer than 16 digits throws
		// InvalidKeyException; extra bytes beyond the first 8 are not used.
		DESKeySpec keySpec = new DESKeySpec(keyBytes);
		return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(keySpec);
	}

	/**
	 * DES 加密明文，结果以Base64编码返回，失败时返回空字符串
	 */
	public static String encrypt(String plainText, String key){
		// Any failure, including a key that is too short, is printed and turned into an empty
		// string instead of being thrown.
		try {
			SecretKey desKey = createDesKey(key);
			System.out.println("desk:"+desKey.toString());
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);

			/**加密模式*/
			cipher.init(Cipher.ENCRYPT_MODE, desKey,new SecureRandom());

			// getBytes without a charset uses the platform default, and decrypt's new String uses
			// the same default.
			byte[] result = cipher.doFinal(plainText.getBytes());
			// NO_WRAP keeps the Base64 on one line without line breaks, matching the flag that
			// decrypt decodes with.
			return Base64.encodeToString(result, Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * DES解密
	 * @param cipherText Base64编码的密文
	 * @param key 密钥
	 */
	public static String decrypt(String cipherText, String key)throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		/**第一步：构建安全密钥*/
		SecretKey secretKey = createDesKey(key);
		/**第二步：构建加密对象（执行加密算法的方式）*/
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);

		/**第三步：初始化为解密模式*/
		cipher.init(Cipher.DECRYPT_MODE, secretKey);

		/**第四步：Base64解码后对参数进行解密*/
		 byte[] plainBytes =  cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP));

		// Unlike encrypt, decrypt lets failures propagate; a wrong key or altered text usually
		// surfaces as BadPaddingException.
		return new String(plainBytes);
	}

	/**main测试加密方法*/
	public static void main(String[] args) {
		// Prints the encryption of a sample input under the class key. ECB uses no IV, so repeated
		// runs print the same text.
		String input = "2790";
		String key = DesCipher.key;
		String out = DesCipher.encrypt(input, key);
		System.out.println("加密后: " + out);
	}

}
