/*
 * Holds one 128-byte directory entry of a structured-storage file. write lays out a 64-byte name
 * field, the name length, type, colour, three link ids, a 16-byte class id, user flags, two
 * timestamps, start sector, a 32-bit size and four zero bytes. The reading constructor walks the
 * same layout from a BinaryReader2.
 */
package app.codec2;

import app.text.StyleGuid;

public final class DirectoryEntry {
    public boolean marked;
    public long creationTime;
    public int nodeColor;
    public StyleGuid clsid;
    public long modifiedTime;
    public String name;
    public int objectType;
    public int startSector;
    public long streamSize;
    public int childId;
    public int leftSibling;
    public int rightSibling;
    public int userFlags;

    public DirectoryEntry() {
        this.objectType = 0;
        // New entries default to type 0, colour 1 and -1 in all three link fields.
        this.nodeColor = 1;
        this.leftSibling = -1;
        this.rightSibling = -1;
        this.childId = -1;
        this.clsid = StyleGuid.EMPTY;
    }

    public final void write(DataWriter writer) throws Exception {
        byte[] buffer = new byte[64];
        int nameLength = 0;
        if (StringUtil.isNotEmpty(this.name)) {
            byte[] nameBytes = TextCodec.getUnicode().encode3(this.name);
            // A limit of 62 bytes leaves room for the two terminator bytes inside the 64-byte
            // field.
            if (nameBytes.length > 62) {
                throw new IllegalStateException(StringFormatter.format("The name '{0}' is too long for writing to structured storage.", this.name));
            }
            RuntimeHelpers.copyArray(nameBytes, 0, buffer, 0, nameBytes.length);
            // The stored length counts the terminator, so a 4-byte encoded name records 6.
            nameLength = nameBytes.length + 2;
        }
        // All 64 bytes are written, zero-padded; a null or empty name leaves them all zero with
        // length 0.
        writer.sink.write(buffer, 0, 64);
        writer.writeShort((short) (nameLength & 65535));
        writer.writeByte((byte) (this.objectType & 255));
        writer.writeByte((byte) (this.nodeColor & 255));
        writer.writeInt((int) (this.leftSibling & 4294967295L));
        writer.writeInt((int) (this.rightSibling & 4294967295L));
        writer.writeInt((int) (this.childId & 4294967295L));
        byte[] clsidBytes = this.clsid.toBytes();
        writer.sink.write(clsidBytes, 0, clsidBytes.length);
        writer.writeInt((int) (this.userFlags & 4294967295L));
        writer.writeLong(this.creationTime);
        writer.writeLong(this.modifiedTime);
        writer.writeInt((int) (this.startSector & 4294967295L));
        // Only the low 32 bits of streamSize are written.
        writer.writeInt((int) this.streamSize);
        writer.writeInt(0);
    }

    public DirectoryEntry(String name, boolean isStorage, StyleGuid clsid) {
        this();
        this.name = name;
        this.objectType = isStorage ? 5 : 1;
        this.clsid = clsid;
        this.startSector = isStorage ? -1 : 0;
    }

    public DirectoryEntry(BinaryReader2 binaryReader) throws Exception {
        // This constructor does not call the no-argument one, so each early return leaves the
        // remaining fields at Java defaults such as 0 and null.
        int entryStart = (int) binaryReader.source.getPosition();
        byte[] itemData = binaryReader.readBytes(64);
        if (itemData.length < 64) {
            return;
        }
        int nameLength = binaryReader.readShort() & 65535;
        // A length above 64 stops reading after 66 bytes, with name still null.
        if (nameLength > 64) {
            return;
        }
        if (nameLength > 0) {
            if (nameLength > itemData.length) {
                throw new IllegalStateException("The structured storage seems to be corrupt.");
            }
            // The two terminator bytes at the end are not decoded.
            this.name = TextCodec.getUnicode().decodeString(itemData, 0, nameLength - 2);
        } else {
            this.name = null;
        }
        this.objectType = binaryReader.readByte() & 255;
        if (this.objectType == 0) {
            // Unused entry: skip the rest of its 128 bytes
            binaryReader.source.setPosition(entryStart + 128);
            return;
        }
        this.nodeColor = binaryReader.readByte() & 255;
        this.leftSibling = binaryReader.readInt();
        this.rightSibling = binaryReader.readInt();
        this.childId = binaryReader.readInt();
        this.clsid = new StyleGuid(binaryReader.readBytes(16));
        this.userFlags = binaryReader.readInt();
        this.creationTime = binaryReader.readLong();
        // The last 20 bytes are read only if that many remain; otherwise modifiedTime, startSector
        // and streamSize stay 0.
        if (StreamUtil.hasRemaining(binaryReader, 20)) {
            this.modifiedTime = binaryReader.readLong();
            this.startSector = binaryReader.readInt();
            // The value is masked to unsigned, so a stored -1 reads as 4294967295.
            this.streamSize = ((long) binaryReader.readInt()) & 4294967295L;
            binaryReader.readInt();
        }
    }
}
