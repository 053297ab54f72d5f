/*
 * Parses a GIF plain text extension. It checks the 0x21 introducer, the 0x01 label and a block
 * size of 12. It then reads the text grid position and size as four 16-bit values, and one byte
 * each for character cell width, cell height, foreground color index and background color index.
 * Finally it reads the sub-block data holding the text. canHandle checks and consumes only the
 * introducer and label, so createSink needs the stream back at the block start.
 */
package gif.block;

import com.aspose.slides.exceptions.BadImageFormatException;

import app.callback.IntSource;
import app.registry.ObjectConverter;
import f.g.b.yf0.cache2.SliceStream;
import f.g.b.yf0.gif.PlainTextExtension;
import app.gif.ImageSink;
import app.wmf.math.ValueConverter;
import app.util.refs.ArrayUtil;

/**
 * Reads the plain text extension block
 * Stream should be positioned at the beginning of the block
 *
 */
public class GifPlainTextExtensionReader extends GifBlockReader {
	@Override
	public ImageSink createSink(SliceStream source, IntSource palette) {
		byte[] headArray = ArrayUtil.readBytes(source, ObjectConverter.toInt32(PlainTextExtension.blockLabel, 6));
		int i = 0;
		if (ObjectConverter.toInt32(Byte.valueOf(headArray[i++]), 6) != ObjectConverter.toInt32(Byte.valueOf((byte) 33), 6)) {
			throw new BadImageFormatException("Extension introducer is unexpected for plain text extension block.");
		}

		if (ObjectConverter.toInt32(Byte.valueOf(headArray[i++]), 6) != ObjectConverter.toInt32(Byte.valueOf((byte) 1), 6)) {
			throw new BadImageFormatException("Extension label is unexpected for plain text extension block.");
		}

		if (ObjectConverter.toInt32(Byte.valueOf(headArray[i++]), 6) != ObjectConverter.toInt32(Byte.valueOf((byte) 12), 6)) {
			throw new BadImageFormatException("Extension block size is unexpected for plain text extension block.");
		}

		// The 12 bytes announced by the size byte are these four 2-byte fields plus the four
		// single-byte fields read after them.
		int left = ValueConverter.readUInt16(headArray, i);
		i += 2;
		int top = ValueConverter.readUInt16(headArray, i);
		i += 2;
		int width = ValueConverter.readUInt16(headArray, i);
		i += 2;
		int height = ValueConverter.readUInt16(headArray, i);
		i += 2;
		byte charWidth = headArray[i++];
		byte charHeight = headArray[i++];

		byte fontColorIndex = headArray[i++];
		byte backColorIndex = headArray[i++];


		// The text bytes are passed on raw, with no character decoding, unlike the comment reader.
		byte[] dataCharBlocks = ArrayUtil.readSubBlocks(source);

		return new PlainTextExtension(left, top, width, height, charWidth, charHeight, fontColorIndex, backColorIndex, dataCharBlocks);
	}

	@Override
	public boolean canHandle(SliceStream source) {
		byte[] headArray = new byte[2];
		int marker = source.read(headArray);
		if (marker == 2) {
			if (ObjectConverter.toInt32(Byte.valueOf(headArray[0]), 6) == ObjectConverter.toInt32(Byte.valueOf((byte) 33), 6)
					&& ObjectConverter.toInt32(Byte.valueOf(headArray[1]), 6) == ObjectConverter.toInt32(Byte.valueOf((byte) 1), 6)) {
				return true;
			}
		}
		return false;
	}
}
