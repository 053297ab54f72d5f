/*
 * Provides a stateless codec whose factory methods each return a new single-byte decoder or
 * encoder, both built from the same byte value.
 */
package app.charset;

import app.encoding.ByteDecoder;
import app.encoding.Encoder;

public class ArabicCharsetProvider extends StatelessCodec
{
    public ArabicCharsetProvider()
    {
        super(57003);
    }
    @Override
    public ByteDecoder createStreamDecoder()
    {
        return new SingleByteDecoder((byte)67);
    }
    @Override
    public Encoder createStreamEncoder()
    {
        return new SingleByteEncoder((byte)67);
    }
}
