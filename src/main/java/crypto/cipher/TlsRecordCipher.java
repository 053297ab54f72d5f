package crypto.cipher;

import app.crypto.md5.HashAlgorithmBase;
import app.registry.ObjectConverter;
import app.runtime.ArrayUtil;
import app.text.SystemArray;

/**
 * TLS key block derivation and record MAC computation.
 *
 */
public class TlsRecordCipher extends BaseCipher {

    /**
     * Shared header buffer, created on first use by either MAC method and only touched under lock.
     */
    public byte[] recordHeader;

    public final Object lock = new Object();


    @Override
    public void initialize() {
        // Expansion uses the master secret, so processBlock must run first. Fields are then read
        // in fixed order: client MAC, server MAC, client key, server key, IVs. Reordering shifts
        // every later field.
        BigEndianStream sourceStream = new BigEndianStream(
                deriveMask(this.params.masterSecret, "key expansion",
                        this.params.keyExpansionSeed,
                        this.tagBits));

        // Generate the key block from the source stream
        this.params.macKeys().clientMacKey = sourceStream.readBytes(this.getDigestSize());
        this.params.macKeys().serverMacKey =  sourceStream.readBytes(this.getDigestSize());
        this.params.clientWriteKey = sourceStream.readBytes(ObjectConverter.toInt32(this.headerFlag, 6));
        this.params.serverWriteKey = sourceStream.readBytes(ObjectConverter.toInt32(this.headerFlag, 6));

        if (!this.useAltIv) {
            // Read per-block IVs
            if (ObjectConverter.toInt32(this.ivCode, 6) != 0) {
                this.params.clientIv = sourceStream.readBytes(ObjectConverter.toInt32(this.ivCode, 6));
                this.params.serverIv =  sourceStream.readBytes(ObjectConverter.toInt32(this.ivCode, 6));
            } else {
                // With a zero IV length, both IVs share the same empty array.
                this.params.serverIv =  this.params.clientIv = emptyBytes;
            }
        } else {
            // The write keys just read from the key block are expanded again under their own
            // labels with the key seed.
            byte[] clientWriteKey = deriveMask(this.params.clientWriteKey,
                    "client write key",
                    this.params.keySeed, ObjectConverter.toInt32(this.keyLenCode, 6));
            byte[] serverWriteKey = deriveMask(this.params.serverWriteKey,
                    "server write key",
                    this.params.keySeed, ObjectConverter.toInt32(this.keyLenCode, 6));

            // Replace the initial keys with expanded keys
            this.params.clientWriteKey = clientWriteKey;
            this.params.serverWriteKey = serverWriteKey;

            if (ObjectConverter.toInt32(this.ivCode, 6) > 0) {
                // Generate the IV block for the IVs and split it
                byte[] ivBlock = deriveMask(emptyBytes,
                        "IV block",
                        this.params.keySeed,
                        ObjectConverter.toInt32(this.ivCode, 6) * 2);

                // The IV block holds both IVs back to back. With ivCode 8 it is 16 bytes: 0 to 7
                // go to the client, 8 to 15 to the server.
                this.params.clientIv = new byte[this.ivCode];
                ArrayUtil.copy(SystemArray.wrap(ivBlock), 0, SystemArray.wrap(this.params.clientIv), 0, this.params.clientIv.length);
                this.params.serverIv = new byte[this.ivCode];
                ArrayUtil.copy(SystemArray.wrap(ivBlock), ObjectConverter.toInt32(this.ivCode, 6),
                        SystemArray.wrap(this.params.serverIv), 0,
                        this.params.serverIv.length);

            } else {
                this.params.serverIv =  this.params.clientIv = emptyBytes;
            }
        }

        // Set Enc/Dec keys
        Sheet.finish(this.params);


        sourceStream.rewind();
    }


    /**
     * Derives the master secret from the given premaster secret.
     *
     * @param block premaster secret
     */
    @Override
    public void processBlock(byte[] block) {

        // The final master secret is always 48 bytes, whatever the premaster length.
        this.params.masterSecret = new byte[block.length];

        // Create the master secret
        this.params.masterSecret = deriveMask(block, "master secret",
                this.params.keySeed, 48);
    }


    /**
     * Computes the MAC over the record header and the given block.
     *
     * @param contentType record content type
     * @param block       record payload
     * @return mac block
     */
    @Override
    public byte[] encryptBlock(byte contentType, byte[] block) {

        // The lock covers the shared header buffer and the hash object, so concurrent records
        // cannot interleave their MAC input.
        synchronized (lock) {
            if (this.recordHeader == null) {
                // Header layout: 8-byte sequence, 1-byte content type, 2-byte version, 2-byte
                // length, 13 bytes in all.
                this.recordHeader = new byte[13];
            }

            // When params is a PageEntry, this uses the server sequence. decryptBlock uses the
            // client sequence, mirroring it.
            long sequenceNumber;

            // Set up the record header

            if (ObjectConverter.isInstanceOf(this.params, PageEntry.class))
                sequenceNumber = this.params.serverSequence;
            else
                sequenceNumber = this.params.clientSequence;

            // Write the sequence number
            writeLong(this.recordHeader, 0, sequenceNumber);

            // Write the content type and version
            this.recordHeader[8] = contentType;
            writeShort(this.recordHeader, 9, this.params.protocolVersion());

            // Write the content length
            writeShort(this.recordHeader, 11, ObjectConverter.toInt16(block.length, 9));

			// The MAC covers the header first, then the payload. The empty final block completes
			// the hash.
			HashAlgorithmBase hca = this.decryptKey;

            // Now calculate the MAC
            hca.TransformBlock(this.recordHeader, 0, this.recordHeader.length, this.recordHeader, 0);
            hca.TransformBlock(block, 0, block.length, block, 0);
            hca.TransformFinalBlock(emptyBytes, 0, 0);
            return hca.getHashValue();
        }
    }

    @Override
    public byte[] decryptBlock(byte contentType, byte[] block) {
        synchronized (lock) {
            if (this.recordHeader == null) {
                this.recordHeader = new byte[13];
            }

            // Same header layout and locking as encryptBlock, with the sequence choice swapped.
            long sequenceNumber;

            // Set up the record header

            if (ObjectConverter.isInstanceOf(this.params, PageEntry.class))
                sequenceNumber = this.params.clientSequence;
            else
                sequenceNumber = this.params.serverSequence;

            // Write the sequence number
            writeLong(this.recordHeader, 0, sequenceNumber);

            // Write the content type and version
            this.recordHeader[8] = contentType;
            writeShort(this.recordHeader, 9, this.params.protocolVersion());

            // Write the content length
            writeShort(this.recordHeader, 11, ObjectConverter.toInt16(block.length, 9));

			HashAlgorithmBase hca= this.encryptKey;

            // Now calculate the MAC
            hca.TransformBlock(this.recordHeader, 0, this.recordHeader.length, this.recordHeader, 0);
            hca.TransformBlock(block, 0, block.length, block, 0);
            hca.TransformFinalBlock(emptyBytes, 0, 0);
            return hca.getHashValue();
        }
    }

    public TlsRecordCipher(short m, String p, int k, int mo, int mi, boolean sh, boolean tl, byte pa, byte bl, short tr, byte id, byte e)
     {
        super(m, p, k, mo, mi, sh, tl, pa, bl, tr, id, e);
    }
}
