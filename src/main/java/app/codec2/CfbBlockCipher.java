/*
 * Runs a block cipher in cipher feedback mode, turning it into a byte stream with segments of
 * bitBlockSize / 8 bytes. Each segment's keystream comes from encrypting the feedback register.
 * Each input byte is XORed with the next keystream byte. Once a segment is complete, its
 * ciphertext is shifted into the register. init loads the IV and key. reset then restores the
 * register from the IV, so a stream can be restarted.
 */
package app.codec2;

import com.aspose.words.internal.zzZ63;

public final class CfbBlockCipher extends BlockCipherBase {
   public BlockCipher cipher = null;
   /**
    * Segment size in bytes, which can be smaller than the wrapped cipher's block; for example, 8
    * bits gives a 1-byte segment.
    */
   public int blockSize;
   public byte[] iv;
   public byte[] feedbackRegister;
   public byte[] keyStream;
   /**
    * Holds the current segment's ciphertext in both directions: output when encrypting, input when
    * decrypting.
    */
   public byte[] buffer;
   /**
    * Position within the current segment; 0 means the next byte needs a fresh keystream block.
    */
   public int blockOffset;
   public boolean forEncryption;

   public CfbBlockCipher(BlockCipher cipher, int bitBlockSize) {
      super(cipher);
      this.cipher = cipher;
      this.blockSize = bitBlockSize / 8;
      this.iv = new byte[cipher.getBlockSize()];
      this.feedbackRegister = new byte[cipher.getBlockSize()];
      this.keyStream = new byte[cipher.getBlockSize()];
      this.buffer = new byte[this.blockSize];
   }

   @Override
   public final void init(boolean encrypting, KeyParameters params) throws IllegalArgumentException {
      this.forEncryption = encrypting;
      // The wrapped cipher is always initialised for encryption, because CFB decrypts by
      // encrypting the register too; a null key keeps the previous key.
      if (!(params instanceof CopiedBytesWrapper)) {
         this.reset();
         if (params != null) {
            this.cipher.init(true, params);
         }

      } else {
         CopiedBytesWrapper ivParams = (CopiedBytesWrapper)params;
         byte[] ivBytes = ivParams.keyBytes;
         if (ivBytes.length < this.iv.length) {
            // A short IV is right-aligned and the leading bytes are zeroed
            System.arraycopy(ivBytes, 0, this.iv, this.iv.length - ivBytes.length, ivBytes.length);

            for(int i = 0; i < this.iv.length - ivBytes.length; ++i) {
               this.iv[i] = 0;
            }
         } else {
            // A long IV is cut to the cipher's block size.
            System.arraycopy(ivBytes, 0, this.iv, 0, this.iv.length);
         }

         this.reset();
         KeyParameters innerParams = ((CopiedBytesWrapper)params).keyParameters;
         if (innerParams != null) {
            this.cipher.init(true, innerParams);
         }

      }
   }

   @Override
   public final void reset() {
      // Restarting from the IV makes a later stream repeat the same keystream for the same key.
      System.arraycopy(this.iv, 0, this.feedbackRegister, 0, this.iv.length);
      FieldOps2.fill(this.buffer, (byte)0);
      this.blockOffset = 0;
      this.cipher.reset();
   }

  

   @Override
   public final String getAlgorithmName() {
      // For example, a cipher named X with 64-bit segments reports "X/CFB64".
      return this.cipher.getAlgorithmName() + "/CFB" + this.blockSize * 8;
   }

  

   @Override
   public final int getBlockSize() {
      return this.blockSize;
   }

   @Override
   public final byte processByte(byte input) throws zzZ63, IllegalStateException {
      byte output;
      if(forEncryption){
    	  if(blockOffset == 0){
    		  // The keystream block is produced once per segment, at its first byte.
    		  cipher.processBlock(this.feedbackRegister, 0, keyStream, 0);
    	  }
    	  output = (byte)(input ^ keyStream[blockOffset]);
    	  blockOffset ++;
    	  buffer[blockOffset-1] = output;
    	  
    	  // Once a full segment is done, shift it into the feedback register
    	  if(blockOffset == this.blockSize){
    		  blockOffset = 0;
    		  // With a 16-byte register and 8-byte segments, bytes 8..15 move to 0..7 and the
    		  // finished segment fills 8..15.
    		  System.arraycopy(this.feedbackRegister,this.blockSize, this.feedbackRegister, 0, this.feedbackRegister.length-this.blockSize); 
    		  System.arraycopy(this.buffer, 0, this.feedbackRegister, this.feedbackRegister.length-this.blockSize, this.blockSize);
    	  }
      }else{
    	  if (blockOffset == 0){
    		  cipher.processBlock(this.feedbackRegister, 0, keyStream, 0);
    	  }
    	  // Ciphertext is saved before XOR, since it is what feeds back.
    	  buffer[blockOffset] = input;
    	  
    	  ++blockOffset; 
    	  output = (byte)(input ^ keyStream[blockOffset-1]);
    	  if(blockOffset == this.blockSize){
    		  blockOffset = 0;
    		  System.arraycopy(this.feedbackRegister,this.blockSize, this.feedbackRegister, 0, this.feedbackRegister.length-this.blockSize); 
    		  System.arraycopy(this.buffer, 0, this.feedbackRegister, this.feedbackRegister.length-this.blockSize, this.blockSize);
    	  }
    	  
      }

      return output;
   }

   @Override
   public final int processBlock(byte[] input, int inOff, byte[] output, int outOff) throws zzZ63, IllegalStateException {
      // Handles exactly one segment of blockSize bytes through the inherited processBytes.
      this.processBytes(input, inOff, blockSize, output, outOff);
      return this.blockSize;
   }
}
