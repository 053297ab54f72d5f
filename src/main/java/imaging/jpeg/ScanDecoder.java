/*
 * Re-encodes an image into a JPEG byte stream as pixel rectangles arrive through visitBytes. Each
 * rectangle's interleaved channel bytes are copied into per-channel sample planes in blockState.
 * Once every pixel of region has been counted, the planes are edge-padded to whole blocks and the
 * DQT and frame-header segments go to writer. Each ComponentInfo in the frame's list then drives
 * one scan: MCU geometry is computed, Huffman tables may first be gathered by a decoding pass,
 * unwritten DHT segments are emitted, and an SOS header is followed by the entropy-coded blocks.
 */
package imaging.jpeg;

import app.callback.ByteNodeVisitor;
import app.collections2.LookupMap;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.helpers.Calculations;
import app.io2.MemoryStream;
import app.jpeg2.JpegDecoder2;
import app.tiff.TiffOptions;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.cache2.AbstractImageLoader;
import f.g.b.yf0.cache2.JpegColorSpace;
import app.core.lib.imaging.jpegformat.ZigZagTable;
import jpeg.sampling.ResamplerFactory;

public class ScanDecoder implements ByteNodeVisitor {

    /**
     * Image bounds copied from the loader in the constructor; its area decides when all pixels
     * have arrived.
     */
    public IntRectangle region = new IntRectangle();

    /**
     * Counts pixels stored by visitBytes across all calls, and is compared with the region's area.
     */
    public int decodedBlocks;
    public JpegDecoder2 blockState;
    public TiffOptions options;
    public final SegmentWriter writer;

    /**
     * Only channelBits.length is read, as the number of interleaved bytes per pixel.
     */
    public final JpegColorSpace frame;

