/*
 * Moves shape geometry between the custGeom or prstGeom element of a ShapeProperties2 and the
 * GuideEvaluator in a BaseShape's config. On read, a preset keeps its identifier and merges avLst
 * overrides into the adjust values of the cached preset definition. Custom geometry instead builds
 * one name-to-index map covering adjust values (1 upward), built-in names (-1 to -11) and shape
 * guides (-12 downward), and hands it to every guide, site, handle, text-rectangle and path object
 * it creates. readAdjustValues runs first because it creates that map. On write, writeGeometry
 * turns the stored numeric references back into names or literals through resolveName.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.encoding.TextBuilder;
import odf.elements.AdjustHandleList;
import odf.elements.ArcElement2;
import odf.elements.ConnectionSiteListElement;
import odf.elements.CustomGeometryElement;
import odf.elements.GuideListParser;
import odf.elements.GuideListParser.GuideListParserFactory;
import odf.elements.GuidePosition;
import odf.elements.Margins;
import odf.elements.NamedFormula;
import odf.elements.Path2D;
import odf.elements.PathList;
import odf.elements.PointListElement;
import odf.elements.PointListElement2;
import odf.elements.PointListElement3;
import odf.elements.PointParser;
import odf.elements.Points;
import odf.elements.PositionGuideElement;
import odf.elements.PresetGeometry2;
import odf.elements.ShapeGuideElement;
import odf.elements.ShapeProperties2;
import odf.elements.StyleEntry;
import odf.elements.XmlElementBase;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlValues;

public class ShapeGeometryConverter {
    /**
     * Order matters: readCustomGeometry gives entry i the index -(i + 1), so "c" is -1 and "b" is
     * -11, and resolveName selects these eleven names by position.
     */
    public static final String[] BUILTIN_GUIDE_NAMES = {"c", "w", "h", "ss", "ls", "hc", "vc", "l", "t", "r", "b"};
    /**
     * Positions 0 and 1 are the two geometry elements and 2 and 3 the two adjust-handle kinds;
     * readGeometry and readCustomGeometry branch on these positions.
     */
    public static final AttributeNames ELEMENT_NAMES = new AttributeNames("custGeom", "prstGeom", "ahXY", "ahPolar");

    // References are encoded in ranges: shape guides, built-in guide names, literal values, empty and adjust values.
    public static String resolveName(long reference, GuideFormula[] formulas, TimeValue[] adjustValues, boolean nullIfEmpty) {
        String result;
        // Worked cases: -27273042329612 returns formulas[0].name, -27273042329605 returns
        // BUILTIN_GUIDE_NAMES[4] ("ls"), 0 is written as a literal, Long.MAX_VALUE is the empty
        // case and 27273042316901 returns adjustValues[0].name.
        if (reference < -27273042329600L) {
            // Everything at or below -27273042329612 is a shape guide, and the index grows as the
            // reference falls, so -27273042329613 selects formulas[1].
            if (reference <= -27273042329612L) {
                return formulas[(int) ((-27273042329612L) - reference)].name;
            }
            // The eleven values from -27273042329611 to -27273042329601 select a built-in name:
            // -27273042329601 gives "c" and -27273042329611 gives "b".
            return BUILTIN_GUIDE_NAMES[(int) ((-27273042329601L) - reference)];
        }
        // Values from -27273042329600 up to 27273042316900, both ends included, are plain numbers
        // written as text.
        if (reference <= 27273042316900L) {
            return XmlValues.format(reference);
        }
        // Long.MAX_VALUE marks an unset reference. Handle attributes in writeGeometry ask for null
        // here, and every other caller gets an empty string.
        if (reference == Long.MAX_VALUE) {
            if (nullIfEmpty) {
                result = null;
            } else {
                result = StringUtils.EMPTY;
            }
            return result;
        }
        // Above 27273042316900 the offset is 1-based, so 27273042316901 selects adjustValues[0]
        // and 27273042316903 selects adjustValues[2].
        return adjustValues[(int) ((reference - 27273042316900L) - 1)].name;
    }

    /**
     * Fills the layer's GuideEvaluator from shapeProperties. countedItem must be a BaseShape
     * or the cast throws. Without a geometry element nothing changes. An unknown element name or
     * handle kind throws.
     */
    public static void readGeometry(CountedItem countedItem, ShapeProperties2 shapeProperties) {
        if (shapeProperties.geometry == null) {
            return;
        }
        // The evaluator's fields are overwritten in place. The preset branch sets only depth,
        // parent and pathPoints, so the other fields keep what they held.
        GuideEvaluator guideEvaluator = ((BaseShape) countedItem).getConfig().text;
        String elementName = shapeProperties.geometry.name;
        // Position 0 means custGeom and 1 means prstGeom. Any other name, including the handle
        // names at 2 and 3, falls through to the exception.
        int elementIndex = ELEMENT_NAMES.indexOf(elementName);
        if (elementIndex != 0) {
            if (elementIndex == 1) {
                PresetGeometry2 presetGeometry = (PresetGeometry2) (XmlElementBase) shapeProperties.geometry.value;
                // The preset identifier is kept in depth, and writeGeometry copies it back to the
                // prstGeom preset.
                guideEvaluator.depth = presetGeometry.preset;
                // The preset definition comes from ComponentCache. When there is none, parent is
                // left null and pathPoints keep their previous value.
                GuideEvaluator component = ComponentCache.getComponent(guideEvaluator.depth);
                guideEvaluator.parent = component;
                if (component == null) {
                    return;
                }
                LookupMap[] presetIndexHolder = {null};
                // Adjust values start from the definition's own list and take overrides from avLst
                // by name. A preset with adj1 and adj2 whose avLst sets only adj2 ends with adj1
                // from the base plus the new adj2. Without an avLst the list comes back empty.
                guideEvaluator.pathPoints = readAdjustValues(presetGeometry.avLstElement, guideEvaluator.parent.pathPoints, presetIndexHolder);
                LookupMap<String, Integer> adjustIndices = presetIndexHolder[0];
                return;
            }
            throw new com.aspose.slides.exceptions.Exception(StringUtils.concat("Unknown element \"", elementName, "\""));
        }
        // Only position 0 reaches here, so the value is a custom geometry element.
        CustomGeometryElement customGeometryElement = (CustomGeometryElement) (XmlElementBase) shapeProperties.geometry.value;
        readCustomGeometry(guideEvaluator, customGeometryElement);
    }

    /**
     * Fills guideEvaluator from a custGeom element: adjust values, guides, connection sites,
     * handles, text rectangle and paths.
     */
    public static void readCustomGeometry(GuideEvaluator guideEvaluator, CustomGeometryElement customGeometryElement) {
        LookupMap[] indexHolder = {null};
        // With no base list, adjust values take indices 1 to n in document order. The map created
        // here is reused below for built-in names and guides, so every later constructor sees all
        // three ranges.
        guideEvaluator.pathPoints = readAdjustValues(customGeometryElement.adjustValues, null, indexHolder);
        LookupMap<String, Integer> guideIndices = indexHolder[0];
        // Clears the preset identifier that the prstGeom branch of readGeometry stores in depth.
        guideEvaluator.depth = 0;
        GuideListParser guideList = customGeometryElement.guides;
        // Built-in names take -1 to -11 in BUILTIN_GUIDE_NAMES order, which keeps them apart from
        // the positive adjust-value indices.
        int i = 1;
        for (String builtinName : BUILTIN_GUIDE_NAMES) {
            guideIndices.putValue(builtinName, Integer.valueOf(-i));
            i++;
        }
        ResizableArray guides;
        if (guideList == null) {
            guides = new ResizableArray<>();
        } else {
            // Duplicate guide names collapse to one slot: the first occurrence fixes the position
            // and the last supplies the formula, so guides a, b, a' become a', b.
            NamedFormula[] namedFormulas = guideList.guides.toArray(new NamedFormula[0]);
            ResizableArray uniqueGuides = new ResizableArray(namedFormulas.length);
            LookupMap positions = new LookupMap();
            for (NamedFormula namedFormula : namedFormulas) {
                if (!positions.containsKey(namedFormula.name)) {
                    positions.addValue(namedFormula.name, Integer.valueOf(uniqueGuides.size));
                    uniqueGuides.appendItem(namedFormula);
                } else {
                    uniqueGuides.setItem(((Integer) positions.getValue(namedFormula.name)).intValue(), namedFormula);
                }
            }
            // guides is passed to each GuideFormula while it is still being filled. Each formula
            // is therefore built when only the guides before it are in the list and in
            // guideIndices.
            guides = new ResizableArray<>(namedFormulas.length);
            ResizableArray.Enumerator it = uniqueGuides.enumerate();
            int count = 0;
            try {
                while (it.hasNext()) {
                    NamedFormula guide = (NamedFormula) it.next();
                    String name = guide.name;
                    String formula = guide.formula;
                    // A guide without a formula is read as a constant zero, so GuideFormula never
                    // receives a null formula here.
                    if (formula == null) {
                        formula = "val 0";
                    }
                    guides.appendItem(new GuideFormula(name, formula, guideIndices, guides));
                    // count is raised before the index is stored, so the first unique guide gets
                    // -12 and the second -13, just after "b" at -11.
                    count++;
                    // Shape guides are indexed after the built-in names in the negative range.
                    guideIndices.putValue(name, Integer.valueOf(-(count + 11)));
                }
            } finally {
                // The enumerator is disposed in finally, even when a GuideFormula constructor
                // throws, provided it implements Callback.
                ObjectConverter.disposeIfInstance(it, Callback.class);
            }
        }
        ConnectionSiteListElement connectionSiteList = customGeometryElement.connectionSites;
        SpanValue[] connectionSites;
        // With no cxnLst, paths is left null rather than empty; writeGeometry treats null and
        // empty alike and writes no cxnLst.
        if (connectionSiteList == null) {
            connectionSites = null;
        } else {
            PositionGuideElement[] positionGuides = connectionSiteList.connections.toArray(new PositionGuideElement[0]);
            connectionSites = new SpanValue[positionGuides.length];
            int siteIndex = 0;
            for (PositionGuideElement positionGuide : positionGuides) {
                PointParser position = positionGuide.position;
                // Each site's x, y and angle strings are handed over with the shared index map and
                // guide list, and the array keeps the cxnLst order.
                connectionSites[siteIndex] = new SpanValue(position.xValue, position.yValue, positionGuide.angle, guideIndices, guides);
                siteIndex++;
            }
        }
        guideEvaluator.paths = connectionSites;
        AdjustHandleList adjustHandleList = customGeometryElement.adjustHandles;
        LayoutSpec[] layoutSpecs = null;
        if (adjustHandleList != null) {
            // One LayoutSpec is built per handle, in document order.
            layoutSpecs = new LayoutSpec[adjustHandleList.toHandleArray().length];
            for (int handleIndex = 0; handleIndex < adjustHandleList.toHandleArray().length; handleIndex++) {
                StyleEntry styleEntry = adjustHandleList.toHandleArray()[handleIndex];
                int handleKind = ELEMENT_NAMES.indexOf(styleEntry.name);
                // Kind 2 is ahXY and kind 3 is ahPolar. The boolean first argument records which
                // one, and writeGeometry uses it as enabled to choose the element to write.
                if (handleKind == 2) {
                    GuidePosition guidePosition = (GuidePosition) (XmlElementBase) styleEntry.value;
                    PointParser position = guidePosition.position;
                    // writeGeometry reads the fields minX, minY, maxX, maxY, stride and offset
                    // back into these six attributes in this same argument order, so both sides
                    // must change together.
                    layoutSpecs[handleIndex] = new LayoutSpec(false, guidePosition.gdRefX, guidePosition.minX, guidePosition.maxX, guidePosition.gdRefY, guidePosition.minY, guidePosition.maxY, position.xValue, position.yValue, guideIndices, guides);
                } else if (handleKind == 3) {
                    ShapeGuideElement shapeGuideElement = (ShapeGuideElement) (XmlElementBase) styleEntry.value;
                    PointParser position = shapeGuideElement.posElement;
                    // This uses the same slot order as the ahXY case; writeGeometry maps the polar
                    // attributes back through the same six fields.
                    layoutSpecs[handleIndex] = new LayoutSpec(true, shapeGuideElement.maxAngle, shapeGuideElement.gdRefRadius, shapeGuideElement.minRadius, shapeGuideElement.maxRadius, shapeGuideElement.gdRefAngle, shapeGuideElement.minAngle, position.xValue, position.yValue, guideIndices, guides);
                } else {
                    // A handle entry with any other name throws. Because handles is only assigned
                    // after the loop, it then keeps its previous value while paths is already
                    // replaced.
                    throw new com.aspose.slides.exceptions.Exception(StringUtils.concat("Unknown element \"", styleEntry.name, "\""));
                }
            }
        }
        guideEvaluator.handles = layoutSpecs;
        Margins margins = customGeometryElement.textRect;
        // The text rectangle is split into two one-element arrays: left and top go into textRects,
        // right and bottom into textRectsAlt. Without a rect, both fields keep their previous
        // values.
        if (margins != null) {
            guideEvaluator.textRects = new LongRange[]{new LongRange(margins.left, margins.top, guideIndices, guides)};
            guideEvaluator.textRectsAlt = new LongRange[]{new LongRange(margins.right, margins.bottom, guideIndices, guides)};
        }
        PathList pathList = customGeometryElement.pathList;
        // Every path in pathList becomes one SvgPath, in order. Without a pathList, connections
        // keeps its previous value.
        if (pathList != null) {
            ResizableArray svgPaths = new ResizableArray<>();
            for (Path2D path2D : pathList.paths.toArray(new Path2D[0])) {
                svgPaths.appendItem(new SvgPath(path2D, guideIndices, guides));
            }
            guideEvaluator.connections = (SvgPath[]) svgPaths.toArray(new SvgPath[0]);
        }
        // formulaDefs follows the deduplicated order, so formulaDefs[i] is the guide that was
        // given index -(i + 12).
        guideEvaluator.formulaDefs = (GuideFormula[]) guides.toArray(new GuideFormula[0]);
    }

    /**
     * Appends one constant guide per adjust value to guideList, and a null or empty array adds
     * nothing. Null entries and entries flagged pending are skipped, so the written list can be
     * shorter than adjustValues.
     */
    public static void writeAdjustValues(TimeValue[] adjustValues, GuideListParser guideList) {
        if (adjustValues != null && adjustValues.length != 0) {
            for (TimeValue timeValue : adjustValues) {
                if (timeValue != null && !timeValue.pending) {
                    NamedFormula guide = new NamedFormula();
                    guideList.guides.appendItem(guide);
                    guide.name = timeValue.name;
                    // An entry named adj with ticks t becomes a guide adj whose formula is "val "
                    // followed by t formatted as text.
                    guide.formula = StringUtils.concat("val ", XmlValues.format(timeValue.ticks));
                }
            }
        }
    }

    /**
     * Merges baseValues with the entries of guideList. It also returns, through indexHolder[0], a
     * new name-to-index map with 1-based indices, which callers extend afterwards. The holder is
     * filled even when guideList is null; the result is then empty and baseValues are dropped.
     */
    public static TimeValue[] readAdjustValues(GuideListParser guideList, TimeValue[] baseValues, LookupMap<String, Integer>[] indexHolder) {
        TimeValue[] result;
        indexHolder[0] = new LookupMap<>();
        if (guideList == null) {
            return new TimeValue[0];
        }
        NamedFormula[] namedFormulas = guideList.guides.toArray(new NamedFormula[0]);
        // Without a base, the result holds exactly the document entries, numbered 1 to n in order.
        if (baseValues == null) {
            result = new TimeValue[namedFormulas.length];
            int count = 0;
            for (NamedFormula namedFormula : namedFormulas) {
                indexHolder[0].putValue(namedFormula.name, Integer.valueOf(count + 1));
                count++;
            }
        } else {
            // Base names keep positions 1 to b, and guideList names not already present are
            // appended from b + 1. With base adj1, adj2 and entries adj2, adj3, the map becomes
            // adj1=1, adj2=2, adj3=3 and the result has three slots.
            for (int index = 0; index < baseValues.length; index++) {
                indexHolder[0].putValue(baseValues[index].name, Integer.valueOf(index + 1));
            }
            int length = baseValues.length;
            for (NamedFormula namedFormula : namedFormulas) {
                if (!indexHolder[0].containsKey(namedFormula.name)) {
                    indexHolder[0].putValue(namedFormula.name, Integer.valueOf(length + 1));
                    length++;
                }
            }
            result = new TimeValue[length];
            // Each base slot receives a new TimeValue built from the base entry, and entries named
            // in guideList replace these below.
            for (int index = 0; index < baseValues.length; index++) {
                result[index] = new TimeValue(baseValues[index]);
            }
        }
        // Every document entry goes to slot index minus one. In the example, adj2 replaces slot 1
        // and adj3 fills slot 2, and a missing formula becomes a constant zero.
        for (NamedFormula namedFormula : namedFormulas) {
            String formula = namedFormula.formula;
            if (formula == null) {
                formula = "val 0";
            }
            result[indexHolder[0].getValue(namedFormula.name).intValue() - 1] = new TimeValue(namedFormula.name, formula);
        }
        return result;
    }

    /**
     * Writes the layer's GuideEvaluator back into shapeProperties. A count of -1 writes nothing,
     * any other non-zero count writes prstGeom, and zero writes custGeom. countedItem must be a
     * BaseShape.
     */
    public static void writeGeometry(CountedItem countedItem, ShapeProperties2 shapeProperties) {
        if (countedItem.getCount() == -1) {
            return;
        }
        GuideEvaluator guideEvaluator = ((BaseShape) countedItem).getConfig().text;
        GuideFormula[] formulas = guideEvaluator.formulaDefs;
        TimeValue[] adjustValues = guideEvaluator.pathPoints;
        LayoutSpec[] layoutSpecs = guideEvaluator.handles;
        SpanValue[] connectionSites = guideEvaluator.paths;
        // The prstGeom branch writes only the preset and the adjust values; guides, handles,
        // sites, text rectangle and paths held in the evaluator are not written.
        if (countedItem.getCount() != 0) {
            PresetGeometry2 presetGeometry = (PresetGeometry2) (XmlElementBase) shapeProperties.geometryFactory.create("prstGeom").value;
            // A list is requested from avLstBuilder even when adjustValues is null or empty, and
            // writeAdjustValues then adds nothing to it.
            writeAdjustValues(adjustValues, presetGeometry.avLstBuilder.create());
            presetGeometry.preset = guideEvaluator.depth;
            return;
        }
        CustomGeometryElement customGeometryElement = (CustomGeometryElement) (XmlElementBase) shapeProperties.geometryFactory.create("custGeom").value;
        GuideListParserFactory adjustValuesFactory = customGeometryElement.adjustValuesFactory;
        // Unlike the preset case, avLst is requested only when there is at least one adjust value.
        if (adjustValues != null && adjustValues.length != 0) {
            writeAdjustValues(adjustValues, adjustValuesFactory.create());
        }
        GuideListParserFactory guidesFactory = customGeometryElement.guidesFactory;
        // Guides flagged inverted are never written. gdLst is requested only when at least one
        // guide is not inverted, so an array of only inverted guides writes no gdLst.
        int writtenCount = 0;
        if (formulas != null) {
            writtenCount = 0;
            for (GuideFormula formula : formulas) {
                if (!formula.inverted) {
                    writtenCount++;
                }
            }
        }
        if (writtenCount != 0) {
            GuideListParser guideList = guidesFactory.create();
            for (GuideFormula formula : formulas) {
                if (!formula.inverted) {
                    NamedFormula guide = new NamedFormula();
                    guideList.guides.appendItem(guide);
                    guide.name = formula.name;
                    TextBuilder textBuilder = new TextBuilder(32);
                    // The text is the operation's function name followed by references, each a
                    // space plus a name. For example, with a count of 2, firstArg -27273042329602
                    // and secondArg -27273042329612, it appends " w" and then a space with
                    // formulas[0].name.
                    textBuilder.appendString(GuideFormula.functionNames.getName(formula.operation));
                    int argumentCount = GuideFormula.argumentCounts[formula.operation];
                    StringUtils.formatInto(textBuilder, null, " {0}", resolveName(formula.firstArg, formulas, adjustValues));
                    if (argumentCount > 1) {
                        StringUtils.formatInto(textBuilder, null, " {0}", resolveName(formula.secondArg, formulas, adjustValues));
                        if (argumentCount > 2) {
                            StringUtils.formatInto(textBuilder, null, " {0}", resolveName(formula.thirdArg, formulas, adjustValues));
                        }
                    }
                    guide.formula = textBuilder.toString();
                }
            }
        }
        if (layoutSpecs != null && layoutSpecs.length != 0) {
            // Only one ahLst is accepted, so a handle list already present on the element throws.
            if (customGeometryElement.adjustHandles != null) {
                throw new com.aspose.slides.exceptions.Exception("Only one <ahLst> element can be added.");
            }
            AdjustHandleList handleList = new AdjustHandleList();
            customGeometryElement.adjustHandles = handleList;
            for (LayoutSpec layoutSpec : layoutSpecs) {
                if (layoutSpec.enabled) {
                    // enabled marks a polar handle, matching the true passed for ahPolar when
                    // reading. All handle attributes use nullIfEmpty, so an unset reference
                    // becomes null instead of an empty string.
                    ShapeGuideElement shapeGuideElement = (ShapeGuideElement) (XmlElementBase) handleList.handleFactory.create("ahPolar").value;
                    shapeGuideElement.maxAngle = resolveName(layoutSpec.minX, formulas, adjustValues, true);
                    shapeGuideElement.maxRadius = resolveName(layoutSpec.maxY, formulas, adjustValues, true);
                    shapeGuideElement.gdRefRadius = resolveName(layoutSpec.minY, formulas, adjustValues, true);
                    shapeGuideElement.gdRefAngle = resolveName(layoutSpec.stride, formulas, adjustValues, true);
                    shapeGuideElement.minRadius = resolveName(layoutSpec.maxX, formulas, adjustValues, true);
                    shapeGuideElement.minAngle = resolveName(layoutSpec.offset, formulas, adjustValues, true);
                    shapeGuideElement.posElement.xValue = resolveName(layoutSpec.bounds.x, formulas, adjustValues, true);
                    shapeGuideElement.posElement.yValue = resolveName(layoutSpec.bounds.y, formulas, adjustValues, true);
                } else {
                    // For an XY handle, the field-to-attribute mapping mirrors the LayoutSpec
                    // argument order used when ahXY was read.
                    GuidePosition guidePosition = (GuidePosition) (XmlElementBase) handleList.handleFactory.create("ahXY").value;
                    guidePosition.gdRefX = resolveName(layoutSpec.minX, formulas, adjustValues, true);
                    guidePosition.gdRefY = resolveName(layoutSpec.maxY, formulas, adjustValues, true);
                    guidePosition.minX = resolveName(layoutSpec.minY, formulas, adjustValues, true);
                    guidePosition.minY = resolveName(layoutSpec.stride, formulas, adjustValues, true);
                    guidePosition.maxX = resolveName(layoutSpec.maxX, formulas, adjustValues, true);
                    guidePosition.maxY = resolveName(layoutSpec.offset, formulas, adjustValues, true);
                    guidePosition.position.xValue = resolveName(layoutSpec.bounds.x, formulas, adjustValues, true);
                    guidePosition.position.yValue = resolveName(layoutSpec.bounds.y, formulas, adjustValues, true);
                }
            }
        }
        if (connectionSites != null && connectionSites.length != 0) {
            // As with ahLst, a cxnLst already present throws. Site coordinates and angles use the
            // empty-string form for unset references.
            if (customGeometryElement.connectionSites != null) {
                throw new com.aspose.slides.exceptions.Exception("Only one <cxnLst> element can be added.");
            }
            ConnectionSiteListElement connectionSiteList = customGeometryElement.connectionSites = new ConnectionSiteListElement();
            for (SpanValue spanValue : connectionSites) {
                PositionGuideElement positionGuide = new PositionGuideElement();
                connectionSiteList.connections.appendItem(positionGuide);
                positionGuide.position.xValue = resolveName(spanValue.bounds.x, formulas, adjustValues);
                positionGuide.position.yValue = resolveName(spanValue.bounds.y, formulas, adjustValues);
                positionGuide.angle = resolveName(spanValue.angle, formulas, adjustValues);
            }
        }
        LongRange[] textRects = guideEvaluator.textRects;
        if (textRects != null) {
            // textRects and textRectsAlt are read as a pair at index 0, so textRectsAlt must be
            // set whenever textRects is, as readCustomGeometry does.
            if (customGeometryElement.textRect != null) {
                throw new com.aspose.slides.exceptions.Exception("Only one <rect> element can be added.");
            }
            Margins margins = new Margins();
            customGeometryElement.textRect = margins;
            margins.left = resolveName(textRects[0].x, formulas, adjustValues);
            margins.top = resolveName(textRects[0].y, formulas, adjustValues);
            margins.right = resolveName(guideEvaluator.textRectsAlt[0].x, formulas, adjustValues);
            margins.bottom = resolveName(guideEvaluator.textRectsAlt[0].y, formulas, adjustValues);
        }
        SvgPath[] svgPaths = guideEvaluator.connections;
        if (svgPaths != null) {
            for (SvgPath svgPath : svgPaths) {
                PathList pathList = customGeometryElement.pathList;
                // Each SvgPath adds one path element, in the order of connections.
                Path2D path = new Path2D();
                pathList.paths.appendItem(path);
                // coordIndex walks the flat coords array by the number of values each verb uses:
                // two for verbs 1 and 2, four for 3 and 4, six for 5 and none for other verbs. For
                // verbs 1, 5, 3 the commands read coords 0-1, 2-7 and 8-11.
                int coordIndex = 0;
                for (byte verb : svgPath.verbTypes) {
                    // The command is created from the verb's name in SvgPath.VERB_TABLE. A verb
                    // outside 1 to 5 still gets a command, but no coordinates are set on it.
                    StyleEntry command = path.commandFactory.create(SvgPath.VERB_TABLE.getName(verb));
                    long[] coords = svgPath.coords;
                    if (verb == 1) {
                        setPoint(((PointListElement3) (XmlElementBase) command.value).pointData, coords[coordIndex], coords[coordIndex + 1], formulas, adjustValues);
                    } else if (verb == 2) {
                        setPoint(((PointListElement2) (XmlElementBase) command.value).points, coords[coordIndex], coords[coordIndex + 1], formulas, adjustValues);
                    } else if (verb == 3) {
                        ArcElement2 arcElement = (ArcElement2) (XmlElementBase) command.value;
                        // An arc takes four values, two radii then two angles; it advances
                        // coordIndex itself and skips the shared step of two below.
                        arcElement.widthRadius = resolveName(coords[coordIndex], formulas, adjustValues);
                        arcElement.heightRadius = resolveName(coords[coordIndex + 1], formulas, adjustValues);
                        arcElement.startAngle = resolveName(coords[coordIndex + 2], formulas, adjustValues);
                        arcElement.swingAngle = resolveName(coords[coordIndex + 3], formulas, adjustValues);
                        coordIndex += 4;
                        continue;
                    } else if (verb == 4) {
                        Points points = (Points) (XmlElementBase) command.value;
                        setPoint(points.firstPoint(), coords[coordIndex], coords[coordIndex + 1], formulas, adjustValues);
                        coordIndex += 2;
                        setPoint(points.secondPoint(), coords[coordIndex], coords[coordIndex + 1], formulas, adjustValues);
                    } else if (verb == 5) {
                        PointListElement pointListElement = (PointListElement) (XmlElementBase) command.value;
                        setPoint(pointListElement.getFirstPoint(), coords[coordIndex], coords[coordIndex + 1], formulas, adjustValues);
                        coordIndex += 2;
                        setPoint(pointListElement.getSecondPoint(), coords[coordIndex], coords[coordIndex + 1], formulas, adjustValues);
                        coordIndex += 2;
                        setPoint(pointListElement.getThirdPoint(), coords[coordIndex], coords[coordIndex + 1], formulas, adjustValues);
                    } else {
                        continue;
                    }
                    // This is the shared step for verbs 1, 2, 4 and 5, covering their last point.
                    coordIndex += 2;
                }
                // Width and height are divided by 12700.0, so a stored width of 25400 is written
                // as 2.0.
                path.width = svgPath.width / 12700.0d;
                path.height = svgPath.height / 12700.0d;
                // The flags carry over under different names: fillType becomes fill, visible
                // becomes stroke and closed becomes extrusionOk.
                path.fill = svgPath.fillType;
                path.stroke = svgPath.visible;
                path.extrusionOk = svgPath.closed;
            }
        }
    }

    /**
     * Same as the four-argument form with nullIfEmpty false, so Long.MAX_VALUE yields an empty
     * string rather than null.
     */
    public static String resolveName(long reference, GuideFormula[] formulas, TimeValue[] adjustValues) {
        return resolveName(reference, formulas, adjustValues, false);
    }

    /** Writes a path point's coordinate references back as guide names or literals. */
    static void setPoint(PointParser point, long x, long y, GuideFormula[] formulas, TimeValue[] adjustValues) {
        // Both coordinates use the empty-string form for an unset reference, unlike handle
        // positions, which get null.
        point.xValue = resolveName(x, formulas, adjustValues);
        point.yValue = resolveName(y, formulas, adjustValues);
    }
}
