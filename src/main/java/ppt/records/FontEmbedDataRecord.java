/*
 * Reads and writes an encryption description as record type 12052. It holds a version pair, flags,
 * a header size, and a crypto provider header with a UTF-16 provider name, followed by the key
 * size, salt, verifier, hash size and encrypted key. readData builds a fresh EncryptionInfo into
 * embedData, and writeData and getDataSize read it back, so embedData must first be set by
 * readData or by the String constructor. The timestamp behind getValue and setValue is not part of
 * the stored bytes.
 */
package ppt.records;

import app.encoding.Utf16Encoding;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.media.chunks.ArrayHelper;
import app.office.util.CodecUtils;
import app.text.StringUtils;

/**
 * Record holding encryption version, header and verifier data
 */
public class FontEmbedDataRecord extends EscherContainerBase implements LongValueHolder {

    /**
     * Gets value
     */
    @Override
    public final long getValue() {
        return timestamp;
    }

    /**
     * Sets value
     */
    @Override
    public final void setValue(long value) {
        this.timestamp = value;
    }

    public long timestamp;

    public EncryptionInfo embedData;

    public FontEmbedDataRecord() {
        super();
        this.header.type = 12052;
    }

    @Override
    public void writeData(BinaryWriter writer) {
        EncryptionInfo info = this.embedData;
        IndexPair versionInfo = info.versionInfo;
        writer.writeInt16((short)ArrayHelper.toUnsigned16(versionInfo.primaryIndex));
        writer.writeInt16((short)ArrayHelper.toUnsigned16(versionInfo.secondaryIndex));
        // This first flags word comes from the provider header's bits, the same value written
        // again after the offset; readData drops this copy and keeps the later one.
        writer.writeInt32((int)info.header.header.bits);
        writer.writeInt32((int)info.dataOffset);
        CryptoProviderHeader providerHeader = info.header;
        writer.writeInt32((int)(providerHeader.header.bits & 0xFFFFFFFFL));
        writer.writeInt32((int)(providerHeader.reserved & 0xFFFFFFFFL));
        writer.writeInt32(providerHeader.algId);
        writer.writeInt32(providerHeader.hashAlgId);
        writer.writeInt32((int)(providerHeader.keySize & 0xFFFFFFFFL));
        writer.writeInt32((int)(providerHeader.providerType & 0xFFFFFFFFL));
        writer.writeInt32((int)(providerHeader.reserved2 & 0xFFFFFFFFL));
        writer.writeInt32((int)(providerHeader.reserved3 & 0xFFFFFFFFL));
        Utf16Encoding encoding = new Utf16Encoding();
        char[] nameChars = StringUtils.toCharArray(providerHeader.providerName);
        byte[] nameBytes = encoding.encodeToBytes(nameChars);
        // The 16-bit zero written after the name bytes matches the 2 bytes that readData skips
        // after reading the name.
        writer.output.write(nameBytes, 0, nameBytes.length);
        writer.writeInt16((short)0);
        EncryptionKeys keys = info.encryptor;
        // readData expects the salt and verifier to be 16 bytes each and the encrypted key to be
        // 20 bytes.
        writer.writeInt32((int)(keys.keySize & 0xFFFFFFFFL));
        writer.writeBytes(keys.salt);
        writer.writeBytes(keys.verifier);
        writer.writeInt32((int)(keys.hashSize & 0xFFFFFFFFL));
        writer.writeBytes(keys.encryptedKey);
    }

    public FontEmbedDataRecord(String value) {
        super();
        this.header.type = 12052;
        RecordHeader header = this.header;
        header.instance = 0;
        header.version = 15;
        this.embedData = new EncryptionInfo(value);
    }

