/*
 * Writes a whole JPEG stream in a fixed order. It starts with the start marker, then adds an APP0
 * segment from state.filter, an APP1 TIFF-structured segment from state.colorSpace and a comment
 * segment from state.description, each only when its source is set. Next come ICC APP2 chunks plus
 * a marker segment when predictor is 3, or just the marker segment when it is 4. It then writes
 * pixel data through a ScanDecoder fed by a color converter, and ends with the end marker. The
 * predictor value, which the pixelFormat constructor chooses, selects both the JpegColorSpace and
 * the converter.
 */
package imaging.jpeg;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.ArgumentException;

import app.callback.Session;
import app.collections2.ResizableArray;
import app.drawing3.IntRectangle;
import app.encoding.CodePageEncoding;
import app.helpers.Calculations;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.jpeg2.JpegDecoder2;
import app.registry.ObjectConverter;
import app.tags.values.ByteArrayValue;
import app.tags.values.LongArrayValue;
import app.tags.values.URationalArray;
import app.tags.values.UShortArray;
import app.text.StringUtils;
import app.text.SystemArray;
import app.tiff.TiffOptions;
import app.util.refs.ArrayUtil;
import app.profiles.StandardProfiles;
import f.g.b.yf0.cache2.AbstractImageLoader;
import f.g.b.yf0.cache2.ColorTransformBase;
import f.g.b.yf0.cache2.JpegColorSpace;
import f.g.b.yf0.cache2.RawDataSettings;
import f.g.b.yf0.cache2.UnsupportedPixelLoader;
import f.g.b.yf0.jpegext.ExtendedTag;
import f.g.b.yf0.tiffimage.IfdEntry;
import f.g.b.yf0.tiffimage.IfdWriter;
import f.g.b.yf0.tiffimage.Rational;
import app.core.graphics.drawing.binary.ArrayStream;
import app.core.graphics.drawing.binary.BigEndianArrayStream;
import f.g.b.yf0.wrapper.Holder;
import image.colorspace.ArgbToLuma;
import image.colorspace.ArgbToRgb24;
import image.colorspace.ArgbToYCbCr;
import image.colorspace.ProfileArgbToCmyk;
import image.colorspace.RgbToCmyk;

public final class JpegSaver extends ColorTransformBase {
	/**
	 * Drives writeTo, which reads filter, colorSpace, description and predictor from it and also
	 * reassigns its primaryFormat and secondaryFormat profile holders.
	 */
	public TiffOptions state;
	public int width;
	public int height;
	public Holder stageA;
	public Holder stageB;

