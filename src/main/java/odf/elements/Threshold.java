/*
 * Holds one threshold value as a float, read from and written to the thresh attribute. readContent
 * accepts either a percentage form decoded by RuntimeCalculations or a plain integer scaled down
 * by 1000, and passes child elements to dispatchAndReset. writeContent picks the output form from
 * the writer's strictMode.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.helpers.RuntimeCalculations;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class Threshold extends ElementBase {
  public static final AttributeNames attributeNames = new AttributeNames("thresh");
  /**
   * NaN from the reading constructor and from setDefaults until a thresh attribute is read.
   */
  public float threshold;

  public Threshold(XmlReader xmlReader) {
    threshold = Float.NaN;
    readContent(xmlReader);
  }

  @Override
  public void readContent(XmlReader xmlReader) {
    String nodeName = xmlReader.getElementName();

    while (xmlReader.moveToNextAttribute()) {
      if ("xmlns".equals(xmlReader.getAttributeName())) {
        continue;
      }
      boolean flag = false;
      // The local name is tried first and the prefixed name only if it misses; both paths decode
      // the value the same way.
      if (attributeNames.indexOf(xmlReader.getAttributeLocalName()) == 0) {
        if (RuntimeCalculations.charFromFieldEnd(xmlReader, 1, xmlReader.getAttributeValue()) == '%') {
          threshold = (float) RuntimeCalculations.decodeSubstringField(xmlReader, 1,
              xmlReader.getAttributeValue(), 0);
        } else {
          // Example: thresh="50000" has no percent sign, so it becomes 50000 / 1000.0 = 50.0.
          threshold = XmlValues.parseInt(xmlReader.getAttributeValue()) / 1000.0F;
        }

        flag = true;
      }

      if (!flag) {
        String attributeName = resolvePrefixedName(xmlReader);
        if (attributeNames.indexOf(attributeName) == 0) {
          if (RuntimeCalculations.charFromFieldEnd(xmlReader, 1,
              xmlReader.getAttributeValue()) == '%') {
            threshold = (float) RuntimeCalculations.decodeSubstringField(xmlReader, 1,
                xmlReader.getAttributeValue(), 0);
          } else {
            threshold = XmlValues.parseInt(xmlReader.getAttributeValue()) / 1000.0F;
          }
        }
      }
    }
    xmlReader.moveToContent();
    if (xmlReader.isEmptyElement()) {
      return;
    }

    label42:
    while (true) {
      // After a skipped element the reader already stands on the next node.
      for (boolean flag = false;
          (flag && !xmlReader.isEof() || xmlReader.readNext())
              && (xmlReader.getNodeType() != 15
                  || !StringUtils.equalsNullSafe(xmlReader.getElementName(), nodeName));
          flag = true) {
        if (xmlReader.getNodeType() != 1) {
          continue label42;
        }
        // Each type-1 child is handed to dispatchAndReset together with the name table instead of
        // being parsed here.
        RuntimeCalculations.dispatchAndReset(xmlReader, attributeNames);
      }
      return;
    }
  }

  @Override
  public void writeContent(String ns, OoxmlRelationshipWriter relationshipWriter,
      String nodeName) {
    relationshipWriter.startElement(ns, nodeName, null);
    // Strict output is the formatted value with "%" appended; otherwise the value is multiplied
    // back by 1000, so 50.0 becomes 50000.0 before formatEncodedValue encodes it.
    relationshipWriter.writeAttribute("thresh",
        relationshipWriter.strictMode
            ? StringUtils.concatStrings(XmlValues.formatValue(threshold), "%")
            : RuntimeCalculations.formatEncodedValue(threshold * 1000.0F, 14));
    relationshipWriter.endElement(false);
  }

  public Threshold() {
    initialize();
  }

  @Override
  public void setDefaults() {
    threshold = Float.NaN;
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }
}
