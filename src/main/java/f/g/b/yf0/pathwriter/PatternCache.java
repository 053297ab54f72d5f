/*
 * Builds keys for image brushes so that equal pattern resources can be found in a lookup map. Only
 * brushes with style id 2 can be keyed. Each key folds a digest of the image bytes, the image
 * attributes, bounds, brush matrix, transform and flags into one 32-bit hash, and equality then
 * rechecks those same fields, so a hash match alone is not enough. Each entry pairs a key with its
 * pattern and hashes as its key, and it compares equal either to a key or to another entry whose
 * key is equal.
 */
package f.g.b.yf0.pathwriter;

import com.aspose.slides.exceptions.NotSupportedException;

import app.collections2.LookupMap;
import app.crypto.md5.DigestAdapter;
import app.crypto.md5.HashAlgorithmBase;
import app.graphics.BrushKind;
import app.graphics.FillType;
import app.graphics.ImageBrush;
import app.graphics.Matrix2;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class PatternCache {

  public static class CacheEntry {

    public CacheKey key;
    public Pattern value;

    public CacheEntry(CacheKey key, Pattern value) {
      this.key = key;
      this.value = value;
    }

    @Override
    public int hashCode() {
      return key.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
      {
        // A bare key is checked first, then another entry; any other object is unequal.
        CacheKey other = ObjectConverter.castOrNull(obj, CacheKey.class);
        if (!ValueConverter.referenceEquals(null, other)) {
          return key.equals(other);
        }
      }
      {
        CacheEntry other = ObjectConverter.castOrNull(obj, CacheEntry.class);
        if (!ValueConverter.referenceEquals(null, other)) {
          return key.equals(other.key);
        }
      }
      return false;
    }
  }

  /**
   * Keys are equal only when both are StreamCacheKey instances with the same 32-bit hash and the
   * same hashed brush contents and matrix, so distinct brushes whose hashes collide stay apart.
   */
  public abstract static class CacheKey {

    @Override
    public boolean equals(Object obj) {
      CacheKey other = ObjectConverter.castOrNull(obj, CacheKey.class);
      StreamCacheKey self = (StreamCacheKey) this;
      StreamCacheKey otherKey = ObjectConverter.castOrNull(other, StreamCacheKey.class);

      if (ValueConverter.referenceEquals(null, otherKey)) {
        return false;
      }
      // The stored hash is compared first as a cheap filter before the field-by-field comparison.
      return ValueConverter.intEquals(self.hash, otherKey.hash) && self.sameContent(otherKey);
    }
  }

  public static class StreamCacheKey extends CacheKey {

    public int hash;
    public ImageBrush brush;
    public Matrix2 matrix;

    public StreamCacheKey(ImageBrush brush, Matrix2 matrix) {
      this.brush = brush;
      this.matrix = matrix;
      // Six part hashes are folded as h = (13 * h) ^ part starting from 137, and the final value
      // is then multiplied by 13 and bit-inverted.
      int masksHash = brush.imageAttributes.hashCode();
      int contentHash;
      HashAlgorithmBase algorithm = new DigestAdapter();
      try {
        byte[] hashArr = algorithm.hashBytes(brush.imageData);
        int length = hashArr.length;
        contentHash = 137;
        for (int i = 0; i < length; i++) {
          byte b = hashArr[i];
          // By precedence this is (13 * contentHash) ^ (b & 0xFF), so each digest byte counts as
          // unsigned. Example: 137 and byte 1 give 1781 ^ 1 = 1780.
          contentHash = 13 * contentHash ^ b & 0xFF;
        }
      } finally {
        // The digest object is marked disposed even when hashing throws.
        algorithm.disposed = true;
      }
      int dimensionsHash = ValueConverter.hashFloat(brush.gradientBound);
      int cacheHash = brush.getCache().hashCode();
      int matrixHash = matrix.hashCode();
      int flagsHash = brush.flags;
      int hashCode = 137;
      hashCode = 13 * hashCode ^ masksHash;
      hashCode = 13 * hashCode ^ contentHash;
      hashCode = 13 * hashCode ^ dimensionsHash;
      hashCode = 13 * hashCode ^ cacheHash;
      hashCode = 13 * hashCode ^ matrixHash;
      hashCode = 13 * hashCode ^ flagsHash;
      this.hash = ~(13 * hashCode);
    }

    @Override
    public int hashCode() {
      return hash;
    }

    /** Compares what the hash is built from. */
    final boolean sameContent(StreamCacheKey other) {
      // Arrays.equals compares the image bytes element by element, matching the digest used in the
      // hash.
      return brush.imageAttributes.equals(other.brush.imageAttributes) && java.util.Arrays.equals(brush.imageData, other.brush.imageData)
          && ValueConverter.floatEquals(brush.gradientBound, other.brush.gradientBound) && brush.getCache().equals(other.brush.getCache())
          && matrix.equals(other.matrix) && brush.flags == other.brush.flags;
    }
  }

  public final LookupMap<CacheKey, CacheEntry> entries = new LookupMap<CacheKey, CacheEntry>();

  /**
   * Throws NotSupportedException naming the fill type for any brush whose style id is not 2; the
   * cast to ImageBrush relies on that check.
   */
  public static CacheKey create(BrushKind brush, Matrix2 matrix) {
    if (2 != brush.styleId) {
      throw new NotSupportedException(
          StringUtils.format(
              "{0} is not supported for caching.",
              EnumFormatter.formatEnum(FillType.class, brush.styleId)));
    }
    return new StreamCacheKey((ImageBrush) brush, matrix);
  }
}
