/*
 * Contract for probing a stream for a format and creating its sink.
 */
package app.gif;

import f.g.b.yf0.cache2.SliceStream;
import app.callback.IntSource;

public interface FormatHandler {
    public ImageSink createSink(SliceStream stream, IntSource options);

    public boolean canHandle(SliceStream stream);
}
