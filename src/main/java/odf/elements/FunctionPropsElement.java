/*
 * Reads and writes a function properties element whose only content is an optional ctrlPr child,
 * held as a CtrlPropsParser. Parsing keeps the last ctrlPr it meets and skips everything else;
 * writing emits it as m:ctrlPr when present. ctrlPrSetter offers a second way to create the child
 * and allows just one.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FunctionPropsElement extends ElementBase {

    public CtrlPropsParser ctrlPr;
    public CtrlPropsParser.CtrlPropsFactory ctrlPrSetter;

    public FunctionPropsElement(XmlReader reader) {
        // The handler must exist before reading; there are no attributes or defaults to set.
        initHandlers();
        readContent(reader);
    }

    public FunctionPropsElement() {
        initialize();
    }

    @Override
    public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);
        if (ctrlPr != null) ctrlPr.writeContent("m", writer, "ctrlPr");

        writer.writeEndElement(false);
    }

    public static abstract class FuncPrHandler extends MemberInfoBase {
    }

    public static final AttributeNames ATTRS;

    static {
        ATTRS = new AttributeNames(
                "ctrlPr"
        );
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String name = reader.getLocalName();
        // With no attribute loop there is no moveToElement before this check, unlike the other
        // elements here.
        if (reader.isEmptyElement()) {
            return;
        }
        // Node type 1 is a start element, 15 an end element; skip() already moves the reader on.
        for (boolean flag = false; ; ) {
            if ((!flag || reader.isEof()) && !reader.read()) {
                break;
            }
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), name)) {
                return;
            }
            flag = false;
            if (reader.getNodeType() == 1) {
                String str = reader.getLocalName();
                if (ATTRS.indexOf(str) == 0) {
                    // A second ctrlPr simply replaces the first here, whereas ctrlPrSetter refuses
                    // a second one.
                    this.ctrlPr = new CtrlPropsParser(reader);
                } else {
                    reader.skip();
                    flag = true;
                }
            }
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        this.ctrlPrSetter = new CtrlPropsParser.CtrlPropsFactory() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_FuncPrElementData.AddCtrlPrInternal()";
            }

            @Override
            public CtrlPropsParser createCtrlProps() {
                CtrlPropsParser fUNC_CTRLPR;

                // Throws when ctrlPr is already set, whether by parsing or by an earlier call;
                // otherwise it stores and returns a new empty CtrlPropsParser.
                if (ctrlPr != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <ctrlPr> element can be added.");
                }

                fUNC_CTRLPR = new CtrlPropsParser();

                ctrlPr = fUNC_CTRLPR;

                return fUNC_CTRLPR;
            }
        };
    }
}
