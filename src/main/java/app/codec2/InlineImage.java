/*
 * An 8 by 8 tiling pattern whose image data is the mask HatchMasks returns for the color pair;
 * draw paints it scaled by 8 on both axes through the pattern matrix.
 */
package app.codec2;

public final class InlineImage extends TilingPattern {
   public byte[] imageData;

   public InlineImage(DocxContext context, ColorPair colorPair, Matrix2 transform) throws Exception {
      super(context, transform);
      this.imageData = HatchMasks.getMask(colorPair);
   }

   @Override
   public final void draw() throws Exception {
      this.stream.drawImage(this.imageData, new Matrix2(8.0F, 0.0F, 0.0F, 8.0F, 0.0F, 0.0F), null, this.matrix);
   }

   @Override
   public final int getHeight() {
      return 8;
   }

   @Override
   public final int getWidth() {
      return 8;
   }
}
