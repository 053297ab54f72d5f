/*
 * Reads an RTF picture group into a DrawingShape. readValue collects size, goal, scale, crop,
 * border and raw-bitmap keywords, and "\\bin" or the group text send image bytes to writeBitmap.
 * writeBitmap wraps raw monochrome rows as BMP, plays other non-PNG, non-JPEG, non-EMF data as a
 * metafile, sets PNG resolution, and stores the result under blipIndex or into the shape's
 * cropping. In deferred mode finish turns the collected values into the shape's size and crop
 * attributes. Fields are filled in keyword order, so writeBitmap and finish see only values read
 * before them.
 */
package app.layout;

import app.codec2.BitmapSize;
import app.codec2.ByteBuffer2;
import app.codec2.DataWriter;
import app.codec2.FontUtils;
import app.codec2.ImageProbe;
import app.codec2.Metafile;
import app.codec2.MathUtil2;
import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.TrailerReader;
import app.chart2.ByteUtil;

public class TextFormulaState extends TokenHandler2 {
   public static final NameTable KEYWORDS;
   /**
    * Format ids whose picw and pich finish may use as the size when no goal size is given; it
    * holds only 9.
    */
   public static int[] sizedFormats;
   public DrawingShape host2;
   public int blipIndex;
   public int picWidth;
   public int picHeight;
   public int goalWidth;
   public int goalHeight;
   public int scaleX;
   public int scaleY;
   public int cropLeft;
   public int cropRight;
   public int cropTop;
   public int cropBottom;
   public boolean isRawBitmap;
   public int formatId;
   public int bitsPerPixel;
   public int planes;
   public int widthBytes;
   /**
    * True for the first two constructors and false for the blipIndex one. When false, bytes go to
    * the attributes under blipIndex and finish does nothing.
    */
   public boolean deferred;
   /**
    * matchChild adds one for each nested 103 group inside a 100 context, and finish returns early
    * once for each.
    */
   public int skipCount;
   /**
    * When set, finish pops the parser container, and ShapeHandler3 children receive the opposite
    * flag.
    */
   public boolean needsFlush;
   /**
    * Set to false only when trySetBytes on the cropping fails.
    */
   public boolean ready;
   public BorderHandler borderHandler;
   /**
    * Set when a metafile played by writeBitmap yields bitmap data; finish then skips the default
    * scaling unless a goal or pic size is complete.
    */
   public boolean wasConverted;

   public TextFormulaState(RtfReaderState reader, DrawingShape host2) {
      super(reader);
      this.host2 = host2;
      this.needsFlush = false;
      this.deferred = true;
      this.borderHandler = new BorderHandler(reader);
      this.ready = true;
   }

   public TextFormulaState(RtfReaderState reader, DrawingShape host2, boolean needsFlush) {
      super(reader);
      this.host2 = host2;
      this.needsFlush = needsFlush;
      this.deferred = true;
      this.borderHandler = new BorderHandler(reader);
      this.ready = true;
   }

   public TextFormulaState(RtfReaderState reader, DrawingShape host2, int blipIndex) {
      super(reader);
      this.host2 = host2;
      this.blipIndex = blipIndex;
      this.deferred = false;
      this.borderHandler = new BorderHandler(reader);
      this.wasConverted = false;
      this.ready = true;
   }

   @Override
   public final boolean isBlock() {
      return true;
   }

