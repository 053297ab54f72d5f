package app.codec2;

import java.math.BigInteger;

/**
 * Holds a BigInteger value next to the key parameters of IntegerOperand.
 */
public final class IntegerHolder extends IntegerOperand {
   public BigInteger value;

   public IntegerHolder(BigInteger value, BigIntTriple params) {
      super(true, params);
      this.value = value;
   }
}
