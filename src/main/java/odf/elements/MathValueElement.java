/*
 * Carries a single on/off value in its m:val attribute, stored as an index into the
 * OnOffValues2.ON_OFF table, where 0 means no value. Reading converts the attribute text to that
 * index and discards any child elements. Writing maps the index back to its name and omits the
 * attribute when the index is 0.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class MathValueElement extends ElementBase
{

    public static abstract class MathValueParserBase extends MemberInfoBase
    {
        public abstract void applyTo(MathValueElement math);

        /** The form of {@link #applyTo} that some callers use. */
        public final void set(MathValueElement math) { applyTo(math); }
    }

    public static final AttributeNames valueAttrName = new AttributeNames("m:val");
    /**
     * Either 0, for an absent or unrecognized value, or an index returned by
     * OnOffValues2.ON_OFF.indexOf.
     */
    public int value;

    public MathValueElement(XmlReader reader)
    {
        value = 0;
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String localName = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            boolean assigned = false;
            if (!assigned && valueAttrName.indexOf(reader.getName()) == 0)
            {
                String onOffVal = reader.getValue();
                // A value that is not in the table becomes 0 and so is not written back out; the
                // attribute is dropped on a round trip.
                value = OnOffValues2.ON_OFF.containsName(onOffVal) ? OnOffValues2.ON_OFF.indexOf(onOffVal) : 0;
                assigned = true;
            }
            boolean assigned1 = assigned;
            // Tried only when the raw attribute name did not match, using the name given by
            // resolvePrefixedName.
            if (!assigned1 && valueAttrName.indexOf(this.resolvePrefixedName(reader)) == 0)
            {
                String onOffVal = reader.getValue();
                this.value = OnOffValues2.ON_OFF.containsName(onOffVal) ? OnOffValues2.ON_OFF.indexOf(onOffVal) : 0;
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement())
        {
            return;
        }
        // a skipped child leaves the reader on the next node, so no read is needed then
        boolean skipped = false;
        while (((skipped && !reader.isEof()) || reader.read())
            && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName)))
        {
            skipped = false;
            if (reader.getNodeType() != 1)
            {
                continue;
            }
            // The switch has only a default branch, so every child element is skipped with its
            // subtree.
            switch (valueAttrName.indexOf(reader.getLocalName()))
            {
                default :
                    reader.skip();
                    skipped = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        if (this.value != 0)
        {
            // Subtracting baseIndex turns the stored index into a position in the names array; for
            // example, with a base index of 1, a stored 1 selects names[0].
            writer.writeAttribute("m:val", OnOffValues2.ON_OFF.names[this.value - OnOffValues2.ON_OFF.baseIndex]);
        }
        writer.writeEndElement(false);
    }

    public MathValueElement()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        this.value = 0;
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
