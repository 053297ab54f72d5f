package app.layout;

/**
 * A revision of formatting attached either to a node or, with type 3, to a style.
 */
public class StyleRevision {
    /**
     * The type of the revision.
     */
    public int type;
    /**
     * Indicates whether the target node is a Hub.
     */
    public boolean fromTable;
    public Style revisionInfo;
    public PropertyValue styleData;

    /**
     * The target parent node of the revision.
     */
    public Node2 parentNode;

    /**
     * Style revisions get type 3 and no parent node, so getParentNodeChecked throws for them.
     */
    public StyleRevision(PropertyValue val, Style info, RevisionCollection col) {
        this.type = 3;
        this.styleData = val;
        this.revisionInfo =info;
    }

    public StyleRevision(int tp, PropertyValue val, Node2 target, RevisionCollection col) {
        this.type = tp;
        this.styleData = val;
        this.parentNode = target;
        // The flag follows the target's class at construction and is not updated later.
        this.fromTable = target instanceof Hub;
    }

    /**
     * Only the node constructor sets parentNode, so this throws for style revisions.
     */
    public Node2 getParentNodeChecked() {
        if (this.parentNode == null) {
            throw new IllegalStateException(
                    "Can not access ParentNode for a style revision. Use ParentStyle instead."
            );
        }
        else {
            return this.parentNode;
        }
    }

    public final Node2 getNode() {
        return getParentNodeChecked();
    }
}
