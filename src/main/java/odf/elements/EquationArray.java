/*
 * Holds one equation array: optional eqArrPr properties plus an ordered list of e arguments, each
 * parsed as an OMathParser. readContent sets eqArrPr and appends to elements as the children
 * arrive. writeContent emits eqArrPr first and then each element in list order under the m prefix.
 * The two sink objects built by initHandlers give outside code another way in, and elementSink's
 * attach appends to the same list that readContent fills.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class EquationArray extends ElementBase {
   /**
    * Index 0 and index 1 name the two child elements this class recognises.
    */
   public static final AttributeNames eqArrPrNames = new AttributeNames("eqArrPr", "e");
   public EquationArrayProperties eqArrPr;
   public ResizableArray<OMathParser> elements;
   public EquationArrayProperties.EquationBase eqArrPrSink;
   public OMathParser.ChildHandler elementSink;

   public EquationArray() {
      this.initialize();
   }

   @Override
   public void setDefaults() {
      // elements must exist before readContent or elementSink appends to it.
      this.elements = new ResizableArray<>();
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
      this.eqArrPrSink = new EquationArrayProperties.EquationBase() {
         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_EqArrElementData.SetEqArrPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_EqArrPrElementData)";
         }
      };
      this.elementSink = new OMathParser.ChildHandler() {
         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_EqArrElementData.AppendEInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OMathArgElementData)";
         }

         @Override
         public void attach(OMathParser parser) {
            EquationArray.this.elements.appendItem(parser);
         }
      };
   }

   @Override
   public void readContent(XmlReader xr) {
      String elementName = xr.getLocalName();
      // No attributes are read here, so an empty element leaves eqArrPr null and the list empty.
      if (xr.isEmptyElement()) {
         return;
      }

      // after a skip the reader already stands on the next node
      boolean processed = false;

      // After a skip, processed is true and the reader already sits on the next node, so read() is
      // not called for that turn.
      while(processed && !xr.isEof() || xr.read()) {
         switch(xr.getNodeType()) {
         case 1:
            switch(eqArrPrNames.indexOf(xr.getLocalName())) {
            case 0:
               this.eqArrPr = new EquationArrayProperties(xr);
               processed = false;
               break;
            case 1:
               // Each e child is appended, so the list keeps document order and accepts repeats.
               OMathParser child = new OMathParser(xr);
               this.elements.appendItem(child);
               processed = false;
               break;
            default:
               xr.skip();
               processed = true;
            }
            break;
         case 15:
            if (StringUtils.equalsNullSafe(xr.getLocalName(), elementName)) {
               return;
            }
         default:
            processed = false;
         }
      }
   }

   @Override
   public void writeContent(String elementNamespace, OoxmlRelationshipWriter xw, String elementName) {
      xw.writeStartElement(elementNamespace, elementName, null);
      if (this.eqArrPr != null) {
         this.eqArrPr.writeContent("m", xw, "eqArrPr");
      }

      ResizableArray.ListEnumerator<OMathParser> en = this.elements.iterator();
      try {
         while(en.hasNext()) {
            OMathParser item = en.next();
            item.writeContent("m", xw, "e");
         }
      } finally {
         Callback.class.isInstance(en);
      }

      xw.writeEndElement(false);
   }

   /**
    * setDefaults must run before readContent so the list exists. initHandlers runs here too
    * because this constructor does not call initialize().
    */
   public EquationArray(XmlReader xr) {
      this.setDefaults();
      this.initHandlers();
      this.readContent(xr);
   }
}
