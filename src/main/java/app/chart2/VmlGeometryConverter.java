/*
 * Converts VML shape geometry into guide-based geometry and into scaled graphics paths.
 * buildGeometry reads the adj values and turns each formula equation into a GuideFormula chosen by
 * its keyword's index. It then splits the path string into VmlPathCommand items, whose encoded
 * elements and vertices are grouped into one SvgPath per "e" command. All of this comes back in a
 * GuideEvaluator. applyGeometry applies preset adjustments to a layer and, when the layer's count
 * is -1 or 0, copies a freshly built geometry into the layer's existing state. parsePath
 * separately walks lowercased path text with nextCommand and nextNumbers, building GraphicsPath
 * objects whose points pass through scaleCoordinate.
 */
package app.chart2;

import app.text.Callback;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import xml.namespace.writer.XmlValues;
import app.media.chunks.ArrayHelper;
import odf.elements.AnimEquationElement;
import odf.elements.FormulasElement;
import odf.elements.StyleContainer;
import odf.elements.VmlShape6;
import odf.elements.VmlShape7;
import odf.elements.VmlShape8;
import odf.elements.VmlShapeElement2;
import odf.elements.VmlShapeProperties2;
import app.graphics.brush.GraphicsPath;
import app.wmf.math.ValueConverter;
import app.registry.AttributeNames;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import com.aspose.slides.PptxException;

/**
 * Holds only static methods and constants plus the nested VmlPathCommand, so it keeps no state
 * between calls.
 */
public class VmlGeometryConverter {
    /**
     * Every switch in this class branches on a keyword's index in this list. Entries may only be
     * appended, because inserting or reordering shifts every case label. Indices 0 to 5 and 23 to
     * 25 are path commands, and 6 to 22 and 26 are formula operators.
     */
    public static final AttributeNames FORMULA_KEYWORDS =
            new AttributeNames("m", "c", "v", "l", "r", "e", "val", "sum", "prod", "product", "mid", "abs",
                    "min", "max", "if", "mod", "atan", "sin", "cos", "cosatan2", "sinatan2", "sqrt", "tan",
                    "nf", "ns", "x", "atan2");

