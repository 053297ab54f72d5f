/*
 * Converts slide animation timing in both directions, between a parsed time-node tree and
 * in-memory effect objects. On read, readSequence and readTimeNodes walk a sequence's child nodes.
 * readEffect turns each par node that carries a preset into a ParagraphEffect, filling its
 * behaviors, target shape, sound and preset indices, and appends it to
 * shapeTree.shapeList.effects. readTrigger and readSound resolve shape and sound references
 * through the ValueHolder lookups. On write, writeSequence rebuilds a seq node from that same
 * effects list by nesting group, par, effect and behavior nodes. Its running counters and cursors
 * (lastId, currentPar, currentTime, groupDuration, effectDuration) live on shapeTree.shapeList, so
 * the order of id-allocating calls matters.
 */
package app.chart2;

import com.aspose.slides.PptxException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;

import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.Disposable;
import app.text.StringUtils;
import app.text.ShapeRenderUtil;
import app.wmf.math.ValueConverter;
import app.drawing3.FloatPoint;
import app.contenttype.AudioPart;
import app.contenttype.ContentPart;
import app.contenttype.OwnedPart;
import app.contenttype.PackageRelationship;
import globalization.CultureInfo;
import ppt.records.SoundCollectionContainer;
import xml.namespace.writer.XmlValues;
import odf.elements.AnimateScaleBehavior;
import odf.elements.AnimateBehaviorParser;
import odf.elements.AnimateColorBehavior;
import odf.elements.AnimateMotion;
import odf.elements.AnimationBehaviorElement;
import odf.elements.AnimationChoiceElement;
import odf.elements.AnimationEffect;
import odf.elements.AnimVariantData;
import odf.elements.AttributeNameList;
import odf.elements.Behavior;
import odf.elements.CommonBehavior;
import odf.elements.CommonTimeNodeData;
import odf.elements.EmbedRef;
import odf.elements.IndexRangeElement;
import odf.elements.IntValueElement;
import odf.elements.IterateInterval;
import odf.elements.MediaNodeHolder;
import odf.elements.PointElement;
import odf.elements.ScalarValueElement;
import odf.elements.SetBehaviorElement;
import odf.elements.ShapeTarget;
import odf.elements.StyleEntry;
import odf.elements.TextTargetRange;
import odf.elements.TimeAnimateValue;
import odf.elements.TimeAnimateList;
import odf.elements.TimeCondition;
import odf.elements.TimeConditionList;
import odf.elements.TimeNodeListElement;
import odf.elements.TimeNodeSequence;
import odf.elements.TimeNodeWrapper;
import odf.elements.TimeTarget;
import odf.elements.ValEnumElement;
import odf.elements.ValueElement4;
import odf.elements.XmlElementBase;

public class TimingConverter {
    /**
     * Element names are looked up by position: the code compares indexOf results with these slots,
     * so par is 0, audio 1, spTgt 2, bg 3, inkTgt 4, sldTgt 5, sndTgt 6, tmAbs 7, tmPct 8, subSp
     * 9, oleChartEl 10, txEl 11 and graphicEl 12. Inserting or reordering a name shifts every
     * numeric check in readEffect, readTimeNodes and writeSequence.
     */
    public static final AttributeNames nodeTypes = new AttributeNames("par", "audio", "spTgt", "bg", "inkTgt", "sldTgt",
            "sndTgt", "tmAbs", "tmPct", "subSp", "oleChartEl", "txEl", "graphicEl");

