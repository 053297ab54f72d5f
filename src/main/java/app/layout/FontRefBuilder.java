package app.layout;

import app.codec2.BinaryReader2;
import java.util.ArrayList;

/**
 * Reads the command customizations of a .doc (the FIB's Cmds range, a Tcg) for the macro command
 * names: the macro command descriptors (PlfMcd) index their names in the customization string
 * table (TcgSttbf). getItems gives those names, which the document's VBA project keeps as its
 * macro names (as DOCX keeps the mcd names of vbaData.xml). Key maps and acds are skipped;
 * reading stops at the terminator or at a structure it does not read (the toolbar data).
 */
public final class FontRefBuilder {
    public ArrayList<String> items = new ArrayList<>();

    public ArrayList<String> getItems() {
        return this.items;
    }

    /** Reads length bytes of the Tcg that starts at the table stream's position. */
    public void read(BinaryReader2 tableStream, int length, Document document) throws Exception {
        long end = tableStream.source.getPosition() + length;
        // nTcgVer is 0xFF.
        if (length <= 0 || (tableStream.readByte() & 0xFF) != 0xFF) {
            return;
        }

        ArrayList<Integer> nameIndexes = new ArrayList<>();
        ArrayList<String> strings = new ArrayList<>();
        boolean done = false;
        while (!done && tableStream.source.getPosition() < end) {
            int ch = tableStream.readByte() & 0xFF;
            switch (ch) {
                case 0x01: { // PlfMcd: 24-byte descriptors, the name index at bytes 4-5
                    int count = tableStream.readInt();
                    for (int i = 0; i < count && tableStream.source.getPosition() < end; i++) {
                        tableStream.readBytes(4);
                        nameIndexes.add(tableStream.readShort() & 0xFFFF);
                        tableStream.readBytes(18);
                    }
                    break;
                }
                case 0x02: // PlfAcd: 4-byte entries
                    done = !skipEntries(tableStream, 4, end);
                    break;
                case 0x03: // PlfKme, key maps and bad key maps: 14-byte entries
                case 0x04:
                    done = !skipEntries(tableStream, 14, end);
                    break;
                case 0x10: { // TcgSttbf
                    long position = tableStream.source.getPosition();
                    new StringListWriter(strings).readEntries(tableStream, (int) position, (int) (end - position));
                    break;
                }
                default: // 0x40 terminator, toolbar data
                    done = true;
                    break;
            }
        }

        for (int index : nameIndexes) {
            if (index < strings.size()) {
                this.items.add(strings.get(index));
            }
        }
    }

    /** Skips a count-prefixed array of entries of the given size; false when it would pass the end. */
    private static boolean skipEntries(BinaryReader2 tableStream, int entrySize, long end) throws Exception {
        long count = tableStream.readInt() & 0xFFFFFFFFL;
        long next = tableStream.source.getPosition() + count * entrySize;
        if (next > end) {
            return false;
        }
        tableStream.source.setPosition(next);
        return true;
    }
}
