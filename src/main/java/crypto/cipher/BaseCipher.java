/*
 * Abstract base for a cipher suite that builds symmetric engines and keyed MACs for both
 * directions from the key material in params. It also splits decrypted records into payload and
 * MAC and expands secrets into keystreams. The constructor stores the suite codes and fixes
 * tagBits. variant selects both the MAC length (getDigestSize) and the hash (getKeyFactory), while
 * mode selects the engine class. initEngines must run after params is set, and splitOutput depends
 * on the decryptState that initEngines creates. deriveMask splits a secret in two, expands each
 * half with deriveKeyStream under a different hash, and XORs the two results.
 */
package crypto.cipher;

import com.aspose.slides.exceptions.ArgumentException;

import app.text.SystemArray;
import app.registry.ObjectConverter;
import app.crypto.md5.HashProviderBase;
import app.crypto.md5.CryptoTransform;
import app.crypto.md5.HashAlgorithmBase;
import app.crypto.md5.HashFactoryA;
import app.crypto.md5.KeyedHashAlgorithm;
import app.crypto.md5.KeyedHashAlgorithmImpl;
import app.crypto.md5.MacBase;
import app.crypto.md5.ManagedSymmetricAlgorithm;
import app.crypto.md5.ManagedSymmetricAlgorithmImpl;
import app.crypto.md5.ObjectFactory;
import app.crypto.md5.Sha1Algorithm2;
import app.crypto.md5.SymmetricAlgorithm;
import app.crypto.md5.TripleDesEngine;
import app.crypto.providers.DefaultMac;
import app.office.util.HmacHash;
import app.wmf.math.ValueConverter;
import app.encoding.CodePageEncoding;
import app.helpers.Calculations;

/**
 * Base logic for cipher suites: engine setup, MAC handling and key derivation.
 */
public abstract class BaseCipher
{
	public short cipherId;
	public String name;
	public int mode;
	public int variant;
	public int paddingSize;
	public boolean useAltIv;
	/**
	 * Set to 1 only when the constructor's isUnsupportedOnAndroid flag is true, otherwise left at
	 * 0. A value of 1 makes initEngines set mode, padding, key size and block size, and makes
	 * splitOutput strip trailing padding.
	 */
	public int hasTrailer;
	public byte headerFlag;
	public byte keyLenCode;
	public byte ivCode;
	public byte tagCode;
	/**
	 * Fixed in the constructor from ivCode and the MAC-plus-header length; later changes to
	 * variant or headerFlag do not recompute it.
	 */
	public int tagBits;
	public SymmetricAlgorithm encryptor;
	/**
	 * Transforms created by initEngines; splitOutput uses decryptState, so it cannot run before
	 * initEngines.
	 */
	public CryptoTransform encryptState;
	public SymmetricAlgorithm decryptor;
	public CryptoTransform decryptState;
	/**
	 * Key material read by initEngines; whether it is a PageEntry decides which key and IV pair
	 * goes to the encryptor and which goes to the decryptor.
	 */
	public Rectangle params;
	/**
	 * HMAC instances keyed with the primary and secondary digest values of params respectively.
	 */
	public MacBase encryptKey;
	public MacBase decryptKey;
	public static byte[] emptyBytes = new byte[0];

	/**
	 * Constructor for BaseCipher.
	 */
	public BaseCipher(short cipherId, String name, int mode, int variant,
			int paddingSize, boolean isUnalignedSizeWorkaround, boolean isUnsupportedOnAndroid, byte headerFlag,
			byte keyLenCode, short macOutputSize, byte ivCode, byte tagCode) {
		this.cipherId = cipherId;
		this.name = name;
        this.mode = mode;
        this.variant = variant;
        this.paddingSize = paddingSize;
        this.useAltIv = isUnalignedSizeWorkaround;
        if (isUnsupportedOnAndroid) {
            this.hasTrailer = 1;
        }
		this.headerFlag = headerFlag;
		this.keyLenCode = keyLenCode;
		this.ivCode = ivCode;
		this.tagCode = tagCode;
		// The header byte, converted by ObjectConverter.toInt32, is added to the MAC length; for
		// variant 0 (16-byte MAC) and a header value of 8, the length passed on is 24.
		int headerLength = ObjectConverter.toInt32(headerFlag, 6);
		int length = this.getDigestSize() + headerLength;
		// The value from Calculations.decodeByteSum is shifted left once, which doubles it.
		this.tagBits = Calculations.decodeByteSum(this.ivCode, 6, length) << 1;
	}

