package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BlockChannel;
import app.codec2.ByteBuffer2;
import app.codec2.ChartXmlWriter;
import app.codec2.TextCodec;
import app.codec2.CompoundFile;
import app.codec2.Marker5;
import app.codec2.OutputBuffer;
import app.codec2.Signatures;
import app.codec2.StorageDirectory;

/**
 * Derives key material from a password and a salt, then rewrites named compound-file streams in
 * place, 16 bytes at a time, through OutputBuffer.encryptBlock. createKeyStream must run first,
 * because it sets cipher, keyData, headerLength and blockSize, which writeBlock reads. writeBlock
 * digests the key prefix plus a little-endian block number and writes 16 bytes of the result.
 * copyStream writes a new block after every 512 bytes and then restores the stream's leading
 * header bytes.
 */
public final class EncryptedStreamWriter {
    public Marker5 cipher;
    public byte[] keyData;
    public int blockSize;
    public int headerLength;
    public int encryptionType;
    public int version = 65537;
    public BlockChannel keyGenerator;

    public EncryptedStreamWriter() {
        this.keyGenerator = Signatures.createDefaultRandom();
    }

    public final OutputBuffer createKeyStream(String password, byte[] salt) {
        // A null password is treated as an empty one.
        byte[] passwordUtf8 = TextCodec.getUnicode().encode3((password != null ? password : ""));
        // With the default version 65537, 5 bytes of the password digest and the 16-byte salt are
        // repeated 16 times. That gives 16 × 21 = 336 bytes, which are digested again.
        if(version == 65537) {
            headerLength = 5;
            blockSize = 16;
            cipher = Signatures.createSignatureParams(8);
            keyData = DigestState.digest(this.cipher, passwordUtf8, passwordUtf8.length);
            byte[] tempKeyStream = new byte[5 * 16 + 16 * 16];
            for(int i = 0; i < 16; i++) {
                int pos = i * (5 + 16);
                ChartXmlWriter.copyBytes(keyData, 0, tempKeyStream, pos, 5);
                ChartXmlWriter.copyBytes(salt, 0, tempKeyStream, pos + 5, 16);
            }
            keyData = DigestState.digest(cipher, tempKeyStream, tempKeyStream.length);
        }
        else {
            // Other versions digest the salt followed by the password bytes once, and use a
            // 20-byte key prefix with 24-byte blocks.
            headerLength = 20;
            blockSize = 16 + 8;
            cipher = Signatures.createSignatureParams(1);
            byte[] localKeyData = new byte[salt.length + passwordUtf8.length];
            System.arraycopy(salt, 0, localKeyData, 0, salt.length);
            ChartXmlWriter.copyBytes(passwordUtf8, 0, localKeyData, salt.length, passwordUtf8.length);
            keyData = DigestState.digest(cipher, localKeyData, localKeyData.length);
        }
        OutputBuffer result = new OutputBuffer();
        writeBlock(result, 0);
        return result;
    }

    public final void writeStreams(CompoundFile compoundFile, String streamName) throws Exception {
        OutputBuffer buffer = new OutputBuffer();
        copyStream(buffer, compoundFile, streamName, 52);
        // WordDocument keeps 68 header bytes, the named stream keeps 52, and Data keeps none.
        copyStream(buffer, compoundFile, "WordDocument", 68);
        copyStream(buffer, compoundFile, "Data", 0);
    }

    public final void writeBlock(OutputBuffer buffer, int blockIndex) {
        byte[] block = new byte[blockSize];
        // The block holds headerLength key bytes followed by the 4-byte block number. With
        // headerLength 5, only 9 bytes are digested.
        ChartXmlWriter.copyBytes(keyData, 0, block, 0, headerLength);
        byte[] blockIndex4 = ByteUtil.toLittleEndian4(blockIndex);
        ChartXmlWriter.copyBytes(blockIndex4, 0, block, headerLength, 4);
        byte[] encrypted = DigestState.digest(cipher, block, headerLength + 4);
        // a 40-bit key keeps only its first five bytes
        if(encryptionType == 40) {
            for(int i = encryptionType / 8; i < encrypted.length; i++) {
                encrypted[i] = 0;
            }
        }
        buffer.write(encrypted, 16);
    }

    public final void copyStream(OutputBuffer outputStream, CompoundFile compoundFile, String streamName, int headerAreaSize) throws Exception {
        StorageDirectory storage = compoundFile.getRoot();
        ByteBuffer2 stream = storage.findStream(streamName);
        if(stream == null) {
            return;
        }
        // The first headerAreaSize bytes are saved before the rewrite so they can be written back
        // unchanged at the end. A size of 0 restores nothing.
        byte[] headerArea = new byte[headerAreaSize];
        stream.seek(0);
        stream.read(headerArea, 0, headerAreaSize);
        stream.seek(0);
        writeBlock(outputStream, 0);
        byte[] cycleBlock = new byte[16];
        int len = 0;
        int blockIndex = 0;
        while(len < stream.length()) {
            // Each chunk is read, transformed in place, then written back over the same bytes by
            // seeking back by the count just read.
            int blockSize = stream.read(cycleBlock, 0, cycleBlock.length);
            outputStream.encryptBlock(cycleBlock, 0, blockSize, cycleBlock);
            stream.seek(stream.position() - blockSize);
            stream.write(cycleBlock, 0, blockSize);
            len += blockSize;
            // After each 512 bytes the block number is increased and a new block is written. For
            // example, len 512 gives block 1 and len 1024 gives block 2.
            if(len % 512 == 0) {
                blockIndex++;
                writeBlock(outputStream, blockIndex);
            }
        }
        // restore header
        stream.seek(0);
        stream.seek(0);
        stream.write(headerArea, 0, headerArea.length);
    }
}
