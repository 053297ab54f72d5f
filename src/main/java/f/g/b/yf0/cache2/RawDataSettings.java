/*
 * Raw-read options: palette, row stride in bytes, and pixel format.
 */
package f.g.b.yf0.cache2;

import app.callback.IntSource;

public class RawDataSettings {

    public IntSource palette;
    public int stride;
    public JpegColorSpace format;

    public void setFormat(JpegColorSpace value) {
        format = value;
    }

}
