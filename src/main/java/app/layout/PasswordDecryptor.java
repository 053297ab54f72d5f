/*
 * Decrypts a password-protected stream. handle reads the encryption header from input and checks
 * its flags, algorithm id and hash id. It derives an AES key from the password and salt with
 * deriveKey, and confirms the password by decrypting the stored verifier and verifier hash and
 * comparing them. It then decrypts the bytes of output into target and cuts target to the plain
 * size declared at the start of output. The three streams are shared positional state, so each is
 * repositioned before it is read or written.
 */
package app.layout;

import app.codec2.AesCipherSpecs;
import app.codec2.ArrayUtils2;
import app.codec2.BinaryReader2;
import app.codec2.BlockChannel;
import app.codec2.ByteSource2;
import app.codec2.ByteStream2;
import app.codec2.ChartXmlWriter;
import app.codec2.CipherStream;
import app.codec2.TextCodec;
import app.codec2.DelegatingOutputStream;
import app.codec2.Marker5;
import app.codec2.MathUtil2;
import app.codec2.Signatures;
import app.codec2.StreamUtil;
import com.aspose.words.IncorrectPasswordException;

public final class PasswordDecryptor implements CellFormulaHandler {

    public BlockChannel engine = Signatures.createChannel();

    public static byte[] deriveKey(int keyBits, Marker5 marker, String password, byte[] salt) {
        byte[] key;
        // A null password counts as empty. Its bytes from TextCodec.getUnicode() follow the salt
        // in the first hashed buffer, so a 16-byte salt and 10 password bytes give a 26-byte
        // buffer.
        byte[] pwd = TextCodec.getUnicode().getBytes(password != null ? password : "");

        int totalLen = salt.length + pwd.length;
        byte[] buffer = new byte[totalLen];
        System.arraycopy(salt, 0, buffer, 0, salt.length);
        System.arraycopy(pwd, 0, buffer, salt.length, pwd.length);
        byte[] hash = StreamUtil.digest(marker, buffer, totalLen);

        // From here the buffer holds a 4-byte counter plus one hash, for example 24 bytes for a
        // 20-byte hash. It is reused for every round and for the final block.
        int hashSize = hash.length;
        int bufSize = 4 + hashSize;
        buffer = new byte[bufSize];

        // Each of the 50000 rounds hashes the round number, written little-endian, followed by the
        // previous hash. The key can only be reproduced if the rounds run in this exact order.
        for (int i = 0; i < 50000; i++) {
            ArrayUtils2.writeIntLittleEndian(i, buffer, 0);
            System.arraycopy(hash, 0, buffer, 4, hash.length);
            hash = StreamUtil.digest(marker, buffer, bufSize);
        }

        // The final block puts the hash first and a zero counter after it, the opposite layout to
        // the loop rounds.
        System.arraycopy(hash, 0, buffer, 0, hash.length);
        ArrayUtils2.writeIntLittleEndian(0, buffer, hash.length);

        byte[] digest = StreamUtil.digest(marker, buffer, bufSize);

        byte[] x1 = hashPadded(marker, (byte) 0x36, digest);
        byte[] x2 = hashPadded(marker, (byte) 0x5C, digest);

        // The key is the first keyBits/8 bytes of the two padded hashes joined together. keyBits
        // 128 takes 16 bytes from x1 alone, while keyBits 256 with a 20-byte hash takes all of x1
        // and 12 bytes of x2.
        byte[] x3 = new byte[x1.length + x2.length];
        System.arraycopy(x1, 0, x3, 0, x1.length);
        System.arraycopy(x2, 0, x3, x1.length, x2.length);

        key = new byte[keyBits / 8];
        ChartXmlWriter.copyBytes(x3, 0, key, 0, key.length);
        return key;
    }

    /**
     * data must be at most 64 bytes, or the XOR loop indexes past the buffer. Buffer bytes beyond
     * data.length keep the plain pad value.
     */
    public static byte[] hashPadded(Marker5 marker, byte pad, byte[] data) {
        byte[] buffer = new byte[64];

        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = pad;
        }

        for (int i = 0; i < data.length; i++) {
            buffer[i] = (byte) (buffer[i] ^ data[i]);
        }

