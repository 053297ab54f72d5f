/*
 * Reads a data label range element made of a formula-text child "f", a range cache and an
 * extension list, and writes them back in that fixed order. Reading walks the child elements until
 * the element's own end tag, creating a NumericCache or ExtensionList from the reader for the
 * matching children and skipping unknown ones. The "f" text and the cache are written under the
 * c15 prefix, the extension list under c.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DataLabelRange extends ElementBase
{
    public static final AttributeNames RANGE_CHILD_NAMES = new AttributeNames("f", "dlblRangeCache", "extLst");

    public String rangeText;
    public NumericCache rangeCache;
    public ExtensionList extensionList;

    /**
     * No defaults or handlers are set, so any child missing from the input leaves its field null.
     */
    public DataLabelRange(XmlReader reader)
    {
        readContent(reader);
    }
    
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
    	writer.writeStartElement(prefix, name, null);
        writeStringElement("c15", writer, "f", rangeText, false);
        if (rangeCache != null)
            rangeCache.writeContent("c15", writer, "dlblRangeCache");
        if (extensionList != null)
            extensionList.writeContent("c", writer, "extLst");
        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults()
    {
    }
    
    @Override
    public void readContent(XmlReader reader)
    {
        String endTagName = reader.getLocalName();
        // A self-closing element has no children, and all three fields remain null.
        if (reader.isEmptyElement()) return;
        readLoop:
        while (true)
        {
            boolean lastReadSucceeded = false;
            // The flag is true only right after skip, which already advances the reader; a restart
            // through the outer loop clears it so the next node is fetched with read.
            while (lastReadSucceeded && !reader.isEOF() || reader.read())
            {
                if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), endTagName))
                    return;

                if (reader.getNodeType() != 1)
                    continue readLoop;
                int index = RANGE_CHILD_NAMES.indexOf(reader.getLocalName());
                switch (index)
                {
                    case 0:
                        // The first text segment is read here; if the "f" element was self-closing
                        // there is nothing more to collect.
                        rangeText = reader.readString();
                        if (reader.isEmptyElement())
                            continue readLoop;

                        // Collect the remaining text up to the end tag.
                        while (reader.getNodeType() != 15)
                        {
                        	reader.read();
                            // Segments are joined in order, so text nodes "ab" and "cd" give
                            // "abcd".
                            rangeText = StringUtils.concatNonNull(rangeText, reader.readString());
                        }
                        continue readLoop;
                    case 1:
                        // The child reader takes over at the start tag of the cache element; the
                        // outer loop then resumes with a fresh read.
                        rangeCache = new NumericCache(reader);
                        continue readLoop;
                    case 2:
                        extensionList = new ExtensionList(reader);
                        continue readLoop;
                    default:
                    	// Unknown children, including any repeats of names not in the table, are
                    	// skipped whole.
                    	reader.skip();
                        lastReadSucceeded = true;
                        continue;
                }
            }
            return;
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
