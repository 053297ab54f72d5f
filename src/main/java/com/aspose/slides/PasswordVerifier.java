/*
 * Checks a password against a document's encryption settings and uses the key that password yields
 * to decrypt the document's payload stream. The constructor reads salts and the encrypted verifier
 * and key values from the e8 settings tree, then derives derivedKey from the salt and password by
 * repeated hashing with aa. verifyPassword decrypts the verifier hash input, hashes it,
 * re-encrypts it and compares the result with the stored verifier hash value. decryptStream uses
 * the same derivedKey to unwrap a 16-byte content key, then decrypts the stream in 4096-byte
 * segments, each with its own initVector built from keyDataSalt and the segment index.
 */
package com.aspose.slides;

import com.aspose.slides.internal.dg.do_;
import com.aspose.slides.internal.fileio.void_;
import com.aspose.slides.internal.fg.aa;
import com.aspose.slides.internal.fg.catch_;
import com.aspose.slides.internal.fg.strictfp_;
import com.aspose.slides.ms.System.Xml.e8;
import com.aspose.slides.ms.System.const_;
import com.aspose.slides.ms.System.else_;

class PasswordVerifier {
	/**
	 * Ends as an aa digest; the hashing loop copies exactly 20 bytes of it each round, so each
	 * digest must be at least 20 bytes long.
	 */
	private byte[] derivedKey = new byte[20];
	// Initial values are replaced from the encryption info in the constructor
	private byte[] keyDataSalt = new byte[16];

	/**
	 * Salt of the encrypted key node; it starts the password hash and goes through int__5 when
	 * unwrapping the verifier and the content key.
	 */
	private byte[] encryptedKeySalt = new byte[16];

	private byte[] encryptedVerifierHashInput = new byte[16];

	private byte[] encryptedVerifierHashValue = new byte[32];

	/**
	 * The wrapped content key; decryptStream reads 16 decrypted bytes from it into decryptedKey.
	 */
	private byte[] encryptedKeyValue = new byte[16];
	/**
	 * Each value is turned into bytes by const_.char__15 and replaces the preset array, so the
	 * preset lengths don't bind the parsed values.
	 */
	PasswordVerifier(e8 cryptoSettings, byte[] pwd) {
		keyDataSalt = const_.char__15(cryptoSettings.get_Item("keyData")
				.getAttributes().do__10("saltValue").getValue());
		e8 encryptedKeyNode = cryptoSettings.get_Item("keyEncryptors").get_Item("keyEncryptor").get_Item("p:encryptedKey");
		encryptedKeySalt = const_.char__15(encryptedKeyNode
				.getAttributes().do__10("saltValue").getValue());
		encryptedVerifierHashInput = const_.char__15(encryptedKeyNode
				.getAttributes().do__10("encryptedVerifierHashInput").getValue());
		encryptedVerifierHashValue = const_.char__15(encryptedKeyNode
				.getAttributes().do__10("encryptedVerifierHashValue").getValue());
		encryptedKeyValue = const_.char__15(encryptedKeyNode
				.getAttributes().do__10("encryptedKeyValue").getValue());
		// The first hash input is the salt followed by the password, e.g. a 16-byte salt and a
		// 10-byte password give 26 bytes.
		byte[] encaryptedKeySaltPWD = new byte[encryptedKeySalt.length + pwd.length];
		byte[] iterators = new byte[24];
		System.arraycopy(encryptedKeySalt, 0, encaryptedKeySaltPWD, 0,
				encryptedKeySalt.length);
		System.arraycopy(pwd, 0, encaryptedKeySaltPWD, encryptedKeySalt.length,
				pwd.length);
		aa sh1Host = null;
		// Each round hashes 24 bytes: 4 from else_.if__5(i), then the previous 20-byte digest;
		// with i from 0 to 99999, the key comes from 100001 hashes in all.
		int iter = 100000;
		sh1Host = new aa();
		try
		{
			derivedKey = sh1Host.if__3(encaryptedKeySaltPWD);
			for (int i = 0; i < iter; i++) {
				System.arraycopy(else_.if__5(i), 0, iterators, 0, 4);
				System.arraycopy(derivedKey, 0, iterators, 4, 20);
				derivedKey = sh1Host.if__3(iterators);
			}
		}
		finally
		{
			// dispose sits in finally, so it runs even when hashing throws.
			sh1Host.dispose();
		}
	}

