package app.layout;

import app.codec2.DataWriter;
import java.util.ArrayList;

/**
 * Writes the key map customizations of a document (its customParts) as the Tcg of a WordML
 * editdata.mso block, the form EditDataReader reads back: the version byte 0xFF, the key maps
 * (PlfKme, 14 bytes each), the customization strings holding the macro names (TcgSttbf) and the
 * terminator 0x40. Entries of type 0 (nothing to do) are left out, as the DOCX writer skips them.
 */
public final class EmWriter {

    /** Writes the Tcg at the writer's position and gives the number of bytes written. */
    public int write(Document document, DataWriter writer) throws Exception {
        long start = writer.sink.getPosition();
        writer.writeByte((byte) 0xFF);

        ArrayList<KeyMapEntry> entries = new ArrayList<>();
        if (document.customParts != null) {
            for (KeyMapEntry entry : document.customParts) {
                if (entry.type != 0) {
                    entries.add(entry);
                }
            }
        }

        ArrayList<String> strings = new ArrayList<>();
        if (entries.size() > 0) {
            writer.writeByte((byte) 0x03);
            writer.writeInt(entries.size());
            for (KeyMapEntry entry : entries) {
                writer.writeShort((short) entry.chmPrimary);
                writer.writeShort((short) entry.chmSecondary);
                writer.writeShort((short) entry.kcmPrimary);
                writer.writeShort((short) entry.kcmSecondary);
                int keyType;
                int param;
                switch (entry.type) {
                    case 1: // mask
                        keyType = 3;
                        param = 0;
                        break;
                    case 2: // allocated command: Cid type 3 with the acd index
                        keyType = 1;
                        param = 3 | (entry.acdIndex & 0xFFFF) << 16;
                        break;
                    case 3: // built-in command: Cid type 1 with its fci and argument
                        keyType = 1;
                        param = 1 | (entry.fciIndex & 0x1FFF) << 3 | (entry.swArg & 0xFFFF) << 16;
                        break;
                    case 4: // macro: Cid type 2 with the index of its name
                        keyType = 1;
                        param = 2 | (addString(strings, entry.macroName) & 0xFFFF) << 16;
                        break;
                    case 5: // character
                        keyType = 2;
                        param = entry.charCode & 0xFFFF;
                        break;
                    default: // add-in command, named like a macro
                        keyType = 4;
                        param = (addString(strings, entry.macroName) & 0xFFFF) << 16;
                        break;
                }
                writer.writeShort((short) keyType);
                writer.writeInt(param);
            }
        }

        if (strings.size() > 0) {
            writer.writeByte((byte) 0x10);
            StringListWriter.readCount(writer, strings);
        }

        writer.writeByte((byte) 0x40);
        return (int) (writer.sink.getPosition() - start);
    }

    /** The index of the name in the customization strings, added when new. */
    private static int addString(ArrayList<String> strings, String name) {
        String value = name != null ? name : "";
        int index = strings.indexOf(value);
        if (index < 0) {
            strings.add(value);
            index = strings.size() - 1;
        }
        return index;
    }
}
