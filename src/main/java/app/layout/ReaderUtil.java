package app.layout;

import app.codec2.BinaryReader2;

/**
 * Reads the PLC structures of a .doc file: count + 1 character positions, then count data items of
 * one fixed size.
 */
public final class ReaderUtil {
    private ReaderUtil() {
    }

    /**
     * Reads a PLC of size bytes from the reader's position and hands each item to painter with the
     * item's start and end position, the reader standing at the item's data. The reader ends after
     * the last item; a size of 0 reads nothing. name names the structure.
     */
    public static void readStructure(BinaryReader2 reader, int size, int structSize, Painter painter, String name) throws Exception {
        if (size <= 0) {
            return;
        }
        int count = (size - 4) / (4 + structSize);
        int[] positions = new int[count + 1];
        for (int i = 0; i <= count; i++) {
            positions[i] = reader.readInt();
        }
        long dataStart = reader.source.getPosition();
        for (int i = 0; i < count; i++) {
            reader.source.setPosition(dataStart + (long) i * structSize);
            painter.paint(reader, positions[i], positions[i + 1]);
        }
        reader.source.setPosition(dataStart + (long) count * structSize);
    }

    /**
     * Reads count + 1 positions, then hands each of the count items to painter with its start and
     * end position; painter reads the item's data itself, one item after the other.
     */
    public static void readSequence(BinaryReader2 reader, int count, Painter painter) throws Exception {
        int[] positions = new int[count + 1];
        for (int i = 0; i <= count; i++) {
            positions[i] = reader.readInt();
        }
        for (int i = 0; i < count; i++) {
            painter.paint(reader, positions[i], positions[i + 1]);
        }
    }
}
