/*
 * A record holding one text value: the text-taking constructor sizes the record from the text,
 * visitInline reads the text using the node's level, and visitBlock writes it back encoded.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ChartXmlWriter;
import app.codec2.DataWriter;

public final class StringRecord extends VisitableNode
{
    public StringRecord(int type, int len)
    {
        super(type, len);
    }

    public StringRecord(int type, String text)
    {
        // The length is the text's byte count plus one.
        super(type, CodePages.byteCountPlusOne(text));
        this.text = text;
    }

    @Override
    public final void visitInline(BinaryReader2 reader) throws Exception
    {
        this.text = ChartXmlWriter.readText(reader, this.level);
    }

    @Override
    public final void visitBlock(DataWriter writer) throws Exception
    {
        ChartXmlWriter.writeEncodedString(this.text, writer);
    }

    public String text;
}
