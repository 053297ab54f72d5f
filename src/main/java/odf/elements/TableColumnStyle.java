/*
 * Reads and writes an element carrying column width and page break attributes, and keeps every
 * child element as a ThemeElementHandler. Attributes are matched first by their raw name, then by
 * the name from resolvePrefixedName. Widths stay strings, while the optimal-width flag and the two
 * breaks are converted to codes on read and back to names on write. setDefaults sets the unset
 * markers (-1 for the flag, 0 for the breaks) and creates the items list, so it must run before
 * readContent, as the reader constructor ensures.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import app.collections2.ResizableArray;
import xml.namespace.writer.XmlReader;

public class TableColumnStyle extends ElementBase
{
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("style:column-width", "style:rel-column-width", "style:use-optimal-column-width", "fo:break-before", "fo:break-after");

    /**
     * Kept as the raw attribute text and written back unchanged when not null.
     */
    public String columnWidth;

    public String relColumnWidth;

    /**
     * -1 means the attribute was absent and is not written. On write, 1 becomes "true" and any
     * other value becomes "false".
     */
    public byte useOptimalColumnWidth;

    /**
     * Parsed from fo:break-before through PageBreakType; 0 means the attribute is not written.
     */
    public int breakBefore;

    /**
     * Uses BreakType for both parsing and writing, unlike breakBefore; 0 again means the attribute
     * is not written.
     */
    public int breakAfter;

    /**
     * Every child element in document order.
     */
    public ResizableArray<ThemeElementHandler> items;


    public TableColumnStyle(XmlReader reader)
    {
        this.setDefaults();
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {

        String str = reader.getLocalName();

        while (reader.moveToNextAttribute()) {

            if ("xmlns".equals(reader.getPrefix()))
                continue;

            // Set when the raw name matched, so the lookup by resolved name below is skipped for
            // this attribute.
            boolean b = false;

            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {

                case 0:
                    //"style:column-width"
                    this.columnWidth = reader.getValue();

                    b = true;
                    break;

                case 1:
                    //"style:rel-column-width"
                    this.relColumnWidth = reader.getValue();

                    b = true;
                    break;

                case 2:
                    //"style:use-optimal-column-width"
                    this.useOptimalColumnWidth = parseBoolean(reader.getValue());

                    b = true;
                    break;

                case 3:
                    //"fo:break-before"
                    this.breakBefore = PageBreakType.parsePageBreak(reader.getValue());

                    b = true;
                    break;

                case 4:
                    //"fo:break-after"
                    this.breakAfter = BreakType.fromName(reader.getValue());

                    b = true;
                    break;
            }

            if (b)
                continue;

            switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {

                case 0:
                    //"style:column-width"
                    this.columnWidth = reader.getValue();
                    break;

                case 1:
                    //"style:rel-column-width"
                    this.relColumnWidth = reader.getValue();
                    break;

                case 2:
                    //"style:use-optimal-column-width"
                    this.useOptimalColumnWidth = parseBoolean(reader.getValue());
                    break;

                case 3:
                    //"fo:break-before"
                    this.breakBefore = PageBreakType.parsePageBreak(reader.getValue());
                    break;

                case 4:
                    //"fo:break-after"
                    this.breakAfter = BreakType.fromName(reader.getValue());
                    break;
            }
        }

        reader.moveToElement();

        if (reader.isEmptyElement()) {
            return;
        }

        // Each pass reads first, and the loop stops at end of input or at a type-15 node with this
        // element's local name. No skip flag is needed because no child is skipped.
        while (reader.read() && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), str))) {

            if (reader.getNodeType() == 1) {

                ThemeElementHandler themeElementHandler;

                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {

                    // Case 0 falls through, so every child element, whatever its name, becomes a
                    // ThemeElementHandler built from the reader.
                    case 0:

                    default:
                        themeElementHandler = new ThemeElementHandler(reader);

                        this.items.appendItem(themeElementHandler);
                        break;
                }
            }
        }
    }

    @Override
    public void writeContent(String str, OoxmlRelationshipWriter writer, String str2) {

        writer.writeStartElement(str, str2, null);

        if (this.columnWidth != null) {
            writer.writeAttribute("style:column-width", this.columnWidth);
        }

        if (this.relColumnWidth != null) {
            writer.writeAttribute("style:rel-column-width", this.relColumnWidth);
        }

        if (this.useOptimalColumnWidth != -1) {
            writer.writeAttribute("style:use-optimal-column-width", (this.useOptimalColumnWidth == 1) ? "true" : "false");
        }

        // A break parsed as 0 is dropped on write, just as a missing attribute is.
        if (this.breakBefore != 0) {
            writer.writeAttribute("fo:break-before", PageBreakType.toName(this.breakBefore));
        }

        if (this.breakAfter != 0) {
            writer.writeAttribute("fo:break-after", BreakType.toName(this.breakAfter));
        }


        ResizableArray.ListEnumerator<ThemeElementHandler> listEnumerator = this.items.iterator();

        try {
            while (listEnumerator.hasNext()) {
                // Children are written in stored order, with empty strings passed for both name
                // arguments.
                listEnumerator.next().writeContent("", writer, "");
            }
        } finally {

            Callback.class.isInstance(listEnumerator);
        }

        writer.writeEndElement(false);
    }


    @Override
    public void setDefaults() {

        // These markers make writeContent omit each attribute that reading did not set.
        this.useOptimalColumnWidth = -1;
        this.breakBefore = 0;
        this.breakAfter = 0;

        // A fresh list on every call, so calling setDefaults after reading discards stored
        // children.
        this.items = new ResizableArray<ThemeElementHandler>();
    }


    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }

    public TableColumnStyle() {

        this.initialize();
    }
}
