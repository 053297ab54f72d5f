/*
 * Turns pixel rows into CCITT bilevel code for TIFF compression 2, 3 and 4. Each pixel's weighted
 * gray value is compared with the current run's level, and color changes become run codes that
 * writeRunCode writes into a BitWriter. Compression 2 and 1D compression 3 code each row alone
 * through encodeLine; 2D compression 3 and compression 4 code most rows against the previous row's
 * runs through encodeLineWithRef, which calls writePassMode and writeVerticalRun. Compression 3
 * also writes EOL codes and optional fill bits with the same inline bit packing those helpers use.
 * The fields keep the open run, the column and the reference row between calls, so rows must
 * arrive in order.
 */
package codec.strip;

import f.g.b.yf0.cache2.BitMasks;
import bitstream.AlternatingCounter;
import bitstream.BitWriter;
import bitstream.ParamTriple;
import app.callback.ChunkSink;
import app.codec.tables2.DecodeTables;
import app.drawing3.IntRectangle;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.tiff.TiffIfd;
import f.g.b.yf0.tiffimage.IntRowDecoder;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.NotSupportedException;

public class FaxDecoder extends IntRowDecoder {
   /**
    * Created once, on the first decodeRow, around that call's sink; later calls keep writing to
    * it.
    */
   public BitWriter bitWriter;
   /**
    * Tracks the color of the current run; the flag passed is whether photometric is 0, which TIFF
    * defines as WhiteIsZero.
    */
   public final AlternatingCounter runState;
   /**
    * Length of a run still open when a call's pixels end mid-row; the next call continues from it.
    */
   public int runLength;
   /**
    * Pixels consumed over all calls, so row = totalPos / width and column = totalPos % width.
    */
   public int totalPos;
   /**
    * Column within the current row; reaching width ends the row.
    */
   public int runPos;
   /**
    * Index into the reference row's run lengths, reset at each row start.
    */
   public int curPos;
   /**
    * Run lengths of the reference row that 2D coding compares against; {width} is a single run
    * over the whole row.
    */
   public int[] rowStarts;
   /**
    * Run lengths of the row being coded, collected so it can become the next reference row.
    */
   public int[] refLine;
   /**
    * Next free slot in refLine.
    */
   public int refIndex;
   /**
    * Position on the reference row reached by writePassMode, kept between changes and reset to 0
    * at each row end.
    */
   public int refRun;

   public FaxDecoder(TiffIfd ifd, int width, int height) {
      super(ifd, width, height);
      this.runState = new AlternatingCounter(this.width, this.options.getPhotometric() == 0);
   }

