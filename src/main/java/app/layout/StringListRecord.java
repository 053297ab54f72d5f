package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ChartXmlWriter;
import app.codec2.DataWriter;

/**
 * Each string is followed by a zero short on write. handleEntry reads and discards that short, so
 * both sides must stay in step.
 */
public final class StringListRecord extends StringTableWriter {
    public StringTable2 strings;

    @Override
    public final int entryKind() {
        return strings.size();
    }

    @Override
    public final void writeBody(DataWriter writer)
            throws Exception {
        for (int i = 0; i < strings.size(); i++) {
            String text = strings.stringAt(i);
            ChartXmlWriter.writeString(text, Integer.MAX_VALUE, writer, true, false);
            writer.writeShort((short) 0);
        }
    }

    @Override
    public final int bodySize() {
        // Fixed at 2 whatever the string count.
        return 2;
    }

    @Override
    public final void handleEntry(String content, BinaryReader2 reader) throws Exception {
        strings.intern(content);
        reader.readShort();
    }

    {
        strings = new StringTable2();
    }
}
