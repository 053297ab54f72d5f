/*
 * Describes a two-channel matrix tag variant that reads its count as one unsigned 16-bit value,
 * reads its table through the reader's unsigned 16-bit float method, and turns on the fast path.
 */
package color.icc;

import com.aspose.slides.exceptions.ArgumentException;

import app.registry.ObjectConverter;

public class ChannelStage extends MatrixTag {

    @Override
    public float[] readTable(TagReader reader, int count) {
        return reader.readUInt16Floats(ObjectConverter.toInt32(count, 8));
    }

    @Override
    public byte getChannels() {
        return 2;
    }

    @Override
    public boolean supportsFastPath() {
        return true;
    }

    @Override
    public void checkSignature() {
        // Any signature other than this one value is rejected with ArgumentException.
        if (signature != 1835430962) {
            throw new ArgumentException();
        }
    }

    @Override
    public int readCount(TagReader reader) {
        return reader.readUInt16();
    }
}
