/*
 * Converts one drawing shape into a new DrawingShape whose container holds DrawingML-style parts:
 * geometry, locks, text body, word-art paragraphs, fill, line, shadow and a 3D scene. convert is
 * the entry point. Types -2 and 201 are rendered to image bytes and wrapped as a type-75 picture
 * built by buildGroup, and every other type goes through buildShape. buildShape copies the source
 * attributes, takes its geometry from the custom path or a preset, chooses a shape or a connector,
 * and then calls buildFill, buildBackground, buildShadow and writeDrawing to fill in the parts.
 * The instance carries the source shape and the conversion options that helpers read back through
 * the Shaded getters. The two static tables are filled once in the static initializer and are read
 * by buildShape and buildBackground.
 */
package app.layout;

import android.graphics.Color;

import app.chart2.ByteUtil;
import app.codec2.BitmapSize;
import app.codec2.ByteBuffer2;
import app.codec2.ChartXmlWriter;
import app.codec2.UnplacedHelpers;
import app.codec2.Color2;
import app.codec2.ColorUtil;
import app.codec2.FieldOps2;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.ImageProbe;
import app.codec2.IntKeyMap;
import app.codec2.MathUtil;
import app.codec2.MathUtil2;
import app.codec2.NumberFormats;
import app.codec2.OpcPackage;
import app.codec2.PackagePart;
import app.codec2.StringDictionary;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.Vector3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipException;

/**
 * Wraps one source shape with the options for a single conversion. The object passes itself to
 * helpers such as createLine, buildElement and createPaint, which read those options back through
 * the four Shaded getters below.
 */
public final class ShapeConverter2 implements Shaded {
    /**
     * Maps an extension URI to a fixed a:ext XML fragment. buildShape reads it only when
     * attachSourceData is true.
     */
    public static StringDictionary<String> extensionMarkup = new StringDictionary<>();
    /**
     * Keys 0 to 8 map to an IndexedPaint that holds an index and a light-position point.
     * buildBackground looks for an exact match of the shape's light position among these points
     * and then uses the matching entry's index as the light rig's offsetX.
     */
    public static HashMap<Integer, IndexedPaint> gridPresets = new HashMap<>();
    /**
     * The source shape being converted. Every build method reads from it, and the only write to it
     * is applyFlag.
     */
    public DrawingShape shape;
    /**
     * Set from isWordArt in the constructor. When it is true, buildShadow always builds an outer
     * shadow and stores 1 minus the opacity.
     */
    public boolean groupShape;
    /**
     * When true, buildShape attaches the extensionMarkup fragment to the result under attribute
     * 4162. isFlag returns it.
     */
    public boolean attachSourceData;
    /**
     * Only stored here and returned by isOther.
     */
    public boolean keepLayout;
    /**
     * Passed to UnplacedHelpers.writeToBytes when convert renders a shape to image bytes.
     */
    public CommentStore context;

    static {
        // Registers the single extension fragment under its own URI, with false as the third
        // argument to insert. buildShape later looks the fragment up by that same URI.
        extensionMarkup.insert("{A998136B-4AC2-44c3-8CCF-79AB77ABDD1D}", "<a:ext uri=\"{A998136B-4AC2-44c3-8CCF-79AB77ABDD1D}\" " +
                        "xmlns:a=\"http://purl.oclc.org/ooxml/drawingml/main\"> <a15:backgroundPr xmlns:a15=\"http://schemas.microsoft.com/office/drawing/2012/main\" " +
                        "bwMode=\"white\" bwPure=\"auto\" bwNormal=\"auto\" targetScreenSize=\"1024x768\" />" +
                        " </a:ext>", false);

        // The nine entries form a 3x3 grid, with key = row * 3 + column. The row comes from the y
        // offset and the column from the x offset, each one -50000, 0 or 50000. For example, key 0
        // is (-50000, -50000), key 4 is the centre (0, 0) and key 5 is (50000, 0). The first
        // argument becomes the entry's index, which buildBackground copies into the light rig.
        ByteUtil.putEntry(gridPresets, 4, makePreset(1, 0, 0));
        ByteUtil.putEntry(gridPresets, 3, makePreset(1, -50000, 0));
        ByteUtil.putEntry(gridPresets, 7, makePreset(3, 0, 50000));
        ByteUtil.putEntry(gridPresets, 1, makePreset(4, 0, -50000));
        ByteUtil.putEntry(gridPresets, 5, makePreset(6, 50000, 0));
        ByteUtil.putEntry(gridPresets, 6, makePreset(1, -50000, 50000));
        ByteUtil.putEntry(gridPresets, 0, makePreset(1, -50000, -50000));
        ByteUtil.putEntry(gridPresets, 8, makePreset(6, 50000, 50000));
        ByteUtil.putEntry(gridPresets, 2, makePreset(6, 50000, -50000));
    }

    /**
     * Stores the arguments without validating them. groupShape is derived once here, so a later
     * change to the shape's word-art state does not reach this converter.
     */
    public ShapeConverter2(DrawingShape drawingShape, boolean attachSourceData, boolean keepLayout, CommentStore context) {
        this.shape = drawingShape;
        this.groupShape = drawingShape.isWordArt();
        this.attachSourceData = attachSourceData;
        this.keepLayout = keepLayout;
        this.context = context;
    }

    /**
     * Divides both offsets by 65536 to turn 16.16 fixed values into fractions. The z value
     * 0.152587890625 equals 10000/65536, and buildBackground subtracts this same constant when it
     * compares light positions. For example, makePreset(1, -50000, 0) gives the point (-0.7629...,
     * 0, 0.1526...) with index 1.
     */
    public static IndexedPaint makePreset(int position, int left, int top) {
        Vector3 point = new Vector3(left / 65536.0, top / 65536.0, 0.152587890625);
        return new IndexedPaint(position, point);
    }

    /**
     * Shaded view of attachSourceData.
     */
    @Override
    public final boolean isFlag() {
        return this.attachSourceData;
    }

    /**
     * Shaded view of keepLayout.
     */
    @Override
    public final boolean isOther() {
        return this.keepLayout;
    }

    /**
     * Shaded view of the source shape, exposed as a ShapeNode.
     */
    @Override
    public final ShapeNode getStyle() {
        return this.shape;
    }

    /**
     * Shaded view of groupShape, which holds the word-art state.
     */
    @Override
    public final boolean isHidden() {
        return this.groupShape;
    }

