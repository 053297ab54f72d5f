/*
 * Carries out raster-operation image blits. Code 0xAA draws nothing, three other codes become
 * plain rectangle fills, code 0xCC draws the image directly through Graphics, and every other code
 * blends pixel by pixel into the renderer's bitmap. The per-pixel path reads the source,
 * converting it to ARGB when needed, then the whole destination bitmap and, for patterned brushes,
 * a brush image the size of the source. It maps coordinates between source and bitmap space with
 * an affine matrix and its inverse, may interpolate with a neighbouring source pixel, and combines
 * source, destination and pattern with RopBlender. It then writes the results back through
 * addFrame, and transformPoint is the shared matrix helper.
 */
package app.draw.ops;

import app.registry.ObjectConverter;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.SolidBrush;
import app.drawing3.Transformable;
import app.image.model.BitmapInfo;
import app.image.model.ImageFrame;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import font.charset.CharsetIndexTable;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.text.SystemArray;

public abstract class ImageDrawOp extends ElementOp
   {
   /**
    * rop selects the operation. img may be null only for the four codes handled first, since every
    * other path reads its size. src is overwritten with its clipped bounds on the 0xCC path and
    * the conversion path, so callers pass copies when they keep their own.
    */
   public final void applyBlendFilter(
           long rop,
           RasterImage img,
           IntRectangle src,
           IntRectangle dst,
           Graphics g,
           WmfRenderer renderer)
      {
      // mask decides whether the brush supplies the pattern operand handed to RopBlender; when it
      // is false, a fixed constant is used and no brush image is built.
      boolean mask = CharsetIndexTable.isValid(rop);
      Transformable brush = renderer.currentObject;
      // With no object selected, a solid brush in a copy of the background colour stands in, so
      // the fill codes and the pattern step always have a brush.
      if ((brush == null)) {brush = new SolidBrush(renderer.backgroundColor.copy());}
      boolean solidBrush = ObjectConverter.isInstanceOfType(brush, SolidBrush.class);
      long longRop = rop;
      // 0xF0 fills dst with the brush, 0xFF fills it with white and 0 fills it with black, and
      // none of these read img.
      if ((longRop == 0xAA)) {return;} // destination stays unchanged
      else if ((longRop == 0xF0)) {g.fillRectangleSize(brush, dst.duplicate());}
      else if ((longRop == 0xFF)) {g.fillRectangleSize(new SolidBrush(Color2.getWhite().copy()), dst.duplicate());}
      else if ((longRop == 0))
         {
         g.fillRectangleSize(new SolidBrush(Color2.getBlack().copy()), dst.duplicate());
         }
      else
         {
         // ropOrder is -1, 0 or 1 as the code is below, equal to or above 0xCC. Only 0 is tested,
         // so exactly 0xCC takes the direct drawImageRect path and every other code, such as 0x66,
         // goes through the per-pixel blend.
         int ropOrder = longRop < 0xCC ? -1 : longRop == 0xCC ? 0 : 1;
         if ((ropOrder == 0))
            {
            RenderState oldFont = g.getFont();
            IntRectangle tempBounds = src.duplicate();
            // src is clipped to the image: src (-5, 0, 20, 10) on a 10x10 image becomes (0, 0, 10,
            // 10).
            IntRectangle.intersect(new IntRectangle(0, 0, img.getWidth(), img.getHeight()).duplicate(), tempBounds.duplicate()).copyTo(src);
            ImageFrame localImageAttributes = new ImageFrame();
            localImageAttributes.initialize(3);
            g.setTextContrast(2);
            g.setRenderingMode(7);
            g.drawImageRect(img, dst.duplicate(), src.x, src.y, src.width, src.height, 2, localImageAttributes);
            g.setFont(oldFont);
            }
         else
            {
            // Each destination point in the loops is tested against this clip, after it is given
            // the graphics matrix.
            Brush prevClip = g.getClip();
            prevClip.setTransform(g.getColor());
            RasterImage tempImageSrc;
            // Sources in other formats are redrawn into a new image holding only the part of src
            // inside the image, and an empty overlap ends the call with nothing drawn.
            if (img.getPixelFormat() != 2498570) // 32bpp ARGB
               {
               IntRectangle tempBounds = src.duplicate();
               IntRectangle rect = IntRectangle.intersect(new IntRectangle(0, 0, img.getWidth(), img.getHeight()).duplicate(), tempBounds.duplicate()).duplicate();
               if (rect.width <= 0 || rect.height <= 0) {return;}
               rect.copyTo(src);
               // In the new image, pixel (0, 0) is image pixel (rect.x, rect.y), which is why src
               // now holds rect.
               tempImageSrc = new RasterImage(src.width, src.height, 2498570);
               Graphics g2 = Graphics.create(tempImageSrc);
               try
                  {
                  ImageFrame localImageAttributes = new ImageFrame();
                  localImageAttributes.initialize(3);
                  g2.drawImageRect(img, new IntRectangle(0, 0, src.width, src.height), rect.x, rect.y, rect.width, rect.height, 2, localImageAttributes);
                  }
               finally {g2.dispose();}
               }
            else {tempImageSrc = img;}

            // dst goes through the renderer's combined matrix, and its bounds on g give rectDst,
            // the destination in bitmap pixels.
            IntRectangle tempRectDst = dst.duplicate();
            Brush brushBDst = new Brush(tempRectDst.duplicate());
            brushBDst.setTransform(renderer.getCombinedMatrix());
            RectangleF rectDst = brushBDst.getBounds(g).copy();

            // clippedDst is the part of rectDst inside the bitmap; the loops walk clippedDst,
            // while rectDst alone sets the scale and offset.
            RectangleF clippedDst = RectangleF.intersect(rectDst.copy(), new RectangleF(0.0F, 0.0F, renderer.bitmap.getWidth(), renderer.bitmap.getHeight())).copy();
            // The whole bitmap is read, so a destination index is width * y + x in bitmap
            // coordinates.
            BitmapInfo pglFinalRectData = renderer.bitmap.getPixels(new IntRectangle(0, 0, renderer.bitmap.getWidth(), renderer.bitmap.getHeight()), 3, 2498570);
            int srcWidth = tempImageSrc.getWidth();
            int srcHeight = tempImageSrc.getHeight();
            BitmapInfo pglSourceData = tempImageSrc.getPixels(new IntRectangle(0, 0, srcWidth, srcHeight), 1, 2498570);

            int[] sourcePixels = new int[srcWidth * srcHeight];
            ArrayUtil.copyToInts(pglSourceData.data, sourcePixels, 0, sourcePixels.length);

            // destPixels keeps the bitmap as it was before this call and is the destination
            // operand of every blend. tempArray starts as the same pixels and collects the
            // results, so a difference between the two marks a pixel already written in this pass.
            int[] destPixels = new int[pglFinalRectData.width * pglFinalRectData.height];
            int[] pLastDstRenderPixels = new int[pglFinalRectData.width * pglFinalRectData.height];
            int[] pPtBStartCache = new int[0];
            ArrayUtil.copyToInts(pglFinalRectData.data, destPixels, 0, destPixels.length);
            int[] tempArray = destPixels.clone();

            // pattern pixels of a non-solid brush, laid out like the source image
            if (mask && !solidBrush)
               {
               // Filling an image the size of the source with the brush gives pattern pixels the
               // same index as source pixels, so sourceIndex reads both arrays. A solid brush
               // skips this step because its colour is read directly.
               RasterImage maskImage = new RasterImage(srcWidth, srcHeight, 2498570);
               Graphics gMask = Graphics.create(maskImage);
               try {gMask.fillRectangleSize(brush, new IntRectangle(0, 0, srcWidth, srcHeight));} finally {gMask.dispose();}
               BitmapInfo pPtBConcatTransformLoc1 = maskImage.getPixels(new IntRectangle(0, 0, srcWidth, srcHeight), 1, 2498570);
               pPtBStartCache = new int[pPtBConcatTransformLoc1.width * pPtBConcatTransformLoc1.height];
               ArrayUtil.copyToInts(pPtBConcatTransformLoc1.data, pPtBStartCache, 0, pPtBStartCache.length);
               maskImage.addFrame(pPtBConcatTransformLoc1);
               }
            // dstMatrix scales source pixels onto rectDst and moves them to its corner. For a
            // 10-wide source and a 40-wide rectDst at x 5, source x 2 maps to 5 + 2 * 4 = 13, and
            // the inverse maps 13 back to 2.
            AffineMatrix dstMatrix = new AffineMatrix(rectDst.width / (float) (srcWidth), 0, 0, rectDst.height / (float) (srcHeight), rectDst.getLocation().getX(), rectDst.getLocation().getY());
            AffineMatrix inverseMatrix = dstMatrix.copy();
            inverseMatrix.invert();

            float[] pPtBProdLoc1 = dstMatrix.getElements();
            float[] pFilesPostUserTransform = inverseMatrix.getElements();
            // prevOut and prevIn are the bitmap height and width, used as row and column limits
            // when enlarging.
            int prevOut = renderer.bitmap.getHeight();
            int prevIn = renderer.bitmap.getWidth();
            float rectFLeft = clippedDst.x;
            float rectFTop = clippedDst.y;
            float rectFRight = clippedDst.getRight();
            float rectFBottom = clippedDst.getBottom();

            float rectDstHeight = clippedDst.height;
            float rectDstWidth = clippedDst.width;

            // The loop runs over the larger of the clipped destination height and the source
            // height. When enlarging, such as 10 source rows to 40, it walks 40 destination rows
            // from the clipped top and maps each back with the inverse, so every row gets a
            // source. Otherwise it walks source rows and maps each one forward, so several rows
            // may land on one destination row.
            for (int j = 0; j < ValueConverter.maxFloat(rectDstHeight, (float) (srcHeight)); j++)
               {
               int dstY;
               int srcY;
               if ((rectDstHeight > srcHeight))
                  {
                  if (((j) >= prevOut)) {continue;}
                  // Both coordinates are brought to whole pixels by
                  // Calculations.decodeNumericValue.
                  dstY = Calculations.decodeNumericValue(j + rectFTop, 14);
                  srcY = Calculations.decodeNumericValue(transformPoint(0, dstY, pFilesPostUserTransform)[1], 14);
                  }
               else
                  {
                  if (((j) >= srcHeight)) {continue;}
                  dstY = Calculations.decodeNumericValue(transformPoint(0, j, pPtBProdLoc1)[1], 14);
                  srcY = j;
                  }
               // Columns make the same choice independently, so a blit can be enlarged in one
               // direction and reduced in the other.
               for (int i = 0; i < ValueConverter.maxFloat(rectDstWidth, (float) (srcWidth)); i++)
                  {
                  int dstX;
                  int srcX;
                  if ((rectDstWidth > srcWidth))
                     {
                     if (((i) >= prevIn))
                        continue;
                     dstX = Calculations.decodeNumericValue(i + rectFLeft, 14);
                     srcX = Calculations.decodeNumericValue(transformPoint(dstX, 0, pFilesPostUserTransform)[0], 14);
                     }
                  else
                     {
                     if (((i) >= srcWidth))
                        continue;
                     dstX = Calculations.decodeNumericValue(transformPoint(i, 0, pPtBProdLoc1)[0], 14);
                     srcX = i;
                     }
                  float pointX = dstX;
                  float pointY = dstY;
                  // Points outside the clip leave the destination untouched.
                  if (prevClip.contains(pointX, pointY))
                     {
                     // A mapped coordinate can reach the source size, and clamping reads it from
                     // the last pixel instead: a mapped x of 10 on a 10-wide source reads column
                     // 9. srcY is clamped in place, so the vertical step uses the clamped row.
                     int pixelX = ValueConverter.minInt(srcX, srcWidth - 1);
                     srcY = ValueConverter.minInt(srcY, srcHeight - 1);
                     // targetX and the reassigned dstY are the final destination column and row,
                     // derived from the point and the clipped right and bottom edges by
                     // RuntimeCalculations.decodeDiffBits.
                     int targetX = RuntimeCalculations.decodeDiffBits(rectFRight, 1.0F, pointX, 13);
                     dstY = RuntimeCalculations.decodeDiffBits(rectFBottom, 1.0F, pointY, 13);
                     int sourceIndex = srcY * srcWidth + pixelX;
                     RectangleF tempRectDstProd = clippedDst.copy();
                     // The pixel is held as an unsigned 32-bit value in a long, so shifting
                     // channels out never sign-extends from the alpha byte.
                     long pixel = sourcePixels[sourceIndex] & 0xffffffffL;

                     // interpolation with the neighbouring source pixel
                     if ((ropOrder != 0))
                        {
                        // Horizontal interpolation runs only when the clipped destination is wider
                        // than the source. mappedX is the fractional source column of targetX, and
                        // fraction is its distance from pixelX: mappedX 3.25 against pixelX 3
                        // gives fraction 0.25, the next element as neighbour, and the current
                        // channels scaled by 0.75.
                        if ((tempRectDstProd.width > srcWidth))
                           {
                           float mappedX = transformPoint(targetX, 0, pFilesPostUserTransform)[0];
                           int currentPixel = sourcePixels[sourceIndex];
                           float sourceX = pixelX;
                           float fraction = ValueConverter.absFloat(mappedX - sourceX);
                           if ((mappedX > sourceX))
                              {
                              int neighborIndex = sourceIndex + 1;
                              if (neighborIndex < sourcePixels.length && neighborIndex >= 0)
                                 {
                                 int neighborPixel = sourcePixels[neighborIndex];
                                 long current = pixel & 0xffffffffL;
                                 float inverseFraction = 1.0F - fraction;
                                 long neighbor = neighborPixel & 0xffffffffL & 0xffffffffL;
                                 // Red, green and blue each go to packScaledByte with the
                                 // neighbour channel, the fraction and the current channel times 1
                                 // - fraction. Alpha is kept from the current pixel.
                                 byte red = Calculations.packScaledByte((byte) (int) (neighbor >> 16 & 0xffffffffL) & 0xff, fraction,
                                         ((byte) (int) (current >> 16 & 0xffffffffL) & 0xff) * inverseFraction, 13);
                                 pixel = ((Calculations.packScaledByte((byte) (int) (neighbor >> 8 & 0xffffffffL) & 0xff, fraction,
                                         ((byte) (int) (current >> 8 & 0xffffffffL) & 0xff) * inverseFraction, 13) & 0xff) << 8 & 0xff00
                                         | (pixel & 0xff000000L & 0xffffffffL | (red & 0xff) << 16 & 0xff0000)
                                         | (Calculations.packScaledByte((byte) (int) (neighbor >> 0 & 0xffffffffL) & 0xff, fraction,
                                         ((byte) (int) (current >> 0 & 0xffffffffL) & 0xff) * inverseFraction, 13) & 0xff) << 0 & 0xff) & 0xffffffffL;
                                 }
                              }
                           else if ((mappedX < sourceX))
                              {
                              // A mapped column left of pixelX takes the previous element with the
                              // same weighting, and an exact match leaves the pixel unchanged.
                              int neighborIndex = sourceIndex - 1;
                              if (neighborIndex < sourcePixels.length && neighborIndex >= 0)
                                 {
                                 long neighborPixel = sourcePixels[neighborIndex] & 0xffffffffL;
                                 long current = pixel & 0xffffffffL;
                                 float inverseFraction = 1.0F - fraction;
                                 long neighbor = neighborPixel & 0xffffffffL;
                                 byte red = Calculations.packScaledByte((byte) (int) (neighbor >> 16 & 0xffffffffL) & 0xff, fraction,
                                         ((byte) (int) (current >> 16 & 0xffffffffL) & 0xff) * inverseFraction, 13);
                                 byte green = Calculations.packScaledByte((byte) (int) (neighbor >> 8 & 0xffffffffL) & 0xff, fraction,
                                         ((byte) (int) (current >> 8 & 0xffffffffL) & 0xff) * inverseFraction, 13);
                                 pixel = ((Calculations.packScaledByte((byte) (int) (neighbor >> 0 & 0xffffffffL) & 0xff, fraction,
                                         ((byte) (int) (current >> 0 & 0xffffffffL) & 0xff) * inverseFraction, 13) & 0xff) << 0 & 0xff
                                         | (pixel & 0xff000000L & 0xffffffffL | (red & 0xff) << 16 & 0xff0000
                                         | (green & 0xff) << 8 & 0xff00)) & 0xffffffffL;
                                 }
                              }
                           }
                        // Vertical interpolation works the same way and starts from pixel, which
                        // already holds any horizontal result, while the neighbour is read raw
                        // from the source.
                        if ((tempRectDstProd.height > srcHeight))
                           {
                           float mappedY = transformPoint(0, dstY, pFilesPostUserTransform)[1];
                           int currentPixel = sourcePixels[sourceIndex];
                           float sourceY = srcY;
                           float fraction = ValueConverter.absFloat(mappedY - sourceY);
                           if ((mappedY > sourceY))
                              {
                              // The neighbour index comes from Calculations.sumScaleOffset with
                              // srcY, the step +1, srcWidth and pixelX, and an index outside the
                              // array skips the blend.
                              int neighborIndex = Calculations.sumScaleOffset(srcY, 1, srcWidth, pixelX);
                              if (neighborIndex < sourcePixels.length && neighborIndex >= 0)
                                 {
                                 long neighborPixel = sourcePixels[neighborIndex] & 0xffffffffL;
                                 long current = pixel & 0xffffffffL;
                                 float inverseFraction = 1.0F - fraction;
                                 long neighbor = neighborPixel & 0xffffffffL;
                                 byte red = Calculations.packScaledByte((byte) (int) (neighbor >> 16 & 0xffffffffL) & 0xff, fraction,
                                         ((byte) (int) (current >> 16 & 0xffffffffL) & 0xff) * inverseFraction, 13);
                                 byte green = Calculations.packScaledByte((byte) (int) (neighbor >> 8 & 0xffffffffL) & 0xff, fraction,
                                         ((byte) (int) (current >> 8 & 0xffffffffL) & 0xff) * inverseFraction, 13);
                                 pixel = ((Calculations.packScaledByte((byte) (int) (neighbor >> 0 & 0xffffffffL) & 0xff, fraction,
                                         ((byte) (int) (current >> 0 & 0xffffffffL) & 0xff) * inverseFraction, 13) & 0xff) << 0 & 0xff
                                         | (pixel & 0xff000000L & 0xffffffffL | (red & 0xff) << 16 & 0xff0000
                                         | (green & 0xff) << 8 & 0xff00)) & 0xffffffffL;
                                 }
                              }
                           else if ((mappedY < sourceY))
                              {
                              // The step is -1 when the mapped row lies above srcY.
                              int neighborIndex = Calculations.sumScaleOffset(srcY, -1, srcWidth, pixelX);
                              if (neighborIndex < sourcePixels.length && neighborIndex >= 0)
                                 {
                                 long neighborPixel = sourcePixels[neighborIndex] & 0xffffffffL;
                                 long current = pixel & 0xffffffffL;
                                 float inverseFraction = 1.0F - fraction;
                                 long neighbor = neighborPixel & 0xffffffffL;
                                 byte red = Calculations.packScaledByte((byte) (int) (neighbor >> 16 & 0xffffffffL) & 0xff, fraction,
                                         ((byte) (int) (current >> 16 & 0xffffffffL) & 0xff) * inverseFraction, 13);
                                 byte green = Calculations.packScaledByte((byte) (int) (neighbor >> 8 & 0xffffffffL) & 0xff, fraction,
                                         ((byte) (int) (current >> 8 & 0xffffffffL) & 0xff) * inverseFraction, 13);
                                 pixel = ((Calculations.packScaledByte((byte) (int) (neighbor >> 0 & 0xffffffffL) & 0xff, fraction,
                                         ((byte) (int) (current >> 0 & 0xffffffffL) & 0xff) * inverseFraction, 13) & 0xff) << 0 & 0xff
                                         | (pixel & 0xff000000L & 0xffffffffL | (red & 0xff) << 16 & 0xff0000
                                         | (green & 0xff) << 8 & 0xff00)) & 0xffffffffL;
                                 }
                              }
                           }
                        }

                     long patternPixel;
                     // The pattern operand is the solid brush's ARGB colour or the brush image's
                     // pixel at the same index, or a fixed constant when mask is false.
                     if (mask)
                        {
                        int patternColor;
                        if (solidBrush)
                           patternColor = ((SolidBrush) brush).solidColor.toArgb();
                        else
                           patternColor = pPtBStartCache[sourceIndex];
                        patternPixel = patternColor & 0xffffffffL;
                        }
                     else
                        patternPixel = 4278190080L;

                     // Destination indices outside the bitmap array are dropped without writing.
                     int destIndex = pglFinalRectData.width * dstY + targetX;
                     if (destIndex < destPixels.length && destIndex >= 0)
                        {
                        // The destination operand comes from destPixels, the untouched original.
                        // Several source pixels landing on one destination therefore all blend
                        // against the same starting value.
                        long blended = RopBlender.blend(pixel,
                                destPixels[destIndex] & 0xffffffffL & 0xffffffffL & 0xffffffffL, patternPixel, rop);
                        // a pixel already written in this pass is averaged with the new result
                        if (tempArray[destIndex] != destPixels[destIndex])
                           {
                           // Each of the four channels, alpha included, is the sum of the old and
                           // new values passed with 2.0 to packRatioByte: previous red 100 and new
                           // red 200 give a sum of 300 and a result of 150. A stored result equal
                           // to the original looks unwritten, so a later hit on that pixel
                           // replaces it instead of averaging.
                           long previous = tempArray[destIndex] & 0xffffffffL & 0xffffffffL;
                           long result = blended & 0xffffffffL;
                           tempArray[destIndex] = (int) (((Calculations.packRatioByte(((byte) (int) (previous >> 24 & 0xffffffffL) & 0xff)
                                   + ((byte) (int) (result >> 24 & 0xffffffffL) & 0xff), 2.0F, 13) & 0xff) << 24 & 0xffffffffL & 0xff000000L & 0xffffffffL
                                   | (Calculations.packRatioByte(((byte) (int) (previous >> 16 & 0xffffffffL) & 0xff)
                                   + ((byte) (int) (result >> 16 & 0xffffffffL) & 0xff), 2.0F, 13) & 0xff) << 16 & 0xff0000
                                   | (Calculations.packRatioByte(((byte) (int) (previous >> 8 & 0xffffffffL) & 0xff)
                                   + ((byte) (int) (result >> 8 & 0xffffffffL) & 0xff), 2.0F, 13) & 0xff) << 8 & 0xff00
                                   | (Calculations.packRatioByte(((byte) (int) (previous >> 0 & 0xffffffffL) & 0xff)
                                   + ((byte) (int) (result >> 0 & 0xffffffffL) & 0xff), 2.0F, 13) & 0xff) << 0 & 0xff) & 0xffffffffL);
                           }
                        else
                           {
                           tempArray[destIndex] = (int) blended;
                           }
                        }
                     }
                  }
               }

            // The results go back into the bitmap's pixel data, and addFrame hands each BitmapInfo
            // back to the image it was read from with getPixels.
            ArrayUtil.copyFromInts(tempArray, 0, pglFinalRectData.data, tempArray.length);
            renderer.bitmap.addFrame(pglFinalRectData);
            tempImageSrc.addFrame(pglSourceData);
            }
         }
      }

   /**
    * matrix is read in getElements order as x' = m0*x + m1*y + m4 and y' = m2*x + m3*y + m5, so
    * with (4, 0, 0, 4, 5, 0) the point (2, 0) becomes (13, 0).
    */
   public static float[] transformPoint(float x, float y, float[] matrix)
      {// applies the six affine matrix elements to a point
      return new float[] {matrix[0] * x + matrix[1] * y + matrix[4], matrix[2] * x + matrix[3] * y + matrix[5]};
      }

   }
