package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.collections2.ResizableArray;
import app.text.DateTimeValue;
import app.text.DurationValue;
import app.text.Disposable;
import app.text.StringUtils;
import globalization.CultureInfo;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Reads and writes one element's table and office attributes and its child content. Attributes are
 * written back only when they differ from their defaults, and list children keep their document
 * order.
 */
public class TableCell4 extends ElementBase {

   public TableCell4(XmlReader reader) {

      setDefaults();

      readContent(reader);

   }

   /**
    * Each default here is also the "absent" marker that writeContent tests: 1 repeated column,
    * value type 0, NaN value, the empty date and duration, booleanValue -1, protect false, and
    * null strings. Changing a default means changing its check on write.
    */
   @Override
   public void setDefaults() {

      columnsRepeated = 1L;
      valueType = 0;
      value = Double.NaN;
      EMPTY_DATE_TIME.copyTo(dateValue);
      // Only cachedValue is copied into the existing DurationValue.
      timeValue.ticks = EMPTY_DURATION.ticks;
      booleanValue = -1;
      protect = false;
      // A fresh list, so children from an earlier read are never kept.
      children = new ResizableArray<ChildEntry>();

   }

   @Override
   public void readContent(XmlReader reader) {

      boolean flag = false;

      String elementNameText = reader.getLocalName();

      while (reader.moveToNextAttribute()) {

         if ("xmlns".equals(reader.getPrefix())) {

         } else {

            flag = false;
            // ELEMENT_NAMES holds both kinds of name: indexes 0 to 37 are child elements, and 38
            // to 49 are prefixed attributes. If the qualified name fails, the same indexes are
            // looked up again through resolvePrefixedName, so both switches must list the same
            // cases. A repeated attribute overwrites the earlier value.
            switch (ELEMENT_NAMES.indexOf(reader.getName())) {

               default:
                  break;

               case 38:
                  // The mask keeps the low 32 bits as an unsigned count, so "3" gives 3 and "-1"
                  // gives 4294967295.
                  columnsRepeated = XmlValues.parseInt(reader.getValue()) & 4294967295L;
                  flag = true;
                  break;

               case 39:
                  styleName = reader.getValue();
                  flag = true;
                  break;

               case 40:
                  contentValidationName = reader.getValue();
                  flag = true;
                  break;

               case 41:
                  formula = reader.getValue();
                  flag = true;
                  break;

               case 42:
                  valueType = ValueTypeCodes.parseValueType(reader.getValue());
                  flag = true;
                  break;

               case 43:
                  value = parseDouble(reader.getValue());
                  flag = true;
                  break;

               case 44:
                  currency = reader.getValue();
                  flag = true;
                  break;

               case 45:
                  DateTimeValue.parse(reader.getValue(), CultureInfo.getDefault(), 16).copyTo(
                     dateValue);

                  flag = true;
                  break;

               case 46:
                  timeValue.ticks = parseDuration(reader.getValue()).ticks;
                  flag = true;
                  break;

               case 47:
                  // booleanValue is tri-state: -1 is unset, 1 writes "true", and any other value
                  // writes "false".
                  booleanValue = parseBoolean(reader.getValue());
                  flag = true;
                  break;

               case 48:
                  stringValue = reader.getValue();
                  flag = true;
                  break;

               case 49:
                  protect = XmlValues.parseBoolean(reader.getValue());
                  flag = true;
                  break;

            } // switch

            if (!flag) {

               String localName = resolvePrefixedName(reader);
               switch (ELEMENT_NAMES.indexOf(localName)) {

                  default:
                     break;

                  case 38:
                     columnsRepeated = XmlValues.parseInt(reader.getValue()) & 4294967295L;
                     break;

                  case 39:
                     styleName = reader.getValue();
                     break;

                  case 40:
                     contentValidationName = reader.getValue();
                     break;

                  case 41:
                     formula = reader.getValue();
                     break;

                  case 42:
                     valueType = ValueTypeCodes.parseValueType(reader.getValue());
                     break;

                  case 43:
                     value = parseDouble(reader.getValue());
                     break;

                  case 44:
                     currency = reader.getValue();
                     break;

                  case 45:
                     DateTimeValue.parse(reader.getValue(), CultureInfo.getDefault(), 16).copyTo(dateValue);
                     break;

                  case 46:
                     timeValue.ticks = parseDuration(reader.getValue()).ticks;
                     break;

                  case 47:
                     booleanValue = parseBoolean(reader.getValue());
                     break;

                  case 48:
                     stringValue = reader.getValue();
                     break;

                  case 49:
                     protect = XmlValues.parseBoolean(reader.getValue());
                     break;

               } // switch

            } // if

         } // if

      } // while

      reader.moveToElement();

      // A self-closing element has no children, and reading further would leave the element.
      if (reader.isEmptyElement()) {

         return;

      } // if

      // set when the reader already stands on the next node
      boolean flag1 = false;

      do {

         // Ends at end of input or at the end tag with this element's own local name.
         if (!((flag1 && !reader.isEof() || reader.read())
            && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(
               reader.getLocalName(), elementNameText)))) {

            return;

         }

         flag1 = false;
         if (reader.getNodeType() != 1) {

            continue;

         }

         // Each child constructor gets the reader on its start tag and must leave it on the
         // child's last node. flag1 stays false here, so the next pass reads past that node.
         switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {

         case 0:
            // The three single-valued children are kept in fields, so a repeated one replaces the
            // earlier one.
            cellRangeSource = new TableProperties(reader);

            break;

         case 1:
            annotation = new ShapeNode(reader);

            break;

         case 2:
            detective = new TableCalculations(reader);

            break;

         case 3:
            // writeContent uses the stored name both to pick the cast and as the written element
            // name. It must therefore equal this case's ELEMENT_NAMES entry.
            children.appendItem(new ChildEntry("h", new ListItem(
               reader)));

            break;

         case 4:
            children.appendItem(new ChildEntry("p",
               new MixedContentElement2(reader)));

            break;

         case 6:
            children.appendItem(new ChildEntry(
               "numbered-paragraph", new ListLevel(reader)));

            break;

         case 5:
            children.appendItem(new ChildEntry("list", new ListElement(
               reader)));

            break;

         case 8:
            children.appendItem(new ChildEntry("a", new DrawFrame(
               reader)));

            break;

         case 9:
            children.appendItem(new ChildEntry("section",
               new TextSectionElement(reader)));

            break;

         case 10:
            children.appendItem(new ChildEntry("soft-page-break",
               new EmptyElement7(reader)));

            break;

         case 12:
            children.appendItem(new ChildEntry("illustration-index",
               new IllustrationIndex(reader)));

            break;

         case 16:
            children.appendItem(new ChildEntry("alphabetical-index",
               new AlphabeticalIndex(reader)));

            break;

         case 29:
            children.appendItem(new ChildEntry("measure",
               new DrawShapeElement(reader)));

            break;

         case 30:
            children.appendItem(new ChildEntry("caption",
               new DrawingShape(reader)));

            break;

         case 31:
            children.appendItem(new ChildEntry("connector",
               new LineShape(reader)));

            break;

         case 7:
            children.appendItem(new ChildEntry("table", new Table(
               reader)));

            break;

         case 35:
            // change, change-start and change-end share ChangeIdAttr and differ only by the stored
            // name.
            children.appendItem(new ChildEntry("change",
               new ChangeIdAttr(reader)));

            break;

         case 11:
            children.appendItem(new ChildEntry("table-of-content",
               new TableOfContentElement(reader)));

            break;

         case 13:
            children.appendItem(new ChildEntry("table-index",
               new TableIndex(reader)));

            break;

         case 14:
            children.appendItem(new ChildEntry("object-index",
               new ObjectIndex(reader)));

            break;

         case 15:
            children.appendItem(new ChildEntry("user-index",
               new TextIndexElement(reader)));

            break;

         case 17:
            children.appendItem(new ChildEntry("bibliography",
               new IndexSourceElement(reader)));

            break;

         case 18:
            children.appendItem(new ChildEntry("rect",
               new RectElement(reader)));

            break;

         case 19:
            children.appendItem(new ChildEntry("line", new LineElement(
               reader)));

            break;

         case 20:
            children.appendItem(new ChildEntry("polyline",
               new DrawShape(reader)));

            break;

         case 21:
            children.appendItem(new ChildEntry("polygon",
               new DrawShape5(reader)));

            break;

         case 22:
            children.appendItem(new ChildEntry("regular-polygon",
               new DrawShape2(reader)));

            break;

         case 23:
            children.appendItem(new ChildEntry("path",
               new DrawShape4(reader)));

            break;

         case 24:
            children.appendItem(new ChildEntry("circle",
               new Shape(reader)));

            break;

         case 25:
            children.appendItem(new ChildEntry("ellipse",
               new EllipseElement(reader)));

            break;

         case 26:
            children.appendItem(new ChildEntry("g",
               new DrawGroup(reader)));

            break;

         case 27:
            children.appendItem(new ChildEntry("page-thumbnail",
               new DrawShapeElement2(reader)));

            break;

         case 28:
            children.appendItem(new ChildEntry("frame",
               new DrawFrame3(reader)));

            break;

         case 32:
            children.appendItem(new ChildEntry("control",
               new DrawControl(reader)));

            break;

         case 33:
            children.appendItem(new ChildEntry("scene",
               new Dr3dScene(reader)));

            break;

         case 34:
            children.appendItem(new ChildEntry("custom-shape",
               new CustomShapeElement(reader)));

            break;

         case 36:
            children.appendItem(new ChildEntry("change-start",
               new ChangeIdAttr(reader)));

            break;

         case 37:
            children.appendItem(new ChildEntry("change-end",
               new ChangeIdAttr(reader)));

            break;

         default:
            // skip() already moves past the unknown element, so the next pass must not read again.
            reader.skip();

            flag1 = true;

            break;

         } // switch

      } while (true);

   } // readContent

   @Override
   public void writeContent(String namePrefix, OoxmlRelationshipWriter writer,
                String rootElementName) {

      writer.writeStartElement(namePrefix, rootElementName, null);
      // Only the low 32 bits are compared, matching the mask applied when parsing.
      if ((0xFFFFFFFFL & columnsRepeated) != 1L) {

         String text = XmlValues.formatLong(columnsRepeated);
         writer.writeAttribute("table:number-columns-repeated", text);

      }

      if (styleName != null) {

         writer.writeAttribute("table:style-name", styleName);

      }

      if (contentValidationName != null) {

         writer.writeAttribute("table:content-validation-name",
            contentValidationName);

      }

      if (formula != null) {

         writer.writeAttribute("table:formula", formula);

      }

      if (0 != valueType) {

         writer.writeAttribute("office:value-type",
            ValueTypeCodes.valueTypeName(valueType));

      }

      if (!Double.isNaN(value)) {

         String text = XmlValues.formatDouble(value);
         writer.writeAttribute("office:value", text);

      }

      if (currency != null) {

         writer.writeAttribute("office:currency", currency);

      }

      // EMPTY_DATE_TIME is the unset marker, so a parsed date equal to it is not written.
      if (DateTimeValue.notEquals(dateValue, EMPTY_DATE_TIME)) {

         String text = XmlValues.formatDateTime(dateValue.copy(),
            "yyyy-MM-ddTHH:mm:ss.fffffffK");

         writer.writeAttribute("office:date-value", text);

      }

      if (DurationValue.notEquals(timeValue, EMPTY_DURATION)) {

         writer.writeAttribute("office:time-value",
            formatDuration(timeValue.copy()));

      }

      if (-1 != booleanValue) {

         writer.writeAttribute("office:boolean-value", 1 == booleanValue
            ? "true"
            : "false");

      }

      if (stringValue != null) {

         writer.writeAttribute("office:string-value", stringValue);

      }

      if (protect) {

         writer.writeAttribute("table:protect", protect
            ? "true"
            : "false");

      }

      // The single-valued children are always written before the list, wherever they stood in the
      // input.
      if (cellRangeSource != null) {

         cellRangeSource.writeContent("table", writer, "cell-range-source");

      }

      if (annotation != null) {

         annotation.writeContent("office", writer, "annotation");

      }

      if (detective != null) {

         detective.writeContent("table", writer, "detective");

      }

      ResizableArray.ListEnumerator<ChildEntry> iterator = children.iterator();
      try {

         do {

            if (!iterator.hasNext()) {

               break;

            }

            ChildEntry childEntry = iterator.next();

            // Entries are written in stored order. An entry whose name is outside indexes 3 to 37
            // falls to the default case and is dropped. A value whose type differs from the one
            // its name selects fails the cast.
            switch (ELEMENT_NAMES.indexOf(childEntry.name)) {

            // The prefix is chosen here per name ("text", "draw", "table", "dr3d"), because stored
            // names carry none.
            case 3:
               ((ListItem) childEntry.value).writeContent("text", writer,
                  childEntry.name);

               break;

            case 4:
               ((MixedContentElement2) childEntry.value).writeContent("text", writer,
                  childEntry.name);

               break;

            case 6:
               ((ListLevel) childEntry.value).writeContent("text", writer,
                  childEntry.name);

               break;

            case 5:
               ((ListElement) childEntry.value).writeContent("text", writer,
                  childEntry.name);

               break;

            case 8:
               ((DrawFrame) childEntry.value).writeContent("draw", writer,
                  childEntry.name);

               break;

            case 9:
               ((TextSectionElement) childEntry.value).writeContent("text", writer,
                  childEntry.name);

               break;

            case 10:
               ((EmptyElement7) childEntry.value).writeContent("text", writer,
                  childEntry.name);

               break;

            case 12:
               ((IllustrationIndex) childEntry.value).writeContent("text", writer,
                  childEntry.name);

               break;

            case 16:
               ((AlphabeticalIndex) childEntry.value).writeContent("text", writer,
                  childEntry.name);

               break;

            case 29:
               ((DrawShapeElement) childEntry.value).writeContent("draw", writer,
                  childEntry.name);

               break;

            case 30:
               ((DrawingShape) childEntry.value).writeContent("draw", writer,
                  childEntry.name);

               break;

            case 31:
               ((LineShape) childEntry.value).writeContent("draw", writer,
                  childEntry.name);

               break;

            case 7:
               ((Table) childEntry.value).writeContent("table", writer,
                  childEntry.name);

               break;

            case 35:
               ((ChangeIdAttr) childEntry.value).writeContent("text", writer,
                  childEntry.name);

               break;

            case 11:
               ((TableOfContentElement) childEntry.value).writeContent("text", writer,
                  childEntry.name);

               break;

            case 13:
               ((TableIndex) childEntry.value).writeContent("text", writer,
                  childEntry.name);

               break;

            case 14:
               ((ObjectIndex) childEntry.value).writeContent("text", writer,
                  childEntry.name);

               break;

            case 15:
               ((TextIndexElement) childEntry.value).writeContent("text", writer,
                  childEntry.name);

               break;

            case 17:
               ((IndexSourceElement) childEntry.value).writeContent("text", writer,
                  childEntry.name);

               break;

            case 18:
               ((RectElement) childEntry.value).writeContent("draw", writer,
                  childEntry.name);

               break;

            case 19:
               ((LineElement) childEntry.value).writeContent("draw", writer,
                  childEntry.name);

               break;

            case 20:
               ((DrawShape) childEntry.value).writeContent("draw", writer,
                  childEntry.name);

               break;

            case 21:
               ((DrawShape5) childEntry.value).writeContent("draw", writer,
                  childEntry.name);

               break;

            case 22:
               ((DrawShape2) childEntry.value).writeContent("draw", writer,
                  childEntry.name);

               break;

            case 23:
               ((DrawShape4) childEntry.value).writeContent("draw", writer,
                  childEntry.name);

               break;

            case 24:
               ((Shape) childEntry.value).writeContent("draw", writer,
                  childEntry.name);

               break;

            case 25:
               ((EllipseElement) childEntry.value).writeContent("draw", writer,
                  childEntry.name);

               break;

            case 26:
               ((DrawGroup) childEntry.value).writeContent("draw", writer,
                  childEntry.name);

               break;

            case 27:
               ((DrawShapeElement2) childEntry.value).writeContent("draw", writer,
                  childEntry.name);

               break;

            case 28:
               ((DrawFrame3) childEntry.value).writeContent("draw", writer,
                  childEntry.name);

               break;

            case 32:
               ((DrawControl) childEntry.value).writeContent("draw", writer,
                  childEntry.name);

               break;

            case 33:
               ((Dr3dScene) childEntry.value).writeContent("dr3d", writer,
                  childEntry.name);

               break;

            case 34:
               ((CustomShapeElement) childEntry.value).writeContent("draw", writer,
                  childEntry.name);

               break;

            case 36:
               ((ChangeIdAttr) childEntry.value).writeContent("text", writer,
                  childEntry.name);

               break;

            case 37:
               ((ChangeIdAttr) childEntry.value).writeContent("text", writer,
                  childEntry.name);

               break;

            default:
               break;

            } // switch

         } while (true);

      } finally {

         Disposable.class.isInstance(iterator);

      }

      writer.writeEndElement(false);

   } // writeContent

   public TableCell4() {

      initialize();

   }

   @Override
   public void initDefaults() {

   }

   @Override
   public void initHandlers() {

   }

   /**
    * Taken with copy() from the INSTANCE values. These serve as the unset markers for dateValue
    * and timeValue.
    */
   public static final DateTimeValue EMPTY_DATE_TIME = DateTimeValue.DEFAULT.copy();

   public static final DurationValue EMPTY_DURATION = DurationValue.EMPTY.copy();
   /**
    * The case numbers in readContent and writeContent are positions in this array, so inserting a
    * name shifts every case after it.
    */
   public static final AttributeNames ELEMENT_NAMES = new AttributeNames (new String[] {
      "cell-range-source", "annotation", "detective", "h", "p", "list",
      "numbered-paragraph", "table", "a", "section", "soft-page-break",
      "table-of-content", "illustration-index", "table-index", "object-index",
      "user-index", "alphabetical-index", "bibliography", "rect", "line",
      "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g",
      "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene",
      "custom-shape", "change", "change-start", "change-end",
      "table:number-columns-repeated", "table:style-name",
      "table:content-validation-name", "table:formula", "office:value-type",
      "office:value", "office:currency", "office:date-value", "office:time-value",
      "office:boolean-value", "office:string-value", "table:protect"
   });

   /**
    * An unsigned 32-bit count kept in a long. The default of 1 is not written.
    */
   public long columnsRepeated;
   public String styleName;
   public String contentValidationName;
   public String formula;
   public int valueType;
   public double value;
   public String currency;
   public DateTimeValue dateValue = new DateTimeValue();
   public DurationValue timeValue = new DurationValue();
   public byte booleanValue;
   public String stringValue;
   public boolean protect;

   public TableProperties cellRangeSource;
   public ShapeNode annotation;
   public TableCalculations detective;

   public ResizableArray<ChildEntry> children;

}
