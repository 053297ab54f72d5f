/*
 * Turns a parsed VML group into shapes inside a GroupShape and links their text into a diagram
 * tree. renderShapes builds one ScaleOffset that maps VML coordinates into the group's bounds,
 * gathers shapetype definitions from every group, then creates one shape per recognised child.
 * applyStrokeWidth stores each element's parsed id on its shape, and ShapeBranch.applyChildren
 * later finds shapes by that id to copy their text, so renderShapes must run first. ShapeBranch
 * trees are built from relation entries with buildChildren and then written into a chart component
 * with applyChildren.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import odf.elements.LayoutElement;
import odf.elements.PointElement2;
import odf.elements.ShapeElement2;
import odf.elements.ShapeElement3;
import odf.elements.RelationTableParser;
import odf.elements.StyleContainer;
import odf.elements.StyleEntry;
import odf.elements.ValueElementParser;
import odf.elements.VmlGroup;
import odf.elements.VmlShape3;
import odf.elements.VmlShape3;
import odf.elements.VmlShape6;
import odf.elements.VmlShape7;
import odf.elements.VmlShapeIds;

public class ShapeUtils {
    /**
     * Child element names, in the order the renderShapes switch numbers them: arc is 0 and shape
     * is 8.
     */
    public static final AttributeNames shapeNames;

    /**
     * Maps the group's editAs value to a numeric code; a null group, or any editAs outside 3 to 7,
     * gives 78.
     */
    public static int shapeCodeOf(VmlGroup group) {
        if (group != null) {
            switch(group.editAs) {
            case 3:
                return 17;
            case 4:
                return 114;
            case 5:
                return 16;
            case 6:
                return 20;
            case 7:
                return 18;
            }
        }

        return 78;
    }

    /**
     * Shared setup for element kinds that need no line geometry. It adds a shape of the given kind
     * and gives it an empty text body with fixed spacing, indent and first-paragraph alignment. It
     * then places the shape with applyTransform, merges fill and line formats from the style,
     * applies text-box content and records the style's id.
     */
    public static ShapeFrame createShape(int kind, StyleContainer style, ShapeCollection5 container, ShapeUtils.ScaleOffset scale, MediaCache context) {
        ShapeFrame shape = container.addGroupShape();
        shape.dataSource.setType(kind);
        shape.setText("");
        shape.textBody.format.setLineSpacingRule((byte) 0);
        shape.textBody.format.setHangingIndent((byte) 1);
        shape.textBody.paragraphs.get(0).textSync.setAlignment(1);
        applyTransform(shape, style, scale);
        ShapeStyleHelper.mergeFormat(shape.fillFormat, shape.getLineFormat(), style, null, context);
        TextBoxConverter.applyTextbox(shape, style, context);
        applyStrokeWidth(shape, style);
        return shape;
    }

    /**
     * Removes and returns the first matching relation, or null when none matches. A null id
     * matches an entry whose destination and source ids are equal; otherwise matchParent decides
     * whether id is compared with destinationId or with sourceId. Returning straight after
     * removeAt keeps the loop index valid.
     */
    public static VmlShapeIds findAndRemove(ResizableArray<VmlShapeIds> items, boolean matchParent, String id) {
        for(int index = 0; index < items.count; ++index) {
            VmlShapeIds item = items.get(index);
            if (id == null && StringUtils.areEqual(item.destinationId, item.sourceId)) {
                items.removeAt(index);
                return item;
            }

            if (matchParent) {
                if (StringUtils.areEqual(item.destinationId, id)) {
                    items.removeAt(index);
                    return item;
                }
            } else if (StringUtils.areEqual(item.sourceId, id)) {
                items.removeAt(index);
                return item;
            }
        }

        return null;
    }

    /**
     * Only the line and connector kinds (ShapeCollection5.presetShapes) are changed. A second call
     * doubles the width again.
     */
    public static void doubleWidthIfNeeded(BaseShape shape) {
        if (ShapeCollection5.presetShapes.containsKey(shape.getCount())) {
            shape.getLineFormat().setWidth(shape.getLineFormat().getWidth() * 2.0D);
        }

    }

    public static void renderShapes(GroupShape group, VmlGroup vmlGroup, IEnumerable<VmlGroup> groups, MediaCache context) {
        long[] coordSize = VmlGeometryConverter.parseLongs(vmlGroup.coordSize, 10000L);
        float width = (float) group.getBounds().width;
        float height = (float) group.getBounds().height;
        // The scale is group size per VML unit, with 1000 units assumed when coordSize does not
        // give exactly two numbers. Example: width 500, height 400 and coordSize 1000,2000 give
        // scaleX 0.5 and scaleY 0.2.
        float scaleX = width / (coordSize.length == 2 ? coordSize[0] : 1000L);
        float scaleY = height / (coordSize.length == 2 ? coordSize[1] : 1000L);
        long[] coordOrigin = VmlGeometryConverter.parseLongs(vmlGroup.coordOrigin, 0L);
        // The offsets move coordOrigin onto the group's top-left corner. Example: bounds.x 100,
        // origin x 200 and scaleX 0.5 give offsetX 0, so VML x 200 maps to 0.5 * 200 + 0 = 100.
        float offsetX = (float) group.getBounds().x - (coordOrigin.length == 2 ? coordOrigin[0] : 0L) * scaleX;
        float offsetY = (float) group.getBounds().y - (coordOrigin.length == 2 ? coordOrigin[1] : 0L) * scaleY;
        ShapeUtils.ScaleOffset scale = new ShapeUtils.ScaleOffset(offsetX, offsetY, scaleX, scaleY);
        // Shapetype definitions from every group in groups are keyed by id, so a shape element
        // here can use a type declared in another group.
        LookupMap shapeTypes = new LookupMap<>();
        ObjectIterator<VmlGroup> groupIterator = ObjectIterator.of(groups.getEnumerator());

        try {
            while(groupIterator.hasNext()) {
                for (StyleEntry entry : groupIterator.next().children) {
                    if ("shapetype".equals(entry.name)) {
                        VmlShape7 shapeType = (VmlShape7) entry.value;
                        shapeTypes.put(shapeType.id, shapeType);
                    }
                }
            }
        } finally {
            if (Disposable.class.isInstance(groupIterator)) {
                groupIterator.dispose();
            }
        }

        ShapeCollection5 container = group.getShapes();

        // Each child is dispatched by its position in shapeNames; an index outside 0 to 8 falls to
        // default and the element is skipped.
        for (StyleEntry entry : vmlGroup.children) {
            switch(shapeNames.indexOf(entry.name)) {
            // arc, curve, image and polyline all become kind 5 shapes placed by their style box.
            case 0:
            case 1:
            case 2:
            case 5:
                createShape(5, (ShapeElement3) entry.value, container, scale, context);
                break;
            case 3:
                // The line shape is added before its points are checked, so a from or to value
                // that does not parse into exactly two numbers leaves a kind 1 shape with no
                // bounds or formats set here.
                VmlShape3 line = (VmlShape3) entry.value;
                ShapeFrame lineShape = container.addGroupShape();
                lineShape.dataSource.setType(1);
                long[] from = VmlGeometryConverter.parseLongs(line.from, 10L);
                long[] to = VmlGeometryConverter.parseLongs(line.to, 10L);
                if (from.length == 2 && to.length == 2) {
                    // The frame is the box that spans both end points. Flips come from the style's
                    // anchors when set, otherwise from the direction of the line. Example: from
                    // 10,50 to 0,0 gives left 0, right 10, top 0, bottom 50 and both flips 1.
                    float left = ValueConverter.min(from[0], to[0]);
                    float right = ValueConverter.max(from[0], to[0]);
                    float top = ValueConverter.min(from[1], to[1]);
                    float bottom = ValueConverter.max(from[1], to[1]);
                    RotatedBox box = MathUtil.parseBox(line.style);
                    boolean reversedX = from[0] > to[0];
                    boolean reversedY = from[1] > to[1];
                    byte flipH;
                    if (box.anchorX != -1) {
                        flipH = box.anchorX;
                    } else {
                        flipH = (byte)(reversedX ? 1 : 0);
                    }

                    byte flipV;
                    if (box.anchorY != -1) {
                        flipV = box.anchorY;
                    } else {
                        flipV = (byte)(reversedY ? 1 : 0);
                    }

                    // The corner is the scaled coordinate plus the offset, and the size is the
                    // scaled difference; rotation is always 0 for lines.
                    lineShape.getStyleSource().assign((double)(scale.scaleX * left + scale.offsetX), (double)(scale.scaleY * top + scale.offsetY), (double)((right - left) * scale.scaleX), (double)((bottom - top) * scale.scaleY), 0.0F, flipH, flipV);
                    ShapeStyleHelper.mergeFormat(lineShape.fillFormat, lineShape.getLineFormat(), line, null, context);
                    applyStrokeWidth(lineShape, line);
                    doubleWidthIfNeeded(lineShape);
                }
                break;
            case 4:
                // oval, rect and roundrect use kinds 35, 5 and 26 through the same createShape
                // path.
                createShape(35, (ShapeElement2) entry.value, container, scale, context);
                break;
            case 6:
                createShape(5, (ShapeElement3) entry.value, container, scale, context);
                break;
            case 7:
                createShape(26, (VmlShape3) entry.value, container, scale, context);
                break;
            case 8:
                // Generic shapes take their geometry from the referenced shapetype when one is
                // known; unlike createShape, no kind or empty text is set here.
                VmlShape6 vmlShape = (VmlShape6) entry.value;
                ShapeFrame shape = container.addGroupShape();
                applyTransform(shape, vmlShape, scale);
                String typeRef = vmlShape.type;
                // The first character of the type reference is dropped before lookup; a reference
                // with no matching shapetype gives null, which applyGeometry and mergeFormat then
                // receive.
                if (typeRef != null && typeRef.length() > 0) {
                    typeRef = StringUtils.substring(typeRef, 1);
                }

                VmlShape7 shapeType;
                if (shapeTypes.containsKey(typeRef)) {
                    shapeType = (VmlShape7) shapeTypes.get(typeRef);
                } else {
                    shapeType = null;
                }

                VmlGeometryConverter.applyGeometry(shape, vmlShape, shapeType);
                ShapeStyleHelper.mergeFormat(shape.fillFormat, shape.getLineFormat(), vmlShape, shapeType, context);
                TextBoxConverter.applyTextbox(shape, vmlShape, context);
                applyStrokeWidth(shape, vmlShape);
                doubleWidthIfNeeded(shape);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Despite the name, this stores the style's parsed shape id in the shape's extra data and
     * leaves the shape unchanged when parsing fails. The shape must be a ShapeFrame.
     */
    public static void applyStrokeWidth(Shape shape, StyleContainer style) {
        long[] parsed = new long[]{0L};
        // The style's getUnit text holds the id; it is stored on the shape so that applyChildren
        // can later find the shape with the same parse.
        boolean hasId = parseScaledValue(style.getUnit(), parsed);
        long id = parsed[0];
        if (hasId) {
            ((ShapeFrame) shape).getShapeIdHolder().id = id;
        }

    }

    public static void applyTransform(Shape shape, StyleContainer style, ShapeUtils.ScaleOffset scale) {
        RotatedBox box = MathUtil.parseBox(style.getLabel());
        float x = box.x;
        float y = box.y;
        float width = box.width;
        float height = box.height;
        float rotation = box.rotation;
        byte anchorX = box.anchorX;
        byte anchorY = box.anchorY;
        float frameWidth;
        float frameHeight;
        float left;
        float top;
        byte secondFlip;
        // A shape turned by 270 degrees keeps its centre but swaps width and height.
        if (!ValueConverter.isNaN(rotation) && RotatedBox.normalizeAngle(rotation) == 270.0F) {
            // Example: x 0, y 0, width 100, height 50 with scaleX 2, scaleY 1 and zero offsets
            // give centre 100,25 and a 100 by 100 frame (width scaled by scaleY, height by
            // scaleX), so left is 50 and top is -25.
            float centerX = (width / 2.0F + x) * scale.scaleX + scale.offsetX;
            float centerY = (height / 2.0F + y) * scale.scaleY + scale.offsetY;
            frameWidth = width * scale.scaleY;
            frameHeight = height * scale.scaleX;
            left = centerX - frameWidth / 2.0F;
            top = centerY - frameHeight / 2.0F;
            // On this path the flag values reach assign swapped, anchorY first and anchorX second;
            // on the other path anchorX comes first.
            secondFlip = anchorX;
        } else {
            // Any other rotation, including NaN, uses the direct mapping and passes the rotation
            // on unchanged.
            left = scale.offsetX + x * scale.scaleX;
            top = y * scale.scaleY + scale.offsetY;
            frameWidth = width * scale.scaleX;
            frameHeight = height * scale.scaleY;
            secondFlip = anchorY;
            anchorY = anchorX;
        }

        shape.getStyleSource().assign(left, top, frameWidth, frameHeight, rotation, anchorY, secondFlip);
    }

    /**
     * Drops the first two characters and parses the rest as a long into result[0], which is reset
     * to 0 first. Null, empty or two-character values give false; for example "ab42" gives true
     * and 42.
     */
    public static boolean parseScaledValue(String value, long[] result) {
        result[0] = 0L;
        return !StringUtils.isNullOrEmpty(value) && value.length() > 2 && ShapeRenderUtil.tryParseLong(StringUtils.substring(value, 2), result);
    }

    static {
        shapeNames = new AttributeNames(new String[]{"arc", "curve", "image", "line", "oval", "polyline", "rect", "roundrect", "shape"});
    }

    /**
     * One node of a relation tree: parentShape is the relation this branch stands for, shapeData
     * is the style element whose id matches its sourceId, and children holds the relations that
     * point at it.
     */
    public static class ShapeBranch {
        public final VmlShapeIds parentShape;
        public final ResizableArray<ShapeUtils.ShapeBranch> children;
        public StyleContainer shapeData;

        /**
         * Picks the first item whose getUnit equals sourceId without its first character; if none
         * matches, shapeData stays null and applyChildren skips this branch and all its children.
         */
        public ShapeBranch(VmlShapeIds shape, IEnumerable items) {
            this.parentShape = shape;
            this.children = new ResizableArray<>();
            ObjectIterator iterator = ObjectIterator.of(items.getEnumerator());

            try {
                while(iterator.hasNext()) {
                    StyleContainer candidate = (StyleContainer) iterator.next();
                    if (StringUtils.areEqual(candidate.getUnit(), StringUtils.substring(shape.sourceId, 1))) {
                        this.shapeData = candidate;
                        break;
                    }
                }
            } finally {
                if (ObjectConverter.isInstanceOf(iterator, Disposable.class)) {
                    iterator.dispose();
                }
            }

        }

        /**
         * component must be a ShapeCollection3. The method adds a node built from three new points
         * (kinds 1, 5 and 6) and rebuilds the model with the new cache. It then copies text from
         * shapes that carry this branch's id, sets the point type and hierarchy branch, and
         * recurses into node.children.
         */
        public final void applyChildren(ChartComponent component, ShapeSet2 shapes) {
            if (this.shapeData != null) {
                ShapeCollection3 collection = (ShapeCollection3) component;
                MediaCache context = new MediaCache(collection.parent.context.getTable(), NoOpSink.INSTANCE);
                int branchType = 1;
                StyleNode node = collection.addChild(new ChartPart(collection.createPoint(1), collection.parent.context, context), new ChartPart(collection.createPoint(5), collection.parent.context, context), new ChartPart(collection.createPoint(6), collection.parent.context, context));
                collection.parent.context.rebuildModel(context);
                long[] parsed = new long[]{0L};
                boolean hasId = ShapeUtils.parseScaledValue(this.shapeData.getUnit(), parsed);
                long shapeId = parsed[0];
                if (hasId) {
                    // Every shape whose stored id matches and whose text is non-empty adds that
                    // text as a paragraph, so two such shapes give two paragraphs.
                    ObjectIterator shapeIterator = ObjectIterator.of(shapes.getEnumerator());

                    try {
                        while(shapeIterator.hasNext()) {
                            ShapeFrame shape = ObjectConverter.asType((StyledShape) shapeIterator.next(), ShapeFrame.class);
                            if (shape != null && shape.getShapeIdHolder().id == shapeId && shape.textBody != null && !StringUtils.areEqual(shape.textBody.getText(), StringUtils.EMPTY)) {
                                TextFrame frame = node.getSecond();
                                String text = shape.textBody.getText();
                                ((TextBody) frame).paragraphs.addText(text);
                            }
                        }
                    } finally {
                        if (Disposable.class.isInstance(shapeIterator)) {
                            shapeIterator.dispose();
                        }
                    }
                }

                // Node kind 2 (an assistant) makes the point an assistant (type 2); every other
                // kind a plain node (1). The model is rebuilt only when the type changes.
                int layoutMode = this.shapeData.getCount() == 2 ? 2 : 1;
                PointElement2 settings = node.ownerRule.context;
                if (settings.type != layoutMode) {
                    settings.type = layoutMode;
                    node.context.reloadLayout();
                }

                int hierarchyKind;
                switch(this.shapeData.getLevel()) {
                case 1:
                    hierarchyKind = 2;
                    break;
                case 2:
                    hierarchyKind = 4;
                    break;
                case 3:
                    hierarchyKind = 3;
                    break;
                default:
                    hierarchyKind = 1;
                }

                ResizableArray.ListEnumerator<SkillNode> nodeIterator = node.pendingItems.getEnumerator();
                SkillNode layoutNode = null;

                // Takes the first pending item with a RelativeLayout rule and makes sure its
                // layout variables carry a hierBranch, so the branch type can be written below;
                // later items are not examined.
                try {
                    while(nodeIterator.hasNext()) {
                        SkillNode candidate = nodeIterator.next();
                        if (ObjectConverter.isOfType(candidate.rules, RelativeLayout.class)) {
                            layoutNode = candidate;
                            LayoutElement layout = candidate.point.getSettings().layoutVars;
                            if (layout == null) {
                                layout = candidate.point.getSettings().layoutVarsFactory.create();
                            }

                            if (layout.hierBranch == null) {
                                LayoutElement owner = layout;
                                if (owner.hierBranch != null) {
                                    throw new com.aspose.slides.exceptions.Exception("Only one <hierBranch> element can be added.");
                                }

                                owner.hierBranch = new ValueElementParser();
                            }
                            break;
                        }
                    }
                } finally {
                    // Only the type is checked here; the enumerator is not disposed.
                    ObjectConverter.isInstanceOf(nodeIterator, Disposable.class);
                }

                // Without such a node, the hierarchy kind is worked out but never applied.
                if (layoutNode != null) {
                    ValueElementParser hierBranch = layoutNode.point.getSettings().layoutVars.hierBranch;
                    // The level maps through hierarchyKind to branchType: level 1 gives 3, level 2
                    // gives 2, level 3 gives 1 (case 3 keeps the initial value), and any other
                    // level gives 4.
                    switch(hierarchyKind) {
                    case 1:
                        branchType = 4;
                        break;
                    case 2:
                        branchType = 3;
                        break;
                    case 3:
                        break;
                    case 4:
                        branchType = 2;
                        break;
                    default:
                        branchType = 5;
                    }

                    hierBranch.value = branchType;
                    node.context.reloadLayout();
                }

                // Children run after this node is set up, because they attach to
                // node.children.
                ResizableArray.ListEnumerator<ShapeUtils.ShapeBranch> childIterator = this.children.getEnumerator();

                try {
                    while(childIterator.hasNext()) {
                        childIterator.next().applyChildren(node.children, shapes);
                    }
                } finally {
                    if (Disposable.class.isInstance(childIterator)) {
                        childIterator.dispose();
                    }
                }
            }

        }

        /**
         * Works depth-first: each relation whose destinationId equals this branch's sourceId
         * becomes a child, the branch's own relation is skipped by identity, and each child is
         * expanded before the next relation is checked.
         */
        public final void buildChildren(RelationTableParser list, IEnumerable<StyleContainer> items) {
            for (VmlShapeIds ids : list.getRelations()) {
                VmlShapeIds own = this.parentShape;
                if (own != ids && StringUtils.areEqual(ids.destinationId, own.sourceId)) {
                    ShapeUtils.ShapeBranch child = new ShapeUtils.ShapeBranch(ids, items);
                    this.children.add(child);
                    child.buildChildren(list, items);
                }
            }

        }
    }

    /**
     * Maps a VML coordinate c to c * scale + offset on each axis; the fields are final, so one
     * instance serves a whole group.
     */
    public static class ScaleOffset {
        public final float offsetX;
        public final float offsetY;
        public final float scaleX;
        public final float scaleY;

        public ScaleOffset(float offsetX, float offsetY, float scaleX, float scaleY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }
    }
}
