/*
 * Opens an agile-encrypted package's key data from its XML description and decrypts its stream one
 * segment at a time. The constructor reads the key encryptor's attributes into params and hashes
 * the salt and password through spinCount rounds into derivedKey. It then uses deriveKey with each
 * block key to decrypt the verifier input and the verifier hash. A mismatch throws, which rejects
 * a wrong password; otherwise the encrypted key value is decrypted into keyValue. decryptSegment
 * relies on keyValue and the keyData node to decrypt each block.
 */
package app.chart2;

import app.crypto.cipher.RijndaelAlgorithm;
import app.crypto.md5.CryptoTransform;
import app.crypto.md5.HashAlgorithmBase;
import app.crypto.md5.SymmetricAlgorithm;
import app.helpers.Calculations;
import app.io2.MemoryStream;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import java.util.Arrays;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.InvalidOperationException;
import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlNode;
import xml.namespace.writer.XmlTextNode;

public class AgileEncryption {
	public AgileEncryption(String hashAlgorithm, XmlNode encryption, byte[] password) {
		encryptionNode = encryption;
		params.name = hashAlgorithm;
		this.password = password;

		XmlNode encryptorElement = encryption.selectNode("keyEncryptors");
		if (encryptorElement == null) {
			throw new InvalidOperationException();
		}

		encryptorElement = encryptorElement.selectNode("keyEncryptor");
		if (encryptorElement == null) {
			throw new InvalidOperationException();
		}

		XmlElement encryptedKeyElement = encryptorElement.selectNode("p:encryptedKey");
		// The single-element array is the out parameter for the parse. A spinCount that fails to
		// parse falls back to 100000, and a value such as 20000000 throws because it exceeds
		// MAX_SPIN_COUNT.
		int[] spinCount = new int[] { 0 };
		boolean hasSpinCount = ValueConverter.tryParseIntInvariant(((XmlTextNode) encryptedKeyElement
				.getAttributes().getItem("spinCount"))
				.getValue(), spinCount);
		int spinCount1 = spinCount[0];
		this.spinCount = !hasSpinCount ? 100000 : spinCount1;
		if (this.spinCount > MAX_SPIN_COUNT) {
			throw new InvalidOperationException();
		}
		// params.offset holds the key size in bits and params.length the block size in bits, which
		// is how deriveKey and createCipherFor read them.
		params.offset = readKeyBits(encryptedKeyElement);
		params.length = readBlockSize(encryptedKeyElement);
		params.data = app.text.ValueConverter.fromBase64String(((XmlTextNode) encryptedKeyElement
				.getAttributes().getItem("saltValue"))
				.getValue());
		params.type = ((XmlTextNode) encryptedKeyElement.getAttributes().getItem("cipherAlgorithm")).getValue();
		params.path = ((XmlTextNode) encryptedKeyElement.getAttributes().getItem("cipherChaining")).getValue();
		verifierInput = app.text.ValueConverter.fromBase64String(((XmlTextNode) encryptedKeyElement
				.getAttributes().getItem("encryptedVerifierHashInput"))
				.getValue());
		verifierHash = app.text.ValueConverter.fromBase64String(((XmlTextNode) encryptedKeyElement
				.getAttributes().getItem("encryptedVerifierHashValue"))
				.getValue());
		encryptedKey = app.text.ValueConverter.fromBase64String(((XmlTextNode) encryptedKeyElement
				.getAttributes().getItem("encryptedKeyValue"))
				.getValue());
		HashAlgorithmBase h = createCipher();
		try {
			// The first hash covers the salt followed by the password. Each later round hashes the
			// round counter's bytes followed by the previous hash, so spinCount 3 runs rounds 0, 1
			// and 2 on top of the first hash.
			h.transformBlock(params.data, 0, params.data.length, null, 0);
			h.transformFinalBlock(password, 0, password.length);
			byte[] hashValue = h.getHashValue();
			for (int b1 = 0; b1 < this.spinCount; ++b1) {
				byte[] iterator = ValueConverter.intToBytes(b1);
				h.finishHash();
				h.transformBlock(iterator, 0, iterator.length, null, 0);
				h.transformFinalBlock(hashValue, 0, hashValue.length);
				hashValue = h.getHashValue();
			}

			// derivedKey must be set before any deriveKey call, because deriveKey hashes it
			// together with the block key.
			derivedKey = hashValue;
		} finally {
			if (h != null) {
				h.dispose();
			}
		}
		// Works on a clone because checkWritten transforms the buffer in place, which leaves
		// verifierInput as it was read.
		byte[] verify = (byte[]) verifierInput.clone();
		CryptoTransform c = deriveKey(verifierInputBlockKey, false);
		try {
			checkWritten(c, verify, 0, verify.length);
		} finally {
			if (c != null) {
				c.dispose();
			}
		}
		h = createCipher();
		int secretKeyLength;
		byte[] secretKey;
		byte[] computedHash;
		try {
			int hashLength = h.hashSizeBits / 8;
			int keyLength = params.length / 8;
			secretKeyLength = keyLength != 0 ? keyLength * Calculations.averageSum(hashLength, keyLength, -1,
					keyLength) : 0;
			secretKey = new byte[secretKeyLength];
			// Hashes the decrypted verifier input; the decrypted stored hash must begin with this
			// value.
			h.transformFinalBlock(verify, 0, verify.length);
			computedHash = h.getHashValue();
			ValueConverter.copyArrayElements(SystemArray.wrap(h.getHashValue()), 0, SystemArray.wrap(secretKey), 0,
					hashLength);
		} finally {
			if (h != null) {
				h.dispose();
			}
		}
		byte[] storedHash = (byte[]) verifierHash.clone();
		c = deriveKey(verifierHashBlockKey, false);
		try {
			checkWritten(c, storedHash, 0, storedHash.length);
		} finally {
			if (c != null) {
				c.dispose();
			}
		}
		// Only the first computedHash.length bytes of the decrypted stored hash are compared, so
		// extra trailing bytes are ignored. A shorter buffer fails the check.
		if (storedHash.length < computedHash.length
				|| !Arrays.equals(Arrays.copyOf(storedHash, computedHash.length), computedHash)) {
			throw new InvalidOperationException();
		}
		c = deriveKey(verifierHashBlockKey, true);
		try {
			checkWritten(c, secretKey, 0, secretKeyLength);
		} finally {
			if (c != null) {
				c.dispose();
			}
		}
		this.secretKey = secretKey;
		verify = (byte[]) encryptedKey.clone();
		c = deriveKey(keyValueBlockKey, false);
		try {
			checkWritten(c, verify, 0, verify.length);
		} finally {
			if (c != null) {
				c.dispose();
			}
		}
		// keyValue becomes the key that decryptSegment hands to its cipher.
		keyValue = verify;
	}

