/*
 * Finds shape elements filled with a qualifying image brush and rewrites each into a nested Brush
 * subtree whose innermost child is a GeometryTile holding the image bytes. flatten first runs this
 * visitor over the node, so visitShapeEnd gathers matches into items, and only then edits the
 * tree, so no child list changes during traversal. Each match is replaced in place by a Brush that
 * takes over its transform, and its clip, pattern and image fill become further nested Brush
 * levels.
 */
package app.codec2;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public final class AnnotationFlattener extends ElementVisitor {
    public ArrayList<Bitmap2> items = new ArrayList<>();

    public static void flatten(PathNode node) throws Exception {
        AnnotationFlattener visitor = new AnnotationFlattener();
        node.accept(visitor);
        ArrayList<Bitmap2> images = visitor.items;
        if (images.size() == 0) {
            return;
        }

        for (Bitmap2 image : images) {
            CompositeElement collection =
                    image.parent;
            // The index is read before removal so the replacement Brush lands in the same slot and
            // sibling order is kept.
            int index = collection.children.indexOf(image);
            collection.removeChild(index);
            Brush brush1 = new Brush();
            collection.insertChild(index, brush1);
            Brush leaf = brush1;

            brush1.transform = image.transform;
            image.transform = null;
            // The cast matches the one visitShapeEnd applied before collecting. The fill and
            // transform are cleared before copy() below, so the clone placed as the leaf shape
            // carries neither.
            DeflateFilter2 textureBrush =
                    (DeflateFilter2) image.fill;
            image.fill = null;

            Bitmap2 clipMask = image.clip;
            // With a non-empty clip the original element stays as a child of the outer Brush, and
            // a second Brush inserted ahead of it at index 0 takes the rest of the subtree.
            if (clipMask != null &&
                    clipMask.count() != 0) {
                leaf.addChild(image);
                Brush brush2 =
                        new Brush();
                leaf.insertChild(0, brush2);
                leaf = brush2;
            }

            Bitmap2 pattern = image.pattern;
            Bitmap2 clone =
                    image.copy();
            clone.pattern = null;
            leaf.shape = clone;

            if (pattern != null) {
                Brush brush2 = new Brush();
                brush2.shape = pattern;
                leaf.addChild(brush2);
                leaf = brush2;
            }

            BitmapSize probe =
                    ImageProbe.readInfo(textureBrush
                            .payload);
            Padding2 margin;
            // Margins are the fractions of the image that mode cuts off on each side. For a
            // 200-pixel-wide image with mode.x 20 and mode.right() 180, the first two values are
            // 0.1 and 0.1. An empty mode gives zero margins.
            if (textureBrush
                    .mode.isEmpty()) {
                margin = new Padding2(0.0, 0.0, 0.0, 0.0);
            } else {
                margin =
                        new Padding2(
                                textureBrush.mode.x /
                                        probe.width,
                                (probe.width -
                                        textureBrush.mode.right()) /
                                        probe.width,
                                textureBrush.mode.y /
                                        probe.height, (probe.height -
                                textureBrush.mode.bottom()) /
                                probe.height);
            }

            GeometryTile tile = new GeometryTile(
                    0L,
                    ByteUtil.makeSize(probe.width,
                            probe.height),
                    textureBrush.payload, margin);
            Brush leaf2 = new Brush();
            Matrix2 transform;
            if (textureBrush.getTransform() != null) {
                transform = textureBrush.getTransform();
            } else {
                transform = new Matrix2();
            }
            leaf2.transform = transform;
            transform.scale(12700.0F, 12700.0F);
            leaf.addChild(leaf2);
            leaf2.addChild(tile);
        }
    }

    /**
     * Collects the element only if its fill has flags 2, casts to DeflateFilter2 with channel 4,
     * has a bestScore not strictly between 0 and 1, and has a payload ImageProbe accepts. So 0.5
     * is skipped, but 0 and 1 pass.
     */
    @Override
    public void visitShapeEnd(Bitmap2 element)
            throws Exception {
        GraphicsObject brush = element.fill;
        if (brush == null || brush.flags != 2) {
            return;
        }

        DeflateFilter2 textureBrush =
                (DeflateFilter2) brush;
        if (textureBrush.channel != 4) {
            return;
        }

        float opacity = textureBrush.bestScore;
        if (opacity > 0.0 && opacity < 1.0) {
            return;
        }

        if (!ImageProbe
                .isPreferredFormat(textureBrush.payload)) {
            return;
        }

        ByteUtil.append(items, element);
    }
}
