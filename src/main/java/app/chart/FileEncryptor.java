/*
 * Reads one named entry from a ZipReader, deflates it and encrypts it with a password under the
 * settings in an EncryptionInfo. encrypt calls readEntry, hashes up to the first 1024 compressed
 * bytes into verifierSalt, fills a fresh random IV and a 16-byte key salt, derives the key and
 * runs the cipher. Those three fields of the shared EncryptionInfo are overwritten on every call,
 * so a caller reads them back afterwards. The providers and the random source follow the static
 * settings in FipsProviderSetup.
 */
package app.chart;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.crypto.FipsProviderSetup;
import app.helpers.Calculations;
import app.codec2.ByteBuffer2;
import app.io2.ByteStream;

public class FileEncryptor {
	/**
	 * Returns the whole entry as bytes, or null when the ZipReader has no entry of this name; it
	 * copies the stream in 1024-byte chunks and closes the buffer and then the stream, even when a
	 * read fails.
	 */
	public byte[] readEntry() throws Exception  {
		EntryInfo header = keyProvider.getEntry(this.entryName);
		if(header==null)
			return null;
		ByteStream reader = keyProvider.openStream(header);
		try {
			ByteBuffer2 m = new ByteBuffer2(0);
			try {
				byte[] buf = new byte[1024];
				int bytesRead;
				while ((bytesRead = reader.read(buf, 0, buf.length)) > 0) {
					m.write(buf, 0, bytesRead);
				}
				byte[] result = m.toByteArray();
				return result;
			} finally {
				m.close();
			}
		} finally {
			reader.close();
		}
	}
	
	public byte[] encrypt(String password) throws Exception {
		if (password == null) {
			throw new IllegalArgumentException("Need a password to encrypt the file.");
		} else if (crypto == null) {
			throw new IllegalArgumentException("Please set crypto first.");
		} else {
			byte[] b = readEntry();
			byte[] raw;
			// An empty entry with this one name gets the fixed two-byte stream instead of going
			// through the deflater.
			if ("Configurations2/accelerator/current.xml".equals(entryName) && b.length == 0) {
				raw = new byte[] { 0x03, 0x00 }; 
			} else {
				ByteArrayInputStream input = new ByteArrayInputStream(b);
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				// The true flag makes the output raw deflate, with no zlib header or trailer.
				Deflater d = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
				DeflaterOutputStream dos = new DeflaterOutputStream(output, d);
				byte[] buf = new byte[1024];
				int read;
				while ((read = input.read(buf)) >= 0)
					dos.write(buf, 0, read);
				dos.close();
				// A Deflater passed in from outside is not ended by the stream's close, so it is
				// ended here to release its native memory.
				d.end();
				output.flush();
				output.close();
				raw = output.toByteArray();
			}
			EncryptionInfo crypto = this.crypto;
			String hashName = EncryptionInfo.mapHashAlgorithm(crypto.keyName);
			if (hashName == null) {
				throw new IllegalArgumentException("Please provider an valid checksum type!");
			}
			// Convert to algorithms
			String algo;
			// Both spellings of each digest name map to the standard JCA name, e.g. SHA256 becomes
			// SHA-256; any other name throws.
			switch (hashName) {
			case "SHA512":
			case "SHA-512":
				algo = "SHA-512";
				break;
			case "SHA256":
			case "SHA-256":
				algo = "SHA-256";
				break;
			case "SHA1":
			case "SHA-1":
				algo = "SHA-1";
				break;
			case "MD5":
				algo = "MD5";
				break;
			default:
				throw new UnsupportedOperationException(Calculations.concatSimple("Please add the implement of the hash algrothm: ",
						hashName));
			}
			// Get a hashing algorithm
			MessageDigest hasher = null;
			if (FipsProviderSetup.providerName == null) {
				hasher = MessageDigest.getInstance(algo);
			} else {
				hasher = MessageDigest.getInstance(algo, FipsProviderSetup.providerName);
			}
			// Verifier = Hash(first 1k bytes of compressed data)
			int maxBytes = 1024;
			// At most 1024 bytes are hashed, so a 300-byte compressed stream is hashed whole while
			// a 5000-byte one contributes only its first 1024.
			hasher.update(raw, 0, Math.min(maxBytes, raw.length));
			byte[] verifier = hasher.digest();
			crypto.verifierSalt = verifier;
			
			// Random source for the IV and key salt
			SecureRandom rnd = null;
			try {
				// Level 2 asks the named provider for its DEFAULT generator; level 1 and every
				// other level use a plain SecureRandom.
				if (FipsProviderSetup.providerLevel == 2) {
					rnd = SecureRandom.getInstance("DEFAULT", FipsProviderSetup.providerName);
				} else if (FipsProviderSetup.providerLevel == 1) {
					rnd = new SecureRandom();
				} else {
					rnd = new SecureRandom();
				}
			} catch (Exception e) {
				throw e;
			}

			// Blowfish uses an 8-byte IV, the other ciphers 16 bytes
			if (("Blowfish/CFB/NoPadding".equals(crypto.cipherTransform))) {
				crypto.encryptedVerifier = new byte[8];
			} else {
				crypto.encryptedVerifier = new byte[16];
			}
			crypto.keySalt = new byte[16];
			// Fill the IV and key salt with random data
			if (crypto.encryptedVerifier == null) {
				throw new IllegalArgumentException("buffer");
			}
			rnd.nextBytes(crypto.encryptedVerifier);
			if (crypto.keySalt == null) {
				throw new IllegalArgumentException("buffer");
			}
			rnd.nextBytes(crypto.keySalt);

			// Generate a key
			byte[] key = crypto.deriveKey(password);

			// Encrypt the data
			Cipher aes;
			if (FipsProviderSetup.providerName == null) {
				aes = Cipher.getInstance(crypto.cipherTransform);
			} else {
				aes = Cipher.getInstance(crypto.cipherTransform, FipsProviderSetup.providerName);
			}
			byte[] iv = crypto.encryptedVerifier;
			SecretKeySpec keySpec;
			// The key algorithm is the transform text before the first slash, e.g.
			// Blowfish/CFB/NoPadding gives Blowfish; with no slash the whole string is used.
			int index = crypto.cipherTransform.indexOf('/');
			String algorithm = (index < 0 ? crypto.cipherTransform : crypto.cipherTransform.substring(0, index));
			keySpec = new SecretKeySpec(key, algorithm);

			if (iv == null) {
				aes.init(Cipher.ENCRYPT_MODE, keySpec);
			} else {
				aes.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
			}
			return aes.doFinal(raw);
		}
	}
	public ZipReader keyProvider=null;
	public FileEncryptor(String entryName, EncryptionInfo encryptionInfo,ZipReader keyProvider) {
		this.entryName = entryName;
		this.crypto = encryptionInfo;
		this.keyProvider=keyProvider;
	}
	
	public EncryptionInfo  crypto;
	public String entryName;
}
