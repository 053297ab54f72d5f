/*
 * Computes a SHA-224 digest. Bytes arrive as big-endian 32-bit words through processWord, and each
 * full 16-word block is compressed by processBlock into the eight chaining variables.
 * processLength places the message length in the last two words of the final block. doFinal calls
 * finish, writes the first seven chaining words as 28 output bytes and resets for the next
 * message. copy, the copy constructor and setTarget duplicate the whole state, so a partial hash
 * can be forked.
 */
package app.codec2;

/// <summary>
/// FIPS 180-2 implementation of SHA-224.
/// </summary>
public final class Sha224Digest extends Digest {

   // chaining variables
   public int stateA;
   public int stateB;
   public int stateC;
   public int stateD;
   public int stateE;
   public int stateF;
   public int stateG;
   /**
    * stateH takes part in every round but is left out of the 28-byte result.
    */
   public int stateH;

   /**
    * Message schedule: processWord fills entries 0 to 15, and processBlock expands entries 16 to
    * 63.
    */
   public int[] words = new int[64];
   /**
    * Counts the words buffered in the current block, which is 0 to 15 between calls.
    */
   public int bufferCount;

   //
   // round constants
   //
   public static final int[] roundConstants = new int[]{1116352408, 1899447441, -1245643825,
                                                         -373957723, 961987163, 1508970993,
                                                         -1841331548, -1424204075, -670586216,
                                                         310598401, 607225278, 1426881987,
                                                         1925078388, -2132889090, -1680079193,
                                                         -1046744716, -459576895, -272742522,
                                                         264347078, 604807628, 770255983,
                                                         1249150122, 1555081692, 1996064986,
                                                         -1740746414, -1473132947, -1341970488,
                                                         -1084653625, -958395405, -710438585,
                                                         113926993, 338241895, 666307205,
                                                         773529912, 1294757372, 1396182291,
                                                         1695183700, 1986661051, -2117940946,
                                                         -1838011259, -1564481375, -1474664885,
                                                         -1035236496, -949202525, -778901479,
                                                         -694614492, -200395387, 275423344,
                                                         430227734, 506948616, 659060556,
                                                         883997877, 958139571, 1322822218,
                                                         1537002063, 1747873779, 1955562222,
                                                         2024104815, -2067236844, -1933114872,
                                                         -1866530822, -1538233109, -1090935817,
                                                         -965641998};

   public Sha224Digest() {
      this.reset();
   }

   /// <summary>
   /// Copy constructor.
   /// </summary>
   public Sha224Digest(Sha224Digest t) {
      super(t);
      this.copyState(t);
   }

   @Override
   public final Copyable copy() {
      return new Sha224Digest(this);
   }

   @Override
   public final int doFinal(byte[] output, int outOff) {
      this.finish();

      // Written big-endian as seven words of four bytes each, so output needs 28 bytes from
      // outOff.
      FieldOps2.writeIntBE(stateA, output, outOff);
      FieldOps2.writeIntBE(stateB, output, outOff + 4);
      FieldOps2.writeIntBE(stateC, output, outOff + 8);
      FieldOps2.writeIntBE(stateD, output, outOff + 12);
      FieldOps2.writeIntBE(stateE, output, outOff + 16);
      FieldOps2.writeIntBE(stateF, output, outOff + 20);
      FieldOps2.writeIntBE(stateG, output, outOff + 24);

      // Resetting after output lets the same instance start a new message.
      this.reset();

      return 28;
   }

   /// <summary>
   /// reset the chaining variables
   /// </summary>
   @Override
   public final void reset() {
      super.reset();

      /*
       * SHA-224 initial hash value.
       */
      stateA = -1056596264;
      stateB = 914150663;
      stateC = 812702999;
      stateD = -150054599;
      stateE = -4191439;
      stateF = 1750603025;
      stateG = 1694076839;
      stateH = -1090891868;

      bufferCount = 0;
      // All 64 schedule words are cleared so a reused instance starts from a zeroed state.
      for (int i = 0; i != words.length; i++) {
         words[i] = 0;
      }
   }

   @Override
   public final void setTarget(Copyable other) {
      // A Copyable of any other type fails this cast with ClassCastException.
      copyState((Sha224Digest)other);
   }

   public final void copyState(Sha224Digest t) {
      super.copyDigestState(t);

      stateA = t.stateA;
      stateB = t.stateB;
      stateC = t.stateC;
      stateD = t.stateD;
      stateE = t.stateE;
      stateF = t.stateF;
      stateG = t.stateG;
      stateH = t.stateH;

      System.arraycopy(t.words, 0, words, 0, t.words.length);

      bufferCount = t.bufferCount;
   }

   //
   // upperSigma0 and upperSigma1 are the sigma functions of the compression rounds.
   //

   public static int upperSigma0(int x) {
      // ROTR^2(x) XOR ROTR^13 ( x ) XOR ROTR^22(x)
      return (x >>> 2 | x << -2) ^ (x >>> 13 | x << -13) ^ (x >>> 22 | x << -22);
   }

   /**
    * An int shift in Java uses only the low five bits of its distance, so x << -6 is x << 26. Each
    * pair therefore forms a right rotation, as in upperSigma0.
    */
   public static int upperSigma1(int x) {
      // ROTR^6(x) XOR ROTR^11(x) XOR ROTR^25(x)
      return (x >>> 6 | x << -6) ^ (x >>> 11 | x << -11) ^ (x >>> 25 | x << -25);
   }

