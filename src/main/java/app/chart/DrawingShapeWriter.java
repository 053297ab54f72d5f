/*
 * Writes a shape as a dsp-prefixed DrawingML element, cxnSp for connectors and sp otherwise, with
 * a modelId taken from the shape name. writeShapeXml emits non-visual properties, shape properties
 * and style through the inherited writers in that order. Then, for a non-connector with text, it
 * adds a text body and an optional text transform. writeDrawingProperties writes the cNvPr element
 * with its id and name.
 */
package app.chart;

import app.helpers.Calculations;
import app.chart.StringUtil;

/**
 * Writes drawing shapes ('sp', 'cxnSp') with the "dsp" prefix.
 */
public class DrawingShapeWriter extends BaseShapeWriter {
    public String prefix;
   public DrawingShapeWriter(SheetWindow sw) {
      super(sw);
      // Element names built below from super.prefix therefore begin with "dsp".
      super.prefix = "dsp";
   }

   @Override
   public void writeShapeXml(XmlWriter sw) throws Exception {
      boolean connector = isConnector(super.shape);
      StringBuilder builder = new StringBuilder();
      builder.append(super.prefix);
      builder.append(connector ? ":cxnSp" : ":sp");
      sw.startElement((String)null, builder.toString());
      String modelId = super.shape.name;
      if (modelId != null) {
         sw.attribute("modelId", modelId);
      }

      super.writeNonVisualProperties(sw, false, connector, false);
      super.writeShapeProperties(sw);
      super.writeStyle(sw);
      if (!connector && super.shape.textContent != null) {
         new TextBodyWriter(sw, super.shape, "a", super.context).write("dsp:txBody");
         // The transform needs both a shape name and the xfrm array, whose indexes 0 to 3 are read
         // as x, y, cx and cy.
         if (super.shape.name != null && super.shape.textContent.xfrm != null) {
            // Opens the txXfrm element that the last endElement in this block closes, around the
            // a:off and a:ext children.
            CellsCalculations.sendBuilderText(new StringBuilder(), super.prefix, ":txXfrm", sw, null);
            sw.startElement((String)null, "a:off");
            sw.attribute("x", Integer.toString(super.shape.textContent.xfrm[0]));
            sw.attribute("y", Integer.toString(super.shape.textContent.xfrm[1]));
            sw.endElement();
            sw.startElement((String)null, "a:ext");
            sw.attribute("cx", Integer.toString(super.shape.textContent.xfrm[2]));
            sw.attribute("cy", Integer.toString(super.shape.textContent.xfrm[3]));
            sw.endElement();
            sw.endElement();
         }
      }

      sw.endElement();
   }

   @Override
   public void writeDrawingProperties(XmlWriter writer, String value, boolean option) throws Exception {
      CellsCalculations.sendBuilderText(new StringBuilder(), super.prefix, ":cNvPr", writer, null);
      LabelInfo label = super.owner.label;
      String id;
      if (label != null) {
         id = label.lookupKey;
      } else {
         // Without a label the shape index gives the id, with index 0 mapped to 1.
         int index = super.shape.shapeIndex;
         id = NumberText.format(index == 0 ? 1 : index);
      }

      writer.attribute("id", id);
      String displayName = super.shape.getDisplayName();
      // The name attribute is left out when the display name is null or empty.
      if (!StringUtil.isNullOrEmpty(displayName)) {
         writer.attribute("name", displayName);
      }

      writer.endElement();
   }
}
