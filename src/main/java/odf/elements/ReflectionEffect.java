/*
 * Holds the attributes of a reflection effect element and converts them between their XML
 * encodings and working units. The reader constructor applies setDefaults before readContent, so
 * any attribute that is absent keeps its default. readContent parses the attributes, then passes
 * any child elements to RuntimeCalculations.dispatchAndReset until it reaches the matching end
 * tag. writeContent emits only the attributes whose values differ from those same defaults, so
 * setDefaults and writeContent must be kept in step. Percentages are held on a 100 scale, angles
 * as the XML value over 60000 and lengths as the XML value over 12700.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;

public class ReflectionEffect extends ElementBase {

  /**
   * Alignment code for "b"; setDefaults uses it as the default, and writeContent leaves out any
   * alignment equal to it.
   */
  public static final byte DEFAULT_ALGN = AnchorPosition.codeOf("b");

  /**
   * Positions in this list are the case labels in readContent, so 0 is blurRad and 13 is
   * rotWithShape; reordering the names breaks parsing.
   */
  public static final AttributeNames ATTR_NAMES =
    new AttributeNames("blurRad", "stA", "stPos", "endA", "endPos", "dist",
      "dir", "fadeDir", "sx", "sy", "kx", "ky", "algn", "rotWithShape");

  /**
   * Read as the XML value divided by 12700, so "127000" becomes 10; writeContent passes the same
   * 12700 factor back when writing.
   */
  public double blurRadius;

  /**
   * Percentage with a default of 100; an XML value without a '%' suffix is divided by 1000, so
   * "50000" becomes 50.
   */
  public float startAlpha;

  public float startPos;

  public float endAlpha;

  public float endPos;

  public double distance;

  /**
   * Angle stored as the XML value over 60000, so "5400000" becomes 90.
   */
  public float direction;

  /**
   * Defaults to 90, the only angle field whose default is not 0.
   */
  public float fadeDirection;

  public float scaleX;

  public float scaleY;

  public float skewX;

  public float skewY;

  /**
   * Code from AnchorPosition.codeOf, compared against DEFAULT_ALGN when writing.
   */
  public byte alignment;

  /**
   * Defaults to true, so only a false value is ever written out.
   */
  public boolean rotateWithShape;

  public static abstract class ReflectionEffectBase extends MemberInfoBase {
  }

  /**
   * Defaults are set first so that attributes missing from the element keep their default values
   * after readContent.
   */
  public ReflectionEffect(XmlReader r) {
    setDefaults();
    readContent(r);
  }

  @Override
  public void readContent(XmlReader r) {
    // Kept so the child loop can recognise this element's own end tag.
    String elementName = r.getLocalName();

    while (r.moveToNextAttribute()) {
      String prefix = r.getPrefix();
      // Namespace declarations carry no effect data and are passed over.
      if ("xmlns".equals(prefix)) {
        continue;
      }

      boolean hasAttr = false;
      // First match on the attribute name as the reader reports it; a name outside ATTR_NAMES
      // matches no case and leaves hasAttr false.
      switch (ATTR_NAMES.indexOf(r.getName())) {
        case 6:
          hasAttr = true;
          direction = XmlValues.parseAngleValue(r.getValue())
            / 60000f;
          break;
        case 4:
          hasAttr = true;
          // A value whose last character is '%' is decoded by Calculations.decodeSubstringField
          // without the 1000 scale; otherwise the 1000-scaled form is parsed, so "50000" gives 50.
          endPos = Calculations.charFromFieldEnd(r, 1, r.getValue()) == '%' ? (float)
            Calculations.decodeSubstringField(r, 1, r.getValue(), 0)
            : XmlValues.parsePercentValue(r.getValue()) / 1000f;
          break;
        case 8:
          hasAttr = true;
          scaleX = Calculations.charFromFieldEnd(r, 1, r.getValue()) == '%' ? (float)
            Calculations.decodeSubstringField(r, 1, r.getValue(), 0)
            : XmlValues.parsePercentValue(r.getValue()) / 1000f;
          break;
        case 9:
          hasAttr = true;
          scaleY = Calculations.charFromFieldEnd(r, 1, r.getValue()) == '%' ? (float)
            Calculations.decodeSubstringField(r, 1, r.getValue(), 0)
            : XmlValues.parsePercentValue(r.getValue()) / 1000f;
          break;
        case 5:
          hasAttr = true;
          distance = Calculations.divideEncodedField(r, 12700d);
          break;
        case 1:
          hasAttr = true;
          startAlpha = Calculations.charFromFieldEnd(r, 1, r.getValue()) == '%' ? (float)
            Calculations.decodeSubstringField(r, 1, r.getValue(), 0)
            : XmlValues.parsePercentValue(r.getValue()) / 1000f;
          break;
        case 11:
          hasAttr = true;
          skewY = XmlValues.parseAngleValue(r.getValue())
            / 60000f;
          break;
        case 2:
          hasAttr = true;
          startPos = Calculations.charFromFieldEnd(r, 1, r.getValue()) == '%' ? (float)
            Calculations.decodeSubstringField(r, 1, r.getValue(), 0)
            : XmlValues.parsePercentValue(r.getValue()) / 1000f;
          break;
        case 10:
          hasAttr = true;
          skewX = XmlValues.parseAngleValue(r.getValue())
            / 60000f;
          break;
        case 3:
          hasAttr = true;
          endAlpha = Calculations.charFromFieldEnd(r, 1, r.getValue()) == '%' ? (float)
            Calculations.decodeSubstringField(r, 1, r.getValue(), 0)
            : XmlValues.parsePercentValue(r.getValue()) / 1000f;
          break;
        case 7:
          hasAttr = true;
          fadeDirection = XmlValues.parseAngleValue(r.getValue())
            / 60000f;
          break;
        case 0:
          hasAttr = true;
          blurRadius = Calculations.divideEncodedField(r, 12700d);
          break;
        case 13:
          hasAttr = true;
          rotateWithShape = XmlValues.parseBoolean(r.getValue());
          break;
        case 12:
          hasAttr = true;
          alignment = AnchorPosition.codeOf(r.getValue());
          break;
      }

      if (!(hasAttr)) {
        // Second attempt with the name from resolvePrefixedName for attributes whose reported name
        // did not match; each case repeats the conversion used above for the same attribute.
        switch (ATTR_NAMES.indexOf(resolvePrefixedName(r))) {
          case 6:
            direction = XmlValues.parseAngleValue(r.getValue())
              / 60000f;
            break;
          case 4:
            endPos = Calculations.charFromFieldEnd(r, 1, r.getValue()) == '%' ? (float)
              Calculations.decodeSubstringField(r, 1, r.getValue(), 0)
              : XmlValues.parsePercentValue(r.getValue()) / 1000f;
            break;
          case 8:
            scaleX = Calculations.charFromFieldEnd(r, 1, r.getValue()) == '%' ? (float)
              Calculations.decodeSubstringField(r, 1, r.getValue(), 0)
              : XmlValues.parsePercentValue(r.getValue()) / 1000f;
            break;
          case 9:
            scaleY = Calculations.charFromFieldEnd(r, 1, r.getValue()) == '%' ? (float)
              Calculations.decodeSubstringField(r, 1, r.getValue(), 0)
              : XmlValues.parsePercentValue(r.getValue()) / 1000f;
            break;
          case 5:
            distance = Calculations.divideEncodedField(r, 12700d);
            break;
          case 1:
            startAlpha = Calculations.charFromFieldEnd(r, 1, r.getValue()) == '%' ? (float)
              Calculations.decodeSubstringField(r, 1, r.getValue(), 0)
              : XmlValues.parsePercentValue(r.getValue()) / 1000f;
            break;
          case 11:
            skewY = XmlValues.parseAngleValue(r.getValue())
              / 60000f;
            break;
          case 2:
            startPos = Calculations.charFromFieldEnd(r, 1, r.getValue()) == '%' ? (float)
              Calculations.decodeSubstringField(r, 1, r.getValue(), 0)
              : XmlValues.parsePercentValue(r.getValue()) / 1000f;
            break;
          case 10:
            skewX = XmlValues.parseAngleValue(r.getValue())
              / 60000f;
            break;
          case 3:
            endAlpha = Calculations.charFromFieldEnd(r, 1, r.getValue()) == '%' ? (float)
              Calculations.decodeSubstringField(r, 1, r.getValue(), 0)
              : XmlValues.parsePercentValue(r.getValue()) / 1000f;
            break;
          case 7:
            fadeDirection = XmlValues.parseAngleValue(r.getValue())
              / 60000f;
            break;
          case 0:
            blurRadius = Calculations.divideEncodedField(r, 12700d);
            break;
          case 13:
            rotateWithShape = XmlValues.parseBoolean(r.getValue());
            break;
          case 12:
            alignment = AnchorPosition.codeOf(r.getValue());
            break;
        }
      }
    }

    // Moves the reader from the last attribute back to the element node, so isEmptyElement and the
    // child loop start from the element itself.
    r.moveToElement();

    // A self-closing element has no end tag, so the child loop would read past it.
    if (r.isEmptyElement()) {
      return;
    }

    outer:
    while (true) {
      // After a handled child the reader already sits on the next node
      boolean skipped = false;

      // Node type 1 starts an element, 15 ends one
      while ((skipped && !r.isEof() || r.read())
        && (r.getNodeType() != 15
          || !StringUtils.equalsNullSafe(r.getLocalName(), elementName))) {
        // Text, comments and other non-start nodes are passed over; continue outer resets skipped
        // so the next pass reads a fresh node.
        if (r.getNodeType() != 1) {
          continue outer;
        }

        // Child elements are handed to RuntimeCalculations.dispatchAndReset along with the
        // attribute list; nothing from them is stored on this object.
        RuntimeCalculations.dispatchAndReset(r, ATTR_NAMES);

        skipped = true;
      }
      // Reached at this element's end tag or when the reader has no more nodes.
      return;
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter w,
    String localName) {

    w.writeStartElement(prefix, localName, null);

    // Each attribute is written only when it differs from its setDefaults value, so a freshly
    // defaulted effect writes an element with no attributes.
    if (this.blurRadius != 0d) {
      RuntimeCalculations.storeProductEncoded(this.blurRadius, 12700d, 14, w,
        "blurRad");
    }

    // In strict mode a percentage is written as the number with a '%' suffix, otherwise as the
    // number times 1000, so 50 becomes 50000.
    if (this.startAlpha != 100f) {
      String value = w.strictMode ? StringUtils.concatStrings(
        XmlValues.formatFloat(this.startAlpha), "%") :
            Calculations.formatEncodedValue(this.startAlpha * 1000f, 14);
      w.writeAttribute("stA", value);
    }

    if (this.startPos != 0f) {
      String value = w.strictMode ? StringUtils.concatStrings(
        XmlValues.formatFloat(this.startPos), "%") :
            Calculations.formatEncodedValue(this.startPos * 1000f, 14);
      w.writeAttribute("stPos", value);
    }

    if (this.endAlpha != 0f) {
      String value = w.strictMode ? StringUtils.concatStrings(
        XmlValues.formatFloat(this.endAlpha), "%") :
            Calculations.formatEncodedValue(this.endAlpha * 1000f, 14);
      w.writeAttribute("endA", value);
    }

    if (this.endPos != 100f) {
      String value = w.strictMode ? StringUtils.concatStrings(
        XmlValues.formatFloat(this.endPos), "%") :
            Calculations.formatEncodedValue(this.endPos * 1000f, 14);
      w.writeAttribute("endPos", value);
    }

    if (this.distance != 0d) {
      RuntimeCalculations.storeProductEncoded(this.distance, 12700d, 14, w, "dist");
    }

    if (this.direction != 0f) {
      // Angles go back out multiplied by 60000, so 90 becomes 5400000.
      RuntimeCalculations.storeEncodedValue(this.direction * 60000f, 14, w, "dir");
    }

    if (this.fadeDirection != 90f) {
      RuntimeCalculations.storeEncodedValue(this.fadeDirection * 60000f, 14, w,
        "fadeDir");
    }

    if (this.scaleX != 100f) {
      String value = w.strictMode ? StringUtils.concatStrings(
        XmlValues.formatFloat(this.scaleX), "%") :
            Calculations.formatEncodedValue(this.scaleX * 1000f, 14);
      w.writeAttribute("sx", value);
    }

    if (this.scaleY != 100f) {
      String value = w.strictMode ? StringUtils.concatStrings(
        XmlValues.formatFloat(this.scaleY), "%") :
            Calculations.formatEncodedValue(this.scaleY * 1000f, 14);
      w.writeAttribute("sy", value);
    }

    if (this.skewX != 0f) {
      RuntimeCalculations.storeEncodedValue(this.skewX * 60000f, 14, w, "kx");
    }

    if (this.skewY != 0f) {
      RuntimeCalculations.storeEncodedValue(this.skewY * 60000f, 14, w, "ky");
    }

    // Written by name only when it differs from the "b" default.
    if (this.alignment != DEFAULT_ALGN) {
      w.writeAttribute("algn", AnchorPosition.nameOf(this.alignment));
    }

    if (!(this.rotateWithShape)) {
      // This branch runs only when rotateWithShape is false, so it always writes "0".
      w.writeAttribute("rotWithShape", (this.rotateWithShape) ? "1" : "0");
    }

    w.writeEndElement(false);
  }

  /**
   * Builds an effect without XML input through the inherited initialize.
   */
  public ReflectionEffect() {
    initialize();
  }

  @Override
  public void setDefaults() {
    this.blurRadius = 0d;
    this.startAlpha = 100f;
    this.startPos = 0f;
    this.endAlpha = 0f;
    this.endPos = 100f;
    this.distance = 0d;
    this.direction = 0f;
    this.fadeDirection = 90f;
    this.scaleX = 100f;
    this.scaleY = 100f;
    this.skewX = 0f;
    this.skewY = 0f;
    this.alignment = DEFAULT_ALGN;
    this.rotateWithShape = true;
  }

  @Override
  public void initDefaults() {
  }

  /**
   * Left empty; this element registers no child handlers.
   */
  @Override
  public void initHandlers() {
  }
}
