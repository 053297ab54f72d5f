/*
 * Filter named "RunLengthDecode" whose createFilter wraps the given stream in a RunLengthEncoder.
 */
package f.g.a.mc.draw;

import app.io2.ByteStream;

public class RunLengthDecodeFilter extends StreamFilter {
    @Override
    public String filterName() {
        return "RunLengthDecode";
    }

    @Override
    public FilterStream createFilter(ByteStream byteStream) {
        return new RunLengthEncoder(byteStream);
    }
}
