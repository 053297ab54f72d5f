/*
 * Parses a GIF application extension block. createSink reads a 14-byte head and checks three of
 * its bytes: the 0x21 introducer, the 0xFF label and the size byte. The rest of the head holds 11
 * bytes of identifier and authentication code. It then collects the data sub-blocks that follow
 * into an ApplicationExtension. canHandle reads the two marker bytes and moves the stream past
 * them, so the caller must return to the block start before createSink, which rereads them.
 */
package gif.block;

import com.aspose.slides.exceptions.BadImageFormatException;

import app.callback.IntSource;
import app.registry.ObjectConverter;
import f.g.b.yf0.cache2.SliceStream;
import f.g.b.yf0.gif.ApplicationExtension;
import app.gif.ImageSink;
import app.encoding.CodePageEncoding;
import app.util.refs.ArrayUtil;
import app.text.SystemArray;

/**
 * Block reader for gif application extension
 * Stream should be positioned at the beginning of the block
 *
 */
public class GifApplicationExtensionReader extends GifBlockReader {
	@Override
	public ImageSink createSink(final SliceStream source, IntSource palette) {
		// The whole head is read before any check, so a failed check leaves the stream 14 bytes
		// past the block start.
		byte[] headArray = ArrayUtil.readBytes(source, 14);
		int i = 0;
		byte extMarker = headArray[i++];
		if (ObjectConverter.toInt32(Byte.valueOf(extMarker), 6) != ObjectConverter.toInt32(Byte.valueOf((byte) 33), 6)) {
			throw new BadImageFormatException("Extension introducer is unexpected for gif application extension block.");
		}

		byte label = headArray[i++];
		if (ObjectConverter.toInt32(Byte.valueOf(label), 6) != ObjectConverter.toInt32(Byte.valueOf((byte) -1), 6)) {
			throw new BadImageFormatException("Extension label is unexpected for gif application extension block.");
		}

		int blockSize = ObjectConverter.toInt32(headArray[i++], 6);
		if (blockSize != ObjectConverter.toInt32(Byte.valueOf((byte) 11), 6)) {
			// an oversized block is tolerated only for the ICCRGBG1012 identifier; the extra bytes are skipped
			String identifier = CodePageEncoding.getAscii().getString(headArray, i, 11);
			if (identifier.equals("ICCRGBG1012") && blockSize > 11) {
				// Skips only the bytes beyond the standard 11, which follow the 14 already read; a
				// size byte of 12 skips one byte.
				source.seek(blockSize - 11, 1);
			} else {
				throw new BadImageFormatException("Block size is incorrect for gif application extension block.");
			}
		}

		// 8 bytes of application identifier followed by 3 bytes of authentication code
		String identifier = CodePageEncoding.getAscii().getString(headArray, i, 8);
		i += 8;

		byte[] authCode = new byte[3];
		SystemArray.copy(SystemArray.wrap(headArray),i, SystemArray.wrap(authCode),0,3);
		i+=3;

		// The sub-block chain after the fixed head becomes the extension's raw data.
		byte[] headArray2 = ArrayUtil.readSubBlocks(source);

		return new ApplicationExtension(identifier, authCode, headArray2);
	}

	@Override
	public boolean canHandle(SliceStream source) {
		byte[] headArray = new byte[2];
		int marker = source.read(headArray);
		if (marker == 2) {
			if (ObjectConverter.toInt32(Byte.valueOf(headArray[0]), 6) == ObjectConverter.toInt32(Byte.valueOf((byte) 33), 6)
					&& ObjectConverter.toInt32(Byte.valueOf(headArray[1]), 6) == ObjectConverter.toInt32(Byte.valueOf((byte) -1), 6)) {
				return true;
			}
		}
		return false;
	}
}
