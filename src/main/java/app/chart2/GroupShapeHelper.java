package app.chart2;

import app.registry.ObjectConverter;
import ppt.records.SlideContainer2;

/**
 * Group shapes of a slide read from a binary (PowerPoint 97) document.
 */
public final class GroupShapeHelper {
    private GroupShapeHelper() {
    }

    /**
     * Fits every group among shapes (the shapes of the slide read from container) to its children:
     * the group's frame becomes the union of its children's bounds (GroupShape.updateBounds), inner
     * groups first, so an outer group is fitted to the final frames of the groups it holds. A group
     * whose frame already matches its children is left as read.
     */
    public static void normalizeGroups(ShapeCollection5 shapes, SlideContainer2 container) {
        for (int i = 0; i < shapes.size(); i++) {
            GroupShape group = ObjectConverter.tryCast(shapes.getShape(i), GroupShape.class);
            if (group != null) {
                normalizeGroups(group.children, container);
                if (group.children.size() > 0) {
                    group.updateBounds(group.unionBounds().copy());
                }
            }
        }
    }
}
