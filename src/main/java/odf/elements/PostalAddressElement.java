package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Postal address with seven optional unprefixed attributes. There is no no-argument constructor,
 * so instances come only from a reader.
 */
public class PostalAddressElement extends ElementBase {
   public String locality;
   public static final AttributeNames ADDRESS_ATTRS;
   public String adminDistrict1;
   public String address1;
   public String postalCode;
   public String countryRegion;
   public String adminDistrict2;
   public String isoCountryCode;

   public PostalAddressElement(XmlReader xmlReader) {
      this.readContent(xmlReader);
   }

   @Override
   public void readContent(XmlReader xmlReader) {
      String elementName = xmlReader.e0();

      while (xmlReader.m()) {
         if ("xmlns".equals(xmlReader.b0())) {
            continue;
         }

         boolean handled = false;
         // Case numbers are positions in ADDRESS_ATTRS. Reordering that array changes which field
         // each attribute fills, in both this pass and the prefixed-name fallback.
         switch(ADDRESS_ATTRS.a(xmlReader.h0())) {
         case 0:
            this.address1 = xmlReader.f0();
            handled = true;
            break;
         case 1:
            this.countryRegion = xmlReader.f0();
            handled = true;
            break;
         case 2:
            this.adminDistrict1 = xmlReader.f0();
            handled = true;
            break;
         case 3:
            this.adminDistrict2 = xmlReader.f0();
            handled = true;
            break;
         case 4:
            this.postalCode = xmlReader.f0();
            handled = true;
            break;
         case 5:
            this.locality = xmlReader.f0();
            handled = true;
            break;
         case 6:
            this.isoCountryCode = xmlReader.f0();
            handled = true;
         }

         if (!handled) {
            switch(ADDRESS_ATTRS.a(this.resolvePrefixedName(xmlReader))) {
            case 0:
               this.address1 = xmlReader.f0();
               break;
            case 1:
               this.countryRegion = xmlReader.f0();
               break;
            case 2:
               this.adminDistrict1 = xmlReader.f0();
               break;
            case 3:
               this.adminDistrict2 = xmlReader.f0();
               break;
            case 4:
               this.postalCode = xmlReader.f0();
               break;
            case 5:
               this.locality = xmlReader.f0();
               break;
            case 6:
               this.isoCountryCode = xmlReader.f0();
            }
         }
      }

      xmlReader.X();
      if (xmlReader.d0()) {
         return;
      }

      // walk the child nodes up to this element's closing node, skipping child elements
      boolean skipped = false;
      // Child elements are skipped and text nodes are not kept. As in the other readers, n() is
      // not called right after j() unless r() is true.
      while ((skipped && !xmlReader.r() || xmlReader.n())
            && (xmlReader.S() != 15 || !StringUtils.w0(xmlReader.e0(), elementName))) {
         skipped = false;
         if (xmlReader.S() == 1) {
            ADDRESS_ATTRS.a(xmlReader.e0());
            xmlReader.j();
            skipped = true;
         }
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      // Attributes are written in ADDRESS_ATTRS order rather than input order. Each null field is
      // left out.
      writer.i(prefix, localName, null);
      if (this.address1 != null) {
         writer.d0("address1", this.address1);
      }

      if (this.countryRegion != null) {
         writer.d0("countryRegion", this.countryRegion);
      }

      if (this.adminDistrict1 != null) {
         writer.d0("adminDistrict1", this.adminDistrict1);
      }

      if (this.adminDistrict2 != null) {
         writer.d0("adminDistrict2", this.adminDistrict2);
      }

      if (this.postalCode != null) {
         writer.d0("postalCode", this.postalCode);
      }

      if (this.locality != null) {
         writer.d0("locality", this.locality);
      }

      if (this.isoCountryCode != null) {
         writer.d0("isoCountryCode", this.isoCountryCode);
      }

      writer.Y(false);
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
      ADDRESS_ATTRS = new AttributeNames(new String[]{"address1", "countryRegion", "adminDistrict1", "adminDistrict2", "postalCode", "locality", "isoCountryCode"});
   }
}
