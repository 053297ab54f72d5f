/*
 * Computes an MD4 digest over bytes held as 32-bit words in the low half of longs. update() feeds
 * bytes into a 64-byte buffer and runs processBlock() on every full block, while a two-word bit
 * counter tracks total length. digest() appends a final chunk, then pads and appends the bit
 * length, writes the state out as 16 bytes and calls reset(). An instance holds mutable fields and
 * scratch arrays, so one digest must finish before another starts on the same object.
 */
package app.crypto.cipher;

import app.text.SystemArray;

/**
 * MD4 message digest; every 32-bit word is kept in the low half of a long.
 */
public class Md4Digest {
   /**
    * Four chaining registers, updated by processBlock after each 64-byte block.
    */
   public long[] state = new long[4];
   /**
    * Total input length in bits: index 0 holds the low 32 bits, index 1 the high 32 bits.
    */
   public long[] count = new long[2];
   /**
    * Holds the bytes of an unfinished block between update calls.
    */
   public byte[] buffer = new byte[64];
   /**
    * Output array reused by every digest call, so an earlier result is overwritten by the next.
    */
   public byte[] digest = new byte[16];
   /**
    * Scratch space for the 16 little-endian words decoded from the block being processed.
    */
   public long[] words = new long[16];
   
   /**
    * Hashes the final chunk, then closes the message and returns the 16-byte result, leaving the
    * object reset for new input.
    */
   public final byte[] digest(byte[] input, int offset, int length) {
      this.update(input, offset, length);
      byte[] bitCount = new byte[8];
      // The bit count is captured before padding, because the padding updates would also advance
      // count.
      encode(bitCount, count);
      // Number of bytes already waiting in the buffer: the bit count divided by 8, modulo 64.
      long index = (count[0] & 4294967295L) >> 3 & 63L;
      // pad so that the message length becomes 56 mod 64 bytes
      int padLength = (int)((index >= 56L ? 120L : 56L) - index & 4294967295L);
      // Pad length worked example: 10 buffered bytes give 56 - 10 = 46, while 60 buffered bytes
      // give 120 - 60 = 60, so the 8 length bytes always end a block exactly.
      byte[] padding;
      if (padLength > 0) {
         padding = new byte[padLength];
         padding[0] = -128;
      } else {
         padding = null;
      }

      // The padding goes in first and the length after it, so the length lands in the last 8 bytes
      // of the final block.
      this.update(padding, 0, padLength);
      this.update(bitCount, 0, 8);
      encode(this.digest, this.state);
      this.reset();
      return this.digest;
   }

