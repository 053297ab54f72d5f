/*
 * Self-test filter that expects its subject to be a TripleDesConfig.SelfTestFactory. It wraps the
 * factory's cipher in a 64-bit CipherMac, keys it with a fixed 24-byte key, and MACs a fixed
 * 16-byte message. It passes only if the result equals the fixed 8-byte expected value.
 */
package app.codec2;

public final class CmacVectorTest implements Filter
{
   @Override
   public final boolean test(Object subject) throws Exception
   {
      TripleDesConfig.SelfTestFactory factory = (TripleDesConfig.SelfTestFactory)subject;

      byte[]  testData = Hex.decodeHex("6bc1bee22e409f96e93d7e117393172a");
      byte[]  testKey  = Hex.decodeHex("c0b9bbee139722ab");

      CipherMac mac = new CipherMac(factory.createTestedCipher(), 64);

      mac.init(
         new CipherKey(
            Hex.decodeHex("0102020404070708080b0b0d0d0e0e101013131515161619")
         )
      );

      mac.update(testData, 0, testData.length);

      // A 64-bit MAC size yields 8 output bytes, which matches the length of the expected value.
      byte[] digest = new byte[8];

      mac.doFinal(digest, 0);

      return FieldOps2.areEqual(digest, testKey);
   }
}