    /**
     * Builds a GuideEvaluator from a VML element that must be a VmlShape7, because of the cast
     * below. Adjust values become named adjust points, formula equations become GuideFormula
     * entries, and the path string becomes SvgPath objects split at each "e". The frame read by
     * readPositions supplies the path size and the start and end corners of the result.
     */
    public static GuideEvaluator buildGeometry(StyleContainer vmlGeom)
    {
        long[] offsetX = new long[] { 0 };
        long[] offsetY = new long[] { 0 };
        long[] sizeX = new long[] { 0 };
        long[] sizeY = new long[] { 0 };
        // readPositions fills each single-element array: the size pair defaults to 10000 and the
        // offset pair to 0 unless exactly two values are given.
        readPositions(vmlGeom, offsetX, offsetY, sizeX, sizeY);
        long rectXl = offsetX[0];
        long rectYt = offsetY[0];
        long rectXw = sizeX[0];
        long rectYh = sizeY[0];

        TimeValue[] adjustPoints = null;
        GuideFormula[] formulas = null;
        VmlShape7 vmlGeomElem = (VmlShape7) vmlGeom;

        // Each adj item that is empty or fails to parse becomes 10000, so "5400,,21600" yields
        // three adjust points holding 5400, 10000 and 21600. Each point is named from "adj" and
        // its formatted index.
        long[] adjs = parseLongs(vmlGeomElem.adj, 10000);
        adjustPoints = new TimeValue[adjs.length];
        for (int i = 0; i < adjustPoints.length; i++)
            adjustPoints[i] = new TimeValue(StringUtils.concatStrings("adj", ValueConverter.formatIntWithDefaults(i)),
                    adjs[i]);

        FormulasElement vmlFormulas = null;
        vmlFormulas = (FormulasElement) vmlGeom.childByName("formulas");
        // Formula variables and guides are built only when a "formulas" child exists; otherwise
        // the evaluator gets an empty formula array.
        if (vmlFormulas != null)
        {
            LookupMap<String, Long> vars = new LookupMap<>();

            // coordsize and coordorigin count only when they hold exactly two values; otherwise
            // width and height are 10000 and the origin is 0. For example, size "21600,21600" with
            // no origin gives an xcenter of 0 + 21600 / 2 = 10800.
            long[] coordSizes = parseLongs(vmlGeomElem.coordSize, 10000);
            long coordWidth = (coordSizes.length == 2) ? coordSizes[0] : 10000;
            long coordHeight = (coordSizes.length == 2) ? coordSizes[1] : 10000;
            long[] coordOrigins = parseLongs(vmlGeomElem.coordOrigin, 0);
            long coordOriginX = (coordOrigins.length == 2) ? coordOrigins[0] : 0;
            long coordOriginY = (coordOrigins.length == 2) ? coordOrigins[1] : 0;

            vars.set("width", coordWidth);
            vars.set("height", coordHeight);
            vars.set("xcenter", coordOriginX + coordWidth / 2);
            vars.set("ycenter", coordOriginY + coordHeight / 2);
            vars.set("pixellinewidth", 0L);
            // All of these are integer divisions on the coordinate size. For a width of 21600,
            // pixelwidth is 21600 * 72 / 96 = 16200, emuwidth is 21600 / 12700 = 1, and emuwidth2
            // is 10800 / 12700 = 0.
            vars.set("pixelwidth", coordWidth * 72 / 96);
            vars.set("pixelheight", coordHeight * 72 / 96);
            vars.set("emuwidth", coordWidth / 12700);
            vars.set("emuheight", coordHeight / 12700);
            vars.set("emuwidth2", coordWidth / 2 / 12700);
            vars.set("emuheight2", coordHeight / 2 / 12700);

            VmlShapeProperties2 vmlPathBase = (VmlShapeProperties2) vmlGeom.childByName("path");
            if (vmlPathBase != null)
            {
                // xlimo and ylimo are stored only for a two-value limo. Otherwise those names are
                // missing from the map, and resolveFormulaValue parses the text as a number
                // instead.
                long[] limo = parseLongs(vmlPathBase.limoValue, 0);
                if (limo.length == 2)
                {
                    vars.set("xlimo", limo[0]);
                    vars.set("ylimo", limo[1]);
                }
            }

            VmlShape8 vmlStroke = (VmlShape8) vmlGeom.childByName("stroke");
            if (vmlStroke != null)
            {
                // linedrawn and hasstroke always hold the same 1 or 0. resolveFlag is given true
                // as its fallback, and both are 0 when no stroke child exists.
                vars.set("linedrawn", StyleContainer.resolveFlag(vmlStroke.on, true) ? 1L : 0L);
                vars.set("hasstroke", StyleContainer.resolveFlag(vmlStroke.on, true) ? 1L : 0L);
            }
            else
            {
                vars.set("linedrawn", 0L);
                vars.set("hasstroke", 0L);
            }

            VmlShapeElement2 vmlFill = (VmlShapeElement2) vmlGeom.childByName("fill");
            // hasfill is 0 without a fill child; otherwise it comes from the fill's "on" value,
            // with true as the fallback.
            vars.set("hasfill", vmlFill != null ? StyleContainer.resolveFlag(vmlFill.on, true) ? 1L : 0L : 0L);

            AnimEquationElement[] formulasList = vmlFormulas.formulas.toArray(new AnimEquationElement[0]);
            formulas = new GuideFormula[formulasList.length];
            for (int i = 0; i < formulasList.length; i++)
            {
                // After trimming, the equation is split on spaces, so part 0 is the operator and
                // parts 1 to 3 are operands that resolveFormulaValue resolves against the variable
                // map.
                String[] formulaParts = StringUtils.splitByChar(StringUtils.trim(formulasList[i].equation), ' ');
                // The keyword index selects the GuideFormula type code. Each guide is named from
                // "g_" and its position in the formulas list. Path-command keywords (indices 0 to
                // 5 and 23 to 25) and unknown operators reach the default and throw.
                switch (FORMULA_KEYWORDS.indexOf(formulaParts[0]))
                {
                    case 6:
                        // "val" puts its single operand in the middle slot, with 0 before it and
                        // the constant 50000 after it.
                        formulas[i] =
                                new GuideFormula(StringUtils.concatStrings("g_", ValueConverter.formatIntWithDefaults(i)), (byte) 11, 0,
                                        resolveFormulaValue(formulaParts[1], vars), 50000);
                        break;

                    case 7:
                        formulas[i] =
                                new GuideFormula(StringUtils.concatStrings("g_", ValueConverter.formatIntWithDefaults(i)), (byte) 1,
                                        resolveFormulaValue(formulaParts[1], vars), resolveFormulaValue(formulaParts[2], vars),
                                        resolveFormulaValue(formulaParts[3], vars));
                        break;

                    // "prod" and "product" share type code 0 and take three operands.
                    case 8:
                    case 9:
                        formulas[i] =
                                new GuideFormula(StringUtils.concatStrings("g_", ValueConverter.formatIntWithDefaults(i)), (byte) 0,
                                        resolveFormulaValue(formulaParts[1], vars), resolveFormulaValue(formulaParts[2], vars),
                                        resolveFormulaValue(formulaParts[3], vars));
                        break;

                    case 10:
                        // "mid" takes two operands, and its third slot is fixed at 2.
                        formulas[i] =
                                new GuideFormula(StringUtils.concatStrings("g_", ValueConverter.formatIntWithDefaults(i)), (byte) 2,
                                        resolveFormulaValue(formulaParts[1], vars), resolveFormulaValue(formulaParts[2], vars),
                                        2);
                        break;

                    case 11:
                        // "abs" takes one operand and leaves the other two slots 0.
                        formulas[i] =
                                new GuideFormula(StringUtils.concatStrings("g_", ValueConverter.formatIntWithDefaults(i)), (byte) 4,
                                        resolveFormulaValue(formulaParts[1], vars), 0, 0);
                        break;

                    case 12:
                        formulas[i] =
                                new GuideFormula(StringUtils.concatStrings("g_", ValueConverter.formatIntWithDefaults(i)), (byte) 9,
                                        resolveFormulaValue(formulaParts[1], vars), resolveFormulaValue(formulaParts[2], vars),
                                        0);
                        break;

                    case 13:
                        formulas[i] =
                                new GuideFormula(StringUtils.concatStrings("g_", ValueConverter.formatIntWithDefaults(i)), (byte) 8,
                                        resolveFormulaValue(formulaParts[1], vars), resolveFormulaValue(formulaParts[2], vars),
                                        0);
                        break;

                    case 14:
                        formulas[i] =
                                new GuideFormula(StringUtils.concatStrings("g_", ValueConverter.formatIntWithDefaults(i)), (byte) 3,
                                        resolveFormulaValue(formulaParts[1], vars), resolveFormulaValue(formulaParts[2], vars),
                                        resolveFormulaValue(formulaParts[3], vars));
                        break;

                    case 15:
                        formulas[i] =
                                new GuideFormula(StringUtils.concatStrings("g_", ValueConverter.formatIntWithDefaults(i)), (byte) 10,
                                        resolveFormulaValue(formulaParts[1], vars), resolveFormulaValue(formulaParts[2], vars),
                                        resolveFormulaValue(formulaParts[3], vars));
                        break;

                    // "atan" and "atan2" share type code 5 with two operands.
                    case 16:
                    case 26:
                        formulas[i] =
                                new GuideFormula(StringUtils.concatStrings("g_", ValueConverter.formatIntWithDefaults(i)), (byte) 5,
                                        resolveFormulaValue(formulaParts[1], vars), resolveFormulaValue(formulaParts[2], vars),
                                        0);
                        break;

                    case 17:
                        formulas[i] =
                                new GuideFormula(StringUtils.concatStrings("g_", ValueConverter.formatIntWithDefaults(i)), (byte) 13,
                                        resolveFormulaValue(formulaParts[1], vars), resolveFormulaValue(formulaParts[2], vars),
                                        0);
                        break;

                    case 18:
                        formulas[i] =
                                new GuideFormula(StringUtils.concatStrings("g_", ValueConverter.formatIntWithDefaults(i)), (byte) 7,
                                        resolveFormulaValue(formulaParts[1], vars), resolveFormulaValue(formulaParts[2], vars),
                                        0);
                        break;

                    case 19:
                        formulas[i] =
                                new GuideFormula(StringUtils.concatStrings("g_", ValueConverter.formatIntWithDefaults(i)), (byte) 6,
                                        resolveFormulaValue(formulaParts[1], vars), resolveFormulaValue(formulaParts[2], vars),
                                        resolveFormulaValue(formulaParts[3], vars));
                        break;

                    case 20:
                        formulas[i] =
                                new GuideFormula(StringUtils.concatStrings("g_", ValueConverter.formatIntWithDefaults(i)), (byte) 12,
                                        resolveFormulaValue(formulaParts[1], vars), resolveFormulaValue(formulaParts[2], vars),
                                        resolveFormulaValue(formulaParts[3], vars));
                        break;

                    case 21:
                        // "sqrt" takes one operand and leaves the other two slots 0.
                        formulas[i] =
                                new GuideFormula(StringUtils.concatStrings("g_", ValueConverter.formatIntWithDefaults(i)), (byte) 14,
                                        resolveFormulaValue(formulaParts[1], vars), 0, 0);
                        break;

                    case 22:
                        formulas[i] =
                                new GuideFormula(StringUtils.concatStrings("g_", ValueConverter.formatIntWithDefaults(i)), (byte) 15,
                                        resolveFormulaValue(formulaParts[1], vars), resolveFormulaValue(formulaParts[2], vars),
                                        0);
                        break;

                    default:
                        throw new PptxException("Can't read Vml geometry formula");
                }
            }
        }
        else
        {
            formulas = new GuideFormula[0];
        }
        ResizableArray<VmlPathCommand> commands = new ResizableArray<>();
        // A missing path is treated as empty, so no commands are parsed and the evaluator gets no
        // SvgPath.
        String path = vmlGeomElem.path;
        if (path == null)
            path = "";

        String currentCommand = null;
        int currentCommandStart = 0;
        // A command is stored when the next lowercase letter or the end of the path is reached,
        // taking the text in between as its arguments. For example, "m0,0l10,10xe" gives m("0,0"), l("10,10"), x("")
        // and e("").
        for (int i = 0; i < path.length(); i++)
        {
            char c = path.charAt(i);
            // Only lowercase letters start a command. Digits, '@', commas, spaces and uppercase
            // letters all remain part of the current command's argument text.
            if (c >= 'a' && c <= 'z')
            {
                if (currentCommand != null)
                {
                    // Two adjacent command letters give a length of 0 here, so the earlier command
                    // gets empty arguments.
                    int currentCommandLength = i - currentCommandStart;
                    String arguments =
                            (currentCommandLength == 0) ? "" : StringUtils.substring(path, currentCommandStart,
                                    currentCommandLength);
                    commands.appendItem(new VmlPathCommand(currentCommand, arguments));
                }

                // These eight letters are one-character commands. Any other lowercase letter
                // starts a two-character command such as "nf". The index is then advanced past the
                // second letter, so that letter is not read as a command of its own.
                if (c == 'm' || c == 'l' || c == 'c' || c == 'x' || c == 'e' || c == 't' || c == 'r' || c == 'v')
                {
                    currentCommand = ShapeRenderUtil.charToString(c);
                }
                else
                {
                    currentCommand = StringUtils.substring(path, i, 2);
                    i++;
                }
                currentCommandStart = i + 1;
            }
        }

        if (currentCommand != null)
        {
            // The check uses <= 0 because a path ending in a two-letter command such as "nf"
            // leaves the start at path.length(), which gives length 0.
            int currentCommandLength = path.length() - currentCommandStart;
            String arguments =
                    (currentCommandLength <= 0) ? "" : StringUtils.substring(path, currentCommandStart,
                            currentCommandLength);
            commands.appendItem(new VmlPathCommand(currentCommand, arguments));
        }

        SvgPath[] geometryPaths = null;
        ResizableArray<SvgPath> resultPaths = new ResizableArray<>();

        long layoutNameFrameXl = 0;
        long layoutNameFrameYt = 0;
        long layoutNameFrameXw = 0;
        long layoutNameFrameYh = 0;

        long[] layoutNameFrameXl_t = new long[] { layoutNameFrameXl };
        long[] layoutNameFrameYt_t = new long[] { layoutNameFrameYt };
        long[] layoutNameFrameXw_t = new long[] { layoutNameFrameXw };
        long[] layoutNameFrameYh_t = new long[] { layoutNameFrameYh };
        // The same element is read again, so the frame here matches the offsets and sizes read at
        // the top of the method. The width and height set the size of every SvgPath, and the
        // corners bound the result.
        readPositions(vmlGeom, layoutNameFrameXl_t, layoutNameFrameYt_t, layoutNameFrameXw_t, layoutNameFrameYh_t);
        layoutNameFrameXl = layoutNameFrameXl_t[0];
        layoutNameFrameYt = layoutNameFrameYt_t[0];
        layoutNameFrameXw = layoutNameFrameXw_t[0];
        layoutNameFrameYh = layoutNameFrameYh_t[0];

        {
            ResizableArray<Byte> element = new ResizableArray<>();
            ResizableArray<Long> verticesList = new ResizableArray<>();
            // These fill and stroke defaults hold for each sub-path until an "nf" or "ns" command
            // clears them.
            byte fillmode = 1;
            boolean stroked = true;

            ResizableArray.Enumerator iterator = commands.enumerator();
            try
            {

                while (iterator.hasNext())
                {
                    VmlPathCommand command = (VmlPathCommand) iterator.next();
                    // The nf and ns flags apply only to the sub-path being built and are reset
                    // after each "e". A SvgPath is emitted only on "e", so elements after the last
                    // "e" are not added.
                    switch (FORMULA_KEYWORDS.indexOf(command.command))
                    {
                        case 23:
                            fillmode = 0;
                            break;

                        case 24:
                            stroked = false;
                            break;

                        case 5:
                            // The collected element codes and vertices are copied into arrays
                            // before the lists are cleared, so each SvgPath keeps only its own
                            // sub-path.
                            byte[] elementArray = ArrayHelper.toByteArray(element);
                            long[] verticesArray = ArrayHelper.toLongArray(verticesList);
                            resultPaths.appendItem(new SvgPath(elementArray, verticesArray,
                                    layoutNameFrameXw, layoutNameFrameYh, fillmode, stroked, true));
                            element.clear();
                            verticesList.clear();
                            fillmode = 1;
                            stroked = true;
                            break;

                        // Commands handled here include m, c, l, x and any other two-letter
                        // command. appendTo writes output only for m, c, l and x; the rest parse
                        // their arguments but append nothing.
                        default:
                            command.appendTo(element, verticesList);
                            break;
                    }
                }

            }

            finally

            {
                Callback.class.isInstance(iterator);
            }
        }
        geometryPaths = resultPaths.toArray(new SvgPath[0]);
        // The start corner is the frame offset and the end corner is offset plus size. For
        // example, offset 0,0 with size 21600,21600 gives 0,0 and 21600,21600.
        LongRange start = new LongRange(layoutNameFrameXl, layoutNameFrameYt);
        LongRange end = new LongRange(layoutNameFrameXl + layoutNameFrameXw, layoutNameFrameYt + layoutNameFrameYh);
        // The two null slots are left empty; only the adjust points, formulas, paths and corners
        // are supplied.
        return new GuideEvaluator(adjustPoints, formulas, null, null, geometryPaths, start, end);
    }