        return StreamUtil.digest(marker, buffer, buffer.length);
    }

    public static byte[] readBlock(CipherStream cipher, byte[] input, int length) {
        if (input == null)
            throw new NullPointerException("input");
        // The output array is sized by the cipher for length bytes, then cut down to what read
        // actually produced. A length of 0 leaves read at 0 and gives an empty array, and a
        // capacity of 0 returns the empty array at once.
        int capacity = cipher.outputSize(length);
        byte[] output = new byte[0];
        if (capacity > 0) {
            output = new byte[capacity];
            int read = 0;
            if (length > 0)
                read += cipher.read(input, length, output);
            if (read < capacity) {
                byte[] trimmed = new byte[read];
                ChartXmlWriter.copyBytes(output, 0, trimmed, 0, read);
                output = trimmed;
            }
        }
        return output;
    }

    @Override
    public final void handle(ByteStream2 input, ByteStream2 output, ByteStream2 target, String password) throws Exception {
        // The first 8 bytes of input come before the header size field and are skipped.
        input.setPosition(8);

        BinaryReader2 reader = new BinaryReader2(input);
        int headerSize = reader.readInt();
        int flags = reader.readInt();
        reader.readInt();
        int algId = reader.readInt();
        int hashId = reader.readInt();
        int keyBits = reader.readInt();
        reader.readInt();
        reader.readInt();
        reader.readInt();

        // Skip the rest of the header (header size minus the 32 bytes read above)
        StringCodec.readString(reader, headerSize - 32);

        // Only the salt size is checked before the remaining fields are read. The flags, algorithm
        // id and hash id are validated after every field has been read.
        int saltSize = reader.readInt();
        if (saltSize != 16) {
            throw new IllegalStateException("Unexpected salt size.");
        }
        byte[] salt = reader.readBytes(saltSize);
        byte[] encryptedVerifier = reader.readBytes(16);
        int verifierHashSize = reader.readInt();
        byte[] encryptedVerifierHash = reader.readBytes(32);

        if (flags != 0x24) {
            throw new IllegalStateException("Unexpected encryption flags.");
        }
        if (algId != 0x0000660E && algId != 0x0000660F && algId != 0x00006610) {
            throw new IllegalStateException("Unexpected encryption algorithm id.");
        }
        if (hashId != 0x00008004) {
            throw new IllegalStateException("Unexpected encryption algorithm hash id.");
        }

        // One ECB decryptor built from the derived key decrypts the verifier, then the verifier
        // hash, and later the whole data stream.
        byte[] key = deriveKey(keyBits, Signatures.createSignatureParams(1), password, salt);
        ByteSource2 sk = new ByteSource2(AesCipherSpecs.aesAlgorithm, key);
        AesCipherSpecs.CipherFactory factory = new AesCipherSpecs.CipherFactory();
        CipherStream engine = new CipherStream(factory.createDecryptor(sk, AesCipherSpecs.aesEcb), key.length >> 3);

        byte[] decVerifier = readBlock(engine, encryptedVerifier, encryptedVerifier.length);
        byte[] decVerifierHash = readBlock(engine, encryptedVerifierHash, encryptedVerifierHash.length);
        byte[] prefixedVerifier = StreamUtil.prefixWithIndex(1, decVerifier, decVerifier.length);
        // Only the first verifierHashSize bytes are compared. A mismatch means the key derived
        // from the password does not match the one used to encrypt.
        if (!ArrayUtils2.prefixEquals(decVerifierHash, prefixedVerifier, verifierHashSize)) {
            throw new IncorrectPasswordException("The document password is incorrect.");
        }

        output.setPosition(0);
        target.setPosition(0);
        BinaryReader2 tmpReader = new BinaryReader2(output);
        // The first 8 bytes of output hold the plain size. Reading them leaves output positioned
        // at the encrypted bytes that the copy below decrypts.
        long totalSize = tmpReader.readLong();
        target.setLength(MathUtil2.ceilDiv(totalSize, 512));

        DelegatingOutputStream dataStream = new DelegatingOutputStream(target);

        ChartXmlWriter.copyToStream(output, engine.wrapOutput(dataStream));

        // Called after the copy with the exact declared size, which drops the cipher's block padding.
        target.setLength(totalSize);

        // Both streams are rewound so callers read target from its start.
        output.setPosition(0);
        target.setPosition(0);
    }

}
