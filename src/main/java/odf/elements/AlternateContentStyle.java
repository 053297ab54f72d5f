/*
 * Models an alternate-content wrapper around a chart style element, holding either a c14 choice or
 * a plain fallback. Reading fills only one of the two: the choice when the c14 chart namespace is
 * registered and the current element carries the c14 prefix, otherwise the fallback. Writing emits
 * an mc:AlternateContent block with a Choice and an optional Fallback when a choice exists, and
 * otherwise writes the fallback bare.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.media.chunks.Namespaces;
import app.text.MemberInfoBase;
import xml.namespace.writer.XmlReader;

public class AlternateContentStyle extends ElementBase
{
    public abstract static class StyleElementBase extends MemberInfoBase
    {
    }

    /**
     * Set by readContent only for a c14-prefixed element; its presence decides the wrapped output
     * form.
     */
    public ChartStyleId choiceContent;
    public ByteValueElement5 fallbackContent;

    public ChartStyleId.ChartValueBuilder choiceFactory;
    public ByteValueElement5.ByteValueBase fallbackFactory;
   
    @Override
    public void setDefaults()
    {
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
        // Each factory only overrides getText, which returns a fixed descriptive string.
        fallbackFactory = new ByteValueElement5.ByteValueBase()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_cht_CT_StyleElementData.AddFallbackInternal()";
            }
        };
        choiceFactory = new ChartStyleId.ChartValueBuilder()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_cht_CT_StyleElementData.AddChoice_c14Internal()";
            }
        };
    }
    
    /**
     * Handlers are set up before reading so the factories exist even for instances built from XML.
     */
    public AlternateContentStyle(XmlReader reader)
    {
    	initHandlers();
        readContent(reader);
    }

    public AlternateContentStyle()
    {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        // The c14 choice is only read when that namespace is supported.
        if (Namespaces.registry.names.contains("http://schemas.microsoft.com/office/drawing/2007/8/2/chart") && "c14".equals(reader.getPrefix()))
            choiceContent = new ChartStyleId(reader);
        else
            fallbackContent = new ByteValueElement5(reader);
    }
    
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        if (choiceContent != null)
        {
            writer.writeStartElement("mc", "AlternateContent", "http://schemas.openxmlformats.org/markup-compatibility/2006");
            if (choiceContent != null)
            {
                // The Choice element declares the c14 namespace itself and requires it, so a
                // consumer without c14 support falls through to the Fallback.
                writer.writeStartElement("mc", "Choice", null);
                writer.writeMappedAttribute("xmlns", "c14", null, "http://schemas.microsoft.com/office/drawing/2007/8/2/chart");
                writer.writeAttribute("Requires", "c14");
                // The choice is always written under the c14 prefix as "style", whatever prefix
                // the caller passed.
                choiceContent.writeContent("c14", writer, "style");

                writer.writeEndElement(false);
            }
            if (fallbackContent != null)
            {
                writer.writeStartElement("mc", "Fallback", null);
                // The fallback keeps the caller's prefix, matching the bare form written when
                // there is no choice.
                fallbackContent.writeContent(prefix, writer, "style");

                writer.writeEndElement(false);
            }

            writer.writeEndElement(false);
        }
        else if (fallbackContent != null)
            fallbackContent.writeContent(prefix, writer, "style");
    }
}
