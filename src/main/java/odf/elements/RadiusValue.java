/*
 * Holds a radius and a grow flag taken from the "rad" and "grow" attributes and writes them back.
 * On reading, rad goes through divideEncodedField with divisor 12700, and on writing the same
 * factor goes to storeProductEncoded. Child elements are handed to
 * RuntimeCalculations.dispatchAndReset. The defaults of 0 and true are left out when writing.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class RadiusValue extends ElementBase {
    public double radius;
    public boolean grow;
    public static final AttributeNames radGrowNames = new AttributeNames("rad", "grow");

    public RadiusValue(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    public RadiusValue() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // These are the values writeContent omits.
        this.radius = 0.0D;
        this.grow = true;
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}

    @Override
    public void readContent(XmlReader reader) {
        String startName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // An attribute is matched first by its name as written and then by the name from
            // resolvePrefixedName; other attributes are ignored.
            switch (radGrowNames.indexOf(reader.getName())) {
                case 0:
                    // The same divisor 12700 is the factor writeContent passes to
                    // storeProductEncoded, so both sides have to change together.
                    this.radius = Calculations.divideEncodedField(reader, 12700.0D);
                    continue;
                case 1:
                    this.grow = XmlValues.toBoolean(reader.getValue());
                    continue;
            }
            switch (radGrowNames.indexOf(resolvePrefixedName(reader))) {
                case 0:
                    this.radius = Calculations.divideEncodedField(reader, 12700.0D);
                    continue;
                case 1:
                    this.grow = XmlValues.toBoolean(reader.getValue());
                    continue;
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement())
            return;
        // the child element is consumed by the helper, so the reader already stands on the next node
        boolean done = false;
        while ((done && !reader.isEof()) || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startName))
                break;
            done = false;
            if (reader.getNodeType() != 1)
                continue;
            // Every child element goes to this helper, and done then tells the loop condition to
            // inspect the reader's current node instead of reading again.
            RuntimeCalculations.dispatchAndReset(reader, radGrowNames);
            done = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // A radius of exactly 0 is not written, so rad="0" and a missing rad serialize the same
        // way.
        if (this.radius != 0.0D)
            RuntimeCalculations.storeProductEncoded(this.radius, 12700.0D, 14, writer, "rad");
        // grow is written only when false, so the value written here is always "0".
        if (!this.grow)
            writer.writeAttribute("grow", this.grow ? "1" : "0");
        writer.writeEndElement(false);
    }

    public abstract static class ElementHolder extends MemberInfoBase {}
}
