/*
 * A stream filter named /DCTDecode, with no decode parameters, whose encode wraps the input in a
 * FilterStream.
 */
package app.codec2;

public final class DctDecodeFilter extends StreamFilter {
   @Override
   public final ByteStream2 encode(ByteStream2 input) {
      return new FilterStream(input);
   }

   @Override
   public final String getFilterName() {
      return "/DCTDecode";
   }

   @Override
   public final String getDecodeParams() {
      return null;
   }
}
