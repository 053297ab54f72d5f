/*
 * Reads the font-face declarations of an ODF document through the importer's XML reader and turns
 * each font-face element into a FileRecord added to importer.importContext.attributes. For each
 * face it first walks the attributes, keeping name, family, generic family, pitch, charset and
 * PANOSE text and warning about the others, then walks the child elements, warning about source
 * elements and skipping the rest. The face's name is also mapped to its family in
 * importer.attributeMap, and faces without a name attribute produce no record.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.AttributeReader;
import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class FontFaceParser {

   /**
    * The position of each name here is the case number used by the switch in parseFontFaces:
    * indexes 0 to 5 are kept, 6 to 37 are recognised but only warned about, and any other result
    * goes to warnUnexpected.
    */
   public static final NameTable PROPERTY_NAMES = new NameTable(
      "font-family", "name", "font-family-generic", "font-pitch", "panose-1", "font-charset",
      "font-adornments", "accent-height", "alphabetic", "ascent", "bbox", "cap-height",
      "descent", "font-size", "font-stretch", "font-style", "font-variant", "font-weight",
      "hanging", "ideographic", "mathematical", "overline-position", "overline-thickness", "slope", "stemh", "stemv",
      "strikethrough-position", "strikethrough-thickness", "underline-position", "underline-thickness",
      "unicode-range", "units-per-em", "v-alphabetic", "v-hanging", "v-ideographic", "v-mathematical",
      "widths", "x-height"
   );

   public static void parseFontFaces(OdfDocumentImporter importer) {
      AttributeReader xr = importer.xmlReader;

      // Walks the children of font-face-decls; any element not named font-face is skipped at the
      // else branch.
      while (xr.isAt("font-face-decls", 0)) {
         if ("font-face".equals(xr.getName())) {
            String name = null;
            String family = null;
            String familyGeneric = null;
            String pitch = null;
            String charset = null;
            String panoseText = null;
            AttributeReader reader = importer.xmlReader;

            while (reader.hasAttribute()) {
               String attributeValue = reader.getValue();
               switch (PROPERTY_NAMES.indexOf(reader.getName())) {
                  case 0:
                     // Single quotes are stripped before splitting on commas and only the first
                     // name is kept, trimmed of spaces: "'Liberation Serif', serif" becomes
                     // "Liberation Serif, serif", splits into two parts, and family becomes
                     // "Liberation Serif".
                     String[] fontNames = StringUtils2.splitByChar(reader.getValue().replace("'", ""), ',');
                     if (fontNames.length > 0) {
                        family = StringUtils2.trimChar(fontNames[0], ' ');
                     } else family = null;
                     break;
                  case 1:
                     name = attributeValue;
                     break;
                  case 2:
                     familyGeneric = attributeValue;
                     break;
                  case 3:
                     pitch = attributeValue;
                     break;
                  case 4:
                     panoseText = attributeValue;
                     break;
                  case 5:
                     // The charset is both warned about and kept, because "x-symbol" later changes
                     // the record's index.
                     importer.warnUnsupported(256, false, "style:font-face");
                     charset = attributeValue;
                     break;
                  case 6:
                  case 7:
                  case 8:
                  case 9:
                  case 10:
                  case 11:
                  case 12:
                  case 13:
                  case 14:
                  case 15:
                  case 16:
                  case 17:
                  case 18:
                  case 19:
                  case 20:
                  case 21:
                  case 22:
                  case 23:
                  case 24:
                  case 25:
                  case 26:
                  case 27:
                  case 28:
                  case 29:
                  case 30:
                  case 31:
                  case 32:
                  case 33:
                  case 34:
                  case 35:
                  case 36:
                  case 37:
                     importer.warnUnsupported(256, false, "style:font-face");
                     break;
                  default:
                     importer.warnUnexpected("font-face", reader.getName());
               }
            }

            reader = importer.xmlReader;

            // Children other than definition-src and font-face-src are skipped; those two trigger
            // an unsupported warning with the flag set to true.
            while (reader.isAt("font-face", 0)) {
               if (!"definition-src".equals(reader.getName()) && !"font-face-src".equals(reader.getName())) {
                  importer.xmlReader.skip();
                  continue;
               }

               importer.warnUnsupported(256, true, "style:font-face");
            }

            // A face without a name attribute is dropped entirely: no map entry and no FileRecord.
            if (name != null) {
               // Only the first face seen under a given name fills attributeMap, so later
               // duplicates do not overwrite its family.
               if (!importer.attributeMap.containsKey(name)) {
                  ByteUtil.putEntry(importer.attributeMap, name, family);
               }

               // The record is named after the family when one is present, while the map keeps the
               // original name as key.
               if (StringUtil.isNotEmpty(family)) {
                  name = family;
               }

               FileRecord fss = new FileRecord(name);
               if (StringUtil.isNotEmpty(familyGeneric)) {
                  // Generic family and pitch strings are converted through the OdtMappings lookup
                  // tables, each called with 0 as its second argument.
                  fss.kind = OdtMappings.fontFamilies.valueOf(familyGeneric, 0);
               }

               if (StringUtil.isNotEmpty(pitch)) {
                  fss.width = OdtMappings.fontPitches.valueOf(pitch, 0);
               }

               if ("x-symbol".equals(charset)) {
                  fss.setIndex(2);
               }

               if (StringUtil.isNotEmpty(panoseText)) {
                  // Up to ten space-separated decimal values fill the PANOSE bytes; extra values
                  // are ignored and missing ones stay 0, so "2 0 5 3" fills four bytes and leaves
                  // six zeros. Byte.parseByte throws NumberFormatException for text that is not a
                  // number in -128..127.
                  byte[] panose = new byte[10];
                  String[] panoseValues = StringUtils2.splitByChar(panoseText, ' ');

                  for (int i = 0; i < panoseValues.length && i < panose.length; ++i) {
                     panose[i] = Byte.parseByte(panoseValues[i]);
                  }

                  fss.setHeader(panose);
               }

               importer.importContext.attributes.add(fss);
            }
         } else {
            xr.skip();
         }
      }

   }
}
