/*
 * Decrypts a package protected with password-based AES, using parameters read from an
 * EncryptionInfo2 record. handle parses that record and derives a secret key from the password by
 * salted, repeated hashing. It then checks that key against the stored verifier and checks an HMAC
 * over the whole encrypted package. Only then does it decrypt the package into the output stream
 * in 4096-byte segments. deriveBlockKey and cryptBlock read fields that handle fills first
 * (encryptionInfo, keyCipher, secretKey), so they only work after handle has set them.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.AesCipherSpecs;
import app.codec2.ArrayUtils2;
import app.codec2.BinaryReader2;
import app.codec2.ByteSource2;
import app.codec2.ByteStream2;
import app.codec2.CipherStream;
import app.codec2.TextCodec;
import app.codec2.FieldOps2;
import app.codec2.HashEngine;
import app.layout.support.HmacEngine;
import app.codec2.KeyedProvider;
import app.codec2.Marker5;
import app.codec2.MathUtil2;
import app.codec2.Signatures;
import app.codec2.StreamUtil;
import com.aspose.words.FileCorruptedException;
import com.aspose.words.IncorrectPasswordException;

public final class AgileDecryptor implements CellFormulaHandler
{
    /**
     * Five fixed 8-byte block keys, one per purpose, so that each stored field is decrypted under
     * different material. The verifier and key-value blocks are hashed with the secret key in
     * deriveBlockKey; the two HMAC blocks are hashed with the data salt in transformPadded.
     */
    public static byte[] verifierInputBlock = {(byte) 254, (byte) 167, (byte) 210, (byte) 118, (byte) 59, (byte) 75, (byte) 158, (byte) 121};
    public static byte[] verifierValueBlock = {(byte) 215, (byte) 170, (byte) 15, (byte) 109, (byte) 48, (byte) 97, (byte) 52, (byte) 78};
    public static byte[] keyValueBlock = {(byte) 20, (byte) 110, (byte) 11, (byte) 231, (byte) 171, (byte) 172, (byte) 208, (byte) 214};
    public static byte[] hmacKeyBlock = {(byte) 43, (byte) 219, (byte) 172, (byte) 28, (byte) 97, (byte) 183, (byte) 161, (byte) 171};
    public static byte[] hmacValueBlock = {(byte) 160, (byte) 103, (byte) 127, (byte) 2, (byte) 178, (byte) 44, (byte) 132, (byte) 51};
    /**
     * keyCipher hashes with the key encryptor's algorithm and drives the password and block-key
     * derivation. dataCipher hashes with the data algorithm and derives the HMAC and segment IVs.
     * Both are set in handle.
     */
    public Marker5 keyCipher;
    public Marker5 dataCipher;
    public EncryptionInfo2 encryptionInfo;
    public CipherStream cipherStream;
    /**
     * Result of the spinCount hashing loop in handle; deriveBlockKey reads it, so it must be set
     * before any block key is derived.
     */
    public byte[] secretKey;

    /**
     * Returns a new array of exactly length bytes, truncating longer input and filling the tail
     * with padding. For example, {1,2,3} to length 5 with 0 gives {1,2,3,0,0}, and a 20-byte
     * digest to length 16 keeps its first 16 bytes.
     */
    public static byte[] padTo(byte[] values, int length, byte padding)
    {
        byte[] buffer = new byte[length];

        for (int i = 0; i < length; ++i)
        {
            buffer[i] = i < Math.min(length, values.length) ? values[i] : padding;
        }
        return buffer;
    }

    /**
     * Treats marker as a HashEngine, so any other type fails with a ClassCastException. Feeds it
     * data and returns a digest of the engine's own digest length.
     */
    public static byte[] transformBlock(Marker5 marker,
            byte[] data)
    {
        HashEngine engine = (HashEngine) marker;
        int dataLength = data.length;
        engine.update(data);
        final byte[] buffer2 = new byte[engine.getDigestLength()];

        engine.digest(buffer2);

        return buffer2;
    }

    /**
     * Hashes first followed by second as one buffer; for example, a 16-byte salt and an 8-byte
     * block give a 24-byte hash input.
     */
    public static byte[] transformConcat(Marker5 marker,
            byte[] first, byte[] second)
    {
        final byte[] bytes = new byte[first.length + second.length];
        System.arraycopy(first, 0, bytes, 0, first.length);
        System.arraycopy(second, 0, bytes, first.length, second.length);

        return AgileDecryptor.transformBlock(marker, bytes);
    }

    /**
     * Fits the hash of first followed by second to length bytes through padTo; this gives keys and
     * IVs of an exact size from a digest of another size.
     */
    public static byte[] transformPadded(Marker5 marker,
            byte[] first, byte[] second, int length, byte padding)
    {
        return padTo(AgileDecryptor.transformConcat(marker, first, second), length, padding);
    }

    @Override
    public final void handle(ByteStream2 stream, ByteStream2 packageStream,
            ByteStream2 outputStream, String password)
            throws Exception
    {
        // Parsing of the encryption record starts 8 bytes into the stream.
        stream.setPosition(8L);
        encryptionInfo = new EncryptionInfo2(new BinaryReader2(stream));

        String cipherAlgorithm = encryptionInfo.keyEncryptor.cipherAlgorithm;
        // Only AES is handled; any other key cipher is rejected before any hashing is done.
        if (!"AES".equals(cipherAlgorithm))
        {
            throw new IllegalStateException("Unsupported cipher algorithm.");
        }

        String hashAlgorithm = encryptionInfo.keyEncryptor.hashAlgorithm;
        String dataHashAlgorithm = encryptionInfo.hashAlgorithm;

        int keyHashId = Signatures.getHashAlgorithmId(hashAlgorithm);
        keyCipher = new HashEngine(keyHashId);

        int dataHashId = Signatures.getHashAlgorithmId(dataHashAlgorithm);
        dataCipher = new HashEngine(dataHashId);

        EncryptionVerifier keyEncryptor1 = encryptionInfo.keyEncryptor;
        byte[] byte_ = keyEncryptor1.saltValue;
        int int_ = keyEncryptor1.spinCount;

        // A null password is treated exactly like an empty one.
        if (password == null)
        {
            password = "";
        }

        TextCodec unicode = TextCodec.getUnicode();

        byte[] passwordBytes = unicode.encode3(password);
        // The first hash covers the salt followed by the encoded password. The loop below rehashes
        // it spinCount times, so a spinCount of 0 leaves this initial hash as the secret key.
        byte[] hash = AgileDecryptor.transformConcat(keyCipher, byte_, passwordBytes);
        byte[] iterationBuffer = new byte[4 + hash.length];

        // key derivation: hash(iteration index + previous hash), repeated spinCount times
        for (int i = 0; i < int_; i++)
        {
            // The iteration index is written as 4 little-endian bytes in front of the previous
            // hash; for example, index 1 becomes 01 00 00 00.
            ArrayUtils2.writeIntLittleEndian(i, iterationBuffer, 0);
            System.arraycopy(hash, 0, iterationBuffer, 4, hash.length);
            hash = transformBlock(keyCipher, iterationBuffer);
        }


        secretKey = hash;

        EncryptionVerifier keyEncryptor2 = encryptionInfo.keyEncryptor;
        byte[] verifierSalt = keyEncryptor2.saltValue;
        int hashSize = keyEncryptor2.hashSize;
        // The stored verifier hash is decrypted with a key from verifierValueBlock and fitted to
        // hashSize. The verifier input is decrypted with a key from verifierInputBlock and then
        // hashed. The password is right only when the two agree; otherwise
        // IncorrectPasswordException is thrown before any package data is read.
        byte[] verifierHash = deriveBlockKey(verifierSalt,
                keyEncryptor2.verifierHashValue, verifierValueBlock);

        verifierHash = padTo(verifierHash, hashSize, (byte) 0);

        byte[] verifierInputHash = deriveBlockKey(verifierSalt,
                encryptionInfo.keyEncryptor.verifierHashInput, verifierInputBlock);
        verifierInputHash = transformBlock(keyCipher, verifierInputHash);

        if (!ArrayUtils2.equalsBytes(verifierHash, verifierInputHash))
        {
            throw new IncorrectPasswordException("The document password is incorrect.");
        }

        EncryptionVerifier keyEncryptor = encryptionInfo.keyEncryptor;
        EncryptionInfo2 encryptionInfo1 = encryptionInfo;
        byte_ = keyEncryptor.saltValue;
        byte[] dataSalt = encryptionInfo1.saltValue;
        // From here, int_ holds the data hash size and byte_ the key-encryptor salt.
        int_ = encryptionInfo1.hashSize;
        int blockSize = encryptionInfo1.blockSize;
        // keyValue is the decrypted package key; it is the AES key for both HMAC fields and for
        // every data segment.
        byte[] keyValue = deriveBlockKey(byte_,
                keyEncryptor.encryptedKey, keyValueBlock);

        // The IV for the stored HMAC key is the hash of the data salt with hmacKeyBlock,
        // zero-padded or cut to the data block size.
        byte[] hmacKey = transformPadded(dataCipher, dataSalt, hmacKeyBlock, blockSize, (byte) 0);

        int hmacHashId = Signatures.getHashAlgorithmId(encryptionInfo.hashAlgorithm);

        HmacEngine hmac = new HmacEngine(hmacHashId);

        hmacKey = cryptBlock(keyValue, hmacKey, encryptionInfo.hmacKey);
        // The decrypted HMAC key is cut or zero-padded to the data hash size before it is set.
        hmacKey = padTo(hmacKey, int_, (byte) 0);
        hmac.setKey(hmacKey);

        // The HMAC is computed over the bytes readAllBytes returns from packageStream; a mismatch
        // with the stored value raises FileCorruptedException before anything is decrypted.
        byte[] packageBytes = StreamUtil.readAllBytes(packageStream);

        byte[] hmacValueIv = transformPadded(dataCipher, dataSalt, hmacValueBlock, blockSize, (byte) 0);
        // The expected HMAC is decrypted the same way as the key, but with an IV built from
        // hmacValueBlock.
        byte[] expectedHmac = cryptBlock(keyValue, hmacValueIv, encryptionInfo.hmacValue);

        expectedHmac = padTo(expectedHmac, int_, (byte) 0);

        if (!ArrayUtils2.equalsBytes(hmac.computeHash(packageBytes), expectedHmac))
        {
            throw new FileCorruptedException("The document integrity is failed.");
        }

        EncryptionVerifier keyEncryptor3 = encryptionInfo.keyEncryptor;
        int alignment = 512;
        byte_ = keyEncryptor3.saltValue;
        byte[] encryptedKey = keyEncryptor3.encryptedKey;
        // The package key is derived again, exactly as keyValue was above.
        byte[] packageKey = keyValue = deriveBlockKey(byte_, encryptedKey, keyValueBlock);

        // Both streams are rewound. The package then starts with a long holding the size that is
        // used to size the output.
        packageStream.setPosition(0L);
        outputStream.setPosition(0L);

        long totalSize = new BinaryReader2(packageStream).readLong();
        // The size is passed through alignUp with 512 before sizing the output; seek(totalSize) at
        // the end then applies the exact size.
        long alignedSize = MathUtil2.alignUp(totalSize, alignment);

        outputStream.seek(alignedSize);

        // Segments are read into one reused 4096-byte buffer. A short last segment is still passed
        // to cryptBlock as the whole buffer, but only segmentLength bytes are written.
        byte[] segment = new byte[4096];

        // each 4096-byte segment uses an IV derived from its index
        for (int segmentIndex = 0; packageStream.getPosition() < packageStream.getLength(); segmentIndex++)
        {
            int remaining = (int) (packageStream.getLength() - packageStream.getPosition());
            int segmentLength = Math.min(remaining, 4096);

            packageStream.read(segment, 0, segmentLength);
            // The IV hashes the data salt with the segment index bytes and is padded to blockSize
            // with 0x36, unlike the zero padding of the HMAC IVs. segmentIndex counts from 0
            // starting just after the size prefix.
            byte[] iv = transformPadded(dataCipher, encryptionInfo.saltValue, ByteUtil.getBytes(segmentIndex), encryptionInfo.blockSize, (byte) 0x36);
            byte[] segmentKey = packageKey;

            byte[] block = cryptBlock(segmentKey, iv, segment);

            outputStream.write(block, 0, segmentLength);
        }

        // The position is reset to 0 so callers read the decrypted package from the start.
        outputStream.seek(totalSize);
        outputStream.setPosition(0L);
    }

    /**
     * Picks AES-CFB128 when the key encryptor's chaining is ChainingModeCFB in any letter case,
     * and AES-CBC otherwise. The stream uses the key encryptor's blockSize even when data fields
     * are processed. The result has the same length as input.
     */
    public final byte[] cryptBlock(byte[] keyValue, byte[] iv, byte[] input)
    {
        EncryptionVerifier keyEncryptor = encryptionInfo.keyEncryptor;
        String chaining = keyEncryptor.cipherChaining;
        int blockSize = keyEncryptor.blockSize;
        KeyedProvider provider;
        AesCipherSpecs.CipherSpec cipherSpec;

        if ("ChainingModeCFB".equalsIgnoreCase(chaining))
        {
            provider = AesCipherSpecs.aesCfb128;
            cipherSpec = new AesCipherSpecs.CipherSpec(provider.key, FieldOps2.cloneBytes(iv));
        }
        else
        {
            provider = AesCipherSpecs.aesCbc;
            cipherSpec = new AesCipherSpecs.CipherSpec(provider.key, FieldOps2.cloneBytes(iv));
        }

        final ByteSource2 algorithm = new ByteSource2(AesCipherSpecs.aesAlgorithm, keyValue);
        final AesCipherSpecs.CipherFactory cipherFactory = new AesCipherSpecs.CipherFactory();
        // Each call replaces the shared cipherStream field.
        this.cipherStream = new CipherStream(cipherFactory.createEncryptor(algorithm, cipherSpec), blockSize);
        final byte[] bytes = new byte[input.length];

        this.cipherStream.read(input, input.length, bytes);

        return bytes;
    }

    /**
     * Builds an AES key by hashing secretKey with blockKey under keyCipher and fitting the digest
     * to keyBits/8 bytes, padded with 54. It then runs input through cryptBlock, with the
     * parameter named iv as the IV; callers pass the key-encryptor salt there. For example,
     * keyBits 256 and a 20-byte digest give a 32-byte key ending in 12 bytes of 54.
     */
    public final byte[] deriveBlockKey(byte[] iv, byte[] input,
            byte[] blockKey)
    {
        byte[] key = AgileDecryptor.transformPadded(keyCipher, secretKey, blockKey, encryptionInfo.keyEncryptor.keyBits >> 3, (byte) 54);
        return cryptBlock(key, iv, input);
    }
}
