/*
 * Holds a hue angle and an amount percentage read from the "hue" and "amt" attributes; reading
 * scales them and writing reverses the scaling. The reader constructor zeroes both first through
 * setDefaults, and writeContent omits any value still at zero, so attributes absent on input stay
 * absent on output. Child elements are passed to RuntimeCalculations.dispatchAndReset and are not
 * kept.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class HueSaturation extends ElementBase {
    public static final AttributeNames ATTRIBUTES;
    /**
     * Stored as the attribute value divided by 60000; a parsed 5400000 becomes 90.
     */
    public float hue;
    /**
     * A percent-style number: a '%' form is decoded directly, and any other form is read as
     * thousandths and divided by 1000.
     */
    public float amount;
    
    static {
        ATTRIBUTES = new AttributeNames("hue", "amt");
    }
    
    public HueSaturation(final XmlReader r) {
        this.setDefaults();
        this.readContent(r);
    }
    
    @Override
    public void readContent(final XmlReader r) {
        // The qualified name is kept, so the child loop below ends on an end tag with the same
        // qualified name.
        final String name = r.getName();
        while (r.moveToNextAttribute()) {
            if ("xmlns".equals(r.getAttributeName())) {
                continue;
            }
            int handled = 0;
            // Looks up the local name first; if neither case matches, the same lookup is repeated
            // with resolvePrefixedName.
            switch (HueSaturation.ATTRIBUTES.indexOf(r.getAttributeLocalName())) {
                case 0: {
                    this.hue = XmlValues.parseFloatValue(r.getValue()) / 60000.0f;
                    handled = 1;
                    break;
                }
                case 1: {
                    // The '%' check on charFromFieldEnd picks the format: with it,
                    // decodeSubstringField supplies the number; without it, parseThousandths is
                    // divided by 1000.
                    this.amount = ((Calculations.charFromFieldEnd(r, 1, r.getValue()) == '%') ? ((float)Calculations.decodeSubstringField(r, 1, r.getValue(), 0)) : (XmlValues.parseThousandths(r.getValue()) / 1000.0f));
                    handled = 1;
                    break;
                }
            }
            if (handled != 0) {
                continue;
            }
            switch (HueSaturation.ATTRIBUTES.indexOf(this.resolvePrefixedName(r))) {
                case 0: {
                    this.hue = XmlValues.parseFloatValue(r.getValue()) / 60000.0f;
                    break;
                }
                case 1: {
                    this.amount = ((Calculations.charFromFieldEnd(r, 1, r.getValue()) == '%') ? ((float)Calculations.decodeSubstringField(r, 1, r.getValue(), 0)) : (XmlValues.parseThousandths(r.getValue()) / 1000.0f));
                    break;
                }
            }
        }
        r.moveToContent();
        if (r.isEmptyElement()) {
            return;
        }
        // Walk child nodes up to this element's end tag, skipping child elements.
        outer:
        while (true) {
            // After each child is dispatched, skipped keeps the loop from reading again, unless
            // the reader is at an element end.
            for (int skipped = 0; (skipped != 0 && !r.isAtElementEnd() || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getName(), name)); skipped = 1) {
                if (r.getNodeType() != 1) {
                    continue outer;
                }
                RuntimeCalculations.dispatchAndReset(r, HueSaturation.ATTRIBUTES);
            }
            return;
        }
    }
    
    @Override
    public void writeContent(final String nsName, final OoxmlRelationshipWriter wr, final String ln) {
        wr.writeStartElement(nsName, ln, null);
        if (this.hue != 0.0f) {
            // Reverses the read scaling: a hue of 90 is passed on as 5400000.
            RuntimeCalculations.storeEncodedValue(this.hue * 60000.0f, 14, wr, "hue");
        }
        final float num = this.amount;
        if (num != 0.0f) {
            // Strict mode writes formatFloat of the amount followed by '%'. Otherwise the amount
            // times 1000 goes through formatEncodedValue, so 50 becomes 50000.
            wr.writeAttribute("amt", wr.strictMode ? StringUtils.concatStrings(XmlValues.formatFloat(num), "%") : Calculations.formatEncodedValue(num * 1000.0f, 14));
        }
        wr.writeEndElement(false);
    }
    
    public HueSaturation() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.hue = 0.0f;
        this.amount = 0.0f;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
}
