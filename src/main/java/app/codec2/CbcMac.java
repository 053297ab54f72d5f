package app.codec2;

/** Cipher Block Chaining (CBC) MAC.
 */
public final class CbcMac implements MessageAuthCode {

  /** Size of the MAC in bytes.
   */
  public int macSize;

  /** The current MAC value.
   */
  public byte[] mac;

  /** The buffer.
   */
  public byte[] buffer;

  /** The current buffer position.
   */
  public int bufferPos;

  /** The block cipher used to compute the MAC.
   */
  public BlockCipher cipher;

  /** The padding applied to the last block, or null for zero padding.
   */
  public Padding keyParam;

  // -----------------------------------------------------------------------

  /** Creates a new instance.
   */
  public CbcMac(BlockCipher cipher, int bitLength) {
    // Only whole-byte MAC sizes are allowed; 8 bits gives 1 byte.
    if ((bitLength % 8) != 0) {
      throw new IllegalArgumentException("MAC size must be multiple of 8");
    }
    this.cipher = new ChainedBlockCipher(cipher);
    this.keyParam = null;
    this.macSize = bitLength / 8;
    // mac holds a full block, but only the first macSize bytes are output, so macSize must not
    // exceed the block size.
    this.mac = new byte[cipher.getBlockSize()];
    this.buffer = new byte[cipher.getBlockSize()];
    this.bufferPos = 0;
  }

  @Override
  public final int getMacSize() {
    return this.macSize;
  }

  @Override
  public final String getAlgorithmName() {
    return this.cipher.getAlgorithmName();
  }

  /** Finishes the MAC; it is written to outBytes starting at outOff.
   */
  @Override
  public final int doFinal(byte[] outBytes, int outOff) {
    int blockSize = this.cipher.getBlockSize();
    if (this.keyParam == null) {
      // Fill the rest of the block with zeros.
      while (this.bufferPos < blockSize) {
        this.buffer[this.bufferPos] = 0;
        ++this.bufferPos;
      }
    } else {
      // Add some padding to the input.
      if (this.bufferPos == blockSize) {
        this.cipher.processBlock(this.buffer, 0, this.mac, 0);
        this.bufferPos = 0;
      }
      this.keyParam.addPadding(this.buffer, this.bufferPos);
    }
    // always encrypt the buffered input - we 
    // need to do this for a short block as well
    this.cipher.processBlock(this.buffer, 0, this.mac, 0);
    System.arraycopy(this.mac, 0, outBytes, outOff, this.macSize);
    // Reset after output, so the instance can start a new message under the same key.
    reset();
    return this.macSize;
  }

  public final void reset() {
    for (int i = 0; i < this.buffer.length; i++) {
      this.buffer[i] = 0;
    }
    this.bufferPos = 0;
    this.cipher.reset();
  }

  @Override
  public final void updateByte(byte inByte) {
    // A full block is processed only when another byte arrives, so the last block is always left
    // for doFinal.
    if (this.bufferPos == this.buffer.length) {
      this.cipher.processBlock(this.buffer, 0, this.mac, 0);
      this.bufferPos = 0;
    }
    this.buffer[this.bufferPos++] = inByte;
  }

  @Override
  public final void update(byte[] data, int inOff, int len) {
    if (len < 0) {
      throw new IllegalArgumentException("Can't have a negative input length!");
    }
    int blockSize = this.cipher.getBlockSize();
    int gapLen = blockSize - this.bufferPos;
    // Strictly greater: input that only fills the buffer stays buffered for doFinal.
    if (len > gapLen) {
      System.arraycopy(data, inOff, this.buffer, this.bufferPos, gapLen);
      this.cipher.processBlock(this.buffer, 0, this.mac, 0);
      this.bufferPos = 0;
      len -= gapLen;
      inOff += gapLen;
      // Stops while a full block or less remains, so the final block always goes through the
      // buffer.
      while (len > blockSize) {
        this.cipher.processBlock(data, inOff, this.mac, 0);
        len -= blockSize;
        inOff += blockSize;
      }
    }
    // Process the rest.
    System.arraycopy(data, inOff, buffer, bufferPos, len);
    bufferPos += len;
  }
	
  @Override
  public final void init(KeyParameters k) {
    // Buffered input is cleared before the cipher is given the new key.
    reset();
    this.cipher.init(true, k);
  }
}
