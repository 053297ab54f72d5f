/*
 * Runs a known-answer check: a MAC over the provider's self-tested engine is keyed, fed a fixed
 * message, and its tag is compared byte for byte with a fixed expected value, ignoring the object
 * passed to test.
 */
package app.codec2;

public final class AesVerifier implements Filter {
  public final AesCipherSpecs.SelfTestedCipherProvider provider;

  public AesVerifier(AesCipherSpecs.SelfTestedCipherProvider provider) {
    super();
    this.provider = provider;
  }

  // Known-answer test of a 128-bit MAC over the provider's engine
  @Override
  public final boolean test(Object input) throws Exception {
    byte[] key = Hex.decodeHex("2b7e151628aed2a6abf7158809cf4f3c");
    byte[] message = Hex.decodeHex("6bc1bee22e409f96e93d7e117393172a");
    byte[] expected = Hex.decodeHex("070a16b46b4d4144f79bdd9dd04a287c");
    CipherMac mac = new CipherMac(this.provider.createSelfTestedEngine(), 128);
    mac.init(new CipherKey(key));
    mac.update(message, 0, message.length);
    // Sixteen bytes hold the whole tag for the 128 given to CipherMac, written from offset 0.
    byte[] result = new byte[16];
    mac.doFinal(result, 0);
    return FieldOps2.areEqual(result, expected);
  }
}