   /**
    * Mixes one 64-byte block starting at inputOffset into state through three rounds of 16 steps
    * each, then adds the results back into state.
    */
   public final void processBlock(long[] state, byte[] inputBuffer, int inputOffset) {
      long regA = state[0];
      long regB = state[1];
      long regC = state[2];
      long regD = state[3];
      long[] words = this.words;
      // The loop advances inputOffset in its header and i in its body, reading 16 words from 64
      // consecutive bytes.
      for (int i = 0; i < words.length; inputOffset += 4) {
         // Builds the word little-endian; masking each byte with 255 keeps negative bytes from
         // sign-extending.
         long word = ((long)(inputBuffer[inputOffset] & 255) | (long)(inputBuffer[inputOffset + 1] & 255) << 8 | (long)(inputBuffer[inputOffset + 2] & 255) << 16 | (long)(inputBuffer[inputOffset + 3] & 255) << 24) & 4294967295L;
         words[i] = word;
         ++i;
      }

      // One-element holders let the static step methods write back a register; each result is
      // copied back before the next step reads it, and the target register cycles A, D, C, B.
      long[] aHolder = new long[]{regA};
      roundOne(aHolder, regB, regC, regD, this.words[0], (byte)3);
      regA = aHolder[0];
      long[] dHolder = new long[]{regD};
      roundOne(dHolder, regA, regB, regC, this.words[1], (byte)7);
      regD = dHolder[0];
      long[] cHolder = new long[]{regC};
      roundOne(cHolder, regD, regA, regB, this.words[2], (byte)11);
      regC = cHolder[0];
      long[] bHolder = new long[]{regB};
      roundOne(bHolder, regC, regD, regA, this.words[3], (byte)19);
      regB = bHolder[0];
      aHolder[0] = regA;
      roundOne(aHolder, regB, regC, regD, this.words[4], (byte)3);
      regA = aHolder[0];
      dHolder[0] = regD;
      roundOne(dHolder, regA, regB, regC, this.words[5], (byte)7);
      regD = dHolder[0];
      cHolder[0] = regC;
      roundOne(cHolder, regD, regA, regB, this.words[6], (byte)11);
      regC = cHolder[0];
      bHolder[0] = regB;
      roundOne(bHolder, regC, regD, regA, this.words[7], (byte)19);
      regB = bHolder[0];
      aHolder[0] = regA;
      roundOne(aHolder, regB, regC, regD, this.words[8], (byte)3);
      regA = aHolder[0];
      dHolder[0] = regD;
      roundOne(dHolder, regA, regB, regC, this.words[9], (byte)7);
      regD = dHolder[0];
      cHolder[0] = regC;
      roundOne(cHolder, regD, regA, regB, this.words[10], (byte)11);
      regC = cHolder[0];
      bHolder[0] = regB;
      roundOne(bHolder, regC, regD, regA, this.words[11], (byte)19);
      regB = bHolder[0];
      aHolder[0] = regA;
      roundOne(aHolder, regB, regC, regD, this.words[12], (byte)3);
      regA = aHolder[0];
      dHolder[0] = regD;
      roundOne(dHolder, regA, regB, regC, this.words[13], (byte)7);
      regD = dHolder[0];
      cHolder[0] = regC;
      roundOne(cHolder, regD, regA, regB, this.words[14], (byte)11);
      regC = cHolder[0];
      bHolder[0] = regB;
      roundOne(bHolder, regC, regD, regA, this.words[15], (byte)19);
      regB = bHolder[0];
      // Round two reads the words in column order 0, 4, 8, 12, then 1, 5, 9, 13, and so on, with
      // shifts 3, 5, 9 and 13.
      aHolder[0] = regA;
      roundTwo(aHolder, regB, regC, regD, this.words[0], (byte)3);
      regA = aHolder[0];
      dHolder[0] = regD;
      roundTwo(dHolder, regA, regB, regC, this.words[4], (byte)5);
      regD = dHolder[0];
      cHolder[0] = regC;
      roundTwo(cHolder, regD, regA, regB, this.words[8], (byte)9);
      regC = cHolder[0];
      bHolder[0] = regB;
      roundTwo(bHolder, regC, regD, regA, this.words[12], (byte)13);
      regB = bHolder[0];
      aHolder[0] = regA;
      roundTwo(aHolder, regB, regC, regD, this.words[1], (byte)3);
      regA = aHolder[0];
      dHolder[0] = regD;
      roundTwo(dHolder, regA, regB, regC, this.words[5], (byte)5);
      regD = dHolder[0];
      cHolder[0] = regC;
      roundTwo(cHolder, regD, regA, regB, this.words[9], (byte)9);
      regC = cHolder[0];
      bHolder[0] = regB;
      roundTwo(bHolder, regC, regD, regA, this.words[13], (byte)13);
      regB = bHolder[0];
      aHolder[0] = regA;
      roundTwo(aHolder, regB, regC, regD, this.words[2], (byte)3);
      regA = aHolder[0];
      dHolder[0] = regD;
      roundTwo(dHolder, regA, regB, regC, this.words[6], (byte)5);
      regD = dHolder[0];
      cHolder[0] = regC;
      roundTwo(cHolder, regD, regA, regB, this.words[10], (byte)9);
      regC = cHolder[0];
      bHolder[0] = regB;
      roundTwo(bHolder, regC, regD, regA, this.words[14], (byte)13);
      regB = bHolder[0];
      aHolder[0] = regA;
      roundTwo(aHolder, regB, regC, regD, this.words[3], (byte)3);
      regA = aHolder[0];
      dHolder[0] = regD;
      roundTwo(dHolder, regA, regB, regC, this.words[7], (byte)5);
      regD = dHolder[0];
      cHolder[0] = regC;
      roundTwo(cHolder, regD, regA, regB, this.words[11], (byte)9);
      regC = cHolder[0];
      bHolder[0] = regB;
      roundTwo(bHolder, regC, regD, regA, this.words[15], (byte)13);
      regB = bHolder[0];
      // Round three reads words in the order 0, 8, 4, 12, 2, 10, 6, 14, 1, 9, 5, 13, 3, 11, 7, 15,
      // with shifts 3, 9, 11 and 15.
      aHolder[0] = regA;
      roundThree(aHolder, regB, regC, regD, this.words[0], (byte)3);
      regA = aHolder[0];
      dHolder[0] = regD;
      roundThree(dHolder, regA, regB, regC, this.words[8], (byte)9);
      regD = dHolder[0];
      cHolder[0] = regC;
      roundThree(cHolder, regD, regA, regB, this.words[4], (byte)11);
      regC = cHolder[0];
      bHolder[0] = regB;
      roundThree(bHolder, regC, regD, regA, this.words[12], (byte)15);
      regB = bHolder[0];
      aHolder[0] = regA;
      roundThree(aHolder, regB, regC, regD, this.words[2], (byte)3);
      regA = aHolder[0];
      dHolder[0] = regD;
      roundThree(dHolder, regA, regB, regC, this.words[10], (byte)9);
      regD = dHolder[0];
      cHolder[0] = regC;
      roundThree(cHolder, regD, regA, regB, this.words[6], (byte)11);
      regC = cHolder[0];
      bHolder[0] = regB;
      roundThree(bHolder, regC, regD, regA, this.words[14], (byte)15);
      regB = bHolder[0];
      aHolder[0] = regA;
      roundThree(aHolder, regB, regC, regD, this.words[1], (byte)3);
      regA = aHolder[0];
      dHolder[0] = regD;
      roundThree(dHolder, regA, regB, regC, this.words[9], (byte)9);
      regD = dHolder[0];
      cHolder[0] = regC;
      roundThree(cHolder, regD, regA, regB, this.words[5], (byte)11);
      regC = cHolder[0];
      bHolder[0] = regB;
      roundThree(bHolder, regC, regD, regA, this.words[13], (byte)15);
      regB = bHolder[0];
      aHolder[0] = regA;
      roundThree(aHolder, regB, regC, regD, this.words[3], (byte)3);
      regA = aHolder[0];
      dHolder[0] = regD;
      roundThree(dHolder, regA, regB, regC, this.words[11], (byte)9);
      regD = dHolder[0];
      cHolder[0] = regC;
      roundThree(cHolder, regD, regA, regB, this.words[7], (byte)11);
      regC = cHolder[0];
      bHolder[0] = regB;
      roundThree(bHolder, regC, regD, regA, this.words[15], (byte)15);
      regB = bHolder[0];
      // Each register is added to its chaining word and masked, which gives addition modulo 2^32.
      state[0] = (state[0] & 4294967295L) + (regA & 4294967295L) & 4294967295L;
      state[1] = (state[1] & 4294967295L) + (regB & 4294967295L) & 4294967295L;
      state[2] = (state[2] & 4294967295L) + (regC & 4294967295L) & 4294967295L;
      state[3] = (state[3] & 4294967295L) + (regD & 4294967295L) & 4294967295L;
   }