    /**
     * Reads one time node and, recursively, its child par nodes. If the node passes the presetId
     * test, the method builds a ParagraphEffect, fills in its timing, behaviors, target, sounds,
     * iteration and preset indices, appends it to shapeTree.shapeList.effects and returns it.
     * Otherwise it returns null but still descends into the children. parentNode is the enclosing
     * par, or null for top-level nodes coming from readTimeNodes.
     */
    public static ParagraphEffect readEffect(ShapeTree shapeTree, TimeNodeWrapper parentNode,
            TimeNodeWrapper timeNodeWrapper, ValueHolder valueHolder) {
        CommonTimeNodeData commonTimeNodeData = timeNodeWrapper.timeNode;
        long presetId = commonTimeNodeData.presetId;
        ParagraphEffect paragraphEffect;
        // Only a presetId that makes this difference equal -1 skips building an effect. Such a
        // node yields null, but its children are still read at the end of the method.
        if (presetId - -2147483648L != -1L) {
            long presetSubtype = commonTimeNodeData.presetSubtype;
            paragraphEffect = new ParagraphEffect(shapeTree);
            LayoutParams effectIntervals = paragraphEffect.effectIntervals;
            // accel, decel and speed are stored scaled by 100 and become fractions here; for
            // example, accel 50 becomes 0.5. writeSequence multiplies by 100 again, so the values
            // round-trip.
            effectIntervals.acceleration = commonTimeNodeData.accel / 100.0F;
            effectIntervals.deceleration = commonTimeNodeData.decel / 100.0F;
            effectIntervals.autoReverse = commonTimeNodeData.autoRev;
            // The repeatCount, repeatDur and dur strings all go through
            // TimeNodeConverter.parseTime. On write, repeatCount is emitted only when it differs
            // from 1, and dur only when it is not NaN.
            effectIntervals.repeatCount = TimeNodeConverter.parseTime(commonTimeNodeData.repeatCount);
            paragraphEffect.effectIntervals.repeatDuration = TimeNodeConverter.parseTime(commonTimeNodeData.repeatDur);
            LayoutParams intervals = paragraphEffect.effectIntervals;
            intervals.restart = commonTimeNodeData.restart;
            intervals.speed = commonTimeNodeData.speed / 100.0F;
            intervals.duration = TimeNodeConverter.parseTime(commonTimeNodeData.dur);
            // parentNode is used later in two places: readSequence uses it to assign sequence
            // indices, and writeSequence copies the parent's first start delay from it into a new
            // par.
            paragraphEffect.timeline.parentNode = parentNode;
            readDelay(commonTimeNodeData, paragraphEffect);
            // When shapeList.frame is set, its index overrides the class taken from nodeType.
            // Otherwise nodeType 0 gives class 1, 1 gives class 2 and 2 gives class 0, and any
            // other nodeType leaves effectClass as constructed. writeSequence applies the inverse
            // mapping when it writes nodeType back.
            EffectTargetList lastVmlContext = shapeTree.shapeList;
            if (lastVmlContext.frame != null) {
                paragraphEffect.effectIntervals.effectClass = lastVmlContext.index;
            } else {
                byte nodeType = commonTimeNodeData.nodeType;
                if (nodeType != 0) {
                    if (nodeType != 1) {
                        if (nodeType == 2) {
                            paragraphEffect.effectIntervals.effectClass = 0;
                        }
                    } else {
                        paragraphEffect.effectIntervals.effectClass = 2;
                    }
                } else {
                    paragraphEffect.effectIntervals.effectClass = 1;
                }
            }
            // Each child of childTnLst is one behavior element, so the list must be non-null here.
            // The element name decides both the XML type that styleEntry.value is cast to and the
            // behavior object created. Names outside the eight handled below leave both holders
            // null, and the entry is skipped entirely.
            for (StyleEntry styleEntry : commonTimeNodeData.childTnLst.getChildren()) {
                // Single-element arrays act as mutable holders for the pair of behavior object and
                // common behavior data chosen below.
                SeriesState[] behaviors = {null};
                CommonBehavior[] commonBehaviors = {null};
                if ("animMotion".equals(styleEntry.name)) {
                    // Each element type exposes its common behavior data under a different field
                    // (behavior, cBhvr or timing), so each name test reads its own field.
                    commonBehaviors[0] = ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, AnimateMotion.class).behavior;
                    // A null shapeList.owner makes throw null raise a NullPointerException, so
                    // every recognized behavior needs an owner on the list.
                    if (shapeTree.shapeList.owner == null) {
                        throw null;
                    }
                    behaviors[0] = new TableCell2();
                } else if ("set".equals(styleEntry.name)) {
                    commonBehaviors[0] = ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, SetBehaviorElement.class).cBhvr;
                    if (shapeTree.shapeList.owner == null) {
                        throw null;
                    }
                    behaviors[0] = new PropertyValueHolder();
                } else if ("animEffect".equals(styleEntry.name)) {
                    commonBehaviors[0] = ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, AnimationEffect.class).cBhvr;
                    if (shapeTree.shapeList.owner == null) {
                        throw null;
                    }
                    behaviors[0] = new IndexedItem3();
                } else if ("anim".equals(styleEntry.name)) {
                    commonBehaviors[0] = ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, AnimateBehaviorParser.class).behavior;
                    if (shapeTree.shapeList.owner == null) {
                        throw null;
                    }
                    behaviors[0] = new Hyperlink();
                } else if ("animClr".equals(styleEntry.name)) {
                    commonBehaviors[0] = ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, AnimateColorBehavior.class).cBhvr;
                    if (shapeTree.shapeList.owner == null) {
                        throw null;
                    }
                    behaviors[0] = new ChartElementLayout();
                } else if ("animScale".equals(styleEntry.name)) {
                    commonBehaviors[0] = ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, AnimateScaleBehavior.class).behavior;
                    if (shapeTree.shapeList.owner == null) {
                        throw null;
                    }
                    behaviors[0] = new ShapeGeometry3();
                } else if ("animRot".equals(styleEntry.name)) {
                    commonBehaviors[0] = ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, AnimationBehaviorElement.class).timing;
                    if (shapeTree.shapeList.owner == null) {
                        throw null;
                    }
                    behaviors[0] = new RangeValue();
                } else if ("cmd".equals(styleEntry.name)) {
                    commonBehaviors[0] = ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, Behavior.class).behavior;
                    if (shapeTree.shapeList.owner == null) {
                        throw null;
                    }
                    behaviors[0] = new NamedElement3();
                } else {
                    behaviors[0] = null;
                    commonBehaviors[0] = null;
                }
                boolean hasBehavior = behaviors[0] != null;
                SeriesState behavior = behaviors[0];
                CommonBehavior commonBehavior = commonBehaviors[0];
                if (hasBehavior) {
                    // Every behavior object is cast to BaseNode. Its config, a ShapeRef, must be
                    // non-null because override, sync behavior, fill and runtime context are
                    // stored on it further down.
                    BaseNode baseNode = (BaseNode) behavior;
                    if (baseNode.getConfig() == null) {
                        throw null;
                    }
                    CommonBehavior behaviorData;
                    // Each branch below casts styleEntry.value to one element type, the same type
                    // the name test above cast for the object it created. In order, the branches
                    // read animClr, cmd, animEffect, animMotion, anim, animRot, animScale and set.
                    // A behavior object that matches none of these types throws a generic
                    // exception.
                    if (ObjectConverter.isInstance(behavior, ChartElementLayout.class)) {
                        AnimateColorBehavior animateColorBehavior = ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, AnimateColorBehavior.class);
                        behaviorData = animateColorBehavior.cBhvr;
                        ColorConverter.applyColorChoice((ChartElementLayout) behavior, animateColorBehavior);
                    } else if (ObjectConverter.isInstance(behavior, CellData.class)) {
                        Behavior command = ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, Behavior.class);
                        behaviorData = command.behavior;
                        CellData cellData = (CellData) behavior;
                        PlaceholderShape state = (PlaceholderShape) ((NamedElement3) cellData).config;
                        cellData.setText(command.command);
                        cellData.setType(command.typeValue);
                        TimeNodeConverter.parseTime(command.behavior.cTn.dur);
                        if (state == null) {
                            throw null;
                        }
                        CommonBehavior commandBehavior = command.behavior;
                        byte fill = commandBehavior.cTn.fill;
                        // The command's target resolves to a shape only for an spTgt target. Any
                        // other target kind gives a null format.
                        cellData.setFormat(findTargetShape(valueHolder, commandBehavior.tgtEl));
                    } else if (ObjectConverter.isInstance(behavior, LevelHolder.class)) {
                        behaviorData = ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, AnimationEffect.class).cBhvr;
                        TransitionCodec.writeTransition((LevelHolder) behavior, ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, AnimationEffect.class));
                    } else if (ObjectConverter.isInstance(behavior, Styled.class)) {
                        // Origin, path edit mode and rotation angle are copied straight across
                        // before the path string is parsed.
                        AnimateMotion animateMotion = ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, AnimateMotion.class);
                        behaviorData = animateMotion.behavior;
                        Styled styled = (Styled) behavior;
                        styled.setOrigin(animateMotion.origin);
                        styled.setPathEditMode(animateMotion.pathEditMode);
                        styled.setRotationAngle(animateMotion.rotation);
                        String path = animateMotion.path;
                        String pointTypes = animateMotion.ptsTypes;
                        // The trimmed path is turned into PathGeometry commands. M/m give type 0,
                        // L/l give 1, C/c give 2, Z/z give 3 and E/e give 4. Only lowercase m, l
                        // and c set the relative flag; e and z are absolute like their uppercase
                        // forms. Any other letter throws "Unknow command.".
                        ItemCollection8 motionPath = new ItemCollection8();
                        String trimmedPath;
                        if (path == null) {
                            trimmedPath = "";
                        } else {
                            trimmedPath = StringUtils.trim(path);
                        }
                        int length = trimmedPath.length();
                        int lastTypedPoint = 0;
                        // pointCount counts the point-bearing commands (M, L or C in either case)
                        // seen so far. It is the 1-based position of the current command's letter
                        // in ptsTypes, and lastTypedPoint remembers the last position already
                        // consumed.
                        int pointCount = 0;
                        int[] position;
                        // Each path command is a letter followed by space-separated coordinate pairs
                        for (int index = 0; index != length; index = position[0]) {
                            char command = trimmedPath.charAt(index);
                            boolean relative;
                            int commandType;
                            if (command == 'C') {
                                pointCount++;
                                relative = false;
                                commandType = 2;
                            } else if (command == 'E') {
                                relative = false;
                                commandType = 4;
                            } else if (command == 'Z') {
                                relative = false;
                                commandType = 3;
                            } else if (command == 'c') {
                                pointCount++;
                                relative = true;
                                commandType = 2;
                            } else if (command == 'e') {
                                relative = false;
                                commandType = 4;
                            } else if (command == 'z') {
                                relative = false;
                                commandType = 3;
                            } else if (command == 'L') {
                                pointCount++;
                                relative = false;
                                commandType = 1;
                            } else if (command == 'M') {
                                pointCount++;
                                relative = false;
                                commandType = 0;
                            } else if (command == 'l') {
                                pointCount++;
                                relative = true;
                                commandType = 1;
                            } else if (command == 'm') {
                                pointCount++;
                                relative = true;
                                commandType = 0;
                            } else {
                                throw new PptxException("Unknow command.");
                            }
                            int pointType;
                            // A point type is read only for a command that advanced pointCount and
                            // only while ptsTypes still has a letter for it. Example: with
                            // ptsTypes "AF" and path "M 0 0 L 1 1 L 2 2 Z", M takes A (1) and the
                            // first L takes F (2). The second L finds no third letter, and Z does
                            // not advance pointCount, so both of those get 0.
                            if (pointTypes != null && pointTypes.length() > 0 && pointCount != lastTypedPoint
                                    && pointCount <= pointTypes.length()) {
                                char typeChar = pointTypes.charAt(pointCount - 1);
                                // Letters map as A 1, F 2, T 3, S 4, a 5, f 6, t 7 and s 8. Any
                                // other letter throws.
                                if (typeChar == 'A') {
                                    pointType = 1;
                                } else if (typeChar == 'F') {
                                    pointType = 2;
                                } else if (typeChar == 'a') {
                                    pointType = 5;
                                } else if (typeChar == 'f') {
                                    pointType = 6;
                                } else if (typeChar == 'S') {
                                    pointType = 4;
                                } else if (typeChar == 'T') {
                                    pointType = 3;
                                } else if (typeChar == 's') {
                                    pointType = 8;
                                } else if (typeChar == 't') {
                                    pointType = 7;
                                } else {
                                    throw new PptxException("Unknow command.");
                                }
                                lastTypedPoint = pointCount;
                            } else {
                                pointType = 0;
                            }
                            position = new int[]{index};
                            FloatPoint[] points;
                            // Z and E carry no coordinates. The cursor steps past the letter and
                            // any following spaces, and the command gets null points.
                            if (trimmedPath.charAt(position[0]) != 'Z' && trimmedPath.charAt(position[0]) != 'z'
                                    && trimmedPath.charAt(position[0]) != 'E' && trimmedPath.charAt(position[0]) != 'e') {
                                ResizableArray pointList = new ResizableArray<>();
                                // Skips the command letter and anything else up to the first digit
                                // or minus sign. Reaching the last character first throws "broken
                                // path.", so a coordinate starting with '.' or '+' is not accepted
                                // as a start.
                                while (!ShapeRenderUtil.isDigit(trimmedPath.charAt(position[0])) && trimmedPath.charAt(position[0]) != '-') {
                                    if (position[0] + 1 < trimmedPath.length()) {
                                        position[0]++;
                                        continue;
                                    }
                                    throw new PptxException("broken path.");
                                }
                                // Reads "x y" pairs until the next letter or the last character. x
                                // runs up to the next space, and y runs to the following space or
                                // to the end of the string. Example: from "10 20 30 40 L", the
                                // first pair is 10 and 20. The cursor then skips the space to 30,
                                // the next pair is 30 and 40, and the cursor stops on L.
                                while (!ShapeRenderUtil.isLetter(trimmedPath.charAt(position[0])) && position[0] + 1 < trimmedPath.length()) {
                                    int separator = StringUtils.indexOf(trimmedPath, ' ', position[0]);
                                    String xText = StringUtils.substring(trimmedPath, position[0], separator - position[0]);
                                    position[0] = separator + 1;
                                    int end = StringUtils.indexOf(trimmedPath, ' ', position[0]);
                                    if (end == -1) {
                                        end = trimmedPath.length();
                                    }
                                    String yText = StringUtils.substring(trimmedPath, position[0], end - position[0]);
                                    position[0] = end;
                                    float[] xValue = {0.0F};
                                    float[] yValue = {0.0F};
                                    // Both numbers are parsed with the invariant culture. A pair
                                    // where either number fails to parse is dropped, and the rest
                                    // of the path is still read.
                                    boolean parsed = ValueConverter.tryParseFloat(xText, 511, CultureInfo.INVARIANT, xValue)
                                            && ValueConverter.tryParseFloat(yText, 511, CultureInfo.INVARIANT, yValue);
                                    float x = xValue[0];
                                    float y = yValue[0];
                                    if (parsed) {
                                        pointList.addItem(new FloatPoint(x, y).copy());
                                    }
                                    // When y ran to the end of the string, nothing is left to
                                    // read, so the pair loop ends here.
                                    if (end == trimmedPath.length()) {
                                        break;
                                    }
                                    while (position[0] + 1 < trimmedPath.length() && trimmedPath.charAt(++position[0]) == ' ') {}
                                }
                                points = (FloatPoint[]) pointList.toArray(new FloatPoint[0]);
                            } else {
                                position[0]++;
                                while (position[0] + 1 < trimmedPath.length() && trimmedPath.charAt(++position[0]) == ' ') {}
                                points = null;
                            }
                            PathGeometry pathCommand = new PathGeometry(commandType, points, pointType, relative);
                            motionPath.items.addItem(pathCommand);
                        }
                        styled.setPath(motionPath);
                        // from, to, by and rCtr are each copied only when present, into the
                        // TableCell2 that the animMotion step created. Absent points keep that
                        // object's own initial values.
                        if (animateMotion.from != null) {
                            TableCell2 motion = (TableCell2) styled;
                            PointElement from = animateMotion.from;
                            new FloatPoint(from.positionX, from.positionY).copyTo(motion.from);
                        }
                        if (animateMotion.to != null) {
                            TableCell2 motion = (TableCell2) styled;
                            PointElement to = animateMotion.to;
                            new FloatPoint(to.positionX, to.positionY).copyTo(motion.to);
                        }
                        if (animateMotion.by != null) {
                            TableCell2 motion = (TableCell2) styled;
                            PointElement by = animateMotion.by;
                            new FloatPoint(by.positionX, by.positionY).copyTo(motion.by);
                        }
                        if (animateMotion.rCtr != null) {
                            TableCell2 motion = (TableCell2) styled;
                            PointElement rotationCenter = animateMotion.rCtr;
                            new FloatPoint(rotationCenter.positionX, rotationCenter.positionY).copyTo(motion.rotationCenter);
                        }
                    } else if (ObjectConverter.isInstance(behavior, PropertyHolder.class)) {
                        // The anim element's from, to and by values go to caption, title and
                        // formula. Its value type goes to column index and its calc mode to row
                        // index.
                        behaviorData = ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, AnimateBehaviorParser.class).behavior;
                        PropertyHolder textContainer2 = (PropertyHolder) behavior;
                        AnimateBehaviorParser animateBehaviorParser = ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, AnimateBehaviorParser.class);
                        textContainer2.setCaption(animateBehaviorParser.fromValue);
                        textContainer2.setTitle(animateBehaviorParser.toValue);
                        textContainer2.setFormula(animateBehaviorParser.byValue);
                        textContainer2.setColumnIndex(animateBehaviorParser.valueType);
                        textContainer2.setRowIndex(animateBehaviorParser.calcMode);
                        // getStyle holds the keyframe list. Each tav entry that has a value
                        // becomes one NamedValue of time, value and formula.
                        ItemCollection node = textContainer2.getStyle();
                        TimeAnimateList timeAnimateValueList = animateBehaviorParser.tavList;
                        if (timeAnimateValueList != null) {
                            for (TimeAnimateValue timeAnimateValue : timeAnimateValueList.toArray()) {
                                float time;
                                // A keyframe time of "indefinite" is stored as NaN and a missing
                                // time as 0. Any other time is parsed as a duration and divided by
                                // 1000.
                                if ("indefinite".equals(timeAnimateValue.timeMode)) {
                                    time = Float.NaN;
                                } else {
                                    String timeText = timeAnimateValue.timeMode;
                                    time = timeText == null ? 0.0F : XmlValues.parseDuration(timeText) / 1000.0F;
                                }
                                String formula = timeAnimateValue.formula;
                                if (formula == null) {
                                    formula = "";
                                }
                                AnimVariantData animVariantData = timeAnimateValue.value;
                                // Entries without a value are dropped, so the keyframe list can be
                                // shorter than tavLst. A missing formula is stored as an empty
                                // string.
                                if (animVariantData != null) {
                                    ItemCollection itemCollection = node;
                                    NamedValue namedValue = new NamedValue(time, ValueConverter2.readValue(animVariantData), formula);
                                    itemCollection.items.addItem(namedValue);
                                }
                            }
                        }
                    } else if (ObjectConverter.isInstance(behavior, FloatGeometry.class)) {
                        behaviorData = ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, AnimationBehaviorElement.class).timing;
                        FloatGeometry floatGeometry = (FloatGeometry) behavior;
                        AnimationBehaviorElement animationBehaviorElement = ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, AnimationBehaviorElement.class);
                        // For animRot, from goes to setWidth, to goes to setY and by goes to setX.
                        floatGeometry.setWidth(animationBehaviorElement.from);
                        floatGeometry.setY(animationBehaviorElement.to);
                        floatGeometry.setX(animationBehaviorElement.by);
                    } else if (ObjectConverter.isInstance(behavior, ByteValueHolder.class)) {
                        behaviorData = ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, AnimateScaleBehavior.class).behavior;
                        ByteValueHolder byteValueHolder = (ByteValueHolder) behavior;
                        AnimateScaleBehavior animateScaleBehavior = ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, AnimateScaleBehavior.class);
                        // For animScale, from, to and by are copied into origin, size and center
                        // of the ShapeGeometry3, each only when present. zoomMode is set last in
                        // every case.
                        if (animateScaleBehavior.from != null) {
                            ShapeGeometry3 scaleTarget = (ShapeGeometry3) byteValueHolder;
                            PointElement from = animateScaleBehavior.from;
                            new FloatPoint(from.positionX, from.positionY).copyTo(scaleTarget.origin);
                        }
                        if (animateScaleBehavior.to != null) {
                            ShapeGeometry3 scaleTarget = (ShapeGeometry3) byteValueHolder;
                            PointElement to = animateScaleBehavior.to;
                            new FloatPoint(to.positionX, to.positionY).copyTo(scaleTarget.size);
                        }
                        if (animateScaleBehavior.by != null) {
                            ShapeGeometry3 scaleTarget = (ShapeGeometry3) byteValueHolder;
                            PointElement by = animateScaleBehavior.by;
                            new FloatPoint(by.positionX, by.positionY).copyTo(scaleTarget.center);
                        }
                        byteValueHolder.setValue(animateScaleBehavior.zoomMode);
                    } else {
                        // This last branch handles the set element. Its optional to value becomes
                        // the behavior's value, and a missing to leaves the value untouched.
                        if (!ObjectConverter.isInstance(behavior, ValueHolder4.class)) {
                            throw new com.aspose.slides.exceptions.Exception();
                        }
                        behaviorData = ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, SetBehaviorElement.class).cBhvr;
                        ValueHolder4 propertyHolder = (ValueHolder4) behavior;
                        AnimVariantData animVariantData = ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, SetBehaviorElement.class).to;
                        if (animVariantData != null) {
                            propertyHolder.setValue(ValueConverter2.readValue(animVariantData));
                        }
                    }
                    // Attribute names are interned as VmlPropertyKey instances and appended, in
                    // document order, to the behavior's series list. An absent or empty name list
                    // adds nothing.
                    AttributeNameList attributeNameList = behaviorData.attrNameLst;
                    if (attributeNameList != null && attributeNameList.names.size > 0) {
                        String[] attributeNames = behaviorData.attrNameLst.names.toArray(new String[0]);
                        for (String attributeName : attributeNames) {
                            VmlPropertyKey key = VmlPropertyKey.intern(attributeName);
                            ((ItemList3) behavior.getSeries()).appendItem(key);
                        }
                    }
                    // Behaviors are added to the effect in document order. writeSequence
                    // enumerates the sequence in this same order when it writes them back.
                    paragraphEffect.sequence.addItem(behavior);
                    ShapeRef shapeRef = baseNode.getConfig();
                    // Per-behavior timing comes from the behavior's own cTn, with the same
                    // divide-by-100 scaling used for the effect-level values.
                    CommonTimeNodeData timingBehaviors = commonBehavior.cTn;
                    behavior.getTiming().duration = TimeNodeConverter.parseTime(timingBehaviors.dur);
                    behavior.getTiming().acceleration = timingBehaviors.accel / 100.0F;
                    behavior.getTiming().deceleration = timingBehaviors.decel / 100.0F;
                    behavior.getTiming().autoReverse = timingBehaviors.autoRev;
                    behavior.getTiming().repeatCount = TimeNodeConverter.parseTime(timingBehaviors.repeatCount);
                    behavior.getTiming().repeatDuration = TimeNodeConverter.parseTime(timingBehaviors.repeatDur);
                    behavior.getTiming().restart = timingBehaviors.restart;
                    behavior.getTiming().speed = timingBehaviors.speed / 100.0F;
                    // shapeRef carries per-behavior settings that the timing object does not hold.
                    // writeSequence writes fill, override, syncBehavior and rctx back from it.
                    shapeRef.override = commonBehavior.override;
                    shapeRef.syncBehavior = timingBehaviors.syncBehavior;
                    shapeRef.fill = timingBehaviors.fill;
                    shapeRef.runtimeContext = commonBehavior.rctx;
                    // accumulate values -1, 0 and 1 map directly to mode, and any other value
                    // leaves mode untouched. writeSequence maps mode back the same way.
                    byte accumulate = commonBehavior.accumulate;
                    if (accumulate != -1) {
                        if (accumulate != 0) {
                            if (accumulate == 1) {
                                behavior.setMode((byte) 1);
                            }
                        } else {
                            behavior.setMode((byte) 0);
                        }
                    } else {
                        behavior.setMode((byte) -1);
                    }
                    behavior.setLevel(commonBehavior.additive);
                    // Every start condition with a parseable delay overwrites the previous one, so
                    // the last non-NaN delay wins.
                    TimeConditionList startConditions = timingBehaviors.stCond;
                    if (startConditions != null) {
                        TimeCondition[] conditions = startConditions.getConditions();
                        for (TimeCondition timeCondition : conditions) {
                            float delay = TimeNodeConverter.parseTime(timeCondition.delay);
                            if (!ValueConverter.isNaN(delay)) {
                                behavior.getTiming().delay = delay;
                            }
                        }
                    }
                    // When shapeList.frame is set, it becomes the effect's target for every
                    // behavior, and the element's own tgtEl is not examined.
                    StyledShape lastPresenter = shapeTree.shapeList.frame;
                    if (lastPresenter != null) {
                        paragraphEffect.timeline.targetShape = lastPresenter;
                    } else {
                        // Without a frame, tgtEl must be a TimeTarget, and this runs once per
                        // behavior, so the last spTgt behavior decides targetShape. spTgt resolves
                        // the shape by spid and may narrow the target to text. bg, inkTgt, sldTgt
                        // and sndTgt are accepted without setting a target. Any other name,
                        // including one outside nodeTypes, throws "fail!", while a missing target
                        // entry is ignored.
                        TimeTarget timeTarget = ObjectConverter.castOrNull(commonBehavior.tgtEl, TimeTarget.class);
                        StyleEntry targetEntry = timeTarget.target;
                        if (targetEntry != null) {
                            int targetType = nodeTypes.indexOf(targetEntry.name);
                            if (targetType != 2) {
                                if (targetType != 3 && targetType != 4 && targetType != 5 && targetType != 6) {
                                    throw new PptxException("fail!");
                                }
                            } else {
                                ShapeTarget shapeTarget = ObjectConverter.castOrNull((XmlElementBase) timeTarget.target.value,
                                        ShapeTarget.class);
                                AnimationPresets state = paragraphEffect.timeline;
                                state.shapeTarget = shapeTarget;
                                // findShape returns null for an unknown spid, which leaves the
                                // effect without a target shape while shapeTarget is still kept.
                                state.targetShape = findShape(valueHolder, shapeTarget.spid);
                                StyleEntry subTarget = shapeTarget.targetShape;
                                if (subTarget != null && "txEl".equals(subTarget.name)) {
                                    TextTargetRange textTargetRange = ObjectConverter.castOrNull((XmlElementBase) subTarget.value,
                                            TextTargetRange.class);
                                    Presenter shape2 = ObjectConverter.castOrNull(paragraphEffect.timeline.targetShape, Presenter.class);
                                    // A text sub-range is applied only to a Presenter target whose
                                    // text is not blank.
                                    if (shape2 != null && !StringUtils.isNullOrEmpty(StringUtils.trim(shape2.getRoot().getText()))) {
                                        IndexRangeElement indexRangeElement = ObjectConverter.castOrNull((XmlElementBase) textTargetRange.range.value,
                                                IndexRangeElement.class);
                                        // For pRg, start and end are paragraph indices. Binding
                                        // happens only when both are below the paragraph count;
                                        // otherwise the range is dropped with nothing stored.
                                        if ("pRg".equals(textTargetRange.range.name)) {
                                            ParagraphCollection chartTextRun = shape2.getRoot().getParagraphHolder();
                                            int start = (int) indexRangeElement.start;
                                            int paragraphCount = chartTextRun.items.size;
                                            if (start < paragraphCount) {
                                                int end = (int) indexRangeElement.end;
                                                if (end < paragraphCount) {
                                                    paragraphEffect.bind(start, end, chartTextRun);
                                                }
                                            }
                                        } else if ("charRg".equals(textTargetRange.range.name)) {
                                            boolean found;
                                            // Map the character range onto whole paragraphs; empty paragraphs count as one character
                                            search: {
                                                if (!StringUtils.isNullOrEmpty(shape2.getRoot().getText())) {
                                                    ParagraphCollection chartTextRun = shape2.getRoot().getParagraphHolder();
                                                    int endParagraph = -1;
                                                    int charIndex = 0;
                                                    int startParagraph = -1;
                                                    // A non-empty paragraph counts its length plus one
                                                    // separator. For paragraphs "ab", "" and "cde", the
                                                    // offsets are 0, 3 and 4, and "cde" ends at 8. A
                                                    // charRg of 4 to 8 binds paragraph 2 alone, and 0 to
                                                    // 3 binds paragraph 0. start must match where a
                                                    // non-empty paragraph begins and end where one ends.
                                                    for (int paragraphIndex = 0; paragraphIndex < chartTextRun.items.size; paragraphIndex++) {
                                                        Paragraph paragraph = chartTextRun.getAt(paragraphIndex);
                                                        if (StringUtils.isNullOrEmpty(paragraph.getText())) {
                                                            charIndex++;
                                                        } else {
                                                            // start and end are compared as unsigned 32-bit
                                                            // values, and each end is fixed at the first
                                                            // paragraph that matches it.
                                                            if (startParagraph == -1 && charIndex == (indexRangeElement.start & 0xffffffffL)) {
                                                                startParagraph = paragraphIndex;
                                                            }
                                                            charIndex = paragraph.getText().length() + charIndex + 1;
                                                            if (endParagraph == -1 && charIndex == (indexRangeElement.end & 0xffffffffL)) {
                                                                endParagraph = paragraphIndex;
                                                            }
                                                            // Binding needs both ends. The labeled break jumps
                                                            // past the found = false assignment.
                                                            if (startParagraph > -1 && endParagraph > -1) {
                                                                paragraphEffect.bind(startParagraph, endParagraph, chartTextRun);
                                                                found = true;
                                                                break search;
                                                            }
                                                        }
                                                    }
                                                }
                                                found = false;
                                            }
                                            // When the character range does not line up with
                                            // paragraph boundaries, the raw range is kept on the
                                            // timeline instead.
                                            if (!found) {
                                                paragraphEffect.timeline.charRange = indexRangeElement;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // subTnLst is kept as-is so that writeSequence can write it back. Each MediaNodeHolder
            // entry also passes through readSound, and the last one with an embed target decides
            // the sound. Other entries cast to null and are ignored by readSound.
            AnimationPresets state = paragraphEffect.timeline;
            TimeNodeListElement subTimeNodes = commonTimeNodeData.subTnLst;
            state.subTimeNodes = subTimeNodes;
            if (subTimeNodes != null) {
                StyleEntry[] soundEntries = subTimeNodes.getChildren();
                for (StyleEntry soundEntry : soundEntries) {
                    readSound(valueHolder, ObjectConverter.castOrNull((XmlElementBase) soundEntry.value, MediaNodeHolder.class), paragraphEffect);
                }
            }
            // The iteration interval is stored in one float. tmAbs gives the parsed time, and
            // tmPct gives the percentage negated, so tmPct 10 is stored as -10. writeSequence
            // tells the two apart by sign, and any other element name throws.
            IterateInterval iterate = commonTimeNodeData.iterate;
            if (iterate != null) {
                AnimationPresets iterateState = paragraphEffect.timeline;
                iterateState.iterateBackwards = iterate.backwards;
                iterateState.iterateType = iterate.type;
                StyleEntry source = iterate.interval;
                int sourceType = nodeTypes.indexOf(source.name);
                float interval;
                if (sourceType != 7) {
                    if (sourceType != 8) {
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concat("Unknown element \"", source.name,
                                "\""));
                    }
                    interval = -((ScalarValueElement) (XmlElementBase) source.value).value;
                } else {
                    interval = TimeNodeConverter.parseTime(((ValueElement4) (XmlElementBase) source.value).value);
                }
                iterateState.iterateInterval = interval;
            }
            AnimationPresets presetState = paragraphEffect.timeline;
            presetState.fill = commonTimeNodeData.fill;
            byte presetClass = commonTimeNodeData.presetClass;
            presetState.presetClass = presetClass;
            // presetClass 0 to 3 map to the same effectKind, while 4 and 5 swap to 5 and 4. Other
            // classes leave effectKind as constructed. writeSequence tests effectKind 4, which
            // comes from presetClass 5, when deciding whether to write an audio node.
            if (presetClass == 0) {
                presetState.effectKind = 0;
            } else if (presetClass == 1) {
                presetState.effectKind = 1;
            } else if (presetClass == 2) {
                presetState.effectKind = 2;
            } else if (presetClass == 3) {
                presetState.effectKind = 3;
            } else if (presetClass == 4) {
                presetState.effectKind = 5;
            } else if (presetClass == 5) {
                presetState.effectKind = 4;
            }
            AnimationPresets groupState = paragraphEffect.timeline;
            // grpId is narrowed to int. writeSequence writes it back, masked as unsigned, unless
            // it is -1.
            groupState.groupId = (int) commonTimeNodeData.grpId;
            // Element 0 of childTnLst is read, so at least one child is needed. getTargetOf may
            // still return null, which leads to target kind 0.
            CommonBehavior firstBehavior = TimingUtils.getTargetOf(commonTimeNodeData.childTnLst.getChildren()[0]);
            TimeTarget firstTarget;
            StyleEntry targetEntry;
            ShapeTarget shapeTarget;
            StyleEntry subTarget;
            int targetKind;
            // With no shape sub-target the kind is 0. bg gives 1, subSp/oleChartEl/txEl/graphicEl
            // give 2–5, and any other name throws. Only kind 1 is kept, as animateBackground.
            if (firstBehavior != null && (firstTarget = firstBehavior.tgtEl) != null && (targetEntry = firstTarget.target) != null
                    && (shapeTarget = ObjectConverter.castOrNull((XmlElementBase) targetEntry.value, ShapeTarget.class)) != null
                    && (subTarget = shapeTarget.targetShape) != null) {
                int subTargetType = nodeTypes.indexOf(subTarget.name);
                if (subTargetType != 3) {
                    switch (subTargetType) {
                        case 9:
                            targetKind = 2;
                            break;
                        case 10:
                            targetKind = 3;
                            break;
                        case 11:
                            targetKind = 4;
                            break;
                        case 12:
                            targetKind = 5;
                            break;
                        default:
                            throw new InvalidOperationException("Unknown element");
                    }
                } else {
                    targetKind = 1;
                }
            } else {
                targetKind = 0;
            }
            groupState.animateBackground = targetKind == 1;
            // Presets are stored as indices into the AnimationPresets tables for the class.
            // writeSequence turns them back into ids with getPresets(presetClass) and SUBTYPES, so
            // the class must stay the same between the two lookups.
            paragraphEffect.timeline.presetIndex = AnimationPresets.findPresetIndex(presetId, commonTimeNodeData.presetClass);
            AnimationPresets indexState = paragraphEffect.timeline;
            indexState.subtypeIndex = AnimationPresets.findSubtypeIndex(indexState.presetClass, indexState.presetIndex, presetSubtype);
            // The effect is appended after its behaviors are read but before its child nodes, so
            // parents precede their children in effects.
            shapeTree.shapeList.effects.addItem(paragraphEffect);
        } else {
            paragraphEffect = null;
        }
        // Children are read whether or not this node produced an effect, with this node as their
        // parent. A child effect whose delay is still NaN takes this node's start delay through
        // readDelay.
        TimeNodeListElement childTimeNodes = commonTimeNodeData.childTnLst;
        if (childTimeNodes != null) {
            StyleEntry[] childEntries = childTimeNodes.getChildren();
            for (StyleEntry childEntry : childEntries) {
                TimeNodeWrapper childNode = ObjectConverter.castOrNull((XmlElementBase) childEntry.value, TimeNodeWrapper.class);
                if (childNode != null) {
                    ParagraphEffect childEffect = readEffect(shapeTree, timeNodeWrapper, childNode, valueHolder);
                    if (childEffect != null && ValueConverter.isNaN(childEffect.effectIntervals.delay)) {
                        readDelay(commonTimeNodeData, childEffect);
                    }
                }
            }
        }
        return paragraphEffect;
    }

    /**
     * Resolves a target to a shape only when it is an spTgt. Every other target kind gives null.
     */
    public static StyledShape findTargetShape(ValueHolder valueHolder, TimeTarget timeTarget) {
        if ("spTgt".equals(timeTarget.target.name)) {
            return findShape(valueHolder, ObjectConverter.castOrNull((XmlElementBase) timeTarget.target.value, ShapeTarget.class).spid);
        }
        return null;
    }

    /**
     * Returns null for a null id or for an id missing from valueMap. The indexOf test keeps get
     * from being called for absent keys.
     */
    public static StyledShape findShape(ValueHolder valueHolder, String str) {
        if (str == null) {
            return null;
        }
        if (valueHolder.valueMap.indexOf(str) >= 0) {
            return (StyledShape) valueHolder.valueMap.get(str);
        }
        return null;
    }

    /**
     * Creates a group par in timeNodeList with an infinite start delay and marks it nodeType 5.
     * Whether a second, event-based start condition is added depends on the class of the first
     * effect in shapeList.effects.
     */
    public static TimeNodeWrapper addEffectGroup(ShapeTree shapeTree, TimeNodeListElement timeNodeList) {
        TimeNodeWrapper groupNode = createParNode(shapeTree, timeNodeList.childFactory, Float.POSITIVE_INFINITY);
        CommonTimeNodeData ctn = groupNode.timeNode;
        ctn.nodeType = 5;
        EffectTargetList lastVmlContext = shapeTree.shapeList;
        // For a trigger sequence (type 4) whose id counter is still below 4, the group's first
        // start delay is replaced by 0 instead of infinity.
        if (lastVmlContext.sequenceType == 4 && lastVmlContext.lastId < 4) {
            ctn.stCond.getConditions()[0].delay = TimeNodeConverter.floatToString(0.0F);
        }
        TimeConditionList startConditions = groupNode.timeNode.stCond;
        int effectClass = ((ParagraphEffect) shapeTree.shapeList.effects.get(0)).effectIntervals.effectClass;
        // When the first effect has class 0 or 2, a second start condition is added with delay 0,
        // evt 0 and a tn trigger pointing at lastId - 1, the id allocated just before this group.
        // Example: lastId 5 before the call makes the group 6 and the trigger 5. With lastId 1,
        // the reference keeps its default value.
        if (effectClass == 0 || effectClass == 2) {
            TimeCondition condition = startConditions.conditionFactory.createCondition();
            condition.delay = TimeNodeConverter.floatToString(0.0F);
            condition.evt = 0;
            IntValueElement timeNodeRef = (IntValueElement) (XmlElementBase) condition.triggerFactory.create("tn").value;
            int lastId = shapeTree.shapeList.lastId;
            if (lastId != 1) {
                timeNodeRef.value = lastId - 1;
            }
        }
        return groupNode;
    }

    /**
     * Creates a par child with fill 2, nodeType 7 and a single start condition holding the given
     * delay. addEffectGroup passes positive infinity, and writeSequence passes the running time.
     * groupDuration is reset first, so every new group or class 0 par starts a fresh span for the
     * timing update at the end of writeSequence.
     */
    public static TimeNodeWrapper createParNode(ShapeTree shapeTree, StyleEntry.StyleFactory factory, float delay) {
        shapeTree.shapeList.groupDuration = 0.0F;
        TimeNodeWrapper timeNodeWrapper = (TimeNodeWrapper) (XmlElementBase) factory.create("par").value;
        EffectTargetList lastVmlContext = shapeTree.shapeList;
        if (lastVmlContext == null) {
            throw null;
        }
        // Ids come from the one shared counter on shapeList. It is pre-incremented, so the first
        // id after a counter of n is n + 1.
        int id = ++lastVmlContext.lastId;
        CommonTimeNodeData ctn = timeNodeWrapper.timeNode;
        ctn.id = id;
        ctn.fill = 2;
        ctn.nodeType = 7;
        ctn.stCondLstFactory.create().conditionFactory.createCondition().delay = TimeNodeConverter.floatToString(delay);
        return timeNodeWrapper;
    }

    /**
     * Reads every child of a seq node into effects through readTimeNodes, then assigns sequence
     * indices to the effects. A null node throws InvalidOperationException.
     */
    public static void readSequence(ShapeTree shapeTree, TimeNodeSequence sequenceNode, ValueHolder valueHolder) {
        if (sequenceNode == null) {
            throw new InvalidOperationException();
        }
        readTimeNodes(shapeTree, sequenceNode.timeNode.childTnLst, valueHolder);
        if (shapeTree != null) {
            TimeNodeListElement childTimeNodes = sequenceNode.timeNode.childTnLst;
            if (childTimeNodes != null && childTimeNodes.getChildren() != null) {
                StyleEntry[] styleEntries = sequenceNode.timeNode.childTnLst.getChildren();
                // Every effect is revisited for each child par. Effects without a parent get index
                // 0. An effect whose parent id is greater than the child's id gets
                // shapeTree.nextSequenceIndex(), once per such child, and keeps the last value.
                // Example: with children 3 and 10, an effect under parent 12 is assigned twice and
                // one under parent 5 once.
                for (StyleEntry styleEntry : styleEntries) {
                    TimeNodeWrapper timeNodeWrapper = ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, TimeNodeWrapper.class);
                    if (timeNodeWrapper != null) {
                        ResizableArray.Enumerator<FormatProvider> enumerator = shapeTree.shapeList.effects.enumerate();
                        try {
                            while (enumerator.hasNext()) {
                                ParagraphEffect paragraphEffect = (ParagraphEffect) enumerator.next();
                                if (paragraphEffect.timeline.parentNode == null) {
                                    paragraphEffect.timeline.sequenceIndex = 0;
                                    continue;
                                }
                                if (paragraphEffect.timeline.parentNode.timeNode.id > timeNodeWrapper.timeNode.id) {
                                    paragraphEffect.timeline.sequenceIndex = shapeTree.nextSequenceIndex();
                                }
                            }
                        } finally {
                            Disposable.class.isInstance(enumerator);
                        }
                    }
                }
            }
        }
    }

    /**
     * par entries go to readEffect with no parent. An audio entry attaches its sound to the most
     * recently read effect, so it must follow at least one par, and that effect's subTimeNodes is
     * replaced by a new list holding only this audio entry. Any other element name throws "fail!".
     */
    public static void readTimeNodes(ShapeTree shapeTree, TimeNodeListElement timeNodeList, ValueHolder valueHolder) {
        if (timeNodeList != null) {
            for (StyleEntry styleEntry : timeNodeList.getChildren()) {
                int nodeType = nodeTypes.indexOf(styleEntry.name);
                if (nodeType != 0) {
                    if (nodeType != 1) {
                        throw new PptxException("fail!");
                    }
                    MediaNodeHolder mediaNodeHolder = ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, MediaNodeHolder.class);
                    ResizableArray effects = shapeTree.shapeList.effects;
                    ParagraphEffect paragraphEffect = (ParagraphEffect) effects.get(effects.size - 1);
                    readSound(valueHolder, mediaNodeHolder, paragraphEffect);
                    // The entry is built with a fresh holder, then its value is replaced, so the
                    // stored entry wraps the same media node that readSound just read.
                    StyleEntry audioEntry = new StyleEntry("audio", new MediaNodeHolder());
                    audioEntry.value = mediaNodeHolder;
                    paragraphEffect.timeline.subTimeNodes = new TimeNodeListElement();
                    paragraphEffect.timeline.subTimeNodes.children.addItem(audioEntry);
                } else {
                    readEffect(shapeTree, null, ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, TimeNodeWrapper.class), valueHolder);
                }
            }
        }
    }

    /**
     * Writes the effects of shapeTree as one seq node in timeNodeList. ids is a one-element in/out
     * counter: it comes in holding the last id used and goes out holding shapeList.lastId.
     * Example: ids[0] = 2 gives the seq id 3, and the first group par then takes 4. An empty tree
     * writes nothing.
     */
    public static void writeSequence(ShapeTree shapeTree, int[] ids, TimeNodeListElement timeNodeList, ObjectIdSet objectIdSet) {
        if (shapeTree.getCount() == 0) {
            return;
        }
        byte sequenceType = shapeTree.shapeList.sequenceType;
        TimeNodeSequence timeNodeSequence;
        // Type 3 builds the main sequence. It has infinite duration and nodeType 3, with
        // slide-targeted conditions of evt 9 as prev and evt 8 as next.
        if (sequenceType == 3) {
            ids[0]++;
            StyleEntry.StyleFactory styleFactory = timeNodeList.childFactory;
            int sequenceId = ids[0];
            timeNodeSequence = (TimeNodeSequence) (XmlElementBase) styleFactory.create("seq").value;
            CommonTimeNodeData sequenceCtn = timeNodeSequence.timeNode;
            sequenceCtn.id = sequenceId;
            timeNodeSequence.concurrent = 1;
            timeNodeSequence.nextAc = 1;
            sequenceCtn.dur = TimeNodeConverter.floatToString(Float.POSITIVE_INFINITY);
            timeNodeSequence.timeNode.nodeType = 3;
            addSlideCondition(timeNodeSequence.prevCondListFactory.create(), (byte) 9);
            addSlideCondition(timeNodeSequence.nextCondListFactory.create(), (byte) 8);
        } else {
            // Type 4 builds a trigger sequence. It is written only when objectIdSet holds the
            // trigger shape; otherwise the method returns with ids unchanged. Its start and next
            // conditions fire on the trigger shape with evt 4, the event readTrigger reads back,
            // and it ends on an rtn condition of value 3. Any other sequence type throws.
            if (sequenceType != 4) {
                throw new InvalidOperationException("Unknown sequence type");
            }
            if (!objectIdSet.containsEntry(shapeTree.triggerShape)) {
                return;
            }
            ids[0]++;
            StyleEntry.StyleFactory styleFactory = timeNodeList.childFactory;
            int sequenceId = ids[0];
            timeNodeSequence = (TimeNodeSequence) (XmlElementBase) styleFactory.create("seq").value;
            CommonTimeNodeData sequenceCtn = timeNodeSequence.timeNode;
            sequenceCtn.id = sequenceId;
            timeNodeSequence.concurrent = 1;
            timeNodeSequence.nextAc = 1;
            sequenceCtn.nodeType = 4;
            sequenceCtn.restart = 1;
            sequenceCtn.fill = 2;
            sequenceCtn.evtFilter = "cancelBubble";
            addShapeCondition(sequenceCtn.stCondLstFactory.create(), TimingUtils.getShapeName(shapeTree.triggerShape));
            addShapeCondition(timeNodeSequence.nextCondListFactory.create(), TimingUtils.getShapeName(shapeTree.triggerShape));
            TimeCondition endCondition = timeNodeSequence.timeNode.endCondLstFactory.create().conditionFactory.createCondition();
            endCondition.evt = 3;
            endCondition.delay = TimeNodeConverter.floatToString(0.0F);
            ((ValEnumElement) (XmlElementBase) endCondition.triggerFactory.create("rtn").value).value = 3;
        }
        // The write cursors are reset so that this sequence's ids continue from ids[0] and its
        // timeline starts at time 0 with no open par.
        EffectTargetList lastVmlContext = shapeTree.shapeList;
        lastVmlContext.lastId = ids[0];
        lastVmlContext.currentPar = null;
        lastVmlContext.effectDuration = 0.0F;
        lastVmlContext.groupDuration = 0.0F;
        lastVmlContext.currentTime = 0.0F;
        if (lastVmlContext.effects.size != 0) {
            // Both maps live for a single call, so a group is never reused across sequences.
            LookupMap<Long, TimeNodeWrapper> groupsBySequence = new LookupMap<>();
            LookupMap<Long, TimeNodeWrapper> groupsByShape = new LookupMap<>();
            TimeNodeListElement groupList = null;
            TimeNodeWrapper groupNode = null;
            int effectIndex = 0;
            while (true) {
                ResizableArray effects = shapeTree.shapeList.effects;
                if (effectIndex >= effects.size) {
                    break;
                }
                ParagraphEffect paragraphEffect = (ParagraphEffect) effects.get(effectIndex);
                StyledShape target = paragraphEffect.timeline.targetShape;
                int effectClass = paragraphEffect.effectIntervals.effectClass;
                // joinsPrevious is true for class 2, and for class 0 when a par is already open.
                // Class 1 never joins.
                boolean joinsPrevious;
                if (effectClass != 2 && (effectClass != 0 || shapeTree.shapeList.currentPar == null)) {
                    joinsPrevious = false;
                } else {
                    joinsPrevious = true;
                }
                // Effects whose target is not in objectIdSet are skipped without consuming ids or
                // moving time. The group list is created on the first effect that is written.
                if (objectIdSet.containsEntry(target)) {
                    if (groupList == null) {
                        groupList = timeNodeSequence.timeNode.childTnLstFactory.create();
                    }
                    // shapeKey identifies the target shape, and sequenceIndex is the index
                    // assigned in readSequence, read as unsigned.
                    long shapeKey = TimingUtils.getIdValue(target);
                    long sequenceIndex = paragraphEffect.timeline.sequenceIndex & 0xffffffffL;
                    // A new click group starts for each new shape or trigger index
                    if (groupNode == null || !joinsPrevious) {
                        // groupNode carries over between effects. A new group is started the first
                        // time a shape key is seen, the first time a sequence index is seen, or
                        // for a ShapeFrame target. Otherwise the previous group is reused
                        // even when the effect does not join.
                        if (!groupsByShape.containsKey(shapeKey)) {
                            groupNode = addEffectGroup(shapeTree, groupList);
                            // Creating the group's child list here lets later lines read
                            // groupNode.timeNode.childTnLst directly.
                            groupNode.timeNode.childTnLstFactory.create();
                            groupsByShape.put(shapeKey, groupNode);
                        } else if (!groupsBySequence.containsKey(sequenceIndex)) {
                            groupNode = addEffectGroup(shapeTree, groupList);
                            groupNode.timeNode.childTnLstFactory.create();
                            groupsBySequence.put(sequenceIndex, groupNode);
                        } else if (ObjectConverter.isInstance(target, ShapeFrame.class)) {
                            groupNode = addEffectGroup(shapeTree, groupList);
                            groupNode.timeNode.childTnLstFactory.create();
                        }
                    }
                    // A class 1 effect after the first restarts the running time at 0. Its new par
                    // therefore gets delay 0 unless a parent delay is copied.
                    if (effectIndex > 0 && paragraphEffect.effectIntervals.effectClass == 1) {
                        shapeTree.shapeList.currentTime = 0.0F;
                    }
                    // A class 0 effect opens a new par in the group, with its delay set to the
                    // running time, and is forced to join so the lookup below reuses that par.
                    if (paragraphEffect.effectIntervals.effectClass == 0) {
                        EffectTargetList context = shapeTree.shapeList;
                        context.currentPar = createParNode(shapeTree, groupNode.timeNode.childTnLst.childFactory, context.currentTime);
                        joinsPrevious = true;
                    }
                    StyleEntry.StyleFactory groupFactory = groupNode.timeNode.childTnLst.childFactory;
                    TimeNodeWrapper parNode;
                    // A par is created here for class 1, and for class 2 when no par is open. Its
                    // start delay is copied as text from the parent node's first start condition
                    // when one exists; otherwise it is the running time. The new par becomes
                    // currentPar for the class 2 effects that follow.
                    if (!joinsPrevious || (parNode = shapeTree.shapeList.currentPar) == null) {
                        parNode = (TimeNodeWrapper) (XmlElementBase) groupFactory.create("par").value;
                        EffectTargetList context = shapeTree.shapeList;
                        context.currentPar = parNode;
                        int parId = ++context.lastId;
                        CommonTimeNodeData parCtn = parNode.timeNode;
                        parCtn.id = parId;
                        parCtn.fill = 2;
                        parCtn.nodeType = 7;
                        TimeCondition startCondition = parCtn.stCondLstFactory.create().conditionFactory.createCondition();
                        TimeNodeWrapper parentNode = paragraphEffect.timeline.parentNode;
                        TimeConditionList parentConditions;
                        String delayText;
                        if (parentNode != null && (parentConditions = parentNode.timeNode.stCond) != null
                                && parentConditions.getConditions() != null && parentConditions.getConditions().length > 0) {
                            delayText = parentConditions.getConditions()[0].delay;
                        } else {
                            delayText = TimeNodeConverter.floatToString(shapeTree.shapeList.currentTime);
                        }
                        startCondition.delay = delayText;
                    }
                    CommonTimeNodeData parCtn = parNode.timeNode;
                    TimeNodeListElement parChildren = parCtn.childTnLst;
                    if (parChildren == null) {
                        parChildren = parCtn.childTnLstFactory.create();
                    }
                    // Each effect gets its own par inside the chosen par, with the next id. The
                    // preset and subtype ids are looked up from the indices that readEffect
                    // stored.
                    TimeNodeWrapper effectNode = (TimeNodeWrapper) (XmlElementBase) parChildren.childFactory.create("par").value;
                    int effectId = ++shapeTree.shapeList.lastId;
                    CommonTimeNodeData effectCtn = effectNode.timeNode;
                    effectCtn.id = effectId;
                    AnimationPresets presetState = paragraphEffect.timeline;
                    int presetIndex = presetState.presetIndex;
                    effectCtn.presetId = ((AnimationPresets.EffectPreset) AnimationPresets.getPresets(presetState.presetClass).get(presetIndex)).id;
                    int subtypeIndex = paragraphEffect.timeline.subtypeIndex;
                    effectNode.timeNode.presetSubtype = AnimationPresets.SUBTYPES.get(subtypeIndex).id;
                    CommonTimeNodeData timingCtn = effectNode.timeNode;
                    AnimationPresets timingState = paragraphEffect.timeline;
                    timingCtn.presetClass = timingState.presetClass;
                    // Fractions are scaled back to percent values, the inverse of readEffect.
                    LayoutParams effectIntervals = paragraphEffect.effectIntervals;
                    timingCtn.accel = effectIntervals.acceleration * 100.0F;
                    timingCtn.decel = effectIntervals.deceleration * 100.0F;
                    timingCtn.autoRev = effectIntervals.autoReverse;
                    timingCtn.restart = (byte) effectIntervals.restart;
                    timingCtn.speed = effectIntervals.speed * 100.0F;
                    int groupId = timingState.groupId;
                    if (groupId != -1) {
                        timingCtn.grpId = groupId & 0xffffffffL;
                    }
                    // Optional fields are written only when they carry information: dur when not
                    // NaN, repeatCount when not 1, and grpId when not -1.
                    if (!ValueConverter.isNaN(paragraphEffect.effectIntervals.duration)) {
                        effectNode.timeNode.dur = TimeNodeConverter.floatToString(paragraphEffect.effectIntervals.duration);
                    }
                    float repeatCount = paragraphEffect.effectIntervals.repeatCount;
                    if (repeatCount != 1.0F) {
                        effectNode.timeNode.repeatCount = TimeNodeConverter.floatToString(repeatCount);
                    }
                    CommonTimeNodeData fillCtn = effectNode.timeNode;
                    AnimationPresets iterateState = paragraphEffect.timeline;
                    fillCtn.fill = iterateState.fill;
                    // An iterate element is written only when something differs from not
                    // backwards, type 0 and interval 0. A positive interval becomes tmAbs. Zero or
                    // negative becomes tmPct with the sign flipped, so -10 is written as tmPct 10.
                    // A NaN interval yields a tmAbs with no value.
                    if (iterateState.iterateBackwards || iterateState.iterateType != 0 || iterateState.iterateInterval != 0.0F) {
                        IterateInterval iterate = effectNode.timeNode.iterateFactory.create();
                        AnimationPresets iterateSource = paragraphEffect.timeline;
                        iterate.backwards = iterateSource.iterateBackwards;
                        iterate.type = iterateSource.iterateType;
                        StyleEntry.StyleFactory sourceFactory = iterate.intervalListener;
                        float interval = iterateSource.iterateInterval;
                        if (interval <= 0.0F) {
                            ((ScalarValueElement) (XmlElementBase) sourceFactory.create("tmPct").value).value = -interval;
                        } else {
                            ValueElement4 absoluteTime = (ValueElement4) (XmlElementBase) sourceFactory.create("tmAbs").value;
                            if (!ValueConverter.isNaN(interval)) {
                                absoluteTime.value = TimeNodeConverter.floatToString(interval);
                            }
                        }
                    }
                    paragraphEffect.timeline.parNode = effectNode;
                    // Classes 0, 1 and 2 are written as nodeType 2, 0 and 1, the inverse of
                    // readEffect. Any other class throws.
                    int writtenClass = paragraphEffect.effectIntervals.effectClass;
                    CommonTimeNodeData typeCtn;
                    int nodeType;
                    if (writtenClass != 0) {
                        if (writtenClass != 1) {
                            if (writtenClass != 2) {
                                throw new ArgumentOutOfRangeException("effect");
                            }
                            typeCtn = effectNode.timeNode;
                            nodeType = 1;
                        } else {
                            typeCtn = effectNode.timeNode;
                            nodeType = 0;
                        }
                    } else {
                        typeCtn = effectNode.timeNode;
                        nodeType = 2;
                    }
                    typeCtn.nodeType = (byte) nodeType;
                    // Every effect par gets a start condition holding its own delay as text.
                    effectNode.timeNode.stCondLstFactory.create().conditionFactory.createCondition().delay = TimeNodeConverter.floatToString(paragraphEffect.effectIntervals.delay);
                    // effectDuration is reset for each effect and grows below to the latest end
                    // among its behaviors.
                    shapeTree.shapeList.effectDuration = 0.0F;
                    TimeNodeListElement behaviorList;
                    if (paragraphEffect.sequence.items.size > 0) {
                        behaviorList = effectNode.timeNode.childTnLstFactory.create();
                    } else {
                        behaviorList = null;
                    }
                    // Each pass writes one behavior and continues. Once the enumerator is
                    // exhausted, control falls past the catch into the sub-node and timing
                    // handling, and then breaks. Exceptions are rethrown.
                    ObjectIterator<SeriesState> behaviorEnumerator = paragraphEffect.sequence.objectIterator();
                    while (true) {
                        ResizableArray.Enumerator<SeriesState> enumerator = (ResizableArray.Enumerator) behaviorEnumerator;
                        try {
                            if (enumerator.hasNext()) {
                                SeriesState next = enumerator.next();
                                ShapeRef shapeRef = ((BaseNode) next).getConfig();
                                CommonBehavior[] commonBehaviors = {null};
                                // BehaviorWriter creates the behavior element in behaviorList and
                                // returns its common behavior through the array, and a null result
                                // throws "fail.". behaviorList exists whenever this runs, because
                                // it was created when the sequence had items.
                                BehaviorWriter.write(next, behaviorList.childFactory, commonBehaviors);
                                CommonBehavior commonBehavior = commonBehaviors[0];
                                if (commonBehavior == null) {
                                    throw new PptxException("fail.");
                                }
                                byte accumulate = next.getMode();
                                if (accumulate != -1) {
                                    if (accumulate == 0) {
                                        commonBehavior.accumulate = 0;
                                    } else if (accumulate == 1) {
                                        commonBehavior.accumulate = 1;
                                    }
                                } else {
                                    commonBehavior.accumulate = -1;
                                }
                                commonBehavior.rctx = shapeRef.runtimeContext;
                                if (!ValueConverter.isNaN(next.getTiming().duration)) {
                                    commonBehavior.cTn.dur = TimeNodeConverter.floatToString(next.getTiming().duration);
                                }
                                commonBehavior.cTn.speed = next.getTiming().speed * 100.0F;
                                commonBehavior.cTn.accel = next.getTiming().acceleration * 100.0F;
                                commonBehavior.cTn.decel = next.getTiming().deceleration * 100.0F;
                                commonBehavior.cTn.autoRev = next.getTiming().autoReverse;
                                if (next.getTiming().repeatCount != 1.0F) {
                                    commonBehavior.cTn.repeatCount = TimeNodeConverter.floatToString(next.getTiming().repeatCount);
                                }
                                // additive is written from getCount, and mode maps back to
                                // accumulate as in readEffect.
                                commonBehavior.additive = (byte) next.getCount();
                                // Every behavior targets its effect's shape by name through spTgt,
                                // and the sub-target is then refined in order. A chart without its
                                // own target gets a chart element target. animateBackground adds
                                // bg if nothing was set. A graphic element kept from the read
                                // target replaces whatever came before.
                                ShapeTarget shapeTarget = (ShapeTarget) (XmlElementBase) commonBehavior.tgtEl.targetFactory.create("spTgt").value;
                                shapeTarget.spid = TimingUtils.getShapeName(paragraphEffect.timeline.targetShape);
                                if (ObjectConverter.isInstance(paragraphEffect.timeline.targetShape, Chart.class) && !CellLabels.hasOwnTarget(paragraphEffect)) {
                                    CellLabels.writeChartTarget(shapeTarget, shapeTree.shapeList.effects, paragraphEffect, (Chart) paragraphEffect.timeline.targetShape);
                                }
                                if (paragraphEffect.timeline.animateBackground && shapeTarget.targetShape == null) {
                                    shapeTarget.targetShapeListener.create("bg");
                                }
                                if (paragraphEffect.timeline.shapeTarget != null && paragraphEffect.timeline.shapeTarget.targetShape != null) {
                                    AnimationChoiceElement graphicElement = ObjectConverter.castOrNull((XmlElementBase) paragraphEffect.timeline.shapeTarget.targetShape.value,
                                            AnimationChoiceElement.class);
                                    if (graphicElement != null) {
                                        shapeTarget.targetShape = new StyleEntry("graphicEl", graphicElement);
                                    }
                                }
                                // fill, override and syncBehavior come back from shapeRef, where
                                // readEffect stored them.
                                commonBehavior.cTn.fill = (byte) shapeRef.fill;
                                commonBehavior.override = shapeRef.override;
                                commonBehavior.cTn.syncBehavior = shapeRef.syncBehavior;
                                // Behavior ids come from the same lastId counter as the pars, so
                                // ids interleave in write order.
                                int behaviorId = shapeTree.shapeList.lastId + 1;
                                shapeTree.shapeList.lastId = behaviorId;
                                commonBehavior.cTn.id = behaviorId;
                                float behaviorDelay;
                                if (ValueConverter.isNaN(next.getTiming().delay)) {
                                    behaviorDelay = 0.0F;
                                } else {
                                    behaviorDelay = next.getTiming().delay;
                                }
                                // Example: a behavior with delay 0 and duration 0.5 followed by
                                // one with delay 0.25 and duration 0.5 leaves effectDuration at
                                // 0.75. A NaN delay counts as 0 here but writes no start
                                // condition, and a NaN duration never raises the value.
                                if (next.getTiming().duration + behaviorDelay > shapeTree.shapeList.effectDuration) {
                                    shapeTree.shapeList.effectDuration = behaviorDelay + next.getTiming().duration;
                                }
                                if (!ValueConverter.isNaN(next.getTiming().delay)) {
                                    commonBehavior.cTn.stCondLstFactory.create().conditionFactory.createCondition().delay = TimeNodeConverter.floatToString(next.getTiming().delay);
                                }
                                continue;
                            }
                        } catch (Throwable e) {
                            Disposable.class.isInstance(behaviorEnumerator);
                            throw e;
                        }
                        Disposable.class.isInstance(enumerator);
                        // The written node's subTnLst is taken from the timeline, and its entries
                        // are then retargeted to this node's new id.
                        effectNode.timeNode.subTnLstSetter.visit(paragraphEffect.timeline.subTimeNodes);
                        TimeNodeListElement subTimeNodes = effectNode.timeNode.subTnLst;
                        if (subTimeNodes != null) {
                            for (StyleEntry styleEntry : subTimeNodes.getChildren()) {
                                if (ObjectConverter.isInstance((XmlElementBase) styleEntry.value, MediaNodeHolder.class)) {
                                    MediaNodeHolder mediaNodeHolder = (MediaNodeHolder) (XmlElementBase) styleEntry.value;
                                    if (mediaNodeHolder != null) {
                                        TimeConditionList timeConditionList = mediaNodeHolder.mediaNode.cTnNode.stCond;
                                        if (timeConditionList != null) {
                                            TimeCondition[] conditions = timeConditionList.getConditions();
                                            int conditionCount = conditions.length;
                                            int conditionIndex = 0;
                                            // Point the first time-node start condition at this effect, then resolve the sound relationship
                                            while (true) {
                                                if (conditionIndex < conditionCount) {
                                                    TimeCondition timeCondition = conditions[conditionIndex];
                                                    // A condition counts only when its evt is 2 and it
                                                    // has a trigger. The relationship step runs whether
                                                    // or not one was found, and its break statements
                                                    // leave embedId unchanged.
                                                    if (timeCondition.evt != 2) {
                                                        conditionIndex++;
                                                        continue;
                                                    }
                                                    StyleEntry conditionTarget = timeCondition.trigger;
                                                    if (conditionTarget == null) {
                                                        conditionIndex++;
                                                        continue;
                                                    }
                                                    ObjectConverter.castOrNull((XmlElementBase) conditionTarget.value, IntValueElement.class).value = effectNode.timeNode.id;
                                                }
                                                TimeTarget mediaTarget = mediaNodeHolder.mediaNode.tgtElNode;
                                                if (mediaTarget != null) {
                                                    EmbedRef embedRef = ObjectConverter.castOrNull((XmlElementBase) mediaTarget.target.value, EmbedRef.class);
                                                    if (embedRef != null) {
                                                        // With a sound attached, if the media cache holds a
                                                        // part for it, the relationship id is looked up in
                                                        // the slide's part, which must be in frameCache or
                                                        // NotImplementedException is thrown. Otherwise the
                                                        // id is the MathUtil.countOf result as a decimal
                                                        // string, matching the numeric ids that readSound
                                                        // parses. A count of 0 or less leaves embedId as it
                                                        // was.
                                                        BinarySource binarySource = paragraphEffect.timeline.sound;
                                                        String relationshipId;
                                                        if (binarySource != null) {
                                                            MediaCache2 partWriter = objectIdSet.secondaryOwner;
                                                            ContentPart ownedPart;
                                                            if (partWriter != null) {
                                                                ownedPart = partWriter.findPart(binarySource);
                                                            } else {
                                                                ownedPart = null;
                                                            }
                                                            if (ownedPart != null) {
                                                                ContentPart contentPart = partWriter.frameCache.get(shapeTree.context.slide);
                                                                if (contentPart == null) {
                                                                    throw new NotImplementedException();
                                                                }
                                                                relationshipId = contentPart.relationships.findByPart(ownedPart).relId;
                                                            } else {
                                                                BinarySource soundSource = paragraphEffect.timeline.sound;
                                                                SoundListWriter soundList = objectIdSet.sounds;
                                                                int soundIndex;
                                                                if (soundList != null) {
                                                                    soundIndex = MathUtil.countOf(soundSource, soundList);
                                                                } else {
                                                                    soundIndex = 0;
                                                                }
                                                                if (soundIndex <= 0) {
                                                                    break;
                                                                }
                                                                relationshipId = StringUtils.concat("", ValueConverter.formatInt(soundIndex));
                                                            }
                                                        } else {
                                                            // Without a sound, the id comes from the slide
                                                            // part's audio relationship whose target is "NULL",
                                                            // which readSound reads back as no sound. If there
                                                            // is no such relationship, embedId is left as read.
                                                            String relationshipType = AudioPart.RELATIONSHIP_TYPE.uri;
                                                            ContentPart contentPart = objectIdSet.secondaryOwner != null ? objectIdSet.secondaryOwner.frameCache.get(shapeTree.context.slide) : null;
                                                            PackageRelationship relationship;
                                                            if (contentPart != null) {
                                                                relationship = contentPart.relationships.findRelationship(relationshipType, "NULL", (byte) -1);
                                                            } else {
                                                                relationship = null;
                                                            }
                                                            if (relationship == null) {
                                                                break;
                                                            }
                                                            relationshipId = relationship.relId;
                                                        }
                                                        embedRef.embedId = relationshipId;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }
                                } else if (ObjectConverter.isInstance((XmlElementBase) styleEntry.value, SetBehaviorElement.class)) {
                                    // For a set entry, every start condition with an int trigger
                                    // is pointed at this effect's id.
                                    CommonBehavior setBehavior = ((SetBehaviorElement) (XmlElementBase) styleEntry.value).cBhvr;
                                    if (setBehavior != null) {
                                        CommonTimeNodeData setTimeNode = setBehavior.cTn;
                                        if (setTimeNode != null) {
                                            TimeConditionList timeConditionList = setTimeNode.stCond;
                                            if (timeConditionList != null) {
                                                TimeCondition[] conditions = timeConditionList.getConditions();
                                                for (TimeCondition timeCondition : conditions) {
                                                    StyleEntry conditionTarget = timeCondition.trigger;
                                                    if (conditionTarget != null) {
                                                        IntValueElement timeNodeRef = ObjectConverter.castOrNull((XmlElementBase) conditionTarget.value,
                                                                IntValueElement.class);
                                                        if (timeNodeRef != null) {
                                                            timeNodeRef.value = effectNode.timeNode.id;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // When there are no sub-nodes, an effect of kind 4 (presetClass 5 on
                            // read) on a ZoomAwareControl gets an audio node with the next id. The
                            // node is written into timeNodeList, beside the seq rather than inside
                            // it.
                            AnimationPresets mediaState = paragraphEffect.timeline;
                            if (mediaState.effectKind == 4 && ObjectConverter.isInstance(mediaState.targetShape, ZoomAwareControl.class)) {
                                ZoomAwareControl audioFrame = (ZoomAwareControl) paragraphEffect.timeline.targetShape;
                                MediaSource mediaValue = ((AudioShape) audioFrame).audio;
                                ByteUtil.writeAudioNode((MediaNodeHolder) (XmlElementBase) timeNodeList.childFactory.create("audio").value,
                                        audioFrame, ++shapeTree.shapeList.lastId, mediaValue);
                            }
                        }
                        // Advances the running time, with a NaN effect delay counted as 0.
                        float effectDelay;
                        if (ValueConverter.isNaN(paragraphEffect.effectIntervals.delay)) {
                            effectDelay = 0.0F;
                        } else {
                            effectDelay = paragraphEffect.effectIntervals.delay;
                        }
                        // A class 2 effect overlaps the current group, so the span grows only if
                        // this effect ends later. Example: currentTime 2, groupDuration 1, delay 0
                        // and effectDuration 1.5 give effectEnd 1.5. currentTime becomes 2 - 1 +
                        // 1.5 = 2.5, and both durations become 1.5.
                        if (paragraphEffect.effectIntervals.effectClass == 2) {
                            EffectTargetList context = shapeTree.shapeList;
                            float effectEnd = context.effectDuration + effectDelay;
                            float groupDuration = context.groupDuration;
                            if (effectEnd > groupDuration) {
                                context.currentTime = context.currentTime - groupDuration + effectEnd;
                                context.effectDuration = effectEnd;
                                context.groupDuration = effectEnd;
                            }
                        } else {
                            // Other classes follow in sequence. groupDuration becomes the delay
                            // plus this effect's span, effectDuration grows by that amount, and
                            // currentTime moves forward by it. Example: delay 0.5 and
                            // effectDuration 1 give groupDuration 1.5, effectDuration 2.5 and
                            // currentTime + 1.5.
                            EffectTargetList context = shapeTree.shapeList;
                            float effectDuration = context.effectDuration;
                            float effectEnd = effectDelay + effectDuration;
                            context.groupDuration = effectEnd;
                            context.effectDuration = effectDuration + effectEnd;
                            context.currentTime += effectEnd;
                        }
                        break;
                    }
                }
                effectIndex++;
            }
        } else {
            // With no effects, the seq still gets one group node in a new child list.
            addEffectGroup(shapeTree, timeNodeSequence.timeNode.childTnLstFactory.create());
        }
        // Hands the final id back to the caller so the next sequence continues from it.
        ids[0] = shapeTree.shapeList.lastId;
    }

    /**
     * For each condition with evt 4 and a TimeTarget trigger naming spTgt, sets
     * shapeTree.triggerShape to the shape found by spid. The last such condition wins, and one
     * with an unknown spid sets the trigger to null.
     */
    public static void readTrigger(ShapeTree shapeTree, TimeCondition[] timeConditions, ValueHolder valueHolder) {
        for (TimeCondition timeCondition : timeConditions) {
            if (timeCondition.evt == 4) {
                StyleEntry styleEntry = timeCondition.trigger;
                if (styleEntry != null) {
                    // A trigger whose value is not a TimeTarget casts to null and is skipped.
                    TimeTarget timeTarget = ObjectConverter.castOrNull((XmlElementBase) styleEntry.value, TimeTarget.class);
                    if (timeTarget != null && "spTgt".equals(timeTarget.target.name)) {
                        shapeTree.triggerShape = (Shape) findShape(valueHolder, ObjectConverter.castOrNull((XmlElementBase) timeTarget.target.value, ShapeTarget.class).spid);
                    }
                }
            }
        }
    }

    /**
     * Resolves the EmbedRef id of a media node to a sound and stores it on the effect's timeline,
     * replacing any earlier sound, even with null. A null holder, a missing target or a target
     * that is not an embed reference leaves the timeline untouched.
     */
    public static void readSound(ValueHolder valueHolder, MediaNodeHolder mediaNodeHolder, ParagraphEffect paragraphEffect) {
        if (mediaNodeHolder != null) {
            TimeTarget mediaTarget = mediaNodeHolder.mediaNode.tgtElNode;
            if (mediaTarget != null) {
                EmbedRef embedRef = ObjectConverter.castOrNull((XmlElementBase) mediaTarget.target.value, EmbedRef.class);
                if (embedRef != null) {
                    AnimationPresets state = paragraphEffect.timeline;
                    String relationshipId = embedRef.embedId;
                    MediaCache partResolver = valueHolder.objectValue;
                    BinarySource binarySource = null;
                    // With a media cache, the id is a package relationship id. A relationship
                    // whose target is "NULL" gives no sound; any other target part is loaded
                    // through getPicture.
                    if (partResolver != null) {
                        // A relationship whose target is "NULL" carries no sound.
                        if (!StringUtils.equals("NULL", partResolver.relationships.getById(relationshipId).target)) {
                            binarySource = partResolver.getPicture(partResolver.relationships.getById(relationshipId).getTargetPart());
                        }
                    } else {
                        // Without a media cache, listValue is required and the id must parse as an
                        // int. An unparseable id, or a sound whose data is null, leaves the sound
                        // null.
                        if (valueHolder.listValue == null) {
                            throw new InvalidOperationException();
                        }
                        int[] soundIndex = {0};
                        boolean notParsed = !ValueConverter.tryParseInt(relationshipId, soundIndex);
                        int index = soundIndex[0];
                        if (!notParsed) {
                            SoundCollectionContainer sound = valueHolder.listValue.getDocument().getSoundCollection().findById(index);
                            if (sound.getSoundData() != null) {
                                binarySource = valueHolder.listValue.getShape(sound);
                            }
                        }
                    }
                    state.sound = binarySource;
                }
            }
        }
    }

    /**
     * Each start condition whose delay is not "indefinite" overwrites the effect delay, so the
     * last such condition wins. "indefinite" conditions and a null condition list leave the delay
     * unchanged.
     */
    public static void readDelay(CommonTimeNodeData commonTimeNodeData, ParagraphEffect paragraphEffect) {
        TimeConditionList timeConditionList = commonTimeNodeData.stCond;
        if (timeConditionList != null) {
            for (TimeCondition timeCondition : timeConditionList.getConditions()) {
                if (!"indefinite".equals(timeCondition.delay)) {
                    paragraphEffect.effectIntervals.delay = TimeNodeConverter.parseTime(timeCondition.delay);
                }
            }
        }
    }

    /**
     * Appends one condition with the given event, delay 0 and a slide target. writeSequence uses 9
     * for prev and 8 for next.
     */
    public static void addSlideCondition(TimeConditionList timeConditionList, byte event) {
        TimeCondition condition = timeConditionList.conditionFactory.createCondition();
        condition.evt = event;
        condition.delay = TimeNodeConverter.floatToString(0.0F);
        ((TimeTarget) (XmlElementBase) condition.triggerFactory.create("tgtEl").value).targetFactory.create("sldTgt");
    }

    /**
     * Appends a condition with evt 4 and delay 0 that targets the shape with the given id.
     * readTrigger reads exactly this evt 4 and spTgt form back.
     */
    public static void addShapeCondition(TimeConditionList timeConditionList, String shapeId) {
        TimeCondition condition = timeConditionList.conditionFactory.createCondition();
        condition.evt = 4;
        condition.delay = TimeNodeConverter.floatToString(0.0F);
        TimeTarget timeTarget = (TimeTarget) (XmlElementBase) condition.triggerFactory.create("tgtEl").value;
        ((ShapeTarget) (XmlElementBase) timeTarget.targetFactory.create("spTgt").value).spid = shapeId;
    }
}
