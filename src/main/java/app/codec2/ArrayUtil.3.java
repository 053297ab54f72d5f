package app.codec2;

import app.chart2.ByteUtil;
import app.helpers.Calculations;
import app.layout.AlignmentEnum;
import app.layout.AttributeSet4;
import app.layout.BaseSaveFormat;
import app.layout.CachedBooleanBlock;
import app.layout.ChartDefaults2;
import app.layout.CircularTime;
import app.layout.CommentStore;
import app.layout.ContentBase;
import app.layout.DefaultProperties2;
import app.layout.DictionaryEntry;
import app.layout.DmlShape;
import app.layout.DmlShapeBase;
import app.layout.DocumentNode;
import app.layout.DrawingShape;
import app.layout.ElementState;
import app.layout.ExtendedTagDeclarer;
import app.layout.GraphicState;
import app.layout.GroupShape;
import app.layout.GuideSet;
import app.layout.ImageLoader;
import app.layout.ItemNodeList;
import app.layout.LayoutBox;
import app.layout.NamedValue7;
import app.layout.NodeIterator;
import app.layout.NodeList4;
import app.layout.OwnerRef;
import app.layout.PageMargins;
import app.layout.PathRecorder;
import app.layout.PathSegment;
import app.layout.PathVertex;
import app.layout.PropertyBag5;
import app.layout.RenderOptions;
import app.layout.SaveFormatOptions;
import app.layout.ScaleMath;
import app.layout.SettingsNode;
import app.layout.Shape4;
import app.layout.ShapeAdjustments;
import app.layout.ShapeFill;
import app.layout.ShapeFormat;
import app.layout.ShapeNode;
import app.layout.ShapeStyle2;
import app.layout.ShapeTypes;
import app.layout.ShapeWriter;
import app.layout.SheetContext2;
import app.layout.StateSnapshot;
import app.layout.StyleContext;
import app.layout.TextAutoFit;
import app.layout.Visitor3;
import app.layout.VmlFallbackChecker;

public abstract class ArrayUtil {

