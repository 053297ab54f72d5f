/*
 * Holds the text of one owning ShapeNode as paragraphs, plus per-character outlines and boxes.
 * layoutChars turns caller-supplied character paths and rectangles into PathSink outlines and
 * boxes scaled by 12700. measureBounds aligns a transform to the owner's geometry bounds and runs
 * ShapeTextLayout. It then turns each resulting frame, divided by 12700, into a GraphicsPath while
 * collecting the overall box. get() returns a copy that shares the owner but holds a copied text
 * body and copied paragraphs.
 */
package app.shape.preset;

import app.registry.Provider2;
import app.collections2.IndexedItemList;
import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.graphics.brush.GraphicsPath;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.SystemArray;
import app.wmf.lookup.TypeCache;
import app.wmf.math.ValueConverter;
import app.config.Settings;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

public final class ShapeText implements Provider2 {

    public final ShapeNode owner;

    public final ResizableArray<TextParagraph> paragraphs;
    /**
     * charPaths and charBounds are parallel arrays of equal length, and both are null until
     * layoutChars fills them.
     */
    public PathSink[] charPaths;
    public RectangleF[] charBounds;

    public ShapeParams textBody;

    public final TextParagraph[] getParagraphs() {
        return this.paragraphs.toArray(new TextParagraph[0]);
    }

