package gif.block;

import com.aspose.slides.exceptions.BadImageFormatException;

import app.callback.IntSource;
import app.registry.ObjectConverter;
import f.g.b.yf0.cache2.ColorTable;
import f.g.b.yf0.cache2.SliceStream;
import f.g.b.yf0.gif.GifFrame;
import app.gif.ImageSink;
import app.wmf.math.ValueConverter;
import app.util.refs.ArrayUtil;

/**
 * Block reader for strucutre with label of 0x2C (and header size of 10 bytes)
 * Stream should be positioned at the beginning of the block
 *
 */
public class GifImageFrameReader extends GifBlockReader {
	/*
	Local	Image	Descriptor		[0x2C]
	100	Separator	[byte]	Value:	0x2C
	101	Image	Left	Position 	[Word]	Column	in	pixels	of	image	from	Left	margin	of	screen
	102	Image	Top	Position 	[Word]	Row	in	pixels	of	image	from	top	margin	of	screen
	103	Image	Width	[Word]	Width	in	pixels	of	image
	104	Image	Height	[Word]	Height	in	pixels	of	image
	105	Local	Color	Flag	[bit]	If	1,	a	Local	color	table	follows	this	image
	106	Interlace	Flag	[bit]	If	1,	image	will	be	interlaced
	107	Sort	Flag	[bit]	If	1,	local	color	table	is	sorted	(descendingly)
	108	Reserved	[bit]	Reserved	for	future	expansion
	109-110	Reserved	[bits]	Set	to	0
	111	Size	of	Local	Color	Table	[bits]	Number	of	bits	in	Local	Color	Table.	#colors	=	2^(Local	Table	Size)
	112-115	Local	Color	Table	(optional)	[3	bytes]	X	3Local	Color	Table	Size	each	defining	one	color	in	Local	Color	Table
	 */
	@Override
	public ImageSink createSink(SliceStream source, IntSource palette) {
		// The separator, four 16-bit words and the packed byte make 1 + 8 + 1 = 10 bytes.
		byte[] headerBytes = ArrayUtil.readBytes(source, 10);
		int i = 0;
		byte label = headerBytes[i++];
		if (ObjectConverter.toInt32(Byte.valueOf(label), 6) != 44) {
			throw new BadImageFormatException("Extension label is unexpected for image descriptor block.");
		}

		int left = ValueConverter.readUInt16(headerBytes, i);
		i += 2;
		int top = ValueConverter.readUInt16(headerBytes, i);
		i += 2;
		int width = ValueConverter.readUInt16(headerBytes, i);
		i += 2;
		int height = ValueConverter.readUInt16(headerBytes, i);
		i += 2;

		byte pack = headerBytes[i++];

		IntSource localColorTable = null;
		if ((ObjectConverter.toInt32(Byte.valueOf(pack), 6) & 128) != 0) {
			// The table holds 2^(N+1) entries, where N is the low three bits. For example, N = 7
			// gives 2 << 7 = 256 entries.
			int colorSize = 2 << (7 & ObjectConverter.toInt32(Byte.valueOf(pack), 6));
			localColorTable = ArrayUtil.readColorTable(source, colorSize);
		}

		byte lzwCodeSize;

		// The LZW minimum code size byte follows the descriptor, or the local color table when
		// there is one.
		lzwCodeSize = ObjectConverter.toByte(source.readByte(), 9);

		SliceStream pixelStream = source;
		long fileSize = pixelStream.length();
		// startPos marks the first data sub-block. FrameData receives the stream and this offset,
		// not decoded pixels.
		long startPos = pixelStream.getPosition();
		long curPos = startPos;

		// skip the image data sub-blocks, stopping early when a block runs past the end of the stream
		byte blockSize = 1;
		// Ends on a zero size byte, the terminator, which leaves the stream just past it. It also
		// ends when readByte reports end of stream.
		while (ObjectConverter.toInt32(Byte.valueOf(blockSize), 6) != 0) {
			int blockSizeInt = pixelStream.readByte();
			if (blockSizeInt < 0) {
				break;
			}
			blockSize = ObjectConverter.toByte(blockSizeInt, 9);
			curPos++;
			// A block that runs past the end is clipped. For example, with 5 bytes left and a size
			// of 255, only 5 are skipped and the loop ends.
			long blockEnd = ValueConverter.min(curPos + ObjectConverter.toInt64(blockSize, 6), fileSize);
			long blockNewSize = blockEnd - curPos;
			if (ObjectConverter.toInt32(Byte.valueOf(blockSize), 6) != blockNewSize) {
				pixelStream.seek(blockNewSize, 1);
				break;
			}
			pixelStream.seek(ObjectConverter.toInt64(blockSize, 6), 1);
			curPos += ObjectConverter.toInt64(blockSize, 6);
		}
		// Bit 0x40 of the packed byte is the interlace flag. The palette is resolved from the
		// local table and the one passed in.
		app.gif.GifFrame xFrame = new app.gif.GifFrame(pixelStream, startPos, (ObjectConverter.toInt32(Byte.valueOf(pack), 6) & 64) != 0,
				new ColorTable(GifFrame.resolvePalette(localColorTable, palette).toArray(), false),
				width, height, ObjectConverter.toInt32(lzwCodeSize, 6));

		GifFrame frame = new GifFrame(xFrame, left, top, width, height, localColorTable, (ObjectConverter.toInt32(pack, 6) & 32) > 0, (ObjectConverter.toInt32(pack, 6) & 64) > 0, lzwCodeSize);
		frame.attachStream(source);
		return frame;
	}

	@Override
	public boolean canHandle(SliceStream source) {
		// Reads one byte; end of stream or any value other than 0x2C gives false.
		return source.readByte() == 44;
	}
}