    /**
     * Builds a converter for the shape and chooses one of two paths by shape type. Types -2 and
     * 201 become a rendered picture of type 75. Every other type is rebuilt by buildShape. The
     * returned node is a new DrawingShape.
     */
    public static ShapeNode convert(DrawingShape shape, boolean attachSourceData, boolean keepLayout, CommentStore context) throws Exception {
        DrawingShape result = null;
        ShapeConverter2 shapeConverter2 = new ShapeConverter2(shape, attachSourceData, keepLayout, context);
        switch (shapeConverter2.shape.getShapeType()) {
            // These two types are not rebuilt part by part. They are drawn to image bytes, and the
            // image is placed in a picture frame.
            case -2:
            case 201:
                // Raw property 958 is read before rendering. If it is true, it is switched off
                // while writeToBytes runs and switched back on afterwards. A missing value counts
                // as false.
                Object a = shapeConverter2.shape.getRawProperty(958);
                boolean bValue = a != null && ((Boolean) a).booleanValue();
                if (bValue) {
                    shapeConverter2.applyFlag(false);
                }
                // Rendering happens while property 958 is off. Each applyFlag call also clears the
                // document's layout collector, so the rendered image and later layout each work
                // from a layout built under the current value.
                byte[] imageBytes = UnplacedHelpers.writeToBytes(shapeConverter2.shape, shapeConverter2.context);
                if (bValue) {
                    shapeConverter2.applyFlag(true);
                }
                byte b = shapeConverter2.shape.kind;
                // The picture container is built from the source shape before the result shape
                // exists. Its image data is filled in at step 127.
                CachedBooleanBlock group = shapeConverter2.buildGroup();
                // The result starts as kind 0 and receives the source's attributes and extras
                // through copy(). The distance fixes below are then applied to the result's
                // attribute set.
                result = new DrawingShape(shapeConverter2.shape.getDocument(), (byte) 0);
                result.attributes = (DefaultProperties2) shapeConverter2.shape.attributes.copy();
                result.extras = (ChartDefaults2) shapeConverter2.shape.extras.copy();
                // Type 75 is the type that copyFlag2 and buildShape treat as a picture.
                result.setShapeType(75);
                // Negative wrap distances are clamped to 0: 901 is top, 903 bottom, 900 left and
                // 902 right, matching the getters used. Unlike buildShape, this path leaves absent
                // distances unset.
                if (result.getDistanceTop() < 0.0d) {
                    result.attributes.set(901, FontUtils.toStoredDistance(0.0d));
                }
                if (result.getDistanceBottom() < 0.0d) {
                    result.attributes.set(903, FontUtils.toStoredDistance(0.0d));
                }
                if (result.getDistanceLeft() < 0.0d) {
                    result.attributes.set(900, FontUtils.toStoredDistance(0.0d));
                }
                if (result.getDistanceRight() < 0.0d) {
                    result.attributes.set(902, FontUtils.toStoredDistance(0.0d));
                }
                result.setContainer(group);
                result.getImageData().setImageBytes(imageBytes);
                // The source frame size, compared below with the bitmap size in points.
                double widthD = shapeConverter2.shape.getWidth();
                double heightD = shapeConverter2.shape.getHeight();
                // Attribute 4 is the shape's own rotation in 16.16 fixed degrees, rounded to whole
                // degrees. For example, 5898240 / 65536 = 90. An inherited value is not read.
                Object rotationValue = shapeConverter2.shape.attributes.getOwnValue(4);
                int rotation = rotationValue != null ? MathUtil2.round(((Integer) rotationValue).intValue() / 65536.0d) : 0;
                // a quarter turn swaps the frame's width and height around its center
                if (rotation == 90 || rotation == 270) {
                    // For example, with a width of 100 and a height of 40, d = (40 - 100) / 2 =
                    // -30. The left edge moves right by 30, the top moves up by 30, and the
                    // working size becomes 40 by 100.
                    double left = result.getLeft();
                    double d = (heightD - widthD) / 2.0d;
                    result.setLeft(left - d);
                    result.setTop(result.getTop() + d);
                    widthD = shapeConverter2.shape.getHeight();
                    heightD = shapeConverter2.shape.getWidth();
                }
                // flag chooses how the frame is sized. When it is true, the frame takes the
                // rendered bitmap's size. When it is false, the frame keeps its size and the image
                // is cropped to fit.
                boolean flag = true;
                Document2 document = shapeConverter2.shape.getDocument();
                // A null document raises a NullPointerException here.
                if (document == null) {
                    throw null;
                }
                // Collects the document's nodes of node types 18 and 17 (the third argument is
                // true) into one list, which the loop below scans for root nodes.
                ArrayList nodes = new NodeList4<>(document, 18, true).toList();
                ByteUtil.addAll(nodes, new NodeList4<>(document, 17, true).toList());
                Iterator iterator = nodes.iterator();
                int rootCount = 0;
                boolean anyUnflagged = false;
                while (iterator.hasNext()) {
                    Node2 node = (Node2) iterator.next();
                    ShapeNode child = node instanceof ShapeNode ? (ShapeNode) node : null;
                    // Only root nodes are counted. anyUnflagged becomes true at the first root
                    // that is not flagged and then stays true, because the else branch runs
                    // whenever it is already true.
                    if (child.isRoot()) {
                        if (!anyUnflagged && child.isFlagged()) {
                            anyUnflagged = false;
                        } else {
                            anyUnflagged = true;
                        }
                        rootCount++;
                    }
                }
                // The frame keeps its size only when there is more than one root and at least one
                // of them is unflagged. For example, two roots with one unflagged give flag =
                // false. A single root always keeps flag = true.
                if (rootCount > 1 && anyUnflagged) {
                    flag = false;
                }
                if (flag) {
                    // Reads the rendered image's size so the frame can take it.
                    BitmapSize bitmapSize = ImageProbe.readImageInfo(result.getImageData().getImageBytes());
                    // Floating shapes, other than type 202, with alignment 0 on an axis are
                    // shifted so the larger or smaller bitmap stays centred on the old frame. For
                    // example, a 120 pt wide bitmap on a 100 pt frame moves the left edge 10 pt to
                    // the left.
                    if (!shapeConverter2.shape.isInline() && shapeConverter2.shape.getShapeType() != 202) {
                        if (shapeConverter2.shape.getHorizontalAlignment() == 0) {
                            result.setLeft(result.getLeft() - ((bitmapSize.widthInPoints() - widthD) / 2.0d));
                        }
                        if (shapeConverter2.shape.getVerticalAlignment() == 0) {
                            result.setTop(result.getTop() - ((bitmapSize.heightInPoints() - heightD) / 2.0d));
                        }
                    }
                    // On this path the frame adopts the bitmap's size, in place of the swapped or
                    // original frame size.
                    widthD = bitmapSize.widthInPoints();
                    heightD = bitmapSize.heightInPoints();
                }
                // Sets the final size. If flag is true this is the bitmap size. Otherwise it is
                // the frame size, already swapped for quarter turns.
                result.setWidth(widthD, false);
                result.setHeight(heightD, false);
                // Crop path. It applies only when the container really is the picture block from
                // buildGroup.
                if (!flag) {
                    ShapeElement container = result.container;
                    CachedBooleanBlock imageBlock = (CachedBooleanBlock) (!(container instanceof CachedBooleanBlock) ? null : container);
                    if (imageBlock != null) {
                        // crop the rendered image back to the frame size, evenly on both sides
                        AffineTransform geometry = imageBlock.imageData.getGeometry();
                        BitmapSize imageSize = ImageProbe.readImageInfo(result.getImageData().getImageBytes());
                        // The excess is the image's pixel width minus the frame width converted to
                        // pixels and rounded. The crop runs only when the image is larger than the
                        // frame.
                        int excessWidth = imageSize.getPixelWidth() - MathUtil2.round(FontUtils.pointsToPixels(result.getWidth()));
                        if (excessWidth > 0) {
                            // The excess is split in two, and any odd pixel goes to the second
                            // side. For example, an image 211 px wide on a 200 px frame has an
                            // excess of 11: offsetX becomes 5/211 and scaleX becomes 6/211, both
                            // fractions of the full pixel width.
                            int half = excessWidth / 2;
                            double d = imageSize.getPixelWidth();
                            geometry.offsetX = half / d;
                            geometry.scaleX = (excessWidth - half) / d;
                        }
                        // The same split is applied vertically: shearX receives the first half and
                        // scaleY the rest, as fractions of the pixel height.
                        int excessHeight = imageSize.getPixelHeight() - MathUtil2.round(FontUtils.pointsToPixels(result.getHeight()));
                        if (excessHeight > 0) {
                            int half = excessHeight / 2;
                            double d = imageSize.getPixelHeight();
                            geometry.shearX = half / d;
                            geometry.scaleY = (excessHeight - half) / d;
                        }
                    }
                }
                break;
            default:
                // All other shape types are rebuilt as geometry and parts by buildShape.
                result = shapeConverter2.buildShape();
                break;
        }
        return result;
    }

    /**
     * Writes property 958 on the source shape. When the shape belongs to a Document, it also
     * clears that document's layout collector, so layout depending on the property is rebuilt.
     */
    public final void applyFlag(boolean z) {
        this.shape.attributes.set(958, Boolean.valueOf(z));
        if (this.shape.getDocument() instanceof Document) {
            ((Document) this.shape.getDocument()).layoutCollector = null;
        }
    }

    /**
     * Copies one lock only when the shape has its own value for property i. LOCK_IDS maps the
     * property id to a lock id, and a property missing from that map falls back to lock 3. The
     * stored value must be a Boolean.
     */
    public static void copyFlag(ShapeNode shapeNode, int i, ShapeLocks locks) {
        Object value = shapeNode.attributes.getOwnValue(i);
        if (value != null) {
            locks.setLock(IntKeyMap.getOrDefault(PatternFillProperties.LOCK_IDS.entries, i, 3), (Boolean) value);
        }
    }

