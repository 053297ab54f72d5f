/*
 * Self-test that takes a group pair from DhGroups and throws unless the pair's left-hand public
 * value equals the group's base raised to the private value, modulo the group's modulus.
 */
package app.codec2;

import com.aspose.words.internal.zzZAJ$zzZ;

import java.math.BigInteger;

public final class ModularExponentCheck extends CheckBase {
   public ModularExponentCheck(CheckContext context) {
      super(context);
   }

   @Override
   public final void selfTest() throws Exception {
      ParameterPair pair = DhGroups.createGroup();
      IntegerKeyParameter privateKey = (IntegerKeyParameter)pair.right;
      BigInteger expected = ((BigIntegerParameters)pair.left).value;
      DsaGroup group = privateKey.parameters;
      BigInteger base = group.base;
      BigInteger modulus = group.modulus;
      // The public value must equal base^private mod p
      if (!expected.equals(base.modPow(privateKey.value, modulus))) {
         throw new zzZAJ$zzZ("FF primitive 'Z' computation failed");
      }
   }
}
