/*
 * Models an n-ary math element made of optional naryPr properties and three math arguments, sub,
 * sup and e. readContent fills each field from the matching child and skips anything else, and
 * writeContent writes them under the "m" prefix with naryPr first when present. The reading
 * constructor runs initHandlers before readContent but does not call initDefaults, so sub, sup and
 * e are set only when the input holds them.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class MathNaryProps extends ElementBase {
   public static final AttributeNames attrNames = new AttributeNames("naryPr", "sub", "sup", "e");
   public NaryPrElementData naryPr;
   public OMathParser subElem;
   public OMathParser supElem;
   public OMathParser eElem;
   public NaryPrElementData.NaryPrElementBase naryPrSetter;

   public MathNaryProps(XmlReader reader) {
      this.initHandlers();
      this.readContent(reader);
   }

   @Override
public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.startElement(prefix, localName, null);
      if (this.naryPr != null) {
         this.naryPr.writeContent("m", writer, "naryPr");
      }

      // sub, sup and e are written without a null check, so each must be non-null here, either
      // read from the input or supplied by initDefaults.
      this.subElem.writeContent("m", writer, "sub");
      this.supElem.writeContent("m", writer, "sup");
      this.eElem.writeContent("m", writer, "e");
      writer.endElement(false);
   }

   public MathNaryProps() {
      this.initialize();
   }
   @Override
   public void setDefaults() {
   }

   @Override
	   public void readContent(XmlReader reader) {
      String elementName = reader.getLocalName();
      if (!reader.isEmptyElement()) {
         // after skip() the reader already stands on the next node
         boolean skipped = false;
         while ((skipped && !reader.isEof() || reader.hasMoreNodes()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
               switch(attrNames.indexOf(reader.getLocalName())) {
               case 0:
                  this.naryPr = new NaryPrElementData(reader);
                  break;
               case 1:
                  this.subElem = new OMathParser(reader);
                  break;
               case 2:
                  this.supElem = new OMathParser(reader);
                  break;
               case 3:
                  this.eElem = new OMathParser(reader);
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
   public void initDefaults() {
      // Empty arguments, so that writeContent has sub, sup and e to emit even when nothing was
      // read.
      this.subElem = new OMathParser();
      this.supElem = new OMathParser();
      this.eElem = new OMathParser();
   }

   @Override
public void initHandlers() {
      // Anonymous handler whose only override, getText, returns a fixed descriptor string.
      this.naryPrSetter = new NaryPrElementData.NaryPrElementBase() {
         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_NaryElementData.SetNaryPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_NaryPrElementData)";
         }
      };
   }
}
