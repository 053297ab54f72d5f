/*
 * Decodes a fixed binary layout in read order: a nested record header, a one-byte flag where any
 * nonzero value means enabled, three skipped bytes, then a 32-byte digest.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class EncodedHeader {
    public byte[] digest;
    public boolean enabled;
    public RecordHeader keyData;

    public EncodedHeader(BinaryReader2 reader) throws Exception {
        keyData = new RecordHeader(reader);
        enabled = reader.readByte() != 0;
        reader.readByte();
        reader.readByte();
        reader.readByte();

        digest = reader.readBytes(32);
    }
}
