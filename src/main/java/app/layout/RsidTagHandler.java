/*
 * Handles an RTF \rsid token by adding the integer after it to the document environment's
 * fontOptions collection.
 */
package app.layout;

public final class RsidTagHandler extends TokenHandler2 {
    public RtfReaderState parent;

    public RsidTagHandler(RtfReaderState parent) {
        super(parent);
        this.parent = parent;
    }

    @Override
    public final void readValue(TextCursor2 reader) throws Exception {
        String token = reader.readText();
        if ("\\rsid".equals(token)) {
            int value = reader.parseInt();
            this.parent.document.environment.fontOptions.add(value);
        }
    }
}