    /**
     * Sets the layer's mode from the adjust element's spt and feeds the preset's adj values into
     * its path points. It rebuilds the layer geometry from adjust only when the layer count is -1
     * or 0, and then copies the adjustments into the layer cache. The preset must be a VmlShape6
     * because of the cast.
     */
    public static void applyGeometry(BaseShape layer, StyleContainer preset, VmlShape7 adjust)
    {
        // Adjust items that are empty or unparsable default to 10000, as in buildGeometry.
        long[] adjustments = parseLongs(((VmlShape6) preset).adj, 10000);
        if (adjust != null)
        {
            // An spt of NaN falls back to 13 before indexToCode maps it to the layer mode; any
            // other spt is truncated to an int.
            int mode = PptAdjustConversions.indexToCode(Float.isNaN(adjust.spt) ? 13 : (int) adjust.spt);
            layer.dataSource.setMode(mode);
            // For count 41 with at least two adjustments, the second value is halved before use;
            // for example, 10800 becomes 5400. This happens only when adjust is present.
            if (layer.getCount() == 41 && adjustments.length > 1)
            {
                adjustments[1] /= 2;
            }
            // Casting each long to int keeps only its low 32 bits, so values outside the int range
            // wrap.
            int[] integerParams = new int[adjustments.length];
            for (int i = 0; i < adjustments.length; i++)
            {
                integerParams[i] = (int) adjustments[i];
            }
            // The do-while (false) runs its body exactly once.
            do
            {
                // Preset adjustments are
                // applied before the count check below, so they take effect even when the method
                // then returns.
                PptAdjustConversions.applyAdjustments(layer.dataSource.state.pathPoints, layer.getCount(), integerParams,
                        layer.getFrameTransform().width, layer.getFrameTransform().height);
            }

            while (false);
        }

        // Any count other than -1 or 0 returns here, which also skips the cache update below.
        if (layer.getCount() != -1 && layer.getCount() != 0)
        {
            return;
        }
        if (adjust != null)
        {
            try
            {
                GuideEvaluator guideSet = layer.dataSource.state;
                // depth is reset on the existing state before the new geometry is built.
                guideSet.depth = 0;
                // A RuntimeException from buildGeometry, such as a ClassCastException from the
                // casts it performs, leaves the three fields below unchanged and sets mode 5
                // instead.
                GuideEvaluator newGuideSet = buildGeometry(adjust);
                do
                {
                    // The new path, connection and formula data are copied into the existing guide
                    // object instead of replacing it, so anything holding layer.dataSource.state
                    // sees the change.
                    guideSet.pathPoints = newGuideSet.pathPoints;
                    guideSet.connections = newGuideSet.connections;
                    guideSet.formulaDefs = newGuideSet.formulaDefs;
                }

                while (false);

            }

            catch (RuntimeException runtimeException)
            {
                layer.dataSource.setMode(5);
            }
        }

        {
            // Stops at the shorter of the adjustment list and the cache. The cast requires the
            // cache to be a SlideCollection.
            for (int i = 0; i < adjustments.length && i < layer.getOrCreateCache().size(); i++)
            {
                {
                    ((SlideCollection) layer.getOrCreateCache()).getSlide(i).setTimestamp(adjustments[i]);
                }
            }
        }

    }

