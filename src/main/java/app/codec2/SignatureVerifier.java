/*
 * Verifies a DER-encoded two-integer signature against a digest. Bytes written to the stream
 * returned by createParser feed the digest. validate then finishes the digest and asks the signer
 * to check the hash against the two decoded integers.
 */
package app.codec2;

import app.helpers.Calculations;
import com.aspose.words.internal.zzZGF;

import java.io.IOException;
import java.math.BigInteger;

public final class SignatureVerifier<T extends MarkerInterface> extends StreamDecoder<T> {
   public final SignatureVerifier2 signer;
   public final Mac2 digest;

   public SignatureVerifier(SignatureVerifier2 signer, Mac2 digest, T marker) {
      this.signer = signer;
      this.digest = digest;
   }

   public static BigInteger[] decodeSignature(byte[] encoded) throws IOException {
      Asn1Collection sequence = (Asn1Collection)Asn1Object.fromByteArray(encoded);
      // Anything but exactly two elements is rejected; input that does not parse as a collection
      // fails the cast instead.
      if (sequence.size() != 2) {
         throw new IOException("malformed signature");
      } else if (!FieldOps2.areEqual(encoded, sequence.getEncoded("DER"))) {
         // Only a strict DER re-encoding of the input is accepted
         throw new IOException("malformed signature");
      } else {
         return new BigInteger[]{DerInteger.getInstance(sequence.getObject(0)).getValue(), DerInteger.getInstance(sequence.getObject(1)).getValue()};
      }
   }

   @Override
   public final boolean validate(byte[] signature) throws zzZGF {
      try {
         BigInteger[] values = decodeSignature(signature);
         // The hash buffer is sized by the digest's own output length. A malformed signature or
         // any other exception surfaces as zzZGF, while the signer's verify result is returned as
         // is.
         byte[] hash = new byte[this.digest.getMacSize()];
         this.digest.doFinal(hash, 0);
         return this.signer.verify(hash, values[0], values[1]);
      } catch (Exception e) {
         throw new zzZGF(Calculations.appendExceptionMessage(e, new StringBuilder("Unable to process signature: ")), e);
      }
   }

   @Override
   public final SignatureResult createParser() {
      return new DigestOutputStream(this.digest);
   }
}
