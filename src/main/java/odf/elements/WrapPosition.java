/*
 * Reads and writes an element with four enumerated attributes: type, side, anchorx and anchory.
 * Each is kept as an integer index into its own name table. Parsing turns attribute text into an
 * index, using 0 for text the table lacks, and skips any child elements. Writing turns non-zero
 * indexes back into names through the table's baseIndex. Because 0 stands for both absent and
 * unrecognised, such attributes vanish on a round trip.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class WrapPosition extends ElementBase
{
    public WrapPosition(XmlReader reader)
    {
        // setDefaults zeroes all four fields, so attributes missing from the input are later
        // omitted.
        this.setDefaults();
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();

        while (reader.moveToNextAttribute())
        {
            if (!"xmlns".equals(reader.getPrefix()))
            {
                String attributeName = reader.getName();
                int index = WrapPosition.attributeNames.indexOf(attributeName);
                boolean handled = false;

                switch (index)
                {
                    case 0:
                        String typeValue = reader.getValue();
                        // containsName is checked first, so unknown text yields 0 rather than
                        // whatever indexOf returns for a missing name.
                        this.type = TextWrapValues.wrapValues.containsName(typeValue) ? TextWrapValues.wrapValues.indexOf(typeValue) : 0;
                        handled = true;
                        break;

                    case 1:
                        String sideValue = reader.getValue();
                        // Each attribute uses a different table: side uses ClearValues, anchorx
                        // uses MarginPageTextCharTypes and anchory uses PageAreas. The same text
                        // can therefore give different indexes in different attributes.
                        this.side = ClearValues.VALUES.containsName(sideValue) ? ClearValues.VALUES.indexOf(sideValue) : 0;
                        handled = true;
                        break;

                    case 2:
                        String anchorXValue = reader.getValue();
                        this.anchorX = MarginPageTextCharTypes.VALUES.containsName(anchorXValue) ? MarginPageTextCharTypes.VALUES.indexOf(anchorXValue) : 0;
                        handled = true;
                        break;

                    case 3:
                        String anchorYValue = reader.getValue();
                        this.anchorY = PageAreas.PAGE_AREAS.containsName(anchorYValue) ? PageAreas.PAGE_AREAS.indexOf(anchorYValue) : 0;
                        handled = true;
                }

                // Unknown names are retried with the namespace prefix resolved
                if (!handled)
                {
                    attributeName = this.resolvePrefixedName(reader);
                    index = WrapPosition.attributeNames.indexOf(attributeName);

                    switch (index)
                    {
                        case 0:
                            String prefixedTypeValue = reader.getValue();
                            this.type = TextWrapValues.wrapValues.containsName(prefixedTypeValue) ? TextWrapValues.wrapValues.indexOf(prefixedTypeValue) : 0;
                            break;

                        case 1:
                            String prefixedSideValue = reader.getValue();
                            this.side = ClearValues.VALUES.containsName(prefixedSideValue) ? ClearValues.VALUES.indexOf(prefixedSideValue) : 0;
                            break;

                        case 2:
                            String prefixedAnchorXValue = reader.getValue();
                            this.anchorX = MarginPageTextCharTypes.VALUES.containsName(prefixedAnchorXValue) ? MarginPageTextCharTypes.VALUES.indexOf(prefixedAnchorXValue) : 0;
                            break;

                        case 3:
                            String prefixedAnchorYValue = reader.getValue();
                            this.anchorY = PageAreas.PAGE_AREAS.containsName(prefixedAnchorYValue) ? PageAreas.PAGE_AREAS.indexOf(prefixedAnchorYValue) : 0;
                    }
                }
            }
        }

        // Leaves the attribute list, so that the emptiness test and the child loop see the element
        // node.
        reader.moveToElement();

        if (!reader.isEmptyElement())
        {
            boolean skipped = false;

            // After skip() the reader already stands on the next node, so no further read is needed
            do
            {
                // After a skip the reader already stands on the next node. In that case a read is
                // made only at end of file, to end the loop.
                if ((!skipped || reader.isEof()) && !reader.read())
                {
                    break;
                }

                // 15 = end element
                if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
                {
                    break;
                }

                skipped = false;

                // 1 = start element
                if (reader.getNodeType() == 1)
                {
                    AttributeNames names = attributeNames;
                    String childName = reader.getLocalName();
                    int childIndex = names.indexOf(childName);
                    // No child is kept, so every child start element is skipped. The flag is set
                    // to avoid reading past the node that skip left the reader on.
                    reader.skip();
                    skipped = true;
                }
            }
            while (true);
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        if (this.type != 0)
        {
            // The stored index becomes a name by subtracting the table's baseIndex; for example,
            // with baseIndex 1, index 3 reads names[2]. Zero is never looked up, because the check
            // above leaves the attribute out.
            writer.writeAttribute("type", TextWrapValues.wrapValues.names[this.type - TextWrapValues.wrapValues.baseIndex]);
        }

        if (this.side != 0)
        {
            writer.writeAttribute("side", ClearValues.VALUES.names[this.side - ClearValues.VALUES.baseIndex]);
        }

        if (this.anchorX != 0)
        {
            // Written with the same lowercase anchorx and anchory spelling that readContent looks
            // up, so a value read in is written back under the same name.
            writer.writeAttribute("anchorx", MarginPageTextCharTypes.VALUES.names[this.anchorX - MarginPageTextCharTypes.VALUES.baseIndex]);
        }

        if (this.anchorY != 0)
        {
            writer.writeAttribute("anchory", PageAreas.PAGE_AREAS.names[this.anchorY - PageAreas.PAGE_AREAS.baseIndex]);
        }

        writer.writeEndElement(false);
    }

    public WrapPosition()
    {
        this.initialize();
    }

    @Override
    public void setDefaults()
    {
        this.type = 0;
        this.side = 0;
        this.anchorX = 0;
        this.anchorY = 0;
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}

    /**
     * Positions 0 to 3 are the case labels in readContent, and all four are unprefixed attribute
     * names.
     */
    public static final AttributeNames attributeNames = new AttributeNames(new String[] {"type", "side", "anchorx", "anchory"});
    public int type;
    public int side;
    public int anchorX;
    public int anchorY;
}
