package app.codec2;

import java.nio.charset.Charset;
import java.nio.charset.spi.CharsetProvider;
import java.util.Collections;
import java.util.Iterator;

/**
 * Supplies GB18030 under the code page's name, taken from the platform's own charsets (both the
 * JDK and Android carry it); gives null where the platform lacks it.
 */
public final class Gb18030Provider extends CharsetProvider {
    private static Charset platformCharset() {
        return Charset.isSupported("GB18030") ? Charset.forName("GB18030") : null;
    }

    @Override
    public Iterator<Charset> charsets() {
        Charset cs = platformCharset();
        return cs == null ? Collections.<Charset>emptyIterator() : Collections.singletonList(cs).iterator();
    }

    @Override
    public Charset charsetForName(String charsetName) {
        return "GB18030".equalsIgnoreCase(charsetName) ? platformCharset() : null;
    }
}
