/*
 * Compresses packed pixel rows into run-length coded strips. decodeRow builds a packer and a
 * RunLengthSink on its first call, then passes each row together with that sink to the packer's
 * flushTo. RunLengthSink.writeChunk codes whole rows into the strip buffer held in DecodeState,
 * and seekTo counts rows; once a strip's rows are all in, the buffer goes to the outer sink with
 * its row count and a new buffer starts. flushAll pushes out a partly filled strip.
 */
package codec.strip;

import app.helpers.Calculations;
import app.callback.ChunkSink;
import app.drawing3.IntRectangle;
import app.wmf.math.ValueConverter;
import app.tiff.TiffIfd;
import com.aspose.slides.exceptions.BadImageFormatException;

public class StripDecoder extends PixelPacker {
   /**
    * Created on the first decodeRow together with encoder; both are reused for every later row.
    */
   public PixelPacker.BufferedPacker decoder;
   public StripDecoder.RunLengthSink encoder;

   public StripDecoder(TiffIfd ifd, int width, int height) {
      super(ifd, width, height);
   }

   @Override
   public void decodeRow(int[] line, IntRectangle targetArea, ChunkSink sink) {
      if(this.decoder == null) {
         int rowsPerStrip = this.getRowsPerStrip();
         this.decoder = PixelPacker.create(this.options, this.width, this.height, rowsPerStrip);
         // The state's row stride and buffer size are sized for one strip of rowsPerStrip rows.
         StripDecoder.DecodeState state = new StripDecoder.DecodeState(sink, rowsPerStrip, this.options.getTotalBitsPerPixel(), this.width);
         state.buffer = new byte[state.bufferSize];
         state.pos = 0;
         // Passes the image height as the row total and rowsPerStrip as the per-strip count, so
         // the field named rowBytes holds rows per strip.
         this.encoder = new StripDecoder.RunLengthSink(state, this.height, rowsPerStrip);
      }

      this.decoder.flushTo(line, this.encoder);
   }

   public static class RunLengthSink implements ChunkSink {
      public final StripDecoder.DecodeState state;
      public final int rowBytes;
      /**
       * Rows not yet handed on in the whole image.
       */
      public int remaining;
      /**
       * Rows still due before the current strip is full.
       */
      public int counter;

      public RunLengthSink(StripDecoder.DecodeState state, int count, int rowBytes) {
         this.state = state;
         this.rowBytes = rowBytes;
         this.remaining = count;
         this.counter = rowBytes;
      }

      // PackBits-encodes the incoming rows into the strip buffer
      @Override
      public void writeChunk(byte[] data, int length) {
         StripDecoder.DecodeState state = this.state;
         byte[] buf = state.buffer;
         int pos = state.pos;

         int offset = 0;
         do {
            byte[] in = data;
            // Each pass codes one row of state.rowBytes bytes; runs never span rows.
            int stop = offset + state.rowBytes;

            int i;
            int repeat;
            for(i = offset; i <= stop - 1; ) {
               int v = in[i];

               // Counts equal neighbours up to 127; the loop leaves i on the last byte of the run,
               // hence the ++i below.
               for(repeat = 1; repeat < 127 && i < stop - 1 && (in[i] & 255) == (in[i + 1] & 255); ++i) {
                  ++repeat;
               }

               if(repeat > 1) {
                  ++i;
                  // Header 1 - n as a signed byte, e.g. three 0x41 bytes give 0xFE then 0x41.
                  buf[pos++] = (byte)(-(repeat - 1) & 255);
                  buf[pos++] = (byte)v;
               }

               // repeat is reused as the write cursor: buf[pos] is kept for the literal header and
               // bytes go after it.
               repeat = pos;
               int count = 0;

               // Copies up to 128 literal bytes and stops where three equal bytes begin, or at the
               // row's last byte, so a run is coded on the next pass.
               while(count < 128 && (i < stop - 1 && (in[i] & 255) != (in[i + 1] & 255) || i < stop - 2 && (in[i] & 255) != (in[i + 2] & 255))) {
                  ++count;
                  buf[++repeat] = in[i++];
               }

               if(count > 0) {
                  // Literal header is count - 1, so 0..127 for 1..128 bytes.
                  buf[pos] = (byte)(count - 1 & 255);
                  ++repeat;
               }

               // A single trailing byte is never taken by the loops above; it joins the literal
               // run if that has room, otherwise it goes out as its own literal with header 0.
               if(i == stop - 1) {
                  if(count > 0 && count < 128) {
                     ++buf[pos];
                     buf[repeat++] = (byte)(in[i] & 255);
                     ++i;
                  } else {
                     buf[repeat++] = 0;
                     buf[repeat++] = (byte)(in[i] & 255);
                     ++i;
                  }
               }

               pos = repeat;
            }

            state.pos = pos;
            offset += state.rowBytes;
            length -= state.rowBytes;
         } while(length >= state.rowBytes);

         if(length != 0) {
            throw new BadImageFormatException("The strip has corrupt data and cannot be decoded.");
         }
      }

      @Override
      public void seekTo(int length) {
         this.counter -= length;
         if(this.counter == 0) {
            length = ValueConverter.minInt(this.rowBytes, this.remaining);
            StripDecoder.DecodeState state = this.state;
            state.source.writeChunk(state.buffer, state.pos);
            state.source.seekTo(length);
            this.remaining -= length;
            if(this.remaining > 0) {
               this.counter = ValueConverter.minInt(this.rowBytes, this.remaining);
               state = this.state;
               state.buffer = new byte[state.bufferSize];
               state.pos = 0;
            }
         }

      }

      @Override
      public void flushAll() {
         // Reports the rows still outstanding in the current strip at once.
         if(this.counter > 0) {
            this.seekTo(this.counter);
         }
      }
   }

   public static class DecodeState {
      public final ChunkSink source;
      public byte[] buffer;
      public int pos;
      public final int rowBytes;
      public final int bufferSize;

      public DecodeState(ChunkSink source, int lines, int bpp, int width) {
         this.source = source;
         int rowBytes = Calculations.quotientProductSum(bpp, width, 7, 8);
         // worst case PackBits output: one header byte per 128 data bytes
         this.bufferSize = (rowBytes + (rowBytes + 127) / 128) * lines;
         this.rowBytes = rowBytes;
      }
   }
}
