package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;
import app.codec2.DateTime;

/**
 * One comment reference of a .doc: the author's initials (up to 9 characters), the index of the
 * author's name, and the tag of the bookmark that marks the commented range. kind, first and second
 * come from the comment's extra record: its date, its depth and the index of its parent.
 */
public final class HeaderEntry implements Writable {
    public String initials = "";
    public int authorIndex;
    public int bookmarkTag = -1;
    public DateTime kind = DateTime.MinValue;
    public int first;
    public int second;

    public HeaderEntry() {
    }

    public HeaderEntry(BinaryReader2 reader) throws Exception {
        // The initials take 20 bytes: a character count, then 9 UTF-16 characters.
        int count = Math.min(reader.readShort() & 0xFFFF, 9);
        char[] chars = new char[9];
        for (int i = 0; i < 9; i++)
            chars[i] = (char) reader.readShort();
        this.initials = new String(chars, 0, count);
        this.authorIndex = reader.readShort() & 0xFFFF;
        // Two unused shorts precede the bookmark tag.
        reader.readShort();
        reader.readShort();
        this.bookmarkTag = reader.readInt();
    }

    @Override
    public void writeTo(DataWriter writer) throws Exception {
        int count = Math.min(this.initials.length(), 9);
        writer.writeShort((short) count);
        for (int i = 0; i < 9; i++)
            writer.writeShort((short) (i < count ? this.initials.charAt(i) : 0));
        writer.writeShort((short) this.authorIndex);
        writer.writeShort((short) 0);
        writer.writeShort((short) 0);
        writer.writeInt(this.bookmarkTag);
    }
}
