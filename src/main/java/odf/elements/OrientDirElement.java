/*
 * Reads and writes an element with two optional attributes, orient and dir, stored as codes from
 * Orientation2 and Direction2. readContent parses the attributes and skips any child element.
 * writeContent writes each attribute only when its code differs from the default, so the horz and
 * out defaults never appear in the output.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class OrientDirElement extends ElementBase {
   /**
    * The codes for horz and out; setDefaults and writeContent compare against these.
    */
   public static final byte defaultOrient = Orientation2.codeOf("horz");
   public static final int defaultDir = Direction2.parseDirection("out");
   public static final AttributeNames attrNames = new AttributeNames("orient", "dir");
   public byte orient;
   public int dir;

   public OrientDirElement() {
      this.initialize();
   }

   @Override
   public void setDefaults() {
      this.orient = defaultOrient;
      this.dir = defaultDir;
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
            // Each attribute is matched by its raw name first and then by the name
            // resolvePrefixedName returns; xmlns declarations are skipped.
            switch(attrNames.indexOf(xr.getName())) {
            case 0:
               this.orient = Orientation2.codeOf(xr.getValue());
               processed = true;
               break;
            case 1:
               this.dir = Direction2.parseDirection(xr.getValue());
               processed = true;
            }

            if (!processed) {
               switch(attrNames.indexOf(resolvePrefixedName(xr))) {
               case 0:
                  this.orient = Orientation2.codeOf(xr.getValue());
                  break;
               case 1:
                  this.dir = Direction2.parseDirection(xr.getValue());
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
            // This element has no known children. Each child element is skipped whole, and
            // processed stops the next read() call.
            case 1:
               attrNames.indexOf(xr.getLocalName());
               xr.skip();
               processed = true;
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
      if (this.orient != defaultOrient) {
         xw.writeAttribute("orient", Orientation2.nameOf(this.orient));
      }

      if (this.dir != defaultDir) {
         // dir is written through directionName, the counterpart of the parseDirection call used
         // when reading.
         xw.writeAttribute("dir", Direction2.directionName(this.dir));
      }

      xw.writeEndElement(false);
   }

   /**
    * setDefaults runs first, so an attribute absent from the XML leaves the default code, which
    * writeContent then omits.
    */
   public OrientDirElement(XmlReader xr) {
      this.setDefaults();
      this.readContent(xr);
   }
}
