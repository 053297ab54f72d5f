/*
 * Reads and writes a math bar element with an optional barPr child and a required e child held in
 * base, both written with the m prefix. Parsing reads no attributes: it checks for a self-closing
 * element, then walks the children until the matching type-15 event.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Bar element parser (OOXML math).
 *
 * Children: barPr (BarPrParser, 0..1), e (OMathParser, required)
 */
public class MathBar extends ElementBase {
    public static final AttributeNames NAMES = new AttributeNames("barPr", "e");

    // --- Child elements ---
    /** Bar properties (0..1) */
    public BarPrParser barPr;
    /** Element (required) */
    public OMathParser base;
    /**
     * Only supplies a descriptive text; no create method is defined here, and readContent sets
     * barPr directly.
     */
    public BarPrParser.BarPrBase barPrFactory;

    /**
     * Leaves base null when the input has no e child; writeContent dereferences base, so it must
     * be set before writing.
     */
    public MathBar(XmlReader reader) {
        initHandlers();
        readContent(reader);
    }

    public MathBar() {
        initialize();
    }

    @Override
    public void initHandlers() {
        barPrFactory = new BarPrParser.BarPrBase() {
            @Override
            public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BarElementData.SetBarPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BarPrElementData)"; }
        };
    }

    @Override
    public void initDefaults() {
        base = new OMathParser();
    }

    @Override
    public void setDefaults() {}

    @Override
    public void readContent(XmlReader reader) {
        String ns = reader.getLocalName();
        // No moveToContent call precedes this check because the reader was never moved onto
        // attributes.
        if (reader.isEmptyElement()) return;
        outer:
        while (true) {
            // after a skip the reader already stands on the next node
            boolean skipped = false;
            while ((skipped && !reader.isEof() || reader.moveNext())
                    && (reader.getEventType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), ns))) {
                if (reader.getEventType() != 1) continue outer;
                switch (NAMES.indexOf(reader.getLocalName())) {
                    // If barPr or e repeats, the last one read replaces the earlier object.
                    case 0: this.barPr = new BarPrParser(reader); continue outer;
                    case 1: this.base = new OMathParser(reader); continue outer;
                }
                reader.skipElement();
                skipped = true;
            }
            return;
        }
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String ns) {
        writer.writeStart(prefix, ns, null);
        if (barPr != null) barPr.writeContent("m", writer, "barPr");
        base.writeContent("m", writer, "e");
        writer.writeEnd(false);
    }
}
