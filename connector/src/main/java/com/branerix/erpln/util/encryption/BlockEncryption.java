package com.branerix.erpln.util.encryption;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a text with a key given by the caller (AES/CBC, key from SHA-256 of the key text),
 * for values the backend decrypts with the same key. The result is Base64 of IV and cipher text.
 */
public final class BlockEncryption {

	private static final SecureRandom RANDOM = new SecureRandom();

	private BlockEncryption() {
	}

	public static String Encrypt(String iText, String iKey) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(iKey.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
			byte[] iv = new byte[16];
			RANDOM.nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(iText.getBytes(StandardCharsets.UTF_8));
			byte[] result = new byte[iv.length + encrypted.length];
			System.arraycopy(iv, 0, result, 0, iv.length);
			System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
			return Base64.getEncoder().encodeToString(result);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("Encryption not available", e);
		}
	}
}