    /**
     * Builds GraphicsPath objects from the element's title, which holds the path text. The
     * element's text is read as the origin pair and its name as the extent pair, and every
     * coordinate is mapped through scaleCoordinate with the given scales. A sub-path is added to
     * the result only when an "e" closes it.
     */
    public static GraphicsPath[] parsePath(StyleContainer element, float scaleX, float scaleY)
    {
        String pathText = element.getTitle();
        if (pathText == null || pathText.length() <= 0)
            return new GraphicsPath[0];

        String originStr = element.getText();
        long originX = 0;
        long originY = 0;
        // The origin text must hold two comma-separated numbers after spaces are removed; when it
        // is empty or null, the origin stays 0,0.
        if (originStr != null && originStr.length() > 0)
        {
            String[] originXY = StringUtils.splitByChar(StringUtils.replace(originStr, " ", ""), ',');
            originX = XmlValues.parseLong(originXY[0]);
            originY = XmlValues.parseLong(originXY[1]);
        }
        String extentStr = element.getName();
        // The extent defaults to 1000 in each direction; it is the divisor in scaleCoordinate.
        long extentX = 1000;
        long extentY = 1000;
        if (extentStr != null && extentStr.length() > 0)
        {
            String[] extentXY = StringUtils.splitByChar(StringUtils.replace(extentStr, " ", ""), ',');
            extentX = XmlValues.parseLong(extentXY[0]);
            extentY = XmlValues.parseLong(extentXY[1]);
        }

        // After lowercasing, uppercase and lowercase command letters take the same branch.
        pathText = StringUtils.toLower(pathText);

        // pos is a shared cursor: nextCommand reads the command letter, and nextNumbers then reads
        // the number run that follows it.
        int[] pos = new int[] { 0 };
        String command = nextCommand(pathText, pos);
        String[] values = nextNumbers(pathText, pos);
        int endPos = pos[0];

        ResizableArray<GraphicsPath> paths = new ResizableArray<>();
        GraphicsPath path = null;
        float lastX = 0.0F, lastY = 0.0F;
        // The loop ends when nextCommand returns an empty string at the end of the text.
        while (command.length() > 0)
        {
            switch (FORMULA_KEYWORDS.indexOf(command))
            {
                case 0:
                    // "m" starts a fresh path and stores the unscaled current point. A path begun
                    // without a later "e" is never added to the result.
                    path = new GraphicsPath(0);
                    lastX = ValueConverter.parseFloatText(values[0]);
                    lastY = ValueConverter.parseFloatText(values[1]);
                    break;

                case 1:
                    // "c" consumes absolute coordinates in groups of six: two control points and
                    // then the end point, which becomes the new current point.
                    for (int i = 0; i < values.length; i += 6)
                    {
                        float startXsc = scaleCoordinate(lastX, originX, extentX, scaleX);
                        float startYsc = scaleCoordinate(lastY, originY, extentY, scaleY);
                        float cp1x = scaleCoordinate(ValueConverter.parseFloatText(values[i]), originX, extentX, scaleX);
                        float cp1y = scaleCoordinate(ValueConverter.parseFloatText(values[i + 1]), originY, extentY, scaleY);
                        float cp2x = scaleCoordinate(ValueConverter.parseFloatText(values[i + 2]), originX, extentX, scaleX);
                        float cp2y = scaleCoordinate(ValueConverter.parseFloatText(values[i + 3]), originY, extentY, scaleY);
                        lastX = ValueConverter.parseFloatText(values[i + 4]);
                        lastY = ValueConverter.parseFloatText(values[i + 5]);
                        float endXsc = scaleCoordinate(lastX, originX, extentX, scaleX);
                        float endYsc = scaleCoordinate(lastY, originY, extentY, scaleY);

                        path.addBezier(startXsc, startYsc, cp1x, cp1y, cp2x, cp2y, endXsc, endYsc);
                    }
                    break;

                case 2:
                    // "v" is relative: both control points and the end are offsets from the
                    // segment's start point. For example, with lastX 100 and x offsets 10, 20 and
                    // 30, the x values are 110, 120 and 130, and lastX becomes 130.
                    for (int i = 0; i < values.length; i += 6)
                    {
                        float startXsc = scaleCoordinate(lastX, originX, extentX, scaleX);
                        float startYsc = scaleCoordinate(lastY, originY, extentY, scaleY);
                        float cp1x = scaleCoordinate(lastX + ValueConverter.parseFloatText(values[i]), originX, extentX, scaleX);
                        float cp1y = scaleCoordinate(lastY + ValueConverter.parseFloatText(values[i + 1]), originY, extentY, scaleY);
                        float cp2x = scaleCoordinate(lastX + ValueConverter.parseFloatText(values[i + 2]), originX, extentX, scaleX);
                        float cp2y = scaleCoordinate(lastY + ValueConverter.parseFloatText(values[i + 3]), originY, extentY, scaleY);
                        lastX += ValueConverter.parseFloatText(values[i + 4]);
                        lastY += ValueConverter.parseFloatText(values[i + 5]);
                        float endXsc = scaleCoordinate(lastX, originX, extentX, scaleX);
                        float endYsc = scaleCoordinate(lastY, originY, extentY, scaleY);

                        path.addBezier(startXsc, startYsc, cp1x, cp1y, cp2x, cp2y, endXsc, endYsc);
                    }
                    break;

                case 3:
                    // "l" draws straight lines to each absolute pair in turn, each starting at the
                    // previous current point.
                    for (int i = 0; i < values.length; i += 2)
                    {
                        float startXsc = scaleCoordinate(lastX, originX, extentX, scaleX);
                        float startYsc = scaleCoordinate(lastY, originY, extentY, scaleY);
                        lastX = ValueConverter.parseFloatText(values[i]);
                        lastY = ValueConverter.parseFloatText(values[i + 1]);
                        float endXsc = scaleCoordinate(lastX, originX, extentX, scaleX);
                        float endYsc = scaleCoordinate(lastY, originY, extentY, scaleY);
                        path.addLine(startXsc, startYsc, endXsc, endYsc);
                    }
                    break;

                case 4:
                    // "r" adds each pair as an offset to the current point; for example, lastX 50
                    // with dx 25 draws from 50 to 75.
                    for (int i = 0; i < values.length; i += 2)
                    {
                        float startXsc = scaleCoordinate(lastX, originX, extentX, scaleX);
                        float startYsc = scaleCoordinate(lastY, originY, extentY, scaleY);
                        lastX += ValueConverter.parseFloatText(values[i]);
                        lastY += ValueConverter.parseFloatText(values[i + 1]);
                        float endXsc = scaleCoordinate(lastX, originX, extentX, scaleX);
                        float endYsc = scaleCoordinate(lastY, originY, extentY, scaleY);
                        path.addLine(startXsc, startYsc, endXsc, endYsc);
                    }
                    break;

                case 5:
                    // Any keyword without a case here, such as "x", leaves the path unchanged.
                    paths.appendItem(path);
                    path = null;
                    break;
            }

            pos[0] = endPos;
            command = nextCommand(pathText, pos);
            values = nextNumbers(pathText, pos);
            endPos = pos[0];
        }

        // The ResizableArray is copied element by element into an array of exactly paths.size
        // entries.
        GraphicsPath[] resultPaths = new GraphicsPath[paths.size];
        for (int i = 0; i < paths.size; i++)
            resultPaths[i] = paths.getAt(i);

        return resultPaths;
    }

