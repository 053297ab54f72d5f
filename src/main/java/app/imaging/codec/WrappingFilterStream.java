/*
 * Sends each write through a new stream that ArrayUtil.createFilterStream builds over the target,
 * and calls finish on it in a finally block so it is finished even when the write throws.
 */
package app.imaging.codec;

import app.util.refs.ArrayUtil;
import app.io2.ByteStream;

public class WrappingFilterStream extends FilterStream {
    public WrappingFilterStream(ByteStream target) {
        super(target);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        //  отфильтровали данные во внутренний поток, записали их
        ByteStream source = target;
        source.position();

        ByteStream innerStream = ArrayUtil.createFilterStream(1, source, 0);

        try {
            innerStream.write(buffer, offset, count);
        }
        finally {
            innerStream.finish();
        }

        source.position();
    }
}
