/*
 * ABSTRACT NODE TYPE; SUBCLASSES DEFINE HOW ANOTHER NODE IS ATTACHED AND WHAT SIZE IS REPORTED.
 */
package app.chart;

public abstract class TreeNode {
    public abstract void attach(TreeNode treeNode);

    public abstract int size();
}
