/*
 * Supplies stateless stream codecs, a SingleByteDecoder and a SingleByteEncoder each given byte
 * 0x4b, and passes 57011 to the parent constructor.
 */
package app.charset;

import app.encoding.ByteDecoder;
import app.encoding.Encoder;

public class Cp57011Charset extends StatelessCodec {

    public Cp57011Charset() {
        super(57011);
    }

    @Override
    public ByteDecoder createStreamDecoder() {
        return new SingleByteDecoder((byte) 0x4b);
    }

    @Override
    public Encoder createStreamEncoder() {
        return new SingleByteEncoder((byte) 0x4b);
    }
}