    /**
     * Maps a path coordinate to output space by subtracting the origin and scaling by scale /
     * extent in float arithmetic. For example, value 500, origin 0, extent 1000 and scale 200 give
     * 100.
     */
    public static float scaleCoordinate(float value, float origin, long extent, float scale)
    {
        return (value - origin) * scale / extent;
    }

    public static long resolveFormulaValue(String reference, LookupMap<String, Long> vmlFormulaVars)
    {
        reference = StringUtils.toLower(reference);
        if (vmlFormulaVars.containsKey(reference))
        {
            return vmlFormulaVars.getValue(reference).longValue();
        }

        // '#' and '@' references are encoded as values shifted outside the ordinary range
        if (reference.charAt(0) == '#')
        {
            return (XmlValues.parseLong(StringUtils.substringFrom(reference, 1)) + 27273042316901L);
        }
        else if (reference.charAt(0) == '@')
        {
            return (-27273042329612L - XmlValues.parseLong(StringUtils.substringFrom(reference, 1)));
        }
        else
        {
            return XmlValues.parseLong(reference);
        }
    }

    /**
     * Skips spaces, then commas, then spaces, and reads one command character, advancing pos by
     * one. Both branches return a one-character string, so "nf" comes back as "n" and then "f". An
     * empty string signals the end of the text.
     */
    public static String nextCommand(String path, int[] pos)
    {
        if (pos[0] < 0 || pos[0] >= path.length())
            return StringUtils.EMPTY;

        while (pos[0] < path.length() && path.charAt(pos[0]) == ' ')
            pos[0]++;
        while (pos[0] < path.length() && path.charAt(pos[0]) == ',')
            pos[0]++;
        while (pos[0] < path.length() && path.charAt(pos[0]) == ' ')
            pos[0]++;

        if (pos[0] >= path.length())
            return StringUtils.EMPTY;

        int start = pos[0];
        char value = path.charAt(pos[0]);
        if (value == 'n' || value == 'a' || value == 'q' || value == 'w')
        {
            pos[0]++;
            return StringUtils.substring(path, start, pos[0] - start);
        }
        else
        {
            pos[0]++;
            return ShapeRenderUtil.charToString(value);
        }
    }

