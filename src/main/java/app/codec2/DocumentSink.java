/*
 * Extends SinkBase with further write operations for document output and a flush; every operation
 * declares the imported zz1E exception, so callers must handle it.
 */
package app.codec2;

import com.aspose.words.internal.zz1E;

public interface DocumentSink extends SinkBase
{
    public abstract void writeText(String text) throws zz1E;
    public abstract void flush() throws zz1E;
    public abstract void writeRecord(String path, String label, String type, String source) throws zz1E;    
    void writeComment(String text) throws zz1E;
    void writeProcessingInstruction(String target, String data) throws zz1E;
    void writeAttributeNs(String localName, String value, String prefix, String namespaceUri) throws zz1E;
    void writeFullEndElement() throws zz1E;
}
