/*
 * Holds the optional parts of a table cell style and moves them between XML child elements and
 * objects: a border set, one fill slot holding either fill or fillRef, and cell 3D properties.
 * readContent looks only at children and ignores the element's attributes. writeContent emits
 * whichever parts are set in the fixed order tcBdr, fill, cell3D under prefix a. initHandlers
 * builds factories that let other code create the fill or attach a cell3D object outside reading,
 * and the reading constructor runs it before readContent.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableCellStyleElement extends ElementBase {
   public TableCellBorders border;
   /**
    * Single slot for fill or fillRef; its name decides the element type on write.
    */
   public StyleEntry fill;
   public Cell3DProperties cell3D;
   public TableCellBorders.BorderBase borderFactory;
   public StyleEntry.StyleFactory fillFactory;
   public NamespacedElement.Handler2 cell3DFactory;
   /**
    * Indices 1 and 2 share the fill slot; index 0 is the border and index 3 the 3D properties.
    */
   public static final AttributeNames cellStyleNames = new AttributeNames("tcBdr", "fill", "fillRef", "cell3D");

   /**
    * No setDefaults call here; every part starts null and stays null unless its child appears.
    */
   public TableCellStyleElement(XmlReader reader) {
      initHandlers();
      readContent(reader);
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
      writer.startElement(prefix, name, (String)null);
      if (border != null) {
         border.writeContent("a", writer, "tcBdr");
      }

      if (fill != null) {
         // The name fill writes a FillPropertiesElement and fillRef writes a StyleColorRef. Any
         // other name writes nothing for the fill.
         switch(cellStyleNames.indexOf(fill.name)) {
         case 1:
            ((FillPropertiesElement)fill.value).writeContent("a", writer, fill.name);
            break;
         case 2:
            ((StyleColorRef)fill.value).writeContent("a", writer, fill.name);
         }
      }

      if (cell3D != null) {
         cell3D.writeContent("a", writer, "cell3D");
      }

      writer.endElement(false);
   }

   public TableCellStyleElement() {
      initialize();
   }

   @Override
   public void setDefaults() {
   }

   @Override
   public void readContent(XmlReader reader) {
      String name = reader.getLocalName();
      // There is no attribute pass here; the empty check runs on whatever node the reader
      // currently stands on.
      if (!reader.isEmptyElement()) {
         // after skip() the reader already stands on the next node
         boolean skipped = false;

         while((skipped && !reader.isAtEnd() || reader.hasMoreContent()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name))) {
            if (reader.getNodeType() != 1) {
               skipped = false;
               continue;
            }

            switch(cellStyleNames.indexOf(reader.getLocalName())) {
            case 0:
               border = new TableCellBorders(reader);
               break;
            case 1:
               // While reading, a later fill or fillRef child replaces an earlier one without
               // complaint. The factory, by contrast, refuses a second fill.
               fill = new StyleEntry("fill", new FillPropertiesElement(reader));
               break;
            case 2:
               fill = new StyleEntry("fillRef", new StyleColorRef(reader));
               break;
            case 3:
               // reading cell3D leaves the reader on the next node, like skip()
               cell3D = new Cell3DProperties(reader);
               skipped = true;
               continue;
            default:
               reader.skip();
               skipped = true;
               continue;
            }
            skipped = false;
         }

      }
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
      borderFactory = new TableCellBorders.BorderBase() {
         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleCellStyleElementData.AddTcBdrInternal()";
         }
      };
      fillFactory = new StyleEntry.StyleFactory() {
         @Override
         public StyleEntry create(String name) {
            // Only one fill may be created. Once the slot is set, by reading or by an earlier
            // call, a second create throws instead of replacing it.
            if (TableCellStyleElement.this.fill != null) {
               throw new com.aspose.slides.exceptions.Exception("ThemeableFillStyle already is initialized.");
            } else {
               StyleEntry se;
               switch(TableCellStyleElement.cellStyleNames.indexOf(name)) {
               case 1:
                  se = new StyleEntry("fill", new FillPropertiesElement());
                  break;
               case 2:
                  se = new StyleEntry("fillRef", new StyleColorRef());
                  break;
               default:
                  throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
               }

               TableCellStyleElement.this.fill = se;
               return se;
            }
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleCellStyleElementData.AddThemeableFillStyleInternal(System.String)";
         }
      };
      cell3DFactory = new NamespacedElement.Handler2() {
         @Override
         public void bind(NamespacedElement e) {
            // Stores the bound element after a cast, so anything but a Cell3DProperties fails with
            // ClassCastException.
            TableCellStyleElement.this.cell3D = (Cell3DProperties)e;
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleCellStyleElementData.SetCell3DInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedOuterXmlElementDataParser)";
         }
      };
   }

   public abstract static class ElementBase extends MemberInfoBase {
   }
}
