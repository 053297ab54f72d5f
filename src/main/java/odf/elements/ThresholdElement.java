/*
 * Reads and writes an element that carries one threshold in its thresh attribute, stored as a
 * float that stays NaN until it is read or set. Input is accepted either as a string ending in %
 * or as a plain number scaled by 1000. On writing, the writer's strict mode decides which of the
 * two forms is produced.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ThresholdElement extends ElementBase {
   public static final AttributeNames thresholdAttribute = new AttributeNames("thresh");
   public float threshold;

   public ThresholdElement(XmlReader reader) {
      // NaN marks the threshold as not read. It is set before readContent so that a missing thresh
      // attribute leaves it that way.
      this.threshold = Float.NaN;
      this.readContent(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      String elementName = reader.getLocalName();

      while (reader.moveToNextAttribute()) {
         if (!"xmlns".equals(reader.getPrefix())) {
            boolean handled = false;
            if (thresholdAttribute.indexOf(reader.getName()) == 0) {
               // A value the helper reports as ending in % is decoded by decodeSubstringField. Any
               // other value is parsed as a float and divided by 1000, so "50000" becomes 50.0.
               this.threshold = Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%'
                  ? (float)Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0)
                  : XmlValues.parseFloat(reader.getValue()) / 1000.0F;
               handled = true;
            }

            if (!handled && thresholdAttribute.indexOf(this.resolvePrefixedName(reader)) == 0) {
               this.threshold = Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%'
                  ? (float)Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0)
                  : XmlValues.parseFloat(reader.getValue()) / 1000.0F;
            }
         }
      }

      reader.moveToElement();
      if (!reader.isEmptyElement()) {
         // after skipping a child the reader already stands on the next node
         boolean skipped = false;

         while ((skipped && !reader.isEof() || reader.read())
            && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            if (reader.getNodeType() != 1) {
               skipped = false;
            } else {
               // Each child node is handed to dispatchAndReset. The loop then assumes the reader
               // already stands on the next node and skips its own read().
               RuntimeCalculations.dispatchAndReset(reader, thresholdAttribute);
               skipped = true;
            }
         }
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      // Strict mode writes the formatted value followed by "%". Otherwise the value is multiplied
      // by 1000 before encoding, so 50 is encoded from 50000, the same scale readContent divides
      // by.
      writer.writeAttribute(
         "thresh", writer.strictMode ? StringUtils.concatStrings(XmlValues.formatFloat(this.threshold), "%") : Calculations.formatEncodedValue(this.threshold * 1000.0F, 14)
      );
      writer.writeEndElement(false);
   }

   @Override
   public void setDefaults() {
      // Resets the threshold to NaN, the not-set marker.
      this.threshold = Float.NaN;
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   public ThresholdElement() {
      this.initialize();
   }
}
