/*
 * Decodes the part of an image frame that a requested rectangle covers and streams it out in pixel
 * order, optionally converted into another channel layout. onNode clips the request, works out
 * which block rows it spans, and drives the decoder over them in groups of rows. While it does so,
 * two listeners it registers share the object's fields. The image listener copies each decoded
 * row's component data into per-component planes and grows a pending pixel rectangle. When a group
 * fills or the range ends, the frame listener runs per-component filters, interleaves the planes
 * and passes the bytes to the output visitor, first through a coder chosen from the source and
 * target channel modes and bit depths. Allocation failures are retried with smaller decode groups,
 * then with planes holding half as many rows, and are finally reported as OutOfMemoryException.
 */
package imaging.jpeg;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.exceptions.OutOfMemoryException;

import app.text.Binder2;
import app.text.Placeholder;
import app.text.StringUtils;
import app.util.refs.ArrayUtil;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import app.io2.ByteStream;
import app.jpeg2.JpegDecoder;
import app.profiles.StandardProfiles;
import app.callback.ByteNodeVisitor;
import app.callback.IntSource;
import app.callback.NodeListener;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import f.g.b.yf0.wrapper.Holder;
import f.g.b.yf0.cache2.JpegColorSpace;
import f.g.b.yf0.cache2.RawDataSettings;
import f.g.b.yf0.cache2.SliceStream;
import app.color.convert.BgrToRgb555Converter;
import app.color.convert.BgrToRgbaConverter;
import app.color.convert.BgrToRgbConverter;
import app.color.convert.YccToRgbConverter;
import app.color.convert.RgbToGrayConverter2;
import app.color.convert.RgbToGrayConverter;
import app.color.convert.RgbToCmykConverter3;
import app.color.convert.RgbToCmykConverter;
import app.color.convert.PaletteGrayAlphaBuilder;
import app.color.convert.GrayToRgbSkipOne;
import app.color.convert.BitPackingConverter2;
import app.color.convert.BigEndianLutConverter;
import app.color.convert.BitPackingConverter;
import app.color.convert.ChannelReverse3;
import app.color.convert.ChannelReverse4;
import app.color.convert.CmykToArgbConverter;
import app.color.convert.CmykToGrayAlphaConverter;
import app.color.convert.CmykToRgbaConverter;
import app.color.convert.CmykToRgbConverter;
import app.color.convert.CmykToRgbConverter2;
import app.color.convert.CmykToRgbConverter3;
import app.color.convert.ColorMatrixConverter;
import app.color.convert.DirectCopyConverter;
import app.color.convert.GammaCurveConverter;
import app.color.convert.GrayAlphaToRgbaConverter;
import app.color.convert.GrayAlphaToRgbaConverter2;
import app.color.convert.GrayPaletteBuilder;
import app.color.convert.GrayToGrayAlphaConverter;
import app.color.convert.GrayToRgb555Converter;
import app.color.convert.GrayToRgba;
import app.color.convert.GrayToRgbConverter;
import app.color.convert.GrayToRgbHalfSkip;
import app.color.convert.GrayToRgbxConverter;
import app.color.convert.GrayToYuvConverter;
import app.color.convert.IndexedPackConverter;
import app.color.convert.IndexedPaletteConverter;
import app.color.convert.IndexedPaletteRemapper;
import app.color.convert.LittleEndianLutConverter;
import app.color.convert.PackedPaletteConverter;
import app.color.convert.PaletteIndexPacker;
import app.color.convert.PaletteRgb565Builder;
import app.color.convert.PaletteRgb888Builder;
import app.color.convert.PixelConverter;
import app.color.convert.Rgb555ToIndexed;
import app.color.convert.Rgb555ToRgb;
import app.color.convert.Rgb565ToRgbConverter;
import app.color.convert.RgbaToGrayAlpha;
import app.color.convert.RgbaToRgb555Converter;
import app.color.convert.RgbaToRgbConverter;
import app.color.convert.RgbToBgraConverter;
import app.color.convert.RgbToCmykTransform;
import app.color.convert.RgbToGray;
import app.color.convert.RgbToGrayAlpha;
import app.color.convert.RgbToGrayAlphaConverter;
import app.color.convert.RgbToGrayStridedConverter;
import app.color.convert.RgbToIndexedConverter;
import app.color.convert.RgbToRgb555Converter;
import app.color.convert.RgbToRgb555Converter2;
import app.color.convert.RgbToRgba;
import app.color.convert.RgbToRgbaConverter;
import app.color.convert.RgbToYccFixedConverter;
import app.color.convert.RgbToYccTableConverter;
import app.color.convert.SignedBytePadder;
import app.color.convert.SkipOddBytesConverter;
import app.color.convert.XrgbToRgbConverter;
import app.color.convert.YuvToCmykConverter;
import app.color.convert.YuvToIndexedConverter;
import app.color.convert.YuvToRgb565Converter;
import app.color.convert.YuvToRgb888Converter;
import app.color.convert.YuvToRgbaConverter;
import app.color.convert.YuvToRgbaLutConverter;
import app.color.convert.YuvToRgbaLutPackedConverter;
import app.color.convert.YuvToRgbLutConverter;

/**
 * Region listener: each onNode call decodes the block rows under one rectangle and emits their
 * pixels to output. Its public fields are working state shared between onNode and the two
 * listeners it registers on the decoder, so they are only meaningful during a call.
 */
