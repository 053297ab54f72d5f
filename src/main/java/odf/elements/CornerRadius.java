/*
 * Holds a single radius taken from a "rad" attribute, converted by Calculations.divideEncodedField
 * with a factor of 12700 on input and by RuntimeCalculations.storeProductEncoded with the same
 * factor on output. Attributes are matched by literal name first and then by resolvePrefixedName,
 * while child elements are handed to RuntimeCalculations.dispatchAndReset and not kept. Zero is
 * both the default and the value that makes writeContent leave the attribute out.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CornerRadius extends ElementBase {
    public double radius;
    public static final AttributeNames radAttributeNames;
    
    public CornerRadius(final XmlReader xmlStreamReader) {
        radius = 0.0;
        this.readContent(xmlStreamReader);
    }
    
    @Override
    public void readContent(final XmlReader xmlReader) {
        final String endingElementName = xmlReader.getLocalName();
        // xmlns declarations are passed over; if "rad" appears more than once, the last one wins.
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            boolean attributeProcessed = false;
            if (CornerRadius.radAttributeNames.indexOf(xmlReader.getName()) == 0) {
                this.radius = Calculations.divideEncodedField(xmlReader, 12700.0);
                attributeProcessed = true;
            }
            if (attributeProcessed) {
                continue;
            }
            // Reached only when the literal name did not match, so a "rad" under another prefix is
            // still caught by its resolved name.
            if (CornerRadius.radAttributeNames.indexOf(this.resolvePrefixedName(xmlReader)) != 0) {
                continue;
            }
            this.radius = Calculations.divideEncodedField(xmlReader, 12700.0);
        }
        xmlReader.moveToElement();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // When the previous pass handed a child off, the reader already sits on the next node, so
        // read() is left out and only isEof is checked; the loop ends at a type-15 node carrying
        // this element's own local name.
        while ((skipped && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), endingElementName))) {
            if (xmlReader.getNodeType() != 1) {
                skipped = false;
                continue;
            }
            RuntimeCalculations.dispatchAndReset(xmlReader, CornerRadius.radAttributeNames);
            skipped = true;
        }
    }
    
    @Override
    public void writeContent(final String s, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String s2) {
        ooxmlRelationshipWriter.writeStartElement(s, s2, (String)null);
        if (this.radius != 0.0) {
            RuntimeCalculations.storeProductEncoded(radius, 12700.0, 14, ooxmlRelationshipWriter, "rad");
        }
        ooxmlRelationshipWriter.writeEndElement(false);
    }
    
    public CornerRadius() {
        this.initialize();
    }
    
    @Override
    public void initHandlers() {
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void setDefaults() {
        this.radius = 0.0;
    }
    
    static {
        radAttributeNames = new AttributeNames("rad");
    }
}
