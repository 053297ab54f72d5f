package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import com.aspose.slides.exceptions.Exception;
import xml.namespace.writer.XmlReader;

/**
 * Upper limit properties (limUppPr) element parser.
 *
 * Children: ctrlPr (0..1)
 */
public class MathLimitUpper extends ElementBase {
    public static final AttributeNames NAMES = new AttributeNames("ctrlPr");

    // --- Child elements ---
    /** Control properties (0..1) */
    public CtrlPropsParser ctrlPr;
    /**
     * Adds the one allowed ctrlPr and throws on a second. readContent assigns the field directly,
     * so a repeated ctrlPr in the input replaces the first.
     */
    public CtrlPropsParser.CtrlPropsFactory ctrlPrFactory;

    /**
     * There are no attributes, so reading starts from the element's content. ctrlPr stays null
     * when the input lacks it.
     */
    public MathLimitUpper(XmlReader reader) {
        initHandlers();
        readContent(reader);
    }

    public MathLimitUpper() {
        initialize();
    }

    @Override
    public void initHandlers() {
        ctrlPrFactory = new CtrlPropsParser.CtrlPropsFactory() {
            @Override
            public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_LimUppPrElementData.AddCtrlPrInternal()"; }
            @Override
            public CtrlPropsParser createCtrlProps() {
                if (ctrlPr != null) throw new Exception("Only one <ctrlPr> element can be added.");
                ctrlPr = new CtrlPropsParser();
                return ctrlPr;
            }
        };
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void setDefaults() {}

    @Override
    public void readContent(XmlReader reader) {
        String ns = reader.getLocalName();
        if (reader.isEmptyElement()) return;
        outer:
        while (true) {
            // after a skip the reader already stands on the next node
            boolean skipped = false;
            // After a skip, moveNext is called only at the end of input. The loop
            // stops at the input's end or at a type-15 event named like this element.
            while ((skipped && !reader.isEof() || reader.moveNext())
                    && (reader.getEventType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), ns))) {
                if (reader.getEventType() != 1) continue outer;
                // Only index 0 is a known child; everything else is skipped whole.
                if (NAMES.indexOf(reader.getLocalName()) == 0) { this.ctrlPr = new CtrlPropsParser(reader); continue outer; }
                reader.skipElement();
                skipped = true;
            }
            return;
        }
    }

    /** Serializes this element to XML. */
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String ns) {
        writer.writeStart(prefix, ns, null);
        // ctrlPr is omitted when null, and the element is then written empty.
        if (ctrlPr != null) ctrlPr.writeContent("m", writer, "ctrlPr");
        writer.writeEnd(false);
    }

    public abstract static class Factory extends MemberInfoBase {}
}
