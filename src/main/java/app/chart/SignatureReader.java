package app.chart;

import java.util.ArrayList;

/**
 * Lists the signature parts of a signed compound workbook: the _signatures stream and the streams
 * of the _xmlsignatures storage, by path. The signatures themselves are not checked.
 */
public class SignatureReader {
    public DocumentFile file;
    public ArrayList<String> parts = new ArrayList<String>();

    public SignatureReader(DocumentFile file) {
        this.file = file;
        ConfigTree root = file.tree;
        if (root.indexOfKey("_signatures") >= 0) {
            parts.add("_signatures");
        }
        Object entry = root.getEntry("_xmlsignatures");
        if (entry instanceof ConfigTree) {
            ConfigTree storage = (ConfigTree) entry;
            for (int i = 0; i < storage.size; i++) {
                parts.add("_xmlsignatures/" + storage.keyAt(i));
            }
        }
    }
}