   /**
    * Without reset() the state would start at zero instead of the fixed starting words.
    */
   public Md4Digest() {
      this.reset();
   }
   
   /**
    * Rotates the low 32 bits left; for example 0x80000001 rotated by 1 gives 0x00000003, because
    * the top bit wraps around to bit 0.
    */
   public static long rotateLeft(long n, byte rotationBits) {
      long value = n & 4294967295L;
      int shift = rotationBits & 255;
      return (value >> 32 - shift | value << (shift & 31)) & 4294967295L;
   }

   // writes the 32-bit words little-endian into the byte array
   public static void encode(byte[] list, long[] data) {
      // Consumes list.length / 4 entries of data, so data must hold at least that many words.
      int index = 0;
      for (int i = 0; i < list.length; i += 4) {
         list[i] = (byte)((int)data[index]);
         list[i + 1] = (byte)((int)((data[index] & 4294967295L) >> 8 & 4294967295L));
         list[i + 2] = (byte)((int)((data[index] & 4294967295L) >> 16 & 4294967295L));
         list[i + 3] = (byte)((int)((data[index] & 4294967295L) >> 24 & 4294967295L));
         ++index;
      }

   }

   /**
    * One step of the first round: list[0] += select(firstNumber, secondNumber, x) + the message
    * word thirdNumber, then rotates by fourthNumber; each bit of firstNumber picks secondNumber
    * where it is 1 and x where it is 0.
    */
   public static void roundOne(long[] list, long firstNumber, long secondNumber, long x, long thirdNumber, byte fourthNumber) {
      list[0] = (list[0] & 4294967295L) + (((~(firstNumber & 4294967295L) & 4294967295L & x | secondNumber & firstNumber) & 4294967295L) + (thirdNumber & 4294967295L) & 4294967295L) & 4294967295L;
      list[0] = rotateLeft(list[0], fourthNumber);
   }

