/*
 * Encrypts text with Blowfish under one fixed key and returns Base64, and decrypt reverses those
 * steps; each call builds a fresh key spec and cipher, and on any exception it logs the error and
 * returns null instead of throwing.
 */
package com.syvora.emset.encrypt.decrypt;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.security.crypto.codec.Base64;

public class BlowFish 
{
	/**
	 * Both methods take the key from this string's bytes, so text encrypted before a change to it
	 * can no longer be decrypted here.
	 */
	private static final String				ENCRYPTION_KEY	= "<BLOWFISH_KEY>";

	private static Logger log = LogManager.getLogger(BlowFish.class);
	
	public String encrypt(String text){
		try
		{
			SecretKeySpec skeyspec = new SecretKeySpec(
					ENCRYPTION_KEY.getBytes(), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.ENCRYPT_MODE, skeyspec);
			byte[] encrypted = cipher.doFinal(text.getBytes());
			return new String(Base64.encode(encrypted));
		}
		catch (Exception e)
		{
			log.error(e);
		}
		return null;
	}

	public String decrypt(String encrypted){
		try
		{
			SecretKeySpec skeyspec = new SecretKeySpec(ENCRYPTION_KEY.getBytes(),	"Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, skeyspec);
			byte[] original = cipher.doFinal(Base64.decode(encrypted.getBytes()));
			return new String(original);
		}
		catch (Exception e)
		{
			log.error(e);
		}
		return null;
	}
}
