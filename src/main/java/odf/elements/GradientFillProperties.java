/*
 * Reads a gradient fill element from an XmlReader into fields and writes it back in the DrawingML
 * main namespace through an OoxmlRelationshipWriter. The flip and rotWithShape attributes are
 * parsed first. Then the gsLst, lin or path, and tileRect children are read by handing the same
 * reader to each child's constructor, and unknown children are skipped. The elementNames positions
 * drive every switch in reading, writing and the factories. The factories built by initHandlers
 * create the shade or tileRect child on an instance, refusing a second one.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.Exception;
import xml.namespace.writer.XmlReader;

public class GradientFillProperties extends ElementBase {
   /**
    * A second gsLst child read from input replaces the first rather than merging with it.
    */
   public GradientStopList gradientStops;
   /**
    * Holds a lin or a path child tagged by its element name; writeContent switches on that name,
    * so any other name writes nothing.
    */
   public StyleEntry shadeProperties;
   public RelativeRect tileRect;
   /**
    * Value from FillMode.fromName, or -1 from setDefaults meaning the attribute was absent and is
    * not written.
    */
   public int flip;
   /**
    * -1 means absent; on write a stored 1 gives "1" and any other value gives "0".
    */
   public byte rotWithShape;
   public GradientStopList.GradientStopListBase gsListener;
   public StyleEntry.StyleFactory shadeFactory;
   public RelativeRect.Factory tileRectFactory;
   /**
    * Positions 0 to 3 are child element names and 4 and 5 are attribute names; every case number
    * in this class refers to these positions, so reordering the array breaks reading and writing.
    */
   public static final AttributeNames elementNames = new AttributeNames(new String[]{
      "gsLst", "lin", "path", "tileRect", "flip", "rotWithShape"
   });

   /**
    * Defaults come first so attributes missing from the input keep -1.
    */
   public GradientFillProperties(XmlReader reader) {
      this.setDefaults();
      this.initHandlers();
      this.readContent(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      String myEnd = reader.getLocalName();

      while (reader.moveToNextAttribute()) {
         if (!"xmlns".equals(reader.getAttributeName())) {
            boolean handled = false;
            // A local name that matches an element name, or nothing, leaves handled false, so the
            // resolvePrefixedName lookup below gets a second try.
            int elementIndex = elementNames.indexOf(reader.getLocalName());
            switch (elementIndex) {
               case 4:
                  this.flip = FillMode.fromName(reader.getValue());
                  handled = true;
                  break;
               case 5:
                  this.rotWithShape = parseBoolean(reader.getValue());
                  handled = true;
            }

            if (!handled) {
               String prefixedName = this.resolvePrefixedName(reader);
               elementIndex = elementNames.indexOf(prefixedName);
               switch (elementIndex) {
                  case 4:
                     this.flip = FillMode.fromName(reader.getValue());
                     break;
                  case 5:
                     this.rotWithShape = parseBoolean(reader.getValue());
               }
            }
         }
      }

      reader.moveToElementContent();
      if (!reader.isEmptyElement()) {
         // When set after skipElement, the next loop test short-circuits past hasNextNode, so the
         // node the skip leaves current is examined instead of stepped over; otherwise hasNextNode
         // moves the loop on.
         boolean requireNextStep = false;

         // read child nodes until the closing tag of this element
         while ((requireNextStep && !reader.isEof() || reader.hasNextNode()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), myEnd))) {
            requireNextStep = false;
            // Only nodes of type 1 are looked up as children; other nodes are passed by the next
            // hasNextNode call.
            if (reader.getNodeType() == 1) {
               int elementIndex = elementNames.indexOf(reader.getLocalName());
               switch (elementIndex) {
                  case 0:
                     this.gradientStops = new GradientStopList(reader);
                     break;
                  case 1:
                     // lin and path share one field, so if both appear, the last one read is kept.
                     this.shadeProperties = new StyleEntry("lin", new GradientLinear(reader));
                     break;
                  case 2:
                     this.shadeProperties = new StyleEntry("path", new PathShadeProperties(reader));
                     break;
                  case 3:
                     this.tileRect = new RelativeRect(reader);
                     break;
                  // Any other name is skipped, including flip or rotWithShape used as an element.
                  default:
                     reader.skipElement();
                     requireNextStep = true;
               }
            }
         }
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      String ns = "http://schemas.openxmlformats.org/drawingml/2006/main";
      String nsPrefix = writer.strictToTransitional(ns);
      // When strictToTransitional yields prefix a, null is passed as the URI; any other result
      // passes the URI itself.
      writer.writeStartElement(prefix, localName, "a".equals(nsPrefix) ? null : ns);
      // Attributes are written before any child so that they belong to the start tag.
      if (this.flip != -1) {
         NameTable2 flipNames = FillMode.positions;
         // The stored value minus the table's baseIndex picks the name; for example, with
         // baseIndex 1 a stored 3 writes names[2].
         writer.writeAttribute("flip", flipNames.names[this.flip - flipNames.baseIndex]);
      }

      if (this.rotWithShape != -1) {
         writer.writeAttribute("rotWithShape", this.rotWithShape == 1 ? "1" : "0");
      }

      // Children go out in the fixed order gsLst, shade, tileRect whatever the input order, each
      // with prefix a rather than the caller's prefix.
      if (this.gradientStops != null) {
         this.gradientStops.writeContent("a", writer, "gsLst");
      }

      if (this.shadeProperties != null) {
         // The tag picks the cast: lin is written as GradientLinear and path as
         // PathShadeProperties.
         int position = elementNames.indexOf(this.shadeProperties.name);
         switch (position) {
            case 1:
               ((GradientLinear)this.shadeProperties.value).writeContent("a", writer, this.shadeProperties.name);
               break;
            case 2:
               ((PathShadeProperties)this.shadeProperties.value).writeContent("a", writer, this.shadeProperties.name);
         }
      }

      if (this.tileRect != null) {
         this.tileRect.writeContent("a", writer, "tileRect");
      }

      writer.writeEndElement(false);
   }

   public GradientFillProperties() {
      this.initialize();
   }

   @Override
   public void setDefaults() {
      this.flip = -1;
      this.rotWithShape = -1;
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
      // Supplies only a descriptive text and creates nothing.
      this.gsListener = new GradientStopList.GradientStopListBase() {
            @Override
            public String getText() {
               return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GradientFillPropertiesElementData.AddGsLstInternal()";
            }
         };
      this.shadeFactory = new StyleEntry.StyleFactory() {
         @Override
         public StyleEntry create(String elementName) {
            // A second shade of either kind is refused, even when the first was set by
            // readContent.
            if (GradientFillProperties.this.shadeProperties != null) {
               throw new Exception("ShadeProperties already is initialized.");
            } else {
               StyleEntry result = null;
               // Only positions 1 and 2 are shades; gsLst, tileRect or an attribute name falls to
               // default and throws.
               int elementIndex = GradientFillProperties.elementNames.indexOf(elementName);
               switch (elementIndex) {
                  case 1:
                     result = new StyleEntry("lin", new GradientLinear());
                     break;
                  case 2:
                     result = new StyleEntry("path", new PathShadeProperties());
                     break;
                  default:
                     throw new Exception(StringUtils.concatStrings("Wrong element: ", elementName));
               }

               GradientFillProperties.this.shadeProperties = result;
               return result;
            }
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GradientFillPropertiesElementData.AddShadePropertiesInternal(System.String)";
         }
      };
      this.tileRectFactory = new RelativeRect.Factory() {
         @Override
         public RelativeRect create() {
            // A tileRect read from input also blocks creating another.
            if (GradientFillProperties.this.tileRect != null) {
               throw new Exception("Only one <tileRect> element can be added.");
            } else {
               return GradientFillProperties.this.tileRect = new RelativeRect();
            }
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GradientFillPropertiesElementData.AddTileRectInternal()";
         }
      };
   }
}
