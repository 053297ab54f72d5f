/*
 * Computes a SHA-512 digest incrementally over 64-bit words held in UInt64 objects. Input bytes
 * collect eight at a time in buffer, and loadWord packs each group big-endian into schedule. The
 * sixteenth word of a 128-byte block triggers compress, which expands the schedule, runs 80 rounds
 * and clears the schedule. produceHash pads, appends the length, writes the 64-byte result and
 * resets everything.
 */
package app.crypto.md5;

import app.text.UInt64;

public class Sha512Digest extends Sha512Algorithm
{
  /**
   * ANDed into sums, shifts and rotations so each result stays within 64 bits.
   */
  public UInt64 mask64 = UInt64.MAX_VALUE;
  /**
   * Slots 0 to 15 hold the current block's message words; compress fills 16 to 79 with the
   * expanded schedule.
   */
  public UInt64[] schedule = new UInt64[80];
  public int wordIndex;
  public UInt64 stateA;
  public UInt64 stateB;
  public UInt64 stateC;
  public UInt64 stateD;
  public UInt64 stateE;
  public UInt64 stateF;
  public UInt64 stateG;
  public UInt64 stateH;
  /**
   * Counts input bytes, not bits; produceHash multiplies by 8 only at the end, and propagateCarry
   * moves its overflow into bitCountHigh.
   */
  public UInt64 bitCount = new UInt64("0");
  public UInt64 bitCountHigh = new UInt64("0");
  /**
   * Bytes waiting in buffer, 0 to 7; a full 8-byte buffer is loaded at once as one word.
   */
  public int bufferOffset;
  public byte[] buffer = new byte[8];
  
  @Override
  public byte[] produceHash()
  {
    // Normalising first keeps bitCount at or below 2^61 - 1, so the shift by 3 loses no bits. The
    // length is taken before padding, so padding bytes are not counted.
    this.propagateCarry();
    // byte count converted to a bit count
    UInt64 bitCount = UInt64.shiftLeft(this.bitCount, 3);
    UInt64 bitCountHigh = this.bitCountHigh;
    // Pads with one 0x80 byte, then zeros up to the next word boundary; an empty message gets 0x80
    // plus seven zeros, loaded as word 0.
    this.updateByte((byte)128);
    while (this.bufferOffset != 0)
      this.updateByte((byte)0);
    // Words 14 and 15 carry the 128-bit length. With 15 words already used there is no room, so
    // this block is compressed and the length goes in a fresh zero block.
    if (this.wordIndex > 14)
      this.compress();
    UInt64[] local = this.schedule;
    // Slots between the last data word and 14 are already zero because compress and initialize
    // clear the schedule; a 3-byte message gives local[15] = 24.
    local[14] = bitCountHigh;
    local[15] = bitCount;
    this.compress();
    byte[] destination = new byte[64];
    this.putLongBigEndian(this.stateA, destination, 0);
    this.putLongBigEndian(this.stateB, destination, 8);
    this.putLongBigEndian(this.stateC, destination, 16);
    this.putLongBigEndian(this.stateD, destination, 24);
    this.putLongBigEndian(this.stateE, destination, 32);
    this.putLongBigEndian(this.stateF, destination, 40);
    this.putLongBigEndian(this.stateG, destination, 48);
    this.putLongBigEndian(this.stateH, destination, 56);
    this.initialize(true);
    return destination;
  }

