/*
 * Reads the tx and ty attributes into float fields and writes them back, leaving out any value
 * that is zero. On reading, a value for which Calculations.charFromFieldEnd returns '%' is decoded
 * by Calculations.decodeSubstringField; any other value is parsed as an int and divided by 1000.
 * On writing, strict mode emits the float followed by "%"; otherwise the value times 1000 goes
 * through Calculations.formatEncodedValue. Child elements are passed to
 * RuntimeCalculations.dispatchAndReset and not kept.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class Translation extends ElementBase {

   public Translation(XmlReader reader) {

      // Zeroes tx and ty so an absent attribute reads as 0, which writeContent then omits.
      setDefaults();

      readContent(reader);

   }

   @Override
   public void readContent(XmlReader reader) {

      boolean flag = false;

      String elementNameText = reader.getLocalName();
      while (reader.moveToNextAttribute()) {

         if ("xmlns".equals(reader.getPrefix())) {

         } else {

            flag = false;
            char ch;
            // The name as given is tried first; only when it does not match does the switch below
            // try resolvePrefixedName, with the same decoding.
            switch (TRANSLATE_NAMES.indexOf(reader.getName())) {

               default:
                  break;

               case 0:
                  ch = Calculations.charFromFieldEnd(reader,  1, reader.getValue());
                  // Example: when the check does not give '%', the value "50000" becomes 50000 /
                  // 1000F = 50.0.
                  tx = ch != '%'
                     ? XmlValues.parseInt(reader.getValue()) / 1000F
                     : (float) Calculations.decodeSubstringField(reader,  1, reader.getValue(),
                        0);

                  flag = true;
                  break;

               case 1: // '\001'
                  ch = Calculations.charFromFieldEnd(reader,  1, reader.getValue());
                  ty = ch != '%'
                     ? XmlValues.parseInt(reader.getValue()) / 1000F
                     : (float) Calculations.decodeSubstringField(reader,  1, reader.getValue(),
                        0);

                  flag = true;
                  break;

            } // switch

            if (!flag) {

               switch (TRANSLATE_NAMES.indexOf(resolvePrefixedName(reader))) {

                  default:
                     break;

                  case 0:
                     ch = Calculations.charFromFieldEnd(reader,  1, reader.getValue());
                     tx = ch != '%'
                        ? XmlValues.parseInt(reader.getValue()) / 1000F
                        : (float) Calculations.decodeSubstringField(reader,  1, reader.getValue(),
                           0);

                     break;

                  case 1: // '\001'
                     ch = Calculations.charFromFieldEnd(reader,  1, reader.getValue());
                     ty = ch != '%'
                        ? XmlValues.parseInt(reader.getValue()) / 1000F
                        : (float) Calculations.decodeSubstringField(reader,  1, reader.getValue(),
                           0);

                     break;

               } // switch

            } // if

         } // if

      } // while

      // Moves back from the attributes to the element so isEmptyElement tests the element itself.
      reader.moveToElement();

      if (!reader.isEmptyElement()) {

         // set when the reader already stands on the next node
         boolean flag1 = false;

         do {

            // Ends when read fails or on a node of type 15 whose local name matches the starting
            // element's name; with flag1 set, only end of input is checked.
            if (!((flag1 && !reader.isEof() || reader.read())
               && (reader.getNodeType() != 15
               || !StringUtils.equalsNullSafe(reader.getLocalName(), elementNameText)))) {

               break;

            }

            flag1 = false;
            if (reader.getNodeType() != 1) {

               continue;

            }

            RuntimeCalculations.dispatchAndReset(reader, TRANSLATE_NAMES);

            flag1 = true;

         } while (true);

      } // if

   } // readContent

   @Override
   public void writeContent(String namePrefix, OoxmlRelationshipWriter writer,
                String rootElementName) {

      writer.writeStartElement(namePrefix, rootElementName, null);

      String text;
      // A zero value writes no attribute, which matches the default of 0 used when reading.
      if (0.0F != tx) {

         // Example: tx 50.0 is written as formatFloat(50.0) plus "%" in strict mode, or otherwise
         // as formatEncodedValue of 50000.0.
         text = writer.strictMode
            ? StringUtils.concatStrings(XmlValues.formatFloat(tx), "%")
            : Calculations.formatEncodedValue(tx * 1000F, 14);

         writer.writeAttribute("tx", text);

      }

      if (0.0F != ty) {

         text = writer.strictMode
            ? StringUtils.concatStrings(XmlValues.formatFloat(ty), "%")
            : Calculations.formatEncodedValue(ty * 1000F, 14);

         writer.writeAttribute("ty", text);

      }

      writer.writeEndElement(false);

   } // writeContent

   public Translation() {

      initialize();

   }

   @Override
   public void setDefaults() {

      tx = 0.0F;
      ty = 0.0F;

   }

   @Override
   public void initDefaults() {

   }

   @Override
   public void initHandlers() {

   }

   /**
    * Index 0 selects tx and index 1 selects ty in both switches.
    */
   public static final AttributeNames TRANSLATE_NAMES = new AttributeNames (new String[] {
      "tx", "ty"
   });

   public float tx;
   public float ty;

}