    /**
     * Reads the element's name as the size pair and its text as the offset pair into the
     * single-element out arrays. Unless a pair holds exactly two values, the size defaults to
     * 10000 and the offset to 0; for example, a name of "500" gives 10000 for both sizes.
     */
    public static void readPositions(StyleContainer element, long[] offsetX, long[] offsetY, long[] sizeX, long[] sizeY)
    {
        long[] size = parseLongs(element.getName(), 10000);
        sizeX[0] = (size.length == 2) ? size[0] : 10000;
        sizeY[0] = (size.length == 2) ? size[1] : 10000;
        long[] offset = parseLongs(element.getText(), 0);
        offsetX[0] = (offset.length == 2) ? offset[0] : 0;
        offsetY[0] = (offset.length == 2) ? offset[1] : 0;
    }

    /**
     * Returns a zero-length array for null or empty text. Otherwise spaces are removed, the text
     * is split on commas, and any item that is empty or fails to parse becomes defaultValue. With
     * default 0, "1, x,3" gives [1, 0, 3]. Callers test for a length of exactly 2.
     */
    public static long[] parseLongs(String text, long defaultValue)
    {
        long[] result;
        String[] items;

        result = new long[0];
        if (!StringUtils.isNullOrEmpty(text))
        {
            items = StringUtils.splitByChar(StringUtils.replace(text, " ", ""), ',');
            result = new long[items.length];
            for (int i = 0; i < result.length; i++)
            {
                {
                    boolean success1 = false;
                    long[] value = new long[] { 0 };

                    success1 = !StringUtils.isNullOrEmpty(items[i]) && ValueConverter.tryParseLongInvariant(items[i], value);
                    long value1 = value[0];
                    result[i] = success1 ? value1 : defaultValue;
                }
            }
        }

        return result;
    }