	public final HashAlgorithmBase createCipher() {
		return HashAlgorithmBase.createByName(params.name);
	}

	/**
	 * Decrypts the segment containing location, with output1 as the segment buffer whose length
	 * sets the segment size. For location 10000 and a 4096-byte buffer, blockIndex is 2, and
	 * reading starts at 8192 plus the offset from ObjectConverter.sizeOf(11). The IV is the hash
	 * of the keyData salt followed by the block index bytes, padded or cut to blockSize/8 bytes.
	 * Returns the count reported by input.read.
	 */
	public final int decryptSegment(MemoryStream input, MemoryStream output, byte[] output1, long location) {
		long blockIndex = location / output1.length;
		input.setPosition(blockIndex * output1.length + ObjectConverter.sizeOf(11));
		int length = input.read(output1, 0, output1.length);
		// Segment decryption takes salt, cipher, chaining, key bits and block size from the
		// keyData element, read anew on each call, not from the key encryptor values in params.
		XmlElement encryption = encryptionNode.selectNode("keyData");
		byte[] keyData = app.text.ValueConverter
				.fromBase64String(((XmlTextNode) encryption.getAttributes().getItem("saltValue")).getValue());
		String keyType = ((XmlTextNode) encryption.getAttributes().getItem("cipherAlgorithm")).getValue();
		String keyPath = ((XmlTextNode) encryption.getAttributes().getItem("cipherChaining")).getValue();
		((XmlTextNode) encryption.getAttributes().getItem("cipherChaining")).getValue();
		int keyBits = readKeyBits(encryption);
		int blockSize = readBlockSize(encryption);
		byte[] blockNumber = ValueConverter.intToBytes((int) blockIndex);
		HashAlgorithmBase h = createCipher();
		h.transformBlock(keyData, 0, keyData.length, null, 0);
		h.transformFinalBlock(blockNumber, 0, blockNumber.length);
		byte[] hashValue = padBytes(h.getHashValue(), blockSize / 8, (byte) 54);
		h.dispose();
		SymmetricAlgorithm cipher = SymmetricAlgorithm.create(keyType);
		if (cipher == null) {
			if (StringUtils.equalsNullSafe(StringUtils.toUpper(keyType), "AES")) {
				cipher = new RijndaelAlgorithm();
			} else {
				throw new InvalidOperationException();
			}
		}
		cipher.setBlockSize(blockSize);
		cipher.setKeySize(keyBits);
		cipher.setPadding(1);
		int mode;
		// Position 0 of chainingModes selects mode 4 and position 1 selects mode 1; any other
		// chaining name throws.
		switch (chainingModes.indexOf(keyPath)) {
			case 0:
				mode = 4;
				break;
			case 1:
				mode = 1;
				break;
			default:
				throw new InvalidOperationException();
		}

		cipher.setMode(mode);
		CryptoTransform decryptor = cipher.createEncryptorCore(keyValue, hashValue);
		try {
			checkWritten(decryptor, output1, 0, length);
			output.write(output1, 0, output1.length);
		} finally {
			if (decryptor != null) {
				decryptor.dispose();
			}
			cipher.dispose();
		}
		return length;
	}