	@Override
	public void writeTo(ByteStream stream) {
		JfifHeader params = this.state.filter;
		ExtendedTag tag = this.state.colorSpace;

		SegmentWriter writer = new SegmentWriter(stream);
		writer.writeByte((byte) 255);
		writer.writeByte((byte) 216);
		// APP0 (JFIF) segment
		if (params != null) {
			if (params.thumbnail != null) {
				// Thumbnail width and height are each stored in a single byte, so neither may
				// exceed 255.
				if (params.thumbnail.getHeight() > 255 || params.thumbnail.getWidth() > 255) {
					throw new ArgumentException("Thumbnail width or height cannot be over 255 pixels.");
				}

				// At 3 bytes per pixel plus 16 header bytes, the segment must fit a 16-bit length,
				// so width times height may be at most 21839. For example, 150x150 is 22500
				// pixels, or 67516 bytes, and is rejected.
				if (params.thumbnail.getWidth() * params.thumbnail.getHeight() * 3 + 14 + 2 > ObjectConverter.toUInt16(65535, 8)) {
					throw new ArgumentException("Thumbnail data cannot be over 21839 bytes long. Please, consider smaller thumbnail image.");
				}
			}

			writer.writeByte((byte) 255);
			writer.writeByte((byte) 224);
			// 16 counts the two length bytes, a five-byte identifier, two version bytes, the unit
			// byte, two 16-bit densities and the two thumbnail size bytes.
			writer.writeWord(ObjectConverter.toUInt16(params.thumbnail != null ? 16 + params.thumbnail.getWidth() * params.thumbnail.getHeight() * 3 : 16, 9));
			writer.writeByte((byte) 74);
			writer.writeByte((byte) 70);
			writer.writeByte((byte) 73);
			writer.writeByte((byte) 70);
			writer.writeByte((byte) 0);
			writer.writeByte((byte) 1);
			writer.writeByte((byte) 1);
			writer.writeByte(params.unitType);
			writer.writeWord(ObjectConverter.toUInt16(params.xDensity, 7));
			writer.writeWord(ObjectConverter.toUInt16(params.yDensity, 7));
			if (params.thumbnail != null) {
				writer.writeByte(ObjectConverter.toByte(params.thumbnail.getWidth(), 9));
				writer.writeByte(ObjectConverter.toByte(params.thumbnail.getHeight(), 9));

				int i;
				AbstractImageLoader image = params.thumbnail;
				IntRectangle bounds = new IntRectangle(0, 0, params.thumbnail.getWidth(), params.thumbnail.getHeight());
				if (image == null) {
					throw null;
				}

				// Each pixel int is written as three bytes, taken from bits 16-23, 8-15 and 0-7;
				// the top byte is dropped.
				int[] source = image.readPixels(bounds.duplicate());

				for (i = 0; i < source.length; ++i) {
					int pixel = source[i];
					writer.writeByte(ObjectConverter.toByte(pixel >> 16 & 255, 9));
					writer.writeByte(ObjectConverter.toByte(pixel >> 8 & 255, 9));
					writer.writeByte(ObjectConverter.toByte(pixel & 255, 9));
				}
			} else {
				// With no thumbnail, a width and height of zero mark the segment as having no
				// pixel data.
				writer.writeByte((byte) 0);
				writer.writeByte((byte) 0);
			}
		}

		// APP1 (Exif) segment
		if (tag != null) {
			// The TIFF structure is built in memory first, because its size has to be known before
			// the segment length can be written.
			ArrayStream tiffStream = new ArrayStream(new MemoryStream(0));
			// The first two IFD lists are copied into resizable lists so that defaults can be
			// appended; the third array is used as it is.
			ResizableArray ifdMain = new ResizableArray(SystemArray.asGenericList(tag.getValues(0)));
			ResizableArray ifdExif = new ResizableArray(SystemArray.asGenericList(tag.getValues(1)));
			IfdEntry[] ifdGps = tag.getValues(2);

			// A default is appended only when tag.hasTag reports the ID as absent, so values the
			// caller supplied are kept. The check is made on the whole tag, not on the list the
			// default goes into.
			if (!tag.hasTag(282)) {
				URationalArray arr = new URationalArray(282);
				arr.values = (new Rational[]{new Rational(96L)});
				ifdMain.appendItem(arr);
			}

			if (!tag.hasTag(283)) {
				URationalArray arr = new URationalArray(283);
				arr.values = (new Rational[]{new Rational(96L)});
				ifdMain.appendItem(arr);
			}

			if (!tag.hasTag(296)) {
				UShortArray arr = new UShortArray(296);
				arr.values = (new int[]{2});
				ifdMain.appendItem(arr);
			}

			if (!tag.hasTag(531)) {
				UShortArray arr = new UShortArray(531);
				arr.values = (new int[]{1});
				ifdMain.appendItem(arr);
			}

			// These two Exif defaults are appended with empty byte arrays.
			if (!tag.hasTag(36864)) {
				ByteArrayValue arr = new ByteArrayValue(36864);
				arr.values = (new byte[0]);
				ifdExif.appendItem(arr);
			}

			if (!tag.hasTag(37121)) {
				ByteArrayValue arr = new ByteArrayValue(37121);
				arr.values = (new byte[0]);
				ifdExif.appendItem(arr);
			}

			if (!tag.hasTag(40961)) {
				UShortArray arr = new UShortArray(40961);
				arr.values = (new int[]{1});
				ifdExif.appendItem(arr);
			}

			IfdWriter wrapper = new IfdWriter((IfdEntry[]) ifdMain.toArray(new IfdEntry[0]), (IfdEntry[]) ifdExif.toArray(new IfdEntry[0]), ifdGps);
			IfdWriter.writeHeader(tiffStream);

			long ifdSize = wrapper.getIfdSize();
			// The position right after the TIFF header is combined with ifdSize through
			// Calculations.decodeLongChain to get the offset passed to wrapper.write.
			long ifdOffset = ObjectConverter.toUInt32(ObjectConverter.toUInt32(tiffStream.position(), 11), 10);
			ifdOffset = Calculations.decodeLongChain(ifdSize, 10, ifdOffset, 10);
			// The final flag is true only when there is no thumbnail handler to follow the main
			// IFDs.
			wrapper.write(tiffStream, ifdOffset, tag.handler == null);
			if (tag.handler != null) {
				// The tag 513 and 514 entries start as placeholders. They get the real offset and
				// length only after the thumbnail bytes have been written, which is why this IFD
				// is written last.
				IfdEntry[] thumbEntries = new IfdEntry[]{
						new UShortArray(259),
						new URationalArray(282),
						new URationalArray(283),
						new UShortArray(296),
						new LongArrayValue(513),
						new LongArrayValue(514)};
				((UShortArray) thumbEntries[0]).values = (new int[]{6});
				((URationalArray) thumbEntries[1]).values = (new Rational[]{new Rational(72L, 1L)});
				((URationalArray) thumbEntries[2]).values = (new Rational[]{new Rational(72L, 1L)});
				((UShortArray) thumbEntries[3]).values = (new int[]{2});
				((LongArrayValue) thumbEntries[4]).values = (new long[]{0L});
				((LongArrayValue) thumbEntries[5]).values = (new long[]{0L});
				IfdWriter wrapperForThumb = new IfdWriter(thumbEntries, null, null);
				long thumbIfdSize = wrapperForThumb.getIfdSize();
				// The current position is reserved for the thumbnail IFD, and the thumbnail data
				// is placed past it.
				long thumbIfdOffset = ObjectConverter.toUInt32(tiffStream.position(), 11);
				// thumbnail data follows the thumbnail IFD, aligned to 4 bytes
				long imageOffset = Calculations.decodeLongChain(thumbIfdSize, 10, ObjectConverter.toUInt32(thumbIfdOffset, 10), 10);
				// Example: an offset of 130 leaves remainder 2, so padding is 2 and it is applied.
				// An offset of 128 gives padding 4, and the check below skips it.
				long thumbDataPadding = 4L - ObjectConverter.toUInt32(ObjectConverter.toUInt32(imageOffset, 10) % 4L, 10);
				if (ObjectConverter.toUInt32(Long.valueOf(thumbDataPadding), 10) != 4L) {
					imageOffset = Calculations.decodeLongChain(thumbDataPadding, 10, ObjectConverter.toUInt32(imageOffset, 10), 10);
				}

				tiffStream.seek(ObjectConverter.toInt64(imageOffset, 10), 0);
				tag.handler.writeTo(tiffStream.stream);
				// The length is the distance from imageOffset to where the handler stopped
				// writing.
				long imageLength = ObjectConverter.toUInt32(ObjectConverter.toUInt32(ObjectConverter.toUInt32(tiffStream.position(), 11), 10) - ObjectConverter.toUInt32(imageOffset, 10), 10);
				((LongArrayValue) thumbEntries[4]).values = (new long[]{imageOffset});
				((LongArrayValue) thumbEntries[5]).values = (new long[]{imageLength});
				imageOffset = Calculations.decodeLongChain(imageLength, 10, ObjectConverter.toUInt32(imageOffset, 10), 10);
				// The stream seeks back to the reserved spot so the thumbnail IFD can be written
				// with its entries now filled in.
				tiffStream.seek(ObjectConverter.toInt64(thumbIfdOffset, 10), 0);
				wrapperForThumb.write(tiffStream, imageOffset, true);
			}

			byte[] tiffData = ((MemoryStream) tiffStream.stream).toArray();
			if (tiffData.length > 65528) {
				throw new ArgumentException("Exif segment is excessively big to be stored in jpeg file. Consider JpegExifData.SerializeExifData() method for result data size estimation.");
			}

			BigEndianArrayStream bigEnd = new BigEndianArrayStream(new MemoryStream(0));
			bigEnd.writeByte((byte) 255);
			bigEnd.writeByte((byte) 225);
			// The length value counts the two length bytes and the six identifier bytes along with
			// the TIFF data.
			bigEnd.writeInt32(ObjectConverter.toUInt16(tiffData.length + 8, 9));
			// Exif identifier: 'E' 'x' 'i' 'f' and two zero bytes
			bigEnd.write(new byte[]{69, 120, 105, 102, 0, 0});
			bigEnd.write(tiffData);
			byte[] exifData = ((MemoryStream) bigEnd.stream).toArray();
			int offset = exifData.length;
			// Flushing first makes anything SegmentWriter still holds reach writer.stream ahead of
			// this segment, which keeps the segment order.
			writer.flush();
			writer.stream.write(exifData, 0, offset);
		}

		// COM segment
		if (!StringUtils.isNullOrEmpty(this.state.description)) {
			String desc = this.state.description;
			if (!StringUtils.isNullOrEmpty(desc)) {
				// The description is encoded as UTF-8, and the length field adds 2 for its own
				// bytes.
				byte[] commentBytes = CodePageEncoding.getUtf8().encodeString(desc);
				BigEndianArrayStream comment = new BigEndianArrayStream(new MemoryStream(0));
				comment.writeByte((byte) 255);
				comment.writeByte((byte) 254);
				comment.writeInt32(ObjectConverter.toUInt16(commentBytes.length + 2, 9));
				comment.write(commentBytes);
				byte[] commentData = ((MemoryStream) comment.stream).toArray();
				int offset = commentData.length;
				writer.flush();
				writer.stream.write(commentData, 0, offset);
			}
		}

		Holder accumulator;
		ByteStream accumulatorStream;
		MemoryStream segment;
		int chunkIdx;
		int chunkLength;
		AdobeMarkerInfo adobe;

		if (this.state.predictor == 3) {
			accumulator = this.state.secondaryFormat != null
					? this.state.secondaryFormat
					: StandardProfiles.fallbackSource();
			accumulatorStream = accumulator.target;
			accumulatorStream.seek(0L, 0);
			// The profile is split into chunks of at most 65515 bytes, so that 12 identifier
			// bytes, 2 sequence bytes, the data and the 2 length bytes fit in 65535. A 140000-byte
			// profile gives 3 chunks: 65515, 65515 and 8970.
			long chunkCount = ArrayUtil.ceilDiv((int) accumulatorStream.length(), 65515);

			// APP2 segments, one per chunk of the profile stream
			for (int chunkIndex = 1; chunkIndex <= chunkCount; ++chunkIndex) {
				stream.writeByte((byte) 255);
				stream.writeByte((byte) 226);
				segment = new MemoryStream(0);

				try {
					byte[] chunk = new byte[65515];
					// The final chunk usually reads fewer bytes than the buffer holds, so only
					// chunkLength bytes are copied.
					chunkLength = accumulatorStream.read(chunk, 0, 65515);
					// ICC_PROFILE identifier with its zero terminator
					segment.write(new byte[]{73, 67, 67, 95, 80, 82, 79, 70, 73, 76, 69, 0}, 0, 12);
					segment.writeByte((byte) chunkIndex);
					segment.writeByte((byte) chunkCount);
					segment.write(chunk, 0, chunkLength);
					// The length counts the segment body plus its own two bytes, so a full chunk
					// gives 12+2+65515+2 = 65531. It is written high byte first.
					chunkIdx = (int) segment.length() + 2;
					stream.writeByte((byte) (chunkIdx >> 8 & 255));
					stream.writeByte((byte) (chunkIdx & 255));
					stream.write(segment.toArray(), 0, (int) segment.length());
				} finally {
					// The per-chunk buffer is closed even when a write fails.
					segment.close();
				}
			}

			adobe = new AdobeMarkerInfo();
			adobe.version = 100;
			adobe.flags0 = 0;
			adobe.flags1 = 0;
			adobe.transform = 2;
			AdobeMarkerInfo.writeMarker(stream, adobe);
			// The new holder wraps the same stream, which is now at its end; case 3 of the
			// converter switch seeks it back to 0 before the profile is used.
			this.state.secondaryFormat = new Holder(accumulatorStream);
			this.state.primaryFormat = this.state.primaryFormat != null ? this.state.primaryFormat : StandardProfiles.fallbackTarget();
		}

		if (this.state.predictor == 4) {
			adobe = new AdobeMarkerInfo();
			adobe.version = 100;
			adobe.flags0 = 0;
			adobe.flags1 = 0;
			adobe.transform = 0;
			AdobeMarkerInfo.writeMarker(stream, adobe);
		}


		JpegColorSpace colorType;
		// This switch runs after all header segments are written, so a predictor outside 0-4
		// throws only once those bytes are already in the stream.
		switch (this.state.predictor) {
			case 0:
				colorType = JpegColorSpace.grayscale();
				break;
			case 1:
				colorType = JpegColorSpace.ycbcr();
				break;
			case 2:
				colorType = JpegColorSpace.cmyk();
				break;
			case 3:
				colorType = JpegColorSpace.ycck();
				break;
			case 4:
				colorType = JpegColorSpace.rgb24();
				break;
			default:
				throw new ArgumentOutOfRangeException("colorType");
		}

		IntRectangle bounds;
		JpegDecoder2 encoderContext = new JpegDecoder2(this.getBounds().duplicate(), this.state, writer, colorType);
		ScanDecoder protoWriter = new ScanDecoder(writer, this.state, this, colorType, encoderContext);
		RawDataSettings sourceSettings = new RawDataSettings();
		sourceSettings.setFormat(colorType);
		AbstractPixelFilter converter;
		switch (this.state.predictor) {
			case 0:
				converter = new ArgbToLuma(protoWriter);
				break;
			case 1:
				converter = new ArgbToYCbCr(protoWriter);
				break;
			case 2:
				converter = new RgbToCmyk(protoWriter);
				break;
			case 3:
				// Both profile streams are rewound, or replaced by fallbacks, because
				// ProfileArgbToCmyk reads them from their current position.
				Holder pFormat = this.state.primaryFormat;
				if (pFormat == null) {
					this.state.primaryFormat = StandardProfiles.fallbackTarget();
				} else {
					pFormat.target.seek(0L, 0);
				}

				Holder sFormat = this.state.secondaryFormat;
				if (sFormat == null) {
					this.state.secondaryFormat = StandardProfiles.fallbackSource();
				} else {
					sFormat.target.seek(0L, 0);
				}

				converter = new ProfileArgbToCmyk(protoWriter, this.state.primaryFormat.target, this.state.secondaryFormat.target);
				break;
			case 4:
				converter = new ArgbToRgb24(protoWriter);
				break;
			default:
				throw new ArgumentOutOfRangeException();
		}

		// The direct path skips the converter and hands raw data to handle. Predictor 3 always
		// takes the converter path, because its CMYK conversion happens inside ProfileArgbToCmyk.
		if (this.isReady() && this.state.predictor != 3) {
			sourceSettings.palette = null;
			// The stride is width times the number of channelBits entries; for example, 3 entries
			// and width 640 give 1920.
			sourceSettings.stride = this.width * sourceSettings.format.channelBits.length;
			bounds = this.getBounds().duplicate();
			this.handle(bounds, sourceSettings, protoWriter);
		} else {
			bounds = this.getBounds().duplicate();
			// applyDefault runs before loadPixels, which pushes pixels through the converter into
			// protoWriter.
			this.applyDefault();
			this.loadPixels(bounds.duplicate(), true, converter);
		}

		// The end marker is written only after all pixel data.
		writer.writeByte((byte) 255);
		writer.writeByte((byte) 217);
	}

