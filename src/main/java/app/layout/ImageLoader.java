/*
 * Normalizes incoming picture bytes and stores the result in the source holder through load. load
 * probes the bytes in a fixed order. Bytes accepted by canHandle are laid out and rendered through
 * DocumentLoader3. Bytes matching hasTiffHeader or isTiffAt512 are parsed by PictReader and
 * exported again. Icon containers yield their first embedded image, and everything else goes
 * through decompress, which keeps a set of detected types and re-encodes the rest as format 6.
 * getFormat reports a type for whatever the holder currently holds, and each path closes the
 * buffers it opens in finally blocks.
 */
package app.layout;

import app.codec2.ArrayUtils2;
import app.codec2.BinaryReader2;
import app.codec2.Brush;
import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.ChartXmlWriter;
import app.codec2.DibHeader;
import app.codec2.FloatRect;
import app.codec2.ImageProbe;
import app.codec2.LayoutPair;
import app.codec2.Matrix2;
import app.codec2.PictReader;
import app.codec2.RasterImage;
import app.codec2.StreamReader;
import app.codec2.StreamUtil;
import app.codec2.StringUtil;
import app.codec2.TiffHeader;

public final class ImageLoader
{
	public Document document;
	public TextStorage source;
	public SpacerHolder loadOptions;

	/**
	 * Reset to null at the start of each load; nothing in this class assigns it any other value.
	 */
	public PageDimensions lastResult;

	public ImageLoader(Document doc, TextStorage holder, SpacerHolder options)
	{
		document = doc;
		source = holder;
		loadOptions = options;
	}

	public final boolean hasSourcePath() throws Exception
	{
		return StringUtil.hasText(source.readText());
	}

	public final byte[] getSourceBytes() throws Exception
	{
		return source.readBytes();
	}

	/**
	 * Reads the icon directory header and only the first directory entry; later entries are never
	 * examined. The embedded bytes are returned as they are when they start with a PNG signature;
	 * otherwise a complete BMP file is rebuilt from the DIB data.
	 */
	public static byte[] extractIcoImage(ByteStream2 stream) throws Exception
	{
		BinaryReader2 reader = new BinaryReader2(stream);

		// reserved
		reader.readShort();
		// type
		reader.readShort();

		// image count
		int imageCount = reader.readShort() & 0xFFFF;

		if (imageCount <= 0)
			throw new IllegalArgumentException("Couldn't extract image with index " + 0 +
				" from .ico file, because it contains only " + imageCount + " image(s).");

		// load first image
		long memoryStreamLength;

		if (imageCount <= 0)
			throw new IllegalStateException("Couldn't extract BMP/PNG image from .ico file.");

		// width in pixels
		int width = reader.readByte() & 0xFF;

		// a width of 0 stands for 256
		if (width == 0)
			width = 256;

		// height in pixels
		int height = reader.readByte() & 0xFF;

		// a height of 0 stands for 256
		if (height == 0)
			height = 256;

		// color palette
		reader.readByte();
		// reserved
		reader.readByte();
		// color planes
		reader.readShort();
		// bits per pixel
		reader.readShort();

		// size in bytes
		long bytesInRes = reader.readInt() & 0xFFFFFFFFL;

		// position in icon file
		long imageOffset = reader.readInt() & 0xFFFFFFFFL;

		// Rejects an entry that claims more bytes than the whole stream holds, before the int cast
		// below sizes the array.
		if (bytesInRes > stream.getLength())
			throw new IllegalStateException("Couldn't extract BMP/PNG image from .ico file.");

		byte[] data = new byte[(int)bytesInRes];

		memoryStreamLength = stream.getLength();

		stream.setPosition(imageOffset);
		reader.source.read(data, 0, data.length);

		// The stream is put back at the entry start so the DIB header below is read from there,
		// unless the entry starts at the end.
		if (memoryStreamLength != imageOffset)
			stream.setPosition(imageOffset);
		else
			stream.setPosition(memoryStreamLength);

		// a PNG image is stored as a whole file
		if (ImageProbe.hasPngHeader(data))
			return data;

		long currentOffset = reader.source.getPosition();
		DibHeader header = DibHeader.read(reader);
		// The directory entry's sizes, with 0 already turned into 256, replace the sizes read from
		// the DIB header.
		header.width = width;
		header.height = height;

		byte[] bmpBody = ImageProbe.readRemainingBytes(reader, header, (int)bytesInRes, currentOffset);

		// The bytes of the entry left after the header and pixel data just read; for example, a
		// 1000-byte entry whose reads advanced 40 bytes leaves 960.
		int availableSize = ((int)bytesInRes - (int)(reader.source.getPosition() - currentOffset));
		return ImageProbe.writeBmpFile(header, bmpBody, reader, availableSize);
	}

