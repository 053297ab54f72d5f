package app.codec2;

import java.math.BigInteger;

/**
 * A public key: its value next to the key parameters of IntegerOperand.
 */
public final class PublicKeyParams extends IntegerOperand {
   public BigInteger publicValue;

   public PublicKeyParams(BigInteger publicValue, BigIntTriple params) {
      super(false, params);
      this.publicValue = publicValue;
   }
}