    // Stores the character outlines and bounds scaled by 12700.
    public final void layoutChars(IndexedItemList<GraphicsPath> indexedItemList, IndexedItemList<RectangleF> indexedItemList2) {
        int i = 0;
        // The two lists must be the same size; otherwise nothing is stored and ArgumentException
        // is thrown.
        if (((ResizableArray) indexedItemList).size == ((ResizableArray) indexedItemList2).size) {
            this.charPaths = new PathSink[((ResizableArray) indexedItemList).size];
            this.charBounds = (RectangleF[]) SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(RectangleF.class), ((ResizableArray) indexedItemList2).size));
            while (i < ((ResizableArray) indexedItemList).size) {
                PathSink pathSink = new PathSink(indexedItemList.getAt(i), 12700.0f);
                // The codes are rewritten only when Settings.enabled is false and the sink holds
                // at least one code.
                if (!Settings.enabled && pathSink.codes.size > 0) {
                    // Flag the code before each code 0 with 0x80.
                    int i2 = 1;
                    // The loop covers indexes 1 to size - 2. A code 0 at index 0 flags nothing,
                    // and one at the last index is left to the trailing step. Example: codes
                    // 0,1,1,0,1,0 become 0,1,129,0,1,0.
                    while (true) {
                        ResizableArray<Integer> resizableArray = pathSink.codes;
                        if (i2 >= resizableArray.size - 1) {
                            break;
                        }
                        if (resizableArray.getAt(i2).intValue() == 0) {
                            ResizableArray<Integer> resizableArray2 = pathSink.codes;
                            resizableArray2.setItem(i2 - 1, Integer.valueOf(resizableArray2.getAt(i2 - 1).intValue() | 128));
                        }
                        i2++;
                    }
                    // A trailing code 0 is dropped and the new last code flagged instead.
                    if (pathSink.codes.getAt(pathSink.points.size - 1).intValue() == 0) {
                        // The check above finds the last code by the point count, so points and
                        // codes are expected to be the same length. Continuing the example, the
                        // final 0 and its point are removed, and code 1 at the new end becomes 1 |
                        // 128 | 32 = 161.
                        ResizableArray<FloatPoint> resizableArray3 = pathSink.points;
                        resizableArray3.removeAt(resizableArray3.size - 1);
                        ResizableArray<Integer> resizableArray4 = pathSink.codes;
                        resizableArray4.removeAt(resizableArray4.size - 1);
                        int i3 = pathSink.codes.size;
                        if (i3 > 0) {
                            int i4 = i3 - 1;
                            pathSink.codes.setItem(i4, Integer.valueOf(pathSink.codes.getAt(i4).intValue() | 128 | 32));
                        }
                    }
                }
                this.charPaths[i] = pathSink;
                RectangleF copy = indexedItemList2.getAt(i).copy();
                // Each box is copied and every component is scaled: (1, 2, 3, 4) becomes (12700,
                // 25400, 38100, 50800).
                this.charBounds[i] = new RectangleF(copy.x * 12700.0f, copy.y * 12700.0f, copy.width * 12700.0f, copy.height * 12700.0f);
                i++;
            }
            return;
        }
        throw new ArgumentException("Count of charPaths list must be equals count of charBounds list");
    }

    // Lays out the text and returns one path per frame; the overall bounds go to rectangleFArr[0].
    public final GraphicsPath[] measureBounds(RectangleF[] rectangleFArr) {
        ShapeTransform shapeTransform;
        ShapeNode shapeNode = this.owner;
        // options must be a GeometryPath or a PresetGeometry; anything else fails the cast below.
        GeometryPath geometryPath = ObjectConverter.castOrNull(shapeNode.options, GeometryPath.class);
        if (geometryPath == null) {
            geometryPath = ((PresetGeometry) shapeNode.options).getPaths();
            // For a preset, the copied transform's position is shifted by the bounds' offset,
            // because preset bounds are in the shape's own coordinates.
            shapeTransform = geometryPath.transform.copy();
            ShapeTransform shapeTransform2 = geometryPath.transform;
            double d = shapeTransform2.position.width;
            BoundsRect bounds = geometryPath.getBounds();
            double d2 = d + bounds.position.width;
            double d3 = shapeTransform2.position.height;
            BoundsRect bounds2 = geometryPath.getBounds();
            shapeTransform.position = new Size2D(d2, d3 + bounds2.position.height);
        } else {
            shapeTransform = geometryPath.transform.copy();
            BoundsRect bounds3 = geometryPath.getBounds();
            // A ready GeometryPath instead takes the bounds' position as it is.
            shapeTransform.setPosition(bounds3.position);
        }
        BoundsRect bounds4 = geometryPath.getBounds();
        // In both cases the layout area takes the bounds' size.
        shapeTransform.setSize(bounds4.size);
        // Each ShapeFrame produced by the layout yields one returned path, in the same order.
        ShapeFrame[] shapeFrameArr = new ShapeTextLayout(this, shapeTransform, 3116.0d).results.toArray(new ShapeFrame[0]);
        GraphicsPath[] graphicsPathArr = new GraphicsPath[shapeFrameArr.length];
        // rectangleFArr needs at least one slot, and it receives an empty rectangle when the
        // layout yields no frames.
        rectangleFArr[0] = new RectangleF();
        if (shapeFrameArr.length > 0) {
            // The extremes start at the float limits and are narrowed by every point of every
            // frame. If frames exist but all their item lists are empty, the extremes keep those
            // limits and the width and height come out infinite.
            float f = Float.MAX_VALUE;
            float f2 = Float.MAX_VALUE;
            float f3 = -3.4028235E38f;
            float f4 = -3.4028235E38f;
            for (int i = 0; i < shapeFrameArr.length; i++) {
                ItemList[] items = shapeFrameArr[i].geometry.getItems();
                GraphicsPath graphicsPath = new GraphicsPath(0);
                graphicsPathArr[i] = graphicsPath;
                for (ItemList itemList : items) {
                    // Each non-empty item list becomes one polyline. Empty lists are skipped, so a
                    // frame's path may hold no figures.
                    if (itemList.items.size > 0) {
                        FloatPoint[] floatPointArr = (FloatPoint[]) SystemArray.getUnderlying(SystemArray.createArray(TypeCache.forClass(FloatPoint.class), itemList.items.size));
                        int i2 = 0;
                        while (i2 < itemList.items.size) {
                            Point2D duplicate = itemList.itemAt(i2).duplicate();
                            // Layout coordinates are divided by 12700, the factor layoutChars
                            // multiplies by.
                            float d4 = (float) (duplicate.xPos / 12700.0d);
                            float d5 = (float) (duplicate.yPos / 12700.0d);
                            if (f > d4) {
                                f = d4;
                            }
                            if (f2 > d5) {
                                f2 = d5;
                            }
                            if (f3 < d4) {
                                f3 = d4;
                            }
                            if (f4 < d5) {
                                f4 = d5;
                            }
                            floatPointArr[i2] = new FloatPoint(d4, d5);
                            i2++;
                        }
                        graphicsPath.addPolyline(floatPointArr);
                    }
                }
            }
            // Example: points (1, 2) and (4, 7) give the box (1, 2, 3, 5).
            rectangleFArr[0] = new RectangleF(f, f2, ValueConverter.absFloat(f3 - f), ValueConverter.absFloat(f4 - f2));
        }
        return graphicsPathArr;
    }

    @Override
    public Object get() {
        // The copy shares owner, and charPaths and charBounds are not carried over.
        ShapeText shapeText = new ShapeText(this.owner);
        ShapeParams shapeParams = this.textBody;
        if (shapeParams == null) {
            // throw null raises NullPointerException when textBody is null, and likewise below
            // when a paragraph is null.
            throw null;
        }
        shapeText.textBody = new ShapeParams(shapeParams);
        ResizableArray.Enumerator<TextParagraph> it = this.paragraphs.iterateItems();
        try {
            while (it.hasNext()) {
                TextParagraph next = it.next();
                ResizableArray<TextParagraph> resizableArray = shapeText.paragraphs;
                if (next == null) {
                    throw null;
                }
                resizableArray.appendItem(new TextParagraph(next));
            }
        } finally {
            // The enumerator is disposed even when a null paragraph aborts the copy.
            ObjectConverter.dispose(it, Disposable.class);
        }
        return shapeText;
    }

    public ShapeText(ShapeNode shapeNode) {
        // textBody is set before the null check, but a null shapeNode still makes the constructor
        // throw ArgumentNullException.
        this.textBody = new ShapeParams();

        if (shapeNode == null) {
            throw new ArgumentNullException();
        } else {
            this.owner = shapeNode;
            this.paragraphs = new ResizableArray<>();
        }
    }
}
