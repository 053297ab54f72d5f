/*
 * Reads an autoFilter-style element from an XmlReader into a ref string, a list of filter columns,
 * an optional sort state and an optional extension list, and writes them back out. The constructor
 * calls setDefaults before readContent, so the filters list exists before any child is appended to
 * it. readContent walks the attributes first, then the child elements up to the matching end tag.
 * writeContent emits the ref attribute, then the children in a fixed order. Each child object
 * reads itself from the same reader and writes itself under the "ssml" prefix.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class AutoFilter extends ElementBase
{
    /**
     * Positions in this table drive both switches below: 0 to 2 are child element names and 3 is
     * the ref attribute.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames(
        "filterColumn", "sortState", "extLst", "ref");

    public String ref;
    /**
     * Never null after setDefaults; each filterColumn child appends one entry, so document order
     * is kept.
     */
    public ResizableArray<FilterColumn> filters;
    /**
     * Null unless a sortState child was read; a second sortState child replaces the first.
     */
    public SortState sortState;
    public ExtensionListElement extList;



    public AutoFilter(XmlReader reader)
    {
        // Must run before readContent, which appends to the list created here.
        setDefaults();
        readContent(reader);
    }



    @Override
    public void readContent(XmlReader reader)
    {
        // Captured before the attribute walk moves the reader, so the child loop can recognise
        // this element's own end tag.
        String elementName = reader.getLocalName();

        while (reader.moveToNextAttribute())
        {
            // Namespace declarations carry no data for this element and are passed over.
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            boolean read = false;

            switch (ATTRIBUTES.indexOf(reader.getAttributeLocalName()))
            {
                case 3:
                    read = true;
                    this.ref = reader.readValue();
                    break;
            }

            // Fall back to the prefixed attribute name
            if (!read)
            {
                // Reached only when the local name matched nothing; the same table is then tried
                // with the name resolvePrefixedName returns.
                String name = resolvePrefixedName(reader);

                switch (ATTRIBUTES.indexOf(name))
                {
                    case 3:
                        this.ref = reader.readValue();
                        break;
                }
            }
        }

        // Returns the reader from the last attribute to the element node, where isEmptyElement is
        // meaningful.
        reader.moveToElement();

        if (reader.isEmptyElement())
            return;

        // Read child nodes up to this element's end tag (node type 15); node type 1 is an element
        SkipElement:
        {
            boolean skip = false;

            // After skipElement the reader already sits on the next node, so while skip is set the
            // loop tests that node without calling read again; at end of input it falls back to
            // read.
            while ((skip && !reader.isEof()) || reader.read())
            {
                if (reader.getNodeType() == 15 &&
                    StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
                {
                    break SkipElement;
                }
                else if (reader.getNodeType() != 1)
                {
                    skip = false;
                    continue;
                }

                switch (ATTRIBUTES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        skip = false;
                        // Each child constructor consumes its own subtree, so skip is cleared and
                        // the next pass calls read.
                        this.filters.appendItem(new FilterColumn(reader));
                        break;

                    case 1:
                        skip = false;
                        this.sortState = new SortState(reader);
                        break;

                    case 2:
                        skip = false;
                        this.extList = new ExtensionListElement(reader);
                        break;

                    default:
                        skip = true;
                        reader.skipElement();
                        break;
                }
            }
        }
    }



    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tagName)
    {
        // The children below are always written with the "ssml" prefix, whatever prefix this
        // element itself is given.
        writer.writeStartElement(prefix, tagName, null);

        if (this.ref != null)
            writer.writeAttribute("ref", this.ref);

        ResizableArray.ListEnumerator<FilterColumn> columns = this.filters.iterator();
        while (columns.hasNext())
            columns.next().writeContent("ssml", writer, "filterColumn");

        if (this.sortState != null)
            this.sortState.writeContent("ssml", writer, "sortState");

        if (this.extList != null)
            this.extList.writeContent("ssml", writer, "extLst");

        writer.endElement(false);
    }



    @Override
    public void setDefaults()
    {
        this.filters = new ResizableArray<FilterColumn>();
    }



    @Override
    public void initDefaults()
    {
    }



    @Override
    public void initHandlers()
    {
    }



    public abstract static class AutoFilterBase extends MemberInfoBase
    {
        /**
         * Subclasses decide what applying means to the given AutoFilter; set simply forwards to
         * this.
         */
        public abstract void apply(AutoFilter target);

        /** The form of {@link #apply} that some callers use. */
        public final void set(AutoFilter target) { apply(target); }
    }
}