   @Override
   public void decodeRow(int[] rgb, IntRectangle targetArea, ChunkSink sink) {
      if(this.bitWriter == null) {
         this.bitWriter = new BitWriter(sink, this.width);
      }

      // Values follow TIFF: 2 is modified Huffman, 3 is T.4 and 4 is T.6; any other value throws.
      switch(this.compression) {
      case 2:
         // Codes the whole input in 1D and keeps no reference runs.
         this.encodeLine(rgb, 0, rgb.length, this.width, this.bitWriter, (int[])null, 0);
         break;
      case 3:
         long t4Options = this.options.getT4Options();
         // T4Options bits per TIFF: 4 asks for fill bits before each EOL, 1 selects 2D coding and
         // 2 uncompressed mode, which is rejected only when 2D is off.
         boolean fillBits = (t4Options & 4L) == 4L;
         boolean is2D = (t4Options & 1L) == 1L;
         int rowsPerStrip = 1;
         if(is2D) {
            // The rows-per-strip value serves as the 2D group size: the first row of each group is
            // 1D coded, the rest 2D.
            rowsPerStrip = this.getRowsPerStrip();
         } else if((t4Options & 2L) == 2L) {
            throw new NotSupportedException("The Uncompressed options are not supported by CCITT codec at the moment.");
         }

         // Steps one row at a time; next clips the last step to the input length.
         for(int offset = 0; offset < rgb.length; offset += this.width) {
            int next = ValueConverter.minInt(rgb.length, this.width + offset);
            // EOL and fill bits are written only at the start of a row.
            if(this.totalPos % this.width == 0) {
               if(fillBits) {
                  // zero padding so that the EOL code ends on a byte boundary
                  int fill = this.bitWriter.bitCount % 8 - 4;
                  // fill is bitCount % 8 - 4 wrapped into 0..7, e.g. 2 gives -2 and then 6.
                  if(fill < 0) {
                     fill += 8;
                  }

                  BitWriter bw = this.bitWriter;
                  int pendingBits;
                  byte[] buffer;
                  int bytePos;
                  // While more bits are due than the current byte has free (pendingBits, where 8
                  // means an empty byte), the leading bits are ORed into that byte and the writer
                  // moves on, so bytes ahead must start as zero; here the value is 0, so only the
                  // bit position advances.
                  while(true) {
                     pendingBits = bw.pendingBits;
                     buffer = bw.buffer;
                     bytePos = bw.bytePos;
                     if(fill <= pendingBits) {
                        break;
                     }

                     int old = buffer[bytePos] & 255;
                     fill -= pendingBits;
                     buffer[bytePos] = (byte)(0 >> fill | old);
                     ++bytePos;
                     bw.bytePos = bytePos;
                     bw.pendingBits = 8;
                  }

                  int old = buffer[bytePos] & 255;
                  int bits = BitMasks.masks[fill] & 0;
                  int left = pendingBits - fill;
                  buffer[bytePos] = (byte)((byte)(bits << left) & 255 | old);
                  bw.pendingBits = left;
                  if(left == 0) {
                     ++bytePos;
                     bw.bytePos = bytePos;
                     bw.pendingBits = 8;
                  }

                  // Flushes once fewer than 3 bytes of room remain after bytePos.
                  if(bw.bytePos + 3 > bw.capacity) {
                     bw.flush();
                  }
               }

               // EOL code; with 2D coding one more bit tells whether the next row is 1D or 2D coded
               BitWriter bw = this.bitWriter;
               // Zero-based row about to be coded.
               int row = this.totalPos / this.width;
               int codeBits = 12;
               int code;
               // EOL followed by a tag bit: code 3 over 13 bits tags a 1D row and code 2 a 2D row;
               // without 2D the plain 12-bit EOL is code 1. E.g. with 4 rows per group, rows 0, 4
               // and 8 get code 3.
               if(is2D) {
                  if(row % rowsPerStrip == 0) {
                     code = 3;
                  } else {
                     code = 2;
                  }

                  codeBits = 13;
               } else {
                  code = 1;
               }

               int pendingBits;
               byte[] buffer;
               int bytePos;
               // E.g. 12 bits with pendingBits 5: the first 5 bits fill the byte, codeBits drops
               // to 7, and the rest go into the next byte, leaving left = 8 - 7 = 1 bit free.
               while(true) {
                  pendingBits = bw.pendingBits;
                  buffer = bw.buffer;
                  bytePos = bw.bytePos;
                  if(codeBits <= pendingBits) {
                     break;
                  }

                  int old = buffer[bytePos] & 255;
                  codeBits -= pendingBits;
                  buffer[bytePos] = (byte)(code >> codeBits | old);
                  ++bytePos;
                  bw.bytePos = bytePos;
                  bw.pendingBits = 8;
               }

               int old = buffer[bytePos] & 255;
               int bits = BitMasks.masks[codeBits] & code;
               int left = pendingBits - codeBits;
               buffer[bytePos] = (byte)((byte)(bits << left) & 255 | old);
               bw.pendingBits = left;
               if(left == 0) {
                  ++bytePos;
                  bw.bytePos = bytePos;
                  bw.pendingBits = 8;
               }

               if(bw.bytePos + 3 > bw.capacity) {
                  bw.flush();
               }

               // Each row starts reading the reference runs from their first entry.
               this.curPos = 0;
            }

            int pos = this.totalPos;
            int lineWidth = this.width;
            // Place within the current group of rowsPerStrip rows; with 1D coding rowsPerStrip is
            // 1, so every row takes the first branch.
            int rowPos = pos % (lineWidth * rowsPerStrip);
            // First row of a group: 1D coded, with its runs stored in a fresh rowStarts as the
            // reference for the next row.
            if(rowPos < lineWidth) {
               if(pos % lineWidth == 0) {
                  this.rowStarts = new int[lineWidth + 1];
               }

               this.totalPos += this.encodeLine(rgb, offset, next, this.width, this.bitWriter, this.rowStarts, this.curPos);
            } else if(rowPos < (rowsPerStrip - 1) * lineWidth) {
               if(pos % lineWidth == 0) {
                  this.refLine = new int[lineWidth + 1];
                  this.refIndex = 0;
               }

               int[] curLine = new int[]{this.curPos};
               int[] refIdx = new int[]{this.refIndex};
               this.totalPos += this.encodeLineWithRef(rgb, offset, next, this.width, this.bitWriter, this.rowStarts, curLine, this.refLine, refIdx, true);
               this.curPos = curLine[0];
               this.refIndex = refIdx[0];
               this.rowStarts = this.refLine;
            } else {
               int[] curLine1 = new int[]{this.curPos};
               int[] refIdx1 = new int[]{this.refIndex};
               this.totalPos += this.encodeLineWithRef(rgb, offset, next, lineWidth, this.bitWriter, this.rowStarts, curLine1, (int[])null, refIdx1, true);
               this.curPos = curLine1[0];
               this.refIndex = refIdx1[0];
            }
         }
         break;
      case 4:
         // With T.6 every row is 2D coded, and each strip restarts against the one-run reference
         // row set below.
         int stripRows = this.getRowsPerStrip();

         for(int offset = 0; offset < rgb.length; offset += this.width) {
            if(this.totalPos % this.width == 0) {
               this.curPos = 0;
            }

            int next = ValueConverter.minInt(rgb.length, this.width + offset);
            if(this.totalPos % (this.width * stripRows) == 0) {
               // imaginary all-white reference line
               this.rowStarts = new int[]{this.width};
            }

            // Rows that are neither the image's last row nor their strip's last record their runs
            // as the next reference and pass align=false, so they pack without padding.
            if(this.totalPos < (this.height - 1) * this.width && this.totalPos % (this.width * stripRows) < (stripRows - 1) * this.width) {
               if(this.totalPos % this.width == 0) {
                  this.refLine = new int[this.width + 1];
                  this.refIndex = 0;
               }

               int[] curLine = new int[]{this.curPos};
               int[] refIdx = new int[]{this.refIndex};
               this.totalPos += this.encodeLineWithRef(rgb, offset, next, this.width, this.bitWriter, this.rowStarts, curLine, this.refLine, refIdx, false);
               this.curPos = curLine[0];
               this.refIndex = refIdx[0];
               this.rowStarts = this.refLine;
            } else {
               int[] curLine1 = new int[]{this.curPos};
               int[] refIdx1 = new int[]{this.refIndex};
               this.totalPos += this.encodeLineWithRef(rgb, offset, next, this.width, this.bitWriter, this.rowStarts, curLine1, (int[])null, refIdx1, true);
               this.curPos = curLine1[0];
               this.refIndex = refIdx1[0];
            }
         }
         break;
      default:
         throw new ArgumentOutOfRangeException(StringUtils.format("Compression {0} is not supported", ObjectConverter.boxInt(this.compression)));
      }

   }

