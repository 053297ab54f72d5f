package app.layout;

/**
 * A node that exposes its parent and a Flag2 property bag.
 */
public interface TreeNode {
    TreeNode getParent();

    Flag2 getPropertyBag();
}