	/**
	 * Detected types 2 to 6 and 42 come back unchanged, or resized through writeSizedImage when
	 * hasTgaHeader matches. Every other type is decoded into a RasterImage and saved, and the
	 * image and streams are released even when saving fails.
	 */
	public static byte[] decompress(byte[] compressed) throws Exception
	{
		switch (ImageProbe.detectType(compressed))
		{
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 42:
				byte[] result;

				if (ImageProbe.hasTgaHeader(compressed))
					result = ImageProbe.writeSizedImage(compressed, ImageProbe.readTiffSize(new ByteBuffer2(compressed, true)));
				else
					result = compressed;

				return result;

			default:
				break;
		}

		// any other format is re-encoded as format 6
		RasterImage image = new RasterImage(compressed, null);
		try
		{
			ByteBuffer2 stream = new ByteBuffer2(0);
			try
			{
				boolean needsOpaqueConversion = false;
				if (ImageProbe.isTiffHeader(compressed))
				{
					ByteBuffer2 buffer = new ByteBuffer2(compressed, true);
					StreamReader reader = new StreamReader(buffer);
					TiffHeader header = new TiffHeader(reader);

					// Only a two-channel header whose depth array holds exactly three 16-bit
					// entries takes the two-step save, first as format 7 and then as format 6.
					if (header.channelCount == 2)
					{
						short[] depths = header.channelDepths;
						needsOpaqueConversion = depths.length == 3 && depths[0] == 16 && depths[1] == 16 && depths[2] == 16;
					}
				}

				if (needsOpaqueConversion)
				{
					ByteBuffer2 opaqueStream = new ByteBuffer2(0);
					RasterImage converted;
					try
					{
						image.save(opaqueStream, 7);
						opaqueStream.setPosition(0);

						byte[] convertedBytes = opaqueStream.toBytes();
						converted = new RasterImage(convertedBytes, null);
					}
					finally
					{
						opaqueStream.close();
					}
					try
					{
						converted.save(stream, 6);
					}
					finally
					{
						converted.dispose();
					}
				}
				else
					image.save(stream, 6);

				compressed = StreamUtil.toByteArray(stream);
			}
			finally
			{
				stream.close();
			}
		}
		finally
		{
			image.dispose();
		}

		return compressed;
	}

	public final int getFormat() throws Exception
	{
		// Byte content wins over text, and with neither present the result stays 0.
		int num = 0;

		if (ArrayUtils2.isNonEmptyBytes(getSourceBytes()))
			num = ImageProbe.detectType(getSourceBytes());
		else if (hasSourcePath() && source.readText().length() > 0)
			num = ImageProbe.computeStringHash(source.readText());

		return num;
	}

	public final boolean canHandle(byte[] data) throws Exception
	{
		// loadOptions must be set, because transcode throws when it is missing.
		return ArrayUtils2.isNonEmptyBytes(data) && loadOptions != null && ImageProbe.isSvgBytes(data);
	}

