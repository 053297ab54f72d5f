/*
 * Reads triangle-mesh indices and turns them into filled paths. writeSegment reads count triples
 * of ints into three parallel index arrays. createSegment builds one three-point path per triple,
 * gives it a shading holding the three vertex colours, and adds each path to a new brush.
 * createSegment needs the arrays that writeSegment fills.
 */
package app.codec2;

public final class TriangleMeshReader extends SegmentFactory {
    public int[] indexA;
    public int[] indexB;
    public int[] indexC;

    @Override
    public final Brush createSegment(long[] points, Color2[] colors) throws Exception {
        Brush layer = new Brush();
        int i = 0;
        while (true) {
            int[] indices = this.indexA;
            // The loop runs over the length of indexA, and writeSegment makes all three arrays
            // that length.
            if (i >= indices.length) {
                return layer;
            }
            // Each index selects both a point and its colour, so points and colors are indexed
            // alike.
            long first = points[indices[i]];
            long second = points[this.indexB[i]];
            long third = points[this.indexC[i]];
            Color2 firstColor = colors[this.indexA[i]];
            Color2 secondColor = colors[this.indexB[i]];
            Color2 thirdColor = colors[this.indexC[i]];
            Bitmap2 path = Bitmap2.fromPoints(new long[]{first, second, third}, false, true);
            TransformablePath shading = new TransformablePath(path.getPath(), first);
            shading.lastOperand = firstColor;
            shading.operands = new Color2[]{firstColor, secondColor, thirdColor};
            // A shading with no visible bounds is dropped; the path then gets a null fill but is
            // still added to the brush.
            if (!shading.hasVisibleBounds()) {
                shading = null;
            }
            path.fill = shading;
            layer.add(path);
            i++;
        }
    }

    @Override
    public final void writeSegment(DataReader3 reader, int count) throws Exception {
        this.indexA = new int[count];
        this.indexB = new int[count];
        this.indexC = new int[count];
        for (int i = 0; i < count; i++) {
            this.indexA[i] = reader.readInt();
            this.indexB[i] = reader.readInt();
            this.indexC[i] = reader.readInt();
        }
    }
}
