/*
 * Wraps one optional spPr child holding shape properties. The reader constructor installs the
 * spPrCreator callback and then reads the content. It builds a ShapeProperties2 from the reader
 * for each spPr child and skips the others; element attributes are not read. writeContent emits
 * the start tag, the spPr child under the "c" prefix when present, and the end tag.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class UpDownBarData extends ElementBase
{
    // ===== Static Fields =====
    public static final AttributeNames spPrName = new AttributeNames("spPr");

    // ===== Fields =====
    public ShapeProperties2 spPr;

    // ===== Callback Fields =====
    public ShapeProperties2.PropsFactory spPrCreator;

    // ===== Constructors =====
    public UpDownBarData(XmlReader reader)
    {
        super();

        // Initialize element
        this.initHandlers();

        // Read element content
        this.readContent(reader);
    }

    // ===== Public Methods =====
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elemName)
    {
        writer.writeStartElement(prefix, elemName, null);

        ShapeProperties2 spPr = this.spPr;
        // Skipped when null, so an element read without spPr is written back as an empty element.
        if (spPr != null)
            spPr.writeContent("c", writer, "spPr");

        writer.writeEnd(false);
    }

    // ===== Constructors =====
    public UpDownBarData()
    {
        super();

        // Initialize element
        this.initialize();
    }

    // ===== Public Methods =====
    @Override
    public void setDefaults()
    {
    }

    @Override
    public void readContent(XmlReader reader)
    {
        boolean processed;
        boolean skipped = false;
        String elemName = reader.getLocalName();

        // A self-closing element leaves spPr null, so writeContent emits just the bare element.
        if (reader.isEmptyElement())
            return;

        // Process content model elements
        while ((skipped && !reader.isEof()) || reader.read())
        {
            // Check if current node is end of current element (node type 15)
            if (reader.nodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elemName))
                break;

            skipped = false;

            // Only element nodes (node type 1) are matched against child names
            if (reader.nodeType() != 1)
                continue;
            processed = false;
            // The one-entry table returns 0 only for spPr; any other child name hits no case and
            // is skipped.
            switch (UpDownBarData.spPrName.indexOf(reader.getLocalName()))
            {
                case 0:
                {
                    // Built directly from the reader at the child; a repeated spPr replaces the
                    // one stored before.
                    ShapeProperties2 spPr = new ShapeProperties2(reader);
                    this.spPr = spPr;
                    processed = true;
                }
                break;
            }
            // Unknown child elements are skipped
            if (!processed)
            {
                reader.skip();
                skipped = true;
            }
        }
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
        // Callback that creates an empty ShapeProperties2, stores it in spPr and returns it.
        this.spPrCreator = new ShapeProperties2.PropsFactory()
        {
            @Override
            public ShapeProperties2 create()
            {
                UpDownBarData parent = UpDownBarData.this;
                // Guards the single-child rule: once spPr is set, whether by reading or by an
                // earlier call, further calls throw instead of replacing it.
                if (parent.spPr != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");

                return parent.spPr = new ShapeProperties2();
            }

            @Override
            public String getText()
            {
                // Returns a fixed descriptive string identifying this creator.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_UpDownBarElementData.AddSpPrInternal()";
            }
        };
    }

    // ===== Nested Types =====
    public static abstract class UpDownBarDataCreator extends MemberInfoBase
    {
        // ===== Constructors =====
        public UpDownBarDataCreator()
        {
            super();
        }

        // ===== Public Methods =====
        public abstract UpDownBarData create();
    }
}
