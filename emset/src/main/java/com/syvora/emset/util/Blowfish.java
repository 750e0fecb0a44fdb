/*
 * Encrypts and decrypts strings with Blowfish under a key fixed in a constant, carrying ciphertext
 * as Base64 text; decrypt undoes encrypt by decoding the Base64 before deciphering.
 */
package com.syvora.emset.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.security.crypto.codec.Base64;

public class Blowfish {
	private static final String ENCRYPTION_KEY = "ENCRYPTION_KEY_PLACEHOLDER";
	private static Logger log = LogManager.getLogger(Blowfish.class);
	
	public String encrypt(String plainText) {
        SecretKeySpec key;
		try {
			key = new SecretKeySpec(ENCRYPTION_KEY.getBytes(), "Blowfish");
	        Cipher cipher = Cipher.getInstance("Blowfish");
	        cipher.init(Cipher.ENCRYPT_MODE, key);
	        return new String(Base64.encode(cipher.doFinal(plainText.getBytes())));
		} catch (Exception e) {
			log.error(e);
			return null;
		}
	}
	
	public String decrypt(String encryptedText)  {
		SecretKeySpec key;
		try {
			key = new SecretKeySpec(ENCRYPTION_KEY.getBytes(), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
	        cipher.init(Cipher.DECRYPT_MODE, key);
	        // Bytes become a String in the platform default charset, the same charset encrypt used
	        // to read the plain text.
	        return new String(cipher.doFinal(Base64.decode(encryptedText.getBytes())));
		} catch (Exception e) {
			log.error(e);
			return null;
		}
	}
}
