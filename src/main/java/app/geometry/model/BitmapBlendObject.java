/*
 * Holds the fields of a bitmap blend record on top of its inherited header: bounds, the Dest and
 * Src coordinate fields, a blend function, xform, bkColorSrc, usageSrc, the offBmiSrc, cbBmiSrc,
 * offBitsSrc and cbBitsSrc values, and the decoded sourceBitmap. equals and hashCode walk all
 * eighteen fields in the same order, and toString prints each of them. A field added here has to
 * be added to all three methods so that equal records keep hashing alike and printing fully.
 */
package app.geometry.model;

import gdi.constants.DibColorUsage;
import app.image.header.ColorRef;
import app.image.header.DibImage;
import app.image.header.Rectangle;
import app.imaging.core.metafile.objects.BoundsData;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class BitmapBlendObject extends BaseRecordAbstractThree {
   public Rectangle bounds;
   public BlendFunction blendFunction;
   public int cxDest;
   public int cxSrc;
   public int cyDest;
   public int cySrc;
   public ColorRef bkColorSrc;
   public long cbBitsSrc;
   public long cbBmiSrc;
   public long offBitsSrc;
   public long offBmiSrc;
   public DibImage sourceBitmap;
   public long usageSrc;
   public int xDest;
   public int xSrc;
   public BoundsData xform;
   public int yDest;
   public int ySrc;

   public BitmapBlendObject(RecordHeader header) {
      super(header);
   }

   @Override
   public boolean equals(Object obj) {
      // result first records whether obj is null and is then reused as the running outcome of the
      // field checks.
      boolean result = ValueConverter.referenceEquals((Object)null, obj);
      boolean defaultResult = false;
      if (result) {
         return false;
      } else if (ValueConverter.referenceEquals(this, obj)) {
         return true;
      } else if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
         return false;
      } else {
         BitmapBlendObject other = (BitmapBlendObject)obj;
         // Every nested step leaves result false. Only when the header and all eighteen fields
         // compare equal does the innermost branch set it to true.
         result = defaultResult;
         // The inherited header part is compared first; objects that differ there are unequal
         // whatever their own fields hold.
         if (super.matches(other)) {
            result = defaultResult;
            if (ValueConverter.objectsEqual(this.bounds, other.bounds)) {
               result = defaultResult;
               if (this.xDest == other.xDest) {
                  result = defaultResult;
                  if (this.yDest == other.yDest) {
                     result = defaultResult;
                     if (this.cxDest == other.cxDest) {
                        result = defaultResult;
                        if (this.cyDest == other.cyDest) {
                           result = defaultResult;
                           if (ValueConverter.objectsEqual(this.blendFunction, other.blendFunction)) {
                              result = defaultResult;
                              if (this.xSrc == other.xSrc) {
                                 result = defaultResult;
                                 if (this.ySrc == other.ySrc) {
                                    result = defaultResult;
                                    if (ValueConverter.objectsEqual(this.xform, other.xform)) {
                                       result = defaultResult;
                                       if (ValueConverter.objectsEqual(this.bkColorSrc, other.bkColorSrc)) {
                                          result = defaultResult;
                                          if (this.usageSrc == other.usageSrc) {
                                             result = defaultResult;
                                             if (this.offBmiSrc == other.offBmiSrc) {
                                                result = defaultResult;
                                                if (this.cbBmiSrc == other.cbBmiSrc) {
                                                   result = defaultResult;
                                                   if (this.offBitsSrc == other.offBitsSrc) {
                                                      result = defaultResult;
                                                      if (ValueConverter.objectsEqual(this.sourceBitmap, other.sourceBitmap)) {
                                                         result = defaultResult;
                                                         if (this.cySrc == other.cySrc) {
                                                            result = defaultResult;
                                                            if (this.cxSrc == other.cxSrc) {
                                                               result = defaultResult;
                                                               if (this.cbBitsSrc == other.cbBitsSrc) {
                                                                  result = true;
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         return result;
      }
   }

   @Override
   public String toString() {
    // Placeholder {18} appears before {17} in the text, but indices bind by argument position. So
    // CxSrc shows cxSrc (argument 18) and SourceBitmap shows sourceBitmap (argument 17). usageSrc
    // is printed as its DibColorUsage name rather than as a number.
    return StringUtils.format("{0}, Bounds: {1}, XDest: {2}, YDest: {3}, CxDest: {4}, CyDest: {5}, BlendFunction: {6}, XSrc: {7}, YSrc: {8}, XformSr: {9}, BkColorSrc: {10}, UsageSrc: {11}, OffBmiSrc: {12}, CbBmiSrc: {13}, OffBitsSrc: {14}, CbBitsSrc: {15}, CySrc: {16}, CxSrc: {18}, SourceBitmap: {17}"
            , super.toString(), this.bounds, this.xDest, this.yDest, this.cxDest, this.cyDest, this.blendFunction, this.xSrc, this.ySrc, this.xform, this.bkColorSrc, EnumFormatter.formatEnum(DibColorUsage.class, this.usageSrc),
             this.offBmiSrc, this.cbBmiSrc, this.offBitsSrc, this.cbBitsSrc, this.cySrc, this.sourceBitmap, this.cxSrc);
   }

   @Override
   public int hashCode() {
      // Each step multiplies the running hash by 397 and XORs in the next field, in the same field
      // order as equals; a null reference adds 0.
      int hash = super.hashCode() * 397;
      Rectangle bounds = this.bounds;
      hash = (((((hash ^ (bounds != null ? bounds.hashCode() : 0)) * 397 ^ this.xDest) * 397 ^ this.yDest) * 397 ^ this.cxDest) * 397 ^ this.cyDest) * 397;
      BlendFunction blendFunction = this.blendFunction;
      hash = (((hash ^ (blendFunction != null ? blendFunction.hashCode() : 0)) * 397 ^ this.xSrc) * 397 ^ this.ySrc) * 397;
      BoundsData xform = this.xform;
      hash = (hash ^ (xform != null ? xform.hashCode() : 0)) * 397;
      ColorRef bkColorSrc = this.bkColorSrc;
      // Long fields are cast to int, which keeps their low 32 bits. A usageSrc of 4294967297
      // therefore contributes 1, the same as a usageSrc of 1, while equals still compares the full
      // long values.
      hash = (((((hash ^ (bkColorSrc != null ? bkColorSrc.hashCode() : 0)) * 397 ^ (int)this.usageSrc) * 397 ^ (int)this.offBmiSrc) * 397 ^ (int)this.cbBmiSrc) * 397 ^ (int)this.offBitsSrc) * 397;
      DibImage sourceBitmap = this.sourceBitmap;
      return (((hash ^ (sourceBitmap != null ? sourceBitmap.hashCode() : 0)) * 397 ^ this.cySrc) * 397 ^ this.cxSrc) * 397 ^ (int)this.cbBitsSrc;
   }
}
