/*
 * Pairs a BigInteger scalar with domain parameters, passing true and the parameters up to
 * FlaggedNode.
 */
package app.codec2;

import java.math.BigInteger;

public final class ScalarPoint
      extends FlaggedNode {
   public BigInteger scalar;

   public ScalarPoint(
      BigInteger   scalar,
      DomainParameters info) {
      super(true, info);
      this.scalar = scalar;
   }
}
