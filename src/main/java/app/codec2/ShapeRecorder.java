package app.codec2;

import java.util.ArrayList;

/**
 * Records the filled paths of a drawing as one flat list, each with the transforms of the groups
 * around it folded into its points, so the drawing can serve as an outline (a clip) without its
 * groups, text or images.
 */
public final class ShapeRecorder {
    public ArrayList<PathNode> content = new ArrayList<>();
    private final ArrayList<Matrix2> transforms = new ArrayList<>();

    public final ElementVisitor visitor = new ElementVisitor() {
        @Override
        public void visitPictureEnd(Brush node) {
            Matrix2 current = transforms.isEmpty() ? null : transforms.get(transforms.size() - 1);
            Matrix2 combined = node.transform == null ? current : node.transform.copy();
            if (node.transform != null && current != null) {
                combined.multiply(current, 1);
            }
            transforms.add(combined);
        }

        @Override
        public void visitPicture(Brush node) {
            transforms.remove(transforms.size() - 1);
        }

        @Override
        public void visitShapeEnd(Bitmap2 node) {
            Bitmap2 shape = node.cloneElement(true);
            Matrix2 current = transforms.isEmpty() ? null : transforms.get(transforms.size() - 1);
            if (current != null) {
                shape.transform(current);
            }
            content.add(shape);
        }
    };

    public ShapeRecorder build() {
        return this;
    }
}
