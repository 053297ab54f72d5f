/*
 * Checks a signer passed to accept by building a key pair from constant domain values and constant
 * random input, then initialising the signer for signing. It computes the signature pair from the
 * signer's key and state, then switches the signer to verification with the matching public key. A
 * failed verification throws.
 */
package app.codec2;

import com.aspose.words.internal.zzZAJ$zzZ;

import java.math.BigInteger;
import java.security.SecureRandom;

// Known-answer test: signs a fixed message with a fixed key pair and verifies the result.
public final class SignatureSelfTest extends ThrowingConsumer {

    public SignatureSelfTest(DsaKeyFactory.KeyPairSource source) {
    }

    @Override
    public final void accept(Object item) throws Exception {
        SignatureVerifier3 signer = (SignatureVerifier3) item;
        BigInteger p = new BigInteger(
                "90EAF4D1AF0708B1B612FF35E0A2997EB9E9D263C9CE659528945C0D",
                16);
        BigInteger g = new BigInteger(
                "C196BA05AC29E1F9C3C72D56DFFC6154A033F1477AC88EC37F09BE6C5BB95F51C296DD20D1A28A067CCC4D4316A4BD1DCA55ED1066D438C35AEBAABF57E7DAE428782A95ECA1C143DB701FD48533A3C18F0FE23557EA7AE619ECACC7E0B51652A8776D02A425567DED36EABD90CA33A1E8D988F0BBB92D02D1D20290113BB562CE1FC856EEB7CDD92D33EEA6F410859B179E7E789A8F75F645FAE2E136D252BFFAFF89528945C1ABE705A38DBC2D364AADE99BE0D0AAD82E5320121496DC65B3930E38047294FF877831A16D5228418DE8AB275D7D75651CEFED65F78AFC3EA7FE4D79B35F62A0402A1117599ADAC7B269A59F353CF450E6982D3B1702D9CA83",
                16);
        BigInteger q = new BigInteger(
                "A59A749A11242C58C894E9E5A91804E8FA0AC64B56288F8D47D51B1EDC4D65444FECA0111D78F35FC9FDD4CB1F1B79A3BA9CBEE83A3F811012503C8117F98E5048B089E387AF6949BF8784EBD9EF45876F2E6A5A495BE64B6E770409494B7FEE1DBB1E4B2BC2A53D4F893D418B7159592E4FFFDF6969E91D770DAEBD0B5CB14C00AD68EC7DC1E5745EA55C706C4A1C5C88964E34D09DEB753AD418C1AD0F4FDFD049A955E5D78491C0B7A2F1575A008CCD727AB376DB6E695515B05BD412F5B8C2F4C77EE10DA48ABD53F5DD498927EE7B692BBBCDA2FB23A516C5B4533D73980B2A3B60E384ED200AE21B40D273651AD6060C13D97FD69AA13C5611A51B9085",
                16);

        BandPropertiesSelector bpSelector = new BandPropertiesSelector();
        // The triple is built as (g, p, q); later code uses its first value as the base, its
        // second as the modulus and its third as the order.
        RandomParams rp = new RandomParams(new IntegerValue(Hex.decodeHex(
                "947813B589EDBA642411AD79205E43CE9B859327A4F84CF4B02628DB058A7B22771EA1852903711B")),
                new BigIntTriple(g, p, q));
        bpSelector.params = rp;

        BigIntTriple domain = rp.params;
        BigInteger order = domain.third;
        SecureRandom random = rp.random;
        // Drawing 64 bits more than the order's length before reducing keeps the modular bias
        // small. The add then places x from LOWER_BOUND up to, but not including, the order.
        BigInteger x = new BigInteger(order.bitLength() + 64, random)
                .mod(order.subtract(BandPropertiesSelector.LOWER_BOUND))
                .add(BandPropertiesSelector.LOWER_BOUND);
        BigInteger modulus = domain.second;
        // The public value is the base raised to x modulo the modulus.
        BigInteger y = domain.first.modPow(x, modulus);

        PublicKeyParams yKey = new PublicKeyParams(y, domain);

        IntegerHolder xKey = new IntegerHolder(x, domain);

        // Signing mode with the private key and a random source built from constant inputs.
        signer.init(true, new ParametersWithRandom(xKey, new BidiText(
                new BidiText.Text("735959CC4463B8B440E407EECA8A473BF6A6D1FE657546F67D401F05"),
                new BidiText.Source(Hex.decodeHex("01020304")))));

        byte[] message = Hex.decodeHex("23097D223405D8228642A477BDA255B32AADBCE4BDA0B3F7E36C9DA7");

        BigIntTriple signerDomain = signer.key.triple;
        BigInteger n = signerDomain.third;

        // The message is turned into an integer bounded by n through truncateHash.
        BigInteger mInt = SignatureVerifier3.truncateHash(n, message);

        // The signer's state becomes a bounded random source over n using the signer's random, and
        // k is drawn from it.
        BoundedRandom brSigner = (BoundedRandom) signer.state;
        brSigner.bound = signerDomain.third;
        brSigner.random = signer.random;

        BigInteger k = brSigner.nextBelowBound();

        // The 7-bit random is 0 to 127, so kPrime adds between 128 and 255 multiples of n to k.
        // When the base's order divides n, the power below gives the same R as with k.
        BigInteger kPrime = k.add(
                new BigInteger(7, signer.random).add(BigInteger.valueOf(128)).multiply(signerDomain.third));

        // The base to the power kPrime modulo the modulus, then reduced modulo n.
        BigInteger R = signerDomain.first
                .modPow(kPrime, signerDomain.second)
                .mod(signerDomain.third);

        // The inverse of k modulo n, times the message integer plus the private value times R, all
        // modulo n.
        BigInteger S = k.modInverse(signerDomain.third)
                .multiply(mInt.add(((IntegerHolder) signer.key).value.multiply(R)))
                .mod(signerDomain.third);

        BigInteger[] expected = new BigInteger[]{R, S};

        // Switches to verification with the public key from the same domain; verify must accept
        // the pair for accept to return normally.
        signer.init(false, yKey);

        if (!signer.verify(message, expected[0], expected[1])) {
            throw new zzZAJ$zzZ("KAT signature not verified");
        }
    }
}
