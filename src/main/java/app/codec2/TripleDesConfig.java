/*
 * Sets up TripleDES when the class loads. The static initializer goes through the supported cipher
 * modes and paddings, calling configure(null, 8) on each configured mode. It then builds a CMAC
 * key holder, runs a known-answer block test and a CMAC vector test, and finally registers the
 * factory with CodecRegistry. SelfTestFactory returns a CipherPrimitive only after that cipher's
 * encrypt-and-decrypt check has run. All of this depends on tripleDesSpec being assigned first,
 * because the self tests read it.
 */
package app.codec2;

import app.helpers.Calculations;
import com.aspose.words.internal.zzZAJ$zzZ;

public final class TripleDesConfig
{
  public static final class DesKeyHolder extends KeyedProvider implements ByteSource3, PclRenderable
  {
    public final byte[] keyBytes = null;

    public DesKeyHolder(CheckContext spec)
    {
      super(spec);
      // The key size is adjusted on the spec passed in, after the superclass constructor has
      // received it.
      CipherUtil.adjustKeySize(spec, 64);
    }

    @Override
    public final byte[] bytes()
    {
      return FieldOps2.copyOf(this.keyBytes);
    }
  }

  /**
   * The shared spec named TripleDES; every transformation name and self-test call below uses it.
   */
  public static final CheckContext tripleDesSpec;

  public static final DesKeyHolder desKey;

  public static final TypedFactory<BlockCipher> selfTestFactory;

  static
  {
    CipherMode mode = CipherMode.ECB;
    PaddingMode padding;
    // This must be the first assignment in the block: createTestedCipher and the self-test runners
    // read this static field, and they would see null if it were assigned later.
    tripleDesSpec = new CheckContext("TripleDES", null, null);

    // Builds and discards every "TripleDES/<mode>[/<padding>]" transformation name, registering each mode's block size.
    Calculations.concatTwoBuilder(tripleDesSpec.algorithmName, "/").append(mode.spec.name).append("").toString();

    mode.configure(null, 8);

    padding = PaddingMode.PKCS7;
    Calculations.concatTwoBuilder(tripleDesSpec.algorithmName, "/").append(mode.spec.name).append("/" + padding.spec.name).toString();

    mode.configure(null, 8);

    padding = PaddingMode.ISO10126_2;
    Calculations.concatTwoBuilder(tripleDesSpec.algorithmName, "/").append(mode.spec.name).append("/" + padding.spec.name).toString();

    mode.configure(null, 8);

    padding = PaddingMode.X923;
    Calculations.concatTwoBuilder(tripleDesSpec.algorithmName, "/").append(mode.spec.name).append("/" + padding.spec.name).toString();

    mode.configure(null, 8);

    padding = PaddingMode.ISO7816_4;
    Calculations.concatTwoBuilder(tripleDesSpec.algorithmName, "/").append(mode.spec.name).append("/" + padding.spec.name).toString();

    mode.configure(null, 8);

    padding = PaddingMode.TBC;
    Calculations.concatTwoBuilder(tripleDesSpec.algorithmName, "/").append(mode.spec.name).append("/" + padding.spec.name).toString();

    mode.configure(null, 8);

    // CBC is given three more paddings than ECB: CS1, CS2 and CS3.
    mode = CipherMode.CBC;
    Calculations.concatTwoBuilder(tripleDesSpec.algorithmName, "/").append(mode.spec.name).append("").toString();

    mode.configure(null, 8);

    padding = PaddingMode.PKCS7;
    Calculations.concatTwoBuilder(tripleDesSpec.algorithmName, "/").append(mode.spec.name).append("/" + padding.spec.name).toString();

    mode.configure(null, 8);

    padding = PaddingMode.ISO10126_2;
    Calculations.concatTwoBuilder(tripleDesSpec.algorithmName, "/").append(mode.spec.name).append("/" + padding.spec.name).toString();

    mode.configure(null, 8);

    padding = PaddingMode.X923;
    Calculations.concatTwoBuilder(tripleDesSpec.algorithmName, "/").append(mode.spec.name).append("/" + padding.spec.name).toString();

    mode.configure(null, 8);

    padding = PaddingMode.ISO7816_4;
    Calculations.concatTwoBuilder(tripleDesSpec.algorithmName, "/").append(mode.spec.name).append("/" + padding.spec.name).toString();

    mode.configure(null, 8);

    padding = PaddingMode.TBC;
    Calculations.concatTwoBuilder(tripleDesSpec.algorithmName, "/").append(mode.spec.name).append("/" + padding.spec.name).toString();

    mode.configure(null, 8);

    padding = PaddingMode.CS1;
    Calculations.concatTwoBuilder(tripleDesSpec.algorithmName, "/").append(mode.spec.name).append("/" + padding.spec.name).toString();

    mode.configure(null, 8);

    padding = PaddingMode.CS2;
    Calculations.concatTwoBuilder(tripleDesSpec.algorithmName, "/").append(mode.spec.name).append("/" + padding.spec.name).toString();

    mode.configure(null, 8);

    padding = PaddingMode.CS3;
    Calculations.concatTwoBuilder(tripleDesSpec.algorithmName, "/").append(mode.spec.name).append("/" + padding.spec.name).toString();

    mode.configure(null, 8);

    // CFB8, CFB64, OFB64 and CTR take no padding suffix, so each name is just the algorithm name,
    // a slash and the mode.
    mode = CipherMode.CFB8;
    Calculations.concatTwoBuilder(tripleDesSpec.algorithmName, "/").append(mode.spec.name).append("").toString();

    mode.configure(null, 8);

    mode = CipherMode.CFB64;
    Calculations.concatTwoBuilder(tripleDesSpec.algorithmName, "/").append(mode.spec.name).append("").toString();

    mode.configure(null, 8);

    mode = CipherMode.OFB64;
    Calculations.concatTwoBuilder(tripleDesSpec.algorithmName, "/").append(mode.spec.name).append("").toString();

    mode.configure(null, 8);

    mode = CipherMode.CTR;
    Calculations.concatTwoBuilder(tripleDesSpec.algorithmName, "/").append(mode.spec.name).append("").toString();

    mode.configure(null, 8);

    mode = CipherMode.WRAP;
    Calculations.concatTwoBuilder(tripleDesSpec.algorithmName, "/").append(mode.spec.name).append("").toString();

    mode = CipherMode.CMAC;
    // The CMAC key spec reuses the plain algorithm name; the CMAC mode travels in the CheckContext
    // instead.
    String cmacName = tripleDesSpec.algorithmName;

    desKey = new DesKeyHolder(new CheckContext(cmacName, mode, null));

    SelfTestFactory tpl = new SelfTestFactory();

    // Runs the known-answer block test once during class load, before the CMAC vector test.
    tpl.createTestedCipher();

    ArrayUtil.runSelfTestChecked(tripleDesSpec, tpl, new CmacVectorTest());

    selfTestFactory = tpl;

    // Registration is the last step, so it comes only after both self-test calls have returned.
    CodecRegistry.register(tripleDesSpec, selfTestFactory);
  }

