/*
 * Holds a GIF application extension and writes it out. The constructor fixes the identifier at 8
 * ASCII bytes and the authentication code at 3. consume writes the extension header, those 11
 * bytes and then the payload as data sub-blocks.
 */
package f.g.b.yf0.gif;

import app.encoding.CodePageEncoding;
import app.io2.ByteStream;
import app.wmf.math.ValueConverter;
import app.gif.AbstractImageSink;
import app.util.refs.ArrayUtil;
import app.text.SystemArray;
import com.aspose.slides.exceptions.ArgumentNullException;

public class ApplicationExtension extends AbstractImageSink {
    public final byte[] authCode;

    public final byte[] appId;

    public byte[] data;

    public ApplicationExtension(final String name, final byte[] authCode, final byte[] data) {
        this.authCode = new byte[3];
        this.appId = new byte[8];
        if (name == null) {
            // With no name, the identifier is eight zero bytes.
            SystemArray.clearRange(SystemArray.wrap(this.appId), 0, 8);
        } else {
            final byte[] bytesAppId = CodePageEncoding.getAscii().encodeString(name);
            // Longer names are cut to 8 bytes and shorter ones are zero-padded, so "ABC" becomes
            // its 3 ASCII bytes plus 5 zeros.
            SystemArray.copyRange(SystemArray.wrap(bytesAppId), 0, SystemArray.wrap(this.appId), 0,
                    ValueConverter.minInt(bytesAppId.length, 8));
            if (bytesAppId.length < 8)
                SystemArray.clearRange(SystemArray.wrap(this.appId), bytesAppId.length, 8 - bytesAppId.length);
        }

        // The same rule applies with 3 bytes: an authentication code of {1, 2} is stored as {1, 2,
        // 0}.
        SystemArray.copyRange(SystemArray.wrap(authCode), 0, SystemArray.wrap(this.authCode), 0,
                ValueConverter.minInt(authCode.length, 3));
        if (authCode.length < 3)
            SystemArray.clearRange(SystemArray.wrap(this.authCode), authCode.length, 3 - authCode.length);
        if (this.data != data) {
            this.data = data;
        }
    }

    @Override
    public void consume(final ByteStream st) {
        if (st == null)
            throw new ArgumentNullException("stream");

        // extension introducer, application extension label and block size
        st.writeByte((byte) 0x21);
        st.writeByte((byte) 0xff);
        // The block size 11 is the 8 identifier bytes plus the 3 code bytes written next.
        st.writeByte((byte) 0x0b);
        st.write(appId, 0, 8);
        st.write(authCode, 0, 3);
        ArrayUtil.writeSubBlocks(data, st);
    }
}
