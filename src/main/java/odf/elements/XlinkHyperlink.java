/*
 * Reads and writes a link element with five attributes: xlink:href, xlink:type, xlink:show,
 * text:section-name and text:filter-name. The reader constructor applies defaults (type set to the
 * "simple" mode number, show 0) before readContent, which overwrites only the attributes present.
 * It converts type through SimpleModeValues and show through EmbedTypes and keeps the rest as
 * strings. writeContent leaves out each attribute that still holds its default or null, so
 * defaults are not written back out. Child elements are skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class XlinkHyperlink extends ElementBase
{
    // ===== Static Fields =====
    public static final int simpleType = SimpleModeValues.parseMode("simple");

    /**
     * Indexes 0 to 4 here select the field that each case in readContent assigns; the entries
     * carry their prefixes.
     */
    public static final AttributeNames linkAttrNames = new AttributeNames("xlink:href", "xlink:type", "xlink:show", "text:section-name", "text:filter-name");

    // ===== Fields =====
    public String href;

    /**
     * Mode number from SimpleModeValues; it defaults to simpleType, which writeContent treats as
     * nothing to write.
     */
    public int type;

    /**
     * Number from EmbedTypes.parseEmbedType; 0 is the default and is not written.
     */
    public int show;

    public String sectionName;

    public String filterName;

    // ===== Constructors =====
    public XlinkHyperlink(XmlReader reader)
    {
        super();

        // Initialize element
        this.setDefaults();

        // Read element content
        this.readContent(reader);
    }

    // ===== Public Methods =====
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elemName)
    {
        writer.writeStartElement(prefix, elemName, null);

        String href = this.href;
        if (href != null)
            writer.writeAttribute("xlink:href", href);

        int type = this.type;
        // Example: a link read with xlink:type="simple" stores simpleType and is written back
        // without the attribute; any other mode is written through formatMode.
        if (type != XlinkHyperlink.simpleType)
            writer.writeAttribute("xlink:type", SimpleModeValues.formatMode(type));

        int show = this.show;
        if (show != 0)
            writer.writeAttribute("xlink:show", EmbedTypes.formatEmbedType(show));

        String sectionName = this.sectionName;
        if (sectionName != null)
            writer.writeAttribute("text:section-name", sectionName);

        String filterName = this.filterName;
        if (filterName != null)
            writer.writeAttribute("text:filter-name", filterName);

        writer.writeEnd(false);
    }

    // ===== Constructors =====
    public XlinkHyperlink()
    {
        super();

        // Initialize element
        this.initialize();
    }

    // ===== Public Methods =====
    @Override
    public void setDefaults()
    {
        // The same defaults the reader constructor applies before reading, so a fresh instance
        // writes only the attributes set afterwards.
        this.type = XlinkHyperlink.simpleType;
        this.show = 0;
    }

    @Override
    public void readContent(XmlReader reader)
    {
        boolean processed;
        // Tells the loop that a skip has already advanced the reader, so the next node is tested
        // without calling read(), unless input has ended.
        boolean skipped = false;
        String elemName = reader.getLocalName();

        // Process element attributes
        while (reader.moveNextAttribute())
        {
            String attrNs = reader.getAttributeName();
            if ("xmlns".equals(attrNs))
                continue;
            processed = false;

            // Try to process attribute by local name
            switch (XlinkHyperlink.linkAttrNames.indexOf(reader.getAttributeLocalName()))
            {
                case 0:
                {
                    this.href = reader.getValue();
                    processed = true;
                }
                break;
                case 1:
                {
                    // parseMode converts the text to the mode number that is compared with
                    // simpleType on output.
                    this.type = SimpleModeValues.parseMode(reader.getValue());
                    processed = true;
                }
                break;
                case 2:
                {
                    // Stored as EmbedTypes gives it; writeContent turns it back with
                    // formatEmbedType.
                    this.show = EmbedTypes.parseEmbedType(reader.getValue());
                    processed = true;
                }
                break;
                case 3:
                {
                    this.sectionName = reader.getValue();
                    processed = true;
                }
                break;
                case 4:
                {
                    this.filterName = reader.getValue();
                    processed = true;
                }
                break;
            }
            if (processed)
                continue;

            // Try to process attribute by qualified name
            switch (XlinkHyperlink.linkAttrNames.indexOf(this.resolvePrefixedName(reader)))
            {
                // Runs only after the local-name switch found no match; the prefix-resolved name
                // is tried against the same table, where prefixed entries such as xlink:href can
                // match.
                case 0:
                {
                    this.href = reader.getValue();
                }
                break;
                case 1:
                {
                    this.type = SimpleModeValues.parseMode(reader.getValue());
                }
                break;
                case 2:
                {
                    this.show = EmbedTypes.parseEmbedType(reader.getValue());
                }
                break;
                case 3:
                {
                    this.sectionName = reader.getValue();
                }
                break;
                case 4:
                {
                    this.filterName = reader.getValue();
                }
                break;
            }
        }

        // Move next from attributes collection
        reader.moveToElementContent();

        // With a self-closing element only the attribute values above apply.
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
            // No case exists here, so every child element and its subtree is skipped.
            switch (XlinkHyperlink.linkAttrNames.indexOf(reader.getLocalName()))
            {
            }
            // Child elements are skipped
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
    }
}