  public final void compress()
  {
    this.propagateCarry();
    // expand the message schedule
    int t = 16;
    while (t <= 79)
    {
      UInt64[] words = this.schedule;
      UInt64 w2 = words[t - 2];
      // New word = sigma1(w[t-2]) + w[t-7] + sigma0(w[t-15]) + w[t-16]. Here sigma1 uses rotations
      // 19 and 61 and shift 6, and sigma0 uses rotations 1 and 8 and shift 7.
      UInt64 partial = UInt64.add(UInt64.xor(UInt64.xor(this.rotateRight(w2, 19), this.rotateRight(w2, 61)), new UInt64(w2.value >>> 6)), words[t - 7]);
      UInt64 w15 = words[t - 15];
      words[t] = UInt64.and(UInt64.add(partial, UInt64.add(UInt64.xor(UInt64.xor(this.rotateRight(w15, 1), this.rotateRight(w15, 8)), new UInt64(w15.value >>> 7)), words[t - 16])), this.mask64);
      ++t;
    }
    UInt64 workA = this.stateA;
    UInt64 workB = this.stateB;
    UInt64 workC = this.stateC;
    UInt64 workD = this.stateD;
    UInt64 workE = this.stateE;
    UInt64 workF = this.stateF;
    UInt64 workG = this.stateG;
    UInt64 workH = this.stateH;
    int index = 0;
    // 80 compression rounds
    while (index <= 79)
    {
      // temp1 adds h, Sigma1(e) with rotations 14, 18 and 41, the choose of e, f, g, the round
      // constant and the schedule word. NOT e is made by XOR with mask64. temp2 is Sigma0(a) with
      // rotations 28, 34 and 39 plus the majority of a, b and c.
      UInt64 temp1 = UInt64.and(UInt64.add(UInt64.add(UInt64.add(workH, UInt64.xor(UInt64.xor(this.rotateRight(workE, 14), this.rotateRight(workE, 18)), this.rotateRight(workE, 41))), UInt64.add(UInt64.xor(UInt64.and(workE, workF), UInt64.and(UInt64.xor(workE, this.mask64), workG)), Sha2Constants.constantObjects[index])), this.schedule[index]), this.mask64);
      UInt64 temp2 = UInt64.and(UInt64.add(UInt64.xor(UInt64.xor(this.rotateRight(workA, 28), this.rotateRight(workA, 34)), this.rotateRight(workA, 39)), UInt64.xor(UInt64.xor(UInt64.and(workA, workB), UInt64.and(workA, workC)), UInt64.and(workB, workC))), this.mask64);
      UInt64 newE = UInt64.and(UInt64.add(workD, temp1), this.mask64);
      UInt64 newA = UInt64.and(UInt64.add(temp1, temp2), this.mask64);
      ++index;
      workH = workG;
      workG = workF;
      workF = workE;
      workE = newE;
      workD = workC;
      workC = workB;
      workB = workA;
      workA = newA;
    }
    // Adding the working values back modulo 2^64 carries state from block to block.
    this.stateA = UInt64.and(UInt64.add(this.stateA, workA), this.mask64);
    this.stateB = UInt64.and(UInt64.add(this.stateB, workB), this.mask64);
    this.stateC = UInt64.and(UInt64.add(this.stateC, workC), this.mask64);
    this.stateD = UInt64.and(UInt64.add(this.stateD, workD), this.mask64);
    this.stateE = UInt64.and(UInt64.add(this.stateE, workE), this.mask64);
    this.stateF = UInt64.and(UInt64.add(this.stateF, workF), this.mask64);
    this.stateG = UInt64.and(UInt64.add(this.stateG, workG), this.mask64);
    this.stateH = UInt64.and(UInt64.add(this.stateH, workH), this.mask64);
    // Resetting wordIndex and zeroing all 80 slots lets the next block start at slot 0 and gives
    // produceHash zero padding words.
    this.wordIndex = 0;
    int position = 0;
    while (position != this.schedule.length)
      this.schedule[position++] = new UInt64("0");
  }

  /**
   * Object array slots start null, so each gets a zero UInt64 before any read. Counters and buffer
   * already hold their start values, so initialize(false) suffices.
   */
  public Sha512Digest()
  {
    for (int index = 0; index < 80; ++index)
      this.schedule[index] = new UInt64("0");
    this.initialize(false);
  }

  /**
   * Completes any partly filled word byte by byte. It then loads 8-byte words straight from source
   * while more than 8 bytes remain, adding 8 to bitCount each time, and buffers the rest. With an
   * empty buffer, 20 bytes load two words and leave 4 buffered.
   */
  @Override
  public void hashCore(byte[] source, int offset, int length)
  {
    while (this.bufferOffset != 0 && length > 0)
    {
      this.updateByte(source[offset]);
      ++offset;
      --length;
    }
    while (length > this.buffer.length)
    {
      this.loadWord(source, offset);
      offset += this.buffer.length;
      length -= this.buffer.length;
      this.bitCount = UInt64.add(this.bitCount, new UInt64(String.valueOf(this.buffer.length)));
    }
    while (length > 0)
    {
      this.updateByte(source[offset]);
      ++offset;
      --length;
    }
  }

  @Override
  public void finishHash()
  {
    this.initialize(true);
  }

  /**
   * Ors the right shift by n with the left shift by 64 - n; rotating 1 right by 1 gives
   * 0x8000000000000000.
   */
  public final UInt64 rotateRight(UInt64 x, int n)
  {
    Object shared = UInt64.SHARED;
    return UInt64.and(UInt64.or(new UInt64(x.value >>> n), new UInt64(x.value << 64 - n)), this.mask64);
  }

  public final void putLongBigEndian(UInt64 source, byte[] destination, int offset)
  {
    destination[offset] = new UInt64(source.value >>> 56).byteValue();
    destination[offset + 1] = new UInt64(source.value >>> 48).byteValue();
    destination[offset + 2] = new UInt64(source.value >>> 40).byteValue();
    destination[offset + 3] = new UInt64(source.value >>> 32).byteValue();
    destination[offset + 4] = new UInt64(source.value >>> 24).byteValue();
    destination[offset + 5] = new UInt64(source.value >>> 16).byteValue();
    destination[offset + 6] = new UInt64(source.value >>> 8).byteValue();
    destination[offset + 7] = source.byteValue();
  }

