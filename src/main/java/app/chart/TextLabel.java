/*
 * A tree node of kind 2 whose text accessors all return the raw value; writeTo emits that value as
 * an attribute, substituting an empty string for null.
 */
package app.chart;

public class TextLabel extends TreeNode2 {

    public TextLabel(TreeNode2 parent) {
        super(parent, 2);
    }

    @Override
    public void writeTo(XmlWriter out) throws Exception {
        out.writeAttribute(this.prefix, this.localName,
                value != null ? value : "");
    }

    @Override public String getContent()  { return value; }

    @Override public String getText()  { return value; }

    @Override
    public String toText() {
        return value;
    }
}
