/*
 * A stateless codec that passes 57004 to its superclass and creates single-byte stream encoders
 * and decoders, each built with the byte 'D'.
 */
package app.charset;

import app.encoding.ByteDecoder;
import app.encoding.Encoder;

public class UserDefinedCharset extends StatelessCodec {

    public UserDefinedCharset() {
        super(57004);
    }

    @Override
    public ByteDecoder createStreamDecoder() {
        return new SingleByteDecoder ((byte) 'D');
    }
    
    @Override
    public Encoder createStreamEncoder() {
        return new SingleByteEncoder ((byte) 'D');
    }
}
