package app.layout;

import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.DeflateFilter2;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.GeometryTile;
import app.codec2.LongArray;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.codec2.PathTransformer;
import app.codec2.Point2;
import app.codec2.PointPath;
import app.codec2.TableEntries;
import app.codec2.TableRecord;
import app.codec2.Transform3D;
import app.codec2.Vector3;
import java.util.ArrayList;

/**
 * Base class for processing shapes into shape records.
 *
 */
public abstract class ShapeRecordBase extends BaseElementHandler {

    public Brush currentGroup;
    public Matrix2 transform4 = new Matrix2();
    /**
     * Evaluated once, right after the superclass constructor returns, so it reads the properties
     * set there. Clipping needs a non-zero rotation and also a non-zero rotationZ or
     * rotationX.
     */
    public boolean clipEnabled = !MathUtil2.isNearZero(owner.rotation)
            && (!MathUtil2.isNearZero(owner.rotationZ) || !MathUtil2.isNearZero(owner.rotationX));
    public boolean pendingClip;

    // --------------------------------------------------------------------------------------------------
    // ShapeRecordBase
    // --------------------------------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param format The shape descriptor.
     * @param kind The kind of shape record.
     */
    public ShapeRecordBase(FormatProperties format, int kind) {
        super(format, kind);
    }

    @Override
    public final PathBuilder createWriter() {
        // The writer is sized from the shape's frontDepth and depth. Every method below casts writer
        // to FloatingShape.
        return new FloatingShape(owner.frontDepth, owner.depth);
    }

