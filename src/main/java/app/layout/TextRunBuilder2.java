/*
 * Recolors rendered output with a color matrix combining the fill and effect colors that the style
 * sheet resolves for each node against the target. Glyph values are transformed directly, while
 * runs and nodes are first handled by a Code13Op renderer on the same target; this transformer
 * reports priority 4.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.ChartXmlWriter;
import app.codec2.ColorMatrix;
import app.codec2.FieldOps2;
import app.codec2.StreamBuffer;
import app.codec2.ValueExpression;

public final class TextRunBuilder2 extends Transformer {
   public StyleRefs styleSheet;

   public TextRunBuilder2(StyleRefs styleSheet, Marker8 marker) {
      super(marker);
      this.styleSheet = styleSheet;
   }

   @Override
   public final ValueExpression transformGlyph(ValueExpression expression, LayoutNode8 node) {
      return new ValueExpression(ColorMatrix.applyToColor(expression.value, this.resolveStyle(node)));
   }

   @Override
   public final void visitRun(StreamBuffer buffer, int index, LayoutNode8 node) {
      app.codec2.UnplacedHelpers.createRenderer(new Code13Op(), this.target).visitRun(buffer, index, node);
      // The matrix is applied to the buffer's current item after the delegate's visit.
      buffer.current().applyColorMatrix(this.resolveStyle(node));
   }

   @Override
   public final void transformNode(Bitmap2 bitmap, LayoutNode8 node) {
      app.codec2.UnplacedHelpers.createRenderer(new Code13Op(), this.target).transformNode(bitmap, node);
      super.transformNode(bitmap, node);
   }

   public final ColorMatrix resolveStyle(LayoutNode8 node) {
      return FieldOps2.combineColors(this.styleSheet.fillRef.resolveColor(this.target, node), this.styleSheet.effectRef.resolveColor(this.target, node));
   }

   @Override
   public final int priority() {
      return 4;
   }
}
