/*
 * Reads and writes an element whose only recognized content is one optional rPr child, held as
 * TextCharacterProperties. The reading constructor sets up rPrFactory and then parses from the
 * reader's current element. writeContent emits the start tag, the rPr child if one is set, and the
 * end tag.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class LineBreakElement extends ElementBase {
   /**
    * Null until an rPr child is read or rPrFactory creates one; readContent keeps the last rPr it
    * meets, while the factory refuses a second.
    */
   public TextCharacterProperties runProperties;
   public TextCharacterProperties.Creator rPrFactory;
   public static final AttributeNames rPrName;

   public LineBreakElement(XmlReader reader) {
      this.initHandlers();
      this.readContent(reader);
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
      writer.writeStartElement(prefix, name, null);
      if (this.runProperties != null) {
         this.runProperties.writeContent("a", writer, "rPr");
      }

      writer.writeEndElement(false);
   }

   public LineBreakElement() {
      this.initialize();
   }

   @Override
   public void setDefaults() {
   }

   @Override
   public void readContent(XmlReader reader) {
      // Captured before reading children so the loop can tell the node of type 15 that carries
      // this same local name.
      String elemName = reader.getLocalName();
      if (!reader.isEmptyElement()) {
         boolean nested = false;

         // after a skip the reader already stands on the next node
         while((nested && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elemName))) {
            // Cleared so the following passes advance with read() again unless another skip
            // happens.
            nested = false;
            if (reader.getNodeType() != 1) {
               continue;
            }

            // Matched by local name only, so any namespace prefix on rPr is ignored; any other
            // child is skipped whole.
            switch(rPrName.indexOf(reader.getLocalName())) {
            case 0:
               this.runProperties = new TextCharacterProperties(reader);
               break;
            default:
               reader.skip();
               nested = true;
            }
         }

      }
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
      this.rPrFactory = new TextCharacterProperties.Creator() {
         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextLineBreakElementData.AddRPrInternal()";
         }

         @Override
         public TextCharacterProperties create() {
            // Creating a second rPr throws an exception instead of replacing the first.
            if (LineBreakElement.this.runProperties != null) {
               throw new com.aspose.slides.exceptions.Exception("Only one <rPr> element can be added.");
            } else {
               LineBreakElement.this.runProperties = new TextCharacterProperties();
               return LineBreakElement.this.runProperties;
            }
         }
      };
   }

   static {
      rPrName = new AttributeNames(new String[]{"rPr"});
   }
}
