/*
 * Base for byte filters: a subclass supplies the wrapping FilterStream and its name, and encode
 * runs a whole MemoryStream through that filter.
 */
package f.g.a.mc.draw;

import app.io2.MemoryStream;
import app.io2.ByteStream;

public abstract class StreamFilter {

    public abstract FilterStream createFilter(ByteStream byteStream) throws Exception;

    public abstract String filterName();

    public void writeFilterEntry(ContentStreamWriter dictionaryWriter) throws Exception {
        // A name N produces the entry /Filter with the value /N.
        dictionaryWriter.writeEntry("/Filter", new StringBuilder("/").append(filterName()).toString());
    }

    public MemoryStream encode(MemoryStream byteBuffer) throws Exception {
        MemoryStream encodeTo = new MemoryStream(0);
        FilterStream createFilter = createFilter(encodeTo);
        byteBuffer.writeTo(createFilter);
        // The result views encodeTo's buffer from 0 to its length as written so far, taken before
        // createFilter is closed.
        MemoryStream byteBuffer2 = new MemoryStream(
                encodeTo.getBuffer(),
                0,
                (int) encodeTo.getLength());
        createFilter.close();
        return byteBuffer2;
    }
}