public class PixelDecoder implements NodeListener
{
  /**
   * 1-based position, within the requested range, of the block row the decoder last reported. Both
   * listeners overwrite it from their event, and it is reset to 0 before each buffer-size attempt.
   */
  public int rowCursor = 0;
  /**
   * One plane per frame component, each sized for rowsPerBlock block rows at the aligned width.
   * The ten initial slots are replaced by a larger array when the frame has more components, and
   * the per-component filters may substitute whole plane arrays.
   */
  public byte[][] planeBuffers = new byte[10][];
  /**
   * Number of block rows the planes hold before the frame listener flushes them. It starts as the
   * full requested row count and is halved after each allocation failure, down to 1.
   */
  public int rowsPerBlock = 1;
  /**
   * Block-row count of the whole frame; decodeImage receives lastRow - 1 as the last valid row
   * index.
   */
  public int lastRow = 0;
  /**
   * Block-row index of the first requested row. It is subtracted from event row indexes to make
   * rowCursor relative to the request.
   */
  public int firstRow = 0;
  /**
   * Pixel area covered by the rows collected since the last flush. It is restarted on the first
   * row of each group, grown downwards by later rows, and read by the frame listener as the area
   * to emit.
   */
  public IntRectangle pendingRegion = new IntRectangle();
  /**
   * True only when a layout was passed to the constructor and its channel mode differs from the
   * decoder's own. It selects the conversion path in the frame listener; when false, interleaved
   * bytes go out unchanged.
   */
  public final boolean formatChanged;

  /**
   * Read only for its stageA and stageB holders, which feed the colour-matrix step of the
   * four-channel paths. A missing holder is replaced by a StandardProfiles default.
   */
  public final JpegSaver settings;

  /**
   * Receives each flushed rectangle together with its pixel bytes and its two corner points.
   */
  public final ByteNodeVisitor output;

  /**
   * Decoder whose frame header, scan reader, listener lists and sampling layout onNode reads and
   * drives.
   */
  public final JpegDecoder context;

  /**
   * Target layout and palette used by the conversion coders. Without an explicit argument it is
   * the decoder's own bit reader settings, which also makes formatChanged false.
   */
  public final RawDataSettings sourceInfo;

  /**
   * context must be non-null because its bit reader is read here. A null sourceInfo means the
   * decoded layout is kept and no conversion happens. For example, passing settings with channel
   * mode 2 while the decoder reports mode 3 turns conversion on.
   */
  public PixelDecoder(JpegDecoder context, ByteNodeVisitor output, RawDataSettings sourceInfo, JpegSaver settings)
  {
    this.context = context;
    this.output = output;
    this.settings = settings;
    this.sourceInfo = sourceInfo == null ? context.bitReader : sourceInfo;
    // Compares against the argument, not the field, so in the fallback case the && short-circuits
    // and sourceInfo.format is never read.
    this.formatChanged = sourceInfo != null && (this.context.bitReader.format.channelMode != sourceInfo.format.channelMode);
  }

