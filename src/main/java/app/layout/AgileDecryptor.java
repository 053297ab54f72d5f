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
    public static byte[] verifierInputBlock = {(byte) 254, (byte) 167, (byte) 210, (byte) 118, (byte) 59, (byte) 75, (byte) 158, (byte) 121};
    public static byte[] verifierValueBlock = {(byte) 215, (byte) 170, (byte) 15, (byte) 109, (byte) 48, (byte) 97, (byte) 52, (byte) 78};
    public static byte[] keyValueBlock = {(byte) 20, (byte) 110, (byte) 11, (byte) 231, (byte) 171, (byte) 172, (byte) 208, (byte) 214};
    public static byte[] hmacKeyBlock = {(byte) 114, (byte) 188, (byte) 142, (byte) 32, (byte) 23, (byte) 158, (byte) 171, (byte) 147};
    public static byte[] hmacValueBlock = {(byte) 160, (byte) 103, (byte) 127, (byte) 2, (byte) 178, (byte) 44, (byte) 132, (byte) 51};
    public Marker5 keyCipher;
    public Marker5 dataCipher;
    public EncryptionInfo2 encryptionInfo;
    public CipherStream cipherStream;
    public byte[] secretKey;

    public static byte[] padTo(byte[] values, int length, byte padding)
    {
        byte[] buffer = new byte[length];

        for (int i = 0; i < length; ++i)
        {
            buffer[i] = i < Math.min(length, values.length) ? values[i] : padding;
        }
        return buffer;
    }

    public static byte[] transformBlock(Marker5 marker,
            byte[] obj1)
    {
        HashEngine engine = (HashEngine) marker;
        int num2 = obj1.length;
        engine.update(obj1);
        final byte[] buffer2 = new byte[engine.getDigestLength()];

        engine.digest(buffer2);

        return buffer2;
    }

    public static byte[] transformConcat(Marker5 obj,
            byte[] obj1, byte[] obj2)
    {
        final byte[] bytes = new byte[obj1.length + obj2.length];
        System.arraycopy(obj1, 0, bytes, 0, obj1.length);
        System.arraycopy(obj2, 0, bytes, obj1.length, obj2.length);

        return AgileDecryptor.transformBlock(obj, bytes);
    }

    public static byte[] transformPadded(Marker5 obj,
            byte[] obj1, byte[] obj2, int num1, byte obj3)
    {
        return padTo(AgileDecryptor.transformConcat(obj, obj1, obj2), num1, obj3);
    }

    @Override
    public final void handle(ByteStream2 stream, ByteStream2 outputStream1,
            ByteStream2 outputStream2, String password)
            throws Exception
    {
        stream.setPosition(8L);
        encryptionInfo = new EncryptionInfo2(new BinaryReader2(stream));

        String cipherAlgorithm = encryptionInfo.keyEncryptor.cipherAlgorithm;
        if (!"AES".equals(cipherAlgorithm))
        {
            throw new IllegalStateException("Unsupported cipher algorithm.");
        }

        String hashAlgorithm = encryptionInfo.keyEncryptor.hashAlgorithm;
        String string1 = encryptionInfo.hashAlgorithm;

        int x = Signatures.getHashAlgorithmId(hashAlgorithm);
        keyCipher = new HashEngine(x);

        int y = Signatures.getHashAlgorithmId(string1);
        dataCipher = new HashEngine(y);

        EncryptionVerifier keyEncryptor1 = encryptionInfo.keyEncryptor;
        byte[] byte_ = keyEncryptor1.saltValue;
        int int_ = keyEncryptor1.spinCount;

        if (password == null)
        {
            password = "";
        }

        TextCodec unicode = TextCodec.getUnicode();

        byte[] byArray = unicode.encode3(password);
        byte[] byte_2 = AgileDecryptor.transformConcat(keyCipher, byte_, byArray);
        byte[] byArray6 = new byte[4 + byte_2.length];

        // key derivation: hash(iteration index + previous hash), repeated spinCount times
        for (int i = 0; i < int_; i++)
        {
            ArrayUtils2.writeIntLittleEndian(i, byArray6, 0);
            System.arraycopy(byte_2, 0, byArray6, 4, byte_2.length);
            byte_2 = transformBlock(keyCipher, byArray6);
        }


        secretKey = byte_2;

        EncryptionVerifier keyEncryptor2 = encryptionInfo.keyEncryptor;
        byte[] byte_8 = keyEncryptor2.saltValue;
        int int_2 = keyEncryptor2.hashSize;
        byte[] byte_9 = deriveBlockKey(byte_8,
                keyEncryptor2.verifierHashValue, verifierValueBlock);

        byte_9 = padTo(byte_9, int_2, (byte) 0);

        byte[] byte_10 = deriveBlockKey(byte_8,
                encryptionInfo.keyEncryptor.verifierHashInput, verifierInputBlock);
        byte_10 = transformBlock(keyCipher, byte_10);

        if (!ArrayUtils2.equalsBytes(byte_9, byte_10))
        {
            throw new IncorrectPasswordException("The document password is incorrect.");
        }

        EncryptionVerifier keyEncryptor = encryptionInfo.keyEncryptor;
        EncryptionInfo2 encryptionInfo1 = encryptionInfo;
        byte_ = keyEncryptor.saltValue;
        byte[] byte_3 = encryptionInfo1.saltValue;
        int_ = encryptionInfo1.hashSize;
        int num7 = encryptionInfo1.blockSize;
        byte[] keyValue = deriveBlockKey(byte_,
                keyEncryptor.encryptedKey, keyValueBlock);

        byte[] draft = transformPadded(dataCipher, byte_3, hmacKeyBlock, num7, (byte) 0);

        int z = Signatures.getHashAlgorithmId(encryptionInfo.hashAlgorithm);

        HmacEngine code2 = new HmacEngine(z);

        draft = cryptBlock(keyValue, draft, encryptionInfo.hmacKey);
        draft = padTo(draft, int_, (byte) 0);
        code2.setKey(draft);

        byte[] byte1 = StreamUtil.readAllBytes(outputStream1);

        byte[] draft2 = transformPadded(dataCipher, byte_3, hmacValueBlock, num7, (byte) 0);
        byte[] codeText = cryptBlock(keyValue, draft2, encryptionInfo.hmacValue);

        codeText = padTo(codeText, int_, (byte) 0);

        if (!ArrayUtils2.equalsBytes(code2.computeHash(byte1), codeText))
        {
            throw new FileCorruptedException("The document integrity is failed.");
        }

        EncryptionVerifier keyEncryptor3 = encryptionInfo.keyEncryptor;
        int num14 = 512;
        byte_ = keyEncryptor3.saltValue;
        byte[] byte13 = keyEncryptor3.encryptedKey;
        byte[] keyValue13 = keyValue = deriveBlockKey(byte_, byte13, keyValueBlock);

        outputStream1.setPosition(0L);
        outputStream2.setPosition(0L);

        long totalSize = new BinaryReader2(outputStream1).readLong();
        long l3 = MathUtil2.alignUp(totalSize, num14);

        outputStream2.seek(l3);

        byte[] byArray14 = new byte[4096];

        // each 4096-byte segment uses an IV derived from its index
        for (int i15 = 0; outputStream1.getPosition() < outputStream1.getLength(); i15++)
        {
            int int15 = (int) (outputStream1.getLength() - outputStream1.getPosition());
            int int16 = Math.min(int15, 4096);

            outputStream1.read(byArray14, 0, int16);
            byte[] byVal15 = transformPadded(dataCipher, encryptionInfo.saltValue, ByteUtil.getBytes(i15), encryptionInfo.blockSize, (byte) 0x36);
            byte[] saltValue16 = keyValue13;

            byte[] block = cryptBlock(saltValue16, byVal15, byArray14);

            outputStream2.write(block, 0, int16);
        }

        outputStream2.seek(totalSize);
        outputStream2.setPosition(0L);
    }

    public final byte[] cryptBlock(byte[] keyValue, byte[] byArray1, byte[] bytes2)
    {
        EncryptionVerifier keyEncryptor = encryptionInfo.keyEncryptor;
        String s = keyEncryptor.cipherChaining;
        int num1 = keyEncryptor.blockSize;
        KeyedProvider obj1;
        AesCipherSpecs.CipherSpec cipherSpec;

        if ("ChainingModeCFB".equalsIgnoreCase(s))
        {
            obj1 = AesCipherSpecs.aesCfb128;
            cipherSpec = new AesCipherSpecs.CipherSpec(obj1.key, FieldOps2.cloneBytes(byArray1));
        }
        else
        {
            obj1 = AesCipherSpecs.aesCbc;
            cipherSpec = new AesCipherSpecs.CipherSpec(obj1.key, FieldOps2.cloneBytes(byArray1));
        }

        final ByteSource2 algorithm = new ByteSource2(AesCipherSpecs.aesAlgorithm, keyValue);
        final AesCipherSpecs.CipherFactory cipherFactory = new AesCipherSpecs.CipherFactory();
        this.cipherStream = new CipherStream(cipherFactory.createEncryptor(algorithm, cipherSpec), num1);
        final byte[] bytes = new byte[bytes2.length];

        this.cipherStream.read(bytes2, bytes2.length, bytes);

        return bytes;
    }

    public final byte[] deriveBlockKey(byte[] byte_, byte[] byte_2,
            byte[] byte2)
    {
        byte[] byArray = AgileDecryptor.transformPadded(keyCipher, secretKey, byte2, encryptionInfo.keyEncryptor.keyBits >> 3, (byte) 54);
        return cryptBlock(byArray, byte_, byte_2);
    }
}