	/**
	 * Returns MAC length.
	 */
	public int getDigestSize() {

        // Variant 0 gives a 16-byte MAC, variant 2 a 20-byte MAC, and any other variant 0, so
        // splitOutput then treats every non-padding byte as payload.
        int facilityCode = this.variant;
        if (facilityCode == 0) {
            return 16;
        } else if (facilityCode != 2) {
            return 0;
        } else {
            return 20;
        }
    }

    public abstract byte[] decryptBlock(byte tag, byte[] bytes);

	/**
	 * Creates the cipher engines and MACs for both directions.
	 */
    public void initEngines() {

        SymmetricAlgorithm symmetricAlgorithm;
		// Setup encryptor parameters
        int facilityCode = this.mode;
        // Mode selects the engine: 0 uses HashProviderBase.create, 2 a KeyedHashAlgorithmImpl, 3 a
        // DefaultMac, 4 a ManagedSymmetricAlgorithmImpl and 6 TripleDesEngine.create; the
        // decryptor below repeats the same mapping.
        if (facilityCode == 0) {
            symmetricAlgorithm = HashProviderBase.create();
            this.encryptor = symmetricAlgorithm;
        } else if (facilityCode != 6) {
            if (facilityCode != 2) {
                if (facilityCode != 3) {
                    if (facilityCode == 4) {
                        symmetricAlgorithm = (ManagedSymmetricAlgorithm) ObjectFactory.createInstance(ManagedSymmetricAlgorithmImpl.class.getName());
                        this.encryptor = symmetricAlgorithm;
                    }
                } else {
                    symmetricAlgorithm = new DefaultMac();
                    this.encryptor = symmetricAlgorithm;
                }
            } else {
                symmetricAlgorithm = (KeyedHashAlgorithm) ObjectFactory.createInstance(KeyedHashAlgorithmImpl.class.getName());
                this.encryptor = symmetricAlgorithm;
            }
        } else {
            symmetricAlgorithm = TripleDesEngine.create();
            this.encryptor = symmetricAlgorithm;
        }

        // Key and block sizes come from byte codes multiplied by 8 to give bits, so a keyLenCode
        // of 16 sets a 128-bit key; all four settings are skipped when hasTrailer is not 1.
        if (this.hasTrailer == 1) {
            this.encryptor.setMode(this.hasTrailer);
            this.encryptor.setPadding(1);
            this.encryptor.setKeySize(ObjectConverter.toInt32(this.keyLenCode, 6) * 8);
            this.encryptor.setBlockSize(ObjectConverter.toInt32(this.tagCode, 6) * 8);
        }
        // For a PageEntry the encryptor takes buffer and mask, otherwise dpCurrent and dpCurrent1;
        // the decryptor below gets the other pair, so the two directions never share a key and IV
        // pair.
        if (ObjectConverter.isInstanceOfType(this.params, PageEntry.class)) {
            this.encryptor.setKey(this.params.buffer);
            this.encryptor.setIV(this.params.mask);
        } else {
            this.encryptor.setKey(this.params.dpCurrent);
            this.encryptor.setIV(this.params.dpCurrent1);
        }
        // createEncryptor follows setKey and setIV so that the transform is built with the key and
        // IV just set.
        this.encryptState = this.encryptor.createEncryptor();
        // Each branch sets one MAC here and the other after the decryptor is built, so in both
        // cases encryptKey ends up keyed with the primary digest and decryptKey with the
        // secondary.
        if (ObjectConverter.isInstanceOfType(this.params, PageEntry.class)) {
            this.encryptKey = new HmacHash(this.getKeyFactory(), this.params.getDigestInfo().primary);
        } else {
            this.decryptKey = new HmacHash(this.getKeyFactory(), this.params.getDigestInfo().secondary);
        }

        facilityCode = this.mode;
        if (facilityCode == 0) {
            symmetricAlgorithm = HashProviderBase.create();
            this.decryptor = symmetricAlgorithm;
        } else if (facilityCode != 6) {
            if (facilityCode != 2) {
                if (facilityCode != 3) {
                    if (facilityCode == 4) {
                        symmetricAlgorithm = (ManagedSymmetricAlgorithm) ObjectFactory.createInstance(ManagedSymmetricAlgorithmImpl.class.getName());
                        this.decryptor = symmetricAlgorithm;
                    }
                } else {
                    symmetricAlgorithm = new DefaultMac();
                    this.decryptor = symmetricAlgorithm;
                }
            } else {
                symmetricAlgorithm = (KeyedHashAlgorithm) ObjectFactory.createInstance(KeyedHashAlgorithmImpl.class.getName());
                this.decryptor = symmetricAlgorithm;
            }
        } else {
            symmetricAlgorithm = TripleDesEngine.create();
            this.decryptor = symmetricAlgorithm;
        }

        if (this.hasTrailer == 1) {
            this.decryptor.setMode(this.hasTrailer);
            this.decryptor.setPadding(1);
            this.decryptor.setKeySize(ObjectConverter.toInt32(this.keyLenCode, 6) * 8);
            this.decryptor.setBlockSize(ObjectConverter.toInt32(this.tagCode, 6) * 8);
        }
        if (ObjectConverter.isInstanceOfType(this.params, PageEntry.class)) {
            this.decryptor.setKey(this.params.dpCurrent);
            this.decryptor.setIV(this.params.dpCurrent1);
        } else {
            this.decryptor.setKey(this.params.buffer);
            this.decryptor.setIV(this.params.mask);
        }
        // This is the transform splitOutput uses to decrypt records in place.
        this.decryptState = this.decryptor.createDecryptor();
        if (ObjectConverter.isInstanceOfType(this.params, PageEntry.class)) {
            this.decryptKey = new HmacHash(this.getKeyFactory(), this.params.getDigestInfo().secondary);
        } else {
            this.encryptKey = new HmacHash(this.getKeyFactory(), this.params.getDigestInfo().primary);
        }
    }

