/*
 * Serializes a list of CipherSection entries as a 32-bit count followed by each section's body.
 * readFrom reads exactly count sections. getSize adds 4 to each section's length, and describe
 * joins each section's cipher description.
 */
package ppt.records;

import app.encoding.TextBuilder;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.text.StyleGuid;
import java.util.ArrayList;

public final class BidiTables extends BinaryRecord3
{
    @Override
    public void writeTo(BinaryWriter writer)
    {
        // The stored count is written as is, not recomputed from elements.
        writer.writeInt32((int)count);

        if (elements != null)
        {
            for (CipherSection section : elements)
                section.writeBody(writer);
        }
    }

    @Override
    public String describe()
    {
        if (elements != null && elements.length != 0)
        {
            TextBuilder textBuilder = new TextBuilder(null);
            for (CipherSection section : elements)
                textBuilder.appendString(section.cipher.describe());
            return textBuilder.toString();
        }

        return "";
    }

    /** The composite moniker's name: its parts' texts joined, as describe gives them. */
    public String getName()
    {
        return describe();
    }

    @Override
    public StyleGuid getKind()
    {
        return MonikerReader.URL_MONIKER;
    }


    public long count;

    public CipherSection[] elements;

    @Override
    public void readFrom(BinaryReader reader)
    {
        this.count = reader.readUInt32();

        ArrayList<CipherSection> sections = new ArrayList<CipherSection>();
        // The count is treated as unsigned, so values up to 0xFFFFFFFF loop.
        for (long i = 0; i < (this.count & 0xFFFFFFFFL); i++)
            sections.add(new CipherSection(reader));
        this.elements = sections.toArray(new CipherSection[0]);
    }

    @Override
    public long getSize()
    {
        // A zero count gives just the 4-byte count field without looking at elements.
        if ((this.count & 0xFFFFFFFFL) == 0)
            return 4;

        long dataSize = 4;
        // The running total is kept inside 32 bits.
        for (CipherSection section : elements)
            dataSize = (dataSize & 0xFFFFFFFFL) + (section.getLength() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        return dataSize;
    }
}
