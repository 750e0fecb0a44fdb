/*
 * Encrypts a string with Blowfish under a fixed class-wide key and returns Base64 text, and
 * decrypt reverses the steps. Each call builds a new key spec and cipher, so the object holds no
 * state. A round trip only works because both methods use the same key and the same transformation
 * name.
 */
package com.syvora.emset.nbapi.ws.service;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.security.crypto.codec.Base64;

public class Blowfish {
	private static final String ENCRYPTION_KEY = "ENCRYPTION_KEY_PLACEHOLDER";
	private static Logger log = LogManager.getLogger(Blowfish.class);

	public String encrypt(String plainText) {
		try {
			SecretKeySpec skeyspec = new SecretKeySpec(ENCRYPTION_KEY.getBytes(),
					"Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.ENCRYPT_MODE, skeyspec);
			// The ciphertext is Base64-encoded so the result is printable text, which is why
			// decrypt decodes it before calling doFinal.
			byte[] encrypted = Base64.encode(cipher.doFinal(plainText.getBytes()));
			return new String(encrypted);
		} catch (Exception e) {
			log.info(e);
			e.printStackTrace();
			return null;
		}
	}
	
	public String decrypt(String encryptedText){
		try {
			SecretKeySpec skeyspec = new SecretKeySpec(ENCRYPTION_KEY.getBytes(),
					"Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, skeyspec);
			byte[] decrypted = cipher.doFinal(Base64.decode(encryptedText.getBytes()));
			return new String(decrypted);
		} catch (Exception e) {
			log.info(e);
			e.printStackTrace();
			return null;
		}
	}
}
