/*
 * Holds four inset distances, left, top, right and bottom, read from the l, t, r and b attributes
 * and written back to them. Reading passes each attribute through divideEncodedField with 12700.
 * Writing multiplies by the same 12700 and rounds half to even before emitting an integer. Each
 * field starts as NaN, which writeContent checks for as a missing value.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.logging.DebugLog;
import app.wmf.math.ValueConverter;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class InsetRect extends ElementBase {

    /**
     * NaN until read or set; all four are required when writing.
     */
    public double Left;
    public double Top;
    public double Right;
    public double Bottom;

    public InsetRect(XmlReader xmlreader1) {

        this.setDefaults();
        this.readContent(xmlreader1);
    }

    public static final AttributeNames RECT_ATTRS = new AttributeNames("l", "t", "r", "b");

    @Override
    public void readContent(XmlReader xmlreader1) {

        // The full element name is captured before the attribute walk and matched against the
        // closing node below.
        String s = xmlreader1.getName();
        boolean flag = false;
        while (xmlreader1.moveToNextAttribute()) {
            flag = false;
            if ("xmlns".equals(xmlreader1.getAttributePrefix()))
                continue;
            switch (InsetRect.RECT_ATTRS.indexOf(xmlreader1.getAttributeName())) {
            case 0:
                // divideEncodedField takes the reader itself, so it must be called while the
                // reader is still on this attribute.
                this.Left = (Calculations.divideEncodedField(xmlreader1, 12700.0));
                flag = true;
                break;
            case 1:
                this.Top = (Calculations.divideEncodedField(xmlreader1, 12700.0));
                flag = true;
                break;
            case 2:
                this.Right = (Calculations.divideEncodedField(xmlreader1, 12700.0));
                flag = true;
                break;
            case 3:
                this.Bottom = (Calculations.divideEncodedField(xmlreader1, 12700.0));
                flag = true;
                break;
            }
            if (!flag) {
                // Fallback on the getReference key, with the same 12700 scaling.
                switch (InsetRect.RECT_ATTRS.indexOf(getReference(xmlreader1))) {
                case 0:
                    this.Left = (Calculations.divideEncodedField(xmlreader1, 12700.0));
                    break;
                case 1:
                    this.Top = (Calculations.divideEncodedField(xmlreader1, 12700.0));
                    break;
                case 2:
                    this.Right = (Calculations.divideEncodedField(xmlreader1, 12700.0));
                    break;
                case 3:
                    this.Bottom = (Calculations.divideEncodedField(xmlreader1, 12700.0));
                    break;
                }
            }
        }
        xmlreader1.moveToContent();
        if (xmlreader1.isEmptyElement())
        {
            return;
        }
        // flag marks that the previous child was skipped
        flag = false;
        do {
            if (flag && !xmlreader1.isEof() || xmlreader1.hasNextNode()) {
                if (xmlreader1.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlreader1.getName(), s)) {
                    break;
                }
                if (xmlreader1.getNodeType() != 1) {
                	flag = false;
                    continue;
                }
                // Element children are handed to dispatchAndReset and then treated as skipped, so
                // the next pass inspects the current node without calling hasNextNode; none of
                // them changes a field here.
                RuntimeCalculations.dispatchAndReset(xmlreader1, InsetRect.RECT_ATTRS);
                flag = true;
            }
            else
            {
                break;
            }
        }
        while (true);
    }

    @Override
    public void writeContent(String s, OoxmlRelationshipWriter ooxmlrelationshipwriter1, String s1) {

        ooxmlrelationshipwriter1.writeStartElement(s, s1, null);
        // A coordinate still NaN from setDefaults fails this check.
        DebugLog.checkWithMessage(!(java.lang.Double.isNaN(this.Left)), "Required property \"L\" is uninitialized.");
        RuntimeCalculations.storeProductEncoded(this.Left, 12700.0, 14, ooxmlrelationshipwriter1, "l");
        DebugLog.checkWithMessage(!(java.lang.Double.isNaN(this.Top)), "Required property \"T\" is uninitialized.");
        RuntimeCalculations.storeProductEncoded(this.Top, 12700.0, 14, ooxmlrelationshipwriter1, "t");
        DebugLog.checkWithMessage(!(java.lang.Double.isNaN(this.Right)), "Required property \"R\" is uninitialized.");
        RuntimeCalculations.storeProductEncoded(this.Right, 12700.0, 14, ooxmlrelationshipwriter1, "r");
        DebugLog.checkWithMessage(!(java.lang.Double.isNaN(this.Bottom)), "Required property \"B\" is uninitialized.");
        // Bottom 2.5 gives 31750. A product ending in .5 rounds to the even neighbour, so a
        // product of 0.5 writes 0 and 1.5 writes 2.
        ooxmlrelationshipwriter1.writeAttribute("b", XmlValues.formatLong(ObjectConverter.toInt64(ValueConverter.roundHalfToEven(this.Bottom * 12700.0), 14)));
        ooxmlrelationshipwriter1.writeEndElement(false);
    }

    @Override
    public void setDefaults() {

        // NaN marks a coordinate as not yet supplied; 0 is a valid inset and could not serve that
        // purpose.
        this.Left = java.lang.Double.NaN;
        this.Top = java.lang.Double.NaN;
        this.Right = java.lang.Double.NaN;
        this.Bottom = java.lang.Double.NaN;
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {

    }
}
