/*
 * Models a math element with e, sub and sup parts, each an OMathParser, plus optional sSubSupPr
 * properties. readContent fills each part from the child of the matching name, and writeContent
 * emits them in the fixed order sSubSupPr, e, sub, sup under the "m" prefix, whatever order they
 * were read in.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SubSupElement extends ElementBase {

    public SubSupProperties subSupPr;
    public OMathParser baseElement;
    public OMathParser subElement;
    public OMathParser supElement;

    public SubSupProperties.SubSupPropertiesBase subSupPrSetter;



    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.startElement(prefix, name, null);
        SubSupProperties spr = this.subSupPr;
        if (spr != null) {
            spr.writeContent("m", writer, "sSubSupPr");
        }
        // The three parts are written with no null check, so each must be set first, either by
        // initDefaults or by reading its child.
        this.baseElement.writeContent("m", writer, "e");
        this.subElement.writeContent("m", writer, "sub");
        this.supElement.writeContent("m", writer, "sup");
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
            int index = SUB_SUP_ATTRS.indexOf(reader.name());
            // Cases follow SUB_SUP_ATTRS order; break and continue both lead to the next loop
            // pass, and a repeated child replaces the earlier one.
            switch (index) {
                case 0:
                    this.subSupPr = new SubSupProperties(reader);
                    break;
                case 1:
                    this.baseElement = new OMathParser(reader);
                    break;
                case 2:
                    this.subElement = new OMathParser(reader);
                    continue;
                case 3:
                    this.supElement = new OMathParser(reader);
                    continue;
                default:
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    static {
        SUB_SUP_ATTRS = new AttributeNames("sSubSupPr", "e", "sub", "sup");
    }

    public static final AttributeNames SUB_SUP_ATTRS;

    /**
     * Gives the three required parts empty parsers; the reader constructor does not call this, so
     * on that path the parts come only from the input.
     */
    @Override
    public void initDefaults() {
        this.baseElement = new OMathParser();
        this.subElement = new OMathParser();
        this.supElement = new OMathParser();
    }

    @Override
    public void initHandlers() {
        SubSupProperties.SubSupPropertiesBase subSupPrSetter = new SubSupProperties.SubSupPropertiesBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_SSubSupElementData.SetSSubSupPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_SSubSupPrElementData)";
            }
        };
        this.subSupPrSetter = subSupPrSetter;
    }

    /**
     * initHandlers then readContent; neither setDefaults nor initDefaults runs on this path.
     */
    public SubSupElement(XmlReader reader) {
        super();
        this.initHandlers();
        this.readContent(reader);
    }

    public SubSupElement() {
        this.initialize();
    }
}
