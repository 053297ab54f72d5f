/*
 * Keeps a shared list of block readers and returns the first one, searching from the newest, whose
 * canHandle accepts a stream. detect wraps the stream in a SliceStream and rewinds it before each
 * probe, so every handler sees the same start. It rewinds again after the search and disposes the
 * wrapper on every path, returning null when no handler matches.
 */
package app.gif;

import app.collections2.ResizableArray;
import f.g.b.yf0.cache2.SliceStream;
import gif.block.GifApplicationExtensionReader;
import gif.block.GifCommentExtensionReader;
import gif.block.GifGraphicsControlReader;
import gif.block.GifImageFrameReader;
import gif.block.GifPlainTextExtensionReader;
import app.io2.ByteStream;

public class ImageFormats {
    /**
     * Filled by the static block; entries appended later are probed first.
     */
    public static final ResizableArray<FormatHandler> registry = new ResizableArray<>();

    public static FormatHandler detect(ByteStream byteStream) {
        FormatHandler result = null;
        SliceStream detectStream = new SliceStream(byteStream, false);
        try {
            // Later registrations take precedence.
            for (int i = registry.size - 1; i >= 0; --i) {
                FormatHandler formatHandler = registry.getAt(i);
                detectStream.rewind();
                if (!formatHandler.canHandle(detectStream)) continue;
                result = formatHandler;
                break;
            }
            detectStream.rewind();
            return result;
        }
        finally {
            detectStream.dispose();
        }
    }

    static {
        registry.appendItem(new GifImageFrameReader());
        registry.appendItem(new GifApplicationExtensionReader());
        registry.appendItem(new GifCommentExtensionReader());
        registry.appendItem(new GifGraphicsControlReader());
        registry.appendItem(new GifPlainTextExtensionReader());
    }
}