   /**
    * Codes pixels start..limit-1 as 1D runs: a pixel opens a new run when its weighted gray
    * differs by more than 12750, half the 0..25500 weighted range, from the level runState
    * reports. Each finished run goes to writeRunCode and, when result is given, into result at
    * curPos. At the end of a row it pads to the next byte, flushes the writer and the sink and
    * resets to phase 0. Returns the pixel count, limit - start.
    */
   public final int encodeLine(int[] rgb, int start, int limit, int width, BitWriter bw, int[] result, int curPos) {
      int cur = this.runState.current();
      int sampleLength = this.runLength;

      for(int i = start; i < limit; ++i) {
         int argb = rgb[i];
         // Weights 11, 59 and 30 on the low, middle and high color bytes sum to 100, so 0xFFFFFF
         // gives 25500 and black gives 0.
         int gray = (argb & 255) * 11 + (argb >> 8 & 255) * 59 + (argb >> 16 & 255) * 30;
         int diff = ValueConverter.absInt(gray - cur);
         if(diff > 12750) {
            if(result != null) {
               result[curPos++] = sampleLength;
            }

            writeRunCode(bw, this.runState.phase, sampleLength);
            this.runState.advance();
            cur = this.runState.current();
            sampleLength = 0;
         }

         ++sampleLength;
         ++this.runPos;
         if(this.runPos == width) {
            if(result != null) {
               result[curPos++] = sampleLength;
            }

            writeRunCode(bw, this.runState.phase, sampleLength);
            // Skips the unused bits of the current byte so each row begins byte-aligned, as
            // compression 2 requires.
            if(bw.pendingBits != 8) {
               ++bw.bytePos;
               bw.pendingBits = 8;
            }

            bw.flush();
            bw.sink.flushAll();
            this.runState.phase = 0;
            cur = this.runState.current();
            this.runPos = 0;
            sampleLength = 0;
         }
      }

      // A run still open at limit is carried over to the next call.
      this.runLength = sampleLength;
      // curPos is stored back only when runs were recorded.
      if(result != null) {
         this.curPos = curPos;
      }
      return limit - start;
   }

