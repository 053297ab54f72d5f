package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Text content with a three-state text:fixed flag, where -1 means the attribute was absent.
 */
public class FixedTextElement4 extends ElementBase {
   public byte fixedFlag;
   public static final AttributeNames FIXED_ATTR;
   public String text;

   public FixedTextElement4(XmlReader xmlReader) {
      // The reader constructor sets -1 directly instead of calling setDefaults.
      this.fixedFlag = -1;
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
         // h0() is tried first and resolvePrefixedName only when it finds nothing.
         if (FIXED_ATTR.a(xmlReader.h0()) == 0) {
            this.fixedFlag = this.parseBoolean(xmlReader.f0());
            handled = true;
         }

         if (!handled && FIXED_ATTR.a(this.resolvePrefixedName(xmlReader)) == 0) {
            this.fixedFlag = this.parseBoolean(xmlReader.f0());
         }
      }

      xmlReader.X();
      if (xmlReader.d0()) {
         return;
      }

      // collect the text nodes up to this element's closing node, skipping child elements
      boolean skipped = false;
      while ((skipped && !xmlReader.r() || xmlReader.n())
            && (xmlReader.S() != 15 || !StringUtils.w0(xmlReader.e0(), elementName))) {
         skipped = false;
         int nodeType = xmlReader.S();
         if (nodeType == 1) {
            FIXED_ATTR.a(xmlReader.e0());
            xmlReader.j();
            skipped = true;
         } else if (nodeType == 3 || nodeType == 13 || nodeType == 14) {
            // Text nodes are joined in order. text stays null when there are none, and then
            // nothing is written.
            this.text = StringUtils.C(this.text, xmlReader.f0());
         }
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.i(prefix, localName, null);
      if (this.fixedFlag != -1) {
         // 1 writes "true" and any other value except -1 writes "false".
         writer.d0("text:fixed", this.fixedFlag == 1 ? "true" : "false");
      }

      if (this.text != null) {
         writer.w(this.text);
      }

      writer.Y(false);
   }

   public FixedTextElement4() {
      this.initialize();
   }

   @Override
   public void setDefaults() {
      this.fixedFlag = -1;
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   static {
      FIXED_ATTR = new AttributeNames(new String[]{"text:fixed"});
   }
}
