/*
 * Holds one form control's attributes plus optional properties and event-listener children, read
 * from XML and written back to it. readContent walks the attributes through attributeIndex, first
 * by qualified name and then by resolved name. It builds the two known child elements by handing
 * the reader to their constructors and skips all other children. writeContent writes each
 * attribute only when it differs from the value set in setDefaults, so defaults that were read in
 * or never set leave no trace in the output; form:id is the exception.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FormControl10 extends ElementBase {
   /**
    * Positions 0 and 1 are child element local names and 2–18 are qualified attribute names. The
    * case numbers below are these positions, so reordering the list shifts every case.
    */
   public static final AttributeNames attributeIndex = new AttributeNames("properties", "event-listeners", "form:value", "form:current-value", "form:min-value", "form:max-value", "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:disabled", "form:max-length", "form:printable", "form:readonly", "form:tab-index", "form:tab-stop", "form:title", "form:convert-empty-to-null", "form:data-field");
   /**
    * value, currentValue, minValue and maxValue use NaN to mean absent.
    */
   public double value;
   public double currentValue;
   public double minValue;
   public double maxValue;
   public String name;
   public String controlImplementation;
   public String controlId;
   public String bind;
   public boolean disabled;
   /**
    * Unsigned 32 bits in a long; 4294967295 means absent.
    */
   public long maxLength;
   /**
    * Defaults to true, so it is written only when false.
    */
   public boolean printable;
   public boolean readonly;
   /**
    * Unsigned 32 bits in a long; the default 0 is not written.
    */
   public long tabIndex;
   /**
    * Defaults to true, so it is written only when false.
    */
   public boolean tabStop;
   public String formTitle;
   public boolean convertEmptyToNull;
   public String dataField;
   public FormPropertyList properties;
   public EventListenerList eventListeners;

   /**
    * Only setDefaults comes before parse here; initHandlers is empty in this class.
    */
   public FormControl10(XmlReader reader) {
      this.setDefaults();
      this.parse(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      // Saved before the attribute walk so that the child loop can match this element's end tag by
      // name.
      String elementName = reader.getLocalName();

      while(reader.moveToNextAttribute()) {
         // Namespace declarations carry the xmlns prefix and are skipped.
         if (!"xmlns".equals(reader.getPrefix())) {
            // The first lookup uses the qualified name as written, so "form:name" maps to position
            // 6.
            int index = attributeIndex.indexOf(reader.getName());
            boolean matched = false;
            switch (index) {
               case 2:
                  this.value = parseDouble(reader.getValue());
                  matched = true;
                  break;
               case 3:
                  this.currentValue = parseDouble(reader.getValue());
                  matched = true;
                  break;
               case 4:
                  this.minValue = parseDouble(reader.getValue());
                  matched = true;
                  break;
               case 5:
                  this.maxValue = parseDouble(reader.getValue());
                  matched = true;
                  break;
               case 6:
                  this.name = reader.getValue();
                  matched = true;
                  break;
               case 7:
                  this.controlImplementation = reader.getValue();
                  matched = true;
                  break;
               case 8:
                  this.controlId = reader.getValue();
                  matched = true;
                  break;
               case 9:
                  this.bind = reader.getValue();
                  matched = true;
                  break;
               case 10:
                  this.disabled = XmlValues.parseBoolean(reader.getValue());
                  matched = true;
                  break;
               case 11:
                  // The mask reads the signed parse result as unsigned 32 bits; "40" stays 40.
                  this.maxLength = (long)XmlValues.parseInt(reader.getValue()) & 4294967295L;
                  matched = true;
                  break;
               case 12:
                  this.printable = XmlValues.parseBoolean(reader.getValue());
                  matched = true;
                  break;
               case 13:
                  this.readonly = XmlValues.parseBoolean(reader.getValue());
                  matched = true;
                  break;
               case 14:
                  this.tabIndex = (long)XmlValues.parseInt(reader.getValue()) & 4294967295L;
                  matched = true;
                  break;
               case 15:
                  this.tabStop = XmlValues.parseBoolean(reader.getValue());
                  matched = true;
                  break;
               case 16:
                  this.formTitle = reader.getValue();
                  matched = true;
                  break;
               case 17:
                  this.convertEmptyToNull = XmlValues.parseBoolean(reader.getValue());
                  matched = true;
                  break;
               case 18:
                  this.dataField = reader.getValue();
                  matched = true;
            }

            // Fall back to the attribute name with its prefix resolved
            if (!matched) {
               // An attribute that misses both lookups is dropped, and a repeated one overwrites
               // the earlier value.
               switch (attributeIndex.indexOf(this.resolvePrefixedName(reader))) {
                  case 2:
                     this.value = parseDouble(reader.getValue());
                     break;
                  case 3:
                     this.currentValue = parseDouble(reader.getValue());
                     break;
                  case 4:
                     this.minValue = parseDouble(reader.getValue());
                     break;
                  case 5:
                     this.maxValue = parseDouble(reader.getValue());
                     break;
                  case 6:
                     this.name = reader.getValue();
                     break;
                  case 7:
                     this.controlImplementation = reader.getValue();
                     break;
                  case 8:
                     this.controlId = reader.getValue();
                     break;
                  case 9:
                     this.bind = reader.getValue();
                     break;
                  case 10:
                     this.disabled = XmlValues.parseBoolean(reader.getValue());
                     break;
                  case 11:
                     this.maxLength = (long)XmlValues.parseInt(reader.getValue()) & 4294967295L;
                     break;
                  case 12:
                     this.printable = XmlValues.parseBoolean(reader.getValue());
                     break;
                  case 13:
                     this.readonly = XmlValues.parseBoolean(reader.getValue());
                     break;
                  case 14:
                     this.tabIndex = (long)XmlValues.parseInt(reader.getValue()) & 4294967295L;
                     break;
                  case 15:
                     this.tabStop = XmlValues.parseBoolean(reader.getValue());
                     break;
                  case 16:
                     this.formTitle = reader.getValue();
                     break;
                  case 17:
                     this.convertEmptyToNull = XmlValues.parseBoolean(reader.getValue());
                     break;
                  case 18:
                     this.dataField = reader.getValue();
                     break;
               }
            }
         }
      }

      reader.moveToElement();
      // A self-closing control has no children and no end tag, so reading stops here.
      if (reader.isEmptyElement()) {
         return;
      }

      // After a skip the reader already stands on the next node, so no read is needed
      boolean skipped = false;
      while(true) {
         // Same loop as in DrawGroup: it ends at the end of input or at a node of type 15 with this
         // element's name.
         if ((!skipped || reader.isEof()) && !reader.read() || reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
            return;
         }

         if (reader.getNodeType() == 1) {
            // A later properties or event-listeners element replaces the earlier one, and any
            // other child is skipped together with its content.
            switch (attributeIndex.indexOf(reader.getLocalName())) {
               case 0:
                  this.properties = new FormPropertyList(reader);
                  break;
               case 1:
                  this.eventListeners = new EventListenerList(reader);
                  break;
               default:
                  reader.skip();
                  skipped = true;
                  continue;
            }
         }

         // A handled node clears the flag so that the next pass reads again.
         skipped = false;
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      // Attributes follow attributeIndex positions 2–18 in order, then the properties and
      // event-listeners children.
      writer.writeStartElement(prefix, localName, (String)null);
      // The four value attributes are written only when they are not NaN. If the input lacked them,
      // they hold NaN from setDefaults.
      if (!Double.isNaN(this.value)) {
         writer.writeAttributeString("form:value", XmlValues.formatDouble(this.value));
      }

      if (!Double.isNaN(this.currentValue)) {
         writer.writeAttributeString("form:current-value", XmlValues.formatDouble(this.currentValue));
      }

      if (!Double.isNaN(this.minValue)) {
         writer.writeAttributeString("form:min-value", XmlValues.formatDouble(this.minValue));
      }

      if (!Double.isNaN(this.maxValue)) {
         writer.writeAttributeString("form:max-value", XmlValues.formatDouble(this.maxValue));
      }

      if (this.name != null) {
         writer.writeAttributeString("form:name", this.name);
      }

      if (this.controlImplementation != null) {
         writer.writeAttributeString("form:control-implementation", this.controlImplementation);
      }

      // form:id has no presence check and is written on every call.
      writer.writeAttributeString("form:id", this.controlId);
      if (this.bind != null) {
         writer.writeAttributeString("xforms:bind", this.bind);
      }

      // Each boolean is written only when it differs from its default: disabled, readonly and
      // convertEmptyToNull when true, printable and tabStop when false. So the text written is
      // always the non-default value.
      if (this.disabled) {
         writer.writeAttributeString("form:disabled", this.disabled ? "true" : "false");
      }

      // A max-length of 40 is written as "40"; the 4294967295 default is omitted.
      if ((this.maxLength & 4294967295L) != 4294967295L) {
         writer.writeAttributeString("form:max-length", XmlValues.formatLong(this.maxLength));
      }

      if (!this.printable) {
         writer.writeAttributeString("form:printable", this.printable ? "true" : "false");
      }

      if (this.readonly) {
         writer.writeAttributeString("form:readonly", this.readonly ? "true" : "false");
      }

      // Only the low 32 bits are tested. A tab-index of 7 is written, while 0 is omitted.
      if ((this.tabIndex & 4294967295L) != 0L) {
         writer.writeAttributeString("form:tab-index", XmlValues.formatLong(this.tabIndex));
      }

      if (!this.tabStop) {
         writer.writeAttributeString("form:tab-stop", this.tabStop ? "true" : "false");
      }

      if (this.formTitle != null) {
         writer.writeAttributeString("form:title", this.formTitle);
      }

      if (this.convertEmptyToNull) {
         writer.writeAttributeString("form:convert-empty-to-null", this.convertEmptyToNull ? "true" : "false");
      }

      if (this.dataField != null) {
         writer.writeAttributeString("form:data-field", this.dataField);
      }

      if (this.properties != null) {
         // Properties go under the form prefix and event listeners under office.
         this.properties.writeContent("form", writer, "properties");
      }

      if (this.eventListeners != null) {
         this.eventListeners.writeContent("office", writer, "event-listeners");
      }

      writer.writeEndElement(false);
   }

   /**
    * These defaults are exactly the values writeContent leaves out, so a control read with none of
    * the attributes writes back no attribute except form:id.
    */
   @Override
   public void setDefaults() {
      this.value = Double.NaN;
      this.currentValue = Double.NaN;
      this.minValue = Double.NaN;
      this.maxValue = Double.NaN;
      this.disabled = false;
      this.maxLength = 4294967295L;
      this.printable = true;
      this.readonly = false;
      this.tabIndex = 0L;
      this.tabStop = true;
      this.convertEmptyToNull = false;
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   /**
    * Builds a control through initialize instead of from a reader.
    */
   public FormControl10() {
      this.initialize();
   }
}