   /**
    * 2D counterpart of encodeLine: at each color change it calls writePassMode with the run's
    * start and length against the reference runs in result. When writePassMode returns true, the
    * run length is kept in curChange and written together with the next run by writeVerticalRun.
    * Runs also go to refResult when given. curPos and refPos are one-element arrays so their
    * updated indexes reach the caller.
    */
   public final int encodeLineWithRef(int[] rgb, int start, int limit, int width, BitWriter bw, int[] result, int[] curPos, int[] refResult, int[] refPos, boolean align) {
      int cur = this.runState.current();
      int sampleLength = this.runLength;
      boolean passMode = false;
      int curChange = 0;

      for(int i = start; i < limit; ++i) {
         int argb = rgb[i];
         int gray = (argb & 255) * 11 + (argb >> 8 & 255) * 59 + (argb >> 16 & 255) * 30;
         int diff = ValueConverter.absInt(gray - cur);
         if(diff > 12750) {
            if(refResult != null) {
               refResult[refPos[0]++] = sampleLength;
            }

            if(passMode) {
               writeVerticalRun(bw, this.runState, curChange, sampleLength);
               passMode = false;
            } else {
               int[] runHolder = new int[]{sampleLength};
               int[] refRunHolder = new int[]{this.refRun};
               // runPos minus the run length is where the finished run began, e.g. runPos 3 and
               // length 3 give 0.
               passMode = writePassMode(this.runPos - runHolder[0], runHolder, refRunHolder, result, curPos, bw);
               int firstRun = runHolder[0];
               this.refRun = refRunHolder[0];
               if(passMode) {
                  curChange = firstRun;
               }
            }

            this.runState.advance();
            cur = this.runState.current();
            sampleLength = 0;
         }

         ++sampleLength;
         ++this.runPos;
         if(this.runPos == width) {
            if(refResult != null) {
               refResult[refPos[0]++] = sampleLength;
            }

            if(passMode) {
               writeVerticalRun(bw, this.runState, curChange, sampleLength);
               passMode = false;
            } else {
               int[] runHolder = new int[]{sampleLength};
               int[] refRunHolder = new int[]{this.refRun};
               passMode = writePassMode(this.runPos - runHolder[0], runHolder, refRunHolder, result, curPos, bw);
               int firstRun = runHolder[0];
               this.refRun = refRunHolder[0];
               // The row ends with a pending pair, so the run is written with a second run of 0.
               if(passMode) {
                  this.runState.advance();
                  writeVerticalRun(bw, this.runState, firstRun, 0);
               }
            }

            this.runState.phase = 0;
            cur = this.runState.current();
            // Without align the next row continues in the same byte.
            if(align && bw.pendingBits != 8) {
               ++bw.bytePos;
               bw.pendingBits = 8;
            }

            bw.flush();
            bw.sink.flushAll();
            this.runPos = 0;
            // The reference position restarts for the next row.
            this.refRun = 0;
            sampleLength = 0;
         }
      }

      this.runLength = sampleLength;
      return limit - start;
   }

