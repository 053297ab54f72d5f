/*
 * Supplies Diffie-Hellman self-test material: fixed group parameters, a key pair built from them,
 * a routine that derives a second key pair on the same group, and three factories whose get runs a
 * self-test for one agreement type. Class initialization creates a CheckContext per agreement type
 * and builds the factories. It then calls get on each factory and finally runs a modular-exponent
 * check under the default key. Each factory's get reads a key field of this class, so those keys
 * must be assigned before any factory is asked for anything.
 */
package app.codec2;

import java.math.BigInteger;

/**
 * Diffie-Hellman parameter factories for the DH, MQV and DHU agreements.
 */
public final class DhGroups {
   /**
    * Key with no agreement type, set by its field initializer before the static block runs and
    * used for the final modular-exponent self-test.
    */
   public static final CheckContext defaultKey = new CheckContext("DH", null, null);
   public static final CheckContext dhKey;
   public static final CheckContext mqvKey;
   public static final CheckContext dhuKey;
   public static final TypedFactory<DhKeyAgreement> keyParams;
   public static final TypedFactory<ProfileHolder> paramsFactory;
   public static final TypedFactory<KeyHolder2> dhFactory;

   /**
    * Builds a group from three fixed constants and returns a pair whose left side wraps the public
    * value y and whose right side wraps the private value x, both bound to that same group
    * instance.
    */
   public static ParameterPair createGroup() {
      BigInteger p = new BigInteger("90EAF4D1AF0708B1B612FF35E0A2997EB9E9D263C9CE659528945C0D", 16);
      BigInteger p2 = new BigInteger("C196BA05AC29E1F9C3C72D56DFFC6154A033F1477AC88EC37F09BE6C5BB95F51C296DD20D1A28A067CCC4D4316A4BD1DCA55ED1066D438C35AEBAABF57E7DAE428782A95ECA1C143DB701FD48533A3C18F0FE23557EA7AE619ECACC7E0B51652A8776D02A425567DED36EABD90CA33A1E8D988F0BBB92D02D1D20290113BB562CE1FC856EEB7CDD92D33EEA6F410859B179E7E789A8F75F645FAE2E136D252BFFAFF89528945C1ABE705A38DBC2D364AADE99BE0D0AAD82E5320121496DC65B3930E38047294FF877831A16D5228418DE8AB275D7D75651CEFED65F78AFC3EA7FE4D79B35F62A0402A1117599ADAC7B269A59F353CF450E6982D3B1702D9CA83", 16);
      BigInteger g = new BigInteger("A59A749A11242C58C894E9E5A91804E8FA0AC64B56288F8D47D51B1EDC4D65444FECA0111D78F35FC9FDD4CB1F1B79A3BA9CBEE83A3F811012503C8117F98E5048B089E387AF6949BF8784EBD9EF45876F2E6A5A495BE64B6E770409494B7FEE1DBB1E4B2BC2A53D4F893D418B7159592E4FFFDF6969E91D770DAEBD0B5CB14C00AD68EC7DC1E5745EA55C706C4A1C5C88964E34D09DEB753AD418C1AD0F4FDFD049A955E5D78491C0B7A2F1575A008CCD727AB376DB6E695515B05BD412F5B8C2F4C77EE10DA48ABD53F5DD498927EE7B692BBBCDA2FB23A516C5B4533D73980B2A3B60E384ED200AE21B40D273651AD6060C13D97FD69AA13C5611A51B9085", 16);
      BigInteger x = new BigInteger("80d54802e42ce811d122ce2657c303013fc33c2f08f8ff1a9c4ebfd1", 16);
      BigInteger y = new BigInteger("76277e7f847626c252c76828a6142b75e92aaa69612c789686686f447d7361f58c54dac02f23a672157a239dedefaeadecdd94b8f581ec086d152517532c2a8465983f51a643491ddcc328792c9795674ba630b47f364670432d826e2733bc85a666c64e3607d599b125b79ff5a179c88ceee1972d3da80c77c7652b0dc2930f0bf81be1a782e27f35f82848ea0e1f2d4ff6d0c6a739bbc61bdb646d1a189a10421a76c2942254ec92e7f7d3bec0b6066eb70c9de6be50409e25f7d0e0b93fcc08a9f2694253238c6889a909f22b636924e54f6b12392ddf5016633646476b74257ffbb486723f1a3167c93f0e577c4e6d3734f4af38153c76850374c067e6c7", 16);
      // blindKey later reads this group's g and p fields, so the argument order decides which
      // constants those calculations use.
      DsaGroup group = new DsaGroup(p2, g, p);
      return new ParameterPair(new BigIntegerParameters(y, group), new IntegerKeyParameter(x, group));
   }