    @Override
    public int getDataSize() {
        EncryptionInfo info = this.embedData;
        CryptoProviderHeader providerHeader = info.header;
        Utf16Encoding encoding = new Utf16Encoding();
        char[] nameChars = StringUtils.toCharArray(providerHeader.providerName);
        int nameLength = encoding.encodeToBytes(nameChars).length;
        long hashSize = info.encryptor.hashSize;
        // Counts 12 bytes of version, flags and offset, 32 of provider header, the name bytes, and
        // 2 for the zero after them. It then adds 40 = 4 + 16 + 16 + 4 for key size, salt,
        // verifier and hash size, plus hashSize for the encrypted key. With a 20-byte name and
        // hashSize 20, the total is 2 + 20 + 32 + 12 + 40 + 20 = 126. It equals writeData's output
        // only when salt and verifier are 16 bytes each and the encrypted key is hashSize bytes.
        return 2 + nameLength + 16 * 2 + 12 + (int)(40L + (hashSize & 0xFFFFFFFFL));
    }

    @Override
    public void readData(BinaryReader reader) {
        ByteStream stream = reader.stream;
        EncryptionInfo info = new EncryptionInfo();
        short primary = CodecUtils.readShort(stream);
        short secondary = CodecUtils.readShort(stream);
        IndexPair versionInfo = info.versionInfo;
        versionInfo.primaryIndex = primary;
        versionInfo.secondaryIndex = secondary;
        // This first flags word is discarded; the flags kept are the ones read into the provider
        // header after the offset.
        CodecUtils.readInt(stream);
        info.dataOffset = CodecUtils.readInt(stream) & 0xFFFFFFFFL;
        CryptoProviderHeader providerHeader = new CryptoProviderHeader();
        BitfieldHolder flagHolder = new BitfieldHolder();
        long flags = CodecUtils.readInt(stream) & 0xFFFFFFFFL;
        flagHolder.bits = flags;
        providerHeader.header = flagHolder;
        long value = CodecUtils.readInt(stream) & 0xFFFFFFFFL;
        providerHeader.reserved = value;
        int intValue = CodecUtils.readInt(stream);
        providerHeader.algId = intValue;
        intValue = CodecUtils.readInt(stream);
        providerHeader.hashAlgId = intValue;
        value = CodecUtils.readInt(stream) & 0xFFFFFFFFL;
        providerHeader.keySize = value;
        // A stored key size of 0 is replaced by 40, so writeData will later write 40, not 0.
        if((value & 0xFFFFFFFFL) == 0L) {
            providerHeader.keySize = 40L;
        }

        value = CodecUtils.readInt(stream) & 0xFFFFFFFFL;
        providerHeader.providerType = value;
        value = CodecUtils.readInt(stream) & 0xFFFFFFFFL;
        providerHeader.reserved2 = value;
        value = CodecUtils.readInt(stream) & 0xFFFFFFFFL;
        providerHeader.reserved3 = value;
        long offset = info.dataOffset;
        // provider name length in UTF-16 chars, without the trailing null
        int nameLength = (int)((((offset & 0xFFFFFFFFL) - 32L & 0xFFFFFFFFL) / 2L & 0xFFFFFFFFL) - 1L);
        // With dataOffset 54 the count is (54 - 32) / 2 - 1 = 10 chars, or 20 bytes. Offsets of 32
        // or 33 give -1 and throw, and the length check keeps the name's byte count within the
        // record's declared length.
        if(nameLength < 0 || (long)nameLength * 2L > (long)this.header.length) {
            throw new IllegalStateException("Invalid provider name length");
        }
        char[] nameChars = (new Utf16Encoding()).decodeRange(CodecUtils.readFully(stream, nameLength * 2), 0, nameLength * 2);
        CodecUtils.readFully(stream, 2);
        providerHeader.providerName = StringUtils.fromCharArray(nameChars);
        info.header = providerHeader;
        EncryptionKeys keys = new EncryptionKeys();
        intValue = CodecUtils.readInt(stream);
        keys.keySize = intValue;
        byte[] bytes = CodecUtils.readFully(stream, 16);
        keys.salt = bytes;
        bytes = CodecUtils.readFully(stream, 16);
        keys.verifier = bytes;
        intValue = CodecUtils.readInt(stream);
        keys.hashSize = intValue;
        // The encrypted key is always read as 20 bytes, whatever hashSize holds.
        bytes = CodecUtils.readFully(stream, 20);
        keys.encryptedKey = bytes;
        info.encryptor = keys;
        this.embedData = info;
    }

}
