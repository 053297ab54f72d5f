/*
 * Reads and writes a number style element made of attributes plus an ordered mix of time-part and
 * text children. setDefaults seeds every attribute default and both lists before reading, so
 * attributes absent from the input keep those defaults. Reading puts hours, am-pm, minutes,
 * seconds and text children into one list as name/value entries in document order. It keeps
 * text-properties separately and collects map children in a second list. Writing emits each
 * attribute only where it differs from its default, then text-properties, then the ordered
 * entries, and last the map elements; each entry's name decides which class its value is cast to.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class NumberTextStyle2 extends ElementBase {
   /**
    * These defaults are parsed once from their names. writeContent compares against them to leave
    * out attributes that still hold the default.
    */
   public static final int shortValue = LengthTypeUtil.parse("short");
   public static final int fixedValue = LanguageModeConstants.parse("fixed");
   /**
    * Indexes 0 to 6 are child element names and 7 to 17 are attribute names. The case numbers in
    * readContent and writeContent depend on this exact order, and writeContent looks up an entry's
    * stored name here again.
    */
   public static final AttributeNames propertyNames = new AttributeNames(
      "text-properties",
      "hours",
      "am-pm",
      "minutes",
      "seconds",
      "text",
      "map",
      "number:truncate-on-overflow",
      "style:name",
      "number:language",
      "number:country",
      "number:title",
      "style:volatile",
      "number:transliteration-format",
      "number:transliteration-language",
      "number:transliteration-country",
      "number:transliteration-style",
      "number:format-source"
   );
   public boolean truncateOnOverflow;
   public String styleName;
   public String language;
   public String country;
   public String title;
   /**
    * Tri-state flag: -1 means unset and is not written, 1 writes "true", and any other value
    * writes "false".
    */
   public byte volatileFlag;
   public String transliterationFormat;
   public String transliterationLanguage;
   public String transliterationCountry;
   public int transliterationStyle;
   public int formatSource;
   public TextProperties2 textProperties;
   /**
    * Holds the time-part and text children in document order as name/value entries. Values are
    * element objects, except in text entries, which hold a String.
    */
   public ResizableArray<StyleEntry> childElements;
   public ResizableArray<TableCellCondition> mapElements;

   public NumberTextStyle2(XmlReader reader) {
      // setDefaults runs first so that the lists exist before readContent appends to them and
      // attributes missing from the input keep their defaults.
      this.setDefaults();
      this.readContent(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      String elementName = reader.getLocalName();

      while (reader.moveToNextAttribute()) {
         if (!"xmlns".equals(reader.getPrefix())) {
            boolean handled = false;
            // Attributes are matched by qualified name first. Indexes 0 to 6 are element names, so
            // they match no case and stay unhandled.
            switch (propertyNames.indexOf(reader.getName())) {
               case 7:
                  this.truncateOnOverflow = XmlValues.toBoolean(reader.getValue());
                  handled = true;
                  break;
               case 8:
                  this.styleName = reader.getValue();
                  handled = true;
                  break;
               case 9:
                  this.language = reader.getValue();
                  handled = true;
                  break;
               case 10:
                  this.country = reader.getValue();
                  handled = true;
                  break;
               case 11:
                  this.title = reader.getValue();
                  handled = true;
                  break;
               case 12:
                  this.volatileFlag = parseBoolean(reader.getValue());
                  handled = true;
                  break;
               case 13:
                  this.transliterationFormat = reader.getValue();
                  handled = true;
                  break;
               case 14:
                  this.transliterationLanguage = reader.getValue();
                  handled = true;
                  break;
               case 15:
                  this.transliterationCountry = reader.getValue();
                  handled = true;
                  break;
               case 16:
                  this.transliterationStyle = LengthTypeUtil.parse(reader.getValue());
                  handled = true;
                  break;
               case 17:
                  this.formatSource = LanguageModeConstants.parse(reader.getValue());
                  handled = true;
            }

            if (!handled) {
               // Second pass on resolvePrefixedName's result, for an attribute whose written name
               // matched none of cases 7 to 17.
               switch (propertyNames.indexOf(this.resolvePrefixedName(reader))) {
                  case 7:
                     this.truncateOnOverflow = XmlValues.toBoolean(reader.getValue());
                     break;
                  case 8:
                     this.styleName = reader.getValue();
                     break;
                  case 9:
                     this.language = reader.getValue();
                     break;
                  case 10:
                     this.country = reader.getValue();
                     break;
                  case 11:
                     this.title = reader.getValue();
                     break;
                  case 12:
                     this.volatileFlag = parseBoolean(reader.getValue());
                     break;
                  case 13:
                     this.transliterationFormat = reader.getValue();
                     break;
                  case 14:
                     this.transliterationLanguage = reader.getValue();
                     break;
                  case 15:
                     this.transliterationCountry = reader.getValue();
                     break;
                  case 16:
                     this.transliterationStyle = LengthTypeUtil.parse(reader.getValue());
                     break;
                  case 17:
                     this.formatSource = LanguageModeConstants.parse(reader.getValue());
               }
            }
         }
      }

      reader.moveToElement();
      if (!reader.isEmptyElement()) {
         // after skipping an unknown child the reader already stands on the next node
         boolean skipped = false;

         while ((skipped && !reader.isEof() || reader.read())
            && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
               // Unlike attributes, children are matched by local name alone.
               switch (propertyNames.indexOf(reader.getLocalName())) {
                  case 0:
                     // A repeated text-properties child replaces the earlier one.
                     this.textProperties = new TextProperties2(reader);
                     break;
                  case 1:
                     // Each entry name must be the same string as its table entry, because
                     // writeContent looks it up again to choose the cast.
                     this.childElements.appendItem(new StyleEntry("hours", new NumberStyle4(reader)));
                     break;
                  case 2:
                     this.childElements.appendItem(new StyleEntry("am-pm", new TextElement(reader)));
                     break;
                  case 3:
                     this.childElements.appendItem(new StyleEntry("minutes", new ShortNumberStyle(reader)));
                     break;
                  case 4:
                     this.childElements.appendItem(new StyleEntry("seconds", new NumberDecimalStyleElement(reader)));
                     break;
                  case 5:
                     // Step onto the node inside <text> and keep its value as a plain string entry
                     // rather than an element object. An empty <text/> has no such node and holds "".
                     if (reader.isEmptyElement()) {
                        this.childElements.appendItem(new StyleEntry("text", ""));
                        break;
                     }
                     // The reader is left on this inner node. The loop's next read() continues
                     // from there, so the nodes after it are passed over like any other node that
                     // isn't type 1.
                     reader.read();
                     this.childElements.appendItem(new StyleEntry("text", reader.getValue()));
                     break;
                  case 6:
                     // Map children go into their own list and are written after all entries, so
                     // their position relative to the entries is not kept.
                     this.mapElements.appendItem(new TableCellCondition(reader));
                     break;
                  default:
                     reader.skip();
                     skipped = true;
               }
            }
         }
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      // truncate-on-overflow defaults to true and is written only when false, so the value written
      // here is always "false".
      if (!this.truncateOnOverflow) {
         if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
            writer.writeAttributeString("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
         }

         writer.writeAttribute("number:truncate-on-overflow", this.truncateOnOverflow ? "true" : "false");
      }

      // style:name is written every time, unlike the optional attributes that follow.
      writer.writeAttribute("style:name", this.styleName);
      if (this.language != null) {
         if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
            writer.writeAttributeString("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
         }

         writer.writeAttribute("number:language", this.language);
      }

      if (this.country != null) {
         if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
            writer.writeAttributeString("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
         }

         writer.writeAttribute("number:country", this.country);
      }

      if (this.title != null) {
         if (writer.lookupPrefix("http://www.w3.org/2001/XMLSchema") == null) {
            writer.writeAttributeString("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
         }

         writer.writeAttribute("number:title", this.title);
      }

      if (this.volatileFlag != -1) {
         writer.writeAttribute("style:volatile", this.volatileFlag == 1 ? "true" : "false");
      }

      // The transliteration format is left out only when it equals the default "1".
      if (!"1".equals(this.transliterationFormat)) {
         if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
            writer.writeAttributeString("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
         }

         writer.writeAttribute("number:transliteration-format", this.transliterationFormat);
      }

      if (this.transliterationLanguage != null) {
         if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
            writer.writeAttributeString("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
         }

         writer.writeAttribute("number:transliteration-language", this.transliterationLanguage);
      }

      if (this.transliterationCountry != null) {
         if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
            writer.writeAttributeString("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
         }

         writer.writeAttribute("number:transliteration-country", this.transliterationCountry);
      }

      // transliterationStyle and formatSource are left out when they equal their parsed defaults.
      // formatSource is turned back into a name by subtracting the table's base index; with a base
      // of 1, a stored 2 selects names[1].
      if (this.transliterationStyle != shortValue) {
         writer.writeAttribute("number:transliteration-style", LengthTypeUtil.toName(this.transliterationStyle));
      }

      if (this.formatSource != fixedValue) {
         writer.writeAttribute("number:format-source", LanguageModeConstants.languageModes.names[this.formatSource - LanguageModeConstants.languageModes.baseIndex]);
      }

      if (this.textProperties != null) {
         this.textProperties.writeContent("style", writer, "text-properties");
      }

      ResizableArray.ListEnumerator<StyleEntry> childEnumerator = this.childElements.iterator();

      try {
         while (childEnumerator.hasNext()) {
            StyleEntry entry = childEnumerator.next();
            // The stored entry name selects the class each value is cast to. Text entries are
            // written through writeStringElement as a plain string.
            switch (propertyNames.indexOf(entry.name)) {
               case 1:
                  ((NumberStyle4)entry.value).writeContent("number", writer, entry.name);
                  break;
               case 2:
                  ((TextElement)entry.value).writeContent("number", writer, entry.name);
                  break;
               case 3:
                  ((ShortNumberStyle)entry.value).writeContent("number", writer, entry.name);
                  break;
               case 4:
                  ((NumberDecimalStyleElement)entry.value).writeContent("number", writer, entry.name);
                  break;
               case 5:
                  writeStringElement("number", writer, "text", (String)entry.value, false);
            }
         }
      } finally {
         Callback.class.isInstance(childEnumerator);
      }

      ResizableArray.ListEnumerator<TableCellCondition> mapEnumerator = this.mapElements.iterator();

      try {
         while (mapEnumerator.hasNext()) {
            TableCellCondition condition = mapEnumerator.next();
            // Map conditions are written under the style prefix, after every entry.
            condition.writeContent("style", writer, "map");
         }
      } finally {
         Callback.class.isInstance(mapEnumerator);
      }

      writer.writeEndElement(false);
   }

   @Override
   public void setDefaults() {
      // Defaults: writeContent leaves out each attribute that still holds its default, and
      // volatileFlag -1 marks that attribute as unset.
      this.truncateOnOverflow = true;
      this.volatileFlag = -1;
      this.transliterationFormat = "1";
      this.transliterationStyle = shortValue;
      this.formatSource = fixedValue;
      this.childElements = new ResizableArray<>();
      this.mapElements = new ResizableArray<>();
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   public NumberTextStyle2() {
      this.initialize();
   }
}
