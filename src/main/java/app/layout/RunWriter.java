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
        boolean writeRun = StringUtil.isNotEmpty(text) && !props.isRtl();
        if (!writeRun)
        {
            return;
        }
        writer.startElement("Run");
        UnplacedHelpers.writeFontAttributes(writer, props, fontFamily, colorResolver, false);
        FontMetrics metrics = document.getSettings().getMetrics(props.getTextByType(3), props.getFlagBits());
        writer.writeText(metrics.transformText(text));
        writer.endElement(false);
    }
}
