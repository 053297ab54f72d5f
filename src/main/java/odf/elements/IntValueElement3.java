package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Element with a single int attribute "val", which is always written back without a prefix.
 */
public class IntValueElement3 extends ElementBase {
   public int value;
   public static final AttributeNames VAL_ATTR;

   public IntValueElement3(XmlReader xmlReader) {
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
         // h0() is tried first and resolvePrefixedName only as a fallback. Namespace declarations
         // never reach either.
         if (VAL_ATTR.a(xmlReader.h0()) == 0) {
            this.value = XmlValues.D(xmlReader.f0());
            handled = true;
         }

         if (!handled && VAL_ATTR.a(this.resolvePrefixedName(xmlReader)) == 0) {
            this.value = XmlValues.D(xmlReader.f0());
         }
      }

      xmlReader.X();
      if (xmlReader.d0()) {
         return;
      }

      // walk the child nodes up to this element's closing node, skipping child elements
      boolean skipped = false;
      // Children are skipped. n() is not called right after j() unless r() is true, so the next
      // node is not lost.
      while ((skipped && !xmlReader.r() || xmlReader.n())
            && (xmlReader.S() != 15 || !StringUtils.w0(xmlReader.e0(), elementName))) {
         skipped = false;
         if (xmlReader.S() == 1) {
            VAL_ATTR.a(xmlReader.e0());
            xmlReader.j();
            skipped = true;
         }
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.i(prefix, localName, null);
      // val is written even when the attribute was absent. In that case the int keeps its Java
      // default and 0 is written.
      writer.d0("val", XmlValues.l(this.value));
      writer.Y(false);
   }

   public IntValueElement3() {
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

   static {
      VAL_ATTR = new AttributeNames(new String[]{"val"});
   }

   /**
    * Factory type whose build() produces an IntValueElement3.
    */
   public abstract static class ValueFactory extends MemberInfoBase {
      public abstract IntValueElement3 build();
   }
}
