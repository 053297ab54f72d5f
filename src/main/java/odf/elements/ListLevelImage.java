/*
 * Represents a list level whose bullet is an image: a level number, xlink attributes for the link,
 * optional inline binary data and at most one list-level-properties child. The reader constructor
 * applies the defaults and installs the properties factory before parsing. Attributes missing from
 * the input therefore keep the simple type, and 0 for show and actuate. On write, each of those
 * three is left out when it equals its default, and text:level is always written.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ListLevelImage extends ElementBase {
   /**
    * Default for type, computed once from the "simple" keyword so reading, defaults and writing
    * all compare against the same code.
    */
   public static final int SIMPLE_TYPE = SimpleModeValues.parseMode("simple");
   public static final AttributeNames ATTRS =
            new AttributeNames("binary-data", "list-level-properties", "text:level", "xlink:href", "xlink:type", "xlink:show", "xlink:actuate");
   public long level;
   public String href;
   public int type;
   public int show;
   public int actuate;
   public String binaryData;
   public ListLevelProperties levelProperties;
   /**
    * Creates the single properties child on demand; a second call throws instead of replacing it.
    */
   public ListLevelProperties.Factory levelPropertiesFactory;

   public ListLevelImage(XmlReader reader) {
      setDefaults();
      initHandlers();
      readContent(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      String name = reader.getLocalName();

      while(reader.moveToNextAttribute()) {
         if("xmlns".equals(reader.getAttributeName())) {
            continue;
         }

         // match by local name first, then by the prefixed name
         boolean valueFound = false;
         switch(ListLevelImage.ATTRS.indexOf(reader.getAttributeLocalName())) {
         case 2:
            // The mask keeps only the low 32 bits as a non-negative long; a parsed -1, for
            // example, becomes 4294967295, which formatUInt32 writes back.
            this.level = XmlValues.parseUInt32(reader.getAttributeValue()) & 0xffffffffL;
            valueFound = true;
            break;
         case 3:
            this.href = reader.getAttributeValue();
            valueFound = true;
            break;
         case 4:
            this.type = SimpleModeValues.parseMode(reader.getAttributeValue());
            valueFound = true;
            break;
         case 5:
            this.show = EmbedTypes.parseEmbedType(reader.getAttributeValue());
            valueFound = true;
            break;
         case 6:
            this.actuate = TriggerTypes.indexOf(reader.getAttributeValue());
            valueFound = true;
         }

         if(!valueFound) {
            switch(ListLevelImage.ATTRS.indexOf(this.resolvePrefixedName(reader))) {
            case 2:
               this.level = XmlValues.parseUInt32(reader.getAttributeValue()) & 0xffffffffL;
               break;
            case 3:
               this.href = reader.getAttributeValue();
               break;
            case 4:
               this.type = SimpleModeValues.parseMode(reader.getAttributeValue());
               break;
            case 5:
               this.show = EmbedTypes.parseEmbedType(reader.getAttributeValue());
               break;
            case 6:
               this.actuate = TriggerTypes.indexOf(reader.getAttributeValue());
            }
         }
      }

      reader.moveToContent();
      if(reader.isEmptyElement()) {
         return;
      }

      // node type 1 is an element, 15 an end element
      label69:
      while(true) {
         int flag13 = 0;
         while((flag13 != 0 && !reader.isFinished() || reader.hasMoreChildren()) &&
               (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name))) {
            if(reader.getNodeType() != 1) {
               continue label69;
            }

            int currentAttrIndex = ListLevelImage.ATTRS.indexOf(reader.getLocalName());
            switch(currentAttrIndex)
            {
            // readText takes the first text run. If the element is not empty, each further text is
            // appended until the reader reaches an end element.
            case 0: 
               // the text may be split over several nodes
               this.binaryData = reader.readText();
               if(reader.isEmptyElement()) {
                  continue label69;
               }
               while(reader.getNodeType() != 15) {
                  reader.hasMoreChildren();
                  this.binaryData = StringUtils.concatStrings(this.binaryData, reader.readText());
               }
               continue label69;
            case 1:
               // A later list-level-properties child replaces an earlier one; the factory's
               // one-only rule applies only to factory calls.
               this.levelProperties = new ListLevelProperties(reader);
               continue label69;
            default: 
               reader.skipNode();
               flag13 = 1;
            }
         }
         return;
      }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        this.levelPropertiesFactory = new ListLevelProperties.Factory() {
            @Override
            public ListLevelProperties create() {
               // Throws when a properties object already exists, whether it was parsed or made
               // earlier by this factory.
               if(ListLevelImage.this.levelProperties != null) {
               throw new 
                  com.aspose.slides.exceptions.Exception("Only one <list_level_properties> element can be added.");
               } else {
                  ListLevelImage.this.levelProperties = new 
               ListLevelProperties();
                  return ListLevelImage.this.levelProperties;
               }
            }
            @Override
            public String getText() {
               // Returns a fixed label naming the add operation this factory performs.
               return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListLevelStyleImageElementData.AddListLevelPropertiesInternal()";
            }
        };
    }

    @Override
    public void setDefaults() {
        this.type = SIMPLE_TYPE;
        this.show = 0;
        this.actuate = 0;
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String objectName){
        writer.writeStartElement(prefix, objectName, null);
        writer.writeAttribute("text:level", XmlValues.formatUInt32(this.level));
        if(this.href != null) {
           writer.writeAttribute("xlink:href", this.href);
        }
        
        if(this.type != SIMPLE_TYPE) {
           writer.writeAttribute("xlink:type", SimpleModeValues.formatMode(this.type));
        }
        
        if(this.show != 0) {
           writer.writeAttribute("xlink:show", EmbedTypes.formatEmbedType(this.show));
        }
        
        if(this.actuate != 0) {
           writer.writeAttribute("xlink:actuate", TriggerTypes.nameOf(this.actuate));
        }
        
        if(this.binaryData != null) {
           // Binary data goes out as an office-prefixed text element, after the attributes and
           // before the style-prefixed properties.
           writeStringElement("office",writer, "binary-data", this.binaryData, false);
        }
        
        if(this.levelProperties != null) {
           this.levelProperties.writeContent("style", writer, "list-level-properties");
        }
        writer.writeEndElement(false);
     }

    public ListLevelImage() {
        initialize();
    }
}
