/*
 * Supplies codec streams: each call to a factory method returns a new single-byte decoder or
 * encoder built with 0x45.
 */
package app.charset;

import app.encoding.ByteDecoder;
import app.encoding.Encoder;

public class ExtendedCharset extends StatelessCodec {
    public ExtendedCharset() {
        super(0xDEAD);
    }

    @Override
    public ByteDecoder createStreamDecoder() {
        return new SingleByteDecoder((byte)0x45);
    }

    @Override
    public Encoder createStreamEncoder() {
        return new SingleByteEncoder((byte)0x45);
    }


}