	/**
	 * Hashes packageKey followed by a fixed 8-byte block, keeps the first 16 bytes as the key,
	 * decrypts encryptedVerifierHash with encryptedKeySalt passed to int__5, and returns the hash
	 * of the decrypted bytes.
	 */
	private byte[] decryptVerifierHash(byte[] packageKey, byte[] encryptedKeySalt, byte[] encryptedVerifierHash)
	{
		byte[] block2Key = new byte[] { (byte)0xc3, (byte)0x90, (byte)0xe3, 0x3F, 0x43, 0x14, (byte)0xd9, 0x30 };
		byte[] block2KeyParam = new byte[packageKey.length + block2Key.length];
		System.arraycopy(packageKey, 0, block2KeyParam, 0, packageKey.length);
		System.arraycopy(block2Key, 0, block2KeyParam, packageKey.length, block2Key.length);
		byte[] keyValueParam = new byte[16];
		aa sh1Host = new aa();
		try
		{
			System.arraycopy(sh1Host.if__3(block2KeyParam), 0, keyValueParam, 0, 16);
			byte[] verifierHash = new byte[encryptedVerifierHash.length];
			do_ aesAlgorithm = new do_();
			try
			{
				aesAlgorithm.do__6(128);
				aesAlgorithm.for__4(1);
				aesAlgorithm.int__4(0b11);
				aesAlgorithm.int__5(encryptedKeySalt);
				aesAlgorithm.for__5(keyValueParam);
				strictfp_ d = aesAlgorithm.void__2();
				void_ ms = new void_(encryptedVerifierHash);
				catch_ cs = new catch_(ms, d, 0);
				// verifierHash has the input's length, so one read of that size takes all of the
				// decrypted output.
				cs.read(verifierHash, 0, encryptedVerifierHash.length);
				cs.close();
			}
			finally
			{
				aesAlgorithm.dispose();
			}
			return sh1Host.if__3(verifierHash);
		}
		finally
		{
			sh1Host.dispose();
		}
	}

	/**
	 * Derives a 16-byte key the same way with a different fixed block, then encrypts verifier
	 * after zero-padding it; the returned array is always 32 bytes.
	 */
	private byte[] encryptVerifier(byte[] packageKey, byte[] encryptedKeySalt, byte[] verifier)
	{
		byte[] block1Key = new byte[] { (byte)0x93, (byte)0x9A, 0x2C, 0x55, 0x13, 0x3A, 0x55, 0x74 };

		byte[] block1KeyParam = new byte[packageKey.length + block1Key.length];
		System.arraycopy(packageKey, 0, block1KeyParam, 0, packageKey.length);
		System.arraycopy(block1Key, 0, block1KeyParam, packageKey.length, block1Key.length);

		byte[] keyValueParamHash = null;
		byte[] keyValueParam = new byte[16];
		aa sh1Host = new aa();
		try
		{
			keyValueParamHash = sh1Host.if__3(block1KeyParam);
		}
		finally
		{
			sh1Host.dispose();
		}
		System.arraycopy(keyValueParamHash, 0, keyValueParam, 0, 16);
		byte[] vin = new byte[32];
		byte[] result = new byte[32];
		// verifier must be at most 32 bytes or arraycopy throws; a 20-byte digest leaves bytes 20
		// to 31 as zeros.
		System.arraycopy(verifier, 0, vin, 0, verifier.length);
		do_ aesAlgorithm = new do_();
		try
		{
			aesAlgorithm.do__6(128);
			aesAlgorithm.for__4(1);
			aesAlgorithm.int__4(0b11);
			aesAlgorithm.int__5(encryptedKeySalt);
			aesAlgorithm.for__5(keyValueParam);
			strictfp_ d = aesAlgorithm.break__2();
			void_ ms = new void_(result);
			// Mode 1 with break__2 here, where the decrypting paths pair mode 0 with void__2.
			catch_ cs = new catch_(ms, d, 1);
			cs.write(vin,  0, vin.length);
			cs.close();
		}
		finally
		{
			aesAlgorithm.dispose();
		}
		return result;
	}

