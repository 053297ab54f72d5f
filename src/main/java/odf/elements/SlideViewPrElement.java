/*
 * Holds a cSldViewPr child as ViewProperties2 and an optional extLst child. It reads both from the
 * element's children and writes them back in that order under the p prefix. The reader constructor
 * only parses, and initDefaults supplies an empty ViewProperties2.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SlideViewPrElement extends ElementBase
{
    public ViewProperties2 viewProps;
    public ExtensionList4 extList;
    public static final AttributeNames KNOWN_NAMES = new AttributeNames("cSldViewPr", "extLst");

    public SlideViewPrElement(XmlReader reader)
    {
        // No defaults are set first, so each field stays null unless a matching child is present.
        readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // cSldViewPr is emitted before extLst, whatever the input order was.
        viewProps.writeContent("p", writer, "cSldViewPr");

        if (extList != null)
        {
            extList.writeContent("p", writer, "extLst");
        }

        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults()
    {
    }

    @Override
    public void readContent(XmlReader reader)
    {
        // Saved so the loop can recognize this element's own closing node.
        String elementName = reader.getLocalName();

        // An empty element has no children and no closing node, so reading on would consume the
        // next sibling.
        if (reader.isEmptyElement())
        {
            return;
        }

        // true once skip() has already moved the reader to the next node
        boolean endElement = false;
        // The loop ends on the type-15 node named like this element, where the caller resumes
        // reading.
        while ((endElement && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName)))
        {

            if (reader.getNodeType() != 1)
            {
                endElement = false;
                continue;
            }

            // Index 0 is cSldViewPr and index 1 is extLst; a repeated child replaces the earlier
            // one, and unknown children are skipped whole.
            switch (KNOWN_NAMES.indexOf(reader.getLocalName()))
            {
            case 0:
                viewProps = new ViewProperties2(reader);
                endElement = false;
                break;
            case 1:
                extList = new ExtensionList4(reader);
                endElement = false;
                break;
            default:
                endElement = true;
                reader.skip();
                break;
            }
        }
    }

    @Override
    public void initHandlers()
    {
    }

    @Override
    public void initDefaults()
    {
        viewProps = new ViewProperties2();
    }

    public static abstract class SlideViewPrBase extends MemberInfoBase
    {
    }

    public SlideViewPrElement()
    {
        initialize();
    }
}