   /**
    * "\\bin" sends the cursor's raw bytes to writeBitmap immediately. Both goal spellings are
    * accepted. Border keywords replace host.lineAttributesList with cropping info entries:
    * "\\brdrl" 1, "\\brdrr" 2, "\\brdrt" 3, "\\brdrb" 0, and "\\box" all four in that order.
    */
   @Override
   public final void readValue(TextCursor2 cursor) throws Exception {
      SignedDocument doc = this.host2.getCropping();
      switch(KEYWORDS.lookup(cursor.readText())) {
      case 0:
         this.writeBitmap(cursor.rawBytes);
         return;
      case 1:
         this.picWidth = cursor.parseInt();
         return;
      case 2:
         this.picHeight = cursor.parseInt();
         return;
      case 3:
      case 4:
         this.goalWidth = cursor.parseInt();
         return;
      case 5:
      case 6:
         this.goalHeight = cursor.parseInt();
         return;
      case 7:
         this.scaleX = cursor.parseInt();
         return;
      case 8:
         this.scaleY = cursor.parseInt();
         return;
      case 9:
         this.cropLeft = cursor.parseInt();
         return;
      case 10:
         this.cropRight = cursor.parseInt();
         return;
      case 11:
         this.cropTop = cursor.parseInt();
         return;
      case 12:
         this.cropBottom = cursor.parseInt();
         return;
      case 13:
         // Tags from 1 to 254 are kept; 0, negative values and 255 or above are stored as 255.
         int tag = cursor.parseInt();
         if (tag > 0 && tag < 255) {
            this.host2.attributes.setValue(4122, tag);
         } else {
            this.host2.attributes.setValue(4122, 255);
         }

         return;
      case 14:
         this.host.lineAttributesList.clear();
         this.host.lineAttributesList.add(doc.getInfo().get(1));
         return;
      case 15:
         this.host.lineAttributesList.clear();
         this.host.lineAttributesList.add(doc.getInfo().get(2));
         return;
      case 16:
         this.host.lineAttributesList.clear();
         this.host.lineAttributesList.add(doc.getInfo().get(3));
         return;
      case 17:
         this.host.lineAttributesList.clear();
         this.host.lineAttributesList.add(doc.getInfo().get(0));
         return;
      case 18:
         this.host.lineAttributesList.clear();
         this.host.lineAttributesList.add(doc.getInfo().get(1));
         this.host.lineAttributesList.add(doc.getInfo().get(2));
         this.host.lineAttributesList.add(doc.getInfo().get(3));
         this.host.lineAttributesList.add(doc.getInfo().get(0));
         return;
      case 19:
         // Only bitmap type 0 is accepted. isRawBitmap makes writeBitmap wrap the data as a BMP.
         if (cursor.parseInt() != 0) {
            throw new IllegalStateException("Don't know how to handle bitmap type other than 0 here.");
         }

         this.isRawBitmap = true;
         return;
      case 20:
         this.bitsPerPixel = cursor.parseInt();
         return;
      case 21:
         this.planes = cursor.parseInt();
         return;
      case 22:
         this.widthBytes = cursor.parseInt();
         return;
      default:
         if (!this.borderHandler.handleSpecial(cursor)) {
            this.handleUnknown(cursor);
         }
      }
   }

   /**
    * Only node 103 is handled. Text that decodes to no bytes becomes a trimmed TextSpan2 with a
    * copy of the root style, inserted next to the shape only for a root, top-level shape.
    * Otherwise the bytes go to writeBitmap.
    */
   @Override
   public final void writeValue(TextCursor2 cursor) throws Exception {
      if (this.currentNode().index == 103) {
         byte[] data = cursor.toBytes();
         TextSpan2 run;
         if (data.length == 0 && cursor.getLength() > 0) {
            String s = StringUtil.trim(cursor.getText(), " ");
            if (StringUtil.hasText(s)) {
               ChartDefaults2 style = (ChartDefaults2)this.host2.getRoot().copy3();
               run = new TextSpan2(this.host.document, s, style);
            } else {
               run = null;
            }

            if (run != null && this.host2.isRoot() && this.host2.isTopLevel()) {
               this.host2.getParentNode().insertChild(run, this.host2, false);
            }

         } else {
            this.writeBitmap(data);
         }
      }
   }

   /**
    * Group 100 reuses this handler; 103 is accepted only inside a 100 context; 104 gets a
    * ShapeHandler3 and 92 an UnsupportedPartHandler.
    */
   @Override
   public final TokenHandler2 matchChild(NameIndexPair pair) {
      switch(pair.index) {
      case 92:
         return new UnsupportedPartHandler(this.host);
      case 100:
         return this;
      case 103:
         if (this.context().rtfControl.index == 100) {
            ++this.skipCount;
            return this;
         }

         return null;
      case 104:
         return new ShapeHandler3(this.host, this.host2, !this.needsFlush);
      default:
         return null;
      }
   }

