/*
 * Holds a pair of Ratio values that are read from, and written back as, the child elements sx and
 * sy. The reading constructor walks the element's children once, building a Ratio for each known
 * child and skipping the rest, and stops at the matching end tag. writeContent emits a start tag,
 * then both ratios in the "a" namespace, then an end tag, in that fixed order.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ScaleElement extends ElementBase
{
    /**
     * indexOf maps "sx" to 0 and "sy" to 1, matching the case labels in readContent; although it
     * is named for attributes, it is matched against child element names.
     */
    public static final AttributeNames scaleAttrs = new AttributeNames("sx", "sy");
    public Ratio scaleX;
    public Ratio scaleY;

    /**
     * Both ratios must be non-null here. The reading constructor assigns them only when sx and sy
     * children appear, while initDefaults supplies fresh objects. sx is always written before sy,
     * whatever order they were read in.
     */
    @Override
    public void writeContent(String parentNamespace, OoxmlRelationshipWriter dest, String elementName)
    {
        dest.writeStartElement(parentNamespace, elementName, null);
        scaleX.writeContent("a", dest, "sx");
        scaleY.writeContent("a", dest, "sy");
        dest.writeEndElement(false);
    }

    public ScaleElement(XmlReader source)
    {
        readContent(source);
    }

    public ScaleElement()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
    }

    @Override
    public void readContent(XmlReader source)
    {
        // Captured before the cursor moves, so the loop can recognise the end tag that closes this
        // element.
        String elementName = source.getLocalName();
        // An empty element has no children and no end tag, so reading on would consume the
        // parent's nodes.
        if(source.isEmptyElement())
            return;
        // true after skip(): the reader already stands on the next node
        boolean consumed = false;
        label0:
        do
        {
            // After skip() the reader already sits on the next node, so read() is bypassed unless
            // that left it at end of file; otherwise read() advances, and a false result ends the
            // loop.
            if(consumed && !source.isEof() || source.read())
                switch(source.getNodeType())
                {
                case 1: // '\001'
                    consumed = false;
                    switch(scaleAttrs.indexOf(source.getLocalName()))
                    {
                    case 0: // '\0'
                        // Ratio's constructor reads the child from the current position; a
                        // repeated sx child replaces the earlier value.
                        scaleX = new Ratio(source);
                        break;

                    case 1: // '\001'
                        scaleY = new Ratio(source);
                        break;

                    default:
                        source.skip();
                        consumed = true;
                        break;
                    }
                    break;

                // Only an end tag whose local name equals this element's ends the loop; any other
                // end tag falls through and is passed over.
                case 15: // '\017'
                    consumed = false;
                    if(StringUtils.equalsNullSafe(source.getLocalName(), elementName))
                        break label0;
                    // fall through

                default:
                    consumed = false;
                    break;
                }
            else
                break;
        } while(true);
    }

    @Override
    public void initDefaults()
    {
        // Gives an element built without a reader two fresh ratios, so writeContent has both
        // values to write.
        scaleX = new Ratio();
        scaleY = new Ratio();
    }

    @Override
    public void initHandlers()
    {
    }
}