	/**
	 * Returns hash engine.
	 */
	public HashAlgorithmBase getKeyFactory() {

        // Uses the same variant codes as getDigestSize, so the MAC length and the hash choice
        // change together; other variants return null, which initEngines passes straight into
        // HmacHash.
        int facilityCode = this.variant;
        if (facilityCode == 0) {
            return HashFactoryA.createDefault();
        } else if (facilityCode != 2) {
            return null;
        } else {
            return Sha1Algorithm2.createDefault();
        }
    }

	public abstract byte[] encryptBlock(byte i, byte[] bytes);

	/**
	 * Transforms the input in place and splits it into payload and MAC.
	 */
	public void splitOutput(byte[] input, byte[][] out, byte[][] tag) {

        // Decrypts the whole input into itself, so the caller's array holds plaintext afterwards;
        // padding and MAC are then read from that plaintext.
        this.decryptState.TransformBlock(input, 0, (int)input.length, input, 0);
        int length = 0;
        if (this.hasTrailer == 1) {
            int paddingLength = 0;
            if (input.length > 0) {
                // The last plaintext byte holds the padding length minus one, so the count
                // includes that byte: a final byte of 3 strips 4 bytes.
                int facilityCode = ObjectConverter.toInt32(input[((int) input.length) - 1], 6);
                paddingLength = facilityCode + 1;
                if (paddingLength > ((int) input.length) - this.getDigestSize()) {
                    // A padding length that does not fit is treated as no padding, so the MAC check rejects the record.
                    paddingLength = 0;
                }
            }
            // Example: 48 bytes, a 20-byte MAC and a final byte of 3 give 48 - 4 - 20 = 24 payload
            // bytes. An input shorter than the MAC gives a negative length, and the array
            // allocation below throws.
            length = ((int) input.length) - paddingLength - this.getDigestSize();
        } else {
            length = ((int) input.length) - this.getDigestSize();
        }
        // out and tag serve as one-element holders through which the two new arrays are returned.
        out[0] = new byte[length];
        tag[0] = new byte[this.getDigestSize()];
        ValueConverter.copyArrayElements(SystemArray.wrap(input), (int)0, SystemArray.wrap(out[0]), (int)0, (int)out[0].length);
        // The MAC is copied from the offset just after the payload, so any padding bytes at the
        // end go into neither array.
        ValueConverter.copyArrayElements(SystemArray.wrap(input), (int)out[0].length, SystemArray.wrap(tag[0]), (int)0, (int)tag[0].length);
    }

	public abstract void processBlock(byte[] buffer);

	/**
	 * Derives a pseudo-random mask by XOR-ing two keystreams.
	 */
    public byte[] deriveMask(byte[] keyStream, String label, byte[] random, int length) {

        // Each half is the rounded-up half of the secret, so with an odd length the halves share
        // the middle byte: a 47-byte secret gives 24-byte halves covering bytes 0 to 23 and 23 to
        // 46.
        int facilityCode = keyStream.length >> 1;
        if ((keyStream.length & 1) == 1) {
            facilityCode++;
        }
        BigEndianStream bigEndianStream = new BigEndianStream();
        // The seed is the label's ASCII bytes followed directly by random, with no separator.
        bigEndianStream.writeAll(CodePageEncoding.getAscii().encodeString(label));
        bigEndianStream.writeAll(random);
        byte[] randomBlock = bigEndianStream.toByteArray();
        bigEndianStream.rewind();
        byte[] leftKey = new byte[facilityCode];
        ValueConverter.copyArrayElements(SystemArray.wrap(keyStream), (int)0, SystemArray.wrap(leftKey), (int)0, (int)facilityCode);
        byte[] rightKey = new byte[facilityCode];
		ValueConverter.copyArrayElements(SystemArray.wrap(keyStream), (int)(keyStream.length - facilityCode), SystemArray.wrap(rightKey), (int)0, (int)facilityCode);
        // Each half is expanded with a different hash to the requested length, and the two streams
        // are XORed byte by byte.
        byte[] maskA = this.deriveKeyStream(HashFactoryA.createDefault(), leftKey, randomBlock, length);
        byte[] maskB = this.deriveKeyStream(Sha1Algorithm2.createDefault(), rightKey, randomBlock, length);
        byte[] xorMask = new byte[length];
        for (int i = 0; i < length; i++) {
            xorMask[i] = ObjectConverter.toByte((int)(ObjectConverter.toInt32(maskA[i], 6) ^ ObjectConverter.toInt32(maskB[i], 6)), 9);
        }
        return xorMask;
    }