    /**
     * Returns null once the cursor reaches the end of the text. The start is taken before any
     * leading commas are skipped, so those commas stay in the substring. The scan accepts only
     * digits, '-', commas and spaces, so a '.' or '@' ends the run. Empty items in the split
     * result are replaced with "0".
     */
    public static String[] nextNumbers(String path, int[] pos)
    {
        if (pos[0] < 0 || pos[0] >= path.length())
            return null;

        while (pos[0] < path.length() && path.charAt(pos[0]) == ' ')
            pos[0]++;
        if (pos[0] >= path.length())
            return null;

        int start = pos[0];
        while (pos[0] < path.length() && path.charAt(pos[0]) == ',')
            pos[0]++;
        while (pos[0] < path.length() && path.charAt(pos[0]) == ' ')
            pos[0]++;

        char value = path.charAt(pos[0]);
        // For text "0,0l10,10" starting at index 0, the scan stops at 'l' and gives "0,0", which
        // splits into ["0", "0"].
        while ((value >= '0' && value <= '9') || value == '-' || value == ',' || value == ' ')
        {
            pos[0]++;
            if (pos[0] >= path.length())
                break;
            value = path.charAt(pos[0]);
        }

        String values =
                StringUtils.replace(StringUtils.substring(path, start, pos[0] - start), " ", "");

        String[] valuesArr = StringUtils.splitByChar(values, ',');
        for (int i = 0; i < valuesArr.length; i++)
        {
            if (valuesArr[i].length() == 0)
                valuesArr[i] = "0";
        }
        return valuesArr;
    }