  /**
   * Above 2^61 - 1, bits 61 and up move into bitCountHigh. For example, 2^61 + 5 adds 1 there and
   * leaves 5. Since 2^61 bytes are 2^64 bits, that 1 is exactly the high length word.
   */
  public final void propagateCarry()
  {
    if (!UInt64.greaterThan(this.bitCount, new UInt64("0x1fffffffffffffffL")))
      return;
    this.bitCountHigh = UInt64.add(this.bitCountHigh, UInt64.shiftRight(this.bitCount, 61));
    this.bitCount = UInt64.and(this.bitCount, new UInt64("0x1fffffffffffffffL"));
  }

  /**
   * Each byte adds one to bitCount, padding too, which is harmless because produceHash captured
   * the length first.
   */
  public final void updateByte(byte update)
  {
    byte[] buffer = this.buffer;
    int bufferOffset = this.bufferOffset;
    int next = bufferOffset + 1;
    this.bufferOffset = next;
    buffer[bufferOffset] = update;
    if (next == buffer.length)
    {
      this.loadWord(buffer, 0);
      this.bufferOffset = 0;
    }
    this.bitCount = UInt64.increment(this.bitCount);
  }

  /**
   * Always sets the eight SHA-512 initial chaining values; only complete also zeroes counters,
   * buffer, wordIndex and schedule.
   */
  public final void initialize(boolean complete)
  {
    this.stateA = new UInt64("0x6a09e667f3bcc908L");
    this.stateB = new UInt64("0xbb67ae8584caa73bL");
    this.stateC = new UInt64("0x3c6ef372fe94f82bL");
    this.stateD = new UInt64("0xa54ff53a5f1d36f1L");
    this.stateE = new UInt64("0x510e527fade682d1L");
    this.stateF = new UInt64("0x9b05688c2b3e6c1fL");
    this.stateG = new UInt64("0x1f83d9abfb41bd6bL");
    this.stateH = new UInt64("0x5be0cd19137e2179L");
    if (!complete)
      return;
    this.bitCount = new UInt64("0");
    this.bitCountHigh = new UInt64("0");
    this.bufferOffset = 0;
    for (int index = 0; index < this.buffer.length; ++index)
      this.buffer[index] = 0;
    this.wordIndex = 0;
    int num = 0;
    while (num != this.schedule.length)
      this.schedule[num++] = new UInt64("0");
  }

  /**
   * Masks each byte with 0xff to stop sign extension, so bytes 01 through 08 give
   * 0x0102030405060708. The post-incremented wordIndex picks the slot, and the sixteenth word runs
   * compress.
   */
  public final void loadWord(byte[] source, int offset)
  {
    UInt64[] words = this.schedule;
    int slot = this.wordIndex++;
    UInt64 byte0 = new UInt64(String.valueOf(source[offset] & 0xff));
    UInt64 part0 = UInt64.and(new UInt64(byte0.value << 56), this.mask64);
    UInt64 byte1 = new UInt64(String.valueOf(source[offset + 1] & 0xff));
    UInt64 high01 = UInt64.or(part0, UInt64.and(new UInt64(byte1.value << 48), this.mask64));
    UInt64 byte2 = new UInt64(String.valueOf(source[offset + 2] & 0xff));
    UInt64 part2 = UInt64.and(new UInt64(byte2.value << 40), this.mask64);
    UInt64 byte3 = new UInt64(String.valueOf(source[offset + 3] & 0xff));
    UInt64 high = UInt64.or(high01, UInt64.or(part2, UInt64.and(new UInt64(byte3.value << 32), this.mask64)));
    UInt64 byte4 = new UInt64(String.valueOf(source[offset + 4] & 0xff));
    UInt64 part4 = UInt64.and(new UInt64(byte4.value << 24), this.mask64);
    UInt64 byte5 = new UInt64(String.valueOf(source[offset + 5] & 0xff));
    UInt64 low45 = UInt64.or(part4, UInt64.and(new UInt64(byte5.value << 16), this.mask64));
    UInt64 byte6 = new UInt64(String.valueOf(source[offset + 6] & 0xff));
    UInt64 part6 = UInt64.and(new UInt64(byte6.value << 8), this.mask64);
    UInt64 byte7 = new UInt64(String.valueOf(source[offset + 7] & 0xff));
    UInt64 part7 = UInt64.and(byte7, this.mask64);
    UInt64 low = UInt64.or(low45, UInt64.or(part6, part7));
    words[slot] = UInt64.or(high, low);
    if (this.wordIndex != 16)
      return;
    this.compress();
  }
}
