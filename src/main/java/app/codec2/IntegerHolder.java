package app.codec2;

import java.math.BigInteger;

/**
 * Holds a BigInteger value next to the FillStyle params.
 */
public final class IntegerHolder extends FillStyle {
   public BigInteger value;

   public IntegerHolder(BigInteger value, BigIntTriple params) {
      super(true, params);
      this.value = value;
   }
}
