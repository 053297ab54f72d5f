/*
 * Creates LzwEncoder streams and names the filter LZWDecode.
 */
package f.g.a.mc.draw;

import app.io2.ByteStream;

public class LzwFilterFactory extends StreamFilter {
    @Override
    public FilterStream createFilter(ByteStream byteStream) {
        return new LzwEncoder(byteStream);
    }

    @Override
    public String filterName() {
        return "LZWDecode";
    }
}
