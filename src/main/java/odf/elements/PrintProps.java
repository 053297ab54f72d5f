/*
 * Handles a print-properties element: what to print, the colour mode, three boolean flags and an
 * optional extension list. The reading constructor calls setDefaults before readContent, so
 * attributes the input omits keep their default values. readContent takes the five values from
 * attributes and only extLst from child elements. writeContent writes an attribute only when it
 * differs from its default, so default values are left out of the output.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PrintProps extends ElementBase {
   /**
    * Both defaults are looked up once at class load through the same tables used to parse input,
    * so the comparisons in writeContent use the same index scheme.
    */
   public static final int defaultPrintWhat = PartTypeTable.partIndex("slides");
   public static final int defaultColorMode = ColorModeParser.indexOfMode("clr");
   /**
    * Index 0, extLst, is matched only among child elements; indexes 1 to 5 only among attributes.
    */
   public static final AttributeNames attrNames = new AttributeNames("extLst", "prnWhat", "clrMode", "hiddenSlides", "scaleToFitPaper", "frameSlides");
   public int printWhat;
   public int colorMode;
   public boolean hiddenSlides;
   public boolean scaleToFitPaper;
   public boolean frameSlides;
   public ExtensionList4 extList;
   public PrintProps(XmlReader reader) {
      this.setDefaults();
      this.readContent(reader);
   }

   @Override
	   public void readContent(XmlReader reader) {
      String elementName = reader.getLocalName();

      while (reader.moveToNextAttribute()) {
         if ("xmlns".equals(reader.getAttributeName())) {
            continue;
         }

         boolean unhandled = true;
         switch(attrNames.indexOf(reader.getLocalName())) {
         case 1:
            this.printWhat = PartTypeTable.partIndex(reader.getValue());
            unhandled = false;
            break;
         case 2:
            this.colorMode = ColorModeParser.indexOfMode(reader.getValue());
            unhandled = false;
            break;
         case 3:
            this.hiddenSlides = XmlValues.parseBoolean(reader.getValue());
            unhandled = false;
            break;
         case 4:
            this.scaleToFitPaper = XmlValues.parseBoolean(reader.getValue());
            unhandled = false;
            break;
         case 5:
            this.frameSlides = XmlValues.parseBoolean(reader.getValue());
            unhandled = false;
         }

         // unknown local name: retry with the prefixed name
         if (unhandled) {
            switch(attrNames.indexOf(this.resolvePrefixedName(reader))) {
            case 1:
               this.printWhat = PartTypeTable.partIndex(reader.getValue());
               break;
            case 2:
               this.colorMode = ColorModeParser.indexOfMode(reader.getValue());
               break;
            case 3:
               this.hiddenSlides = XmlValues.parseBoolean(reader.getValue());
               break;
            case 4:
               this.scaleToFitPaper = XmlValues.parseBoolean(reader.getValue());
               break;
            case 5:
               this.frameSlides = XmlValues.parseBoolean(reader.getValue());
            }
         }
      }

      reader.finishAttributes();
      if (!reader.isEmptyElement()) {
         // after skip() the reader already stands on the next node
         boolean skipped = false;
         while ((skipped && !reader.isEof() || reader.hasMoreNodes()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
               // A child element named like an attribute, e.g. prnWhat, gets index 1 and falls to
               // default, so it is skipped.
               switch(attrNames.indexOf(reader.getLocalName())) {
               case 0:
                  this.extList = new ExtensionList4(reader);
                  break;
               default:
                  reader.skip();
                  skipped = true;
               }
            }
         }
      }

   }
   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.startElement(prefix, localName, null);
      if (this.printWhat != defaultPrintWhat) {
         NameTable2 partTypes = PartTypeTable.PART_TYPES;
         // Turns the stored index back into its name by subtracting the table's baseIndex, so
         // printWhat must be an index produced by PartTypeTable.
         writer.writeAttribute("prnWhat", partTypes.names[this.printWhat - partTypes.baseIndex]);
      }

      if (this.colorMode != defaultColorMode) {
         NameTable2 colorModes = ColorModeParser.COLOR_MODES;
         writer.writeAttribute("clrMode", colorModes.names[this.colorMode - colorModes.baseIndex]);
      }

      // Flags are written only when true, so the value emitted is always "1": hiddenSlides false
      // gives no attribute, hiddenSlides true gives hiddenSlides="1".
      if (this.hiddenSlides) {
         writer.writeAttribute("hiddenSlides", this.hiddenSlides ? "1" : "0");
      }

      if (this.scaleToFitPaper) {
         writer.writeAttribute("scaleToFitPaper", this.scaleToFitPaper ? "1" : "0");
      }

      if (this.frameSlides) {
         writer.writeAttribute("frameSlides", !this.frameSlides ? "0" : "1");
      }

      if (this.extList != null) {
         // extLst is written with the "p" prefix whatever prefix this element itself was given.
         this.extList.writeContent("p", writer, "extLst");
      }

      writer.endElement(false);
   }
   @Override
   public void setDefaults() {
      this.printWhat = defaultPrintWhat;
      this.colorMode = defaultColorMode;
      this.hiddenSlides = false;
      this.scaleToFitPaper = false;
      this.frameSlides = false;
   }
   @Override
   public void initDefaults() {
   }

   @Override
public void initHandlers() {
   }

}
