package app.chart;

import java.util.ArrayList;

/**
 * The workbook's picture store: one entry per stored picture, a BitmapImage read from the drawing
 * group (images) or an ImageData holding the bytes of a picture added later. Shapes hold a picture
 * by its index here; each entry counts the shapes that use it (readUnsigned / seek), and pictures
 * with the same digest (toByteArray) are stored once.
 */
public class SheetModel extends ItemList15<BinaryStream> {
    /** The entries under the name the drawing-group reader fills. */
    public ArrayList images = items;

    /** The entry at index, or null when there is none. */
    public BinaryStream getRecord(int index) {
        return index < 0 || index >= items.size() ? null : items.get(index);
    }

    public BinaryStream getRow(int index) {
        return getRecord(index);
    }

    public BinaryStream getPart(int index) {
        return getRecord(index);
    }

    /**
     * Stores the picture and returns its index. With share set, an entry with the same digest is
     * used instead, and its use count goes up by one.
     */
    public int addRecord(BinaryStream image, boolean share) {
        if (share) {
            for (int i = 0; i < items.size(); i++) {
                BinaryStream entry = items.get(i);
                if (java.util.Arrays.equals(entry.toByteArray(), image.toByteArray())) {
                    entry.readUnsigned(1);
                    return i;
                }
            }
        }
        image.seek(1);
        items.add(image);
        return items.size() - 1;
    }

    /** Stores a picture given as file bytes (name: its file name, or null) and returns its index. */
    public int addRawRecord(byte[] data, String name) {
        return addRawRecord(data, 96, name);
    }

    private int addRawRecord(byte[] data, int dpi, String name) {
        ImageData image = new ImageData();
        try {
            image.writeBytes(data, dpi, dpi, name);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return addRecord(image, true);
    }

    public int parse(byte[] data, String name) {
        return addRawRecord(data, name);
    }

    public int addEntry(byte[] data, String name) {
        return addRawRecord(data, name);
    }

    public int appendRow(byte[] data, String name) {
        return addRawRecord(data, name);
    }

    /**
     * Stores a shape's picture copied from another shape and returns the one-based cursor the shape
     * keeps (0: none). In the same workbook the entry is shared; else its bytes are stored here.
     */
    public int addEntry(BinaryStream entry, int cursor, boolean sameBook) {
        if (entry == null) {
            return 0;
        }
        if (sameBook) {
            entry.readUnsigned(1);
            return cursor;
        }
        return addRawRecord(entry.readAll(), entry.capacity, null) + 1;
    }
}
