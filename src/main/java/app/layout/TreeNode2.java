/*
 * Declares a tree node with a level, index, parent link, child access, child add/remove and
 * clearing, without implementation.
 */
package app.layout;

public interface TreeNode2 {

    public int getLevel();

    public TreeNode2 getParent6();

    void setLevel(int i);

    public int getCount();

    public TreeNode2 getChild();

    void clear();

    void setIndex(int i);

    public boolean isEmpty();

    void addChild(TreeNode2 node);

    void removeChild(TreeNode2 node);

}