	/**
	 * Block size comes from length and key size from offset, both in bits. A type the factory does
	 * not know is accepted only when it reads AES in any letter case, which yields a
	 * RijndaelAlgorithm; anything else throws.
	 */
	public final SymmetricAlgorithm createCipherFor(EmbeddedData embedded) {
		SymmetricAlgorithm h = SymmetricAlgorithm.create(embedded.type);
		if (h == null) {
			if (StringUtils.equalsNullSafe(StringUtils.toUpper(embedded.type), "AES")) {
				h = new RijndaelAlgorithm();
			} else {
				throw new InvalidOperationException();
			}
		}
		h.setBlockSize(embedded.length);
		h.setKeySize(embedded.offset);
		h.setPadding(1);
		int mode;
		switch (chainingModes.indexOf(embedded.path)) {
			case 0:
				mode = 4;
				break;
			case 1:
				mode = 1;
				break;
			default:
				throw new InvalidOperationException();
		}

		h.setMode(mode);
		return h;
	}

	/**
	 * Transforms length bytes of data in place starting at index. A zero length skips the call,
	 * and a transform that reports a different count throws InvalidOperationException.
	 */
	public static void checkWritten(CryptoTransform cipher, byte[] data, int index, int length) {
		if (length == 0) {
			return;
		}
		if (length != cipher.TransformBlock(data, index, length, data, index)) {
			throw new InvalidOperationException();
		}
	}

	/**
	 * Returns a new array of exactly length bytes, copying up to length bytes of hash and filling
	 * the rest with pad. A 20-byte hash with length 32 gets pad at indexes 20 to 31, while a
	 * 64-byte hash with length 32 is cut to its first 32 bytes.
	 */
	public static byte[] padBytes(byte[] hash, int length, byte pad) {
		byte[] p1 = new byte[length];
		ValueConverter.copyArrayElements(SystemArray.wrap(hash), 0, SystemArray.wrap(p1), 0,
				ValueConverter.minInt(hash.length, length));
		for (int b1 = hash.length; b1 < length; ++b1) {
			p1[b1] = pad;
		}

		return p1;
	}

	/**
	 * The key is the hash of derivedKey followed by inputKey, sized to params.offset/8 bytes, and
	 * the IV is the salt sized to params.length/8 bytes. When direct is true the method asks for a
	 * decryptor, otherwise an encryptor. The algorithm object is disposed once the transform
	 * exists, and the caller must dispose the returned transform.
	 */
	public final CryptoTransform deriveKey(byte[] inputKey, boolean direct) {
		HashAlgorithmBase h = createCipher();
		try {
			h.transformBlock(derivedKey, 0, derivedKey.length, null, 0);
			h.transformFinalBlock(inputKey, 0, inputKey.length);
			byte[] keyValue = padBytes(h.getHashValue(), params.offset / 8, (byte) 54);
			byte[] iv = padBytes(params.data, params.length / 8, (byte) 54);
			SymmetricAlgorithm cipher = createCipherFor(params);
			try {
				return direct ? cipher.createDecryptorCore(keyValue, iv)
						: cipher.createEncryptorCore(keyValue, iv);
			} finally {
				cipher.dispose();
			}
		} finally {
			if (h != null) {
				h.dispose();
			}
		}
	}

	/**
	 * Reads blockSize in bytes and returns it in bits: "16" gives 128, and a value that fails to
	 * parse also gives 128.
	 */
	public final int readBlockSize(XmlNode encryption) {
		int[] blockSize = new int[] { 0 };
		boolean trySize = ValueConverter.tryParseIntInvariant(((XmlTextNode) encryption.getAttributes()
				.getItem("blockSize"))
				.getValue(),
				blockSize);
		int blockSize1 = blockSize[0];
		return trySize ? blockSize1 * 8 : 128;
	}

	/**
	 * Returns keyBits as parsed, or 128 when it fails to parse.
	 */
	public final int readKeyBits(XmlNode encryptedKeyElement) {
		int[] ret = new int[] { 0 };
		boolean rc = ValueConverter.tryParseIntInvariant(((XmlTextNode) encryptedKeyElement.getAttributes()
				.getItem("keyBits"))
				.getValue(),
				ret);
		int ret1 = ret[0];
		return rc ? ret1 : 128;
	}

	public final XmlNode encryptionNode;
	public final byte[] password;
	public final EmbeddedData params = new EmbeddedData();
	public byte[] verifierInput;
	public byte[] verifierHash;
	public byte[] encryptedKey;
	public byte[] derivedKey;
	public byte[] secretKey;
	public byte[] keyValue;
	public int spinCount;
	/**
	 * Each of these is fed to deriveKey after derivedKey, one per step: the verifier input, the
	 * verifier hash and secret key, and the encrypted key value.
	 */
	public static final byte[] verifierInputBlockKey;
	public static final byte[] verifierHashBlockKey;
	public static final byte[] keyValueBlockKey;
	/**
	 * Order matters, because createCipherFor and decryptSegment map positions 0 and 1 to cipher
	 * modes.
	 */
	public static final AttributeNames chainingModes;
	private static final int MAX_SPIN_COUNT = 10000000;

	static {
		verifierInputBlockKey = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };
		verifierHashBlockKey = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };
		keyValueBlockKey = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };
		chainingModes = new AttributeNames(
				"ChainingModeCFB",
				"ChainingModeCBC");
	}
}
