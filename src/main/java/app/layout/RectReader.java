package app.layout;

import app.codec2.BinaryReader2;

/** Reads the rectangles of a .doc picture header, stored as four 16-bit or four 32-bit edges. */
public final class RectReader {
    public static void readShortRect(BinaryReader2 reader, RectData rect) throws Exception {
        rect.left = reader.readShort();
        rect.top = reader.readShort();
        rect.right = reader.readShort();
        rect.bottom = reader.readShort();
    }

    public static void readLongRect(BinaryReader2 reader, RectData rect) throws Exception {
        rect.left = reader.readInt();
        rect.top = reader.readInt();
        rect.right = reader.readInt();
        rect.bottom = reader.readInt();
    }
}