    /**
     * Fills the locks in two stages. First come defaults chosen by shape type. Then nine
     * properties are copied from the shape's own values. Because the copies run last, an explicit
     * value on a property that maps to an already-set lock is the one that remains.
     */
    public static void copyFlag2(ShapeNode shapeNode, ShapeLocks locks) {
        int type = shapeNode.getShapeType();
        // Pictures (type 75) always get locks 3 and 8, and then copy properties 123 and 125.
        if (type == 75) {
            locks.setLock(3, true);
            locks.setLock(8, true);
            copyFlag(shapeNode, 123, locks);
            copyFlag(shapeNode, 125, locks);
        } else if (shapeNode.isLine() || type == 20) {
            if (type != 120 && type != 177) {
                locks.setLock(9, true);
            } else {
                locks.setLock(8, true);
            }
        } else {
            // The listed types get no type-based default. Every other type gets lock 8, plus locks
            // 9 and 13 for word art; if it is not word art, property 125 is copied instead.
            switch (type) {
                case -1:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 85:
                case 86:
                case 87:
                case 88:
                case 178:
                case 179:
                case 180:
                case 181:
                    break;
                default:
                    locks.setLock(8, true);
                    if (shapeNode.isWordArt()) {
                        locks.setLock(9, true);
                        locks.setLock(13, true);
                    } else {
                        copyFlag(shapeNode, 125, locks);
                    }
                    break;
            }
        }
        // These property copies run for every shape type after the branch above.
        copyFlag(shapeNode, 126, locks);
        copyFlag(shapeNode, 828, locks);
        copyFlag(shapeNode, 124, locks);
        copyFlag(shapeNode, 119, locks);
        copyFlag(shapeNode, 120, locks);
        copyFlag(shapeNode, 127, locks);
        copyFlag(shapeNode, 118, locks);
        copyFlag(shapeNode, 121, locks);
        copyFlag(shapeNode, 122, locks);
    }

    /**
     * Converts a 16.16 fixed-point angle into a value 60000 times the degrees. Angles outside plus
     * or minus 90 degrees return 0. When z is set, a positive normalized angle is mirrored to 360
     * minus the angle. For example, 30 degrees with z set becomes 330 and returns 19,800,000.
     * Without z it returns 1,800,000.
     */
    public static double toAngle(int angle, boolean z) {
        if (angle > FontUtils.toFixedAngle(90.0d) || angle < FontUtils.toFixedAngle(-90.0d)) {
            return 0.0d;
        }
        double degrees = MathUtil2.normalizeAngle(angle / 65536.0d);
        if (z && degrees > 0.0d) {
            degrees = 360.0d - degrees;
        }
        return degrees * 60000.0d;
    }

    /**
     * Returns the normalized rotation, mirrored when exactly one flip bit is set: bit 1 is
     * horizontal and bit 2 vertical. For example, 30 degrees with only bit 1 gives 330, while 30
     * degrees with both bits stays 30. A zero rotation is returned as it is.
     */
    public static double getRotation(ShapeNode shapeNode) {
        double rotation = MathUtil2.normalizeAngle(shapeNode.getRotation());
        int flipFlags = shapeNode.getFlipFlags();
        if (!MathUtil2.areEqual(rotation, 0.0d)) {
            // a single flip mirrors the rotation direction
            if ((flipFlags & 1) > 0 && (flipFlags & 2) == 0 || (flipFlags & 2) > 0 && (flipFlags & 1) == 0) {
                rotation = 360.0d - rotation;
            }
        }
        return rotation;
    }

