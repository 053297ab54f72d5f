/*
 * Reads and writes a square text-wrap element: a wrapText attribute, four distance attributes and
 * an optional effectExtent child parsed as an InsetRect. Distances are held as longs, with
 * 4294967295 as the unset marker. setDefaults places the marker before parsing, and writeContent
 * omits any distance still equal to it. wrapText is always written, and other children are
 * skipped.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class WrapSquare extends ElementBase
{
    public WrapSquare(XmlReader reader)
    {
        // The unset markers must be in place before parsing, so distances absent from the input
        // stay unwritten.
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
                // Index 0 is the effectExtent child name and has no attribute case. Such a name
                // falls to the retry and then stays unhandled.
                int index = WrapSquare.attributeNames.indexOf(attributeName);
                boolean handled = false;

                switch (index)
                {
                    case 1:
                        this.wrapText = WrapTextValues.indexOf(reader.getValue());
                        handled = true;
                        break;

                    case 2:
                        // The mask keeps only the low 32 bits in a non-negative long. If the
                        // parser returns a negative int such as -1, the mask turns it into its
                        // unsigned value 4294967295, while a plain value such as 12700 passes
                        // through unchanged.
                        this.distT = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
                        handled = true;
                        break;

                    case 3:
                        this.distB = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
                        handled = true;
                        break;

                    case 4:
                        this.distL = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
                        handled = true;
                        break;

                    case 5:
                        this.distR = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
                        handled = true;
                }

                // Unknown names are retried with the namespace prefix resolved
                if (!handled)
                {
                    attributeName = this.resolvePrefixedName(reader);
                    index = WrapSquare.attributeNames.indexOf(attributeName);

                    switch (index)
                    {
                        case 1:
                            this.wrapText = WrapTextValues.indexOf(reader.getValue());
                            break;

                        case 2:
                            this.distT = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
                            break;

                        case 3:
                            this.distB = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
                            break;

                        case 4:
                            this.distL = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
                            break;

                        case 5:
                            this.distR = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
                    }
                }
            }
        }

        reader.moveToElement();

        if (!reader.isEmptyElement())
        {
            boolean skipped = false;

            // After skip() the reader already stands on the next node, so no further read is needed
            do
            {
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

                    if (childIndex == 0)
                    {
                        // The InsetRect constructor consumes the whole child, so the next pass
                        // reads on after it. A second effectExtent would replace the first.
                        this.effectExtent = new InsetRect(reader);
                    }
                    else
                    {
                        // Other children are skipped, and the flag avoids an extra read past the
                        // node that skip moved to.
                        reader.skip();
                        skipped = true;
                    }
                }
            }
            while (true);
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // Written on every call, even when wrapText is still the default 0.
        writer.writeAttribute("wrapText", WrapTextValues.nameOf(this.wrapText));

        // A distance equal to the marker is omitted, which also drops an input that explicitly
        // gave 4294967295. A distL read as 0, for example, differs from the marker and is written
        // as 0.
        if ((this.distT & 4294967295L) != 4294967295L)
        {
            writer.writeAttribute("distT", XmlValues.formatUnsignedInt(this.distT));
        }

        if ((this.distB & 4294967295L) != 4294967295L)
        {
            writer.writeAttribute("distB", XmlValues.formatUnsignedInt(this.distB));
        }

        if ((this.distL & 4294967295L) != 4294967295L)
        {
            writer.writeAttribute("distL", XmlValues.formatUnsignedInt(this.distL));
        }

        if ((this.distR & 4294967295L) != 4294967295L)
        {
            writer.writeAttribute("distR", XmlValues.formatUnsignedInt(this.distR));
        }

        if (this.effectExtent != null)
        {
            // The child goes out with the wp prefix, after all attributes.
            this.effectExtent.writeContent("wp", writer, "effectExtent");
        }

        writer.writeEndElement(false);
    }

    public WrapSquare()
    {
        this.initialize();
    }

    @Override
    public void setDefaults()
    {
        this.wrapText = 0;
        // 4294967295 is the largest unsigned 32-bit value. Here it serves only as the not-set
        // marker tested in writeContent.
        this.distT = 4294967295L;
        this.distB = 4294967295L;
        this.distL = 4294967295L;
        this.distR = 4294967295L;
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}

    /**
     * Positions are the case labels: 0 is the child element, and 1 to 5 are the attributes.
     */
    public static final AttributeNames attributeNames = new AttributeNames(new String[] {"effectExtent", "wrapText", "distT", "distB", "distL", "distR"});
    public int wrapText;
    public long distT;
    public long distB;
    public long distL;
    public long distR;
    public InsetRect effectExtent;
}