   /**
    * Takes each bit from y where x has a 1 and from z where x has a 0: x=1100, y=1010, z=0110
    * gives 1010.
    */
   public static int choose(int x, int y, int z) {
      // ( e AND f ) XOR ((NOT e) AND g)
      return (x & y) ^ ((~x) & z);
   }

   /**
    * Each result bit is the value held by at least two of the three inputs.
    */
   public static int majority(int x, int y, int z) {
      // (a AND b) XOR (a AND c) XOR (b AND c)
      return (x & y) ^ (x & z) ^ (y & z);
   }

   @Override
   public final void processWord(byte[] in, int inOff) {
      // The top byte needs no mask because its sign-extended bits shift out of the int; the other
      // bytes are masked to stop sign extension. Bytes 12 34 56 78 (hex) give 0x12345678.
      int n = (in[inOff] << 24) | ((in[inOff + 1] & 0xff) << 16);
      n |= (in[inOff + 2] & 0xff) << 8;
      n |= in[inOff + 3] & 0xff;
      words[bufferCount] = n;

      bufferCount++;
      // A full 16-word block is compressed at once, and processBlock also sets bufferCount back to
      // 0.
      if (bufferCount == 16) {
         processBlock();
      }
   }

   @Override
   public final void processLength(long length) {
      // Words 14 and 15 must be free for the length. With 15 words buffered, the block is
      // compressed first and the length goes into a fresh zeroed block.
      if (bufferCount > 14) {
         processBlock();
      }

      // The high 32 bits of the length go into word 14 and the low 32 bits into word 15.
      words[14] = (int)(length >>> 32);
      words[15] = (int)length;
   }

   @Override
   public final void processBlock() {
      int a;
      int b;
      int c;
      int d;
      int e;
      int f;
      int g;
      int h;
      //
      // expand 16 word block into 64 word blocks.
      //
      for (int t = 16; t <= 63; t++) {
         int w2 = words[t - 2];
         int w15 = words[t - 15];
         // The first term mixes w[t-2] with a shift of 10 and rotations of 17 and 19. The third
         // term mixes w[t-15] with a shift of 3 and rotations of 7 and 18. All sums wrap modulo
         // 2^32.
         words[t] = ((w2 >>> 10) ^ (w2 >>> 17 | w2 << 15) ^ (w2 >>> 19 | w2 << 13)) + words[t - 7]
               + ((w15 >>> 3) ^ (w15 >>> 7 | w15 << 25) ^ (w15 >>> 18 | w15 << 14)) + words[t - 16];
      }

      //
      // set up working variables.
      //
      a = stateA;
      b = stateB;
      c = stateC;
      d = stateD;
      e = stateE;
      f = stateF;
      g = stateG;
      h = stateH;

      int t = 0;
      // Eight passes of eight unrolled rounds make the 64 rounds, one per constant. Values are not
      // moved between a..h each round; instead the roles of the variables rotate. Each step builds
      // T1 in the variable acting as h, adds it to the one acting as d to form the new e, then
      // completes its own variable into the new a. After eight steps every name is back in its
      // original role.
      for (int i = 0; i < 8; i++) {
         // t = 8 * i
         h += upperSigma1(e) + choose(e, f, g) + roundConstants[t] + words[t];
         d += h;
         h += upperSigma0(a) + majority(a, b, c);
         ++t;

         // t = 8 * i + 1
         g += upperSigma1(d) + choose(d, e, f) + roundConstants[t] + words[t];
         c += g;
         g += upperSigma0(h) + majority(h, a, b);
         ++t;

         // t = 8 * i + 2
         f += upperSigma1(c) + choose(c, d, e) + roundConstants[t] + words[t];
         b += f;
         f += upperSigma0(g) + majority(g, h, a);
         ++t;

         // t = 8 * i + 3
         e += upperSigma1(b) + choose(b, c, d) + roundConstants[t] + words[t];
         a += e;
         e += upperSigma0(f) + majority(f, g, h);
         ++t;

         // t = 8 * i + 4
         d += upperSigma1(a) + choose(a, b, c) + roundConstants[t] + words[t];
         h += d;
         d += upperSigma0(e) + majority(e, f, g);
         ++t;

         // t = 8 * i + 5
         c += upperSigma1(h) + choose(h, a, b) + roundConstants[t] + words[t];
         g += c;
         c += upperSigma0(d) + majority(d, e, f);
         ++t;

         // t = 8 * i + 6
         b += upperSigma1(g) + choose(g, h, a) + roundConstants[t] + words[t];
         f += b;
         b += upperSigma0(c) + majority(c, d, e);
         ++t;

         // t = 8 * i + 7
         a += upperSigma1(f) + choose(f, g, h) + roundConstants[t] + words[t];
         e += a;
         a += upperSigma0(b) + majority(b, c, d);
         ++t;
      }

      // Feed-forward: the round output is added to the previous state, and int overflow gives the
      // required wraparound.
      stateA += a;
      stateB += b;
      stateC += c;
      stateD += d;
      stateE += e;
      stateF += f;
      stateG += g;
      stateH += h;

      //
      // reset the offset and clean out the word buffer.
      //
      bufferCount = 0;
      // Only words 0 to 15 need clearing, because every expansion rewrites words 16 to 63.
      for (int i = 0; i < 16; i++) {
         words[i] = 0;
      }
   }

   @Override
   public final String getAlgorithmName() {
      return "SHA-224";
   }

   @Override
   public final int getDigestSize() {
      // Matches the 28 bytes that doFinal writes.
      return 28;
   }
}
