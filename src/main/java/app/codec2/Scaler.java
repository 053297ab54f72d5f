package app.codec2;

/**
 * Scales the content of a group by one factor, in place: child groups and text runs get the
 * scale appended to their transforms, paths have their points scaled. With recursive set the
 * children of child groups are scaled instead of their transforms.
 */
public final class Scaler {
    public void apply(Brush root, float factor, boolean recursive) {
        Matrix2 scale = new Matrix2(factor, 0.0f, 0.0f, factor, 0.0f, 0.0f);
        for (PathNode child : root.children) {
            scaleNode(child, scale, factor, recursive);
        }
    }

    private void scaleNode(PathNode node, Matrix2 scale, float factor, boolean recursive) {
        if (node instanceof Brush) {
            Brush group = (Brush) node;
            if (recursive && group.transform == null) {
                apply(group, factor, true);
                return;
            }
            if (group.transform == null) {
                group.transform = new Matrix2();
            }
            group.transform.multiply(scale, 1);
        } else if (node instanceof TextRun2) {
            TextRun2 run = (TextRun2) node;
            if (run.transform == null) {
                run.transform = new Matrix2();
            }
            run.transform.multiply(scale, 1);
        } else if (node instanceof Bitmap2) {
            ((Bitmap2) node).transform(scale);
        } else if (node instanceof PathBuilder) {
            ((PathBuilder) node).transform(scale);
        } else if (node instanceof Polyline) {
            ((Polyline) node).transform(scale);
        } else if (node instanceof CurveSegment2) {
            ((CurveSegment2) node).transform(scale);
        }
    }
}
