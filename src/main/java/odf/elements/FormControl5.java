/*
 * Models a form control element: twenty attributes become typed fields, and the properties,
 * event-listeners and item children become nested objects. setDefaults must run before
 * readContent, both to create the items list and to set the values writeContent compares against:
 * 4294967295 for maxLength and size, 0 for tabIndex and listSourceType, -1 for autoComplete, true
 * for printable and tabStop, false for the other flags. Children are matched by local name and
 * written after all attributes with fixed prefixes.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FormControl5 extends ElementBase {

  /**
   * Indices 0 to 2 are child tag names looked up by local name; 3 to 22 are attribute names, which
   * is why the attribute switches start at 3.
   */
  public static final AttributeNames
      ATTRIBUTES = new AttributeNames("properties", "event-listeners",
      "item", "form:name", "form:control-implementation", "form:id", "xforms:bind",
      "form:current-value", "form:disabled", "form:dropdown", "form:max-length",
      "form:printable", "form:readonly", "form:size", "form:tab-index", "form:tab-stop",
      "form:title", "form:value", "form:convert-empty-to-null", "form:data-field",
      "form:list-source", "form:list-source-type", "form:auto-complete");

  public String name;
  public String controlImplementation;
  public String id;
  public String bind;
  public String currentValue;
  public boolean disabled;
  public boolean dropdown;
  /**
   * maxLength, size and tabIndex hold the parsed int masked to an unsigned 32-bit value.
   */
  public long maxLength;
  public boolean printable;
  public boolean readonly;
  public long size;
  public long tabIndex;
  public boolean tabStop;
  public String title;
  public String value;
  public boolean convertEmptyToNull;
  public String dataField;
  public String listSource;
  /**
   * Code from DataSourceType.parseSourceType; 0, the default, suppresses the attribute on write.
   */
  public int listSourceType;
  /**
   * Three-state flag: -1 leaves form:auto-complete out, 1 writes true, any other value writes
   * false.
   */
  public byte autoComplete;
  public FormPropertyList properties;
  public EventListenerList eventListeners;
  /**
   * Holds each item child in document order; created by setDefaults, so the reader constructor
   * calls that before readContent.
   */
  public ResizableArray<FormLabel> items;


  public FormControl5(XmlReader reader) {
    setDefaults();
    readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader) {
    String elementName = reader.getLocalName();
    while (reader.moveToNextAttribute()) {
      if ("xmlns".equals(reader.getPrefix())) {
        continue;
      }
      boolean handled = false;
      switch (ATTRIBUTES.indexOf(reader.getQualifiedName())) {
        case 3 /* form:name */:
          this.name = reader.getValue();
          handled = true;
          break;
        case 4 /* form:control-implementation */:
          this.controlImplementation = reader.getValue();
          handled = true;
          break;
        case 5 /* form:id */:
          this.id = reader.getValue();
          handled = true;
          break;
        case 6 /* xforms:bind */:
          this.bind = reader.getValue();
          handled = true;
          break;
        case 7 /* form:current-value */:
          this.currentValue = reader.getValue();
          handled = true;
          break;
        case 8 /* form:disabled */:
          this.disabled = XmlValues.parseBoolean(reader.getValue());
          handled = true;
          break;
        case 9 /* form:dropdown */:
          this.dropdown = XmlValues.parseBoolean(reader.getValue());
          handled = true;
          break;
        case 10 /* form:max-length */:
          // Masking keeps the low 32 bits: "-1" becomes 4294967295, equal to the unset value, so
          // such a max-length is not written back.
          this.maxLength = (XmlValues.parseInt(reader.getValue())) & 4294967295L;
          handled = true;
          break;
        case 11 /* form:printable */:
          this.printable = XmlValues.parseBoolean(reader.getValue());
          handled = true;
          break;
        case 12 /* form:readonly */:
          this.readonly = XmlValues.parseBoolean(reader.getValue());
          handled = true;
          break;
        case 13 /* form:size */:
          this.size = (XmlValues.parseInt(reader.getValue())) & 4294967295L;
          handled = true;
          break;
        case 14 /* form:tab-index */:
          this.tabIndex = (XmlValues.parseInt(reader.getValue())) & 4294967295L;
          handled = true;
          break;
        case 15 /* form:tab-stop */:
          this.tabStop = XmlValues.parseBoolean(reader.getValue());
          handled = true;
          break;
        case 16 /* form:title */:
          this.title = reader.getValue();
          handled = true;
          break;
        case 17 /* form:value */:
          this.value = reader.getValue();
          handled = true;
          break;
        case 18 /* form:convert-empty-to-null */:
          this.convertEmptyToNull = XmlValues.parseBoolean(reader.getValue());
          handled = true;
          break;
        case 19 /* form:data-field */:
          this.dataField = reader.getValue();
          handled = true;
          break;
        case 20 /* form:list-source */:
          this.listSource = reader.getValue();
          handled = true;
          break;
        case 21 /* form:list-source-type */:
          this.listSourceType = DataSourceType.parseSourceType(reader.getValue());
          handled = true;
          break;
        case 22 /* form:auto-complete */:
          // Uses the inherited parseBoolean, whose result fits the byte field, rather than
          // XmlValues.parseBoolean.
          this.autoComplete = parseBoolean(reader.getValue());
          handled = true;
      }
      if (handled) {
        continue;
      }
      // Reached only when the qualified name missed; each assignment is repeated for the name
      // resolvePrefixedName gives.
      switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
        case 3 /* form:name */:
          this.name = reader.getValue();
          break;
        case 4 /* form:control-implementation */:
          this.controlImplementation = reader.getValue();
          break;
        case 5 /* form:id */:
          this.id = reader.getValue();
          break;
        case 6 /* xforms:bind */:
          this.bind = reader.getValue();
          break;
        case 7 /* form:current-value */:
          this.currentValue = reader.getValue();
          break;
        case 8 /* form:disabled */:
          this.disabled = XmlValues.parseBoolean(reader.getValue());
          break;
        case 9 /* form:dropdown */:
          this.dropdown = XmlValues.parseBoolean(reader.getValue());
          break;
        case 10 /* form:max-length */:
          this.maxLength = (XmlValues.parseInt(reader.getValue())) & 4294967295L;
          break;
        case 11 /* form:printable */:
          this.printable = XmlValues.parseBoolean(reader.getValue());
          break;
        case 12 /* form:readonly */:
          this.readonly = XmlValues.parseBoolean(reader.getValue());
          break;
        case 13 /* form:size */:
          this.size = (XmlValues.parseInt(reader.getValue())) & 4294967295L;
          break;
        case 14 /* form:tab-index */:
          this.tabIndex = (XmlValues.parseInt(reader.getValue())) & 4294967295L;
          break;
        case 15 /* form:tab-stop */:
          this.tabStop = XmlValues.parseBoolean(reader.getValue());
          break;
        case 16 /* form:title */:
          this.title = reader.getValue();
          break;
        case 17 /* form:value */:
          this.value = reader.getValue();
          break;
        case 18 /* form:convert-empty-to-null */:
          this.convertEmptyToNull = XmlValues.parseBoolean(reader.getValue());
          break;
        case 19 /* form:data-field */:
          this.dataField = reader.getValue();
          break;
        case 20 /* form:list-source */:
          this.listSource = reader.getValue();
          break;
        case 21 /* form:list-source-type */:
          this.listSourceType = DataSourceType.parseSourceType(reader.getValue());
          break;
        case 22 /* form:auto-complete */:
          this.autoComplete = parseBoolean(reader.getValue());
        default:
          break;
      }
    }
    reader.moveToElement();
    if (reader.isEmptyElement()) {
      return;
    }

    outer:
    while (true) {
      // Reset on every outer pass, so after a parsed child or a non-element node the next node
      // comes from read.
      boolean skipped = false;
      // node type 1: start tag, 15: end tag
      while ((skipped && !reader.isEof() || reader.read())
          && (reader.getNodeType() != 15
          || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
        if (reader.getNodeType() != 1) {
          continue outer;
        }
        switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
          case 0 /* properties */:
            // A repeated properties or event-listeners child replaces the earlier one; only item
            // children accumulate.
            this.properties = new FormPropertyList(reader);
            continue outer;
          case 1 /* event-listeners */:
            this.eventListeners = new EventListenerList(reader);
            continue outer;
          case 2 /* item */:
            FormLabel item = new FormLabel(reader);
            this.items.appendItem(item);
            continue outer;
          default:
            reader.skip();
            // Setting skipped makes the loop condition test the node the reader now holds rather
            // than calling read again.
            skipped = true;
        }
      }

      return;
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
    writer.startElement(prefix, elementName, null);
    if (this.name != null) {
      writer.writeAttribute("form:name", this.name);
    }
    if (this.controlImplementation != null) {
      writer.writeAttribute("form:control-implementation", this.controlImplementation);
    }
    // form:id is written on every call, without the null test used for name and bind;
    // form:current-value and form:value below are written the same way.
    writer.writeAttribute("form:id", this.id);

    if (this.bind != null) {
      writer.writeAttribute("xforms:bind", this.bind);
    }

    writer.writeAttribute("form:current-value", this.currentValue);

    // Flags whose default is false are written only when true; printable and tabStop, whose
    // default is true, are written only when false.
    if (this.disabled) {
      writer.writeAttribute("form:disabled", this.disabled ? "true" : "false");
    }

    if (this.dropdown) {
      writer.writeAttribute("form:dropdown", this.dropdown ? "true" : "false");
    }

    if (((this.maxLength) & 4294967295L) != 4294967295L) {
      writer.writeAttribute("form:max-length", XmlValues.formatLong(this.maxLength));
    }

    if (!this.printable) {
      writer.writeAttribute("form:printable", this.printable ? "true" : "false");
    }

    if (this.readonly) {
      writer.writeAttribute("form:readonly", this.readonly ? "true" : "false");
    }

    if (((this.size) & 4294967295L) != 4294967295L) {
      writer.writeAttribute("form:size", XmlValues.formatLong(this.size));
    }

    // tabIndex is compared with 0 rather than the all-ones value, so a tab index of 0 is not
    // written.
    if (((this.tabIndex) & 4294967295L) != 0L) {
      writer.writeAttribute("form:tab-index", XmlValues.formatLong(this.tabIndex));
    }

    if (!this.tabStop) {
      writer.writeAttribute("form:tab-stop", this.tabStop ? "true" : "false");
    }

    if (this.title != null) {
      writer.writeAttribute("form:title", this.title);
    }

    writer.writeAttribute("form:value", this.value);

    if (this.convertEmptyToNull) {
      writer.writeAttribute("form:convert-empty-to-null", this.convertEmptyToNull ? "true" : "false");
    }

    if (this.dataField != null) {
      writer.writeAttribute("form:data-field", this.dataField);
    }

    if (this.listSource != null) {
      writer.writeAttribute("form:list-source", this.listSource);
    }

    if (this.listSourceType != 0) {
      NameTable2 sourceTypes = DataSourceType.SOURCE_TYPE_NAMES;
      // Codes are offset by baseIndex; with 0 excluded above, the table's first name is reached by
      // the code equal to baseIndex.
      writer.writeAttribute("form:list-source-type",
          sourceTypes.names[this.listSourceType - sourceTypes.baseIndex]);
    }

    if (this.autoComplete != -1) {
      writer.writeAttribute("form:auto-complete", this.autoComplete != 1 ? "false" : "true");
    }

    // Children follow the attributes in fixed order: properties under form, event-listeners under
    // office, then each item under form.
    if (this.properties != null) {
      this.properties.writeContent("form", writer, "properties");
    }

    if (this.eventListeners != null) {
      this.eventListeners.writeContent("office", writer, "event-listeners");
    }

    ResizableArray.ListEnumerator<FormLabel> iterator = this.items.iterator();
    while (iterator.hasNext()) {
      FormLabel item = iterator.next();
      item.writeContent("form", writer, "item");
    }

    writer.endElement(false);
  }

  @Override
  public void setDefaults() {
    this.disabled = false;
    this.dropdown = false;
    this.maxLength = 4294967295L;
    this.printable = true;
    this.readonly = false;
    this.size = 4294967295L;
    this.tabIndex = 0L;
    this.tabStop = true;
    this.convertEmptyToNull = false;
    this.listSourceType = 0;
    this.autoComplete = -1;
    this.items = new ResizableArray<>();
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }

  public FormControl5() {
    initialize();
  }
}
