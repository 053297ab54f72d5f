/*
 * After each math conversion, serializes the math node to bytes and stores them on the shape under
 * property 780.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class BinaryDataRecord extends MathConverter {
   public BinaryDataRecord(Document document) {
      super(document, 10);
   }

   @Override
   public void onAfterConvert(FormattedNode mathNode, DrawingShape shape) throws Exception {
      byte[] value = app.codec2.UnplacedHelpers.toBytes(mathNode, false);
      shape.attributes.setProperty(780, value);
   }
}
