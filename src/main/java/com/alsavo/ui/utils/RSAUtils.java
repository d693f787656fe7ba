/*
 * Decrypts a Base64 RSA ciphertext with an embedded public key and returns the plaintext as UTF-8
 * text.
 */
package com.alsavo.ui.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 嗅探服务用私钥加密地址分段，应用用公钥解密
 */
public class RSAUtils {
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCZkfjByzK9bE+5CUH0bhOeALwEr1e/cxqXTZ0S3n0NQGJ2CTyhVH21RNO7z3FWmzo17iBMiNmOVAnlvdZ0jPNqRfhQGU+zWPSS8NbJzM8bpHXTtWG+3aqbZrTlPC1hvBYEMxhofVagBszwP2yhefVkBikEtRdGZ0BYbebQy++9AQIDAQAB";

	/**
	 * 用公钥解密一段 Base64 密文
	 */
	public static String jieMiByPublicKey(String data) throws Exception {
		// The key is decoded and parsed on every call; bad Base64 input, a wrong key or a padding
		// mismatch reaches the caller as an exception.
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
	}
}
