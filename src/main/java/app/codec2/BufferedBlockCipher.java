/*
 * Lets a block cipher take input of any length in pieces: processBytes buffers bytes and emits
 * whole blocks, then doFinal pads and encrypts the last block, or decrypts it and strips its
 * padding. Both methods share buffer and bufOff, and processBytes keeps a block-aligned tail
 * buffered, so doFinal always has a block to pad or unpad. init must run first to set the
 * direction and to key the cipher and padding.
 */
package app.codec2;

import com.aspose.words.internal.zzZ5R;
import com.aspose.words.internal.zzZ5W;
import com.aspose.words.internal.zzZ63;

public final class BufferedBlockCipher extends BufferedCipherBase {
   public Padding padding;

   public BufferedBlockCipher(BlockCipher cipher, Padding padding) {
      this.cipher = cipher;
      this.padding = padding;
      this.buffer = new byte[cipher.getBlockSize()];
      this.bufOff = 0;
   }

   @Override
   public final int getUpdateOutputSize(int length) {
      // Rounds up to whole blocks and adds one block for padding, except for a block-aligned total
      // while decrypting. With 16-byte blocks, encrypting 32 gives 48 and encrypting 20 gives 32,
      // while decrypting 32 gives 32.
      int total = length + this.bufOff;
      int blockLength = this.buffer.length;
      int leftOver = total % blockLength;
      if(leftOver == 0) {
         if(!this.forEncryption) {
            return total;
         }

         blockLength = this.buffer.length;
      }

      int aligned = total - leftOver;
      return aligned + blockLength;
   }

   @Override
   public final int processBytes(byte[] input, int inOff, int length, byte[] output) throws zzZ63, IllegalStateException {
      if(length < 0) {
         throw new IllegalArgumentException("Can\'t have a negative input length!");
      } else {
         int blockSize = this.getBlockSize();
         int outLength = this.getOutputSize(length);
         if(outLength > 0 && 0 + outLength > output.length) {
            throw new zzZ5R("output buffer too short");
         } else {
            int gapLength = this.buffer.length - this.bufOff;
            int resultLength = 0;
            // Blocks go out only when more bytes arrive than the buffer can still take, and the
            // loop stops while a full block remains, so aligned input keeps its last block back.
            // With 16-byte blocks and bufOff 0, 40 bytes emit 32 and buffer 8, while 32 bytes emit
            // 16 and buffer 16. Output always starts at index 0.
            if(length > gapLength) {
               System.arraycopy(input, inOff, this.buffer, this.bufOff, gapLength);
               resultLength = 0 + this.cipher.processBlock(this.buffer, 0, output, 0);
               this.bufOff = 0;
               length -= gapLength;
               inOff += gapLength;

               for(; length > this.buffer.length; length -= blockSize) {
                  resultLength += this.cipher.processBlock(input, inOff, output, 0 + resultLength);
                  inOff += blockSize;
               }
            }

            System.arraycopy(input, inOff, this.buffer, this.bufOff, length);
            this.bufOff += length;
            return resultLength;
         }
      }
   }

   @Override
   public final void init(boolean forEncryption, KeyParameters params) throws IllegalArgumentException {
      this.forEncryption = forEncryption;
      this.reset();
      // Wrapped parameters are split between the padding and the cipher. Without a random source,
      // padding is initialised with null only when encrypting.
      if(params instanceof ParametersWithRandom) {
         ParametersWithRandom withRandom = (ParametersWithRandom)params;
         this.padding.init(withRandom.random);
         this.cipher.init(forEncryption, withRandom.parameters);
      } else {
         if(forEncryption) {
            this.padding.init(null);
         }

         this.cipher.init(forEncryption, params);
      }

   }

   @Override
   public final int getOutputSize(int length) {
      // Matches what processBytes emits: an aligned total holds its last block back, and max keeps
      // an empty total at 0 instead of minus one block.
      int total = length + this.bufOff;
      int leftOver = total % this.buffer.length;
      if(leftOver == 0) {
         return Math.max(0, total - this.buffer.length);
      } else {
         return total - leftOver;
      }
   }

   @Override
   public final int doFinal(byte[] output) throws zzZ63, IllegalStateException, zzZ5W {
      int blockSize = this.cipher.getBlockSize();
      if(this.forEncryption) {
         int resultLength;
         // A full buffer is sent out first and a whole padding block follows, so this case needs
         // two blocks of output.
         if(this.bufOff == blockSize) {
            if(blockSize * 2 + 0 > output.length) {
               this.reset();
               throw new zzZ5R("output buffer too short");
            }

            resultLength = this.cipher.processBlock(this.buffer, 0, output, 0);
            this.bufOff = 0;
         } else {
            resultLength = 0;
         }

         this.padding.addPadding(this.buffer, this.bufOff);
         resultLength += this.cipher.processBlock(this.buffer, 0, output, 0 + resultLength);
         this.reset();
         return resultLength;
      } else {
         int processed;
         // The block is decrypted in place and its padCount bytes are dropped, so 4 padding bytes
         // leave 12 of 16. reset runs in finally even if padCount throws.
         if(this.bufOff == blockSize) {
            processed = this.cipher.processBlock(this.buffer, 0, this.buffer, 0);
            this.bufOff = 0;

            try {
               int resultLength = processed - this.padding.padCount(this.buffer);
               System.arraycopy(this.buffer, 0, output, 0, resultLength);
               return resultLength;
            } finally {
               this.reset();
            }
         } else {
            this.reset();
            throw new zzZ63("last block incomplete in decryption");
         }
      }
   }
}
