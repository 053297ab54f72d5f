/*
 * Holds the optional children of a math control-properties element: five MathValueElement values
 * and one CtrlPropsParser. readContent hands each recognised child element to the matching
 * constructor, which reads it from the shared reader, and skips unknown elements. writeContent
 * writes the non-null children under the "m" prefix in the order show, zeroWid, zeroAsc, zeroDesc,
 * transp, ctrlPr, whatever order they were read in.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class MathCtrlProps extends ElementBase {
   /**
    * These indexes drive the switch in readContent; the field names differ from the element names,
    * so zeroWidth is filled from zeroWid, zeroAscent from zeroAsc, and so on.
    */
   public static final AttributeNames attrNames = new AttributeNames("show", "zeroWid", "zeroAsc", "zeroDesc", "transp", "ctrlPr");
   public MathValueElement show;
   public MathValueElement zeroWidth;
   public MathValueElement zeroAscent;
   public MathValueElement zeroDescent;
   public MathValueElement transparent;
   public CtrlPropsParser ctrlProps;
   public MathCtrlProps(XmlReader reader) {
      this.readContent(reader);
   }

   @Override
public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.startElement(prefix, localName, null);
      if (this.show != null) {
         this.show.writeContent("m", writer, "show");
      }

      if (this.zeroWidth != null) {
         this.zeroWidth.writeContent("m", writer, "zeroWid");
      }

      if (this.zeroAscent != null) {
         this.zeroAscent.writeContent("m", writer, "zeroAsc");
      }

      if (this.zeroDescent != null) {
         this.zeroDescent.writeContent("m", writer, "zeroDesc");
      }

      if (this.transparent != null) {
         this.transparent.writeContent("m", writer, "transp");
      }

      if (this.ctrlProps != null) {
         this.ctrlProps.writeContent("m", writer, "ctrlPr");
      }

      writer.endElement(false);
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
         // Stops at a type-15 node with this element's name, so nodes of that type under other
         // names do not end the loop.
         while ((skipped && !reader.isEof() || reader.hasMoreNodes()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
               // A repeated child overwrites the earlier object, so the last occurrence wins; a
               // missing child leaves its field null and it is left out on write.
               switch(attrNames.indexOf(reader.getLocalName())) {
               case 0:
                  this.show = new MathValueElement(reader);
                  break;
               case 1:
                  this.zeroWidth = new MathValueElement(reader);
                  break;
               case 2:
                  this.zeroAscent = new MathValueElement(reader);
                  break;
               case 3:
                  this.zeroDescent = new MathValueElement(reader);
                  break;
               case 4:
                  this.transparent = new MathValueElement(reader);
                  break;
               case 5:
                  this.ctrlProps = new CtrlPropsParser(reader);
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
   public void initDefaults() {
   }

   @Override
public void initHandlers() {
   }

}