	public JpegSaver(int width, int height) {
		this.state = new TiffOptions();
		this.width = width;
		this.height = height;
	}

	public JpegSaver(int width, int height, int pixelFormat, Session callback) {
		// The handler is set before state exists, and state is then created fresh with a predictor
		// mapped from pixelFormat.
		this.setHandler(callback);
		this.width = width;
		this.height = height;
		this.state = new TiffOptions();
		UnsupportedPixelLoader unsupported = ObjectConverter.castOrNull(callback, UnsupportedPixelLoader.class);
		// Mapping: 0→0, 1→4, 3→1, 4→2, 5→3. The value 2 and any unlisted value throw.
		switch (pixelFormat) {
			case 0:
				this.state.predictor = 0;
				return;
			case 1:
				this.state.predictor = 4;
				return;
			case 2:
			default:
				throw new ArgumentOutOfRangeException("pixelFormat");
			case 3:
				this.state.predictor = 1;
				return;
			case 4:
				this.state.predictor = 2;
				return;
			case 5:
				this.state.predictor = 3;
		}
	}

	public JpegSaver(TiffOptions options, int width, int height) {
		// The options object is shared rather than copied, so the profile holders that writeTo
		// reassigns are visible to the caller.
		this.state = options;
		this.width = width;
		this.height = height;
	}

	@Override
	public void storeOutput(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	@Override
	public int getWidth() {
		return this.width;
	}
}
