/*
 * Builds the state for writing one JPEG frame: quality-scaled quantization tables, standard
 * Huffman tables, a frame header with component sampling factors, a list of scans, an entropy
 * coder and one full-size sample plane per colour channel. The constructor picks the component
 * layout from options.predictor and baseline or progressive coding from options.mode, then sizes
 * the planes from the image dimensions. The caller fills coefficients and sets transform. Then,
 * for the scan at frame.currentIndex, it asks extractBlocks or extractSingleBlock for the 8x8
 * blocks of one MCU, resampled down for subsampled components. All methods share the ScanState in
 * frame, which is also handed to the entropy coder and the block decoder.
 */
package app.jpeg2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.NotImplementedException;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.helpers.Calculations;
import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;
import app.imaging.entropy.BaselineDecoder;
import app.imaging.entropy.EntropyDecoder;
import app.imaging.entropy.ProgressiveDecoder;
import imaging.jpeg.CoefficientBlock;
import imaging.jpeg.ComponentInfo;
import imaging.jpeg.ComponentSpec;
import imaging.jpeg.FrameHeader;
import imaging.jpeg.HuffmanTable;
import imaging.jpeg.HuffmanTableSet;
import imaging.jpeg.JpegBitWriter;
import imaging.jpeg.QuantTable2;
import imaging.jpeg.ScanState;
import imaging.jpeg.SegmentWriter;
import f.g.b.yf0.jpeg.JpegTables;
import f.g.b.yf0.jpeg.StandardTables;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import app.tiff.TiffOptions;
import jpeg.sampling.ResamplerFactory;
import f.g.b.yf0.jpeg2.BlockDecoder;
import memory.MemoryExhaustedError;

public class JpegDecoder2 {
	/**
	 * Holds the per-component resamplers keyed by component id; the constructor never assigns it,
	 * so it must be set before either extract method is called.
	 */
	public ResamplerFactory transform;
	/**
	 * Private copy of the image rectangle taken in the constructor; its width and height become
	 * the frame dimensions.
	 */
	public IntRectangle header;
	public TiffOptions options;
	public ScanState frame;
	public BlockDecoder scanner;
	/**
	 * True for the interleaved layouts and for progressive YCbCr; false for the single-component
	 * layout and baseline YCbCr.
	 */
	public boolean interleaved;
	public EntropyDecoder entropyDecoder;
	/**
	 * Count of MCU rows, derived from the frame height and the largest vertical sampling factor.
	 */
	public int mcuWidth;
	/**
	 * One plane per colour-space channel, each mcuCount * sampleCount * 64 samples, laid out as
	 * full image lines of sampleCount * 8 samples.
	 */
	public short[][] coefficients;

