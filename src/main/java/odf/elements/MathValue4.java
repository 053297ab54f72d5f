/*
 * Reads and writes a single m:val byte attribute on an element whose children are ignored.
 * readContent takes the attribute by its raw name, or by the name resolvePrefixedName returns, and
 * then skips every child element until it reaches the element's own closing node. writeContent
 * writes m:val back on every call.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class MathValue4 extends ElementBase {
   public static final AttributeNames valNames = new AttributeNames("m:val");
   public byte value;

   public MathValue4() {
      this.initialize();
   }

   @Override
   public void setDefaults() {
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   @Override
   public void readContent(XmlReader xr) {
      String elementName = xr.getLocalName();

      while(xr.moveToNextAttribute()) {
         if (!"xmlns".equals(xr.getPrefix())) {
            boolean processed = false;
            // The table's only entry is the qualified name m:val, so an attribute whose raw name
            // differs is tried again with the name resolvePrefixedName returns.
            switch(valNames.indexOf(xr.getName())) {
            case 0:
               this.value = XmlValues.parseByte(xr.getValue());
               processed = true;
            }

            if (!processed) {
               switch(valNames.indexOf(resolvePrefixedName(xr))) {
               case 0:
                  this.value = XmlValues.parseByte(xr.getValue());
               }
            }
         }
      }

      xr.moveToElement();
      if (!xr.isEmptyElement()) {
         // after a skip the reader already stands on the next node
         boolean processed = false;

         while(processed && !xr.isEof() || xr.read()) {
            switch(xr.getNodeType()) {
            case 1:
               // No child element is recognised. Each one is skipped whole, and processed tells
               // the loop that the reader has already moved on.
               switch(valNames.indexOf(xr.getLocalName())) {
               default:
                  xr.skip();
                  processed = true;
               }
               break;
            case 15:
               if (StringUtils.equalsNullSafe(xr.getLocalName(), elementName)) {
                  return;
               }
            default:
               processed = false;
            }
         }
      }
   }

   @Override
   public void writeContent(String elementNamespace, OoxmlRelationshipWriter xw, String elementName) {
      xw.writeStartElement(elementNamespace, elementName, null);
      // Written even when value is 0.
      xw.writeAttribute("m:val", XmlValues.formatByte(this.value));
      xw.writeEndElement(false);
   }

   /**
    * No defaults are applied, so without an m:val attribute, value stays at Java's default of 0.
    */
   public MathValue4(XmlReader xr) {
      this.readContent(xr);
   }

   public abstract static class MathValueBase extends MemberInfoBase {
   }
}