    /**
     * Rebuilds a shape of any type except the two rendered in convert. The steps run in order:
     * copy attributes, fix the wrap distances, build the container (a picture, or a DmlShape with
     * geometry and text), set name, rotation, flips and size, add the line, shadow and extension,
     * and finally adjust the position. Later steps depend on the size and flips set before them.
     */
    public final DrawingShape buildShape() throws Exception {
        DrawingShape drawingShape = new DrawingShape(this.shape.getDocument(), (byte) 0);
        int shapeType = this.shape.getShapeType();
        // The attribute copy is the one edited from here on, through the local attributes alias.
        drawingShape.attributes = (DefaultProperties2) this.shape.attributes.copy();
        drawingShape.extras = (ChartDefaults2) this.shape.extras.copy();
        drawingShape.setShapeType(shapeType);
        DefaultProperties2 attributes = drawingShape.attributes;
        // When there is alt text, property 4103 becomes the props text; checkNotNull rejects a
        // null value. Visibility comes from property 120, and attribute 780 is removed from the
        // copy.
        if (this.shape.hasAltText()) {
            String altText = (String) this.shape.getProperty(4103);
            ChartXmlWriter.checkNotNull(altText, "value");
            drawingShape.getProps().setText(altText);
            drawingShape.setHidden((Boolean) this.shape.getProperty(120));
            drawingShape.attributes.remove(780);
        }
        // A missing or negative top or bottom distance becomes 0. A missing or zero-or-less left
        // or right distance becomes 9 when the copied attributes are not isZero, and 0 otherwise.
        // For example, a left distance of 0 on a non-zero attribute set is replaced by 9.
        if (!attributes.has(901) || drawingShape.getDistanceTop() < 0.0d) {
            drawingShape.attributes.set(901, FontUtils.toStoredDistance(0.0d));
        }
        if (!attributes.has(903) || drawingShape.getDistanceBottom() < 0.0d) {
            drawingShape.attributes.set(903, FontUtils.toStoredDistance(0.0d));
        }
        if (!attributes.has(900) || drawingShape.getDistanceLeft() <= 0.0d) {
            drawingShape.attributes.set(900, FontUtils.toStoredDistance(!attributes.isZero() ? 9.0d : 0.0d));
        }
        if (!attributes.has(902) || drawingShape.getDistanceRight() <= 0.0d) {
            drawingShape.attributes.set(902, FontUtils.toStoredDistance(attributes.isZero() ? 0.0d : 9.0d));
        }
        // Opacity attribute 772 defaults to 1 when the copy lacks it.
        if (!attributes.has(772)) {
            attributes.set(772, 1);
        }
        // The default display name, worked out before any branch. Pictures replace it at step 882.
        String shapeName = describe(this.shape);
        // A picture type that carries an image gets the picture container from buildGroup.
        // Everything else, including a type-75 shape without an image, is built as a DmlShape.
        if (shapeType == 75 && this.shape.hasImage()) {
            drawingShape.setContainer(buildGroup());
        } else {
            DmlShape dmlShape = new DmlShape(8);
            int iM22 = this.shape.getShapeType();
            DrawingShape drawingShape2 = this.shape;
            // ShapePresets works on the source shape, its owner, and keeps the state for the path
            // walk below, namely values, pathInfo and lastPoint.
            ShapePresets shapePresets = new ShapePresets(drawingShape2);
            int presetOwnerType = shapePresets.owner.getShapeType();
            // When useCustomPath is true the custom path from properties 325 and 326 is translated; otherwise
            // the preset table supplies the geometry. The listed types always use the custom path.
            // Other types use it only when they carry a custom path and are not in the special
            // list below.
            boolean useCustomPath = presetOwnerType == 0 || presetOwnerType == 8 || presetOwnerType == 19 || presetOwnerType == 74 || presetOwnerType == 76 || presetOwnerType == 83 || presetOwnerType == 95 || presetOwnerType == 89 || presetOwnerType == 90 || presetOwnerType == 91 || presetOwnerType == 99 || presetOwnerType == 100 || presetOwnerType == 101 || presetOwnerType == 182;
            // A type outside the fixed list switches to its custom path only when it has one and
            // is not special. Special types are 41 to 52, 178 to 181, 189 to 200 and anything
            // hasSpecialGeometry accepts; these keep their preset geometry.
            if (!useCustomPath && ShapePresets.hasCustomPath(shapePresets.owner)) {
                int ownerType = shapePresets.owner.getShapeType();
                boolean special;
                switch (ownerType) {
                    case 41:
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                    case 49:
                    case 50:
                    case 51:
                    case 52:
                    case 178:
                    case 179:
                    case 180:
                    case 181:
                        special = true;
                        break;
                    default:
                        special = ShapePresets.hasSpecialGeometry(ownerType) || ownerType >= 189 && ownerType <= 200;
                        break;
                }
                useCustomPath = !special;
            }
            PathData geometry;
            if (useCustomPath) {
                // The path commands come from property 326. The points come from property 325,
                // converted through the shape's coordinate space into shapePresets.values, which
                // nextValue then reads in order.
                PathCommand[] commands = (PathCommand[]) shapePresets.owner.getProperty(326);
                int[] shapeCoordinates = RtfDrawingWriter.getShapeCoordinates((DrawingShape) shapePresets.owner);
                shapePresets.values = RtfDrawingWriter.toPointValues((FixedPoint[]) shapePresets.owner.getProperty(325), shapeCoordinates);
                // If either the commands or the points are missing, an image shape without
                // properties 337 and 342 falls back to a plain "rect". An image shape with either
                // property logs a warning and has no geometry. A shape without an image also has
                // no geometry.
                if (commands == null || shapePresets.values == null) {
                    if (((DrawingShape) shapePresets.owner).hasImage()) {
                        FixedPoint[] point2DArr = (FixedPoint[]) shapePresets.owner.getProperty(337);
                        ColorSetting[] piArr = (ColorSetting[]) shapePresets.owner.getProperty(342);
                        if ((point2DArr == null || point2DArr.length <= 0) && (piArr == null || piArr.length <= 0)) {
                            geometry = new PathData();
                            geometry.name = "rect";
                        } else {
                            ChartXmlWriter.warn(shapePresets.owner.getDocument().settings, 1, 4, "Unsupported geometry of the custom shape with image.");
                            geometry = null;
                        }
                    } else {
                        geometry = null;
                    }
                } else {
                    geometry = new PathData();
                    // path is the open subpath. A code 4 command adds it to geometry.dashes and
                    // starts a new one, so a subpath reaches the geometry only when a code 4
                    // closes it.
                    LayoutSettings path = shapePresets.createPath();
                    for (int commandIndex = 0; commandIndex < commands.length; commandIndex++) {
                        shapePresets.pathInfo = commands[commandIndex];
                        // 0 line, 1 curve, 2 move, 3 close, 4 end of path; higher values are escapes
                        switch (shapePresets.pathInfo.type) {
                            case -1:
                                break;
                            case 0:
                                // Each repetition of a line command reads one point. The x value
                                // is the low 32 bits of the packed value read back as a float, and
                                // the y value comes from FontUtils.getY.
                                for (int i11 = 0; i11 < shapePresets.pathInfo.count; i11++) {
                                    LineToCommand lineTo = new LineToCommand();
                                    shapePresets.lastPoint = shapePresets.nextValue();
                                    lineTo.segment = new Range2(Float.intBitsToFloat((int) shapePresets.lastPoint), FontUtils.getY(shapePresets.lastPoint));
                                    path.addItem(lineTo);
                                }
                                break;
                            case 1:
                                // Each repetition of a curve command reads three points (two
                                // controls and an end), so a curve with a count of 2 reads six
                                // values.
                                for (int i12 = 0; i12 < shapePresets.pathInfo.count; i12++) {
                                    Range2[] controlPoints = new Range2[3];
                                    shapePresets.lastPoint = shapePresets.nextValue();
                                    controlPoints[0] = new Range2(Float.intBitsToFloat((int) shapePresets.lastPoint), FontUtils.getY(shapePresets.lastPoint));
                                    shapePresets.lastPoint = shapePresets.nextValue();
                                    controlPoints[1] = new Range2(Float.intBitsToFloat((int) shapePresets.lastPoint), FontUtils.getY(shapePresets.lastPoint));
                                    shapePresets.lastPoint = shapePresets.nextValue();
                                    controlPoints[2] = new Range2(Float.intBitsToFloat((int) shapePresets.lastPoint), FontUtils.getY(shapePresets.lastPoint));
                                    path.addItem(new CubicSegment(controlPoints));
                                }
                                break;
                            case 2:
                                // A move reads exactly one point and ignores the count.
                                MoveToOp moveTo = new MoveToOp();
                                shapePresets.lastPoint = shapePresets.nextValue();
                                moveTo.point = new Range2(Float.intBitsToFloat((int) shapePresets.lastPoint), FontUtils.getY(shapePresets.lastPoint));
                                path.addItem(moveTo);
                                break;
                            case 3:
                                path.addItem(new CloseEmitter());
                                break;
                            case 4:
                                if (path != null) {
                                    ByteUtil.addItem(geometry.dashes, path);
                                }
                                path = shapePresets.createPath();
                                break;
                            // These escape codes add nothing to the path and read no points.
                            case 160:
                            case 169:
                            case 172:
                            case 173:
                            case 174:
                            case 175:
                            case 176:
                            case 177:
                            case 178:
                            case 179:
                            case 180:
                            case 181:
                            case 182:
                                break;
                            case 161:
                                // The arc and curve escapes hand the current subpath to
                                // ShapePresets, which appends the segments and reads its own
                                // points. The boolean chooses one of two variants, and the curve
                                // helpers also take 1 or 0 as a mode.
                                shapePresets.appendArcSegments(path, true);
                                break;
                            case 162:
                                shapePresets.appendArcSegments(path, false);
                                break;
                            case 163:
                                shapePresets.appendCurveSegments(path, 1, true);
                                break;
                            case 164:
                                shapePresets.appendCurveSegments(path, 1, false);
                                break;
                            case 165:
                                shapePresets.appendCurveSegments(path, 0, true);
                                break;
                            case 166:
                                shapePresets.appendCurveSegments(path, 0, false);
                                break;
                            case 167:
                                shapePresets.appendArcs(path, true);
                                break;
                            case 168:
                                shapePresets.appendArcs(path, false);
                                break;
                            // Code 170 sets the subpath's order to 4, and code 171 hides the
                            // subpath. Neither reads any points.
                            case 170:
                                path.order = 4;
                                break;
                            case 171:
                                path.visible = false;
                                break;
                            // Any other code throws, which ends the whole buildShape call.
                            default:
                                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: pathInfo");
                        }
                    }
                    // The text box comes from property 343. With no rectangles, it spans the full
                    // box from "0","0" to "r","b".
                    CornerStyles[] textRects = (CornerStyles[]) shapePresets.owner.getProperty(343);
                    if (textRects == null || textRects.length <= 0) {
                        geometry.geometry = new FontDescriptor("0", "0", "r", "b");
                    } else {
                        DrawingShape owner = (DrawingShape) shapePresets.owner;
                        int e = owner.getGeometry().getMode();
                        // With two rectangles, the first is used when the geometry mode is 0 or 4,
                        // and the second otherwise. With three or six, the box is the shape's
                        // bounds in its coordinates. Any other count uses the square from 0 to
                        // 21600.
                        boolean firstRectPreferred = e == 0 || e == 4;
                        CornerStyles textRect;
                        switch (textRects.length) {
                            case 1:
                                textRect = textRects[0];
                                break;
                            case 2:
                                textRect = !firstRectPreferred ? textRects[1] : textRects[0];
                                break;
                            case 3:
                            case 6:
                                FloatRect bounds = RtfDrawingWriter.getBounds(owner, shapeCoordinates);
                                textRect = ShapePresets.makeBounds(bounds.x, bounds.y, bounds.right(), bounds.bottom());
                                break;
                            default:
                                textRect = ShapePresets.makeBounds(0.0d, 0.0d, 21600.0d, 21600.0d);
                                break;
                        }
                        // the highest numeric suffix of the "T" guides sizes the evaluator
                        int maxGuide = 0;
                        for (NamedValue7 guide : geometry.transformState.adjustments) {
                            if (StringUtil.startsWith(guide.name, "T")) {
                                // For a guide named "T" followed by a number, the number is
                                // parsed. For example, guides T0, T3 and T12 give 12. A bare "T"
                                // is skipped, and so is a suffix that parses to NaN. A value
                                // outside the int range makes Math.toIntExact throw.
                                int length = guide.name.length();
                                String suffix;
                                if (1 < length) {
                                    suffix = guide.name.substring(1);
                                } else {
                                    suffix = "";
                                }
                                if (StringUtil.isNotEmpty(suffix)) {
                                    double suffixValue = NumberFormats.parseDouble(suffix);
                                    if (!Double.isNaN(suffixValue)) {
                                        maxGuide = Math.max(maxGuide, Math.toIntExact((long) suffixValue));
                                    }
                                }
                            }
                        }
                        FormulaEvaluator evaluator = new FormulaEvaluator((DrawingShape) shapePresets.owner, maxGuide);
                        // Each edge becomes a formula string. The left and right edges pass true
                        // and the top and bottom pass false, so the evaluator handles them as
                        // horizontal and vertical respectively.
                        String left = shapePresets.buildFormula(evaluator, geometry, textRect.firstStop, true);
                        String top = shapePresets.buildFormula(evaluator, geometry, textRect.secondStop, false);
                        String right = shapePresets.buildFormula(evaluator, geometry, textRect.thirdStop, true);
                        String bottom = shapePresets.buildFormula(evaluator, geometry, textRect.fourthStop, false);
                        geometry.geometry = new FontDescriptor(left, top, right, bottom);
                    }
                }
            } else {
                // Preset path: the geometry is loaded by the preset name for the shape type. The
                // shape's adjustment values are applied to it unless the shape is word art; for
                // word art they are applied to the warp later. loadPreset may return null, and
                // that null is stored as the geometry.
                geometry = PresetGeometryReader.loadPreset(ShapeTypes.toPresetName(shapePresets.owner.getShapeType()));
                if (geometry != null && !shapePresets.owner.isWordArt()) {
                    ShapePresets.updateAdjustments(shapePresets.owner, geometry.transformState);
                }
            }
            dmlShape.setProtection(geometry);
            StyledCopyable shapeData;
            ClonablePart strokeStyle;
            boolean hasTextBody;
            // Non-lines, and lines of type 120 or 177, get a shape with a text body. Type 20 and
            // all other lines get a connector with an empty body. hasTextBody records which one was chosen.
            if ((!this.shape.isLine() || iM22 == 120 || iM22 == 177) && iM22 != 20) {
                shapeData = new GlyphNode();
                DrawableBase drawable = new DrawableBase();
                strokeStyle = drawable;
                // This flag is set for type 202 and for word art.
                drawable.flagged = this.shape.getShapeType() == 202 || this.shape.isWordArt();
                hasTextBody = true;
            } else {
                shapeData = new DefaultAdjustment();
                strokeStyle = new BorderPair();
                hasTextBody = false;
            }
            copyFlag2(this.shape, strokeStyle.locks);
            shapeData.strokeStyle = strokeStyle;
            // The non-visual data takes the shape's id and name. When title 898 is present, an
            // alt-text record is attached with subtitle 909 and description 4120, and either of
            // those may be null.
            shapeData.fillStyle = new StyleSpec(this.shape.getShapeId(), this.shape.getName());
            String title = (String) this.shape.getProperty(898);
            if (StringUtil.isNotEmpty(title)) {
                ShapeRecord3 altTextRecord = new ShapeRecord3();
                altTextRecord.title = title;
                String subtitle = (String) this.shape.getProperty(909);
                String description = (String) this.shape.getProperty(4120);
                altTextRecord.subtitle = subtitle;
                altTextRecord.description = description;
                shapeData.fillStyle.leftOperand = altTextRecord;
            }
            dmlShape.shapeData = shapeData;
            dmlShape.opacity = (Integer) this.shape.getProperty(772);
            StateSnapshot textState;
            if (hasTextBody) {
                textState = new StateSnapshot();
                ShapeFormat bodyProperties = textState.getTextBody().getBodyProperties();
                // The text body's rotation, property 8, starts at 0. Properties 135 and 136 are
                // mapped into the body's index and anchor slots.
                CircularTime yxVar = new CircularTime(0.0d);
                bodyProperties.setProperty(8, yxVar);
                bodyProperties.setIndex(ShapeTypes.mapFlipHorizontal((Integer) this.shape.getProperty(135)));
                bodyProperties.setHeight(ShapeTypes.mapTextAnchor((Integer) this.shape.getProperty(136)));
                // The body insets hold lIns in top, tIns in bottom, rIns in right and bIns in left, as
                // the bodyPr reader and writer use them.
                PageMargins insets = bodyProperties.getOrCreateOutline();
                insets.top = (Integer) this.shape.getProperty(129);
                insets.bottom = (Integer) this.shape.getProperty(130);
                insets.right = (Integer) this.shape.getProperty(131);
                insets.left = (Integer) this.shape.getProperty(132);
                // Text wrap 133: a value of 1 maps to 1, 2 maps to 2, and any other value maps to
                // 0.
                int wrap = ((Integer) this.shape.getProperty(133)).intValue();
                bodyProperties.setTransparency(wrap != 1 ? wrap != 2 ? 0 : 2 : 1);
                bodyProperties.setAnchorCtr(false);
                // upright (slot 7, which setShadow writes) defaults to true here; the embedded
                // drawing may replace it, and word art forces it to false.
                bodyProperties.setShadow(true);
                // Only a ZipException is swallowed here. Other failures in writeDrawing still end
                // buildShape.
                try {
                    writeDrawing(bodyProperties);
                } catch (ZipException e2) {
                    // an unreadable embedded drawing leaves the defaults in place
                }
                // Property 190 chooses ContentBase or ExtendedRun as the text format. Word art
                // below always replaces it with ContentBase.
                if (((Boolean) this.shape.getProperty(190)).booleanValue()) {
                    bodyProperties.textFormat = new ContentBase();
                } else {
                    bodyProperties.textFormat = new ExtendedRun();
                }
                // Word art overrides: the upright slot becomes false, property 6 becomes true and
                // the line weight 1. Types 31 and 144 to 147 are also marked with setFromWordArt.
                if (this.shape.isWordArt()) {
                    bodyProperties.setShadow(false);
                    bodyProperties.setProperty(6, Boolean.TRUE);
                    bodyProperties.textFormat = new ContentBase();
                    bodyProperties.setLineWeight(1);
                    int iM23 = this.shape.getShapeType();
                    if (iM23 == 31 || iM23 == 144 || iM23 == 145 || iM23 == 146 || iM23 == 147) {
                        bodyProperties.setFromWordArt(true);
                    }
                    ElementList5 warp = new ElementList5();
                    int iM24 = this.shape.getShapeType();
                    int warpOffset;
                    // Maps the word-art type to a warp offset. Types 136 to 153 map in sequence to
                    // 2 through 19, types 155 to 173 to 21 through 39, type 154 to 40 and type 174
                    // to 20. Types 27, 30 and 175 share 41, and any unlisted type gives 0.
                    switch (iM24) {
                        case 24:
                            warpOffset = 2;
                            break;
                        case 25:
                            warpOffset = 3;
                            break;
                        case 26:
                            warpOffset = 4;
                            break;
                        case 27:
                        case 30:
                            warpOffset = 41;
                            break;
                        case 28:
                            warpOffset = 22;
                            break;
                        case 29:
                            warpOffset = 14;
                            break;
                        case 31:
                            warpOffset = 10;
                            break;
                        case 136:
                            warpOffset = 2;
                            break;
                        case 137:
                            warpOffset = 3;
                            break;
                        case 138:
                            warpOffset = 4;
                            break;
                        case 139:
                            warpOffset = 5;
                            break;
                        case 140:
                            warpOffset = 6;
                            break;
                        case 141:
                            warpOffset = 7;
                            break;
                        case 142:
                            warpOffset = 8;
                            break;
                        case 143:
                            warpOffset = 9;
                            break;
                        case 144:
                            warpOffset = 10;
                            break;
                        case 145:
                            warpOffset = 11;
                            break;
                        case 146:
                            warpOffset = 12;
                            break;
                        case 147:
                            warpOffset = 13;
                            break;
                        case 148:
                            warpOffset = 14;
                            break;
                        case 149:
                            warpOffset = 15;
                            break;
                        case 150:
                            warpOffset = 16;
                            break;
                        case 151:
                            warpOffset = 17;
                            break;
                        case 152:
                            warpOffset = 18;
                            break;
                        case 153:
                            warpOffset = 19;
                            break;
                        case 154:
                            warpOffset = 40;
                            break;
                        case 155:
                            warpOffset = 21;
                            break;
                        case 156:
                            warpOffset = 22;
                            break;
                        case 157:
                            warpOffset = 23;
                            break;
                        case 158:
                            warpOffset = 24;
                            break;
                        case 159:
                            warpOffset = 25;
                            break;
                        case 160:
                            warpOffset = 26;
                            break;
                        case 161:
                            warpOffset = 27;
                            break;
                        case 162:
                            warpOffset = 28;
                            break;
                        case 163:
                            warpOffset = 29;
                            break;
                        case 164:
                            warpOffset = 30;
                            break;
                        case 165:
                            warpOffset = 31;
                            break;
                        case 166:
                            warpOffset = 32;
                            break;
                        case 167:
                            warpOffset = 33;
                            break;
                        case 168:
                            warpOffset = 34;
                            break;
                        case 169:
                            warpOffset = 35;
                            break;
                        case 170:
                            warpOffset = 36;
                            break;
                        case 171:
                            warpOffset = 37;
                            break;
                        case 172:
                            warpOffset = 38;
                            break;
                        case 173:
                            warpOffset = 39;
                            break;
                        case 174:
                            warpOffset = 20;
                            break;
                        case 175:
                            warpOffset = 41;
                            break;
                        default:
                            warpOffset = 0;
                            break;
                    }
                    warp.offset = warpOffset;
                    bodyProperties.fill = warp;
                    // For word art, the shape's adjustment values go to the warp instead of the
                    // geometry.
                    ShapePresets.updateAdjustments(this.shape, warp.props);
                    // The 3D scene and extrusion go onto the text body only when they exist.
                    // buildBackground and buildFill return null when their source properties turn
                    // them off.
                    DrawState background = buildBackground();
                    if (background != null) {
                        bodyProperties.effects = background;
                    }
                    EffectProperties fill = buildFill();
                    if (fill != null) {
                        bodyProperties.font = fill;
                    }
                }
            } else {
                // Connectors get an empty state so that transform3 is always set.
                textState = new StateSnapshot();
            }
            dmlShape.transform3 = textState;
            drawingShape.setContainer(dmlShape);
            // This name is temporary and is replaced at step 885 or 888.
            drawingShape.container.setName(drawingShape.getName());
            // Child nodes are deep-cloned into the result, except for type 100 when it has an
            // image.
            if (this.shape.hasChildren() && (shapeType != 100 || !this.shape.hasImage())) {
                NodeList4 childNodes = this.shape.getChildNodes();
                IterableAdapter children = new IterableAdapter<>(childNodes);
                while (children.hasNext()) {
                    Node2 child = (Node2) children.next();
                    drawingShape.appendChild(child.cloneNode(true));
                }
            }
            if (this.shape.isWordArt()) {
                // All word-art paragraphs share this one ParaProps object, along with textProps
                // and runProps, so a later change to one of them affects every line.
                ParaProps paraProps = new ParaProps();
                paraProps.setSectionIndex(94);
                paraProps.set(1200, 0);
                paraProps.set(1210, Boolean.FALSE);
                paraProps.setSpan(0);
                paraProps.set(1230, Boolean.FALSE);
                int i3;
                // Property 194 is mapped to the paragraph's alignment value. Values 0, 4 and 5
                // give 3, a value of 1 gives 1, a value of 3 gives 2, and any other value,
                // including 2, gives 0.
                switch (((Integer) this.shape.getProperty(194)).intValue()) {
                    case 0:
                    case 4:
                    case 5:
                        i3 = 3;
                        break;
                    case 1:
                        i3 = 1;
                        break;
                    case 3:
                        i3 = 2;
                        break;
                    default:
                        i3 = 0;
                        break;
                }
                paraProps.setPageBreak(i3);
                ChartDefaults2 textProps = new ChartDefaults2();
                EffectProperties fill = buildFill();
                if (fill != null) {
                    textProps.set(840, fill);
                }
                ChartDefaults2 runProps = new ChartDefaults2();
                if (this.shape.attributes.has(197)) {
                    runProps.setFontFamily((String) this.shape.getProperty(197));
                }
                // Property 195 is a 16.16 font size converted to half points. A size of 2 or less
                // on a shape whose name starts with PowerPlusWaterMarkObject is raised to 72.
                int fontSize = FontUtils.toHalfPoints(((Integer) this.shape.getProperty(195)).intValue() / 65536.0d);
                if (fontSize <= 2 && StringUtil.startsWith(this.shape.getName(), "PowerPlusWaterMarkObject")) {
                    fontSize = 72;
                }
                // The same size value is given to both setPadding and setLineLimit.
                runProps.setPadding(fontSize);
                runProps.setLineLimit(fontSize);
                // Property 574 adds a run shadow from buildShadow, which may be null when effects
                // are off.
                if (((Boolean) this.shape.getProperty(574)).booleanValue()) {
                    runProps.set(815, buildShadow(drawingShape));
                }
                // Property 508 adds an element to the run only when buildFill returned nothing.
                if (((Boolean) this.shape.getProperty(508)).booleanValue() && fill == null) {
                    runProps.set(825, app.codec2.UnplacedHelpers.buildElement(this, drawingShape));
                }
                ShapeStyle2 line = ChartXmlWriter.createLine(this, drawingShape);
                // A line without a drawn fill (kind 3) is not stored on the run.
                if (line.isVisible()) {
                    runProps.set(830, line);
                }
                // Property 252 sets the line mode to 1. Properties 255, 250 and 251 set run slots
                // 80, 60 and 70 to true.
                if (((Boolean) this.shape.getProperty(252)).booleanValue()) {
                    runProps.setLineMode(1);
                }
                if (((Boolean) this.shape.getProperty(255)).booleanValue()) {
                    runProps.set(80, BoolExpression.TRUE_VALUE);
                }
                if (((Boolean) this.shape.getProperty(250)).booleanValue()) {
                    runProps.set(60, BoolExpression.TRUE_VALUE);
                }
                if (((Boolean) this.shape.getProperty(251)).booleanValue()) {
                    runProps.set(70, BoolExpression.TRUE_VALUE);
                }
                if (fill != null) {
                    runProps.set(840, fill);
                }
                // The text in property 192 is split on newlines, and each piece becomes its own
                // paragraph holding one run, appended after the current last child. For example,
                // "A\nB" gives two paragraphs.
                String[] lines = StringUtils2.split((String) this.shape.getProperty(192), '\n');
                for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
                    Paragraph paragraph = new Paragraph(this.shape.getDocument());
                    paragraph.textProps = textProps;
                    paragraph.paraProps = paraProps;
                    TextSpan2 run = new TextSpan2(this.shape.getDocument(), lines[lineIndex], runProps);
                    paragraph.getRuns().add(run);
                    drawingShape.insertChild(paragraph, drawingShape.lastChild, true);
                }
            } else {
                // Shapes that are not word art and are not type 75 move the fill and the 3D scene
                // onto the DmlShape itself. Either one may be null.
                ShapeElement element = drawingShape.container;
                if ((element instanceof DmlShape ? (DmlShape) element : null) != null && this.shape.getShapeType() != 75) {
                    ((DmlShape) drawingShape.container).setBorder(buildFill());
                    ((DmlShape) drawingShape.container).setAlignment(buildBackground());
                }
            }
            // For type 75, a non-empty raw property 391 becomes the description. The name is
            // rebuilt from type name 1 and the shape id, and this replaces the describe result.
            if (shapeType == 75) {
                String fillDescription = (String) this.shape.getRawProperty(391);
                if (StringUtil.isNotEmpty(fillDescription)) {
                    drawingShape.container.shapeData.fillStyle.description = fillDescription;
                }
                shapeName = ShapeTypeRegistry.getShapeTypeName(1) + " " + this.shape.getShapeId();
            }
        }
        // A root shape names its container. Other shapes put the name on the non-visual data.
        if (this.shape.isRoot()) {
            drawingShape.container.setName(shapeName);
        } else {
            drawingShape.container.shapeData.fillStyle.name = shapeName;
        }
        // The rotation, mirrored for a single flip by getRotation, is stored on the container.
        drawingShape.container.setShadow(getRotation(this.shape));
        FixedPoint[] points = (FixedPoint[]) this.shape.getProperty(325);
        // For a type-20 line with exactly two points, each axis on which the line runs backwards
        // toggles that axis's flip bit (-3 clears bit 2 and -2 clears bit 1). For example, points
        // from (0, 10) to (5, 0) with no flips give flags 2, and with bit 2 already set they give
        // 0.
        if (this.shape.getShapeType() == 20 && points != null && points.length == 2) {
            // a line drawn backwards is stored as a flipped line
            boolean flipV = (this.shape.getFlipFlags() & 2) > 0;
            boolean flipH = (this.shape.getFlipFlags() & 1) > 0;
            int flipFlags = this.shape.getFlipFlags();
            if (points[0].y.level > points[1].y.level) {
                flipFlags = flipV ? flipFlags & -3 : flipFlags | 2;
            }
            if (points[0].x.level > points[1].x.level) {
                flipFlags = flipH ? flipFlags & -2 : flipFlags | 1;
            }
            drawingShape.setFlipFlags(flipFlags);
        } else {
            drawingShape.setFlipFlags(this.shape.getFlipFlags());
        }
        // The size is taken from the source shape after the containers are built, on both the
        // picture and the DmlShape paths.
        drawingShape.setWidth(this.shape.getWidth(), false);
        drawingShape.setHeight(this.shape.getHeight(), false);
        // Shapes that are not word art get their fill-like element and line on the container. Word
        // art put these on the run above instead.
        if (!this.shape.isWordArt()) {
            ((Shape) drawingShape.container).setParaProps(app.codec2.UnplacedHelpers.buildElement(this, drawingShape));
            Shape shapeElement = (Shape) drawingShape.container;
            shapeElement.lineStyle = ChartXmlWriter.createLine(this, drawingShape);
            // The shadow is appended to the container's effect list, which is created on first
            // use. A null shadow adds nothing.
            if (((Boolean) this.shape.getProperty(574)).booleanValue()) {
                ComparableValue shadow = buildShadow(drawingShape);
                if (shadow != null) {
                    if (shapeElement.getFill3() == null) {
                        shapeElement.fill = new ItemNodeList();
                    }
                    shapeElement.getFill3().add(shadow);
                }
            }
        }
        // The extension fragment is stored under attribute 4162 in a fresh dictionary, so it
        // replaces any earlier value of that attribute.
        if (this.attachSourceData) {
            StringDictionary extensions = new StringDictionary<>();
            extensions.insert("{A998136B-4AC2-44c3-8CCF-79AB77ABDD1D}", new StyleSet2("{A998136B-4AC2-44c3-8CCF-79AB77ABDD1D}", extensionMarkup.get("{A998136B-4AC2-44c3-8CCF-79AB77ABDD1D}")), true);
            drawingShape.attributes.set(4162, extensions);
        }
        // Runs last because it depends on the size, flips and distances set above.
        ShapePresets.adjustPosition(drawingShape);
        return drawingShape;
    }

    /**
     * Builds the 3D extrusion settings, or returns null when property 700 is false. The extrusion
     * color is split into an alpha fraction and RGB values for the fill. The stroke reuses that
     * color when the contour color is transparent, and uses the contour color otherwise.
     */
    public final EffectProperties buildFill() {
        if (!((Boolean) this.shape.getProperty(700)).booleanValue()) {
            return null;
        }
        EffectProperties effects = new EffectProperties(false);
        int extrusionColor = this.shape.getExtrusionColor();
        FillTransform solidColor = FillTransform.createSolidTransform((ColorUtil.alpha(extrusionColor) & 255) / 255.0, Color.red(extrusionColor) & 255, Color.green(extrusionColor) & 255, Color.blue(extrusionColor) & 255);
        if (Color2.sameColor(this.shape.getContourColor(), Color2.Transparent)) {
            effects.strokeColor = solidColor;
        } else {
            effects.strokeColor = FillTransform.fromColor(this.shape.getContourColor());
        }
        effects.fillColor = solidColor;
        // Picks one of four values: 2 when property 701 is true, else 3 when the render mode is 1,
        // else 1 when property 640 is positive, else 0.
        effects.opacity = ((Boolean) this.shape.getProperty(701)).booleanValue() ? 2 : this.shape.getRenderMode() == 1 ? 3 : ((Integer) this.shape.getProperty(640)).intValue() > 0 ? 1 : 0;
        int depthLimit = FontUtils.toStoredUnits(9600);
        int extrusionDepth = this.shape.getExtrusionDepth();
        double depth;
        // Depths above the 9600 limit are replaced by the 36 limit minus 27000. Depths above the
        // 288 limit are clamped to it, and depths below 27000 become 0. Any other depth has 27000
        // subtracted; for example, 40000 gives 13000.
        if (extrusionDepth > depthLimit) {
            depth = FontUtils.toStoredUnits(36) - 27000;
        } else {
            depth = extrusionDepth > FontUtils.toStoredUnits(288) ? FontUtils.toStoredUnits(288) : extrusionDepth < 27000 ? 0.0 : extrusionDepth - 27000;
        }
        effects.offsetY = depth;
        return effects;
    }

    /**
     * Builds a picture container: preset geometry for the shape type, non-visual data with the id,
     * the describe name and the description from property 4103, and locks from copyFlag2. The
     * image data comes from createPaint(this, 3, true).
     */
    public final CachedBooleanBlock buildGroup() throws Exception {
        CachedBooleanBlock picture = new CachedBooleanBlock();
        picture.setProtection(PresetGeometryReader.loadPreset(ShapeTypes.toPresetName(this.shape.getShapeType())));
        StyledCopyable shapeData = new TripleBlock();
        String name = describe(this.shape);
        StyleSpec styleSpec = new StyleSpec(this.shape.getShapeId(), name);
        styleSpec.description = (String) this.shape.getProperty(4103);
        shapeData.fillStyle = styleSpec;
        ClonablePart lockHolder = new TabNode();
        copyFlag2(this.shape, lockHolder.locks);
        shapeData.strokeStyle = lockHolder;
        picture.shapeData = shapeData;
        picture.imageData = (ImageShape) app.codec2.UnplacedHelpers.createPaint(this, 3, true);
        // A shape without local DPI gets an extension entry under that URI with null content and
        // isLocked false. The item dictionary is created first when it has no items.
        if (!this.shape.hasLocalDpi()) {
            if (!picture.imageData.ensureListData().hasItems()) {
                picture.imageData.ensureListData().items = new StringDictionary<>();
            }
            StyleSet2 extension = new StyleSet2("{28A0092B-C50C-407E-A947-70E740481C1C}", (String) null);
            extension.isLocked = false;
            picture.imageData.ensureListData().items.insert(extension.name, extension, true);
        }
        return picture;
    }

    /**
     * Builds either an outer shadow or a preset shadow, or returns null when effects are off. The
     * offsets 517 and 518 give the direction in degrees (57.2957... is 180/pi) and the distance,
     * so offsets (3, 4) give a distance of 5 at about 53.13 degrees.
     */
    public final ComparableValue buildShadow(DrawingShape drawingShape) {
        if (this.shape.isEffectsOff()) {
            return null;
        }
        int offsetX = ((Integer) this.shape.getProperty(517)).intValue();
        int offsetY = ((Integer) this.shape.getProperty(518)).intValue();
        double d = offsetX;
        double offsetAngle = Math.atan2(offsetY, d);
        CircularTime direction = CircularTime.fromMinutes(MathUtil2.normalizeAngle(offsetAngle * 57.29577951308232d));
        double distance = Math.hypot(d, offsetY);
        Color2 shadowColor = ListUtil.resolveColorRef((Color2) this.shape.getProperty(513), this.shape);
        // Opacity, scales and skews are 16.16 values. The skews 522 and 523 are turned into angles
        // through atan. The centre point 528/529 is reduced to a direction index.
        double opacity = ((Integer) this.shape.getProperty(516)).intValue() / 65536.0d;
        double scaleX = ((Integer) this.shape.getProperty(521)).intValue() / 65536.0d;
        double scaleY = ((Integer) this.shape.getProperty(524)).intValue() / 65536.0d;
        double m10 = ((Integer) this.shape.getProperty(522)).intValue() / 65536.0d;
        double m10Angle = Math.atan(m10);
        double m01 = ((Integer) this.shape.getProperty(523)).intValue() / 65536.0d;
        double m01Angle = Math.atan(m01);
        double centerX = ((Integer) this.shape.getProperty(528)).intValue() / 65536.0d;
        double centerY = ((Integer) this.shape.getProperty(529)).intValue() / 65536.0d;
        int iIntValue3 = ((Integer) this.shape.getProperty(525)).intValue();
        int iIntValue4 = ((Integer) this.shape.getProperty(526)).intValue();
        int directionIndex = ChartXmlWriter.toDirectionIndex(FontUtils.makePoint((float) centerX, (float) centerY));
        int shadowType = ((Integer) this.shape.getProperty(512)).intValue();
        // The preset form is used for shadow type 1, for type 5 when attribute 268 is present, and
        // for type 2 with 525 = 0, 526 = -16 and direction index 6 or 8. Word art never takes it.
        boolean z = shadowType == 1;
        boolean z2 = shadowType == 5 && this.shape.attributes.has(268);
        boolean z3 = shadowType == 2 && iIntValue3 == 0 && iIntValue4 == -16 && (directionIndex == 6 || directionIndex == 8);
        ComparableValue shadow = null;
        if (!z && !z2 && !z3 || this.groupShape) {
            GraphicState outerShadow = new GraphicState();
            outerShadow.offset = direction;
            outerShadow.offset2 = FontUtils.toEmu(distance);
            outerShadow.scaleX = scaleX;
            outerShadow.scaleY = scaleY;
            outerShadow.start = CircularTime.fromMinutes(m10Angle * 57.29577951308232d);
            outerShadow.end = CircularTime.fromMinutes(m01Angle * 57.29577951308232d);
            outerShadow.style = directionIndex;
            outerShadow.originX = 0.0d;
            // Word art stores 1 minus the opacity, while other shapes store it unchanged.
            outerShadow.pattern = FillTransform.createSolidTransform(this.groupShape ? 1.0d - opacity : opacity, shadowColor.getRed(), shadowColor.getGreen(), shadowColor.getBlue());
            shadow = outerShadow;
        } else {
            MeasuredBorder presetShadow = new MeasuredBorder();
            int preset;
            if (shadowType == 5) {
                // Preset choice: type 5 gives 8 for a positive offset angle and 9 otherwise. Type
                // 2 gives 2 or 6 at direction 6, and 3 or 7 at direction 8, taking the first of
                // each pair when scaleY is positive. Type 1 gives 4.
                preset = offsetAngle > 0.0d ? 8 : 9;
            } else if (shadowType == 2) {
                preset = directionIndex != 6 ? directionIndex == 8 ? scaleY > 0.0d ? 3 : 7 : 4 : scaleY > 0.0d ? 2 : 6;
            } else {
                preset = 4;
            }
            presetShadow.sizeType = preset;
            presetShadow.dimension = direction;
            presetShadow.widthValue = FontUtils.toEmu(distance);
            presetShadow.borderSpec = FillTransform.createSolidTransform(opacity, shadowColor.getRed(), shadowColor.getGreen(), shadowColor.getBlue());
            shadow = presetShadow;
        }
        // Runs on both paths with the raw values, so the shape's insets are adjusted whichever
        // shadow form was chosen.
        ShapePresets.applyRotationInsets(drawingShape, shadowType, centerX, centerY, scaleX, m01, m10, scaleY, distance, direction);
        return shadow;
    }

    /**
     * Builds the 3D camera and light rig, or returns null when effects are off or the shape has no
     * 3D. The origin (16.16) is reduced to a direction index from 0 to 8. A parallel view uses the
     * index itself, and a perspective view uses the index plus 9; for example, index 4 gives 4 or
     * 13. Any other index falls back to 2 or 11.
     */
    public final DrawState buildBackground() {
        if (this.shape.isEffectsOff() || !this.shape.has3D()) {
            return null;
        }
        DrawState background = new DrawState(false);
        ShapeTransform2 view = new ShapeTransform2();
        background.textStyle = view;
        int directionIndex = ChartXmlWriter.toDirectionIndex(FontUtils.makePoint((float) (this.shape.getOriginX() / 65536.0d), (float) (this.shape.getOriginY() / 65536.0d)));
        boolean parallel = this.shape.isParallel();
        switch (directionIndex) {
            case 0:
                view.flags = parallel ? 0 : 9;
                break;
            case 1:
                view.flags = parallel ? 1 : 10;
                break;
            case 2:
                view.flags = parallel ? 2 : 11;
                break;
            case 3:
                view.flags = parallel ? 3 : 12;
                break;
            case 4:
                view.flags = parallel ? 4 : 13;
                break;
            case 5:
                view.flags = parallel ? 5 : 14;
                break;
            case 6:
                view.flags = parallel ? 6 : 15;
                break;
            case 7:
                view.flags = parallel ? 7 : 16;
                break;
            case 8:
                view.flags = parallel ? 8 : 17;
                break;
            default:
                view.flags = parallel ? 2 : 11;
                break;
        }
        // The camera rotation is set only when attribute 705 or 704 is present and at least one of
        // the two converted angles is non-zero. The third angle is always 0.
        if (this.shape.attributes.has(705) || this.shape.attributes.has(704)) {
            double angle = toAngle(this.shape.getRotationX(), true);
            double angle2 = toAngle(this.shape.getRotationY(), false);
            if (!MathUtil2.isZero(angle) || !MathUtil2.isZero(angle2)) {
                StyleTriple rotation = new StyleTriple();
                rotation.primary = new CircularTime(angle);
                rotation.secondary = new CircularTime(angle2);
                rotation.tertiary = new CircularTime(0.0d);
                view.outline = rotation;
            }
        }
        // The light position (16.16) is compared with each preset point. Only an exact match
        // selects that key, and otherwise lightPreset stays at 9.
        double lightX = ((Integer) this.shape.getProperty(723)).intValue() / 65536.0d;
        double lightY = ((Integer) this.shape.getProperty(724)).intValue() / 65536.0d;
        // find the preset whose light position matches exactly
        int lightPreset = 9;
        for (Map.Entry<Integer, IndexedPaint> entry : gridPresets.entrySet()) {
            Vector3 blipOffset = entry.getValue().point;
            double dx = blipOffset.x - lightX;
            double dy = blipOffset.y - lightY;
            double dz = blipOffset.z - 0.152587890625d;
            if (MathUtil2.isZero(Math.sqrt(dz * dz + (dy * dy + dx * dx)))) {
                lightPreset = entry.getKey().intValue();
            }
        }
        Spacing lightRig = new Spacing();
        int specularAmount = this.shape.getSpecularAmount();
        int iIntValue2 = ((Integer) this.shape.getProperty(730)).intValue();
        int iIntValue3 = ((Integer) this.shape.getProperty(726)).intValue();
        // The light rig is matched only for known combinations: specular 4000, 10000 or 20000,
        // property 726 equal to 52000, 44000 or 38000, and property 730 equal to 14000, 24000 or
        // 38000. Anything else, and any unmatched light position, gets rig 0 with offsetX 4.
        boolean z = (specularAmount == 4000 || specularAmount == 10000 || specularAmount == 20000) && (iIntValue3 == 52000 || iIntValue3 == 44000 || iIntValue3 == 38000) && (iIntValue2 == 14000 || iIntValue2 == 24000 || iIntValue2 == 38000);
        if (!z || lightPreset == 9) {
            lightRig.offsetY = 0;
            lightRig.offsetX = 4;
        } else {
            // The rig value depends on the specular amount and the light preset. For example,
            // specular 10000 with preset 4 gives 4, and offsetX then takes grid entry 4's index,
            // which is 1. Specular 20000 with preset 4 leaves the value at 0.
            int i = 0;
            int specular = this.shape.getSpecularAmount();
            if (specular == 4000) {
                switch (lightPreset) {
                    case 0:
                    case 8:
                        i = 9;
                        break;
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                        i = 10;
                        break;
                    case 2:
                    case 6:
                        i = 11;
                        break;
                    case 4:
                        i = 8;
                        break;
                }
            } else if (specular == 10000) {
                switch (lightPreset) {
                    case 0:
                    case 8:
                        i = 5;
                        break;
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                        i = 6;
                        break;
                    case 2:
                    case 6:
                        i = 7;
                        break;
                    case 4:
                        i = 4;
                        break;
                }
            } else if (specular == 20000) {
                switch (lightPreset) {
                    case 0:
                    case 8:
                        i = 1;
                        break;
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                        i = 2;
                        break;
                    case 2:
                    case 6:
                        i = 3;
                        break;
                }
            }
            lightRig.offsetY = i;
            lightRig.offsetX = !gridPresets.containsKey(Integer.valueOf(lightPreset)) ? 4 : gridPresets.get(Integer.valueOf(lightPreset)).index;
        }
        background.colorSpace = lightRig;
        return background;
    }

    /**
     * Reads the package bytes stored in attribute 781 and opens the part /drs/e2oDoc.xml. The
     * reader then steps into e2oholder, graphic, graphicData and wsp, in that order, so that
     * parseShape starts at the shape element. The parsed text body's upright value is copied onto
     * bodyProperties. If the bytes or the part are missing, nothing changes.
     */
    public final void writeDrawing(ShapeFormat bodyProperties) throws Exception {
        byte[] packageBytes = (byte[]) this.shape.attributes.get(781);
        if (packageBytes != null) {
            ByteBuffer2 buffer = new ByteBuffer2(packageBytes, true);
            PackagePart part = new OpcPackage(buffer, false, null, null).parts.findByName("/drs/e2oDoc.xml");
            if (part != null) {
                DocxContext partContext = ServiceLocator.load(part);
                partContext.getReader().enter("e2oholder", 0);
                partContext.getReader().enter("graphic", 0);
                partContext.getReader().enter("graphicData", 0);
                partContext.getReader().enter("wsp", 0);
                bodyProperties.setShadow(((DmlShape) ShapeParser.parseShape(partContext).container).getTextBody().isShadow());
            }
        }
    }

    /**
     * Returns the shape's name when it is not empty. Otherwise it returns the type name followed
     * by the id, and for type -1 it returns a group label followed by the id. For example, an
     * unnamed group with a z-order value of 0 and id 5 gives "Canvas 5". The type -1 path requires
     * the node to be a GroupShape.
     */
    public static String describe(ShapeNode shapeNode) {
        String name = shapeNode.getName();
        if (StringUtil.isNotEmpty(name)) {
            return name;
        }
        if (shapeNode.getShapeType() != -1) {
            return ShapeTypeRegistry.shapeTypeName(shapeNode.getShapeType()) + " " + shapeNode.getShapeId();
        }
        String label;
        switch (((GroupShape) shapeNode).getZOrder()) {
            case -1:
                label = "Group";
                break;
            case 0:
                label = "Canvas";
                break;
            case 1:
                label = "OrganizationalChart";
                break;
            case 2:
                label = "Radial";
                break;
            case 3:
                label = "Cycle";
                break;
            case 4:
                label = "Pyramid";
                break;
            case 5:
                label = "Venn";
                break;
            case 6:
                label = "Target";
                break;
            default:
                label = "Unknown EditAs value.";
                break;
        }
        return label + " " + shapeNode.getShapeId();
    }
}
