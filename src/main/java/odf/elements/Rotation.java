/*
 * Turns the "rad" attribute into the double field rotation through Calculations.divideEncodedField
 * with 12700.0. It writes the value back by multiplying by the same 12700.0, rounding half to even
 * and converting to a long. rotation stays NaN until a matching attribute is read, both after
 * construction from a reader and after setDefaults. Attribute names are checked against
 * ROTATION_NAMES first as given, then as resolved by resolvePrefixedName.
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

/**
 * Holds one "rad" attribute as a double. Child elements are handed to
 * RuntimeCalculations.dispatchAndReset and are not stored.
 */
public class Rotation extends ElementBase {

   public Rotation(XmlReader reader) {

      // NaN marks that no "rad" attribute has been seen; readContent overwrites it only when a
      // name matches.
      rotation = Double.NaN;

      readContent(reader);

   }

   @Override
   public void readContent(XmlReader reader) {

      boolean flag = false;
      String localName = null;

      String elementNameText = reader.getLocalName();

      while (reader.moveToNextAttribute()) {

         // Attributes whose prefix is xmlns are passed over and never matched.
         if ("xmlns".equals(reader.getPrefix())) {

         } else {

            flag = false;
            switch (ROTATION_NAMES.indexOf(reader.getName())) {

               case 0:
                  rotation = Calculations.divideEncodedField(
                     reader, 12700.0);
                  flag = true;

                  break;

            } // switch

            if (!flag) {

               localName = resolvePrefixedName(reader);
               // Reached only when the name as given did not match, so the resolved form of a
               // prefixed name gets a second chance.
               switch (ROTATION_NAMES.indexOf(localName)) {

                  case 0:
                     rotation = Calculations.divideEncodedField(
                        reader, 12700.0);

                     break;

               } // switch

            } // if

         } // if

      } // while

      // Moves back from the attributes to the element so isEmptyElement tests the element itself;
      // an empty element has no children, and reading stops.
      reader.moveToElement();

      if (reader.isEmptyElement()) {

         return;

      } // if

      // set when the reader already stands on the next node
      boolean flag1 = false;

      do {

         // Stops when read fails, or on a node of type 15 whose local name equals the starting
         // element's name; while flag1 is set, only end of input is checked, because the reader
         // has already moved on.
         if (!((flag1 && !reader.isEof() || reader.read())
            && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(
               reader.getLocalName(), elementNameText)))) {

            return;

         }

         flag1 = false;
         if (reader.getNodeType() != 1) {

            continue;

         }

         RuntimeCalculations.dispatchAndReset(reader, ROTATION_NAMES);

         flag1 = true;

      } while (true);

   } // readContent

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer,
                String rotationName) {

      writer.writeStartElement(prefix, rotationName, null);
      // Example: rotation 1.5 gives 19050.0, which rounds half to even to 19050 and is written as
      // "rad".
      long rotationAngle = ObjectConverter.toInt64(
         ValueConverter.roundHalfToEven(rotation * 12700.0), 14);

      writer.writeAttribute("rad", XmlValues.formatNumber(rotationAngle));
      writer.writeEndElement(false);

   }

   public Rotation() {

      initialize();

   }

   @Override
   public void setDefaults() {

      rotation = Double.NaN;

   }

   @Override
   public void initDefaults() {

   }

   @Override
   public void initHandlers() {

   }

   public static final AttributeNames ROTATION_NAMES = new AttributeNames (new String[] {
      "rad"
   });
   public double rotation;

   public abstract static class RotationBase extends MemberInfoBase {
   }

}
