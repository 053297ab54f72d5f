package app.chart2;

import app.collections2.ResizableArray;
import app.text.StringUtils;

/**
 * The rule list of a layout node. Each node laid out under it takes it as its modifiers, and its
 * children are the rules (GroupNode).
 */
public class DataGroup extends LayoutNode2 {

    @Override
    public void layout(SkillNode node, TreeNode3 parent) {
        node.modifiers = this;
    }

    /**
     * The rules in order, leaving out a rule whose target kind, label and mode an earlier rule
     * already has.
     */
    public final GroupNode[] getDedupedItems() {
        ResizableArray<LayoutNode2> children = this.getChildren().items;
        ResizableArray<GroupNode> kept = new ResizableArray<GroupNode>();
        for (int i = 0; i < children.size; i++) {
            GroupNode rule = (GroupNode) children.getAt(i);
            boolean duplicate = false;
            for (int j = 0; j < kept.size && !duplicate; j++) {
                GroupNode other = kept.getAt(j);
                duplicate = other.getKind() == rule.getKind() && other.getMode() == rule.getMode()
                        && StringUtils.areEqual(other.getLabel(), rule.getLabel());
            }
            if (!duplicate) {
                kept.appendItem(rule);
            }
        }
        return kept.toArray(new GroupNode[kept.size]);
    }
}
