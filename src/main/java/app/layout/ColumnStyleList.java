package app.layout;

/**
 * The runs (node type 21) that are direct children of a paragraph.
 */
public class ColumnStyleList extends NodeList4<TextSpan2> {
    public ColumnStyleList(ParentNode paragraph) {
        super(paragraph, 21, false);
    }

    public TextSpan2 getItemAt(int index) {
        return (TextSpan2) getNodeAt(index);
    }
}
