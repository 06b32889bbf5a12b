/*
 * Encrypts and decrypts strings with a 128-bit AES key derived from a password, giving and taking
 * Base64 text. Both directions call generateAesKey with the password, and a round trip only works
 * if both reach the same key bytes. The key goes through Base64 and a SecretKeySpec before the
 * cipher uses it.
 */
package com.torrovel.hulubao.util;

import android.annotation.SuppressLint;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("TrulyRandom")
final class AesCipher {
	/**
	 * With a non-empty key, the SHA1PRNG generator is seeded from the key bytes before any output,
	 * so the same password gives the same 128-bit key on every call. A null or empty key gets an
	 * unseeded SecureRandom and a fresh random key, which a later decrypt cannot reproduce.
	 */
	private static String generateAesKey(String key)
			throws NoSuchAlgorithmException, NoSuchProviderException {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		SecureRandom sr;
		if (key == null || "".equals(key)) {
			sr = new SecureRandom();
		} else {
			sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
			sr.setSeed(key.getBytes());
		}
		kgen.init(128, sr);
		return Base64Codec.encode(kgen.generateKey().getEncoded());
	}

	public static String encrypt(String content, String password)
			throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchProviderException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// The text is converted with the platform default charset, and decrypt rebuilds the string
		// with that same default.
		byte[] byteContent = content.getBytes();

		byte[] encryptedByteContent = toAesKey(
				Base64Codec.decode(generateAesKey(password))).getEncoded();
		SecretKeySpec key = new SecretKeySpec(encryptedByteContent, "AES");
		// The bare "AES" name uses the provider's default mode and padding, so decrypt must ask
		// for the same name to reverse it.
		Cipher cipher = Cipher.getInstance("AES");// 创建密码器
		cipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] result = cipher.doFinal(byteContent);

		return Base64Codec.encode(result); // 加密
	}

	private static Key toAesKey(byte[] key) {
		SecretKey AesKey = new SecretKeySpec(key, "AES");
		return AesKey;
	}

	public static String decrypt(String cipherTxt, String password)
			throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchProviderException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		String seedKey = generateAesKey(password);
		
		byte[] byteContent = Base64Codec.decode(cipherTxt);
		byte[] encryptedByteContent = toAesKey(Base64Codec.decode(seedKey))
				.getEncoded();
		SecretKeySpec key = new SecretKeySpec(encryptedByteContent, "AES");
		Cipher cipher = Cipher.getInstance("AES");// 创建密码器
		cipher.init(Cipher.DECRYPT_MODE, key);// 初始化

		byte[] result = cipher.doFinal(byteContent);
		return new String(result);
	}
}