   /**
    * Writes one run as code words: tailTable[12] repeatedly while length reaches its extra, then
    * at most one tailTable entry chosen in 64-pixel steps, then at most one makeup entry from the
    * phase's table, then the terminating entry table[length]. Phase 0 selects symbolTable and any
    * other phase lengthTable. Each step subtracts the written code's extra, so the last index is
    * what remains.
    */
   public static void writeRunCode(BitWriter bw, int phase, int length) {
      int[] table = phase == 0?DecodeTables.symbolTable:DecodeTables.lengthTable;

      ParamTriple code;
      for(code = ParamTriple.fromArray(DecodeTables.tailTable, 12); length >= code.extra; length -= code.extra) {
         bw.writeCode(code);
      }

      if(length >= ParamTriple.fromArray(DecodeTables.tailTable, 0).extra) {
         // E.g. length 1800: 1800 >> 6 = 28, so index 0.
         code = ParamTriple.fromArray(DecodeTables.tailTable, (length >> 6) - 28);
         bw.writeCode(code);
         length -= code.extra;
      }

      if(length >= ParamTriple.fromArray(table, 64).extra) {
         // E.g. length 200: 200 >> 6 = 3, so index 66.
         code = ParamTriple.fromArray(table, (length >> 6) + 63);
         bw.writeCode(code);
         length -= code.extra;
      }

      code = ParamTriple.fromArray(table, length);
      bw.writeCode(code);
   }

