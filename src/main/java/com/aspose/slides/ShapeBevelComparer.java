/*
 * Value comparer for bevels: two bevels match when width, height and bevel type are equal, and the
 * hash mixes the same three fields by multiply-and-add, so matching bevels hash alike. The
 * effective flag is ignored, and INSTANCE is the shared comparer.
 */
package com.aspose.slides;

class ShapeBevelComparer extends ValueComparer<IShapeBevel, ShapeBevelComparer> {
   public static final ShapeBevelComparer INSTANCE = new ShapeBevelComparer();

   @Override
   protected int getHashCode(IShapeBevel bevel) {
      int hash = com.aspose.slides.ms.System.DoubleHelper.getHashCode(bevel.getWidth()) - 324743029;
      hash = hash * 486187739 + com.aspose.slides.ms.System.DoubleHelper.getHashCode(bevel.getHeight());
      hash = hash * 486187739 + com.aspose.slides.ms.System.Int32Helper.getHashCode(bevel.getBevelType());
      return hash;
   }

   @Override
   protected boolean isEqual(IShapeBevel bevel, IShapeBevel other) {
      return app.media.chunks.ArrayHelper.equalsDouble(bevel.getWidth(), other.getWidth()) && app.media.chunks.ArrayHelper.equalsDouble(bevel.getHeight(), other.getHeight()) && bevel.getBevelType() == other.getBevelType();
   }
}
