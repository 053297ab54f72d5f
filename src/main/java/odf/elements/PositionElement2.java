/*
 * Holds an x and a y offset, scaled by 12700 between the stored double and the attribute text.
 * readContent divides each matched attribute by that factor through
 * Calculations.divideEncodedField and hands every child element to
 * RuntimeCalculations.dispatchAndReset. writeContent multiplies back, writing x through
 * storeProductEncoded and y by rounding inline. The element and its closing node are matched by
 * local name.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PositionElement2 extends ElementBase
{
    public static final AttributeNames ATTRIBUTE_NAMES = 
            (new AttributeNames(new String[]{"x", "y" }));

    /**
     * setDefaults sets both offsets to NaN, so an attribute missing from the input leaves NaN
     * rather than 0.
     */
    public double xOffset;
    public double yOffset;

    /**
     * Subclasses supply create() to build instances; nothing in this class calls it.
     */
    public static abstract class Factory extends MemberInfoBase
    {
        public abstract PositionElement2 create();
    }

    public PositionElement2(XmlReader reader)
    {
        setDefaults();
        readContent(reader);
    }

    public PositionElement2()
    {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String name = reader.getLocalName();

        while (reader.moveNextAttribute())
        {
            boolean handled = false;

            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            switch (ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName()))
            {
            case 0:
                this.xOffset = Calculations.divideEncodedField(reader, 12700.0d);
                handled = true;
                break;
            case 1:
                this.yOffset = Calculations.divideEncodedField(reader, 12700.0d);
                handled = true;
                break;
            }

            // An attribute matched by local name is finished; otherwise the name from
            // resolvePrefixedName is tried against the same x and y entries.
            if (handled)
                continue;

            switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader)))
            {
            case 0:
                this.xOffset = Calculations.divideEncodedField(reader, 12700.0d);
                break;
            case 1:
                this.yOffset = Calculations.divideEncodedField(reader, 12700.0d);
                break;
            }
        }

        reader.moveToContent();

        if (reader.isEmptyElement())
            return;

        // after a dispatched child the reader already stands on the next node
        boolean skipFlag = false;

        while ((skipFlag && !reader.isContentEnd()) || (reader.hasNext()))
        {
            if (reader.getNodeType() == 15
                    && StringUtils.equalsNullSafe(reader.getLocalName(), name))
                return;
            if (reader.getNodeType() != 1)
            {
                skipFlag = false;
                continue;
            }

            RuntimeCalculations.dispatchAndReset(reader, ATTRIBUTE_NAMES);
            skipFlag = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer,
            String localName)
    {
        String prefix2 = writer.lookupPrefix("http://schemas.openxmlformats.org"
            + "/drawingml/2006/main");
        // When the namespace is bound to the prefix a, no URI is passed; under any other prefix,
        // or none, the URI is given explicitly.
        String namespace = ("a".equals(prefix2)) ? null :
                "http://schemas.openxmlformats.org/drawingml/2006/main";

        writer.writeStartElement(prefix, localName, namespace);

        RuntimeCalculations.storeProductEncoded(this.xOffset, 12700.0d, (byte)14,
                writer, "x");

        // y is scaled and rounded half to even before the int64 conversion: 1.5 gives 1.5 * 12700
        // = 19050.0, written as 19050.
        writer.writeAttribute("y",
                XmlValues.formatNumber(ObjectConverter.toInt64(
                        ValueConverter.roundHalfToEven(
                                this.yOffset * 12700.0d), (byte)14)));

        writer.endElement(false);
    }

    @Override
    public void setDefaults()
    {
        this.xOffset = Double.NaN;
        this.yOffset = Double.NaN;
    }

    @Override
    public void initDefaults() { }

    @Override
    public void initHandlers() { }
}