  /**
   * Decodes the rows under bounds and emits them. bounds is clipped to the frame in place, so the
   * caller sees the clipped rectangle afterwards. It throws NotImplementedException for an
   * unsupported layout pair and OutOfMemoryException when even one-row planes cannot be decoded.
   */
  @Override
  public void onNode(IntRectangle bounds)
  {
    // The scan reader's buffered bits are dropped and its source rewound, so every request decodes
    // from the start of the stream rather than from where the last request stopped.
    JpegScanReader reader = context.frameState.huffmanState;
    reader.source.rewind();
    reader.available = 0;
    reader.bufferPos = 0;
    reader.buffer = null;
    reader.available = 0;
    reader.bufferPos = 0;
    try
    {
      IntRectangle bounds1 = new IntRectangle(bounds.x, bounds.y, bounds.width, bounds.height);
      // The header width, height, sampling and component values used below are read only after
      // these two calls.
      context.readMarkers(bounds1.duplicate(), -1, -1, -1, false);
      context.computeSamplingFactors();
      // Clips the request to the frame rectangle (0,0,width,height) and writes the result back
      // into bounds. For example, a request of 0,0,5000,40 on a 640x480 frame becomes 0,0,640,40.
      IntRectangle.intersect(new IntRectangle(0, 0, ObjectConverter.toInt32(Integer.valueOf(context.frameState.header.width), 8),
          ObjectConverter.toInt32(Integer.valueOf(context.frameState.header.height), 8)), bounds.duplicate()).copyTo(bounds);
      // A block row is quantSelector*8 pixel lines tall, and startRow is the row holding the
      // request's top line. For example, y=40 with quantSelector 2 gives 40/16 = row 2.
      int startRow = bounds.getLocation().getY() / (context.frameState.header.quantSelector * 8);
      // This is the frame's block row count; the decoder is given its last index below.
      lastRow = ArrayUtil.ceilDiv(ObjectConverter.toInt32(context.frameState.header.height, 8), context.frameState.header.quantSelector * 8);
      // The same value is both the number of rows to decode and the first group size. On retries
      // rowsPerBlock may shrink, but blockRows does not. It counts the block rows from startRow
      // to the one holding the bottom line of the request.
      int blockRows = ArrayUtil.ceilDiv(bounds.getBottom(), context.frameState.header.quantSelector * 8) - startRow;
      // Continuing the example with bottom 100: ceilDiv(100,16) is 7, so blockRows = 7 - 2 = 5
      // rows, 2 through 6. The first attempt tries to buffer all of them at once.
      this.rowsPerBlock = blockRows;
      // Plane stride in bytes per line. The frame listener recomputes the same value as sourceW
      // and indexes the planes with it.
      int alignedWidth = JpegDecoder.roundUp(ObjectConverter.toInt32(context.frameState.header.width, 8), context.frameState.header.hSampling * 8);
      // Lines per block row; together with alignedWidth and rowsPerBlock it sizes each plane.
      int alignedHeight = context.frameState.header.quantSelector * 8;
      boolean done = false;
      // Outer retry loop. Each pass tries one rowsPerBlock value, and an allocation failure
      // anywhere inside halves it and loops again, until the pass succeeds or rowsPerBlock is
      // already 1.
      while(!done)
      {
        rowCursor = 0;
        try
        {
          // Computed in long so the product cannot wrap. For example, 5 rows * 112 * 16 gives 8960
          // bytes per component. A size above Integer.MAX_VALUE is treated like a failed
          // allocation and goes to the halving catch below.
          long planeSize = (long)rowsPerBlock * alignedWidth * alignedHeight;
          if(planeSize < 0 || planeSize > Integer.MAX_VALUE)
          {
            throw new OutOfMemoryError();
          }
          // The slot array only grows, never shrinks, so slots past the component count can keep
          // planes from an earlier call.
          if(planeBuffers.length < context.frameState.header.components.length)
          {
            planeBuffers = new byte[context.frameState.header.components.length][];
          }
          for(int iA = 0; iA < context.frameState.header.components.length; iA++)
          {
            // Each attempt allocates fresh zero-filled planes, so no row data from an earlier
            // attempt or request carries over.
            planeBuffers[iA] = new byte[(int)planeSize];
          }
          // largest step not above the block rows that divides the rows kept per block
          int height;
          // Example: blockRows 5 with rowsPerBlock 5 gives 5. After halving to 2, the scan tests
          // 5, 4 and 3, then stops at 2. The empty loop always ends, at 1 at the latest, since any
          // value modulo 1 is 0.
          for(height = blockRows; this.rowsPerBlock % height != 0; height--)
          {
          }
          // Fixed for the whole attempt; both listeners subtract it to turn event row indexes into
          // rowCursor.
          this.firstRow = startRow;
          // Last row of the first decode group. With startRow 2, blockRows 5 and height 2 the
          // group is rows 2..3, so nextRow is 3; with height 5 it is the whole range, 2..6.
          int nextRow = (blockRows > height ? startRow + height : startRow + blockRows) - 1;

          // Image listener. It is registered only while the decode loop below runs, and for each
          // reported block row it copies the component data into the row's slot in the planes and
          // extends pendingRegion.
          Binder2 imageBinder = new Binder2()
          {
            @Override
            public void bind(Object sender, Placeholder args)
            {
              JpegDecoder.ImageEvent e = (JpegDecoder.ImageEvent)args;
              PixelDecoder owner = PixelDecoder.this;
              // Example: firstRow 2 and e.index 4 give rowCursor 3, the third requested row.
              owner.rowCursor = (e.index - owner.firstRow) + 1;
              // A null block array is rejected and an empty one is ignored, though rowCursor has
              // already been updated by then.
              if(e.blocks == null)
              {
                throw new ArgumentNullException("e.ImageData");
              }
              else
              {
                if(e.blocks.length == 0)
                  return;
                // Counts the non-null component arrays. The copy loop then takes the first ncomp
                // entries, so any null entry must come after all non-null ones.
                int ncomp = 0;
                for(byte[] bl : e.blocks)
                  if(bl != null)
                    ++ncomp;
                // The length of component 0's data is the row size for every component; each
                // component's share is then scaled by its vertical sampling over quantSelector.
                int rowSize = e.blocks[0].length;
                // Equal to 1 on the first row of a group and 0 when the group is full; it decides
                // below whether pendingRegion restarts.
                int rowTaken = owner.rowCursor % owner.rowsPerBlock;

                for(int ci = 0; ci < ncomp; ci++)
                {
                  ComponentSpec compSpec = owner.context.frameState.header.components[ci];
                  // 0-based slot of this row inside the planes. For example, rowsPerBlock 5 and
                  // rowCursor 7 give slot 1, the second row of the second group.
                  int readRow = owner.rowsPerBlock == 1 ? 0 : (owner.rowCursor - 1) % owner.rowsPerBlock;
                  // Example: rowSize 2048, vertical sampling 1 and quantSelector 2 give 1024 bytes
                  // at offset slot*1024. With sampling equal to quantSelector, all 2048 bytes go
                  // in at slot*2048. The & 255 reads the sampling byte as unsigned.
                  int copyPos = readRow * rowSize * (compSpec.getVerticalSampling() & 255) / owner.context.frameState.header.quantSelector;
                  int blockSize = (compSpec.getVerticalSampling() & 255) * rowSize / owner.context.frameState.header.quantSelector;
                  System.arraycopy(e.blocks[ci], 0, owner.planeBuffers[ci], copyPos, blockSize);
                }

                // A new region starts on each group's first row, or on every row when the planes
                // hold a single row. Otherwise the region is grown down by the event's height, but
                // only when the event ends below it.
                if(rowTaken != 1 && (owner.rowsPerBlock != 1))
                {
                  if(owner.pendingRegion.getBottom() < e.getBounds().getBottom())
                  {
                    owner.pendingRegion.height += e.getBounds().height;
                  }
                }
                else
                {
                  // Built as a new rectangle from the event's fields, and later growth only
                  // changes this object.
                  owner.pendingRegion = new IntRectangle(e.getBounds().x, e.getBounds().y, e.getBounds().width, e.getBounds().height);
                }
              }
            }
          };

          // Frame listener. Once a group of rows is complete, it filters the planes, interleaves
          // the pending area into pixel order and sends it to output, converting it first when
          // formatChanged is set.
          Binder2 frameBinder = new Binder2()
          {
            @Override
            public void bind(Object sender, Placeholder args)
            {
              JpegDecoder.FrameEvent e = (JpegDecoder.FrameEvent)args;
              PixelDecoder owner = PixelDecoder.this;

              // e.height is used here as a row index, like e.index above. Example: with
              // rowsPerBlock 2 and blockRows 5 it flushes at rowCursor 2, 4 and 5, the last of
              // these being a partial group.
              owner.rowCursor = (e.height - owner.firstRow) + 1;
              if(owner.rowCursor % owner.rowsPerBlock != 0 && owner.rowCursor != blockRows)
                return;
              // Wrapped in a one-element array so that each filter can replace the whole plane
              // array; the result is written back to planeBuffers.
              byte[][][] ref = new byte[][][] {owner.planeBuffers};

              for(ComponentSpec elem : owner.context.frameState.header.components)
              {
                // One filter per component, looked up by unsigned component id. All filters
                // receive the same holder, so a replacement made by one filter is what the next
                // one sees.
                owner.context.samplingLayout.tiles.get(elem.componentId & 255).filter(ref);
              }

              owner.planeBuffers = ref[0];
              IntRectangle rect = owner.pendingRegion.duplicate();
              int width = ObjectConverter.toInt32(owner.context.frameState.header.width, 8);
              // Same stride as alignedWidth in onNode, so plane line n starts at n*sourceW.
              int sourceW = JpegDecoder.roundUp(ObjectConverter.toInt32(owner.context.frameState.header.width, 8), owner.context.frameState.header.hSampling * 8);
              int nComp = owner.context.frameState.header.components.length;
              // One byte per component per pixel; for example, a 640x16 area with 3 components
              // needs 30720 bytes.
              int stageSize = rect.height * rect.width * nComp;
              byte[] stageInput = new byte[stageSize];
              // Pixel (x, line i) of component c lands at index (i*rect.width + x - rect.x)*nComp
              // + c. It is read from plane line i + skipLines at column x.
              int idx = 0;
              int numIter = rect.getBottom() - rect.y;
              // The planes start at the top of the group's first block row, which may lie above
              // rect.y: that many plane lines are skipped.
              int skipLines = rect.y % (owner.context.frameState.header.quantSelector * 8);
              // interleave the component planes row by row
              for(int i = 0; i < numIter; i++)
                for(int x = rect.x; x < rect.getRight(); x++)
                  for(int comp = 0; comp < nComp; comp++)
                    stageInput[idx++] = ref[0][comp][(i + skipLines) * sourceW + x];

              // In the changed-format path, both four-channel modes are first reduced to rgb24
              // here; coder selection then starts from whatever currentFormat holds.
              if(owner.formatChanged)
              {
                byte[] stage;
                // Starts as the decoder's format and is switched to rgb24 after either
                // colour-matrix step; every coder branch below reads it as the source layout.
                JpegColorSpace currentFormat = owner.context.bitReader.format;
                // Mode 5 path: bytes are inverted, converted from the ycck layout to cmyk with
                // YuvToRgbaConverter into stage1, and then mapped to rgb24 by the colour-matrix
                // step.
                if(currentFormat.channelMode == 5)
                {
                  // Inversion applies to every byte of every component; for example, 0x20 becomes
                  // 0xDF.
                  for(int i = 0; i < stageSize; i++)
                    stageInput[i] = (byte)(255 - (stageInput[i] & 255));
                  byte[] stage1 = new byte[stageSize];
                  new YuvToRgbaConverter(rect.width, rect.height, rect.width * JpegColorSpace.ycck().channelBits.length,
                      owner.context.bitReader.format, rect.duplicate(), JpegColorSpace.cmyk(), rect.width * JpegColorSpace.cmyk().channelBits.length)
                      .convert(rect.duplicate(), stageInput, 0, stage1, 0);
                  // Four bytes in and three out per pixel: a 10x2 area gives a stageSize of 80 and
                  // an rgb24 stage of 60 bytes.
                  stage = new byte[(stageSize / 4) * 3];
                  // Each profile holder comes from settings when set, else from a StandardProfiles
                  // default. stageB's stream is passed first and stageA's second, each wrapped in
                  // a SliceStream.
                  Holder stageBHolder = owner.settings.stageB;
                  if(stageBHolder == null)
                  {
                    stageBHolder = (StandardProfiles.fallbackSource());
                  }
                  ByteStream b = stageBHolder.target;
                  Holder stageAHolder = owner.settings.stageA;
                  if(stageAHolder == null)
                  {
                    stageAHolder = (StandardProfiles.fallbackTarget());
                  }
                  ByteStream a = stageAHolder.target;
                  new ColorMatrixConverter(rect.width, rect.height, rect.width * JpegColorSpace.cmyk().channelBits.length,
                      owner.context.bitReader.format, rect.duplicate(), JpegColorSpace.rgb24(),
                      rect.width * JpegColorSpace.rgb24().channelBits.length, new SliceStream(b, false),
                      new SliceStream(a, false)).convert(rect.duplicate(), stage1, 0, stage, 0);
                  currentFormat = JpegColorSpace.rgb24();
                }
                else if(currentFormat.channelMode == 4)
                {
                  // Mode 4 path: the same inversion and colour-matrix step as above, applied
                  // directly to the interleaved bytes without the ycck step.
                  for(int i = 0; i < stageSize; i++)
                    stageInput[i] = (byte)(255 - (stageInput[i] & 255));
                  Holder stageBHolder = owner.settings.stageB;
                  if(stageBHolder == null)
                  {
                    stageBHolder = (StandardProfiles.fallbackSource());
                  }
                  ByteStream b = stageBHolder.target;
                  Holder stageAHolder = owner.settings.stageA;
                  if(stageAHolder == null)
                  {
                    stageAHolder = (StandardProfiles.fallbackTarget());
                  }
                  ByteStream a = stageAHolder.target;
                  stage = new byte[(stageSize / 4) * 3];
                  new ColorMatrixConverter(rect.width, rect.height, rect.width * JpegColorSpace.cmyk().channelBits.length,
                      owner.context.bitReader.format, rect.duplicate(), JpegColorSpace.rgb24(),
                      rect.width * JpegColorSpace.rgb24().channelBits.length, new SliceStream(b, false),
                      new SliceStream(a, false)).convert(rect.duplicate(), stageInput, 0, stage, 0);
                  currentFormat = JpegColorSpace.rgb24();
                }
                else
                  stage = stageInput;

                int nbW = rect.width;
                int nbH = rect.height;
                // Source stride in bytes: precision/8 bytes per sample, times the channel count,
                // times the width. For example, precision 8, 3 channels and width 640 give 1920.
                int nbS = ObjectConverter.toInt32(owner.context.frameState.header.precision, 6) / 8 * currentFormat.channelBits.length * rect.width;
                IntRectangle rgn = rect.duplicate();
                RawDataSettings dataSettings = owner.sourceInfo;
                IntSource palettePick = dataSettings.palette;
                // fmt is the layout written to output; palettePick is its palette, used by the
                // indexed coders and by canCopyDirect.
                JpegColorSpace fmt = dataSettings.format;
                // Target stride counts one byte per channel and has no precision factor; for
                // example, 4 channels at width 640 give 2560.
                int nbOS = fmt.channelBits.length * rect.width;
                // Each branch below either assigns coder or throws, so every pairing not listed
                // ends in NotImplementedException naming both formats.
                PixelConverter coder;

                // Plain copy when the channel modes and bit depths match and the target has no
                // palette entries. Because the source palette is passed as null, canCopyDirect
                // passes only for a null or empty target palette.
                if((currentFormat.channelMode == fmt.channelMode) &&
                    canCopyDirect(null, palettePick, 0, currentFormat.bitsPerPixel, fmt.bitsPerPixel))
                {
                  coder = (new DirectCopyConverter(nbW, nbH, nbS, rgn.duplicate(), nbOS, currentFormat));
                }
                else if(currentFormat.channelMode == 0)
                {
                  // Mode 0 source. Mode 4 targets and 16-bit mode 0 targets are handled for any
                  // source depth; an 8-bit source covers targets of modes 1, 2 and 3 only through
                  // the rules that follow.
                  if(fmt.channelMode == 4)
                  {
                    coder = (new GammaCurveConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                  else if((fmt.channelMode == 0) && (fmt.bitsPerPixel == 16))
                  {
                    coder = (new GrayToGrayAlphaConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                  else if((fmt.channelMode == 3) && (currentFormat.bitsPerPixel == 8))
                  {
                    coder = (new GrayToYuvConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                  else if((fmt.bitsPerPixel == 24) && (fmt.channelMode == 1) && (currentFormat.bitsPerPixel == 8))
                  {
                    coder = (new GrayToRgbConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                  else if((fmt.bitsPerPixel == 32) && (fmt.channelMode == 1) && (currentFormat.bitsPerPixel == 8))
                  {
                    coder = (new GrayToRgbxConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                  else if((fmt.channelMode == 2) && (fmt.bitsPerPixel == 32) && (currentFormat.bitsPerPixel == 8))
                  {
                    coder = (new GrayToRgba(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                  else
                  {
                    // Reached when no rule above matched; from here only a 16-bit source is
                    // handled, with its own table.
                    if(currentFormat.bitsPerPixel != 16)
                    {
                      throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.",
                          currentFormat, fmt));
                    }
                    if(fmt.channelMode == 3)
                    {
                      coder = (new GrayToYuvConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                    }
                    else if((fmt.bitsPerPixel == 24) && (fmt.channelMode == 1))
                    {
                      coder = (new GrayToRgbSkipOne(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                    }
                    else if((fmt.bitsPerPixel == 32) && (fmt.channelMode == 1))
                    {
                      coder = (new GrayAlphaToRgbaConverter2(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                    }
                    else if((fmt.bitsPerPixel == 16) && (fmt.channelMode == 1))
                    {
                      coder = (new GrayToRgb555Converter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                    }
                    else if((fmt.channelMode == 2) && (fmt.bitsPerPixel == 32))
                    {
                      coder = (new GrayAlphaToRgbaConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                    }
                    else if((fmt.channelMode == 2) && (fmt.bitsPerPixel == 24))
                    {
                      coder = (new GrayToRgbHalfSkip(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                    }
                    else
                    {
                      // Last resort for a 16-bit mode 0 source: any 8-bit target not matched above
                      // is accepted, and anything else throws.
                      if(fmt.bitsPerPixel != 8)
                      {
                        throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.",
                            currentFormat, fmt));
                      }
                      coder = (new SkipOddBytesConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                    }
                  }
                }
                else if(currentFormat.channelMode == 3)
                {
                  // Mode 3 source. Mode 1 and 2 targets are picked by depth, any mode 4 target and
                  // 8 or 16-bit mode 0 targets are accepted, and otherwise only an 8-bit target,
                  // filled through the palette.
                  if((fmt.bitsPerPixel == 24) && (fmt.channelMode == 2))
                  {
                    coder = (new YuvToRgbLutConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                  else if((fmt.bitsPerPixel == 32) && (fmt.channelMode == 2))
                  {
                    coder = (new YuvToRgbaLutPackedConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                  else if((fmt.bitsPerPixel == 24) && (fmt.channelMode == 1))
                  {
                    coder = (new YuvToRgb888Converter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                  else if((fmt.bitsPerPixel == 16) && (fmt.channelMode == 1))
                  {
                    coder = (new YuvToRgb565Converter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                  else if((fmt.bitsPerPixel == 32) && (fmt.channelMode == 1))
                  {
                    coder = (new YuvToRgbaLutConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                  else if(fmt.channelMode == 4)
                  {
                    coder = (new YuvToCmykConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                  else if((fmt.channelMode == 0) && (fmt.bitsPerPixel == 8))
                  {
                    coder = (new RgbToGray(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                  else if((fmt.channelMode == 0) && (fmt.bitsPerPixel == 16))
                  {
                    coder = (new RgbToGrayAlpha(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                  else
                  {
                    if(fmt.bitsPerPixel != 8)
                    {
                      throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.",
                          currentFormat, fmt));
                    }
                    coder = (new YuvToIndexedConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS,
                        palettePick, 0));
                  }
                }
                else if(currentFormat.channelMode == 4)
                {
                  // Mode 4 source: mode 1, 2 and 0 targets are picked by depth, and otherwise only
                  // a mode 3 target is accepted.
                  if((fmt.channelMode == 1) && (fmt.bitsPerPixel == 24))
                  {
                    coder = (new CmykToRgbConverter3(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                  else if((fmt.channelMode == 1) && (fmt.bitsPerPixel == 16))
                  {
                    coder = (new RgbaToRgb555Converter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                  else if((fmt.channelMode == 1) && (fmt.bitsPerPixel == 32))
                  {
                    coder = (new CmykToRgbaConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                  else if((fmt.channelMode == 2) && (fmt.bitsPerPixel == 32))
                  {
                    coder = (new CmykToArgbConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                  else if((fmt.channelMode == 2) && (fmt.bitsPerPixel == 24))
                  {
                    coder = (new CmykToRgbConverter2(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                  else if((fmt.channelMode == 0) && (fmt.bitsPerPixel == 16))
                  {
                    coder = (new CmykToGrayAlphaConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                  else if((fmt.channelMode == 0) && (fmt.bitsPerPixel == 8))
                  {
                    coder = (new CmykToRgbConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                  else
                  {
                    if(fmt.channelMode != 3)
                    {
                      throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.",
                          currentFormat, fmt));
                    }
                    coder = (new RgbToYccTableConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                }
                else if(currentFormat.channelMode == 0)
                {
                  if((fmt.channelMode == 1 || fmt.channelMode == 2) && fmt.bitsPerPixel == 24)
                  {
                    coder = (new GrayToRgbConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                  else if((fmt.channelMode == 1 || fmt.channelMode == 2) && fmt.bitsPerPixel == 32)
                  {
                    coder = (new GrayToRgbxConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                  else
                  {
                    if(fmt.channelMode != 3)
                    {
                      throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.",
                          currentFormat, fmt));
                    }
                    coder = (new GrayToYuvConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                  }
                }
                else if(currentFormat.channelMode == 5)
                {
                  // Mode 5 source: only a mode 4 target is accepted.
                  if(fmt.channelMode != 4)
                  {
                    throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.",
                        currentFormat, fmt));
                  }
                  coder = (new YuvToRgbaConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                }
                else if(currentFormat.channelMode == 2)
                {
                  // Mode 2 source, chosen by source depth (24 or 32), then target mode, then
                  // target depth where a mode has several coders. Targets of modes 3 and 4 are
                  // accepted at any depth.
                  switch(currentFormat.bitsPerPixel)
                  {
                    case 24:
                      switch(fmt.channelMode)
                      {
                        case 0:
                          switch(fmt.bitsPerPixel)
                          {
                            case 8:
                              coder = (new RgbToGrayConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                              break;
                            case 16:
                              coder = (new RgbToGrayAlphaConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                              break;
                            default:
                              throw new NotImplementedException(StringUtils.format(
                                  "Cannot perform conversion from{0} to {1} format.", currentFormat, fmt));
                          }
                          break;
                        case 1:
                          switch(fmt.bitsPerPixel)
                          {
                            case 16:
                              coder = (new RgbToRgb555Converter2(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                              break;
                            case 24:
                              // three bytes in and out per pixel, in reversed order
                              coder = (new ChannelReverse3(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                              break;
                            case 32:
                              coder = (new BgrToRgbaConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                              break;
                            default:
                              throw new NotImplementedException(StringUtils.format(
                                  "Cannot perform conversion from{0} to {1} format.", currentFormat, fmt));
                          }
                          break;
                        case 2:
                          if(fmt.bitsPerPixel != 32)
                          {
                            throw new NotImplementedException(StringUtils.format(
                                "Cannot perform conversion from{0} to {1} format.", currentFormat, fmt));
                          }
                          coder = (new RgbToRgbaConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                          break;
                        case 3:
                          coder = (new RgbToYccFixedConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                          break;
                        case 4:
                          coder = (new RgbToCmykTransform(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                          break;
                        default:
                          throw new NotImplementedException(StringUtils.format(
                              "Cannot perform conversion from{0} to {1} format.", currentFormat, fmt));
                      }
                      break;
                    case 32:
                      switch(fmt.channelMode)
                      {
                        case 0:
                          switch(fmt.bitsPerPixel)
                          {
                            case 8:
                              coder = (new RgbToGrayConverter2(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                              break;
                            case 16:
                              coder = (new RgbaToGrayAlpha(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                              break;
                            default:
                              throw new NotImplementedException(StringUtils.format(
                                  "Cannot perform conversion from{0} to {1} format.", currentFormat, fmt));
                          }
                          break;
                        case 1:
                          switch(fmt.bitsPerPixel)
                          {
                            case 8:
                              // The only mode 2 pairing that uses the palette: an 8-bit mode 1
                              // target.
                              coder = (new RgbToIndexedConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS, palettePick,
                                  0));
                              break;
                            case 16:
                              coder = (new RgbToRgb555Converter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                              break;
                            case 24:
                              coder = (new BgrToRgbConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                              break;
                            case 32:
                              coder = (new ChannelReverse4(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                              break;
                            default:
                              throw new NotImplementedException(StringUtils.format(
                                  "Cannot perform conversion from{0} to {1} format.", currentFormat, fmt));
                          }
                          break;
                        case 2:
                          if(fmt.bitsPerPixel != 24)
                          {
                            throw new NotImplementedException(StringUtils.format(
                                "Cannot perform conversion from{0} to {1} format.", currentFormat, fmt));
                          }
                          coder = (new RgbaToRgbConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                          break;
                        case 3:
                          coder = (new YccToRgbConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                          break;
                        case 4:
                          coder = (new RgbToCmykConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                          break;
                        default:
                          throw new NotImplementedException(StringUtils.format(
                              "Cannot perform conversion from{0} to {1} format.", currentFormat, fmt));
                      }
                      break;
                    default:
                      throw new NotImplementedException(StringUtils.format(
                          "Cannot perform conversion from{0} to {1} format.", currentFormat, fmt));
                  }
                }
                else
                {
                  // Any remaining source must be mode 1; other modes throw.
                  if(currentFormat.channelMode != 1)
                  {
                    throw new NotImplementedException(StringUtils.format("Cannot perform conversion from{0} to {1} format.",
                        currentFormat, fmt));
                  }
                  // The same plain-copy test as above, but here it also requires a mode 1 target.
                  if(canCopyDirect(null, palettePick, 0, currentFormat.bitsPerPixel, fmt.bitsPerPixel) && (fmt.channelMode == 1))
                  {
                    coder = (new DirectCopyConverter(nbW, nbH, nbS, rgn.duplicate(), nbOS, currentFormat));
                  }
                  else
                  {
                    // For targets of 8 bits or fewer, ValueConverter.powerOrNaN(2.0, bits) must
                    // cast to a positive int. Otherwise ArgumentOutOfRangeException on
                    // fallbackIndex is thrown before any coder is built.
                    if((fmt.bitsPerPixel <= 8) && ((int)ValueConverter.powerOrNaN(2.0, fmt.bitsPerPixel) <= 0))
                    {
                      throw new ArgumentOutOfRangeException("fallbackIndex", StringUtils.concatObjects(
                          "Cannot use fallback index since the index value is out of range for the ",
                          fmt, " format."));
                    }
                    // 16-bit source: targets of 8 bits or fewer are filled through the palette, a
                    // 24-bit target gets one coder, and any other depth gets another.
                    if(currentFormat.bitsPerPixel == 16)
                    {
                      if(fmt.bitsPerPixel <= 8)
                        coder = (new Rgb555ToIndexed(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS, palettePick, 0));
                      else if(fmt.bitsPerPixel == 24)
                        coder = (new Rgb555ToRgb(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                      else
                        coder = (new Rgb565ToRgbConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                    }
                    else if(currentFormat.bitsPerPixel == 24)
                    {
                      // 24-bit source: small mode 1 targets are packed through the palette, then
                      // 16 and 32-bit mode 1 targets are handled, then the choice goes by target
                      // mode. Mode 0, 3 and 4 targets are accepted at any depth, while a 24-bit
                      // mode 1 target that was refused a plain copy reaches the default and
                      // throws.
                      if((fmt.bitsPerPixel <= 8) && fmt.channelMode == 1)
                      {
                        coder = (new BitPackingConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS, palettePick, 0));
                      }
                      else if((fmt.bitsPerPixel == 16) && (fmt.channelMode == 1))
                      {
                        coder = (new BgrToRgb555Converter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                      }
                      else if((fmt.bitsPerPixel == 32) && (fmt.channelMode == 1))
                      {
                        coder = (new RgbToRgba(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                      }
                      else
                      {
                        switch(fmt.channelMode)
                        {
                          case 0:
                            coder = (new RgbToGrayAlphaConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                            break;
                          case 2:
                            switch(fmt.bitsPerPixel)
                            {
                              case 24:
                                coder = (new ChannelReverse3(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                                break;
                              case 32:
                                coder = (new RgbToBgraConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                                break;
                              default:
                                throw new NotImplementedException(StringUtils.format(
                                    "Cannot perform conversion from{0} to {1} format.", currentFormat, fmt));
                            }
                            break;
                          case 3:
                            coder = (new RgbToGrayStridedConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                            break;
                          case 4:
                            coder = (new RgbToCmykConverter3(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                            break;
                          default:
                            throw new NotImplementedException(StringUtils.format(
                                "Cannot perform conversion from{0} to {1} format.", currentFormat, fmt));
                        }
                      }
                    }
                    else if(currentFormat.bitsPerPixel == 32)
                    {
                      // 32-bit source: same shape as the 24-bit table, with its own coders for
                      // each target.
                      if((fmt.bitsPerPixel <= 8) && (fmt.channelMode == 1))
                      {
                        coder = (new BitPackingConverter2(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS, palettePick, 0));
                      }
                      else if((fmt.bitsPerPixel == 16) && fmt.channelMode == 1)
                      {
                        coder = (new XrgbToRgbConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                      }
                      else if((fmt.bitsPerPixel == 24) && fmt.channelMode == 1)
                      {
                        coder = (new BgrToRgbaConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                      }
                      else
                      {
                        switch(fmt.channelMode)
                        {
                          case 0:
                            coder = (new RgbToGrayConverter2(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                            break;
                          case 2:
                            switch(fmt.bitsPerPixel)
                            {
                              case 24:
                                coder = (new BgrToRgbConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                                break;
                              case 32:
                                coder = (new ChannelReverse4(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                                break;
                              default:
                                throw new NotImplementedException(StringUtils.format(
                                    "Cannot perform conversion from{0} to {1} format.", currentFormat, fmt));
                            }
                            break;
                          case 3:
                            coder = (new SignedBytePadder(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                            break;
                          case 4:
                            coder = (new RgbToCmykConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS));
                            break;
                          default:
                            throw new NotImplementedException(StringUtils.format(
                                "Cannot perform conversion from{0} to {1} format.", currentFormat, fmt));
                        }
                      }
                    }
                    else if(currentFormat.bitsPerPixel == fmt.bitsPerPixel)
                    {
                      coder = (new IndexedPaletteRemapper(nbW, nbH, nbS, null, currentFormat, rgn.duplicate(), nbOS,
                          palettePick, 0, null, 0));
                    }
                    else if(currentFormat.bitsPerPixel > fmt.bitsPerPixel)
                    {
                      coder = (new IndexedPackConverter(nbW, nbH, nbS, null, currentFormat, rgn.duplicate(), nbOS,
                          palettePick, fmt, 0, null, 0));
                    }
                    else if(currentFormat.bitsPerPixel <= 8 && fmt.bitsPerPixel <= 8)
                    {
                      coder = (new PaletteIndexPacker(nbW, nbH, nbS, null, currentFormat, rgn.duplicate(), nbOS,
                          palettePick, fmt, 0, null, 0));
                    }
                    else if(fmt.bitsPerPixel == 16)
                    {
                      switch(fmt.channelMode)
                      {
                        case 0:
                          coder = (new PaletteGrayAlphaBuilder(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS,
                              null));
                          break;
                        case 1:
                          coder = (new PaletteRgb565Builder(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS,
                              null));
                          break;
                        default:
                          throw new NotImplementedException(StringUtils.format(
                              "Cannot perform conversion from{0} to {1} format.", currentFormat, fmt));
                      }
                    }
                    else if(fmt.bitsPerPixel == 24)
                    {
                      switch(fmt.channelMode)
                      {
                        case 1:
                          coder = (new PaletteRgb888Builder(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS,
                              null));
                          break;
                        case 2:
                          coder = (new IndexedPaletteConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS,
                              null));
                          break;
                        default:
                          throw new NotImplementedException(StringUtils.format(
                              "Cannot perform conversion from{0} to {1} format.", currentFormat, fmt));
                      }
                    }
                    else
                    {
                      switch(fmt.channelMode)
                      {
                        case 1:
                          coder = (new GrayPaletteBuilder(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS,
                              null));
                          break;
                        case 2:
                          coder = (new LittleEndianLutConverter(nbW, nbH, nbS, currentFormat, rgn.duplicate(), fmt, nbOS,
                              null));
                          break;
                        default:
                          throw new NotImplementedException(StringUtils.format(
                              "Cannot perform conversion from{0} to {1} format.", currentFormat, fmt));
                      }
                    }
                  }
                }
                // Scales the stage by target channels over current channels: a 60-byte rgb24 stage
                // (20 pixels) with a 4-channel target gives 80 bytes. The multiplication comes
                // first, so no remainder is lost when the stage length is a multiple of the
                // channel count.
                byte[] stageOutput = new byte[owner.sourceInfo.format.channelBits.length * stage.length / currentFormat.channelBits.length];
                // The whole pending rectangle is converted in one call, with both source and
                // destination offsets at 0.
                coder.convert(rect.duplicate(), stage, 0, stageOutput, 0);
                // Output receives the area, the bytes, and its top-left corner and (getRight,
                // getBottom) point, the column and line just past the area.
                owner.output.visitBytes(rect.duplicate(), stageOutput, rect.getLocation().duplicate(),
                    new IntPoint(rect.getRight(), rect.getBottom()));
              }
              else
              {
                // Unconverted path: the bytes are one per component, in the frame's component
                // order.
                owner.output.visitBytes(rect.duplicate(), stageInput, rect.getLocation().duplicate(),
                    new IntPoint(rect.getRight(), rect.getBottom()));
              }

              owner.planeBuffers = ref[0];
            }
          };

          // Decode loop state: ROW and nextRow bound the current group, and left counts the
          // requested rows still to decode.
          int ROW = startRow;
          int left = blockRows;
          boolean processed = false;
          // Inner retry loop. An allocation failure while decoding shrinks the group height and
          // restarts from startRow, keeping the planes already allocated.
          while(!processed)
          {
            try
            {
              // Listeners are added on each attempt and removed in finally, so a retry never
              // leaves a second copy registered and none remain after onNode.
              this.context.imageListeners.add(imageBinder);
              this.context.frameListeners.add(frameBinder);
              do
              {
                // Each call decodes rows ROW..nextRow with a copy of the clipped bounds. Trace
                // with startRow 2, blockRows 5, height 2: the calls cover 2-3, 4-5 and 6-6, while
                // left goes 5, 3, 1, 0.
                this.context.decodeImage(ROW, nextRow, lastRow - 1, bounds.duplicate());
                left -= (left > height ? height : left);
                ROW = nextRow + 1;
                nextRow = (left > height ? ROW + height : ROW + left) - 1;
              }
              while(left != 0);
              processed = true;
            }
            catch(OutOfMemoryError ex)
            {
              // retry the whole range with a smaller row step
              if(height == 1)
                throw ex;
              // Steps height down to the next divisor of rowsPerBlock, 1 at least; for example,
              // height 4 with rowsPerBlock 8 becomes 2.
              height--;
              for(height = ValueConverter.maxInt(1, height); this.rowsPerBlock % height != 0; height--)
              {
              }
              // Decoding starts over at startRow with the full row count and the new first-group
              // end.
              nextRow = (blockRows > height ? startRow + height : startRow + blockRows) - 1;
              ROW = startRow;
              left = blockRows;
            }
            finally
            {
              this.context.imageListeners.removeByKey(imageBinder);
              this.context.frameListeners.removeByKey(frameBinder);
            }
          }
          // Reached only after the inner loop decoded every requested row.
          done = true;
        }
        catch(OutOfMemoryError ex)
        {
          // Reached from plane allocation, from the size check, or when the inner loop gives up at
          // height 1. At one buffered row no smaller size is left to try, so the error passes to
          // the outer handler.
          if(rowsPerBlock == 1)
            throw ex;
          // Integer halving, so 5 becomes 2 and then 1. The plane references are dropped first so
          // the next allocation can reuse their memory.
          rowsPerBlock /= 2;
          for(int iB = 0; iB < context.frameState.header.components.length; iB++)
            planeBuffers[iB] = null;
        }
      }
    }
    catch(OutOfMemoryError ex)
    {
      // Any allocation failure that survived both retry levels becomes an OutOfMemoryException
      // carrying the original error as its cause.
      throw new OutOfMemoryException("Cannot allocate image in memory. Image size exceeds memory size", ex);
    }
  }

  /**
   * Pixels can be copied unconverted when both sides have the same bit depth and the same palette
   * entries from start on (no palette on either side counts as the same).
   */
  public static boolean canCopyDirect(IntSource sourcePalette, IntSource targetPalette, int start, int sourceBits, int targetBits)
  {
    // A depth mismatch always rules out a plain copy.
    if(sourceBits != targetBits)
      return false;
    // A null palette counts as zero entries, so null and empty palettes compare equal.
    int sourceCount = sourcePalette == null ? 0 : sourcePalette.count();
    int targetCount = targetPalette == null ? 0 : targetPalette.count();
    // Palettes of different sizes never match, whatever the start index.
    if(sourceCount != targetCount)
      return false;
    // Entries before start are not compared, and a start past the count compares nothing. Example:
    // {1,2,3} against {1,2,3} gives true, while against {1,2,4} the loop returns false at index 2.
    for(int i = start; i < sourceCount; i++)
      if(sourcePalette.get(i) != targetPalette.get(i))
        return false;
    return true;
  }
}
