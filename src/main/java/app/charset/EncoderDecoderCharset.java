/*
 * Hands out single-byte stream codecs, building a new decoder and a new encoder on each call, both
 * given the byte 'F'.
 */
package app.charset;

import app.encoding.ByteDecoder;
import app.encoding.Encoder;

public class EncoderDecoderCharset extends StatelessCodec {
    public EncoderDecoderCharset() {
        super(57006);
    }

    @Override
    public ByteDecoder createStreamDecoder() {
        return new SingleByteDecoder((byte) 'F');
    }

    @Override
    public Encoder createStreamEncoder() {
        return new SingleByteEncoder((byte) 'F');
    }
    
}