	/**
	 * Unwraps the content key, then decrypts everything after the first 8 bytes of ms into a new
	 * stream of ms's length, rewound to 0; a RuntimeException in any segment becomes
	 * OOXMLCorruptFileException.
	 */
	final void_ decryptStream(void_ ms)
	{
		byte[] block3 = new byte[] { (byte)0x14, 0x6e, 0x0b, (byte)0xe7, (byte)0xab, (byte)0xac, (byte)0xd0, (byte)0xd6 };
		byte[] block3Key = new byte[derivedKey.length + block3.length];
		System.arraycopy(derivedKey, 0, block3Key, 0, derivedKey.length);
		System.arraycopy(block3, 0, block3Key, derivedKey.length, block3.length);
		aa sh1Host = new aa();
		try
		{
			byte[] encKeyHash = sh1Host.if__3(block3Key);
			byte[] encKeyHashWithSizeLimits = new byte[16];
			System.arraycopy(encKeyHash, 0, encKeyHashWithSizeLimits, 0, 16);
			byte[] decryptedKey = new byte[16];
			do_ aesAlgorithm = new do_();
			try
			{
				aesAlgorithm.do__6(128);
				aesAlgorithm.for__4(1);
				aesAlgorithm.int__4(0b11);
				aesAlgorithm.int__5(encryptedKeySalt);
				aesAlgorithm.for__5(encKeyHashWithSizeLimits);
				strictfp_ d = aesAlgorithm.void__2();
				void_ ms2 = new void_(encryptedKeyValue);
				catch_ cs = new catch_(ms2, d, 0);
				cs.read(decryptedKey, 0, 16);
				cs.close();

				long msSize = ms.getLength();
				void_ msOut = new void_((int)ms.getLength());
				byte[] buffer = new byte[4096];
				byte[] decryptedBuffer = new byte[4096];
				ms.setPosition(8);
				byte[] sourceKey = new byte[20];
				byte[] initVector = new byte[16];
				// s counts payload bytes consumed and the segment index is s / 4096: with msSize
				// 10008, 10000 bytes form segments 0, 1 and 2 of 4096, 4096 and 1808 bytes when
				// each read fills the buffer.
				for (long s = 0; s < msSize - 8; )
				{
					try
					{
					System.arraycopy(keyDataSalt, 0, sourceKey, 0, 16);
					// sourceKey is 16 bytes of keyDataSalt followed by 4 bytes of the segment
					// index.
					System.arraycopy(else_.if__6(s / 4096), 0, sourceKey, 16, 4);

					System.arraycopy(sh1Host.if__3(sourceKey), 0, initVector, 0, 16);
					// Key and initVector are set again before each void__2, so every segment gets
					// its own decryptor.
					aesAlgorithm.int__5(initVector);
					aesAlgorithm.for__5(decryptedKey);
					strictfp_ decryptor = aesAlgorithm.void__2();
					int read = ms.read(buffer, 0, 4096);
					catch_ aesCrypt = new catch_(new void_(buffer), decryptor, 0);
					// Only the bytes actually read are decrypted and written, so a short last
					// segment adds no padding to msOut.
					aesCrypt.read(decryptedBuffer, 0, read);
					msOut.write(decryptedBuffer, 0, read);
					aesCrypt.close();
					s += read;
					}
					catch(RuntimeException e)
					{
						throw new OOXMLCorruptFileException("Unkown file content!", e);
					}
				}
				msOut.setPosition(0);
				return msOut;
			}
			finally
			{
				aesAlgorithm.dispose();
			}
		}
		finally
		{
			sh1Host.dispose();
		}
	}

	/**
	 * Uses the constructor's derivedKey; the password holds only if decrypt, hash and re-encrypt
	 * reproduce the stored value.
	 */
	final boolean verifyPassword() {
		boolean passwordCheck = true;
		byte[] decEncV = decryptVerifierHash(derivedKey, encryptedKeySalt,
				encryptedVerifierHashInput);
		byte[] encDecV = encryptVerifier(derivedKey, encryptedKeySalt, decEncV);
		// Compares the 32 re-encrypted bytes as unsigned values against the stored hash value; the
		// first mismatch ends the loop with false.
		for (int i = 0; i < encDecV.length; i++) {
			if ((encDecV[i] & 0xFF) != (encryptedVerifierHashValue[i] & 0xFF))
			{
				passwordCheck = false;
				break;
			}
		}
		return passwordCheck;
	}
}
