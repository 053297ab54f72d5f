/*
 * Reads a form control element's attributes and its properties, event-listeners and option
 * children from an XmlReader, and writes them back in a fixed order. FORM_KEYWORDS holds child
 * element names at indices 0–2 and qualified attribute names at 3–19, and every switch dispatches
 * on those positions. setDefaults must precede readContent, since it creates the options list and
 * sets the default values that writeContent compares against to omit attributes.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FormControl9 extends ElementBase {
   /**
    * Case labels below are positions in this array, for example "form:size" is 10 and
    * "form:multiple" is 18, so reordering names shifts every later case.
    */
   public static final AttributeNames FORM_KEYWORDS = new AttributeNames(new String[]{"properties", "event-listeners", "option", "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:disabled", "form:dropdown", "form:printable", "form:size", "form:tab-index", "form:tab-stop", "form:title", "form:bound-column", "form:data-field", "form:list-source", "form:list-source-type", "form:multiple", "form:xforms-list-source"});
   public String formName;
   public String controlImplementation;
   public String id;
   public String bind;
   public boolean disabled;
   public boolean dropdown;
   public boolean printable;
   /**
    * Unsigned 32-bit value held in a long; 4294967295 means unset and is not written.
    */
   public long size;
   /**
    * Defaults to 0, which is also the value writeContent leaves out.
    */
   public long tabIndex;
   public boolean tabStop;
   public String title;
   public String boundColumn;
   public String dataField;
   public String listSource;
   /**
    * DataSourceType code; 0 means unset. Converted back to text through SOURCE_TYPE_NAMES with its
    * baseIndex offset.
    */
   public int listSourceType;
   public boolean multiple;
   public String xformsListSource;
   public FormPropertyList properties;
   public EventListenerList eventListeners;
   /**
    * Option children in input order.
    */
   public ResizableArray<FormControlElement7> options;

   /**
    * Defaults are set first so the options list exists and attributes absent from the input keep
    * their default values.
    */
   public FormControl9(XmlReader reader) {
      this.setDefaults();
      this.readContent(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      // Local name of the element being read, taken while the reader is still on the element; the
      // child loop ends at the matching end tag.
      String endTag = reader.getLocalName();

      while(reader.moveToNextAttribute()) {
         if ("xmlns".equals(reader.getPrefix())) {
            continue;
         }

         boolean matched = true;
         // Matched by qualified name including prefix; indices 0–2 are element names and land in
         // default like unknown names.
         switch(FORM_KEYWORDS.indexOf(reader.getName())) {
         case 3:
            this.formName = reader.getValue();
            break;
         case 4:
            this.controlImplementation = reader.getValue();
            break;
         case 5:
            this.id = reader.getValue();
            break;
         case 6:
            this.bind = reader.getValue();
            break;
         case 7:
            // Booleans here use XmlValues.parseBoolean directly, so an absent attribute simply
            // keeps its setDefaults value.
            this.disabled = XmlValues.parseBoolean(reader.getValue());
            break;
         case 8:
            this.dropdown = XmlValues.parseBoolean(reader.getValue());
            break;
         case 9:
            this.printable = XmlValues.parseBoolean(reader.getValue());
            break;
         case 10:
            // The mask limits the value to 0..4294967295; a parsed 4294967295 equals the unset
            // sentinel and would be dropped on write.
            this.size = XmlValues.parseUInt(reader.getValue()) & 4294967295L;
            break;
         case 11:
            this.tabIndex = XmlValues.parseUInt(reader.getValue()) & 4294967295L;
            break;
         case 12:
            this.tabStop = XmlValues.parseBoolean(reader.getValue());
            break;
         case 13:
            this.title = reader.getValue();
            break;
         case 14:
            this.boundColumn = reader.getValue();
            break;
         case 15:
            this.dataField = reader.getValue();
            break;
         case 16:
            this.listSource = reader.getValue();
            break;
         case 17:
            this.listSourceType = DataSourceType.parseSourceType(reader.getValue());
            break;
         case 18:
            this.multiple = XmlValues.parseBoolean(reader.getValue());
            break;
         case 19:
            this.xformsListSource = reader.getValue();
            break;
         default:
            matched = false;
         }

         // unknown qualified name: retry with the resolved attribute name
         if (!matched) {
            // Mirror of the switch above, so both must be updated together; names that still match
            // nothing are ignored.
            switch(FORM_KEYWORDS.indexOf(this.resolvePrefixedName(reader))) {
            case 3:
               this.formName = reader.getValue();
               break;
            case 4:
               this.controlImplementation = reader.getValue();
               break;
            case 5:
               this.id = reader.getValue();
               break;
            case 6:
               this.bind = reader.getValue();
               break;
            case 7:
               this.disabled = XmlValues.parseBoolean(reader.getValue());
               break;
            case 8:
               this.dropdown = XmlValues.parseBoolean(reader.getValue());
               break;
            case 9:
               this.printable = XmlValues.parseBoolean(reader.getValue());
               break;
            case 10:
               this.size = XmlValues.parseUInt(reader.getValue()) & 4294967295L;
               break;
            case 11:
               this.tabIndex = XmlValues.parseUInt(reader.getValue()) & 4294967295L;
               break;
            case 12:
               this.tabStop = XmlValues.parseBoolean(reader.getValue());
               break;
            case 13:
               this.title = reader.getValue();
               break;
            case 14:
               this.boundColumn = reader.getValue();
               break;
            case 15:
               this.dataField = reader.getValue();
               break;
            case 16:
               this.listSource = reader.getValue();
               break;
            case 17:
               this.listSourceType = DataSourceType.parseSourceType(reader.getValue());
               break;
            case 18:
               this.multiple = XmlValues.parseBoolean(reader.getValue());
               break;
            case 19:
               this.xformsListSource = reader.getValue();
               break;
            default:
               break;
            }
         }
      }

      reader.moveToElement();
      // Self-closing controls have no children to read.
      if (!reader.isEmptyElement()) {
         // set after skip(), which already leaves the reader on the next node
         boolean needsNext = false;

         // read() is skipped once after skip() unless at end of input, and the loop ends at a node
         // of type 15 whose local name equals endTag.
         while((needsNext && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), endTag))) {
            needsNext = false;
            if (reader.getNodeType() == 1) {
               // Children are matched by local name; a second properties or event-listeners
               // element replaces the first, while each option is appended.
               switch(FORM_KEYWORDS.indexOf(reader.getLocalName())) {
               case 0:
                  this.properties = new FormPropertyList(reader);
                  break;
               case 1:
                  this.eventListeners = new EventListenerList(reader);
                  break;
               case 2:
                  FormControlElement7 option = new FormControlElement7(reader);
                  this.options.appendItem(option);
                  break;
               default:
                  // Unknown children are skipped with their content; the flag stops the loop
                  // condition from reading past the node skip() moved to.
                  reader.skip();
                  needsNext = true;
               }
            }
         }

      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
      // Each checked attribute below is written only when it differs from its setDefaults value,
      // so the defaults there and the conditions here must change together; for example printable
      // is written only as "false" and tabIndex only when non-zero.
      writer.startElement(prefix, name, (String)null);
      if (this.formName != null) {
         writer.writeAttribute("form:name", this.formName);
      }

      if (this.controlImplementation != null) {
         writer.writeAttribute("form:control-implementation", this.controlImplementation);
      }

      // Unlike the other attributes, form:id has no condition and is written on every call.
      writer.writeAttribute("form:id", this.id);
      if (this.bind != null) {
         writer.writeAttribute("xforms:bind", this.bind);
      }

      if (this.disabled) {
         writer.writeAttribute("form:disabled", this.disabled ? "true" : "false");
      }

      if (this.dropdown) {
         writer.writeAttribute("form:dropdown", this.dropdown ? "true" : "false");
      }

      if (!this.printable) {
         writer.writeAttribute("form:printable", this.printable ? "true" : "false");
      }

      if ((this.size & 4294967295L) != 4294967295L) {
         writer.writeAttribute("form:size", XmlValues.formatUInt(this.size));
      }

      if ((this.tabIndex & 4294967295L) != 0L) {
         writer.writeAttribute("form:tab-index", XmlValues.formatUInt(this.tabIndex));
      }

      if (!this.tabStop) {
         writer.writeAttribute("form:tab-stop", this.tabStop ? "true" : "false");
      }

      if (this.title != null) {
         writer.writeAttribute("form:title", this.title);
      }

      if (this.boundColumn != null) {
         writer.writeAttribute("form:bound-column", this.boundColumn);
      }

      if (this.dataField != null) {
         writer.writeAttribute("form:data-field", this.dataField);
      }

      if (this.listSource != null) {
         writer.writeAttribute("form:list-source", this.listSource);
      }

      if (this.listSourceType != 0) {
         NameTable2 sourceTypes = DataSourceType.SOURCE_TYPE_NAMES;
         // The stored code minus the table's baseIndex gives the array slot holding its name.
         writer.writeAttribute("form:list-source-type", sourceTypes.names[this.listSourceType - sourceTypes.baseIndex]);
      }

      if (this.multiple) {
         writer.writeAttribute("form:multiple", this.multiple ? "true" : "false");
      }

      if (this.xformsListSource != null) {
         writer.writeAttribute("form:xforms-list-source", this.xformsListSource);
      }

      // Children follow the attributes in a fixed order: properties, event-listeners, then options
      // in list order.
      if (this.properties != null) {
         this.properties.writeContent("form", writer, "properties");
      }

      if (this.eventListeners != null) {
         this.eventListeners.writeContent("office", writer, "event-listeners");
      }

      ResizableArray.ListEnumerator<FormControlElement7> optionEnumerator = this.options.iterator();

      try {
         while(optionEnumerator.hasNext()) {
            FormControlElement7 option = optionEnumerator.next();
            option.writeContent("form", writer, "option");
         }
      } finally {
         Callback.class.isInstance(optionEnumerator);
      }

      writer.endElement(false);
   }

   /**
    * Creates a control for building in code; its setup is delegated to initialize.
    */
   public FormControl9() {
      this.initialize();
   }

   /**
    * printable and tabStop default to true and size to the unset sentinel; these values mirror the
    * omission checks in writeContent.
    */
   @Override
   public void setDefaults() {
      this.disabled = false;
      this.dropdown = false;
      this.printable = true;
      this.size = 4294967295L;
      this.tabIndex = 0L;
      this.tabStop = true;
      this.listSourceType = 0;
      this.multiple = false;
      this.options = new ResizableArray<>();
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }
}
