/*
 * SHA-3 digest on a sponge construction. Only 224, 256, 384 or 512 bits are accepted. doFinal
 * absorbs the two SHA-3 domain-separation bits, squeezes outputLength bits, resets for reuse and
 * returns the byte count.
 */
package app.codec2;

import app.helpers.Calculations;

public final class Sha3Digest extends SpongeDigest
{

   public Sha3Digest(Sha3Digest digest)
   {
      super(digest);
   }

   public Sha3Digest(int bitLength)
   {
      super(checkBitLength(bitLength));
   }

   // Rejects unsupported lengths before the superclass sees them.
   private static int checkBitLength(int bitLength)
   {
      if (bitLength != 224 && bitLength != 256 && bitLength != 384 && bitLength != 512)
      {
         throw new IllegalArgumentException(
            Calculations.concatStringNumberString("'bitLength' ", bitLength, " not supported for SHA-3")
         );
      }

      return bitLength;
   }

   @Override
   public final String getAlgorithmName()
   {
      return "SHA3-" + outputLength;
   }

   @Override
   public final int doFinal(
   byte[]  out,
   int     outOff)
   {
      absorbBits(new byte[] {2}, 0, 2L);

      squeeze(out, outOff, outputLength);

      reset();

      // Returns bytes rather than bits, so a 256-bit digest returns 32.
      return outputLength / 8;
   }
}