   /**
    * Codes one change of the current row against the reference row. changeBeforePos is where the
    * run began and alternateChange[0] its length, so changePos is the change itself; prediction[0]
    * walks the reference row as a position summed from its runs in result, with curPos[0] as
    * index. While the reference change after the next one lies before changePos, it writes the
    * pass code, moves the start there and shortens the run. A final distance of -3..3 writes a
    * code from ParamTriple.TABLE; otherwise it steps back one run and returns true.
    */
   public static boolean writePassMode(int changeBeforePos, int[] alternateChange, int[] prediction, int[] result, int[] curPos, BitWriter bw) {
      boolean pass = false;
      int changePos = alternateChange[0] + changeBeforePos;
      boolean isFirstIteration = true;

      while(isFirstIteration) {
         isFirstIteration = false;
         if(curPos[0] < result.length) {
            prediction[0] += result[curPos[0]++];
         }

         // Backs up by pairs of runs, which keeps the color parity, while the earlier change still
         // lies past the run start.
         while(prediction[0] > changeBeforePos && curPos[0] > 2 && prediction[0] - result[curPos[0] - 1] - result[curPos[0] - 2] > changeBeforePos) {
            prediction[0] -= result[curPos[0] - 1] + result[curPos[0] - 2];
            curPos[0] -= 2;
         }

         // Moves forward by pairs until the reference change passes the run start; skipped when
         // the run starts at column 0.
         while(changeBeforePos > 0 && prediction[0] <= changeBeforePos && curPos[0] < result.length - 1) {
            prediction[0] += result[curPos[0]++];
            prediction[0] += result[curPos[0]++];
         }

         int curPredict = prediction[0];
         // curPredict is the reference change after prediction, or prediction itself once the runs
         // are used up.
         if(curPos[0] < result.length) {
            curPredict += result[curPos[0]];
         }

         if(curPredict < changePos) {
            // 4-bit code 0001
            int bitsNeeded = 4;
            int pendingBits;
            byte[] buffer;
            int bytePos;
            while(true) {
               pendingBits = bw.pendingBits;
               buffer = bw.buffer;
               bytePos = bw.bytePos;
               if(bitsNeeded <= pendingBits) {
                  break;
               }

               int old = buffer[bytePos] & 255;
               bitsNeeded -= pendingBits;
               buffer[bytePos] = (byte)(1 >> bitsNeeded | old);
               ++bytePos;
               bw.bytePos = bytePos;
               bw.pendingBits = 8;
            }

            int old = buffer[bytePos] & 255;
            int bits = BitMasks.masks[bitsNeeded] & 1;
            int left = pendingBits - bitsNeeded;
            buffer[bytePos] = (byte)((byte)(bits << left) & 255 | old);
            bw.pendingBits = left;
            if(left == 0) {
               ++bytePos;
               bw.bytePos = bytePos;
               bw.pendingBits = 8;
            }

            if(bw.bytePos + 3 > bw.capacity) {
               bw.flush();
            }

            // The pass covers the stretch up to curPredict, so the run shrinks by that much, e.g.
            // start 0, run 10 and curPredict 6 leave a run of 4 starting at 6.
            alternateChange[0] -= curPredict - changeBeforePos;
            prediction[0] = curPredict;
            curPos[0]++;
            changeBeforePos = curPredict;
            isFirstIteration = true;
         }
      }

      int dx = prediction[0] - changePos;
      // Offsets -3..3 map to indexes 0..6, e.g. a reference change at 10 and a change at 12 give
      // dx -2 and index 1.
      if(dx >= -3 && dx <= 3) {
         bw.writeCode(ParamTriple.fromArray(ParamTriple.TABLE, dx + 3));
      } else {
         // Undoes the last forward step so the next change restarts from the previous reference
         // change.
         prediction[0] -= result[--curPos[0]];
         pass = true;
      }

      return pass;
   }

   // 3-bit code 001 followed by the two run lengths
   public static void writeVerticalRun(BitWriter bw, AlternatingCounter state, int alternateChange, int changingElemPos) {
      int bitsNeeded = 3;
      int pendingBits;
      byte[] buffer;
      int bytePos;

      while(true) {
         pendingBits = bw.pendingBits;
         buffer = bw.buffer;
         bytePos = bw.bytePos;
         if(bitsNeeded <= pendingBits) {
            break;
         }

         // Same packing as in decodeRow, written inline.
         buffer[bytePos] = (byte)(1 >> bitsNeeded - pendingBits | buffer[bytePos] & 255);
         bitsNeeded -= pendingBits;
         ++bytePos;
         bw.bytePos = bytePos;
         bw.pendingBits = 8;
      }

      buffer[bytePos] = (byte)(buffer[bytePos] & 255 | (byte)((BitMasks.masks[bitsNeeded] & 1) << pendingBits - bitsNeeded) & 255);
      if((bw.pendingBits = pendingBits - bitsNeeded) == 0) {
         bw.bytePos = bytePos + 1;
         bw.pendingBits = 8;
      }

      if(bw.bytePos + 3 > bw.capacity) {
         bw.flush();
      }

      int nextPhase = state.phase + 1;
      writeRunCode(bw, nextPhase > 1?0:nextPhase, alternateChange);
      writeRunCode(bw, state.phase, changingElemPos);
   }
}