   @Override
   public void finish() throws Exception {
      if (this.currentNode().index == 103) {
         if (!this.deferred) {
            return;
         }

         if (this.skipCount > 0) {
            --this.skipCount;
            return;
         }

         // The size in twips starts from the goal size. When either goal is missing, a size-locked
         // shape uses picw/pich divided by 100 for formats in sizedFormats (picw 5000 gives 50),
         // otherwise the cropping bounds in points times 20, otherwise 0.
         int pngWidth = this.goalWidth;
         int pngHeight = this.goalHeight;
         boolean hasNativeSize = false;
         if (pngWidth <= 0 || pngHeight <= 0) {
            if (this.picWidth > 0 && this.picHeight > 0 && this.host2.isSizeLocked()) {
               int[] formats = sizedFormats;
               int count = formats.length;

               for(int index = 0; index < count; ++index) {
                  int format = formats[index];
                  if (this.formatId == format) {
                     hasNativeSize = true;
                  }
               }
            }

            if (hasNativeSize) {
               pngWidth = FontUtils.roundToInt((double)this.picWidth / 100.0D);
               pngHeight = FontUtils.roundToInt((double)this.picHeight / 100.0D);
            } else if (this.host2.isSizeLocked()) {
               PageDimensions bounds = this.host2.getCropping().getBounds();
               // Without a goal size the picture's own size is taken, in twips.
               if (bounds.widthPx > 0 && bounds.heightPx > 0) {
                  pngWidth = (int) Math.round(bounds.getWidthPt() * 20.0D);
                  pngHeight = (int) Math.round(bounds.getHeightPt() * 20.0D);
               } else {
                  pngWidth = 0;
                  pngHeight = 0;
               }
            } else {
               pngWidth = 0;
               pngHeight = 0;
            }
         }

         // hasNativeSize is reused here: it is false only for converted metafiles with neither a
         // complete goal nor a complete pic size. Otherwise scales of zero or less default to 100.
         if (this.wasConverted && (this.goalWidth <= 0 || this.goalHeight <= 0) && (this.picWidth <= 0 || this.picHeight <= 0)) {
            hasNativeSize = false;
         } else {
            hasNativeSize = true;
         }

         if (hasNativeSize) {
            if (this.scaleX <= 0) {
               this.scaleX = 100;
            }

            if (this.scaleY <= 0) {
               this.scaleY = 100;
            }
         }

         // Crops are subtracted before dividing by 20 to get points. A width above 1584 points is
         // replaced by the cropping bounds width before scaling.
         double pageWidth = (double)(pngWidth - this.cropLeft - this.cropRight);
         double pageHeight = (double)(pngHeight - this.cropTop - this.cropBottom);
         double scaledWidth = pageWidth / 20.0D;
         if (scaledWidth > 1584.0D) {
            scaledWidth = this.host2.getCropping().getBounds().getWidthPt();
         }

         scaledWidth *= (double)this.scaleX;

         // Apply the percentage scale, then keep halving while the size exceeds 1584 points.
         double divisor = 100.0D;
         // 2000 twips at scale 100 gives 100 points, then 10000 / 100 = 100. 1500 points at scale
         // 200 gives 300000 / 100 = 3000, then 3000 / 2 = 1500.
         while (true) {
            scaledWidth /= divisor;
            if (!(scaledWidth > 1584.0D)) {
               break;
            }

            divisor = 2.0D;
         }

         double scaledHeight = pageHeight / 20.0D;
         if (scaledHeight > 1584.0D) {
            scaledHeight = this.host2.getCropping().getBounds().getHeightPt();
         }

         scaledHeight *= (double)this.scaleY;

         divisor = 100.0D;
         while (true) {
            scaledHeight /= divisor;
            if (!(scaledHeight > 1584.0D)) {
               break;
            }

            divisor = 2.0D;
         }

         // A size-locked shape whose scaled side is zero, for example from an unset scale, gets
         // 216 points on that side.
         if (this.host2.isSizeLocked()) {
            if (scaledWidth == 0.0D) {
               scaledWidth = 216.0D;
            }

            if (scaledHeight == 0.0D) {
               scaledHeight = 216.0D;
            }
         }

         // Width and height travel packed in one long so rotation can adjust both. The low 32 bits
         // are read back as the height and unpackHigh gives the width.
         long size = ByteUtil.pack((float)scaledWidth, (float)scaledHeight);
         if (this.host2.isRoot()) {
            size = TableHeader.adjustForRotation(size, this.host2.getRotation());
         }

         this.host2.setHeight(Float.intBitsToFloat((int)size));
         this.host2.setWidthPublic(ByteUtil.unpackHigh(size));
         this.host2.applyScale();
         // Crops become fractions of the full size in twips, taken from the goal or else the
         // bounds, and only non-zero crops are written. cropLeft 720 with a full width of 2880
         // stores toFixed(0.25) under 258.
         if (this.host2.isSizeLocked()) {
            PageDimensions bounds = this.host2.getCropping().getBounds();
            if (bounds.widthPx > 0 && bounds.heightPx > 0) {
               int fullWidth;
               if (this.goalWidth == 0) {
                  fullWidth = (int) Math.round(bounds.getWidthPt() * 20.0D);
               } else {
                  fullWidth = this.goalWidth;
               }

               int fullHeight;
               if (this.goalHeight == 0) {
                  fullHeight = (int) Math.round(bounds.getHeightPt() * 20.0D);
               } else {
                  fullHeight = this.goalHeight;
               }

               if (this.cropLeft != 0) {
                  this.host2.attributes.setValue(258, FontUtils.toFixed((double)this.cropLeft / (double)fullWidth));
               }

               if (this.cropRight != 0) {
                  this.host2.attributes.setValue(259, FontUtils.toFixed((double)this.cropRight / (double)fullWidth));
               }

               if (this.cropTop != 0) {
                  this.host2.attributes.setValue(256, FontUtils.toFixed((double)this.cropTop / (double)fullHeight));
               }

               if (this.cropBottom != 0) {
                  this.host2.attributes.setValue(257, FontUtils.toFixed((double)this.cropBottom / (double)fullHeight));
               }
            }
         }

         if (this.needsFlush) {
            RtfParser parser = this.host.parser;
            parser.currentContainer();
            parser.popContainer();
         }

         this.ready = true;
      }
   }

