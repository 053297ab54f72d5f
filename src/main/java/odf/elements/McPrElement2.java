/*
 * Holds two optional child values, a count and an mcJc element, read from the children of an
 * XmlReader and written back under the "m" prefix. readContent reads no attributes, keeps the last
 * occurrence of each known child and passes other elements to reader.skip(). The setter objects
 * built in initHandlers only override getText and play no part in reading or writing.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class McPrElement2 extends ElementBase {

    public MathValue4 countElement;
    public MathValElement3 mcJcElement;

    public MathValue4.MathValueBase countSetter;
    public MathValElement3.Base mcJcSetter;

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        // Children are written count first, then mcJc, each only when present, so an empty object
        // writes just the opening and closing element.
        writer.startElement(prefix, name, null);
        MathValue4 cnt = this.countElement;
        if (cnt != null) {
            writer.startElement("m", "count", null);
            // count is held as a MathValue4 and written as the m:val attribute of an m:count element.
            writer.writeAttribute("m:val", XmlValues.formatByte(cnt.value));
            writer.endElement(false);
        }
        MathValElement3 jc = this.mcJcElement;
        if (jc != null) {
            jc.writeContent("m", writer, "mcJc");
        }
        writer.endElement(false);
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String startName = reader.name();
        if (reader.isEmpty()) {
            return;
        }
        boolean skipped = false;
        while (true) {
            if ((!skipped || reader.atEnd()) && !reader.read()) {
                return;
            }
            if (reader.nodeType() == 15 && StringUtils.equalsNullSafe(reader.name(), startName)) {
                return;
            }
            skipped = false;
            if (reader.nodeType() != 1) {
                continue;
            }
            // Index 0 is count and 1 is mcJc; a repeated child replaces the earlier one.
            int index = COUNT_MCJC_ATTRS.indexOf(reader.name());
            if (index == 0) {
                this.countElement = new MathValue4(reader);
                continue;
            }
            if (index == 1) {
                this.mcJcElement = new MathValElement3(reader);
                continue;
            }
            reader.skip();
            skipped = true;
        }
    }

    static {
        COUNT_MCJC_ATTRS = new AttributeNames("count", "mcJc");
    }

    public abstract static class CountSetterBase extends MemberInfoBase {
    }

    public static final AttributeNames COUNT_MCJC_ATTRS;

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        MathValue4.MathValueBase countSetter = new MathValue4.MathValueBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_MCPrElementData.SetCountInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_Integer255ElementData)";
            }
        };
        this.countSetter = countSetter;
        MathValElement3.Base mcJcSetter = new MathValElement3.Base() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_MCPrElementData.SetMcJcInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_XAlignElementData)";
            }
        };
        this.mcJcSetter = mcJcSetter;
    }

    /**
     * initHandlers runs before readContent; setDefaults is not called on this path, and it is
     * empty anyway.
     */
    public McPrElement2(XmlReader reader) {
        super();
        this.initHandlers();
        this.readContent(reader);
    }

    public McPrElement2() {
        this.initialize();
    }
}