    /**
     * Write the shape's content to the record.
     *
     * @throws Exception If an error occurs.
     */
    @Override
    public final void writeContent() throws Exception {
        // When frontDepth and depth sum to zero, the layout, offset and path filters stay unset, and
        // their pipeline steps are skipped further down.
        if (owner.frontDepth + owner.depth != 0.0f) {

            // set up the main filters

            ((FloatingShape) this.writer).layoutFilter = createLayoutFilter();
            ((FloatingShape) this.writer).offsetter = new ShapeOffsetter();

            {
                Vector3 skip1;
                // Packed points keep x as float bits in the low 32 bits, and y comes from
                // FontUtils.unpackY. With alignment 1, the direction runs from the pivot point
                // (shifted by cameraPosition) to the center point, with z set to -cameraPosition.z.
                if (owner.alignment == 1) {
                    skip1 =
                            new Vector3((double) Float.intBitsToFloat((int) owner.center) - ((double) Float.intBitsToFloat((int) owner.pivot) + owner.cameraPosition.x),
                                    (double) FontUtils.unpackY(owner.center) - ((double) FontUtils.unpackY(owner.pivot) + owner.cameraPosition.y),
                                    -owner.cameraPosition.z);
                }
                else {
                    float cosHalf;
                    float sinHalf;
                    if (owner.angle != 0.0f) {
                        // Degrees to radians, measured from pi. For example, 90 gives pi/2, so
                        // cosHalf is about 0, sinHalf is 0.5, and the direction is about (0, -0.5,
                        // -1).
                        double radians = (float) (Math.PI - owner.angle * 0.017453292519943295);
                        cosHalf = (float) Math.cos(radians) / 2.0f;
                        sinHalf = (float) Math.sin(radians) / 2.0f;
                    } else {
                        // An angle of exactly zero gives the straight-on direction (0, 0, -1).
                        sinHalf = 0.0f;
                        cosHalf = 0.0f;
                    }
                    skip1 = new Vector3(-cosHalf, -sinHalf, -1.0);
                }
                // The origin is the center point shifted by cameraPosition, at depth cameraPosition.z.
                Point2 skip2 =
                        new Point2((double) Float.intBitsToFloat((int) owner.center) + owner.cameraPosition.x,
                                (double) FontUtils.unpackY(owner.center) + owner.cameraPosition.y, owner.cameraPosition.z);
                ((FloatingShape) this.writer).pathFilter = createPathFilter(skip1, skip2);
            }
        }

        // A mirrored accumulated transform (negative scaleX) reverses the rotation direction.
        float angle =
                this.transform4.a < 0.0f ? -owner.rotationZ : owner.rotationZ;
        // A relative anchor is first mapped through the transforms of the enclosing groups.
        long timestamp =
                !this.inlineMode ?
                    this.transform4.transformPoint(owner.pivot) :
                    owner.pivot;

        ((FloatingShape) this.writer).styleFilter = createStyleFilter();

        // rotate about the anchor point

        // Translate, rotate, translate back, so the rotation turns about the anchor rather than
        // the origin.
        Transform3D rotation = SceneProjection.rotationAbout(Float.intBitsToFloat((int) timestamp), FontUtils.unpackY(timestamp),
                angle, owner.rotationX, owner.rotationY);
        ((FloatingShape) this.writer).transform = rotation;

        FloatingShape shape = (FloatingShape) this.writer;
        SceneProjection projection;
        if (owner == null) {
            projection = SceneProjection.fromScalar(0.0);
        } else if (owner.alignment != 1) {
            // Outside alignment 1, the projection comes from angle alone.
            projection = SceneProjection.fromScalar(owner.angle);
        } else {
            // With alignment 1, everything is scaled by -1/cameraPosition.z. For example, a z of -2
            // gives a scale of 0.5.
            double scale = -1.0 / owner.cameraPosition.z;
            projection = new SceneProjection(
                    ((double) Float.intBitsToFloat((int) owner.center) + owner.cameraPosition.x) * scale,
                    ((double) FontUtils.unpackY(owner.center) + owner.cameraPosition.y) * scale,
                    scale);
        }
        float opacity = owner.opacity;
        float offsetX = owner.offsetX;

        // run the pending elements through the filter chain

        Bitmap2[] elements;
        // Without a style filter, no elements are produced, but the transform reset and the done
        // flag below still run.
        if (shape.styleFilter == null) {
            elements = new Bitmap2[0];
        } else {
            // Pending elements enter the pipeline first. The layout filter count is also taken
            // from them.
            TableRecord[] pending = shape.pendingElements();
            if (pending.length > 0) {
                shape.pipeline.addEntries(pending);
            }
            shape.styleFilter.read(shape.strokePaint);
            shape.styleFilter.write(shape.fillPaint);
            ItemCounter layoutFilter = shape.layoutFilter;
            if (layoutFilter != null) {
                int count = layoutFilter.countItems(pending);
                TableEntries pipeline = shape.pipeline;
                // The layout filter output is appended to the existing pipeline elements, not put
                // in their place.
                pipeline.addEntries(shape.layoutFilter.split(pipeline.items.toArray(new TableRecord[0]), shape.posY, null, null, count));
            }
            if (shape.offsetter != null) {
                TableEntries pipeline = shape.pipeline;
                // Offsetting starts at the front depth plus the depth.
                pipeline.addEntries(ShapeOffsetter.offsetShapes(pipeline.items.toArray(new TableRecord[0]), shape.posX + shape.posY));
            }
            Transform3D shapeTransform = shape.transform;
            if (shapeTransform != null) {
                PathTransformer transformer = new PathTransformer(shapeTransform);
                shape.pipeline.accept(transformer);
                // The transformer output becomes the pipeline for every later step.
                shape.pipeline = transformer.stack;
            }
            // For extruded sources, each four-cornered element of type 8 gains a type 5 edge from
            // corners 0 and 1 (front normal) and a type 6 edge from corners 2 and 3 (back normal).
            // A face with no marker normal adds no edge.
            if (shape.fillPaint instanceof DeflateFilter2) {

                // add the side edges of four-cornered elements for the front and back faces

                TableEntries pipeline = shape.pipeline;
                // The element list is taken as an array before the loop, so the edges appended
                // afterwards are not visited again.
                TableRecord[] existing = pipeline.items.toArray(new TableRecord[0]);
                TableEntries startBuffer = shape.pipeline;
                Vector3 frontNormal = startBuffer.kind1Entries.size() > 0 ? startBuffer.kind1Entries.get(0).normal : null;
                TableEntries endBuffer = shape.pipeline;
                Vector3[] normals = {frontNormal, endBuffer.kind2Entries.size() > 0 ? endBuffer.kind2Entries.get(0).normal : null};
                int[] types = {5, 6};
                ArrayList<TableRecord> edges = new ArrayList<>();
                for (int i = 0; i < existing.length; i++) {
                    TableRecord element = existing[i];
                    if (element.kind == 8) {
                        for (int side = 0; side < 2; side++) {
                            Vector3 sideNormal = normals[side];
                            int sideType = types[side];
                            int flags = element.index;
                            TableRecord edge = null;
                            PointPath corners;
                            if (sideNormal != null && (corners = element.get(0)).count() == 4
                                    && (sideType == 5 || sideType == 6)) {
                                Point2 first;
                                Point2 second;
                                if (sideType == 5) {
                                    // The corner points are copied, so the edges hold their own
                                    // points.
                                    first = corners.get(0).copy();
                                    second = corners.get(1).copy();
                                } else {
                                    first = corners.get(2).copy();
                                    second = corners.get(3).copy();
                                }
                                Vector3 normal = element.normal;
                                // The edge normal is the normalized sum of the element and face
                                // normals. For example, (1,0,0) and (0,0,1) give about (0.71, 0,
                                // 0.71).
                                Vector3 edgeNormal = new Vector3(normal.x + sideNormal.x, normal.y + sideNormal.y, normal.z + sideNormal.z);
                                edgeNormal.normalize();
                                edge = new TableRecord(edgeNormal, sideType, flags, null, null);
                                PointPath edgePoints = new PointPath();
                                edgePoints.add(first);
                                edgePoints.add(second);
                                edge.add(edgePoints);
                            }
                            if (edge != null) {
                                edges.add(edge);
                            }
                        }
                    }
                }
                pipeline.addEntries(edges.toArray(new TableRecord[0]));
            }
            ElementVisitor3 pathFilter = shape.pathFilter;
            if (pathFilter != null) {
                shape.pipeline.accept(pathFilter);
                // The path filter output replaces the pipeline.
                shape.pipeline = shape.pathFilter.buffer;
            }
            Transform3D finalTransform = shape.transform;
            RecordProcessor styleFilter = shape.styleFilter;
            // Projection runs last and hands each result to the style filter together with opacity
            // and offsetX.
            ProjectionFilter projectionFilter = new ProjectionFilter(projection, finalTransform, opacity, offsetX, styleFilter);
            shape.pipeline.accept(projectionFilter);
            // The pipeline is emptied so the next write starts with no leftover elements.
            shape.pipeline = new TableEntries();
            elements = projectionFilter.results.toArray(new Bitmap2[0]);
        }
        if (elements != null) {

            // apply the pending rotation clip to the produced elements

            if (this.clipEnabled && this.pendingClip) {
                Matrix2 clip = clipMatrix(owner.rotation);
                for (int i = 0; i < elements.length; i++) {
                    elements[i].applyTransform(clip);
                }
                // The flag is cleared so a later write does not rotate again.
                this.pendingClip = false;
            }

            // currentGroup must already be set by visitPictureEnd.
            this.currentGroup.addItems(elements);
        }

        // reset the accumulated transform

        this.transform4.reset();

        // mark the content as written

        this.done = true;
    }

