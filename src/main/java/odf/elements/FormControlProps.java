/*
 * Holds three optional children of a form-control properties element: one size choice (size or
 * sizeAuto), plus default and checked values. readContent reads no attributes, builds a child
 * object for each recognised child element and skips the rest. writeContent emits whichever
 * children are set, always under the "w" prefix, in the fixed order size choice, default, checked.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FormControlProps extends ElementBase {
   public static final AttributeNames attrNames = new AttributeNames("size", "sizeAuto", "default", "checked");
   /**
    * The entry's name decides the cast in writeContent: "size" holds an UnsignedValue and
    * "sizeAuto" an IntValElement, so the names given in readContent must match attrNames indexes 0
    * and 1.
    */
   public StyleEntry sizeChoice;
   public IntValElement defaultProp;
   public IntValElement checkedProp;
   public FormControlProps(XmlReader reader) {
      this.readContent(reader);
   }

   @Override
public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.startElement(prefix, localName, null);
      if (this.sizeChoice != null) {
         switch(attrNames.indexOf(this.sizeChoice.name)) {
         case 0:
            ((UnsignedValue)this.sizeChoice.value).writeContent("w", writer, this.sizeChoice.name);
            break;
         case 1:
            ((IntValElement)this.sizeChoice.value).writeContent("w", writer, this.sizeChoice.name);
         }
      }

      if (this.defaultProp != null) {
         this.defaultProp.writeContent("w", writer, "default");
      }

      if (this.checkedProp != null) {
         this.checkedProp.writeContent("w", writer, "checked");
      }

      writer.endElement(false);
   }

   public FormControlProps() {
      this.initialize();
   }
   @Override
   public void setDefaults() {
   }

   @Override
	   public void readContent(XmlReader reader) {
      String elementName = reader.getLocalName();
      if (!reader.isEmptyElement()) {
         // after skip() the reader already stands on the next node
         boolean skipped = false;
         while ((skipped && !reader.isEof() || reader.hasMoreNodes()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
               StyleEntry entry;
               switch(attrNames.indexOf(reader.getLocalName())) {
               case 0:
                  entry = new StyleEntry("size", new UnsignedValue(reader));
                  break;
               case 1:
                  entry = new StyleEntry("sizeAuto", new IntValElement(reader));
                  break;
               case 2:
                  this.defaultProp = new IntValElement(reader);
                  // continue skips the sizeChoice assignment below, which only cases 0 and 1
                  // reach.
                  continue;
               case 3:
                  this.checkedProp = new IntValElement(reader);
                  continue;
               default:
                  reader.skip();
                  skipped = true;
                  continue;
               }

               // A later size or sizeAuto child replaces an earlier one, so only the last choice
               // is kept.
               this.sizeChoice = entry;
            }
         }
      }

   }
   @Override
   public void initDefaults() {
   }

   @Override
public void initHandlers() {
   }

}
