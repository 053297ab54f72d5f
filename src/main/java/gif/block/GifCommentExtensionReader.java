/*
 * Reads a GIF comment extension. createSink checks the 0x21 introducer and the 0xFE label, then
 * decodes the following data sub-blocks as ASCII into a CommentExtension. canHandle consumes the
 * same two marker bytes, so the stream must be back at the block start before createSink.
 */
package gif.block;

import com.aspose.slides.exceptions.BadImageFormatException;

import app.callback.IntSource;
import app.registry.ObjectConverter;
import f.g.b.yf0.cache2.SliceStream;
import f.g.b.yf0.gif.CommentExtension;
import app.gif.ImageSink;
import app.encoding.CodePageEncoding;
import app.util.refs.ArrayUtil;

/**
 * Reads gifcomment extension block
 * Stream should be positioned at the beginning of the block
 *
 */
public class GifCommentExtensionReader extends GifBlockReader {
	@Override
	public ImageSink createSink(SliceStream source, IntSource palette) {
		byte[] data = ArrayUtil.readBytes(source, 2);

		if (ObjectConverter.toInt32(Byte.valueOf(data[0]), 6) != ObjectConverter.toInt32(Byte.valueOf((byte) 33), 6)) {
			throw new BadImageFormatException("Extension introducer is unexpected for gif comment block.");
		}
		if (ObjectConverter.toInt32(Byte.valueOf(data[1]), 6) != ObjectConverter.toInt32(Byte.valueOf((byte) -2), 6)) {
			throw new BadImageFormatException("Extension label is unexpected for gif comment block.");
		}

		byte[] dataSubBlocks = ArrayUtil.readSubBlocks(source);

		// The entire array returned by readSubBlocks is decoded in one call, from offset 0 through
		// its length.
		String comment = CodePageEncoding.getAscii().getString(dataSubBlocks, 0, dataSubBlocks.length);

		return new CommentExtension(comment);
	}

	@Override
	public boolean canHandle(SliceStream source) {
		byte[] headArray = new byte[2];
		// Fewer than two bytes read means the block is too short to match, so the reader declines
		// it.
		int marker = source.read(headArray);
		if (marker == 2) {
			if (ObjectConverter.toInt32(Byte.valueOf(headArray[0]), 6) == ObjectConverter.toInt32(Byte.valueOf((byte) 33), 6)
					&& ObjectConverter.toInt32(Byte.valueOf(headArray[1]), 6) == ObjectConverter.toInt32(Byte.valueOf((byte) -2), 6)) {
				return true;
			}
		}
		return false;
	}
}
