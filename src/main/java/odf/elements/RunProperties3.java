/*
 * Keeps a run's formatting properties as an ordered list of name and value pairs, and writes them
 * back in that same order. readContent ignores attributes and maps each child's local name through
 * RUN_PROPERTY_NAMES to a parser class. It stores the parsed object under the table's name.
 * writeContent maps the stored name through the same table to choose the type to cast the value
 * to. The two switches must stay in step, since an entry whose value is not the type its name
 * selects fails with a ClassCastException on write.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RunProperties3 extends ElementBase {
	/**
	 * Each name's position picks the switch case in both readContent and writeContent; for
	 * example, sz is index 11 and maps to NumericValueElement. Reordering means updating both
	 * switches.
	 */
	public static final AttributeNames RUN_PROPERTY_NAMES = new AttributeNames("rFont", "charset", "family", "b", "i", "strike", "outline", "shadow", "condense", "extend", "color", "sz", "u", "vertAlign", "scheme");
   /**
    * Input order and repeats are kept, so a child that appears twice produces two entries and is
    * written twice.
    */
   public ResizableArray<StyleEntry> properties;

   public RunProperties3(XmlReader reader) {
      setDefaults();
      readContent(reader);
   }

   @Override
   public void writeContent(String nameSpace, OoxmlRelationshipWriter writer, String localName) {
      writer.writeStartElement(nameSpace, localName, null);
      ResizableArray.ListEnumerator<StyleEntry> enumerator = this.properties.iterator();

      try {
         while(enumerator.hasNext()) {
            StyleEntry property = enumerator.next();
            // Entries go out under the ssml prefix with the stored name as local name. A name
            // outside the table matches no case and is dropped without error.
            switch (RUN_PROPERTY_NAMES.indexOf(property.name)) {
               case 0:
                  ((ValueElement2)property.value).writeContent("ssml", writer, property.name);
                  break;
               case 1:
               // charset and family share a case because readContent stores both as ValElement4.
               case 2:
                  ((ValElement4)property.value).writeContent("ssml", writer, property.name);
                  break;
               // Cases 3 to 9 all hold ValBoolElement values and differ only in the name written.
               case 3:
                  ValBoolElement bold = (ValBoolElement)property.value;
                  bold.writeContent("ssml", writer, property.name);
                  break;
               case 4:
                  ValBoolElement italic = (ValBoolElement)property.value;
                  italic.writeContent("ssml", writer, property.name);
                  break;
               case 5:
                  ValBoolElement strike = (ValBoolElement)property.value;
                  strike.writeContent("ssml", writer, property.name);
                  break;
               case 6:
                  ValBoolElement outline = (ValBoolElement)property.value;
                  outline.writeContent("ssml", writer, property.name);
                  break;
               case 7:
                  ValBoolElement shadow = (ValBoolElement)property.value;
                  shadow.writeContent("ssml", writer, property.name);
                  break;
               case 8:
                  ValBoolElement condense = (ValBoolElement)property.value;
                  condense.writeContent("ssml", writer, property.name);
                  break;
               case 9:
                  ValBoolElement extend = (ValBoolElement)property.value;
                  extend.writeContent("ssml", writer, property.name);
                  break;
               // color, sz, u, vertAlign and scheme each cast to their own value class, matching
               // the objects created in the same cases of readContent.
               case 10:
                  ((Color2)property.value).writeContent("ssml", writer, property.name);
                  break;
               case 11:
                  ((NumericValueElement)property.value).writeContent("ssml", writer, property.name);
                  break;
               case 12:
                  ((ValueElement12)property.value).writeContent("ssml", writer, property.name);
                  break;
               case 13:
                  ((ValueElement13)property.value).writeContent("ssml", writer, property.name);
                  break;
               case 14:
                  ((ValElement)property.value).writeContent("ssml", writer, property.name);
            }
         }
      } finally {
         Callback.class.isInstance(enumerator);
      }

      writer.writeEndElement(false);
   }

   @Override
   public void setDefaults() {
      // Creates a new list on each call, so the reader constructor starts empty. readContent
      // itself only appends and never clears.
      properties = new ResizableArray<>();
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void readContent(XmlReader reader) {
      boolean skipped = false;
      String endName = reader.getLocalName();
      // There is no attribute pass, so attributes on the run element are neither read nor written.
      // A self-closing element leaves the list empty.
      if(!reader.isEmptyElement()) {
         // node type 1 is a start element, 15 an end element; after a skip the reader already stands on the next node
         while(true) {
            // Reads only when the last child was not skipped or the input is at its end. Stops on
            // a failed read or on the end tag whose local name matches the run's.
            if(!(skipped && !reader.isEof() || reader.read()) || reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), endName)) {
               return;
            }

            skipped = false;
            if(reader.getNodeType() == 1) {
               // Children match by local name, so any prefix is accepted. Each case builds the
               // parser for that property and records it under the fixed table name.
               switch (RUN_PROPERTY_NAMES.indexOf(reader.getLocalName())) {
                  case 0:
                     ValueElement2 rFont = new ValueElement2(reader);
                     properties.appendItem(new StyleEntry("rFont", rFont));
                     break;
                  case 1:
                     ValElement4 charset = new ValElement4(reader);
                     properties.appendItem(new StyleEntry("charset", charset));
                     break;
                  case 2:
                     ValElement4 family = new ValElement4(reader);
                     properties.appendItem(new StyleEntry("family", family));
                     break;
                  case 3:
                     ValBoolElement b = new ValBoolElement(reader);
                     properties.appendItem(new StyleEntry("b", b));
                     break;
                  case 4:
                     ValBoolElement i = new ValBoolElement(reader);
                     properties.appendItem(new StyleEntry("i", i));
                     break;
                  case 5:
                     ValBoolElement strike = new ValBoolElement(reader);
                     properties.appendItem(new StyleEntry("strike", strike));
                     break;
                  case 6:
                     ValBoolElement outline = new ValBoolElement(reader);
                     properties.appendItem(new StyleEntry("outline", outline));
                     break;
                  case 7:
                     ValBoolElement shadow = new ValBoolElement(reader);
                     properties.appendItem(new StyleEntry("shadow", shadow));
                     break;
                  case 8:
                     ValBoolElement condense = new ValBoolElement(reader);
                     properties.appendItem(new StyleEntry("condense", condense));
                     break;
                  case 9:
                     ValBoolElement extend = new ValBoolElement(reader);
                     properties.appendItem(new StyleEntry("extend", extend));
                     break;
                  case 10:
                     Color2 color = new Color2(reader);
                     properties.appendItem(new StyleEntry("color", color));
                     break;
                  case 11:
                     NumericValueElement sz = new NumericValueElement(reader);
                     properties.appendItem(new StyleEntry("sz", sz));
                     break;
                  case 12:
                     ValueElement12 u = new ValueElement12(reader);
                     properties.appendItem(new StyleEntry("u", u));
                     break;
                  case 13:
                     ValueElement13 vertAlign = new ValueElement13(reader);
                     properties.appendItem(new StyleEntry("vertAlign", vertAlign));
                     break;
                  case 14:
                     ValElement scheme = new ValElement(reader);
                     properties.appendItem(new StyleEntry("scheme", scheme));
                     break;
                  // Unknown children are skipped whole. Setting skipped keeps the next pass from
                  // reading past where the skip left the reader.
                  default:
                     reader.skip();
                     skipped = true;
                     continue;
               }
            }
         }
      }
   }

   @Override
   public void initHandlers() {
   }
}
