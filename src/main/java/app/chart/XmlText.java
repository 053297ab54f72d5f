package app.chart;

/**
 * A text node of the tree InputSource reads (kind 3, the kind getContent and appendText collect):
 * its value is the text, written back escaped.
 */
public class XmlText extends TreeNode2 {

    public XmlText(TreeNode2 parent, String text) {
        super(parent, 3);
        this.value = text;
    }

    @Override
    public void writeTo(XmlWriter out) throws Exception {
        out.text(value != null ? value : "");
    }

    @Override public String getContent() { return value; }

    @Override public String toText() { return value; }
}