    @Override
    public void visitBytes(IntRectangle rectangle, byte[] bytes, IntPoint lastStoredInLimit, IntPoint resolution) {


        for (int i = rectangle.y; i < rectangle.getBottom(); i++) {
            for (int n = rectangle.x; n < rectangle.getRight(); n++) {



                for (int c = 0; (c < this.frame.channelBits.length); c++)
                {
                    // The source index is ((row - y) * width + (col - x)) * channels + c, and &
                    // 255 keeps the value in 0 to 255 before the short cast; column 2, row 1 of a
                    // 4-wide, 3-channel rectangle reads bytes 18 to 20.
                    this.blockState.coefficients[c][Calculations.productOffset(
                            this.blockState.frame.sampleCount,i,8,n)] =

                            (short)(((int)bytes[((i - rectangle.y) * rectangle.width + (n - rectangle.x)) *
                                    this.frame.channelBits.length + c]) & 255);
                }
                decodedBlocks++;

            }
        }



        // Everything below runs only on the visit that brings the count to exactly width * height,
        // so the segments are written once.
        if (this.decodedBlocks==this.region.width*this.region.height) {

            // Pad each row up to the full block width with its last sample
            for (int i=0;i<this.region.height;i++)
            {
                // The row stride in each plane is sampleCount * 8; for a region 13 wide at x 0
                // with sampleCount 2, columns 13 to 15 take column 12's value.
                for (int n=this.region.getRight();n<blockState.frame.sampleCount*8;n++)
                {
                    for (int c = 0; (c < this.frame.channelBits.length); c++)
                    {
                        this.blockState.coefficients[c][i*this.blockState.frame.sampleCount*8+n] =
                                this.blockState.coefficients[c][i*this.blockState.frame.sampleCount*8+this.region.getRight()-1];
                    }
                }

            }


            // Pad the remaining rows with copies of the last row
            for (int i=this.region.getBottom();i<blockState.frame.mcuCount*8;i++)
            {


                for (int c = 0; (c < this.frame.channelBits.length); c++)
                {
                    // Whole padded rows are copied, so this must follow the column padding; with
                    // height 10 and mcuCount 2, rows 10 to 15 become copies of row 9.
                    System.arraycopy(this.blockState.coefficients[c],(this.region.getBottom()-1)*8*blockState.frame.sampleCount,
                            this.blockState.coefficients[c],i*8*blockState.frame.sampleCount,8*blockState.frame.sampleCount);

                }
            }

            // DQT segments
            for (QuantTable2 target : blockState.frame.acTableMap.getValues()) {

                writer.writeByte((byte) 0xFF);
                writer.writeByte((byte) 0xDB);
                int length = 2;
                // The length counts its own 2 bytes, the header byte and 64 entries of 1 or 2
                // bytes each: 67 for precision 0, 131 for precision 1.
                length = ((target.getPrecision() & 255) * 64 + 65 + (length & 65535)) & 65535;
                writer.writeWord(length);
                writer.writeByte(target.header);
                for (int k = 0; k < 64; k++) {
                    if ((target.getPrecision() & 255) == 0) {
                        // Entries are emitted in the order given by ZigZagTable.order, one byte
                        // each when precision is 0, else a big-endian word.
                        writer.writeByte((byte) (target.values[ZigZagTable.order[k]] & 255));
                    } else {
                        writer.writeWord(target.values[ZigZagTable.order[k]]);
                    }
                }
            }

            // Frame header segment
            FrameHeader frameHeader = this.blockState.frame.frameHeader;
            writer.writeByte((byte) 0xFF);
            writer.writeByte(frameHeader.marker);
            // Eight fixed bytes (length, precision, height, width, count) plus three per
            // component; three components give 17.
            writer.writeWord((frameHeader.components.length * 3 + 8) & 65535);
            writer.writeByte(frameHeader.precision);
            writer.writeWord(frameHeader.height);
            writer.writeWord(frameHeader.width);
            writer.writeByte((byte) frameHeader.components.length);
            for (ComponentSpec spec : frameHeader.components) {
                writer.writeByte(spec.componentId);
                writer.writeByte(spec.samplingPacked);
                writer.writeByte(spec.quantSelector);
            }

            JpegDecoder2 decoder2 = this.blockState;


                // Each entry of components drives one scan; currentIndex also feeds
                // getCurrentComponent, so it is advanced only at the end of the loop body.
                decoder2.frame.currentIndex = 0;
                while (decoder2.frame.currentIndex < decoder2.frame.components.size) {


                    final ComponentInfo comp = decoder2.frame.components.getAt(decoder2.frame.currentIndex);








                    // More than one component means an interleaved scan whose MCU holds several
                    // blocks per component.
                    if (comp.blockIndices.length != 1) {


                        // vSampling receives the MCU column count and mcuWidth the MCU row count,
                        // with hSampling and quantSelector as the horizontal and vertical factors;
                        // width 100 with hSampling 2 gives ceil(100 / 16) = 7 columns.
                        decoder2.frame.frameHeader.vSampling = ArrayUtil.ceilDiv((decoder2.frame.frameHeader.width & 65535), 8 * decoder2.frame.frameHeader.hSampling);
                        decoder2.mcuWidth = ArrayUtil.ceilDiv((decoder2.frame.frameHeader.height & 65535), 8 * decoder2.frame.frameHeader.quantSelector);
                        decoder2.frame.blockCount = 0;
                        // Reset before the loop so the maxima taken below start from zero for this
                        // scan.
                        comp.predictorDc = 0;
                        comp.predictorAc = 0;


                            for (int k = 0; k < comp.blockIndices.length; k++) {


                                ComponentSpec blockDef = decoder2.frame.frameHeader.components[comp.blockIndices[k]];


                            blockDef.extra = blockDef.getHorizontalSampling() & 255;


                            blockDef.acTable = blockDef.getVerticalSampling() & 255;


                            comp.predictorDc = ValueConverter.maxInt(comp.predictorDc, blockDef.getHorizontalSampling() & 255);


                            comp.predictorAc = ValueConverter.maxInt(comp.predictorAc, blockDef.getVerticalSampling() & 255);




                            // dcTable is the component's block count per MCU: extra (horizontal
                            // factor) times acTable (vertical factor).
                            blockDef.dcTable = blockDef.acTable * blockDef.extra;


                            // Block columns of the component's own plane, scaled by its factor
                            // relative to the frame's; vSamplingBits below does the same for block
                            // rows.
                            blockDef.quantIndex = ArrayUtil.ceilDiv(((decoder2.frame.frameHeader.width & 65535)*(blockDef.getHorizontalSampling() & 255)),  decoder2.frame.frameHeader.hSampling * 8);


                            blockDef.vSamplingBits = ArrayUtil.ceilDiv(((decoder2.frame.frameHeader.height & 65535)*(blockDef.getVerticalSampling() & 255)), 8 * decoder2.frame.frameHeader.quantSelector);

                            int horizontalRemainder = blockDef.quantIndex % blockDef.extra;

                            // blockFlags is the block-row count of the last MCU row: 13 block rows
                            // with a vertical factor of 2 leave 1, while 14 give the full 2.
                            blockDef.blockFlags = (  (blockDef.vSamplingBits % blockDef.acTable) != 0) ?
                                    blockDef.vSamplingBits % blockDef.acTable:blockDef.acTable;

                            // Appends the component's frame index once per block, so components 0,
                            // 1, 2 sampled 2x2, 1x1, 1x1 give coeffOrder 0,0,0,0,1,2 and
                            // blockCount 6; blockCount must be zero beforehand.
                            for (int b = blockDef.dcTable; b > 0; b--) {
                                comp.coeffOrder[decoder2.frame.blockCount++] = comp.blockIndices[k];
                            }
                        }
                    } else {
                        // A single-component scan is not interleaved: each MCU is one block, and
                        // there are ceil(width/8) columns.
                        // Its blocks cover the component's own (possibly subsampled) plane.
                        ComponentSpec blockDef = decoder2.frame.frameHeader.components[comp.blockIndices[0]];
                        blockDef.quantIndex = ArrayUtil.ceilDiv((decoder2.frame.frameHeader.width & 65535) * (blockDef.getHorizontalSampling() & 255), 8 * decoder2.frame.frameHeader.hSampling);
                        blockDef.vSamplingBits = ArrayUtil.ceilDiv((decoder2.frame.frameHeader.height & 65535) * (blockDef.getVerticalSampling() & 255), 8 * decoder2.frame.frameHeader.quantSelector);
                        // With one block per MCU, the MCU column count equals the plane's block
                        // columns; width 100, factor 1 and hSampling 2 give 7.
                        decoder2.frame.frameHeader.vSampling = blockDef.quantIndex;

                        decoder2.frame.frameHeader.components[comp.blockIndices[0]].extra = 1;
                        decoder2.frame.frameHeader.components[comp.blockIndices[0]].acTable = 1;

                        decoder2.frame.frameHeader.components[comp.blockIndices[0]].blockFlags = 1;
                        // Replaced by a one-entry array, so coeffOrder's length here differs from
                        // the interleaved case.
                        comp.coeffOrder = new int[1];
                        comp.coeffOrder[0] = comp.blockIndices[0];
                        decoder2.frame.blockCount = 1;
                        comp.predictorDc = 1;
                        comp.predictorAc = 1;
                    }
                    // This scan's ComponentSpec objects, in blockIndices order, are handed to the
                    // ResamplerFactory along with the frame's two factors.
                    ComponentSpec[] blockDefs = new ComponentSpec[decoder2.frame.getCurrentComponent().blockIndices.length];


                    for (int k = 0; k < decoder2.frame.getCurrentComponent().blockIndices.length; k++) {


                        blockDefs[k] = decoder2.frame.frameHeader.components[decoder2.frame.getCurrentComponent().blockIndices[k]];
                    }
                    decoder2.transform = new ResamplerFactory(blockDefs, decoder2.frame.frameHeader.hSampling,decoder2.frame.frameHeader.quantSelector);

                    // Optional first pass: the same MCU walk as the encoding pass below runs
                    // decodeBlocks, and the entropy decoder's tables are then stored in dcTableMap
                    // so the DHT step can write them.
                    if (decoder2.interleaved) {

                        decoder2.scanner.buildDequantTables();
                        decoder2.entropyDecoder.resetState();

                        // True for multi-component scans, which use extractBlocks and mcuWidth
                        // rows; single-component scans use extractSingleBlock and the component's
                        // vSamplingBits rows.
                        final boolean singleBlock = decoder2.frame.getCurrentComponent().blockIndices.length!=1;

                        final int totalBlocks = singleBlock?   decoder2.mcuWidth: decoder2.frame.frameHeader.components[decoder2.frame.getCurrentComponent().blockIndices[0]].vSamplingBits;

                        HuffmanTableSet tableSet;
                        // hIndex walks MCU rows and vIndex walks MCU columns up to vSampling; both
                        // extractors take the column first.
                        for (int hIndex = 0; hIndex < totalBlocks; hIndex++) {


                            for (int vIndex = 0; vIndex < decoder2.frame.frameHeader.vSampling; vIndex++) {


                                tableSet =   singleBlock?  decoder2.extractBlocks(vIndex, hIndex):
                                        decoder2.extractSingleBlock(vIndex, hIndex);

                                CoefficientBlock[] pcs = decoder2.scanner.inverseDct(tableSet);
                                decoder2.entropyDecoder.decodeBlocks(pcs);
                            }

                        }

                        for (HuffmanTable t : decoder2.entropyDecoder.getTables()) {
                            decoder2.frame.dcTableMap.put(t.classAndIndex , t);
                        }


                    }

                    // DHT segments for tables not written yet
                    LookupMap<Byte,HuffmanTable> huffmanTables2 =   decoder2.frame. dcTableMap;
                    for (HuffmanTable vv : huffmanTables2.getValues())
                    {
                        // unusedFlag marks tables already written and is set after writing, so a
                        // table shared by later scans is emitted only once.
                        if (!vv.unusedFlag)
                        {
                            SegmentWriter output = decoder2.frame.quantTables.output;
                            // The body is collected first because its length word must precede it;
                            // 12 symbols give a 29-byte body and a length of 31.
                            MemoryStream body = new MemoryStream(0);
                            output.writeByte((byte) 0xFF);
                            output.writeByte((byte) 0xC4);
                            body.writeByte(vv.classAndIndex);
                            int symbolCount = 0;
                            for (int len = 1; len <= 16; len++) {
                                body.writeByte(vv.counts[len]);
                                symbolCount += vv.counts[len] & 255;
                            }
                            for (int s = 0; s < symbolCount; s++) {
                                body.writeByte(vv.symbols[s]);
                            }
                            vv.unusedFlag = true;
                            output.writeWord((int) ((body.getLength() + 2L) & 65535L));
                            output.write(body.toArray());

                        }
                    }

                    // Tables and entropy state are prepared again before the encoding pass,
                    // whether or not the first pass ran.
                    decoder2.scanner.buildDequantTables();
                    decoder2.entropyDecoder.beginScan();

                    final boolean singleBlock = decoder2.frame.getCurrentComponent().blockIndices.length!=1;

                    FrameHeader header =  decoder2.frame.frameHeader;

                    ComponentInfo component =  decoder2.frame.getCurrentComponent();


                    // SOS segment
                    writer.writeByte((byte)255) ;
                    writer.writeByte((byte) 0xDA);

                    // The length is 6 plus 2 per scan component: the length word, count byte, an
                    // id and a table byte per component, and the three trailing bytes; three
                    // components give 12.
                    int frameHeaderCapacity = (2 + 1 + component.blockIndices.length * 2 + 3) & 65535;

                    writer.writeWord(frameHeaderCapacity);





                    writer.writeByte((byte) (component.blockIndices.length));

                    for (int a = 0; a < component.blockIndices.length; a++) {




                        writer.writeByte( header.components[component.blockIndices[a]].componentId);

                        // High table bits go in the upper nibble and low table bits in the lower,
                        // so 1 and 1 give 0x11.
                        writer.writeByte( (byte) ((((header.components[component.blockIndices[a]].getHighTableBits()) & 255) << 4) +
                                            ((header.components[component.blockIndices[a]].getLowTableBits()) & 255)));
                    }

                    // These three fields fill the spectral start, spectral end and
                    // successive-approximation bytes that close the SOS header in the JPEG
                    // standard.
                    writer.writeByte( component.componentId);

                    writer.writeByte(component.selector) ;

                    writer.writeByte( component.packedTables);

                    final int totalBlocks = singleBlock?  decoder2.mcuWidth: decoder2.frame.frameHeader.components[decoder2.frame.getCurrentComponent().blockIndices[0]].vSamplingBits;



                    HuffmanTableSet entropyTables;
                    // Same traversal as the first pass, so blocks are encoded in the order their
                    // statistics were gathered.
                    for (int hIndex = 0; hIndex<totalBlocks;hIndex++) {
                        for (int vIndex = 0 ; vIndex < decoder2.frame.frameHeader.vSampling; vIndex++) {

                            entropyTables = singleBlock?  decoder2.extractBlocks(vIndex, hIndex):
                                    decoder2.extractSingleBlock(vIndex, hIndex);

                            CoefficientBlock[] pcs = decoder2.scanner.inverseDct(entropyTables);
                            decoder2.entropyDecoder.encodeBlocks(pcs);
                        }
                    }
                    // Completes this scan's entropy-coded data before the next scan's segments are
                    // written.
                    decoder2.entropyDecoder.finishScan();


                    decoder2.frame.currentIndex++;
                }


        }

    }


    /**
     * region is filled from the loader's bounds here, and a null options argument is replaced by a
     * new TiffOptions.
     */
    public ScanDecoder(SegmentWriter writer,
                       TiffOptions options,
                       AbstractImageLoader imageCodec,
                       JpegColorSpace writerContext, JpegDecoder2 blockState) {

        this.writer = writer;

        this.options = options;
        this.frame = writerContext;
        this. decodedBlocks = 0;
        imageCodec.getBounds().copyTo(region);

        if (this.options==null)
        {
            this.options = new TiffOptions();
        }
        this.blockState = blockState;


    }


}
