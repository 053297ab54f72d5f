/*
 * Reads and writes an address element with seven optional string attributes; each maps to its own
 * field, child elements are skipped and text is ignored. ADDRESS_ATTRS fixes the index each
 * attribute name is matched to, and writeContent writes the attributes in that same order.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PostalAddressElement extends ElementBase {
   public String locality;
   public static final AttributeNames ADDRESS_ATTRS;
   public String adminDistrict1;
   public String address1;
   public String postalCode;
   public String countryRegion;
   public String adminDistrict2;
   public String isoCountryCode;

   /**
    * Fields start null, and only attributes present in the input get values; no defaults are set
    * before parsing.
    */
   public PostalAddressElement(XmlReader xmlReader) {
      this.readContent(xmlReader);
   }

   @Override
   public void readContent(XmlReader xmlReader) {
      String elementName = xmlReader.getLocalName();

      // Namespace declarations named xmlns are passed over so they never reach the lookups.
      while (xmlReader.moveToNextAttribute()) {
         if ("xmlns".equals(xmlReader.getAttributeName())) {
            continue;
         }

         boolean handled = false;
         // The switch positions follow ADDRESS_ATTRS, so index 3 is adminDistrict2 and index 5 is
         // locality; reordering the array without the cases would fill the wrong fields.
         switch(ADDRESS_ATTRS.indexOf(xmlReader.getLocalName())) {
         case 0:
            this.address1 = xmlReader.getValue();
            handled = true;
            break;
         case 1:
            this.countryRegion = xmlReader.getValue();
            handled = true;
            break;
         case 2:
            this.adminDistrict1 = xmlReader.getValue();
            handled = true;
            break;
         case 3:
            this.adminDistrict2 = xmlReader.getValue();
            handled = true;
            break;
         case 4:
            this.postalCode = xmlReader.getValue();
            handled = true;
            break;
         case 5:
            this.locality = xmlReader.getValue();
            handled = true;
            break;
         case 6:
            this.isoCountryCode = xmlReader.getValue();
            handled = true;
         }

         // A name that missed in its local form is looked up again as resolvePrefixedName returns
         // it, filling the same field.
         if (!handled) {
            switch(ADDRESS_ATTRS.indexOf(this.resolvePrefixedName(xmlReader))) {
            case 0:
               this.address1 = xmlReader.getValue();
               break;
            case 1:
               this.countryRegion = xmlReader.getValue();
               break;
            case 2:
               this.adminDistrict1 = xmlReader.getValue();
               break;
            case 3:
               this.adminDistrict2 = xmlReader.getValue();
               break;
            case 4:
               this.postalCode = xmlReader.getValue();
               break;
            case 5:
               this.locality = xmlReader.getValue();
               break;
            case 6:
               this.isoCountryCode = xmlReader.getValue();
            }
         }
      }

      xmlReader.moveToElement();
      if (xmlReader.isEmptyElement()) {
         return;
      }

      // walk the child nodes up to this element's closing node, skipping child elements
      boolean skipped = false;
      // skipped makes the loop examine the node skip() moved to rather than read past it; the loop
      // ends at the closing node with this element's local name or at end of input.
      while ((skipped && !xmlReader.isEof() || xmlReader.read())
            && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName))) {
         skipped = false;
         if (xmlReader.getNodeType() == 1) {
            ADDRESS_ATTRS.indexOf(xmlReader.getLocalName());
            xmlReader.skip();
            skipped = true;
         }
      }
   }

   /**
    * Each attribute is written only when non-null, so an address read with only postalCode and
    * locality writes just those two, postalCode first.
    */
   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      if (this.address1 != null) {
         writer.writeAttribute("address1", this.address1);
      }

      if (this.countryRegion != null) {
         writer.writeAttribute("countryRegion", this.countryRegion);
      }

      if (this.adminDistrict1 != null) {
         writer.writeAttribute("adminDistrict1", this.adminDistrict1);
      }

      if (this.adminDistrict2 != null) {
         writer.writeAttribute("adminDistrict2", this.adminDistrict2);
      }

      if (this.postalCode != null) {
         writer.writeAttribute("postalCode", this.postalCode);
      }

      if (this.locality != null) {
         writer.writeAttribute("locality", this.locality);
      }

      if (this.isoCountryCode != null) {
         writer.writeAttribute("isoCountryCode", this.isoCountryCode);
      }

      writer.writeEndElement(false);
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

   static {
      // Index order here must match the switch cases in readContent.
      ADDRESS_ATTRS = new AttributeNames(new String[]{"address1", "countryRegion", "adminDistrict1", "adminDistrict2", "postalCode", "locality", "isoCountryCode"});
   }
}
