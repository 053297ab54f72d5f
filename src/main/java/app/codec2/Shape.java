/*
 * Base for a text-run outline whose metrics come from a shared measurer and whose settings come
 * from its owner element. getNode turns the run into a drawing node: a text run placed at the
 * stored offset, with per-character spacing and the source color. When the settings are trimmed,
 * it also adds a horizontal line across the run's width. Subclasses supply the text and the width.
 */
package app.codec2;

import app.chart2.ByteUtil;

public abstract class Shape implements Outline {
   public TextElement2 owner;
   public double offset;
   public int index;
   public TextMeasurer geometry;

   public Shape(TextElement2 owner, TextMeasurer geometry, int index) {
      this.owner = owner;
      this.index = index;
      this.geometry = geometry;
   }

   @Override
   public final double getAngle() {
      return this.geometry.getDescent();
   }

   @Override
   public final void setWidth(double offset) {
      this.offset = offset;
   }

   @Override
   public final double getY() {
      return this.geometry.getAscent();
   }

   @Override
   public final int getCount() {
      return this.index;
   }

   @Override
   public String toString() {
      return this.getText();
   }

   @Override
   public final PathNode getNode() throws Exception {
      // Packs the width and getY (the measurer's ascent) as two floats into one long.
      long size = ByteUtil.packFloats((float)this.getWidth(), (float)this.getY());
      Cursor cursor = this.getSettings().cursor;
      String text = this.getText();
      double spacing;
      if (StringUtil.isNotEmpty(text)) {
         double textWidth = this.owner.getSettings().span.measureWidth(text);
         CharSource chars = new CharSource(text);
         int count = 0;

         while (chars.hasNext()) {
            chars.next();
            ++count;
         }

         // Extra spacing per counted character scales the text width by how far the cursor value
         // exceeds 1. A value of 1.2, a width of 100 and 5 characters give 0.2 × 100 / 5 = 4, and
         // a value of 1 gives none.
         spacing = (cursor.value - 1.0D) * textWidth / (double)count;
      } else {
         spacing = 0.0D;
      }

      long origin = ChartElement.packPoint((float)this.offset, 0.0F);
      GraphicsObject source = this.getSettings().source;
      Color2 color;
      // Only a ValueExpression source supplies a color; any other source, including null, draws
      // black.
      if (source instanceof ValueExpression) {
         color = ((ValueExpression)source).value;
      } else {
         color = Color2.Black;
      }

      Color2 background = Color2.Transparent;
      CompositeElement node = new Brush();
      node.addChild(new TextRun2(this.geometry, color, background, origin, this.getText(), size, (float)spacing));
      if (this.getSettings().trimmed) {
         float fontSize = this.geometry.fontSize;
         // The line sits at 0.108 times the font size and its stroke is 0.067 times the font size,
         // so both scale with the font.
         float lineY = 0.108F * fontSize;
         long start = ChartElement.packPoint((float)this.offset, lineY);
         double startX = this.offset;
         Bitmap2 line = Bitmap2.fromPoints(start, ChartElement.packPoint((float)(this.getWidth() + startX), lineY));

         GraphicsObject lineSource = this.getSettings().source;
         Color2 lineColor;
         if (lineSource instanceof ValueExpression) {
            lineColor = ((ValueExpression)lineSource).value;
         } else {
            lineColor = Color2.Black;
         }

         line.stroke = new ByteSource(lineColor, 0.067F * fontSize);
         node.addChild(line);
      }

      return node;
   }

   @Override
   public final TextElement2 getPaint() {
      return this.owner;
   }

   public abstract String getText();

   @Override
   public final double getX() {
      return this.geometry.getLeading();
   }

   @Override
   public abstract double getWidth();

   @Override
   public final TextMeasurer getBounds() {
      return this.geometry;
   }

   public final TextElement getSettings() {
      return this.owner.getSettings();
   }
}
