/*
 * Reads and writes a time field: the text:fixed, style:data-style-name and text:time-value
 * attributes plus concatenated text content. The reading constructor creates timeValue, resets
 * defaults, then parses. writeContent omits each attribute still at its default and then writes
 * the text.
 */
package odf.elements;

import globalization.CultureInfo;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.DateTimeValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TimeFieldElement extends ElementBase {
   /**
    * A copy of DateTimeValue.EMPTY, used both to reset timeValue and to decide whether
    * text:time-value is written.
    */
   public static final DateTimeValue DEFAULT_TIME;
   public static final AttributeNames ELEMENT_NAMES;
   /**
    * -1 means no text:fixed; 1 is written as true, any other value as false.
    */
   public byte fixedFlag;
   public DateTimeValue timeValue;
   public String content;
   public String dataStyleName;

   public TimeFieldElement(XmlReader xmlReader) {
      // timeValue must exist before setDefaults, which copies DEFAULT_TIME into it rather than
      // assigning a new object.
      this.timeValue = new DateTimeValue();
      this.setDefaults();
      this.readContent(xmlReader);
   }

   @Override
   public void readContent(XmlReader xmlReader) {
      // The end test compares qualified names, so the start name is taken the same way.
      String elementName = xmlReader.getName();

      while (xmlReader.moveToNextAttribute()) {
         if ("xmlns".equals(xmlReader.getAttributeName())) {
            continue;
         }

         boolean handled = false;
         switch(ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
         case 0:
            this.fixedFlag = this.parseBoolean(xmlReader.getValue());
            handled = true;
            break;
         case 1:
            this.dataStyleName = xmlReader.getValue();
            handled = true;
            break;
         case 2:
            // The text is parsed with CultureInfo.getInvariantCulture() and style 16, and the result is loaded into
            // the existing timeValue through F0.
            DateTimeValue.parse(xmlReader.getValue(), CultureInfo.getInvariantCulture(), 16).copyTo(this.timeValue);
            handled = true;
         }

         if (!handled) {
            // Only names the local lookup missed reach here, matched as resolvePrefixedName
            // returns them.
            switch(ELEMENT_NAMES.indexOf(this.resolvePrefixedName(xmlReader))) {
            case 0:
               this.fixedFlag = this.parseBoolean(xmlReader.getValue());
               continue;
            case 1:
               this.dataStyleName = xmlReader.getValue();
               continue;
            case 2:
               DateTimeValue.parse(xmlReader.getValue(), CultureInfo.getInvariantCulture(), 16).copyTo(this.timeValue);
            }
         }
      }

      xmlReader.moveToElement();
      if (xmlReader.isEmptyElement()) {
         return;
      }

      // collect the text nodes up to this element's closing node, skipping child elements
      boolean skipped = false;
      // After skip() the reader already rests on the next node; skipped makes the loop test that
      // node rather than call read() and lose it, unless input has ended.
      while ((skipped && !xmlReader.isEof() || xmlReader.read())
            && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getName(), elementName))) {
         skipped = false;
         int nodeType = xmlReader.getNodeType();
         if (nodeType == 1) {
            ELEMENT_NAMES.indexOf(xmlReader.getName());
            xmlReader.skip();
            skipped = true;
         } else if (nodeType == 3 || nodeType == 13 || nodeType == 14) {
            // Text split across several nodes, such as around a skipped child, accumulates into
            // content in document order.
            this.content = StringUtils.concatStrings(this.content, xmlReader.getValue());
         }
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      if (this.fixedFlag != -1) {
         writer.writeAttribute("text:fixed", this.fixedFlag == 1 ? "true" : "false");
      }

      if (this.dataStyleName != null) {
         writer.writeAttribute("style:data-style-name", this.dataStyleName);
      }

      // A time-value equal to EMPTY, whether unset or parsed that way, is not written back.
      if (DateTimeValue.notEquals(this.timeValue, DEFAULT_TIME)) {
         writer.writeAttribute("text:time-value", XmlValues.formatDateTime(this.timeValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
      }

      if (this.content != null) {
         writer.writeString(this.content);
      }

      writer.writeEndElement(false);
   }

   public TimeFieldElement() {
      this.timeValue = new DateTimeValue();
      // The no-argument constructor also creates timeValue before initialize runs.
      this.initialize();
   }

   @Override
   public void setDefaults() {
      this.fixedFlag = -1;
      DEFAULT_TIME.copyTo(this.timeValue);
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   static {
      DEFAULT_TIME = DateTimeValue.EMPTY.copy();
      ELEMENT_NAMES = new AttributeNames(new String[]{"text:fixed", "style:data-style-name", "text:time-value"});
   }
}
