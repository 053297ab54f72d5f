package app.layout;

import app.codec2.BinaryReader2;
import java.util.ArrayList;

/**
 * Reads the key map customizations of a WordML editdata.mso block (its 0xF00D record, a Tcg as
 * the .doc Cmds range holds it, see FontRefBuilder) into records, the KeyMapEntry list the
 * document keeps as its customParts. Each Kme (14 bytes: two chm values, two key codes, the key
 * type and its parameter) becomes one entry: a command parameter (Cid) gives a built-in command
 * (fci and its argument), a macro (its name from the customization strings) or an allocated
 * command (acd index); a character key gives its character; a mask entry disables the keys.
 * Macro descriptors and acds are skipped; reading stops at the terminator or the toolbar data.
 */
public final class EditDataReader {
    public ArrayList<KeyMapEntry> records = new ArrayList<>();

    /** Reads length bytes of the Tcg that starts at the reader's position. */
    public void read(BinaryReader2 reader, int length, Document document) throws Exception {
        long end = reader.source.getPosition() + length;
        // nTcgVer is 0xFF.
        if (length <= 0 || (reader.readByte() & 0xFF) != 0xFF) {
            return;
        }

        ArrayList<String> strings = new ArrayList<>();
        ArrayList<Integer> macroIndexes = new ArrayList<>();
        boolean done = false;
        while (!done && reader.source.getPosition() < end) {
            int ch = reader.readByte() & 0xFF;
            switch (ch) {
                case 0x01: // PlfMcd: 24-byte descriptors
                    done = !skipEntries(reader, 24, end);
                    break;
                case 0x02: // PlfAcd: 4-byte entries
                    done = !skipEntries(reader, 4, end);
                    break;
                case 0x03: // PlfKme, key maps and bad key maps
                case 0x04: {
                    long count = reader.readInt() & 0xFFFFFFFFL;
                    if (reader.source.getPosition() + count * 14 > end) {
                        done = true;
                        break;
                    }
                    for (long i = 0; i < count; i++) {
                        KeyMapEntry entry = new KeyMapEntry();
                        entry.chmPrimary = reader.readShort() & 0xFFFF;
                        entry.chmSecondary = reader.readShort() & 0xFFFF;
                        entry.kcmPrimary = reader.readShort() & 0xFFFF;
                        entry.kcmSecondary = reader.readShort() & 0xFFFF;
                        int kt = reader.readShort() & 0xFFFF;
                        int param = reader.readInt();
                        macroIndexes.add(readAction(entry, kt, param));
                        this.records.add(entry);
                    }
                    break;
                }
                case 0x10: { // TcgSttbf
                    long position = reader.source.getPosition();
                    new StringListWriter(strings).readEntries(reader, (int) position, (int) (end - position));
                    break;
                }
                default: // 0x40 terminator, toolbar data
                    done = true;
                    break;
            }
        }

        // Macro names index the customization strings, which may follow the key maps.
        for (int i = 0; i < this.records.size(); i++) {
            int index = macroIndexes.get(i);
            if (index >= 0) {
                this.records.get(i).macroName = index < strings.size() ? strings.get(index) : "";
            }
        }
    }

    /**
     * Sets the entry's type and command from the key type (1 command, 2 character, 3 mask, 4
     * add-in command) and its parameter; gives the string index of a macro name, else -1.
     */
    private static int readAction(KeyMapEntry entry, int kt, int param) {
        switch (kt) {
            case 1: {
                // Cid: the command type in the low 3 bits.
                int cmt = param & 7;
                switch (cmt) {
                    case 1:
                        entry.type = 3;
                        entry.fciIndex = (param >>> 3) & 0x1FFF;
                        entry.swArg = (param >>> 16) & 0xFFFF;
                        return -1;
                    case 2:
                        entry.type = 4;
                        return (param >>> 16) & 0xFFFF;
                    case 3:
                        entry.type = 2;
                        entry.acdIndex = (param >>> 16) & 0xFFFF;
                        return -1;
                    default:
                        entry.type = 0;
                        return -1;
                }
            }
            case 2:
                entry.type = 5;
                entry.charCode = param & 0xFFFF;
                return -1;
            case 3:
                entry.type = 1;
                return -1;
            case 4:
                entry.type = 6;
                return (param >>> 16) & 0xFFFF;
            default:
                entry.type = 0;
                return -1;
        }
    }

    /** Skips a count-prefixed array of entries of the given size; false when it would pass the end. */
    private static boolean skipEntries(BinaryReader2 reader, int entrySize, long end) throws Exception {
        long count = reader.readInt() & 0xFFFFFFFFL;
        long next = reader.source.getPosition() + count * entrySize;
        if (next > end) {
            return false;
        }
        reader.source.setPosition(next);
        return true;
    }
}
