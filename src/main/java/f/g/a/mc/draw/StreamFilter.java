package f.g.a.mc.draw;

import app.codec2.ByteBuffer2;
import app.io2.ByteStream;

public abstract class StreamFilter {

    public abstract FilterStream createFilter(ByteStream byteStream) throws Exception;

    public abstract String filterName();

    public void writeFilterEntry(DictionaryWriter dictionaryWriter) throws Exception {
        dictionaryWriter.writeEntry("/Filter", new StringBuilder("/").append(filterName()).toString());
    }

    /**
     * The result is read from encodeTo before the filter is closed, so it holds only what reached
     * encodeTo up to that point.
     */
    public ByteBuffer2 encode(ByteBuffer2 byteBuffer) throws Exception {
        ByteBuffer2 encodeTo = new ByteBuffer2(0);
        FilterStream createFilter = createFilter(encodeTo);
        byteBuffer.writeTo(createFilter);
        ByteBuffer2 byteBuffer2 = new ByteBuffer2(
                encodeTo.getData(),
                0,
                (int) encodeTo.getLength());
        createFilter.close();
        return byteBuffer2;
    }
}