  public static final class SelfTestFactory extends TypedFactory
  {
    /**
     * The known-answer vectors: encrypting plainText under testKey must produce cipherText.
     */
    public static byte[] plainText = Hex.decodeHex("4e6f772069732074");

    public static byte[] cipherText = Hex.decodeHex("f7cfbe5e6c38b35a");

    public static final byte[] testKey = Hex.decodeHex("0102020404070708080b0b0d0d0e0e101013131515161619");

    public SelfTestFactory()
    {
    }

    @Override
    public final Object get()
    {
      // Each call builds and tests a new cipher instead of returning a shared one.
      return this.createTestedCipher();
    }

    public final CipherPrimitive createTestedCipher()
    {
      CipherPrimitive cipherCore = new CipherPrimitive();

      // Known-answer test: encrypt then decrypt one block and compare with the expected values.
      ArrayUtil.runSelfTest(tripleDesSpec, cipherCore, new ThrowingConsumer()
      {
        @Override
        public final void accept(Object o) throws Exception
        {
          CipherPrimitive cipher = (CipherPrimitive)o;

          // The output buffer is sized to plainText so that processBlock writes exactly one block
          // into it.
          byte[] output = new byte[plainText.length];

          CipherKey key = new CipherKey(testKey);

          CipherPrimitive engine = cipher;
          // true selects encryption; the later init(false, key) switches the same engine to
          // decryption with the same key.
          engine.init(true, key);
          engine.processBlock(plainText, 0, output, 0);

          if (!FieldOps2.equalsBytes(cipherText, output))
            throw new zzZAJ$zzZ("Failed self test on encryption");

          engine.init(false, key);
          // Decrypts in place, with output as both source and destination, so afterwards it must
          // hold plainText again.
          engine.processBlock(output, 0, output, 0);

          if (!FieldOps2.equalsBytes(plainText, output))
            throw new zzZAJ$zzZ("Failed self test on decryption");
        }
      });

      return cipherCore;
    }
  }
}
