/*
 * Writes a text run as a Run element carrying font attributes, skipping empty or right-to-left
 * text and remapping symbol-font characters before output.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.UnplacedHelpers;
import app.codec2.StringUtil;

public final class RunWriter
{
    public Document document;
    public XmlAttributeWriter writer;
    public ColorResolver2 colorResolver;

    public RunWriter(Document document, XmlAttributeWriter writer, ColorResolver2 colorResolver)
    {
        this.document = document;
        this.writer = writer;
        this.colorResolver = colorResolver;
    }

    public final void writeRun(CharacterProperties props, String text, int fontFamily)
    {
        // Nothing, not even an empty element, is written for empty text or when the properties
        // report right-to-left.
        boolean writeRun = StringUtil.isNotEmpty(text) && !props.isRtl();
        if (!writeRun)
        {
            return;
        }
        writer.startElement("Run");
        UnplacedHelpers.writeFontAttributes(writer, props, fontFamily, colorResolver, false);
        // Symbol fonts keep their characters in the 0xF0xx block; the flow document gets the
        // font's own codes back.
        String fontName = props.getTextByType(3);
        // Text of type 3 is taken as the font name; without one the text is written unchanged.
        writer.writeText(fontName != null && app.codec2.FontHelper.needsMapping(fontName) ? app.codec2.FontHelper.decodeSymbols(text) : text);
        writer.endElement(false);
    }
}