   /**
    * Derives a new pair on the group of the given pair's private key; the right side must be an
    * IntegerKeyParameter, or the cast throws ClassCastException.
    */
   public static ParameterPair blindKey(ParameterPair pair) {
      IntegerKeyParameter privateKey = (IntegerKeyParameter)pair.right;
      DsaGroup group = privateKey.parameters;
      BigInteger exponent = privateKey.value.multiply(BigInteger.valueOf(7L)).mod(privateKey.value);
      // Falls back to a fixed exponent when the derived one is below 2.
      if (exponent.compareTo(BigInteger.valueOf(2L)) < 0) {
         exponent = new BigInteger("0102030405060708090a0b0c0d0e0f101112131415161718", 16);
      }

      IntegerKeyParameter kp = new IntegerKeyParameter(exponent, group);
      // The public value is g raised to the new exponent modulo p, so the returned public and
      // private parts match each other on the unchanged group.
      BigIntegerParameters bp = new BigIntegerParameters(group.g.modPow(exponent, group.p), group);
      return new ParameterPair(bp, kp);
   }

   static {
      // These assignments must come before the get calls below, because each get reads one of
      // these fields; run earlier, it would pass null as the self-test key.
      dhKey = new CheckContext("DH", KeyAgreementType.DH, null);
      mqvKey = new CheckContext("DH", KeyAgreementType.MQV, null);
      dhuKey = new CheckContext("DH", KeyAgreementType.DHU, null);
      // The byte argument is ignored by every factory constructor; keyParams runs the DH
      // self-test, paramsFactory the MQV one and dhFactory the DHU one.
      keyParams = new SmallGroupFactory((byte)0);
      paramsFactory = new ProfileFactory((byte)0);
      dhFactory = new GroupFactory((byte)0);
      // Calling get here runs each factory's self-test once during class initialization; the
      // returned objects are discarded.
      keyParams.get();
      paramsFactory.get();
      dhFactory.get();
      // Runs last, after the three agreement self-tests, with the key that has no agreement type.
      ArrayUtil.runSelfTest(defaultKey, new ModularExponentCheck(defaultKey));
   }

   /**
    * Selects the agreement a CheckContext refers to; each constant backs one of the static keys.
    */
   public enum KeyAgreementType {
      DH,
      MQV,
      DHU;

      KeyAgreementType() {
      }
   }

   /**
    * Factory for the DH agreement, checked under dhKey with a DhAgreementVerifier.
    */
   public static final class SmallGroupFactory extends TypedFactory {
      public static final BigInteger modulus = new BigInteger("8b2ba83764fc961a7aeb335d67aa206c1013be9127e2d37a43fa7fff45dd13d4699173a727f4fc88b66d5f53c8848667c090adb2879501d1f7fe53b430beb220b6cce85c5bff74c61b16dbc788ab1459eec1b6f03455862324210e72f7e1f01a55f464bbd996267d3693cdc61053d87a17cb93f6e5079188377db48774bc9232552440471218ec2834e0e29fcdba7e0b7caf9a8f679c4e4382f83f66f8a4dd61cc5d91d15440f10a0f76c3e3a495e7cc53993ba7fb3231310c79e2b587a10074030f158a560e85c89642da9c883f78947116d8ea0d94bfe77c6fb07a7fca8c524827f5779aa7f5428fec0d282f8aca22dd1d47ed61eb6584b5444c5344ab716e", 16);

      public SmallGroupFactory(byte unused) {
      }