    /**
     * Rotation by the given angle about the pivot anchor, built as translate, rotate,
     * translate back.
     */
    public final Matrix2 clipMatrix(float clipPoint) {
        Matrix2 result =
                new Matrix2();
        float x = Float.intBitsToFloat((int) owner.pivot);
        float y = FontUtils.unpackY(owner.pivot);
        result.translate(-x, -y, 1);
        result.rotate(clipPoint, 1);
        result.translate(x, y, 1);
        return result;
    }

    // --------------------------------------------------------------------------------------------------
    // Interface ElementProperties2
    // --------------------------------------------------------------------------------------------------

    /**
     * Closes the current group, writing pending content first.
     *
     * @param group The group being closed.
     * @throws Exception If an error occurs.
     */
    @Override
    public final void visitPicture(Brush group) throws Exception {
        // Writes any content not yet written before leaving the group. The group needs a Brush
        // parent.
        if (!done) {
            writeContent();
        }
        currentGroup = (Brush) currentGroup.parent;
    }

    /**
     * Opens a child group for the given group.
     *
     * @param group The group being opened.
     * @throws Exception If an error occurs.
     */
    @Override
    public final void visitPictureEnd(Brush group) throws Exception {
        // The group's transform is folded into transform4. writeContent uses it and resets it
        // afterwards.
        if (group.transform != null) {
            transform4.multiply(group.transform, 1);
        }
        // Starts from the root group on first use. Each opened group then nests a new child Brush
        // that carries the group's own transform.
        if (this.currentGroup == null) {
            this.currentGroup = outputBuffer;
        }
        Brush childGroup = new Brush();
        this.currentGroup.add(childGroup);
        this.currentGroup = childGroup;
        this.currentGroup.transform = group.transform;
        parentBuffer = group;
    }

    /**
     * Add a clipping matrix.
     *
     * @param shape The shape to process.
     * @throws Exception If an error occurs.
     */
    @Override
    public final void visitShapeEnd(Bitmap2 shape) throws Exception {
        // Rotates the shape by -rotation before the superclass handles it. pendingClip makes
        // writeContent rotate the outputs back.
        if (clipEnabled) {
            shape.applyTransform(clipMatrix(-owner.rotation));
            pendingClip = true;
        }
        super.visitShapeEnd(shape);
    }

    /**
     * Append shape-related data items.
     *
     * @param appender The shape data appender.
     * @throws Exception If an error occurs.
     */
    @Override
    public final void visitBitmapData(GeometryTile appender) throws Exception {

        // pass through the picture data

        done = false;

        ((FloatingShape) this.writer).fillPaint =
                BitHelper.applyFilter(
                    new DeflateFilter2(appender.data, 4),
                    appender.bounds(), kind);
        ((FloatingShape) this.writer).beginSubpath(owner.frontDepth, null, null);

        // add the bounding line

        FloatRect bounds = appender.bounds();
        // The boundary runs through the four corners: top-left, top-right, bottom-right,
        // bottom-left.
        LongArray outline = new LongArray();
        outline.add(FontUtils.pack(bounds.x, bounds.y));
        outline.add(FontUtils.pack(bounds.right(), bounds.y));
        outline.add(FontUtils.pack(bounds.right(), bounds.bottom()));
        outline.add(FontUtils.pack(bounds.x, bounds.bottom()));
        ((FloatingShape) this.writer).addPath(outline, false);

    }

    // --------------------------------------------------------------------------------------------------
    // ShapeRecordBase (abstract methods)
    // --------------------------------------------------------------------------------------------------

    /**
     * Create the layout box component.
     *
     * @return The layout box component.
     */
    public abstract ItemCounter createLayoutFilter();

    /**
     * Create the style component.
     *
     * @return The style component.
     */
    public abstract RecordProcessor createStyleFilter();

    /**
     * Create the path component.
     *
     * @param direction The direction vector for the shape.
     * @param origin The shape's origin.
     * @return The path component.
     */
    public abstract ElementVisitor3 createPathFilter(Vector3 direction, Point2 origin);

}
