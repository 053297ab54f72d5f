/*
 * Reads and writes a date field element: the fixed flag, data style name and time value come from
 * attributes, and text between its tags is concatenated into dateContent. The reading constructor
 * builds dateValue and resets defaults before parsing. writeContent emits each attribute only when
 * it differs from its default, then the text.
 */
package odf.elements;

import globalization.CultureInfo;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.DateTimeValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DateFieldElement2 extends ElementBase {
   /**
    * Tri-state: -1 means the attribute is absent, 1 writes true and any other value writes false.
    */
   public byte dateFixedFlag;
   public String dateDataStyleName;
   public DateTimeValue dateValue;
   /**
    * A copy of DateTimeValue.EMPTY; dateValue is reset to it, and only a value that differs from
    * it is written.
    */
   public static final DateTimeValue DEFAULT_DATE;
   public static final AttributeNames DATE_STYLE_ATTRS;
   public String dateContent;

   public DateFieldElement2(XmlReader xmlReader) {
      // setDefaults copies DEFAULT_DATE into the existing dateValue, so the object must be created
      // before setDefaults runs.
      this.dateValue = new DateTimeValue();
      this.setDefaults();
      this.readContent(xmlReader);
   }

   @Override
   public void readContent(XmlReader xmlReader) {
      // The qualified name is kept so the loop below stops at the end tag with the same qualified
      // name.
      String elementName = xmlReader.getName();

      while (xmlReader.moveToNextAttribute()) {
         if ("xmlns".equals(xmlReader.getAttributeName())) {
            continue;
         }

         boolean handled = false;
         switch(DATE_STYLE_ATTRS.indexOf(xmlReader.getLocalName())) {
         case 0:
            this.dateFixedFlag = this.parseBoolean(xmlReader.getValue());
            handled = true;
            break;
         case 1:
            this.dateDataStyleName = xmlReader.getValue();
            handled = true;
            break;
         case 2:
            // The text is parsed with CultureInfo.getInvariantCulture() and style 16 and loaded into the existing
            // dateValue. The date is written back as text:time-value.
            DateTimeValue.parse(xmlReader.getValue(), CultureInfo.getInvariantCulture(), 16).copyTo(this.dateValue);
            handled = true;
         }

         if (!handled) {
            // Reached only when the local-name lookup found nothing; the resolvePrefixedName form
            // fills the same three fields.
            switch(DATE_STYLE_ATTRS.indexOf(this.resolvePrefixedName(xmlReader))) {
            case 0:
               this.dateFixedFlag = this.parseBoolean(xmlReader.getValue());
               continue;
            case 1:
               this.dateDataStyleName = xmlReader.getValue();
               continue;
            case 2:
               DateTimeValue.parse(xmlReader.getValue(), CultureInfo.getInvariantCulture(), 16).copyTo(this.dateValue);
            }
         }
      }

      xmlReader.moveToElement();
      if (xmlReader.isEmptyElement()) {
         return;
      }

      // collect the text nodes up to this element's closing node, skipping child elements
      boolean skipped = false;
      // After skip() the reader already sits on the next node, so skipped makes the loop examine
      // that node rather than read past it, unless the input has ended.
      while ((skipped && !xmlReader.isEof() || xmlReader.read())
            && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getName(), elementName))) {
         skipped = false;
         int nodeType = xmlReader.getNodeType();
         if (nodeType == 1) {
            DATE_STYLE_ATTRS.indexOf(xmlReader.getName());
            xmlReader.skip();
            skipped = true;
         } else if (nodeType == 3 || nodeType == 13 || nodeType == 14) {
            this.dateContent = StringUtils.concatStrings(this.dateContent, xmlReader.getValue());
         }
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      // With dateFixedFlag at its default -1 no text:fixed is written; 1 gives true, 0 gives
      // false.
      if (this.dateFixedFlag != -1) {
         writer.writeAttribute("text:fixed", this.dateFixedFlag == 1 ? "true" : "false");
      }

      if (this.dateDataStyleName != null) {
         writer.writeAttribute("style:data-style-name", this.dateDataStyleName);
      }

      // An unset date matches DEFAULT_DATE and is left out, so a parsed time-value equal to EMPTY
      // is not written back either.
      if (DateTimeValue.notEquals(this.dateValue, DEFAULT_DATE)) {
         writer.writeAttribute("text:time-value", XmlValues.formatDateTime(this.dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
      }

      if (this.dateContent != null) {
         writer.writeString(this.dateContent);
      }

      writer.writeEndElement(false);
   }

   public DateFieldElement2() {
      this.dateValue = new DateTimeValue();
      this.initialize();
   }

   @Override
   public void setDefaults() {
      this.dateFixedFlag = -1;
      DEFAULT_DATE.copyTo(this.dateValue);
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   static {
      DEFAULT_DATE = DateTimeValue.EMPTY.copy();
      DATE_STYLE_ATTRS = new AttributeNames(new String[]{"text:fixed", "style:data-style-name", "text:time-value"});
   }
}