	/**
	 * Derives a pseudo-random keystream.
	 */
	public byte[] deriveKeyStream(HashAlgorithmBase algorithm, byte[] key, byte[] salt, int byteCount) {

        // The block count is byteCount divided by the hash size in bytes, rounded up: a 160-bit
        // hash and 48 requested bytes give 3 blocks (60 bytes), of which the first 48 are kept. A
        // byteCount of 0 yields an empty array.
        int facilityCode = algorithm.hashSizeBits / 8;
        int restoredKey = byteCount / facilityCode;
        if (byteCount % facilityCode > 0) {
            restoredKey++;
        }
        HashAlgorithmBase hashAlgorithmBase = new HmacHash(algorithm, key);
        BigEndianStream bigEndianStream = new BigEndianStream();
        // ipadInput[0] is the seed and each later entry is the HMAC of the one before it; each
        // output block is the HMAC of that entry followed by the seed.
        byte[][] ipadInput = new byte[restoredKey + 1][];
        ipadInput[0] = salt;
        for (int i = 1; i <= restoredKey; i++) {
            BigEndianStream xorKey = new BigEndianStream();
            // A single HmacHash instance serves both calls in each round; each hash value is read
            // right after its TransformFinalBlock, before the next call replaces it.
            hashAlgorithmBase.TransformFinalBlock(ipadInput[i - 1], 0, ipadInput[i - 1].length);
            ipadInput[i] = hashAlgorithmBase.getHashValue();
            xorKey.writeAll(ipadInput[i]);
            xorKey.writeAll(salt);
            hashAlgorithmBase.TransformFinalBlock(xorKey.toByteArray(), 0, ObjectConverter.toInt32(xorKey.size(), 11));
            bigEndianStream.writeAll(hashAlgorithmBase.getHashValue());
            xorKey.rewind();
        }
        byte[] keyStream = new byte[byteCount];
        ValueConverter.copyArrayElements(SystemArray.wrap(bigEndianStream.toByteArray()), (int)0, SystemArray.wrap(keyStream), (int)0, (int)keyStream.length);
        bigEndianStream.rewind();
        return keyStream;
    }

	/**
	 * Writes 8-byte value into byte array.
	 */
    public void writeLong(byte[] buffer, int offset, long value) {
        // Rejects an offset with fewer than 8 bytes after it; for a 10-byte buffer, offsets up to
        // 2 pass.
        if (offset > buffer.length - 8) {
            throw new ArgumentException("offset");
        }
        // Bytes go most significant first: the shifts from 56 down to 0 put the top byte at offset
        // and the lowest at offset + 7.
        buffer[offset] = ObjectConverter.toByte(value >> 56, 12);
        buffer[offset + 1] = ObjectConverter.toByte(value >> 48, 12);
        buffer[offset + 2] = ObjectConverter.toByte(value >> 40, 12);
        buffer[offset + 3] = ObjectConverter.toByte(value >> 32, 12);
        buffer[offset + 4] = ObjectConverter.toByte(value >> 24, 12);
        buffer[offset + 5] = ObjectConverter.toByte(value >> 16, 12);
        buffer[offset + 6] = ObjectConverter.toByte(value >> 8, 12);
        buffer[offset + 7] = ObjectConverter.toByte((long)value, 12);
    }

	/**
	 * Writes 2-byte value into byte array.
	 */
    public void writeShort(byte[] buffer, int offset, short value) {
        // Same bound for two bytes; for a 4-byte buffer, offsets up to 2 pass.
        if (offset > buffer.length - 2) {
            throw new ArgumentException("offset");
        }
        // Big-endian: the value 0x0102 is written as 0x01 at offset and 0x02 after it.
        buffer[offset] = ObjectConverter.toByte(value >> 8, 9);
        buffer[offset + 1] = ObjectConverter.toByte(value, 7);
    }

	public abstract void initialize();
}