	/**
	 * The converter reads the bytes with the document's base name, settings and a ResourceFetcher,
	 * then lays them out within maxSize (load passes null). The renderer's output becomes the
	 * result.
	 */
	public final byte[] transcode(byte[] rawData, FinitePoint maxSize) throws Exception
	{
		SpacerHolder options = loadOptions;
		Document doc = document;

		if (options == null)
			throw new NullPointerException();

		byte[] result;
		ByteBuffer2 stream = new ByteBuffer2(rawData, true);
		try
		{
			DocumentLoader3 converter = new DocumentLoader3(stream, doc.baseFileName, new ResourceFetcher(doc.cursor2, doc.settings), doc.settings, doc.getSettings());
			FloatingImageWriter renderer = converter.layout(maxSize);

			ByteBuffer2 buffer = new ByteBuffer2(0);
			try
			{
				renderer.render(buffer);

				result = StreamUtil.toByteArray(buffer);
			}
			finally
			{
				buffer.close();
			}
		}
		finally
		{
			stream.close();
		}

		return result;
	}

	/**
	 * With flag set, the first 512 bytes are dropped, so data must then hold at least 512 bytes.
	 * The parsed picture sits in a group translated by minus its layout origin, so content at (10,
	 * 20) lands at (0, 0). It is then exported at the layout's size with the options mapped from
	 * 6.
	 */
	public final byte[] convertToImage(byte[] data, boolean flag) throws Exception
	{
		if (flag)
		{
			byte[] newData = new byte[data.length - 512];
			ChartXmlWriter.copyBytes(data, 512, newData, 0, newData.length);

			data = newData;
		}

		PictReader parser = new PictReader(document.getSettings());
		LayoutPair picture;

		ByteBuffer2 stream = new ByteBuffer2(data, true);
		try
		{
			picture = parser.parsePicture(stream);
		}
		finally
		{
			stream.close();
		}

		ImageSaveOptions dictionary = new ImageSaveOptions(CodeMappings2.getMapped(6));

		Brush group = new Brush();
		group.transform = new Matrix2();

		FloatRect layout = picture.layout;
		group.transform.translate(-layout.x, -layout.y);

		group.addChild(picture.source);

		byte[] result;
		ByteBuffer2 buffer = new ByteBuffer2(0);
		try
		{
			ImageExporter.save(group, layout.packSize(), buffer, dictionary, null, document.getSettings());

			result = StreamUtil.toByteArray(buffer);
		}
		finally
		{
			buffer.close();
		}

		return result;
	}

	/**
	 * The checks run in a fixed order and the first match wins, so bytes that canHandle accepts
	 * never reach the header probes.
	 */
	public final void load(byte[] data) throws Exception
	{
		lastResult = null;

		// Null or empty input clears the stored bytes.
		if (!ArrayUtils2.isNonEmptyBytes(data))
		{
			source.writeBytes(null);
			return;
		}

		if (canHandle(data))
		{
			source.writeBytes(transcode(data, null));
			return;
		}

		byte[] converted = null;
		boolean flag = false;
		if (ImageProbe.hasTiffHeader(data))
		{
			converted = convertToImage(data, false);
			flag = true;
		}
		else
		{
			if (ImageProbe.isTiffAt512(data))
			{
				converted = convertToImage(data, true);
				flag = true;
			}
			else
			{
				boolean isIco = false;
				// The probe gets its own stream, closed at once; extraction below opens a new
				// stream over the same bytes.
				ByteBuffer2 stream = new ByteBuffer2(data, true);
				try
				{
					isIco = ImageProbe.isIcoStream(stream);
				}
				finally
				{
					stream.close();
				}

				if (isIco)
				{
					ByteBuffer2 icoStream = new ByteBuffer2(data, true);
					try
					{
						converted = extractIcoImage(icoStream);
					}
					finally
					{
						icoStream.close();
					}
					// Icon results are stored directly and skip decompress.
					source.writeBytes(converted);
					return;
				}
			}
		}

		if (flag)
			source.writeBytes(converted);
		else
			source.writeBytes(decompress(data));
	}
}
