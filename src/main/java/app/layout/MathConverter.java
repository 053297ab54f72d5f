/*
 * Replaces Office math nodes with picture shapes. convertMath renders the node to a PNG-backed
 * shape placed in front of it, removes the node, records the pair in both maps, calls the
 * onAfterConvert hook, lets the saver visit the shape and posts a warning when the document has
 * settings to notify. The two maps lead from a math node to its shape and back. onBeforeConvert
 * and onAfterConvert are overridable hooks that do nothing here.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.helpers.Calculations;
import app.codec2.Brush;
import app.codec2.ByteBuffer2;
import app.codec2.FileFormats;
import app.codec2.Matrix2;
import app.codec2.RasterImage;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.HashMap;

public class MathConverter {
   public HashMap<FormattedNode, DrawingShape> shapesByMath;
   public HashMap<ShapeNode, FormattedNode> mathByShape;
   public int outputFormat;
   public Document context;

   public MathConverter(Document context, int format) {
      this.context = context;
      this.outputFormat = format;
      this.shapesByMath = new HashMap<>();
      this.mathByShape = new HashMap<>();
   }

   public static DrawingShape convertMathToShape(FormattedNode mathNode) throws Exception {
      LayoutBox3 box = new TextTreeBuilder().buildTree(mathNode);
      Brush graphics = new Brush();
      graphics.transform = new Matrix2();
      // Moving the drawing down half a unit, together with the height padded by 1 below, leaves
      // half a unit above and below the laid-out box.
      graphics.transform.translate(0.0F, 0.5F);
      graphics.add(box.transform);
      double height = box.bounds.height + 1.0F;
      double right = box.bounds.width;
      Document document = (Document)mathNode.getDocument();
      DrawingShape shape = new DrawingShape(document, 75);
      shape.setWidth(right, false);
      shape.setHeight(height, false);
      ImageSaveOptions options = new ImageSaveOptions(101);
      // The image is rendered at resolution 200 and sized to the box's width and padded height.
      options.setResolution(200.0F);
      RasterImage image = ImageExporter.export(graphics, ByteUtil.packSize((float) right, (float) height), options, document.settings, document.getSettings());

      // The nested finally blocks close the stream and then dispose of the image even if encoding
      // fails. The stream is rewound to 0 so the shape reads the PNG from its start.
      try {
         ByteBuffer2 data = new ByteBuffer2(0);

         try {
            image.saveAsPng(data);
            data.setPosition(0L);
            shape.getCropping().setStream(data);
         } finally {
            data.close();
         }
      } finally {
         image.dispose();
      }

      shape.setVisibleMode(0);
      float baseline = box.getCenter();
      float mathBaseline = box.getFont().getHeight() / 2.0F;
      // Aligns the box center with half the font height. For example, a center of 12 and a font
      // height of 16 give an offset of -(12 - 8) = -4.
      // The font position is kept in half points.
      shape.extras.setAttribute(200, (int) Math.round(-(baseline - mathBaseline) * 2.0));
      // The shape goes in before the math node it replaces.
      mathNode.getParentNode().insertChild(shape, mathNode, false);
      return shape;
   }

   /**
    * convertMath either returns true or throws, so this returns 1 unless an exception propagates.
    */
   public int tryConvert(FormattedNode node, DocumentSaver dstDoc) throws Exception {
      return this.convertMath(node, dstDoc) ? 1 : 0;
   }

   /**
    * Moves obj into this converter's document and inserts it in front of the shape, the same
    * placement convertMathToShape uses for shapes.
    */
   public void attachShape(FormattedNode obj, DrawingShape shape) {
      obj.setDocument(this.context);
      shape.getParentNode().insertChild(obj, shape, false);
   }

   public boolean convertMath(FormattedNode mathNode, DocumentSaver dstDoc) throws Exception {
      DrawingShape shape = convertMathToShape(mathNode);
      // The shape is already in place before the node, so removing the node leaves the shape where
      // the math was. The maps keep the detached node reachable.
      mathNode.remove();
      // Both directions are recorded, so a later lookup can go from either object to the other.
      ByteUtil.putMapping(this.shapesByMath, mathNode, shape);
      ByteUtil.putMapping(this.mathByShape, shape, mathNode);
      // The hook runs before the saver visits the shape.
      this.onAfterConvert(mathNode, shape);
      shape.accept(dstDoc);
      String formatName = FileFormats.formatNamesById.get(CodeMappings2.getCodeForMapped(this.outputFormat));
      StringUtil.hasText(formatName);
      String convertedMsg = StringUtils2.format("Office math is not supported in {0} format and will be converted to shape.", formatName);
      Visitor3 notifier = this.context.settings;
      // Without settings the warning is dropped, but the conversion still reports success.
      if (notifier != null) {
         Calculations.dispatchTabStopEntry(65536, 3, convertedMsg, notifier);
      }

      return true;
   }

   public int onBeforeConvert(FormattedNode mathNode, DocumentSaver destinationDocument) throws Exception {
      return 0;
   }

   public void onAfterConvert(FormattedNode mathNode, DrawingShape shape) throws Exception {
   }
}
