/*
 * Holds two autofit percentages, font scale and line-spacing reduction, read from attributes of
 * the same names. Both follow one parse rule: a '%' form is decoded directly, and any other form
 * is thousandths divided by 1000. setDefaults sets fontScale to 100 and lnSpcReduction to 0, the
 * reader constructor applies it before reading, and writeContent leaves out any attribute still
 * equal to its default. Child elements go to RuntimeCalculations.dispatchAndReset and are not
 * stored.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class NormAutofit extends ElementBase {
    public static final AttributeNames ATTRIBUTES;
    /**
     * Defaults to 100; writeContent emits it only when it differs from 100.
     */
    public float fontScale;
    /**
     * Defaults to 0 and is written only when non-zero.
     */
    public float lnSpcReduction;
    
    static {
        ATTRIBUTES = new AttributeNames("fontScale", "lnSpcReduction");
    }
    
    public NormAutofit(final XmlReader r) {
        // Must run before readContent. Without it, a fontScale the input omits would stay at the
        // float default 0 rather than 100.
        this.setDefaults();
        this.readContent(r);
    }
    
    @Override
    public void readContent(final XmlReader r) {
        // The qualified name is recorded so the child loop stops at the end tag with the same
        // qualified name.
        final String name = r.getName();
        while (r.moveToNextAttribute()) {
            if ("xmlns".equals(r.getAttributeName())) {
                continue;
            }
            int handled = 0;
            // The first pass matches by local name and sets handled. The second switch runs only
            // when that pass failed, and it uses resolvePrefixedName.
            switch (NormAutofit.ATTRIBUTES.indexOf(r.getAttributeLocalName())) {
                case 0: {
                    // charFromFieldEnd picks the format: with '%', decodeSubstringField gives the
                    // number; otherwise parseThousandths is divided by 1000.
                    this.fontScale = ((Calculations.charFromFieldEnd(r, 1, r.getValue()) == '%') ? ((float)Calculations.decodeSubstringField(r, 1, r.getValue(), 0)) : (XmlValues.parseThousandths(r.getValue()) / 1000.0f));
                    handled = 1;
                    break;
                }
                case 1: {
                    this.lnSpcReduction = ((Calculations.charFromFieldEnd(r, 1, r.getValue()) == '%') ? ((float)Calculations.decodeSubstringField(r, 1, r.getValue(), 0)) : (XmlValues.parseThousandths(r.getValue()) / 1000.0f));
                    handled = 1;
                    break;
                }
            }
            if (handled != 0) {
                continue;
            }
            switch (NormAutofit.ATTRIBUTES.indexOf(this.resolvePrefixedName(r))) {
                case 0: {
                    this.fontScale = ((Calculations.charFromFieldEnd(r, 1, r.getValue()) == '%') ? ((float)Calculations.decodeSubstringField(r, 1, r.getValue(), 0)) : (XmlValues.parseThousandths(r.getValue()) / 1000.0f));
                    break;
                }
                case 1: {
                    this.lnSpcReduction = ((Calculations.charFromFieldEnd(r, 1, r.getValue()) == '%') ? ((float)Calculations.decodeSubstringField(r, 1, r.getValue(), 0)) : (XmlValues.parseThousandths(r.getValue()) / 1000.0f));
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
            // skipped is set after each dispatched child, so the loop does not read past the node
            // that dispatch left it on, unless that node is an element end.
            for (int skipped = 0; (skipped != 0 && !r.isAtElementEnd() || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getName(), name)); skipped = 1) {
                if (r.getNodeType() != 1) {
                    continue outer;
                }
                RuntimeCalculations.dispatchAndReset(r, NormAutofit.ATTRIBUTES);
            }
            return;
        }
    }
    
    @Override
    public void writeContent(final String nsName, final OoxmlRelationshipWriter wr, final String ln) {
        wr.writeStartElement(nsName, ln, null);
        final float num = this.fontScale;
        // Strict mode writes the float followed by '%'. Otherwise the value times 1000 is
        // formatted by formatEncodedValue, so 62.5 becomes 62500.
        if (num != 100.0f) {
            wr.writeAttribute("fontScale", wr.strictMode ? StringUtils.concatStrings(XmlValues.formatFloat(num), "%") : Calculations.formatEncodedValue(num * 1000.0f, 14));
        }
        final float num2 = this.lnSpcReduction;
        if (num2 != 0.0f) {
            wr.writeAttribute("lnSpcReduction", wr.strictMode ? StringUtils.concatStrings(XmlValues.formatFloat(num2), "%") : Calculations.formatEncodedValue(num2 * 1000.0f, 14));
        }
        wr.writeEndElement(false);
    }
    
    public NormAutofit() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        // writeContent compares against these values to decide which attributes to omit.
        this.fontScale = 100.0f;
        this.lnSpcReduction = 0.0f;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
}
