/*
 * Reads one form control element into fields and writes it back. readContent fills the attribute
 * fields and the properties and event-listeners children, and writeContent emits them under fixed
 * prefixes. Both methods switch on ATTRIBUTE_NAMES positions: indices 0 and 1 are child elements
 * and 2 to 18 are attributes. The four DateTimeValue fields are allocated once, and readContent
 * and setDefaults copy values into them rather than reassigning them. The reading constructor
 * calls setDefaults first so that attributes missing from the input keep their defaults.
 */
package odf.elements;

import app.text.DateTimeValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import globalization.CultureInfo;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Form control element whose value, current, minimum and maximum values are date-times. Attributes
 * equal to their defaults are left out on write. form:id is the exception and is always written.
 */
public class FormControl3 extends ElementBase {
   /**
    * Builds an empty control through the inherited initialize(); to load one from XML use the
    * XmlReader constructor.
    */
   public FormControl3() {
      this.initialize();
   }

   /**
    * The four date fields already exist here, because field initializers run before this body, so
    * setDefaults can copy MIN_VALUE into them before readContent overwrites only what the input
    * supplies.
    */
   public FormControl3(XmlReader xmlReader) {
      this.setDefaults();
      this.readContent(xmlReader);
   }

   /**
    * Expects the reader on the control's start tag. It reads the attributes, then any children up
    * to the matching end tag, where the reader is left; unknown attributes are ignored and unknown
    * children are skipped.
    */
   @Override
   public void readContent(XmlReader xmlReader) {
      // Taken before the reader moves onto attributes, whose names getLocalName would report
      // afterwards; the child loop matches the end tag against it.
      String localName = xmlReader.getLocalName();

      while (xmlReader.moveToNextAttribute()) {
         if ("xmlns".equals(xmlReader.getPrefix())) {
            continue;
         }

         boolean handled = false;
         // Index 8, form:id, is stored in controlId; indices 0 and 1 name child elements and have
         // no case here.
         switch (FormControl3.ATTRIBUTE_NAMES.indexOf(xmlReader.getName())) {
            case 2:
               // The text is parsed with the invariant culture and style argument 16, and the
               // result is copied into the existing value object; the next three cases do the same
               // for the current, minimum and maximum values.
               DateTimeValue.parse(xmlReader.getValue(), CultureInfo.getInvariantCulture(), 16).copyTo(this.value);
               handled = true;
               break;
            case 3:
               DateTimeValue.parse(xmlReader.getValue(), CultureInfo.getInvariantCulture(), 16).copyTo(this.currentValue);
               handled = true;
               break;
            case 4:
               DateTimeValue.parse(xmlReader.getValue(), CultureInfo.getInvariantCulture(), 16).copyTo(this.minValue);
               handled = true;
               break;
            case 5:
               DateTimeValue.parse(xmlReader.getValue(), CultureInfo.getInvariantCulture(), 16).copyTo(this.maxValue);
               handled = true;
               break;
            case 6:
               this.name = xmlReader.getValue();
               handled = true;
               break;
            case 7:
               this.controlImplementation = xmlReader.getValue();
               handled = true;
               break;
            case 8:
               this.controlId = xmlReader.getValue();
               handled = true;
               break;
            case 9:
               this.bind = xmlReader.getValue();
               handled = true;
               break;
            case 10:
               this.disabled = XmlValues.parseBoolean(xmlReader.getValue());
               handled = true;
               break;
            case 11:
               // Masked to the low 32 bits, so a form:max-length of -1 becomes 4294967295, the
               // unset value, and is omitted again on write.
               this.maxLength = XmlValues.parseInt(xmlReader.getValue()) & 0xffffffffL;
               handled = true;
               break;
            case 12:
               this.printable = XmlValues.parseBoolean(xmlReader.getValue());
               handled = true;
               break;
            case 13:
               this.readonly = XmlValues.parseBoolean(xmlReader.getValue());
               handled = true;
               break;
            case 14:
               // Same masking as max-length; a tab index of 0 equals the default and is not
               // written back.
               this.tabIndex = XmlValues.parseInt(xmlReader.getValue()) & 0xffffffffL;
               handled = true;
               break;
            case 15:
               this.tabStop = XmlValues.parseBoolean(xmlReader.getValue());
               handled = true;
               break;
            case 16:
               this.title = xmlReader.getValue();
               handled = true;
               break;
            case 17:
               this.convertEmptyToNull = XmlValues.parseBoolean(xmlReader.getValue());
               handled = true;
               break;
            case 18:
               this.dataField = xmlReader.getValue();
               handled = true;
               break;
            default:
               break;
         }

         if (!handled) {
            // Reached only when the qualified name matched nothing: the name is looked up again as
            // rebuilt by resolvePrefixedName, with the same cases as the first switch, so both
            // switches must change together.
            switch (FormControl3.ATTRIBUTE_NAMES.indexOf(this.resolvePrefixedName(xmlReader))) {
               case 2:
                  DateTimeValue.parse(xmlReader.getValue(), CultureInfo.getInvariantCulture(), 16).copyTo(this.value);
                  break;
               case 3:
                  DateTimeValue.parse(xmlReader.getValue(), CultureInfo.getInvariantCulture(), 16).copyTo(this.currentValue);
                  break;
               case 4:
                  DateTimeValue.parse(xmlReader.getValue(), CultureInfo.getInvariantCulture(), 16).copyTo(this.minValue);
                  break;
               case 5:
                  DateTimeValue.parse(xmlReader.getValue(), CultureInfo.getInvariantCulture(), 16).copyTo(this.maxValue);
                  break;
               case 6:
                  this.name = xmlReader.getValue();
                  break;
               case 7:
                  this.controlImplementation = xmlReader.getValue();
                  break;
               case 8:
                  this.controlId = xmlReader.getValue();
                  break;
               case 9:
                  this.bind = xmlReader.getValue();
                  break;
               case 10:
                  this.disabled = XmlValues.parseBoolean(xmlReader.getValue());
                  break;
               case 11:
                  this.maxLength = XmlValues.parseInt(xmlReader.getValue()) & 0xffffffffL;
                  break;
               case 12:
                  this.printable = XmlValues.parseBoolean(xmlReader.getValue());
                  break;
               case 13:
                  this.readonly = XmlValues.parseBoolean(xmlReader.getValue());
                  break;
               case 14:
                  this.tabIndex = XmlValues.parseInt(xmlReader.getValue()) & 0xffffffffL;
                  break;
               case 15:
                  this.tabStop = XmlValues.parseBoolean(xmlReader.getValue());
                  break;
               case 16:
                  this.title = xmlReader.getValue();
                  break;
               case 17:
                  this.convertEmptyToNull = XmlValues.parseBoolean(xmlReader.getValue());
                  break;
               case 18:
                  this.dataField = xmlReader.getValue();
                  break;
               default:
                  break;
            }
         }
      }

      // Back on the element node so isEmptyElement can be tested; a self-closed control has no
      // children to read.
      xmlReader.moveToElement();
      if (xmlReader.isEmptyElement()) {
         return;
      }

      // set after skip(), which already moved the reader to the next node
      boolean skipped = false;

      // node type 15 is an end element, 1 a start element
      while ((skipped && !xmlReader.isEof() || xmlReader.read())
            && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), localName))) {
         // Reset on every pass so that only the pass right after a skip() leaves out read(); the
         // loop ends at this element's end tag or when read() returns false.
         skipped = false;
         if (xmlReader.getNodeType() != 1) {
            continue;
         }

         String name = xmlReader.getLocalName();
         // A later properties or event-listeners child replaces the earlier one; any other start
         // tag is skipped with its subtree, and the flag records that skip() has already advanced
         // the reader.
         switch (FormControl3.ATTRIBUTE_NAMES.indexOf(name)) {
            case 0:
               this.properties = new FormPropertyList(xmlReader);
               break;
            case 1:
               this.eventListeners = new EventListenerList(xmlReader);
               break;
            default:
               xmlReader.skip();
               skipped = true;
         }
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriter, String localName) {
      // Writes the start tag, then the attributes in table order, then form:properties and
      // office:event-listeners when set, and closes the element.
      xmlWriter.writeStartElement(prefix, localName, null);
      // Written only when they differ from DateTimeValue.MIN_VALUE, all four with the same fixed
      // pattern.
      if (!DateTimeValue.areEqual(this.value, DateTimeValue.MIN_VALUE)) {
         // The value is formatted from a copy of the stored field.
         xmlWriter.writeAttribute("form:value", XmlValues.formatDateTime(this.value.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
      }

      if (!DateTimeValue.areEqual(this.currentValue, DateTimeValue.MIN_VALUE)) {
         xmlWriter.writeAttribute("form:current-value", XmlValues.formatDateTime(this.currentValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
      }

      if (!DateTimeValue.areEqual(this.minValue, DateTimeValue.MIN_VALUE)) {
         xmlWriter.writeAttribute("form:min-value", XmlValues.formatDateTime(this.minValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
      }

      if (!DateTimeValue.areEqual(this.maxValue, DateTimeValue.MIN_VALUE)) {
         xmlWriter.writeAttribute("form:max-value", XmlValues.formatDateTime(this.maxValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
      }

      if (this.name != null) {
         xmlWriter.writeAttribute("form:name", this.name);
      }

      if (this.controlImplementation != null) {
         xmlWriter.writeAttribute("form:control-implementation", this.controlImplementation);
      }

      xmlWriter.writeAttribute("form:id", this.controlId);
      if (this.bind != null) {
         xmlWriter.writeAttribute("xforms:bind", this.bind);
      }

      // disabled defaults to false, so only true ever reaches the writer.
      if (this.disabled != false) {
         xmlWriter.writeAttribute("form:disabled", this.disabled ? "true" : "false");
      }

      // A maxLength of 4294967295, including one read as -1, is left out; 255 is written as 255.
      if ((this.maxLength & 0xffffffffL) != 4294967295L) {
         xmlWriter.writeAttribute("form:max-length", XmlValues.formatLong(this.maxLength));
      }

      // printable defaults to true, so the only text written here is false.
      if (this.printable != true) {
         xmlWriter.writeAttribute("form:printable", this.printable ? "true" : "false");
      }

      if (this.readonly != false) {
         xmlWriter.writeAttribute("form:readonly", this.readonly ? "true" : "false");
      }

      // Only a nonzero low-32-bit value is written; for example a tab index of 3 is written as 3.
      if ((this.tabIndex & 0xffffffffL) != 0L) {
         xmlWriter.writeAttribute("form:tab-index", XmlValues.formatLong(this.tabIndex));
      }

      // tabStop defaults to true, so the only text written here is false.
      if (this.tabStop != true) {
         xmlWriter.writeAttribute("form:tab-stop", this.tabStop ? "true" : "false");
      }

      if (this.title != null) {
         xmlWriter.writeAttribute("form:title", this.title);
      }

      // Written only when true, the opposite of its false default.
      if (this.convertEmptyToNull != false) {
         xmlWriter.writeAttribute("form:convert-empty-to-null", this.convertEmptyToNull ? "true" : "false");
      }

      if (this.dataField != null) {
         xmlWriter.writeAttribute("form:data-field", this.dataField);
      }

      // Child elements follow all attributes: properties under the form prefix, then event
      // listeners under the office prefix.
      if (this.properties != null) {
         this.properties.writeContent("form", xmlWriter, "properties");
      }

      if (this.eventListeners != null) {
         this.eventListeners.writeContent("office", xmlWriter, "event-listeners");
      }

      xmlWriter.writeEndElement(false);
   }

   /**
    * Copies MIN_VALUE into the four date objects, which must already exist. The string fields,
    * properties and eventListeners keep whatever they hold.
    */
   @Override
   public void setDefaults() {
      DateTimeValue.MIN_VALUE.copyTo(this.value);
      DateTimeValue.MIN_VALUE.copyTo(this.currentValue);
      DateTimeValue.MIN_VALUE.copyTo(this.minValue);
      DateTimeValue.MIN_VALUE.copyTo(this.maxValue);
      this.disabled = false;
      this.maxLength = 4294967295L;
      this.printable = true;
      this.readonly = false;
      this.tabIndex = 0L;
      this.tabStop = true;
      this.convertEmptyToNull = false;
   }

   @Override
   public void initHandlers() {
   }

   @Override
   public void initDefaults() {
   }

   /**
    * Indices 0 and 1 are child element local names and 2 to 18 are qualified attribute names; each
    * switch above depends on these positions.
    */
   public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
      "properties",
      "event-listeners",
      "form:value",
      "form:current-value",
      "form:min-value",
      "form:max-value",
      "form:name",
      "form:control-implementation",
      "form:id",
      "xforms:bind",
      "form:disabled",
      "form:max-length",
      "form:printable",
      "form:readonly",
      "form:tab-index",
      "form:tab-stop",
      "form:title",
      "form:convert-empty-to-null",
      "form:data-field"
   );
   public boolean disabled;
   public boolean printable;
   public boolean readonly;
   public boolean tabStop;
   public boolean convertEmptyToNull;
   /**
    * Created with the object so setDefaults and readContent can copy into them; equality with
    * DateTimeValue.MIN_VALUE means unset and suppresses the attribute.
    */
   public DateTimeValue value = new DateTimeValue();
   public DateTimeValue currentValue = new DateTimeValue();
   public DateTimeValue minValue = new DateTimeValue();
   public DateTimeValue maxValue = new DateTimeValue();
   public FormPropertyList properties;
   public EventListenerList eventListeners;
   public String name;
   public String controlImplementation;
   public String controlId;
   public String bind;
   public String title;
   public String dataField;
   /**
    * 4294967295 is the default and marks an unset limit.
    */
   public long maxLength;
   /**
    * 0 is the default and is not written.
    */
   public long tabIndex;
}
