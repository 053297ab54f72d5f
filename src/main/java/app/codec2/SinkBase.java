package app.codec2;

import com.aspose.words.internal.zz1E;

/** The markup calls of an XML output sink. */
public interface SinkBase {
    void writeLine(String line) throws zz1E;
    void startElement(String namespaceUri, String localName, String qualifiedName) throws zz1E;
    void writeCData(String data) throws zz1E;
    void writeEmptyTag(String lineText) throws zz1E;
    void closeElement() throws zz1E;
    void closeAll() throws zz1E;
    void writeAttribute(String name, String value) throws zz1E;
    void startTag(String lineText) throws zz1E;
    void writeEntity(String entityName) throws zz1E;
    void writeChars(char[] buffer, int offset, int count) throws zz1E;
    void writeString(String value) throws zz1E;
    void writeProcessing(String lineText) throws zz1E;
}
