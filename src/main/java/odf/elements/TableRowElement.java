/*
 * Reads and writes a table row. The "h" attribute becomes height, "tc" children become
 * OoxmlTableCell objects kept in order in cells, and an "extLst" child becomes extLst.
 * writeContent emits h, then the cells, then extLst if present, so the output order is fixed
 * whatever order the children had in the input. Of the two listeners built in initHandlers,
 * extLstListener assigns extLst from a ChainedNode and cellListener only reports a fixed text.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;

public class TableRowElement extends ElementBase {
   /**
    * Indexes are the switch labels: 0 and 1 are child names and 2 is the attribute. So "h"
    * appearing as a child, or "tc" or "extLst" appearing as attributes, is ignored.
    */
   public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("tc", "extLst", "h");

   /**
    * NaN until an "h" attribute is read, so a missing attribute can be told apart from a height of
    * zero.
    */
   public double height;

   public ResizableArray<OoxmlTableCell> cells;

   /**
    * Holds only the last "extLst" child read; an earlier one is replaced.
    */
   public ExtensionList2 extLst;

   public OoxmlTableCell.TableCellBase cellListener;

   public ChainedNode.ParentSetter extLstListener;

   /**
    * setDefaults must run first, because parsing appends to cells, which is created there.
    */
   public TableRowElement(XmlReader xr) {
      setDefaults();
      initHandlers();
      readContent(xr);
   }

   @Override
   public void readContent(XmlReader xr) {
      String startElementName = xr.getElementName();
      while (xr.hasNextAttribute()) {
         if ("xmlns".equals(xr.getAttributeName())) continue;
         boolean recognized = false;
         switch (ATTRIBUTE_NAMES.indexOf(xr.getAttributeLocalName())) {
            case 2:
               // The factor 12700 must match the one passed to storeProductEncoded in
               // writeContent, or a height read and written back would change scale.
               height = Calculations.divideEncodedField(xr, 12700.0D);
               recognized = true;
         }
         if (!recognized) {
            switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(xr))) {
               case 2:
                  height = Calculations.divideEncodedField(xr, 12700.0D);
            }
         }
      }
      xr.moveToContent();
      if (!xr.isEmptyElement()) {
         boolean childProcessed;
         children:
         while (true) {
            childProcessed = false;
            // after skip() the reader already stands on the next node
            while ((childProcessed && !xr.isChildEnd() || xr.hasNext())
                  && (xr.getNodeType() != 15 || !StringUtils.equalsNullSafe(xr.getElementName(), startElementName))) {
               if (xr.getNodeType() != 1) continue children;
               switch (ATTRIBUTE_NAMES.indexOf(xr.getElementName())) {
                  case 0:
                     OoxmlTableCell cell = new OoxmlTableCell(xr);
                     cells.appendItem(cell);
                     break;
                  case 1:
                     extLst = new ExtensionList2(xr);
                     break;
                  default:
                     xr.skip();
                     childProcessed = true;
                     continue;
               }
               continue children;
            }
            return;
         }
      }
   }

   @Override
   public void writeContent(String elemPrefix, OoxmlRelationshipWriter writer, String elemName) {
      writer.writeStartElement(elemPrefix, elemName, null);
      // h is written before any child, using the same 12700 factor as readContent. When no h
      // attribute was read, the value handed over is still NaN.
      RuntimeCalculations.storeProductEncoded(height, 12700.0D, 14, writer, "h");
      ResizableArray.ListEnumerator<OoxmlTableCell> iterator = cells.iterator();
      try {
         while (iterator.hasNext()) {
            OoxmlTableCell nested0 = iterator.next();
            nested0.writeContent("a", writer, "tc");
         }
      } finally {
         Callback.class.isInstance(iterator);
      }
      // extLst is optional and is written last, after all cells.
      if (extLst != null) {
         extLst.writeContent("a", writer, "extLst");
      }
      writer.writeEndElement(false);
   }

   public TableRowElement() {
      initialize();
   }

   @Override
   public void setDefaults() {
      // Resets height to NaN and cells to a new empty list, dropping any cells already held.
      // extLst is left as it was.
      height = Double.NaN;
      cells = new ResizableArray<>();
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
      cellListener = new OoxmlTableCell.TableCellBase() {
         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableRowElementData.AddTcInternal()";
         }
      };
      extLstListener = new ChainedNode.ParentSetter() {
         @Override
         public void setParent(ChainedNode extList) {
            TableRowElement tableRow = TableRowElement.this;
            // Any ChainedNode other than ExtensionList2 fails this cast with a
            // ClassCastException.
            tableRow.extLst = (ExtensionList2) extList;
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableRowElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
         }
      };
   }

   public abstract static class CellBase extends MemberInfoBase {
   }
}
