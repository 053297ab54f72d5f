package app.chart;

/**
 * A name read from an attribute value, kept with the node it was read on so that its prefix can be
 * resolved in that node's scope.
 */
public class QualifiedNameRef extends XmlName {
    public TreeNode2 node;

    public QualifiedNameRef(TreeNode2 node, String prefix, String localName) {
        super(prefix, localName);
        this.node = node;
    }
}
