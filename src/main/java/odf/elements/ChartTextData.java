/*
 * Reads and writes an element with an optional f child, parsed into a DirectionData, and an
 * optional v child, kept as text. readContent walks the children up to the matching end tag.
 * writeContent writes them back under the cx prefix and leaves out either one that is null. The
 * reader constructor wires the handler before parsing, while the no-argument constructor relies on
 * initialize.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChartTextData extends ElementBase {
    public DirectionData data;

    public DirectionData.DirectionSetter dataListener;
    public static final AttributeNames formulaNames = new AttributeNames
    (
        "f",
        "v"
    );

    public String text;



    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter w, String name)
    {
        w.writeStartElement(ns, name, null);
        // The f child is always written before v, whatever order the two were read in.
        if (data != null)
            data.writeContent("cx", w, "f");
        if (text != null)
            writeStringElement("cx", w, "v", text, false);
        w.writeEndElement(false);
    }

    public ChartTextData(XmlReader r) {
        initHandlers();
        readContent(r);
    }

public ChartTextData() {
        initialize();
    }

    @Override
    public void setDefaults() {
        
    }

    @Override
    public void readContent(XmlReader r) {
        String parentName = r.getLocalName();
        if (r.isEmptyElement())
            return;
        // This is set after r.skip(), which already leaves the reader on the next node. The next
        // pass then tests isEof instead of calling read again, so that node is not passed over.
        boolean skipped = false;
        // node type 15 is an end element, 1 an element
        while (((skipped && !r.isEof()) || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), parentName))) {
            skipped = false;
            if (r.getNodeType() != 1)
                continue;
            switch (formulaNames.indexOf(r.getLocalName())) {
                case 0:
                    data = new DirectionData(r);
                    break;
                case 1:
                    // The text starts from the value the reader reports on the v start tag. Each
                    // following node's value is then appended with concatNonNull until an end
                    // element is reached. An empty v keeps only that first value.
                    text = r.getValue();
                    if (r.isEmptyElement())
                        break;
                    while (r.getNodeType() != 15)
                    {
                        r.read();
                        text = StringUtils.concatNonNull(text, r.getValue());
                    }
                    break;
                default:
                    r.skip();
                    skipped = true;
                    break;
            }
        }
    }

    @Override
    public void initDefaults() {
        
    }

    @Override
    public void initHandlers() {
        

        // apply replaces data with the value it is given; getText only returns a fixed string.
        dataListener = new DirectionData.DirectionSetter() { @Override public void apply(DirectionData x) { data = x; }
        @Override public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_TextDataElementData.SetFInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_FormulaElementData)"; }};
    }
}