    /**
     * Builds the output node for one shape according to its container's shape kind. It returns
     * null for a group without children and for unknown kinds. Groups recurse into their children
     * with the same context and deep flag.
     */
    public static ShapeNode convertShape(ShapeNode shape, CommentStore context, boolean deep) throws Exception {
        byte sourceType = shape.sourceType;
        int kind = shape.container.getShapeKind();
        if (kind == 0 || kind == 2 || kind == 8) {
            ShapeWriter writer = new ShapeWriter(shape);
            DefaultProperties2 props = shape.attributes;
            // An empty bag is seeded with 4099 = true before anything else is added. A bag that
            // already has entries does not get it.
            if (props.size() == 0) {
                props.setAttribute(4099, Boolean.TRUE);
            }
            DmlShapeBase styleSource = (DmlShapeBase) writer.styleSource;
            int ownerKind = writer.owner.container.getShapeKind();
            // Owner kinds 0 and 8 get text and effect properties. Kind 2 gets only 4155 and its
            // fill. Any other kind skips straight to alpha and layout.
            textAndEffects: {
                if (ownerKind != 0) {
                    if (ownerKind == 2) {
                        props.setAttribute(4155, 75);
                        ShapeFill fill = ((CachedBooleanBlock) writer.styleSource).fill;
                        if (fill != null) {
                            writer.addDrawing(props, fill, true);
                        }
                        break textAndEffects;
                    }
                    if (ownerKind != 8) {
                        break textAndEffects;
                    }
                }
                DmlShape dmlNode = (DmlShape) styleSource;
                StateSnapshot run = dmlNode.transform3;
                if (run != null) {
                    ShapeFormat format = run.getFontData().getBodyFormat();
                    // Wrap is written with setProperty when 138 is absent, and with setAttribute
                    // when 138 already has a value.
                    if (props.getRaw(138) == null) {
                        props.setProperty(133, format.getWrap());
                    } else {
                        props.setAttribute(133, format.getWrap());
                    }
                    props.setAttribute(135, ShapeTypes.mapAnchor(format.getAnchor()));
                    props.setProperty(136, ShapeTypes.mapTextFlow(format.getTextFlow(), dmlNode.verticalText));
                    // Vertical text on the style source overrides the text flow mapped just above.
                    if (styleSource.verticalText) {
                        props.setAttribute(136, 4);
                    }
                    PageMargins insetContainer = format.getInsets();
                    props.setProperty(129, insetContainer.left);
                    props.setProperty(130, insetContainer.top);
                    props.setProperty(131, insetContainer.right);
                    props.setProperty(132, insetContainer.bottom);
                    Class<ContentBase> autoFitClass = ContentBase.class;
                    TextAutoFit autoFit = format.getAutoFit();
                    // Only an auto-fit that is a ContentBase sets 190. Any other auto-fit type
                    // leaves it unset.
                    if ((ContentBase) (!autoFitClass.isInstance(autoFit) ? null : autoFit) != null) {
                        props.setAttribute(190, Boolean.TRUE);
                    }
                }
                if (styleSource.hasEffects()) {
                    ItemNodeList words = styleSource.getEffects();
                    if (words == null) {
                        throw null;
                    }
                    DisposableList textPoints = words.entries;
                    if (textPoints == null) {
                        throw null;
                    }
                    // walk the effect dictionary; it must not change while it is walked
                    int version = textPoints.version;
                    // The cursor starts at -1 so the first increment lands on slot 0. The outer
                    // loop re-checks the version after every entry it visits, so a change to the
                    // dictionary during the walk falls through to the throw below.
                    int index = -1;
                    while (version == textPoints.version) {
                        boolean found;
                        while (true) {
                            index++;
                            if (index >= textPoints.slotCount) {
                                found = false;
                                index = -1;
                                break;
                            }
                            // Slots whose stored hash is negative are skipped, so only slots with
                            // a hash of zero or more yield an entry.
                            if (textPoints.slotHashes[index] >= 0) {
                                found = true;
                                break;
                            }
                        }
                        // Running past the last slot is the only normal way out. The labeled break
                        // skips the exception that follows the loop.
                        if (!found) {
                            break textAndEffects;
                        }
                        if (index == -1) {
                            throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                        }
                        DictionaryEntry entry = (DictionaryEntry) textPoints.values.get(index);
                        // Only effects of type 6 are written. Every matching entry writes the same
                        // property keys, so when several exist the last one visited wins.
                        if (entry.getEffectType() != 6) {
                            continue;
                        }
                        GraphicState te = (GraphicState) entry;
                        props.setProperty(574, Boolean.TRUE);
                        props.setProperty(512, 2);
                        ColorRef fillClr = te.color.resolve(writer.owner.getDocument().getTheme(), null);
                        // Alpha is brought from 0..255 into 0..1 before conversion. For example,
                        // 128 becomes about 0.502.
                        props.setProperty(516, FontUtils.toFixed16(fillClr.alpha() / 255.0));
                        props.setProperty(513, new ColorRef(255, fillClr));
                        // The offset is split into x and y and truncated toward zero. For example,
                        // distance 100 at 90 degrees gives x 0, because cos yields about 6e-15,
                        // and y 100.
                        props.setProperty(517, (int) (te.distance * Math.cos(te.direction.radians())));
                        props.setProperty(518, (int) (te.distance * Math.sin(te.direction.radians())));
                        props.setProperty(521, FontUtils.toFixed16(te.scaleX));
                        props.setProperty(524, FontUtils.toFixed16(te.scaleY));
                        // Skews are stored as the tangent of their angle. The x skew goes to 523
                        // and the y skew to 522, which is the reverse of the order used for the
                        // scales above.
                        props.setProperty(523, FontUtils.toFixed16(Math.tan(te.skewX.radians())));
                        props.setProperty(522, FontUtils.toFixed16(Math.tan(te.skewY.radians())));
                        long fil = ShapeTypes.toOffsetPoint(te.alignment);
                        // The low 32 bits of the packed value hold the x coordinate as float bits.
                        // getY reads the other half.
                        props.setProperty(528, FontUtils.toFixed16(Float.intBitsToFloat((int) fil)));
                        props.setProperty(529, FontUtils.toFixed16(FontUtils.getY(fil)));
                        props.setProperty(525, 0);
                        props.setProperty(526, 0);
                    }
                    // This is reached only when the dictionary's version changed while it was
                    // being walked.
                    throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");
                }
            }
            int alpha = styleSource.alpha;
            // 255 is left unwritten; any other alpha is stored.
            if (alpha != 255) {
                props.setProperty(772, alpha);
            }
            PropertyBag5 mapper = writer.mapper;
            if (mapper != null) {
                ShapeStyle2 mkr = mapper.resolveStyle(writer.converter);
                // A resolved style with no properties still records 508 = false, so the absence of
                // a style is kept distinct from no mapper at all.
                if (mkr.getPropertyCount() > 0) {
                    writer.addRunProperties(props, mkr);
                } else {
                    props.setOption(508, Boolean.FALSE);
                }
            }
            if (styleSource.getOutline().getPropertyCount() > 0) {
                writer.addRunProperties(props, styleSource.getOutline());
            }
            LayoutBox loc = styleSource.getLayout();
            props.setProperty(4096, loc.kind);
            CircularTime rotationRange = loc.rotation;
            // Rotation units divided by 60000 give degrees, and multiplying by 65536 gives a 16.16
            // value. For example, 5,400,000 units is 90 degrees, which becomes 5,898,240.
            int y = (int) (rotationRange.units / 60000.0 * 65536.0);
            // Layout kind 1 mirrors the angle instead. It takes 360 minus the degrees, rounds to
            // whole degrees, then scales and normalizes, so 30 degrees becomes 330 * 65536 =
            // 21,626,880.
            props.setProperty(4, loc.kind == 1 ? MathUtil2.normalizeAngle((int) MathUtil2.round(360.0 - rotationRange.degrees()) * 65536) : y);
            props.setProperty(260, loc.width);
            props.setProperty(261, loc.height);
            writer.addDrawing(props, styleSource.getFill(), false);
        }
        AttributeSet4 attributes = shape.attributes;
        // This runs for every shape kind, after the conversion above. Any one of these four
        // attributes is enough to set 508.
        if (attributes.contains(4106) || attributes.contains(4108) || attributes.contains(4109) || attributes.contains(4107)) {
            shape.attributes.setAttribute(508, Boolean.TRUE);
        }
        switch (shape.container.getShapeKind()) {
            case 0:
            case 1:
            case 8: {
                ShapeAdjustments shapeAdjustment = new ShapeAdjustments();
                DrawingShape shapeNode = (DrawingShape) shape;
                DefaultProperties2 props3 = (DefaultProperties2) shapeNode.attributes.deepClone();
                DrawingShape copy = new DrawingShape(shapeNode.getDocument());
                shapeAdjustment.parentRef = copy;
                copy.attributes = props3;
                copy.extras = (ChartDefaults2) shapeNode.extras.deepClone();
                OwnerRef container = shapeAdjustment.parentRef.extras.getOwnerRef();
                if (container != null) {
                    SettingsNode settings = container.settings;
                    if (settings != null) {
                        DocumentNode firstChild = settings.firstChild;
                        if (firstChild != null && firstChild.getNodeType() == 18) {
                            ((DrawingShape) firstChild).attributes.copyAttribute(props3, 781);
                        }
                    }
                }
                DmlShape dmlShape = (DmlShape) shapeNode.container;
                SheetContext2 chartViewContext = new SheetContext2(shapeNode.getDocument(), new RenderOptions());
                PropertyBag5 shapeProps = dmlShape.props;
                PropertyBag5 propertyBag = shapeProps == null ? new PropertyBag5() : shapeProps;
                ElementState childContext = new ElementState(dmlShape, chartViewContext, propertyBag);
                int presetShapeKind = AlignmentEnum.toShapeType(dmlShape.getGeometry().getPresetName());
                // A first-in-chain shape whose preset maps to 1 is written as type 202.
                if (shapeNode.isFirstInChain() && presetShapeKind == 1) {
                    presetShapeKind = 202;
                }
                // Custom geometry uses a coordinate space of COORD_SIZE on the shorter side and
                // the extent ratio on the longer side. Preset kinds 0 and 100, and shapes whose
                // ratio matches COORD_SIZE, get a square space. The sizes are rounded half-even
                // into 4127 and 4128.
                if (!AlignmentEnum.isPresetType(presetShapeKind)) {
                    double shapeWidth = ShapeAdjustments.COORD_SIZE;
                    double shapeHeight;
                    if (presetShapeKind != 0 && presetShapeKind != 100) {
                        double ratio = ShapeAdjustments.ratio(dmlShape.getExtentWidth(), dmlShape.getExtentHeight());
                        if (!MathUtil2.approxEquals(ratio, ShapeAdjustments.COORD_SIZE)) {
                            if (ratio > ShapeAdjustments.COORD_SIZE) {
                                shapeHeight = shapeWidth;
                                shapeWidth = ratio;
                            } else {
                                shapeHeight = ShapeAdjustments.ratio(dmlShape.getExtentHeight(), dmlShape.getExtentWidth());
                            }
                        } else {
                            shapeHeight = shapeWidth;
                        }
                    } else {
                        shapeHeight = shapeWidth;
                    }
                    Shape4 shpRenderer = new Shape4(shapeWidth, shapeHeight, dmlShape.getOutline(), dmlShape.getFill(), childContext, dmlShape.getGeometry().adjustments);
                    PathRecorder pathRecorder = new PathRecorder(shapeNode, shpRenderer);
                    PathSegment[] segments = pathRecorder.segments;
                    shapeAdjustment.parentRef.attributes.setAttribute(326, segments);
                    PathVertex[] quads = pathRecorder.quads;
                    shapeAdjustment.parentRef.attributes.setAttribute(325, quads);
                    shapeAdjustment.parentRef.attributes.setAttribute(4127, (int) MathUtil.roundHalfEven(shapeWidth));
                    shapeAdjustment.parentRef.attributes.setAttribute(4128, (int) MathUtil.roundHalfEven(shapeHeight));
                } else {
                    shapeAdjustment.parentRef.setType(presetShapeKind);
                    GuideSet formulas = dmlShape.getGeometry().adjustments;
                    // Without default adjustments for the type, no adjustment attributes are
                    // written.
                    int[] values = ShapeAdjustments.adjustmentsByType.getDefaults(presetShapeKind);
                    if (values != null) {
                        if (presetShapeKind != 66 && presetShapeKind != 67 && presetShapeKind != 69) {
                            switch (presetShapeKind) {
                                case 102:
                                case 103:
                                case 104:
                                case 105: {
                                    // The flag is true when the shape is wider than tall. The
                                    // ratio is always shorter side over longer side, so for
                                    // positive sizes it lies in 0..1. For example, 200 x 100 gives
                                    // a ratio of 0.5 and ratio2 of 0.5. A square gives ratio 1 and
                                    // ratio2 0.
                                    boolean isVertical = shapeAdjustment.parentRef.getWidth() > shapeAdjustment.parentRef.getHeight();
                                    boolean isTL_BR = shapeAdjustment.parentRef.getType() == 102;
                                    boolean isTR_BL = shapeAdjustment.parentRef.getType() == 103;
                                    boolean isBL_TR = shapeAdjustment.parentRef.getType() == 104;
                                    boolean isBR_TL = shapeAdjustment.parentRef.getType() == 105;
                                    double ratio = isVertical
                                            ? shapeAdjustment.parentRef.getHeight() / shapeAdjustment.parentRef.getWidth()
                                            : shapeAdjustment.parentRef.getWidth() / shapeAdjustment.parentRef.getHeight();
                                    double ratio2 = 1.0 - ratio;
                                    int totalWidth = values.length;
                                    int[] existingValues;
                                    // Existing adjustment values are taken only when there are
                                    // exactly twice as many formulas as defaults. They are read
                                    // from the second half of the list.
                                    if (formulas.formulas.size() == totalWidth * 2) {
                                        existingValues = new int[totalWidth];
                                        for (int i = 0; i < totalWidth; i++) {
                                            int formulaIndex = totalWidth + i;
                                            if (formulaIndex > formulas.formulas.size()) {
                                                break;
                                            }
                                            NamedValue7 formula = formulas.formulas.get(formulaIndex);
                                            // Only formulas that are not enabled are evaluated.
                                            // The others leave 0 in their slot.
                                            if (!formula.enabled) {
                                                existingValues[i] = (int) formula.value.evaluate(formulas);
                                            }
                                        }
                                    } else {
                                        existingValues = new int[0];
                                    }
                                    // When existing values were read, the three adjustments are
                                    // recomputed from them on a 100000-based scale mapped to
                                    // COORD_SIZE. Otherwise they are derived from the defaults and
                                    // the aspect ratio.
                                    boolean fixedAdjustment = existingValues.length == values.length;
                                    for (int i = 0; i < values.length; i++) {
                                        double newAdjValue;
                                        if (fixedAdjustment) {
                                            newAdjValue = ShapeAdjustments.COORD_SIZE;
                                            double scale = newAdjValue / 100000.0;
                                            boolean rotate = (isTL_BR || isTR_BL) && isVertical || (isBL_TR || isBR_TL) && !isVertical;
                                            if (i != 0) {
                                                if (i != 1) {
                                                    if (i == 2) {
                                                        newAdjValue = existingValues[2] * (rotate ? ratio : 1.0) * scale;
                                                        if (isTL_BR || isBR_TL) {
                                                            newAdjValue = ShapeAdjustments.COORD_SIZE - newAdjValue;
                                                        }
                                                    }
                                                } else {
                                                    newAdjValue = scale / 2.0 * (existingValues[0] - existingValues[1]) * (rotate ? 1.0 : ratio)
                                                            + newAdjValue;
                                                }
                                            } else {
                                                // Adjustment 0 equals COORD_SIZE minus existing
                                                // value 1, scaled, and multiplied by the ratio
                                                // unless the shape is rotated.
                                                newAdjValue -= existingValues[1] * scale * (rotate ? 1.0 : ratio);
                                            }
                                        } else {
                                            double value = values[i];
                                            boolean swapped = isVertical && (isBL_TR || isBR_TL)
                                                    || !isVertical && (isTL_BR || isTR_BL);
                                            boolean isCrossTLBR = isTL_BR && isVertical || isBR_TL && !isVertical;
                                            boolean isCrossTRBL = isTR_BL && isVertical || isBL_TR && !isVertical;
                                            double multFactor;
                                            if (i == 0 && swapped) {
                                                multFactor = 1.0;
                                            } else {
                                                // The factors are 1 for slot 0 when swapped, 1/7 for
                                                // slot 1 when swapped, 1/3 or -1 for slot 2 on the
                                                // two cross cases, and 0 in every other case.
                                                multFactor = i == 1 && swapped ? 0.14285714285714285
                                                        : i == 2 && isCrossTLBR ? 0.3333333333333333
                                                        : i == 2 && isCrossTRBL ? -1.0 : 0.0;
                                            }
                                            newAdjValue = Calculations.multiplyAddThree(multFactor, ratio2, value, value);
                                        }
                                        // Adjustment i is stored under 327 + i, rounded half-even.
                                        shapeAdjustment.parentRef.attributes.setAttribute(i + 327, (int) MathUtil.roundHalfEven(newAdjValue));
                                    }
                                    break;
                                }
                                default:
                                    for (int i = 0; i < values.length; i++) {
                                        // Zero defaults are skipped and keep no attribute.
                                        if (values[i] != 0) {
                                            // The height-to-width quotient is truncated. A height
                                            // of 150 on a width of 100 gives 1, so the default is
                                            // kept as is. A height of 300 gives 3, so the result
                                            // is COORD_SIZE - 3 * value. A height of 50 truncates
                                            // to 0, yet the formula uses the untruncated 0.5.
                                            int heightRatio = (int) (shapeAdjustment.parentRef.getHeight() / shapeAdjustment.parentRef.getWidth());
                                            int curFixed;
                                            if (heightRatio != 1) {
                                                double fullSize = ShapeAdjustments.COORD_SIZE;
                                                double value = values[i];
                                                curFixed = (int) (fullSize - shapeAdjustment.parentRef.getHeight() / shapeAdjustment.parentRef.getWidth() * value);
                                            } else {
                                                curFixed = heightRatio * values[i];
                                            }
                                            shapeAdjustment.parentRef.attributes.setAttribute(i + 327, curFixed);
                                        }
                                    }
                                    break;
                            }
                        } else {
                            // Type 67 keeps its defaults when the shape is wider than tall. Types
                            // 66 and 69 keep them when it is not. Otherwise the aspect correction
                            // is subtracted.
                            boolean adjust1 = presetShapeKind != 67;
                            for (int i = 0; i < values.length; i++) {
                                boolean shouldSwap = shapeAdjustment.parentRef.getWidth() > shapeAdjustment.parentRef.getHeight();
                                if (adjust1) {
                                    shouldSwap = !shouldSwap;
                                }
                                int adjustedValue = shouldSwap ? values[i]
                                        : values[i] - ShapeTypes.adjustForAspect(shapeAdjustment.parentRef.getWidth(), shapeAdjustment.parentRef.getHeight(), values[i]);
                                shapeAdjustment.parentRef.attributes.setAttribute(i + 327, adjustedValue);
                            }
                        }
                    }
                    // These preset types always get 443 = true.
                    if (presetShapeKind == 185 || presetShapeKind == 186
                            || presetShapeKind == 85 || presetShapeKind == 86 || presetShapeKind == 87 || presetShapeKind == 88) {
                        shapeAdjustment.parentRef.attributes.setAttribute(443, Boolean.TRUE);
                    }
                }
                if (dmlShape.getOutline() != null) {
                    ResolvedLine line = dmlShape.getOutline().resolve(childContext, false);
                    if (line != null) {
                        // The line width is truncated to an int. A color is written only when the
                        // line fill is solid.
                        shapeAdjustment.parentRef.attributes.setAttribute(459, (int) line.width);
                        Class<SolidFill> solidFillClass = SolidFill.class;
                        LineFill lineFill = line.fill;
                        SolidFill solidFill = (SolidFill) (!solidFillClass.isInstance(lineFill) ? null : lineFill);
                        if (solidFill != null) {
                            ColorRef lineColor = solidFill.color;
                            shapeAdjustment.parentRef.attributes.setAttribute(448, lineColor);
                        }
                    }
                }
                if (dmlShape.getFill() != null) {
                    ColorRef color = dmlShape.getFill().resolveColor(childContext);
                    shapeAdjustment.parentRef.attributes.setAttribute(385, color);
                }
                NodeList4 contentNodes = shapeNode.getChildNodes();
                NodeIterator iterator = new NodeIterator<>(contentNodes);
                while (iterator.hasNext()) {
                    DocumentNode node = (DocumentNode) iterator.next();
                    shapeAdjustment.parentRef.appendChild(node.cloneNode(true));
                }
                shapeAdjustment.parentRef.acceptVisitor(new ExtendedTagDeclarer());
                if (shapeNode.getImageData().getImageBytes() != null) {
                    // The image bytes go to 4102 for a CachedBooleanBlock container and to 4110
                    // for any other.
                    int imageDataAttr = shapeNode.container instanceof CachedBooleanBlock ? 4102 : 4110;
                    byte[] imageBytes = shapeNode.getImageData().getImageBytes();
                    shapeAdjustment.parentRef.attributes.setAttribute(imageDataAttr, imageBytes);
                }
                return shapeAdjustment.parentRef;
            }
            case 2: {
                Class<SaveFormatOptions> optionsClass = SaveFormatOptions.class;
                BaseSaveFormat saveFormat = context.saveOptions;
                SaveFormatOptions saveFormatOptions = (SaveFormatOptions) (!optionsClass.isInstance(saveFormat) ? null : saveFormat);
                if (deep) {
                    StyleContext styleContext = (StyleContext) shape.container;
                    // Only deep conversion of a shape with neither a blip fill nor a link target
                    // takes this path. Every other kind-2 shape goes through copyShape.
                    if (styleContext.getBlipFill() == null && styleContext.getLinkTarget() == null) {
                        DrawingShape shape2 = (DrawingShape) shape;
                        CachedBooleanBlock block = (CachedBooleanBlock) shape2.container;
                        int saveFormatCode = context.saveOptions.getSaveFormat();
                        boolean needImageRender;
                        // Only save formats 50, 51 and 52 can force a full copy, and only when the
                        // block has effects or fill geometry.
                        if (saveFormatCode == 50 || saveFormatCode == 51 || saveFormatCode == 52) {
                            boolean hasEffects = block.getEffects() != null && block.getEffects().getCount() > 0;
                            ShapeFill fill = block.fill;
                            boolean hasGeometry = fill != null && fill.ensureListData().getGeometry().size() > 0;
                            needImageRender = hasEffects || hasGeometry;
                        } else {
                            needImageRender = false;
                        }
                        DrawingShape result;
                        if (needImageRender) {
                            result = (DrawingShape) copyShape(shape2, context);
                        } else {
                            DefaultProperties2 props = (DefaultProperties2) shape2.attributes.deepClone();
                            result = new DrawingShape(shape2.getDocument());
                            result.attributes = props;
                            result.setType(75);
                            result.extras = (ChartDefaults2) shape2.extras.deepClone();
                            // Attribute 446 must be present, because unboxing a null Boolean
                            // throws. Attributes 404, 401, 403, 402, 260 and 261 must likewise
                            // hold an Integer or a Double.
                            if ((Boolean) result.attributes.getAttribute(446)) {
                                AttributeSet4 attr = result.attributes;
                                int offX = (Integer) attr.getAttribute(404);
                                int offY = (Integer) attr.getAttribute(401);
                                int offW = (Integer) attr.getAttribute(403);
                                int offH = (Integer) attr.getAttribute(402);
                                double width = (Double) attr.getAttribute(260);
                                double height = (Double) attr.getAttribute(261);
                                double layoutW = result.getWidth();
                                double layoutH = result.getHeight();
                                double scaleX = ScaleMath.ratio(layoutW, width, offY, offW);
                                double scaleY = ScaleMath.ratio(layoutH, height, offH, offX);
                                // The side with the smaller scale keeps its size and the other
                                // side shrinks. For example, scaleX 2 and scaleY 1 halve layoutH.
                                if (scaleX > scaleY) {
                                    layoutH *= scaleY / scaleX;
                                } else {
                                    layoutW *= scaleX / scaleY;
                                }
                                attr.setAttribute(4131, layoutW);
                                attr.setAttribute(4132, layoutH);
                            }
                            if (shape2.getImageData().needsConversion()) {
                                try {
                                    result.getImageData().setImageBytes(ImageLoader.toSupportedFormat(shape2.getImageData().getImageBytes()));
                                } catch (Exception ex) {
                                    // A failed conversion stores the default image instead of
                                    // failing the whole shape.
                                    result.getImageData().setImageBytes(CornerConfig.defaultImage());
                                }
                            }
                            if (result.getImageData().isLinked()) {
                                byte[] bytes = result.getImageData().readLinkedBytes();
                                Visitor3 w = context.document.warningCallback;
                                // A null read leaves the image as it was. A failure while setting
                                // the bytes is reported through the warning callback and not
                                // rethrown.
                                if (bytes != null) {
                                    try {
                                        result.getImageData().setImageBytes(bytes);
                                    } catch (Exception ex) {
                                        writeOptional(w, 65536, 2,
                                                StringUtils2.format("Some of DrawingML shape can not set image data loaded from specified link. {0}: {1}",
                                                        "Detail message", ex.getMessage()));
                                    }
                                }
                            }
                        }
                        return result;
                    }
                }
                return copyShape(shape, context);
            }
            case 3:
            case 9:
            case 10: {
                GroupShape group;
                // A group without children yields null. The caller skips null results, so empty
                // groups vanish from the output.
                if (!shape.hasChildren()) {
                    group = null;
                } else {
                    group = new GroupShape(shape.getDocument());
                    shape.attributes.copyTo(group.attributes, false);
                    boolean childAnchor = shape.container.getShapeKind() == 10;
                    // Kind 10 groups are flagged. A full-size type-75 shape marked 447 is inserted
                    // ahead of the first child.
                    if (childAnchor) {
                        group.attributes.setAttribute(1280, 0);
                        group.setOptions(896);
                    }
                    group.setBounds(shape.getBounds());
                    group.attributes.setAttribute(4127, 21600);
                    group.attributes.setAttribute(4128, 21600);
                    group.setCoordWidth(shape.getCoordSize().getExtentX());
                    group.setCoordHeight(shape.getCoordSize().getExtentY());
                    expandSizeByInsets(group);
                    int groupWidth = (int) MathUtil.roundHalfEven(Math.abs(group.getCoordSize().getExtentX()) * 1.0058283810530921e-05);
                    int groupHeight = (int) MathUtil.roundHalfEven(Math.abs(group.getCoordSize().getExtentY()) * 1.0058283810530921e-05);
                    double scaleX;
                    // A positive child extent that fits within the rounded group size is used as
                    // is, with scale 1. A larger extent is scaled to 21600, so 43200 gives 0.5. A
                    // zero width keeps scale 1, which avoids dividing by a zero size.
                    if (shape.getCoordSize().getChildExtentX() > 0) {
                        if (shape.getCoordSize().getChildExtentX() <= groupWidth) {
                            group.attributes.setAttribute(4127, shape.getCoordSize().getChildExtentX());
                            scaleX = 1.0;
                        } else {
                            int px = shape.getCoordSize().getChildExtentX();
                            scaleX = 21600.0 / px;
                        }
                    } else if (MathUtil2.approxEquals(shape.getWidth(), 0.0)) {
                        scaleX = 1.0;
                    } else {
                        // The width comes from the low 32 bits of the packed size, read as a
                        // float.
                        int px = FontUtils.roundToInt(Float.intBitsToFloat((int) shape.getSize().toPacked()));
                        scaleX = 21600.0 / px;
                    }
                    double scaleY;
                    if (shape.getCoordSize().getChildExtentY() > 0) {
                        if (shape.getCoordSize().getChildExtentY() <= groupHeight) {
                            group.attributes.setAttribute(4128, shape.getCoordSize().getChildExtentY());
                            scaleY = 1.0;
                        } else {
                            int py = shape.getCoordSize().getChildExtentY();
                            scaleY = 21600.0 / py;
                        }
                    } else if (MathUtil2.approxEquals(shape.getHeight(), 0.0)) {
                        scaleY = 1.0;
                    } else {
                        int py = FontUtils.roundToInt(ByteUtil.unpackY(shape.getSize().toPacked()));
                        scaleY = 21600.0 / py;
                    }
                    // The coordinate size is scaled by the same factors as the children and then
                    // truncated.
                    group.setCoordWidth((int) (group.getCoordSize().getExtentX() * scaleX));
                    group.setCoordHeight((int) (group.getCoordSize().getExtentY() * scaleY));
                    NodeList4 children = shape.getChildNodes();
                    NodeIterator iterator = new NodeIterator<>(children);
                    while (iterator.hasNext()) {
                        ShapeNode child = (ShapeNode) iterator.next();
                        if (child.isFirstChild() && childAnchor) {
                            ShapeNode chAnchor = new DrawingShape(group.getDocument(), 75);
                            Double fullSize = 21600.0;
                            chAnchor.attributes.setAttribute(4131, fullSize);
                            chAnchor.attributes.setAttribute(4132, fullSize);
                            chAnchor.attributes.setAttribute(447, Boolean.TRUE);
                            group.insertChild(chAnchor, group.lastChild, true);
                        }
                        ShapeNode childClone = convertShape(child, context, deep);
                        if (childClone != null) {
                            childClone.setLeft(childClone.getLeft() * scaleX);
                            childClone.setTop(childClone.getTop() * scaleY);
                            childClone.setWidth(childClone.getWidth() * scaleX);
                            childClone.setHeight(childClone.getHeight() * scaleY);
                            double localRotation = childClone.getRotation();
                            // a quarter-turned child swaps its scaling and keeps its center
                            if (localRotation >= 45.0 && localRotation < 135.0 || localRotation >= 225.0 && localRotation < 315.0) {
                                float x = (float) childClone.getLeft();
                                float y = (float) childClone.getTop();
                                float w = (float) childClone.getWidth();
                                long center = Calculations.packOffsetPoint((float) childClone.getHeight(), 2.0F, y, w / 2.0F + x);
                                childClone.setWidth(childClone.getWidth() / scaleX * scaleY);
                                childClone.setHeight(childClone.getHeight() / scaleY * scaleX);
                                float scaledX = (float) childClone.getLeft();
                                float scaledY = (float) childClone.getTop();
                                float scaledW = (float) childClone.getWidth();
                                long scaledCenter = Calculations.packOffsetPoint((float) childClone.getHeight(), 2.0F, scaledY, scaledW / 2.0F + scaledX);
                                double dx = Float.intBitsToFloat((int) center) - Float.intBitsToFloat((int) scaledCenter);
                                double dy = FontUtils.getY(center) - FontUtils.getY(scaledCenter);
                                childClone.setLeft(childClone.getLeft() + dx);
                                childClone.setTop(childClone.getTop() + dy);
                            }
                            group.insertChild(childClone, group.lastChild, true);
                        }
                    }
                }
                return group;
            }
            case 5:
            case 6:
            case 7:
            case 12:
                return copyShape(shape, context);
            case 11:
                // Kind 11 returns the fallback node itself, not a copy.
                return shape.getFallback();
            case 13:
                // The fallback is used only when the checker allows it, it exists, and its source
                // type is 0. Otherwise the shape itself is copied.
                if (VmlFallbackChecker.canUseFallback(shape) && shape.getFallback() != null && shape.getFallback().sourceType == 0) {
                    return copyShape(shape.getFallback(), context);
                }
                return copyShape(shape, context);
            default:
                return null;
        }
    }
}