    /**
     * Holds one command from buildGeometry's path string together with its raw argument text. The
     * command is lowercased so that it matches FORMULA_KEYWORDS.
     */
    public static class VmlPathCommand
    {
        public final String command;
        public final String arguments;

        public VmlPathCommand(String command, String arguments)
        {
            this.command = StringUtils.toLower(command);
            this.arguments = arguments;
        }

        public final void appendTo(ResizableArray<Byte> path, ResizableArray<Long> points)
        {
            ResizableArray<Long> itemStack = new ResizableArray<>();
            int currentItemBegin = 0;
            boolean adjustedVertex = false;
            for (int x = 0; x < arguments.length(); x++)
            {
                if (arguments.charAt(x) == '@')
                {
                    // A leading '@', or one directly after a separator, adds no item; it only
                    // flags the number that follows.
                    if (x > currentItemBegin)
                    {
                        itemStack.appendItem(parseNumber(currentItemBegin, x, adjustedVertex));
                    }
                    currentItemBegin = x + 1;
                    adjustedVertex = true;
                }
                else if (arguments.charAt(x) == ',' || arguments.charAt(x) == ' ')
                {
                    itemStack.appendItem(parseNumber(currentItemBegin, x, adjustedVertex));
                    currentItemBegin = x + 1;
                    adjustedVertex = false;
                }
            }

            itemStack.appendItem(parseNumber(currentItemBegin, arguments.length(), adjustedVertex));
            long[] values = ArrayHelper.toLongArray(itemStack);

            switch (FORMULA_KEYWORDS.indexOf(command))
            {
                case 0:
                    // "m" writes code 1 and takes only the first two values; any extra values are
                    // ignored.
                    path.appendItem((byte) 1);
                    points.appendItem(values[0]);
                    points.appendItem(values[1]);
                    break;

                case 1:
                    // "c" writes code 5 and six values for each group of six arguments.
                    for (int i = 0; i < values.length; i += 6)
                    {
                        path.appendItem((byte) 5);
                        points.appendItem(values[i]);
                        points.appendItem(values[i + 1]);
                        points.appendItem(values[i + 2]);
                        points.appendItem(values[i + 3]);
                        points.appendItem(values[i + 4]);
                        points.appendItem(values[i + 5]);
                    }
                    break;

                case 3:
                    // "l" writes code 2 and one coordinate pair for each pair of arguments.
                    for (int i = 0; i < values.length; i += 2)
                    {
                        path.appendItem((byte) 2);
                        points.appendItem(values[i]);
                        points.appendItem(values[i + 1]);
                    }
                    break;

                case 25:
                    // "x" writes code 0 and no vertices, ignoring the zero that was parsed from
                    // its empty arguments.
                    path.appendItem((byte) 0);
                    break;
            }
        }

        /**
         * Parses the argument text from currentItemBegin up to x, returning 0 for an empty span.
         * When the item follows an '@', it is encoded with the same base as resolveFormulaValue,
         * so "5" becomes -27273042329617.
         */
        public final long parseNumber(int currentItemBegin, int x, boolean adjustedVertex)
        {
            long item;
            int currentItemLength = x - currentItemBegin;
            if (currentItemLength != 0)
            {
                item = XmlValues.parseLong(StringUtils.substring(arguments,
                        currentItemBegin, currentItemLength));
                if (adjustedVertex)
                {
                    item = -27273042329612L - item;
                }
            }
            else
            {
                item = 0;
            }
            return item;
        }
    }

}
