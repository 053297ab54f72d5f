/*
 * Lays out a shape's warp groups over several pairs of paths. The paths are split into pieces, the
 * pieces are dealt out evenly among the pairs and merged, and each merged group gets an equal
 * height and a width that follows its pair's average length. Each group is then turned into
 * ShapeFrames by buildOutlines.
 */
package app.shape.preset;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.wmf.lookup.TypeCache;
import app.text.Callback;
import app.text.SystemArray;

public abstract class MultiPathShape extends Shape {

    @Override
    public ShapeFrame[] buildFromSegments(ResizableArray<Shape.WarpGroup> segments) {
        // createSegments returns path calculators in pairs, group i using entries 2i and 2i+1.
        // Integer division drops a trailing odd entry, so 5 entries give 2 groups.
        PathLengthCalculator[] pathPairs = this.createSegments();
        int pathCount = pathPairs.length / 2;
        ResizableArray allPaths = new ResizableArray<>();
        ObjectIterator<Shape.WarpGroup> iterator = segments.iterator();

        // Every incoming WarpGroup is split into smaller groups, and these are gathered into one
        // flat list in iteration order.
        try {
            while (iterator.hasNext()) {
                allPaths.addRange(iterator.next().splitSegments());
            }
        } finally {
            // The iterator is disposed only when it is a Callback instance, and the finally block
            // runs this even when splitting throws.
            if (Callback.class.isInstance(iterator)) {
                iterator.dispose();
            }
        }

        // distribute gives the number of pieces for each group. Pieces are then taken
        // consecutively from allPaths, so group 0 gets the first distribution[0] pieces, and so
        // on.
        int[] distribution = Shape.distribute(allPaths.size, pathCount);
        Shape.WarpGroup[] groups = new Shape.WarpGroup[pathCount];
        double[] avgLen = new double[pathCount];
        int geomIndex = 0;

        for (int group = 0; group < pathCount; group++) {
            int count = distribution[group];
            Shape.WarpGroup[] members = new Shape.WarpGroup[count];
            for (int j = 0; j < count; j++) {
                members[j] = (Shape.WarpGroup) allPaths.getAt(geomIndex);
                geomIndex++;
            }
            groups[group] = Shape.WarpGroup.merge(SystemArray.asGenericList(members));
            int pair = group * 2;
            // avgLen is the mean totalLength of the group's two paths. It is the divisor for the
            // width-per-length ratio below.
            avgLen[group] = (pathPairs[pair].totalLength + pathPairs[pair + 1].totalLength) / 2.0;
        }

        Rect2D[] bounds = (Rect2D[]) SystemArray.getUnderlying(SystemArray.createInstance(TypeCache.forClass(Rect2D.class), pathCount));
        for (int i = 0; i < bounds.length; i++) {
            groups[i].layout.bounds.copyTo(bounds[i]);
        }

        // give all groups the same height and the same width per unit of path length
        if (pathCount > 1) {
            double maxHeight = bounds[0].getHeight();
            double maxRatio = bounds[0].getWidth() / avgLen[0];
            for (int i = 1; i < bounds.length; i++) {
                // copy() is taken before the Rect2D is read, so the entries in the bounds array
                // are not changed in this loop.
                Rect2D bound = bounds[i].copy();
                if (bound.getHeight() > maxHeight) {
                    maxHeight = bound.getHeight();
                }

                double ratio = bound.getWidth() / avgLen[i];
                if (ratio > maxRatio) {
                    maxRatio = ratio;
                }
            }

            for (int i = 0; i < bounds.length; i++) {
                Rect2D bound = bounds[i].copy();
                // Both differences are zero or positive: the shared height and ratio are maximums,
                // and the target width is avgLen[i] · maxRatio.
                double heightDist = maxHeight - bound.getHeight();
                double widthDist = avgLen[i] * maxRatio - bound.getWidth();
                // The extra height is always split evenly above and below. Extra width is split
                // across both sides when order is 1, added on the left when order is 2, and added
                // on the right for any other order.
                if (groups[i].order == 1) {
                    double halfWidth = widthDist / 2.0;
                    double halfHeight = heightDist / 2.0;
                    bounds[i] = new Rect2D(bound.left - halfWidth, bound.top - halfHeight, bound.right + halfWidth, bound.bottom + halfHeight);
                } else if (groups[i].order == 2) {
                    double halfHeight = heightDist / 2.0;
                    bounds[i] = new Rect2D(bound.left - widthDist, bound.top - halfHeight, bound.right, bound.bottom + halfHeight);
                } else {
                    double halfHeight = heightDist / 2.0;
                    bounds[i] = new Rect2D(bound.left, bound.top - halfHeight, bound.right + widthDist, bound.bottom + halfHeight);
                }
            }
        }

        // Each group's ShapeBounds is built from a copy of its possibly widened Rect2D.
        ShapeBounds[] boundsPair = new ShapeBounds[bounds.length];
        for (int i = 0; i < boundsPair.length; i++) {
            boundsPair[i] = new ShapeBounds(bounds[i].copy());
        }

        ResizableArray shapeFrames = new ResizableArray<>();
        // Outlines are built in group order and put into one list, so the returned frames keep
        // that order.
        for (int i = 0; i < pathCount; i++) {
            BoundsCalculator[] glyphPaths = groups[i].glyphs;
            ShapeBounds pathBounds = boundsPair[i];
            int pair = i * 2;
            shapeFrames.addRange(SystemArray.asGenericList(this.buildOutlines(glyphPaths, pathBounds, pathPairs[pair], pathPairs[pair + 1])));
        }
        return (ShapeFrame[]) shapeFrames.toArray(new ShapeFrame[0]);
    }
}
