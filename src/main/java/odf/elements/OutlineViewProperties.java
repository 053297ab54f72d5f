/*
 * Reads and writes an outline-view properties element with three optional children: "cViewPr",
 * "sldLst" and "extLst". Each child is parsed by its own class into one field, and a repeated
 * child replaces the earlier one. writeContent emits cViewPr, then sldLst and extLst when present,
 * in that fixed order under prefix "p".
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class OutlineViewProperties extends ElementBase {
    public SlideListParser.SlideListBase sldLstFactory;
    public ScaleElement2 cViewPr;
    public SlideListParser sldLst;
    public ExtensionList4 extLst;

    public static final AttributeNames childElementNames = new AttributeNames("cViewPr", "sldLst", "extLst");

    /**
     * Calls neither setDefaults nor initDefaults, so cViewPr stays null unless the input contains
     * a "cViewPr" child.
     */
    public OutlineViewProperties(XmlReader reader) {
        initHandlers();
        readContent(reader);
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
        cViewPr = new ScaleElement2();
    }

    @Override
    public void readContent(XmlReader reader) {
        String context = reader.getLocalName();
        // Attributes are not read; a self-closing element leaves all three fields as they were.
        if (reader.isEmptyElement()) {
            return;
        }

        // after skip(), read() is only called again at the end of input
        boolean handled = false;
        while ((handled && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), context))) {
            handled = false;
            if (reader.getNodeType() != 1) {
                continue;
            }

            // Known child constructors consume their own subtree and leave handled false, so
            // read() moves on from the node each one left current.
            switch (childElementNames.indexOf(reader.getLocalName())) {
            case 0:
                cViewPr = new ScaleElement2(reader);
                break;
            case 1:
                sldLst = new SlideListParser(reader);
                break;
            case 2:
                extLst = new ExtensionList4(reader);
                break;
            default:
                reader.skip();
                handled = true;
            }
        }
    }

    @Override
    public void initHandlers() {
        // Overrides only getText, which returns a fixed descriptive string; nothing is stored into
        // sldLst.
        sldLstFactory = new SlideListParser.SlideListBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_OutlineViewPropertiesElementData.SetSldLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_OutlineViewSlideListElementData)";
            }
        };
    }

    @Override
    public void writeContent(String context, OoxmlRelationshipWriter writer, String s) {
        writer.writeStartElement(context, s, null);
        // Written without a null check, so cViewPr must be set before writeContent is called.
        cViewPr.writeContent("p", writer, "cViewPr");
        if (sldLst != null) {
            sldLst.writeContent("p", writer, "sldLst");
        }

        if (extLst != null) {
            extLst.writeContent("p", writer, "extLst");
        }

        writer.writeEndElement(false);
    }
}
