/*
 * Holds a field's displayed text and a visibility flag. fromField builds it from the field's
 * start, separator and end nodes, and turns a null label into "", so the text it returns is never
 * null.
 */
package app.layout;

public final class TextResult {

    public TextResult() {
        this.text = "";
    }

    public static TextResult fromField(DocRange region) {

        TextLine start = region.startNode;
        int charSpan = start.level;
        Labeled labeled = Labeled.class.cast(FieldFactory.create(start, region.separatorNode, region.endNode));
        TextResult re = new TextResult();
        re.text = labeled.label();
        if (re.text == null) {
            re.text = "";
        }
        re.hasValue = labeled.isVisible();
        return re;
    }

    public String text;
    public boolean hasValue;
}