   /**
    * Empty data is ignored, so a group without bytes leaves formatId and the shape unchanged.
    */
   public final void writeBitmap(byte[] data) throws Exception {
      if (data.length == 0) {
         return;
      }

      this.formatId = ImageProbe.detectFormat(data);
      boolean flag;
      if (this.isRawBitmap) {
         // Resolutions come from the ratio of pixel size to goal size, so writeBitmap reads picw,
         // pich and both goals as set before the bytes arrive.
         double conv = 56692.913385826774D;
         int xResolution = (int)(conv / (double)this.goalWidth * (double)this.picWidth);
         int yResolution = (int)(conv / (double)this.goalHeight * (double)this.picHeight);
         int planes = this.planes;
         int bpp = this.bitsPerPixel;
         int widthBytes = this.widthBytes;
         // Only single-plane, one-bit-per-pixel bitmaps are wrapped; anything else throws.
         if (planes != 1) {
            throw new IllegalStateException("Expected 1 plane only here.");
         }

         if (bpp != 1) {
            throw new IllegalStateException("Expected 1 bit per pixel only here.");
         }

         // Wrap the raw monochrome rows in a BMP file with a two-color palette.
         int headerSize = 14;
         int dibHeaderSize = 40;
         int colorTableSize = 8;
         // The file is sized for the 14-byte file header, the 40-byte DIB header, an 8-byte
         // two-entry colour table, and twice the data length, which leaves room for row padding.
         // The pixel rows start at offset 62.
         int fileSize = headerSize + dibHeaderSize + colorTableSize + data.length * 2;
         int dataOffset = headerSize + dibHeaderSize + colorTableSize;
         int compression = 0;
         int rowSize = 4;
         if (widthBytes < 0 || this.picHeight < 0) {
            throw new IllegalStateException("Invalid bitmap dimensions.");
         }

         // Rows are padded to a multiple of four bytes. The check rejects data shorter than
         // picHeight × widthBytes, so 10 rows of 6 bytes need at least 60 bytes.
         int padding = MathUtil2.roundUp(widthBytes, rowSize) - widthBytes;
         if ((long)this.picHeight * (long)widthBytes > (long)data.length
               || (long)dataOffset + (long)this.picHeight * ((long)widthBytes + (long)Math.max(padding, 0)) > (long)fileSize) {
            throw new IllegalStateException("Bitmap dimensions exceed the image data.");
         }

         byte[] bitmap = new byte[fileSize];
         ByteBuffer2 buffer = new ByteBuffer2(bitmap, true);

         try {
            DataWriter writer = new DataWriter(buffer);
            writer.writeShort((short)19778);
            writer.writeInt((int)((long)fileSize & 4294967295L));
            writer.writeShort((short)0);
            writer.writeShort((short)0);
            writer.writeInt((int)((long)dataOffset & 4294967295L));
            writer.writeInt(dibHeaderSize);
            writer.writeInt(this.picWidth);
            writer.writeInt(this.picHeight);
            writer.writeShort((short)((short)planes & 65535));
            writer.writeShort((short)((short)bpp & 65535));
            writer.writeInt(compression);
            writer.writeInt((int)((long)(0) & 4294967295L));
            writer.writeInt(xResolution);
            writer.writeInt(yResolution);
            // The two zero ints fill the header's colour count fields; the next two ints are the
            // colour table entries.
            writer.writeInt(0);
            writer.writeInt(0);
            writer.writeInt(0);
            writer.writeInt(16777215);
            // The header goes through the writer, but the rows below are copied straight into the
            // bitmap array starting at dataOffset.
            writer.sink.flush();

            // BMP rows are stored bottom-up and padded to four bytes.
            for(int y = this.picHeight - 1; y >= 0; --y) {
               // Source row y comes from data at y × widthBytes, so the last source row is written
               // first.
               for(int x = 0; x < widthBytes; ++x) {
                  bitmap[dataOffset++] = data[y * widthBytes + x];
               }

               for(int i = 0; i < padding; ++i) {
                  bitmap[dataOffset++] = (byte)0;
               }
            }
         } finally {
            buffer.release();
         }

         data = bitmap;
      } else {
         // PNG and JPEG are checked on the array, and EMF through a temporary buffer that is
         // released afterwards.
         flag = ImageProbe.isPng(data) || ImageProbe.isJpeg(data);
         if (!flag) {
            ByteBuffer2 buffer = new ByteBuffer2(data, true);

            try {
               flag = ImageProbe.isEmfStream(buffer);
            } finally {
               buffer.release();
            }
         }

         // Only a picture that is not PNG, JPEG or EMF (a Windows metafile) is read as a metafile:
         // one that only wraps a bitmap (TrailerReader) gives that bitmap instead.
         if (!flag) {
            Metafile metafile = new Metafile(data);
            byte[] converted;
            // EMF+ metafiles are left as they are. Other metafiles are played through
            // TrailerReader, and any data it yields replaces the bytes.
            if (metafile.isEmfPlus()) {
               converted = null;
            } else {
               TrailerReader xmlDoc = new TrailerReader(metafile);
               xmlDoc.playRecords(null);
               converted = xmlDoc.data;
            }

            if (converted != null) {
               this.wasConverted = true;
               data = converted;
            }
         }
      }

      flag = ImageProbe.isPng(data);
      byte[] result;
      if (flag) {
         int width;
         int height;
         int dpi;
         // Up to 100 percent scale, the pixel size comes from picw/pich as hundredths of
         // millimetres at 96 dpi: picw 2540 is 25.4 mm, which gives 96 pixels. Larger scales keep
         // picw/pich as pixels at 2540 dpi.
         if (this.scaleX <= 100 && this.scaleY <= 100) {
            dpi = 96;
            double millimeters = (double)this.picWidth / 100.0D;
            width = MathUtil2.round(millimeters * (double)dpi / 25.4D);
            millimeters = (double)this.picHeight / 100.0D;
            height = MathUtil2.round(millimeters * (double)dpi / 25.4D);
         } else {
            dpi = 2540;
            width = this.picWidth;
            height = this.picHeight;
         }

         result = ImageProbe.withResolution(data, BitmapSize.create(width, height, (double)dpi));
      } else {
         result = data;
      }

      // Non-deferred results go to the attributes under blipIndex. Deferred results go into the
      // cropping unless the shape is flagged, and a failure clears ready.
      if (!this.deferred) {
         this.host2.attributes.setValue(this.blipIndex, result);
      } else if (!this.host2.isFlagged()) {
         this.ready = this.host2.getCropping().trySetBytes(result);
      }

   }

   static {
      // The name order fixes the case numbers in readValue; both goal spellings share a case.
      KEYWORDS = new NameTable(new String[]{"\\bin", "\\picw", "\\pich", "\\picwgoal", "\\picwGoal", "\\pichgoal", "\\pichGoal", "\\picscalex", "\\picscaley", "\\piccropl", "\\piccropr", "\\piccropt", "\\piccropb", "\\bliptag", "\\brdrl", "\\brdrr", "\\brdrt", "\\brdrb", "\\box", "\\wbitmap", "\\wbmbitspixel", "\\wbmplanes", "\\wbmwidthbytes"});
      sizedFormats = new int[]{9};
   }
}
