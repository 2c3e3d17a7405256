package com.branerix.erpln.util.encryption;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible encryption of the passwords stored in preferences and in the connection points file.
 * An encrypted password is "{AES}" followed by Base64 of a random IV and the AES/GCM cipher text.
 * The key is random, made once for each user and kept in the file .branerix/password.key of the
 * user's home folder, which only its owner may read.
 */
public final class PasswordEncryption {

	private static final String PREFIX = "{AES}";
	private static final String CIPHER = "AES/GCM/NoPadding";
	private static final int IV_LENGTH = 12;
	private static final int TAG_BITS = 128;
	private static final SecureRandom RANDOM = new SecureRandom();

	private PasswordEncryption() {
	}

	private static synchronized SecretKeySpec key() throws GeneralSecurityException {
		Path file = Paths.get(System.getProperty("user.home"), ".branerix", "password.key");
		try {
			if (!Files.exists(file)) {
				byte[] key = new byte[16];
				RANDOM.nextBytes(key);
				Files.createDirectories(file.getParent());
				// a temporary file is readable by its owner alone; moved in whole, it is never read half written
				Path tmp = Files.write(Files.createTempFile(file.getParent(), "password", ".key"), key);
				try {
					Files.move(tmp, file);
				} catch (FileAlreadyExistsException e) {
					Files.delete(tmp);
				}
			}
			return new SecretKeySpec(Files.readAllBytes(file), "AES");
		} catch (IOException e) {
			throw new GeneralSecurityException("Password key not available", e);
		}
	}

	/**
	 * @param iPassword plain password
	 * @return the encrypted password
	 */
	public static String getEncryptionPassword(String iPassword) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			RANDOM.nextBytes(iv);
			Cipher cipher = Cipher.getInstance(CIPHER);
			cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, iv));
			byte[] encrypted = cipher.doFinal(iPassword.getBytes(StandardCharsets.UTF_8));
			byte[] result = new byte[iv.length + encrypted.length];
			System.arraycopy(iv, 0, result, 0, iv.length);
			System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
			return PREFIX + Base64.getEncoder().encodeToString(result);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("Password encryption not available", e);
		}
	}

	/**
	 * @param iPassword an encrypted password; a value without the "{AES}" mark is taken as plain
	 * @return the plain password
	 * @throws IllegalArgumentException when the encrypted password is damaged
	 */
	public static String getDecryptedPasswords(String iPassword) {
		if (iPassword == null || !iPassword.startsWith(PREFIX)) {
			return iPassword;
		}
		try {
			byte[] data = Base64.getDecoder().decode(iPassword.substring(PREFIX.length()));
			if (data.length <= IV_LENGTH) {
				throw new IllegalArgumentException("Invalid encrypted password");
			}
			Cipher cipher = Cipher.getInstance(CIPHER);
			cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
			byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
			return new String(plain, StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			throw new IllegalArgumentException("Invalid encrypted password", e);
		}
	}
}