      @Override
      public final Object get() {
         // Passes a fresh DhKeyAgreement and a verifier holding this factory to runSelfTest, then
         // casts what runSelfTest returns back to DhKeyAgreement.
         return (DhKeyAgreement) ArrayUtil.runSelfTest(DhGroups.dhKey, new DhKeyAgreement(), new DhAgreementVerifier(this));
      }
   }

   /**
    * Factory for the DHU agreement; its constant is held already decoded into raw bytes rather
    * than as a BigInteger.
    */
   public static final class GroupFactory extends TypedFactory {
      public static final byte[] encoded = Hex.decodeHex("8b2ba83764fc961a7aeb335d67aa206c1013be9127e2d37a43fa7fff45dd13d4699173a727f4fc88b66d5f53c8848667c090adb2879501d1f7fe53b430beb220b6cce85c5bff74c61b16dbc788ab1459eec1b6f03455862324210e72f7e1f01a55f464bbd996267d3693cdc61053d87a17cb93f6e5079188377db48774bc9232552440471218ec2834e0e29fcdba7e0b7caf9a8f679c4e4382f83f66f8a4dd61cc5d91d15440f10a0f76c3e3a495e7cc53993ba7fb3231310c79e2b587a10074030f158a560e85c89642da9c883f78947116d8ea0d94bfe77c6fb07a7fca8c524827f5779aa7f5428fec0d282f8aca22dd1d47ed61eb6584b5444c5344ab716e8b2ba83764fc961a7aeb335d67aa206c1013be9127e2d37a43fa7fff45dd13d4699173a727f4fc88b66d5f53c8848667c090adb2879501d1f7fe53b430beb220b6cce85c5bff74c61b16dbc788ab1459eec1b6f03455862324210e72f7e1f01a55f464bbd996267d3693cdc61053d87a17cb93f6e5079188377db48774bc9232552440471218ec2834e0e29fcdba7e0b7caf9a8f679c4e4382f83f66f8a4dd61cc5d91d15440f10a0f76c3e3a495e7cc53993ba7fb3231310c79e2b587a10074030f158a560e85c89642da9c883f78947116d8ea0d94bfe77c6fb07a7fca8c524827f5779aa7f5428fec0d282f8aca22dd1d47ed61eb6584b5444c5344ab716e");

      public GroupFactory(byte unused) {
      }

      @Override
      public final Object get() {
         // Same pattern as the DH factory, but keyed by dhuKey with a fresh KeyHolder2 and a
         // DhUnifiedKatTest.
         return (KeyHolder2) ArrayUtil.runSelfTest(DhGroups.dhuKey, new KeyHolder2(), new DhUnifiedKatTest(this));
      }
   }

   /**
    * Factory for the MQV agreement, keyed by mqvKey.
    */
   public static final class ProfileFactory extends TypedFactory {
      public static final BigInteger modulus = new BigInteger("52b800582b28e89d8ee581014ea4a1bc59cc3cc202562788ac40cbf9b1b11657019b556f112ecc9404b1de17630edcd0b8f9f4075e39624e94074b5060d3e699f726873b16e6ec49bdf689bcc275477da4170c7bbe93bfd5bc32a9556311d3f54d0e534118363deda2e3d25b6213b3d01f218c3f1d237967d128cd5a0f0caca8e287fd599d48ce297c8d92a4b7b2d95950a8ddb0e86e7b9bdc6abab91f758613762d185b2a5f516434f96c1bcba67f47bb780ade54dfa6a4f6a8d130aca76f9b28d77ef5eae1e254e5b61526b8c0fecf11b22e8630ebdd5e95f3902954526bd99eb8735263855b5f4d1ea32f6a0d2895ed292e9bb17a07ba1742a1619f4d95c9", 16);

      public ProfileFactory(byte unused) {
      }

      @Override
      public final Object get() {
         // Runs the MQV self-test with a fresh ProfileHolder and a ProfileValidator holding this
         // factory.
         return (ProfileHolder) ArrayUtil.runSelfTest(DhGroups.mqvKey, new ProfileHolder(), new ProfileValidator(this));
      }
   }
}