	/**
	 * Throws ArgumentOutOfRangeException for an unknown predictor or mode, NotImplementedException
	 * for progressive single-component output, ArgumentException when predictor 3 lacks either
	 * format, and MemoryExhaustedError when the planes cannot be allocated.
	 */
	public JpegDecoder2(IntRectangle dimensions, TiffOptions options, SegmentWriter output, JpegColorSpace colorSpace) {
		IntRectangle copy = dimensions.duplicate();
		copy.copyTo(this.header = new IntRectangle());
		this.options = options;
		this.frame = new ScanState();
		this.scanner = new BlockDecoder(this.frame);
		// predictor chooses the layout: 0 one component, 1 YCbCr, 2 and 3 four components, 4 three
		// components. Every path in each case ends in break or throw, so no case falls through
		// into the next one or into default.
		int predictor = options.predictor;
		// (byte) -64 is the baseline frame marker (SOF0), (byte) -62 the progressive one (SOF2)
		switch (predictor)
		{
		// One component whose spec carries 2, 2 in the sampling slots, so the MCU spans two block
		// rows and two block columns; only baseline mode is accepted.
		case 0:
		{
			this.initTables();
			this.interleaved = false;
			int compressionType = options.mode;
			if (compressionType != 0)
			{
				if (compressionType != 1)
				{
					throw new ArgumentOutOfRangeException("CompressionType");
				}
				throw new NotImplementedException();
			}
			this.entropyDecoder = new BaselineDecoder(this.frame);
			this.frame.frameHeader = new FrameHeader((byte) -64, new ComponentSpec[1]);
			this.interleaved = false;
			// The single scan entry gets a one-element blockIndices array holding 0, the only
			// component.
			this.frame.frameHeader.components[0] = new ComponentSpec((byte) 1, (byte) 2, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
			this.frame.components = new ResizableArray<ComponentInfo>();
			this.frame.components.appendItem(new ComponentInfo());
			this.frame.components.getAt(0).blockIndices = new int[1];
			// The standard Huffman tables are loaded here and in baseline YCbCr only; every other
			// setup leaves dcTableMap empty.
			this.initHuffmanTables();
			break;
		}
		// Four components with full sampling, sharing the quantization tables built from
		// JpegTables as slots 0 and 1.
		case 2:
			this.frame.acTableMap = new LookupMap<>();
			this.frame.dcTableMap = new LookupMap<>();
			this.frame.acTableMap.put((byte) 0, QuantTable2.createScaled((byte) 0, JpegTables.blockSizes, options.quality, true));
			this.frame.acTableMap.put((byte) 1, QuantTable2.createScaled((byte) 1, JpegTables.blockCodes, options.quality, true));
			// Baseline gives four one-component scans; progressive gives the 24-scan list from
			// createProgressiveScans.
			this.interleaved = true;
			{
				int compressionType = options.mode;
				if (compressionType != 0)
				{
					if (compressionType != 1)
					{
						throw new ArgumentOutOfRangeException("CompressionType");
					}
					this.entropyDecoder = new ProgressiveDecoder(this.frame);
					this.frame.frameHeader = new FrameHeader((byte) -62, createCmykComponents());
					this.frame.components = this.createProgressiveScans();
					break;
				}
				this.entropyDecoder = new BaselineDecoder(this.frame);
				this.frame.frameHeader = new FrameHeader((byte) -64, createCmykComponents());
				this.frame.components = this.createSingleComponentScans();
				break;
			}
		// Same setup as case 2, but both primaryFormat and secondaryFormat must be non-null before
		// anything is built.
		case 3:
			TiffOptions options2 = this.options;
			if (options2.primaryFormat == null || options2.secondaryFormat == null)
			{
				throw new ArgumentException("Icc profiles needed to perform saving in CMYK format.");
			}
			this.frame.acTableMap = new LookupMap<>();
			this.frame.dcTableMap = new LookupMap<>();
			this.frame.acTableMap.put((byte) 0, QuantTable2.createScaled((byte) 0, JpegTables.blockSizes, options.quality, true));
			this.frame.acTableMap.put((byte) 1, QuantTable2.createScaled((byte) 1, JpegTables.blockCodes, options.quality, true));
			this.interleaved = true;
			{
				int compressionType = options.mode;
				if (compressionType != 0)
				{
					if (compressionType != 1)
					{
						throw new ArgumentOutOfRangeException("CompressionType");
					}
					this.entropyDecoder = new ProgressiveDecoder(this.frame);
					this.frame.frameHeader = new FrameHeader((byte) -62, createCmykComponents());
					this.frame.components = this.createProgressiveScans();
					break;
				}
				this.entropyDecoder = new BaselineDecoder(this.frame);
				this.frame.frameHeader = new FrameHeader((byte) -64, createCmykComponents());
				this.frame.components = this.createSingleComponentScans();
				break;
			}
		// Three components with full sampling that all use only the luminance quantization table
		// in slot 0.
		case 4:
			this.frame.acTableMap = new LookupMap<>();
			this.frame.dcTableMap = new LookupMap<>();
			this.frame.acTableMap.put((byte) 0, QuantTable2.createScaled((byte) 0, StandardTables.luminanceQuant, options.quality, true));
			this.interleaved = true;
			{
				int compressionType = options.mode;
				if (compressionType != 0)
				{
					if (compressionType != 1)
					{
						throw new ArgumentOutOfRangeException("CompressionType");
					}
					this.entropyDecoder = new ProgressiveDecoder(this.frame);
					this.frame.frameHeader = new FrameHeader((byte) -62, createRgbComponents());
					// Progressive list of six passes, each with one scan per component in order 0,
					// 1, 2, giving 18 scans.
					ResizableArray<ComponentInfo> components = new ResizableArray<ComponentInfo>();
					for (int i = 0; i < 3; i++) {
						ComponentInfo scan = new ComponentInfo((byte) 0, (byte) 0, 0, 1, 1);
						scan.blockIndices = new int[]{i};
						components.appendItem(scan);
					}
					for (int i = 0; i < 3; i++) {
						ComponentInfo scan = new ComponentInfo((byte) 1, (byte) 5, 0, 2, 1);
						scan.blockIndices = new int[]{i};
						components.appendItem(scan);
					}
					for (int i = 0; i < 3; i++) {
						ComponentInfo scan = new ComponentInfo((byte) 6, (byte) 63, 0, 2, 1);
						scan.blockIndices = new int[]{i};
						components.appendItem(scan);
					}
					for (int i = 0; i < 3; i++) {
						ComponentInfo scan = new ComponentInfo((byte) 1, (byte) 63, 2, 1, 1);
						scan.blockIndices = new int[]{i};
						components.appendItem(scan);
					}
					for (int i = 0; i < 3; i++) {
						ComponentInfo scan = new ComponentInfo((byte) 0, (byte) 0, 1, 0, 1);
						scan.blockIndices = new int[]{i};
						components.appendItem(scan);
					}
					for (int i = 0; i < 3; i++) {
						ComponentInfo scan = new ComponentInfo((byte) 1, (byte) 63, 1, 0, 1);
						scan.blockIndices = new int[]{i};
						components.appendItem(scan);
					}
					this.frame.components = components;
					break;
				}
				this.entropyDecoder = new BaselineDecoder(this.frame);
				this.frame.frameHeader = new FrameHeader((byte) -64, createRgbComponents());
				// Baseline uses a single interleaved scan covering components 0, 1 and 2.
				ResizableArray<ComponentInfo> components = new ResizableArray<ComponentInfo>();
				ComponentInfo c = new ComponentInfo();
				c.blockIndices = new int[]{0, 1, 2};
				components.appendItem(c);
				this.frame.components = components;
				break;
			}
		// Reached for any predictor outside 0 to 4, whatever its position among the case labels.
		default:
			throw new ArgumentOutOfRangeException("ColorType");
		// YCbCr with luma quantization table 0 and chroma table 1 from initTables.
		case 1:
			this.initTables();
			this.interleaved = false;
			{
				int compressionType = options.mode;
				if (compressionType != 0)
				{
					if (compressionType != 1)
					{
						throw new ArgumentOutOfRangeException("CompressionType");
					}
					this.entropyDecoder = new ProgressiveDecoder(this.frame);
					this.frame.frameHeader = new FrameHeader((byte) -62, createYCbCrComponents());
					// Ten scans. The entries listing components 0, 1 and 2 together are
					// interleaved and the others each cover one component, which is why
					// interleaved ends up true.
					ResizableArray<ComponentInfo> scans = new ResizableArray<ComponentInfo>(10);
					scans.appendItem(new ComponentInfo((byte) 0, (byte) 0, 0, 1, new int[]
					{
							0,
							1,
							2
					}));
					scans.appendItem(new ComponentInfo((byte) 1, (byte) 5, 0, 2, new int[]
					{
							0
					}));
					scans.appendItem(new ComponentInfo((byte) 1, (byte) 63, 0, 1, new int[]
					{
							2
					}));
					scans.appendItem(new ComponentInfo((byte) 1, (byte) 63, 0, 1, new int[]
					{
							1
					}));
					scans.appendItem(new ComponentInfo((byte) 6, (byte) 63, 0, 2, new int[]
					{
							0
					}));
					scans.appendItem(new ComponentInfo((byte) 1, (byte) 63, 2, 1, new int[]
					{
							0
					}));
					scans.appendItem(new ComponentInfo((byte) 0, (byte) 0, 1, 0, new int[]
					{
							0,
							1,
							2
					}));
					scans.appendItem(new ComponentInfo((byte) 1, (byte) 63, 1, 0, new int[]
					{
							2
					}));
					scans.appendItem(new ComponentInfo((byte) 1, (byte) 63, 1, 0, new int[]
					{
							1
					}));
					scans.appendItem(new ComponentInfo((byte) 1, (byte) 63, 1, 0, new int[]
					{
							0
					}));
					this.frame.components = scans;
					this.interleaved = true;
					break;
				}

				// Baseline uses one interleaved scan of all three components but leaves
				// interleaved false, unlike the interleaved setups.
				this.entropyDecoder = new BaselineDecoder(this.frame);
				this.frame.frameHeader = new FrameHeader((byte) -64, createYCbCrComponents());
				this.interleaved = false;
				ResizableArray<ComponentInfo> scans = new ResizableArray<ComponentInfo>();
				ComponentInfo c = new ComponentInfo();
				c.blockIndices = new int[]{0, 1, 2};
				scans.appendItem(c);
				this.frame.components = scans;
				this.initHuffmanTables();
				break;
			}
		}
		FrameHeader frameHeader = this.frame.frameHeader;
		// Masking keeps only the low 16 bits, so a width of 70000 becomes 4464.
		frameHeader.width = this.header.width & 65535;
		frameHeader.height = this.header.height & 65535;
		// hSampling and quantSelector end up as the largest horizontal and vertical factors over
		// all components; for YCbCr both become 2.
		for (ComponentSpec componentSpec : frameHeader.components)
		{
			frameHeader.hSampling = ValueConverter.maxInt(frameHeader.hSampling, componentSpec.getHorizontalSampling() & 255);
			frameHeader.quantSelector = ValueConverter.maxInt(frameHeader.quantSelector, componentSpec.getVerticalSampling() & 255);
		}
		// Worked example for a 64 by 32 image with both factors 2: MCU rows = 32 / 16 = 2 and MCU
		// columns = 64 / 16 = 4, so mcuCount = 4 block rows, sampleCount = 8 block columns, and
		// each plane holds 4 * 8 * 64 = 2048 samples.
		this.mcuWidth = ArrayUtil.divideRoundUp(frameHeader.height & 65535, frameHeader.quantSelector * 8);
		int height = ArrayUtil.divideCeil(frameHeader.height & 65535, frameHeader.quantSelector * 8);
		int width = ArrayUtil.divideCeil(frameHeader.width & 65535, frameHeader.hSampling * 8);
		// Block rows and block columns of the padded image: whole MCUs of quantSelector by hSampling blocks.
		this.frame.mcuCount = height * frameHeader.quantSelector;
		this.frame.sampleCount = width * frameHeader.hSampling;
		// Sized by colorSpace.channelBits rather than by the frame's component count, so every
		// component index used by a scan must be below that length.
		this.coefficients = new short[colorSpace.channelBits.length][];
		try
		{
			for (int channel = 0; channel < colorSpace.channelBits.length; channel++)
			{
				this.coefficients[channel] = new short[this.frame.mcuCount * this.frame.sampleCount * 64];
			}
		}
		catch (OutOfMemoryError exception)
		{
			// Allocation failure is rethrown as the library's memory error, keeping the original
			// as the cause.
			throw new MemoryExhaustedError("FrameworkException: Not enough memory to process jpeg file.", exception);
		}
		// The bit writer wraps the caller's output and is the last thing set, after the frame
		// header and planes exist.
		this.frame.quantTables = new JpegBitWriter(output);
	}
	/**
	 * Quantization tables go into acTableMap: slot 0 from the luminance table and slot 1 from the
	 * chrominance table, both scaled by options.quality.
	 */
	public final void initTables() {
		this.frame.acTableMap = new LookupMap<>();
		this.frame.dcTableMap = new LookupMap<>();
		this.frame.acTableMap.put((byte) 0, QuantTable2.createScaled((byte) 0, StandardTables.luminanceQuant, options.quality, true));
		this.frame.acTableMap.put((byte) 1, QuantTable2.createScaled((byte) 1, StandardTables.chrominanceQuant, options.quality, true));
	}
	/**
	 * Collects the blocks of every component in the current scan for the MCU at (column, row). For
	 * each component it copies predictorAc * 8 lines of predictorDc * 8 samples out of its plane,
	 * resamples them, then cuts the result into acTable by extra blocks.
	 */
	public final HuffmanTableSet extractBlocks(int column, int row) {
		ComponentInfo componentInfo = this.frame.components.getAt(this.frame.currentIndex);
		HuffmanTableSet huffmanTableSet = new HuffmanTableSet(this.frame.blockCount);
		// Indexed by component number, so components must be numbered below 10; a component listed
		// twice reuses its buffer.
		short[][] array = new short[10][];
		for (int i = 0; i < componentInfo.blockIndices.length; i++) {
			int component = componentInfo.blockIndices[i];
			if (array[component] == null) {
				array[component] = new short[componentInfo.predictorAc * componentInfo.predictorDc * 64];
			}
		}
		int destinationIndex = 0;
		// Lines are taken from MCU row `row`, each MCU being 8 * predictorAc lines tall.
		int line = row * 8 * componentInfo.predictorAc;
		while (line < (row + 1) * 8 * componentInfo.predictorAc) {
			for (int j = 0; j < componentInfo.blockIndices.length; j++) {
				int component = componentInfo.blockIndices[j];
				short[] sourceArray = this.coefficients[component];
				int lineStart = this.frame.sampleCount * line;
				int blocksWide = componentInfo.predictorDc;
				// The source offset combines the MCU column with the start of the current line in
				// the plane.
				int sourceIndex = Calculations.scaleProductSum(column, blocksWide, lineStart, 8);
				int length = blocksWide * 8;
				System.arraycopy(sourceArray, sourceIndex, array[componentInfo.blockIndices[j]], destinationIndex, length);
			}
			// The destination advances one packed line of predictorDc * 8 samples per source line,
			// so each component buffer ends up row-major.
			destinationIndex += componentInfo.predictorDc * 8;
			line++;
		}
		// blockIndex runs across all components of the scan, so each component's blocks follow the
		// previous component's blocks.
		int blockIndex = 0;
		for (int k = 0; k < componentInfo.blockIndices.length; k++) {
			int component = componentInfo.blockIndices[k];
			ComponentSpec componentSpec = this.frame.frameHeader.components[componentInfo.blockIndices[k]];
			short[][] array2 = new short[componentInfo.predictorAc * 8][];
			for (int l = 0; l < componentInfo.predictorAc * 8; l++) {
				int blocksWide = componentInfo.predictorDc;
				array2[l] = new short[blocksWide * 8];
				System.arraycopy(array[component & 255], l * blocksWide * 8, array2[l], 0, blocksWide * 8);
			}
			// The resampler for the component id must return at least acTable * 8 lines of extra *
			// 8 samples, or the block copy below goes out of bounds.
			array2 = this.transform.resamplers.get(componentSpec.componentId & 255).resample(array2);
			for (int m = 0; m < componentSpec.acTable; m++) {
				for (int n = 0; n < componentSpec.extra; n++)
				{
					huffmanTableSet.huffmanTables[blockIndex] = new CoefficientBlock();
					int coefficientIndex = 0;
					// Blocks are filled in raster order within the MCU: block row m is the outer
					// loop, block column n the inner one, and each 8x8 block is copied line by
					// line. blockIndex keeps counting across every component of the scan, so the set
					// sized from blockCount must hold the sum of their block counts.
					for (int y = 0; y < 8; y++) {
						for (int x = 0; x < 8; x++) {
							huffmanTableSet.huffmanTables[blockIndex].coefficients[coefficientIndex] = array2[m * 8 + y][n * 8 + x];
							coefficientIndex++;
						}
					}
					blockIndex++;
				}
			}
		}
		return huffmanTableSet;
	}
	/**
	 * Returns the single 8x8 block at (column, row) for the one-component scan at
	 * frame.currentIndex. The block is read from that component's plane and resampled when the
	 * component is subsampled.
	 */
	public final HuffmanTableSet extractSingleBlock(int column, int row) {
		ComponentInfo componentInfo = this.frame.components.getAt(this.frame.currentIndex);
		int component = componentInfo.blockIndices[0];
		ComponentSpec componentSpec = this.frame.frameHeader.components[component];
		// A block of a subsampled component covers factorX by factorY blocks of the full-size plane,
		// which the scan's resampler reduces to 8x8.
		int factorX = this.frame.frameHeader.hSampling / (componentSpec.getHorizontalSampling() & 255);
		int factorY = this.frame.frameHeader.quantSelector / (componentSpec.getVerticalSampling() & 255);
		short[][] lines = new short[factorY * 8][];
		for (int i = 0; i < factorY * 8; i++) {
			// The channel buffer is one plane of sampleCount * 8 samples per line, and block
			// (column, row) starts at line row * 8 * factorY, sample column * 8 * factorX.
			lines[i] = new short[factorX * 8];
			System.arraycopy(this.coefficients[component], (this.frame.sampleCount * (row * 8 * factorY + i) + column * factorX) * 8, lines[i], 0, factorX * 8);
		}
		// A full-resolution component needs no resampling, and transform is not touched for it.
		if (factorX != 1 || factorY != 1) {
			lines = this.transform.resamplers.get(componentSpec.componentId & 255).resample(lines);
		}
		// Only the first 8 samples of the first 8 lines are kept, so the resampled output must be
		// at least 8 by 8.
		short[] destinationArray = new short[64];
		for (int i = 0; i < 8; i++) {
			System.arraycopy(lines[i], 0, destinationArray, i * 8, 8);
		}
		// Unlike extractBlocks, the set always holds exactly one block, whatever frame.blockCount
		// is.
		HuffmanTableSet huffmanTableSet = new HuffmanTableSet(1);
		huffmanTableSet.huffmanTables[0] = new CoefficientBlock();
		huffmanTableSet.huffmanTables[0].coefficients = destinationArray;
		return huffmanTableSet;
	}
	/**
	 * Each map key is the HuffmanTable's second constructor byte times 16 plus its first, so (1,
	 * 1) is stored under 17.
	 */
	public final void initHuffmanTables() {
		this.frame.dcTableMap.put((byte) 0, new HuffmanTable((byte) 0, (byte) 0, StandardTables.dc0Counts, StandardTables.dc0Symbols));
		this.frame.dcTableMap.put((byte) 1, new HuffmanTable((byte) 1, (byte) 0, StandardTables.ac0Counts, StandardTables.ac0Symbols));
		this.frame.dcTableMap.put((byte) 16, new HuffmanTable((byte) 0, (byte) 1, StandardTables.dc1Counts, StandardTables.dc1Symbols));
		this.frame.dcTableMap.put((byte) 17, new HuffmanTable((byte) 1, (byte) 1, StandardTables.ac1Counts, StandardTables.ac1Symbols));
	}
	/**
	 * Four components numbered 1 to 4, all with sampling 1, 1. The middle two carry 1, 1 in their
	 * last two slots and the outer two carry 0, 0.
	 */
	public static ComponentSpec[] createCmykComponents() {
		return new ComponentSpec[]{new ComponentSpec((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0),
				new ComponentSpec((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 1),
				new ComponentSpec((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 1),
				new ComponentSpec((byte) 4, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0)};
	}
	/**
	 * Three components numbered 0 to 2 with identical specs apart from the id.
	 */
	public static ComponentSpec[] createRgbComponents() {
		return new ComponentSpec[]{new ComponentSpec((byte) 0, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0),
				new ComponentSpec((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0),
				new ComponentSpec((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0)};
	}
	/**
	 * Component 1 carries 2, 2 in its sampling slots and 0 in the last three; components 2 and 3
	 * carry 1 in all of them.
	 */
	public static ComponentSpec[] createYCbCrComponents() {
		return new ComponentSpec[]{new ComponentSpec((byte) 1, (byte) 2, (byte) 2, (byte) 0, (byte) 0, (byte) 0),
				new ComponentSpec((byte) 2, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1),
				new ComponentSpec((byte) 3, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1)};
	}
	/**
	 * Four baseline scans, one per component, in component order 0 to 3.
	 */
	public final ResizableArray<ComponentInfo> createSingleComponentScans() {
		ResizableArray<ComponentInfo> scans = new ResizableArray<>();
		for (int i = 0; i < 4; i++) {
			ComponentInfo scan = new ComponentInfo();
			scan.blockIndices = new int[]{i};
			scans.appendItem(scan);
		}
		return scans;
	}
	/**
	 * Six passes appended in a fixed order, each with one scan for every component 0 to 3, giving
	 * 24 scans; frame.components keeps that order.
	 */
	public final ResizableArray<ComponentInfo> createProgressiveScans() {
		ResizableArray<ComponentInfo> scans = new ResizableArray<>();
		for (int i = 0; i < 4; i++) {
			ComponentInfo scan = new ComponentInfo((byte) 0, (byte) 0, 0, 1, 1);
			scan.blockIndices = new int[]{i};
			scans.appendItem(scan);
		}
		for (int i = 0; i < 4; i++) {
			ComponentInfo scan = new ComponentInfo((byte) 1, (byte) 5, 0, 2, 1);
			scan.blockIndices = new int[]{i};
			scans.appendItem(scan);
		}
		for (int i = 0; i < 4; i++) {
			ComponentInfo scan = new ComponentInfo((byte) 6, (byte) 63, 0, 2, 1);
			scan.blockIndices = new int[]{i};
			scans.appendItem(scan);
		}
		for (int i = 0; i < 4; i++) {
			ComponentInfo scan = new ComponentInfo((byte) 1, (byte) 63, 2, 1, 1);
			scan.blockIndices = new int[]{i};
			scans.appendItem(scan);
		}
		for (int i = 0; i < 4; i++) {
			ComponentInfo scan = new ComponentInfo((byte) 0, (byte) 0, 1, 0, 1);
			scan.blockIndices = new int[]{i};
			scans.appendItem(scan);
		}
		for (int i = 0; i < 4; i++) {
			ComponentInfo scan = new ComponentInfo((byte) 1, (byte) 63, 1, 0, 1);
			scan.blockIndices = new int[]{i};
			scans.appendItem(scan);
		}
		return scans;
	}
}