   /**
    * Third-round step: adds the XOR of the three registers, the message word and a fixed constant,
    * then rotates.
    */
   public static void roundThree(long[] list, long firstNumber, long secondNumber, long x, long thirdNumber, byte fourthNumber) {
      list[0] = (list[0] & 4294967295L) + ((((firstNumber ^ secondNumber ^ x) & 4294967295L) + (thirdNumber & 4294967295L) & 4294967295L) + 1859775393L & 4294967295L) & 4294967295L;
      list[0] = rotateLeft(list[0], fourthNumber);
   }

   /**
    * Second-round step: adds the bitwise majority of the three registers, the message word and a
    * fixed constant, then rotates.
    */
   public static void roundTwo(long[] list, long firstNumber, long secondNumber, long x, long thirdNumber, byte fourthNumber) {
      list[0] = (list[0] & 4294967295L) + ((((firstNumber & secondNumber | firstNumber & x | secondNumber & x) & 4294967295L) + (thirdNumber & 4294967295L) & 4294967295L) + 1518500249L & 4294967295L) & 4294967295L;
      list[0] = rotateLeft(list[0], fourthNumber);
   }

   /**
    * Loads the four fixed starting words, zeroes the bit count and clears the buffer and scratch
    * words, ready for a new message.
    */
   public final void reset() {
      long[] count = this.count;
      count[0] = 0L;
      count[1] = 0L;
      long[] state = this.state;
      state[0] = 1732584193L;
      state[1] = 4023233417L;
      state[2] = 2562383102L;
      state[3] = 271733878L;
      SystemArray.clearRange(SystemArray.wrap(this.buffer), 0, 64);
      SystemArray.clearRange(SystemArray.wrap(this.words), 0, 16);
   }

   public final void update(byte[] input, int offset, int length) {
      long[] count = this.count;
      int processed = 0;
      // Uses the bit count from before this call to find how many bytes are already buffered.
      int bufferIndex = (int)((count[0] & 4294967295L) >> 3 & 63L);
      long previous = count[0] & 4294967295L;
      long bitLength = length << 3;
      count[0] = previous + (bitLength & 4294967295L) & 4294967295L;
      // If the new low word is smaller than the added bit count, the addition wrapped, so a carry
      // goes into the high word.
      if ((count[0] & 4294967295L) < bitLength) {
         count[1] += 1L;
      }

      // length >> 29 adds the bits of length * 8 that do not fit in the low 32-bit word.
      count[1] = 4294967295L & (count[1] & 4294967295L) + (length >> 29 & 4294967295L);
      int partLength = 64 - bufferIndex;
      // Worked example: with 10 buffered bytes and length 130, 54 bytes complete the buffer, one
      // block of 64 is processed straight from input, and the last 12 bytes are buffered.
      if (length >= partLength) {
         SystemArray.copyRange(SystemArray.wrap(input), offset, SystemArray.wrap(this.buffer), bufferIndex, partLength);
         this.processBlock(this.state, this.buffer, 0);

         for (; partLength + 63 < length; partLength += 64) {
            this.processBlock(this.state, input, offset + partLength);
         }

         processed = partLength;
         bufferIndex = 0;
      }

      // Stores the remaining bytes, fewer than 64, in the buffer until the next update or digest.
      SystemArray.copyRange(SystemArray.wrap(input), offset + processed, SystemArray.wrap(this.buffer), bufferIndex, length - processed);
   }
}
