/*
 * Reads an XML encryption descriptor from the rest of a BinaryReader2's source. The bytes are
 * copied into memory and read tag by tag, and each name is looked up in tagNames and dispatched on
 * its TagName index. keyData children go to readProperty, dataIntegrity children fill hmacKey and
 * hmacValue from decoded text, encryptedKey builds keyEncryptor, and the keyEncryptors and
 * keyEncryptor wrappers need no action. Any unknown name throws IllegalStateException.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ByteBuffer2;
import app.codec2.NameTable;
import app.codec2.StreamUtil;
import app.chart2.ByteUtil;

public final class EncryptionInfo2 extends EncryptionInfo {
    public EncryptionVerifier keyEncryptor;
    public byte[] hmacValue;
    public byte[] hmacKey;

    public EncryptionInfo2(BinaryReader2 reader) throws Exception {
        ByteBuffer2 binaryData = new ByteBuffer2(0);
        StreamUtil.copy(reader.source, binaryData);
        // The buffer is rewound so reading starts at its first byte.
        binaryData.setPosition(0L);

        AttributeReader rXml = new AttributeReader(binaryData, null, 14);
        // The first name read is kept and passed to hasNextTag on every pass; each pass then reads
        // the next name and dispatches on it.
        for (String nsUri = rXml.nextName(); rXml.hasNextTag(nsUri); ) {
            switch (tagNames.indexOf(rXml.nextName())) {
                case TagName.KEY_DATA:
                    while (rXml.enterChild()) {
                        if (!readProperty(rXml)) {
                            throw new IllegalStateException("Unknown tag name.");
                        }
                    }
                    break;

                case TagName.DATA_INTEGRITY:
                    while (rXml.enterChild()) {
                        switch (tagNames.indexOf(rXml.nextName())) {
                            case TagName.ENCRYPTED_HMAC_KEY:
                                hmacKey = ByteUtil.decodeBytes(rXml.readText());
                                break;

                            case TagName.ENCRYPTED_HMAC_VALUE:
                                hmacValue = ByteUtil.decodeBytes(rXml.readText());
                                break;

                            default:
                                throw new IllegalStateException("Unknown tag name.");
                        }
                    }
                    break;

                case TagName.KEY_ENCRYPTORS:
                case TagName.KEY_ENCRYPTOR:
                    break;

                case TagName.ENCRYPTED_KEY:
                    keyEncryptor = new EncryptionVerifier(rXml);
                    break;

                default:
                    throw new IllegalStateException("Unknown tag name.");
            }
        }
    }

    /**
     * Names must stay in the same order as the TagName constants, because the switch dispatches on
     * the position indexOf returns.
     */
    public static final NameTable tagNames = new NameTable(    "keyData",
                                                                "dataIntegrity",
                                                                "keyEncryptors",
                                                                "keyEncryptor",
                                                                "encryptedKey",
                                                                "encryptedHmacKey",
                                                                "encryptedHmacValue");
    private interface TagName {
        int KEY_DATA = 0;
        int DATA_INTEGRITY = 1;
        int KEY_ENCRYPTORS = 2;
        int KEY_ENCRYPTOR = 3;

        int ENCRYPTED_KEY = 4;
        int ENCRYPTED_HMAC_KEY = 5;
        int ENCRYPTED_HMAC_VALUE = 6;
    }
}
