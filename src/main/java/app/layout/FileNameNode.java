/*
 * A document node of type 34 that holds a file name, which the constructor requires to be
 * non-empty. accept calls the visitor's visitFileName and reports whether to continue.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public class FileNameNode extends Node2 {
    public String fileName;

    @Override
    public boolean accept(Visitor visitor) throws Exception {
        return isContinueAction(visitor.visitFileName(this));
    }

    @Override
    public int getNodeType() {
        return 34;
    }

    public FileNameNode(Document2 doc, String fileName) {
        super(doc);
        ChartXmlWriter.checkNotEmpty(fileName, "fileName");
        this.fileName = fileName;

    }

}
