/*
 * Reads and writes an element carrying one numeric val attribute, held as a float. The value
 * starts as NaN and stays NaN when val is absent. Reading accepts two spellings of val, a percent
 * form and an integer scaled by 1000, and writing picks between them using the writer's strictMode
 * flag. Every child element is passed to RuntimeCalculations.dispatchAndReset rather than stored.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ScalarValueElement extends ElementBase
{
    public static final AttributeNames attributeNames = 
        new AttributeNames("val");
    
    public float value;
    
    public ScalarValueElement(XmlReader reader) {
        this.value = Float.NaN;
        this.readContent(reader);
    }
    
    @Override
    public void readContent(XmlReader reader) {
        String str = reader.readName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) continue;
            boolean handled = true;
            switch (ScalarValueElement.attributeNames.indexOf(reader.getAttributeLocalName())) {
                case 0: {
                    // When charFromFieldEnd reports '%', the text is decoded by
                    // decodeSubstringField and the result is cast to float.
                    if (Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%') {
                        this.value = (float)Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0);
                        break;
                    }
                    // Otherwise the text is read as an unsigned integer in thousandths, so "50000"
                    // becomes 50.0.
                    this.value = XmlValues.parseUnsignedLong(reader.getValue()) / 1000.0f;
                    break;
                }
                default: {
                    handled = false;
                    break;
                }
            }
            if (handled) continue;
            // An unmatched local name gets a second lookup under the resolved prefixed name.
            String str2 = this.resolvePrefixedName(reader);
            switch (ScalarValueElement.attributeNames.indexOf(str2)) {
                case 0: {
                    if (Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%') {
                        this.value = (float)Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0);
                        break;
                    }
                    this.value = XmlValues.parseUnsignedLong(reader.getValue()) / 1000.0f;
                    break;
                }
                default: {
                    break;
                }
            }
        }
        reader.finishStartTag();
        if (reader.isEmptyElement()) return;
        boolean lastResult = false;
        while ((lastResult && !reader.isElementEnd()) || reader.hasNextNode()) {
            lastResult = false;
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.readName(), str)) break;
            if (reader.getNodeType() != 1) continue;
            // The dispatch consumes the child, so the loop re-checks the current node rather than
            // calling hasNextNode when the reader is not at an element end.
            RuntimeCalculations.dispatchAndReset(reader, ScalarValueElement.attributeNames);
            // the child element has been consumed; the reader already stands on the next node
            lastResult = true;
        }
    }
    
    @Override
    public void writeContent(String str, OoxmlRelationshipWriter ns, String str2) {
        ns.writeStartElement(str, str2, null);
        // Strict output is the formatted float followed by %, while otherwise the value is
        // multiplied back by 1000, so 50.0 is encoded from 50000, mirroring the integer branch of
        // reading.
        ns.writeAttribute("val", ns.strictMode
            ? StringUtils.concatStrings(XmlValues.formatFloat(this.value), "%")
            : Calculations.formatEncodedValue(this.value * 1000.0f, 14));
        ns.writeEndElement(false);
    }
    
    public ScalarValueElement() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.value = Float.NaN;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
}
