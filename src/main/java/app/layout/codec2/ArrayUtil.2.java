package app.layout.codec2;

import app.chart2.ByteUtil;
import app.common.xml.XmlHelper;
import app.layout.AbstractDocumentBuilder;
import app.layout.AbstractDocxWriter;
import app.layout.AlignmentEnum;
import app.layout.AnnotationMarker;
import app.layout.AttributeReader;
import app.layout.BlockLayoutBox;
import app.layout.ChartUtil;
import app.layout.ColorMapReader;
import app.layout.ColorValue;
import app.layout.ColumnNode;
import app.layout.Command;
import app.layout.Countable;
import app.layout.DashStyle;
import app.layout.DocumentState;
import app.layout.DocxWriter;
import app.layout.ElementList2;
import app.layout.ElementProperties;
import app.layout.ElementState;
import app.layout.Exportable;
import app.layout.ExtLstWriter;
import app.layout.FillStyleBase;
import app.layout.Font;
import app.layout.FormatSettings2;
import app.layout.FrameStyle;
import app.layout.GridCell;
import app.layout.InheritableStyle;
import app.layout.LayoutNode6;
import app.layout.LayoutPart;
import app.layout.LayoutPart2;
import app.layout.MathNode;
import app.layout.Message;
import app.layout.NamedField;
import app.layout.NodeReference;
import app.layout.NodeUtil;
import app.layout.NumberUtils;
import app.layout.NumberingConstants;
import app.layout.ObjectKindRule;
import app.layout.PercentUtils;
import app.layout.PointD;
import app.layout.PointPath;
import app.layout.PropertyBag4;
import app.layout.ReferenceWalker;
import app.layout.RunPropsWriter;
import app.layout.ShapeElement;
import app.layout.ShapeStyle2;
import app.layout.ShapeStyleBase;
import app.layout.ShapeTransform2;
import app.layout.SlotHolder;
import app.layout.StateHolder;
import app.layout.StateStore;
import app.layout.StyleSet2;
import app.layout.StyleSpec;
import app.layout.StyleValues;
import app.layout.TextBox2;
import app.layout.TextTrace;
import app.layout.XmlAttributeWriter;
import app.layout.holders.Ref;
import java.security.AccessController;
import java.security.Permission;
import java.util.ArrayList;

public abstract class ArrayUtil {
    public static DisposableList<ShapeTransform2> cache;

    /**
     * Gets whether the specified objects are equivalent.
     *
     * @param obj1 The first object.
     * @param obj2 The second object.
     * @return Whether the specified objects are equivalent.
     */
    public static boolean isEquivalent(Object obj1, Object obj2) {
        // Compares classes and hash codes rather than calling equals. Two distinct objects of one
        // class whose hash codes match count as equivalent.
        return bothNonNull(obj1, obj2) && obj1.getClass() == obj2.getClass() && obj1.hashCode() == obj2.hashCode();
    }

    /**
     * Adds the first color, the second color and the first color again to the list.
     *
     * @param mtf The list that receives the colors.
     * @param c1  The color added first and last.
     * @param c2  The color added in between.
     */
    public static void appendBoundaries(ElementList2 mtf, Color2 c1, Color2 c2) {
        // Each colour gets its own ColorValue, so c1 appears as two separate entries.
        ColorValue value = new ColorValue(c1);
        ByteUtil.addItem(mtf.items, value);
        mtf.items.size();

        value = new ColorValue(c2);
        ByteUtil.addItem(mtf.items, value);
        mtf.items.size();

        value = new ColorValue(c1);
        ByteUtil.addItem(mtf.items, value);
        mtf.items.size();
    }

    /**
     * Paths from collectPathShapes come first, followed by the collected objects and then the wrap
     * shapes. The path list is appended to in place.
     */
    public static Layer buildDocumentPart(LayoutPart part, boolean positionRelativeToAnchor) throws Exception {
        Layer layer = buildExtent(part, positionRelativeToAnchor);
        ArrayList<PathNode> list = collectObjects(part);
        Ref<ArrayList<PathNode>> wrapObjects = new Ref<ArrayList<PathNode>>(null);
        Ref<ArrayList<PathNode>> pathObjects = new Ref<ArrayList<PathNode>>(null);
        collectPathShapes(part, wrapObjects, pathObjects);
        ArrayList<PathNode> shapes = wrapObjects.value;
        ArrayList<PathNode> paths = pathObjects.value;
        ByteUtil.addAll(paths, list);
        ByteUtil.addAll(paths, shapes);
        layer.setPaths(paths);
        return layer;
    }

    /**
     * Reports a message.
     *
     * @param listener   The listener that will receive the message.
     * @param severity   The severity of the message.
     * @param code       The code.
     * @param message    The message.
     * @param parameters The parameters to the message.
     */
    public static void reportMessage(TextTrace listener, int severity, int code, String message, Object... parameters) {
        // A null listener drops the message without formatting it.
        if (listener != null) {
            listener.report(new Message(severity, code, StringFormatter.format(message, parameters)));
        }
    }

    /**
     * Indexes 0 to 3 become simple val elements, and 4 to 7 go to nested writers. A missing value,
     * or an index outside 0 to 7, writes nothing.
     */
    public static void writeChartValue(PropertyBag4 properties, int i, AbstractDocxWriter context, boolean isStrict) throws Exception {
        //Get chart property
        StateStore precode = (StateStore)properties.store;
        Object chartProp = precode.values.find(i);
        
        if (chartProp == null)
            return;

        DocxWriter writer = context.currentPart;

        switch (i)
        {
            case 0:
                writer.writeElementWithAttributes(ArrayUtil.qualifyName("idx", isStrict), "val", chartProp);
                break;

            case 1:
                writer.writeElementWithAttributes(ArrayUtil.qualifyName("explosion", isStrict), "val", chartProp);
                break;

            case 2:
                writer.writeElementWithAttributes(ArrayUtil.qualifyName("invertIfNegative", isStrict), "val", chartProp);
                break;

            case 3:
                writer.writeElementWithAttributes(ArrayUtil.qualifyName("bubble3D", isStrict), "val", chartProp);
                break;

            case 4:
                {
                    StateHolder pVal = (StateHolder)chartProp;
                    ArrayUtil.writeMarkers(pVal, context, isStrict);
                }
                break;

            case 5:
                {
                    ElementProperties pVal = (ElementProperties)chartProp;
                    ArrayUtil.writeShapeProperties(pVal, context, isStrict, null);
                }
                break;

            case 6:
                {
                    FormatSettings2 pVal = (FormatSettings2)chartProp;
                    ArrayUtil.writePictureOptions(pVal, writer, isStrict);
                }
                break;

            case 7:
                {
                    ContentList<StyleSet2> pVal = (ContentList<StyleSet2>)chartProp;
                    ExtLstWriter.writeExtensions(ArrayUtil.suffixFor(isStrict), null, pVal, context);
                }
                break;
        }
    }

    /**
     * Attributes are written first. Child elements follow in the order fill, dash, join, head end,
     * tail end and extension list, which is the sequence the DrawingML line schema requires. A
     * w14:textOutline name switches every name to the w14 prefix. A null format, or one without
     * properties, writes nothing.
     */
    public static void writeLineProperties(String propertyName, ShapeStyle2 lineFormat, AbstractDocxWriter context) throws Exception {
        if (lineFormat == null || lineFormat.getPropertyCount() <= 0)
            return;

        DocxWriter writer = context.currentPart;

        boolean w14 = "w14:textOutline".equals(propertyName);

        writer.startElement(propertyName);
        // The hidden line lives in the a14 namespace, so it declares that namespace itself.
        if ("a14:hiddenLine".equals(propertyName))
            writer.writeOptionalAttribute("xmlns:a14", "http://schemas.microsoft.com/office/drawing/2010/main");

        //---Line Width---
        Object tempValue = lineFormat.getProperty(0);
        if (tempValue != null)
            writer.writeDoubleAttribute(w14 ? "w14:w" : "w", (Double)tempValue);

        //---CAP---
        tempValue = lineFormat.getProperty(3);
        // Cap, compound type and alignment are omitted when they equal their defaults flat, sng
        // and ctr. A true alignment is written as in.
        if (tempValue != null)
            writer.writeAttributeIfNotDefault(w14 ? "w14:cap" : "cap", AlignmentEnum.lineCaps.getName((int)tempValue, ""), "flat");

        //---CMPD---
        tempValue = lineFormat.getProperty(2);
        if (tempValue != null)
            writer.writeAttributeIfNotDefault(w14 ? "w14:cmpd" : "cmpd", AlignmentEnum.compoundLines.getName((int)tempValue, ""), "sng");

        //---Alignment--
        tempValue = lineFormat.getProperty(4);
        if (tempValue != null)
            writer.writeAttributeIfNotDefault(w14 ? "w14:algn" : "algn", (Boolean)tempValue ? "in" : "ctr", "ctr");

        //---Fill style---
        tempValue = lineFormat.getProperty(9);
        if (tempValue != null)
            ArrayUtil.writeFill((FillStyleBase)tempValue, context, w14);

        int seriesCount = context.getCount();

        //---Dash style----
        tempValue = lineFormat.getProperty(5);
        if (tempValue != null)
        {
            Command dash = (Command)tempValue;
            switch (dash.getDashKind())
            {
                case 0:
                    PointPath customDash = (PointPath)dash;
                    boolean weighted = seriesCount == 2;

                    writer.startElement(w14 ? "w14:custDash" : "a:custDash");
                    for(PointD stop : customDash.getStops())
                    {
                        if (writer.startElementWithAttributes((w14 ? "w14:ds" : "a:ds"), (w14 ? "w14:d" : "d"), PercentUtils.formatPercent(stop.dash, weighted), (w14 ? "w14:sp" : "sp"), PercentUtils.formatPercent(stop.space, weighted)))
                            writer.endElement(false);
                    }
                    writer.endElement(false);
                    break;
                
                case 1:
                    DashStyle presetDash = (DashStyle)dash;
                    String prstDashName = (w14 ? "w14:prstDash" : "a:prstDash");
                    String valName = (w14 ? "w14:val" : "val");
                    if (writer.startElementWithAttributes(prstDashName, valName, AlignmentEnum.presetDashes.getName(presetDash.preset, "")))
                        writer.endElement(false);
                    break;

                // Only custom (0) and preset (1) dash kinds are handled, and any other kind
                // throws.
                default:
                    throw new IllegalArgumentException("Unexpected Dml dash type.");
            }
        }

        //---Join style----
        boolean weighted1 = context.getCount() == 2;

        tempValue = lineFormat.getProperty(6);
        if (tempValue != null)
        {
            // A join value other than 0, 1 or 2 writes no join element.
            switch ((int)tempValue)
            {
                case 0:
                    XmlHelper.writeEmptyElement(writer, w14 ? "w14:bevel" : "a:bevel", null, false);
                    break;
                case 1:
                    if (w14)
                    {
                        if (writer.startElementWithAttributes("w14:miter", "w14:lim", PercentUtils.formatPercentValue(lineFormat.getMiterLimit())))
                            writer.endElement(false);
                    }
                    else
                    {
                        if (writer.startElementWithAttributes("a:miter", "lim", PercentUtils.formatPercent(lineFormat.getMiterLimit(), weighted1)))
                            writer.endElement(false);
                    }
                    break;
                case 2:
                    XmlHelper.writeEmptyElement(writer, w14 ? "w14:round" : "a:round", null, false);
                    break;
            }
        }

        //---Line end arrows---
        tempValue = lineFormat.getProperty(7);
        if (tempValue != null)
            ArrayUtil.writeArrowProps((FrameStyle)tempValue, writer, true, w14);

        tempValue = lineFormat.getProperty(8);
        if (tempValue != null)
            ArrayUtil.writeArrowProps((FrameStyle)tempValue, writer, false, w14);

        //---Extension list---
        tempValue = lineFormat.getProperty(10);
        if (tempValue != null)
            ExtLstWriter.write((ContentList<StyleSet2>)tempValue, context);
        writer.endElement(false);
    }

    /**
     * Folds every continuation of currItem back into it, moving the continuation's children to the
     * end of currItem. The loop exits only when continuation reads null.
     */
    public static void resolveNested(ColumnNode currItem) throws Exception {
        currItem.prepare();
        while (true)
        {
            LayoutPart next = (ColumnNode)currItem.continuation;
            if (next == null)
                break;

            // An empty continuation is detached from its parent and discarded. The loop then reads
            // continuation again without moving anything.
            if (next.isEmpty())
            {
                currItem.continuation.getParent().removeChild(currItem.continuation, true);
                currItem.continuation.getOwner().discard(currItem.continuation);
                continue;
            }

            // When the content has type 8, it is a block box. Its nested column nodes are resolved
            // first, and an anchor still pointing at currItem is reset.
            if (!currItem.isEmpty() && currItem.content.getContentType() == 8)
            {
                BlockLayoutBox block = (BlockLayoutBox)currItem.content;

                for (ColumnNode child = (ColumnNode)block.firstChild; child != null; child = (ColumnNode)child.getNextSibling())
                    resolveNested(child);

                block.refresh();

                NodeReference anchor = block.anchor;
                if (anchor != null && anchor.getNode() == currItem)
                    block.anchor.reset();
            }

            ((ColumnNode)currItem.continuation).prepare();
            // The children are taken as an array first, so removing each one from the continuation
            // does not disturb the iteration. Each child is removed before it is appended.
            LayoutPart2[] children = ((LayoutPart)currItem.continuation).takeChildren(null, null);
            for (int index = 0; index < children.length; index++)
            {
                ((LayoutPart)currItem.continuation).removeChild(children[index], true);
                currItem.appendChild(children[index]);
            }
        }

        // For merge states other than 0 and 1, the ancestor is resolved too, with its parent box
        // marked suspended until that finishes. Layout is finished only when both nodes share a
        // grandparent.
        if (((GridCell)currItem.cell).getMergeState() != 0 && ((GridCell)currItem.cell).getMergeState() != 1)
        {
            ColumnNode ancestor = findAncestor(currItem, false);
            if (ancestor != null)
            {
                ((BlockLayoutBox)ancestor.getParent()).suspended = true;
                resolveNested(ancestor);
                if (ancestor.getParent().getParent() == currItem.getParent().getParent())
                    finishLayout(ancestor, false);
                ((BlockLayoutBox)ancestor.getParent()).suspended = false;
            }
        }
    }

    /**
     * Copies the text and escapes each closing brace that has no opening brace to match outside
     * square brackets, writing it as "\}". A backslash makes the next character literal. For
     * example, "a}b{c}" becomes "a\}b{c}", while "[}]" is left unchanged.
     */
    public static String escapeBraces(String s) {
        StringBuilder builder = new StringBuilder();
        boolean isEscapeNext = false;
        int square = 0;
        int curly = 0;

        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            builder.append(c);

            if (isEscapeNext)
            {
                isEscapeNext = false;
                continue;
            }

            switch (c)
            {
                case '\\':
                    isEscapeNext = true;
                    continue;

                case '[':
                    square++;
                    break;

                case ']':
                    square--;
                    break;

                case '{':
                    curly++;
                    continue;

                case '}':
                    curly--;
                    if (square > 0 || curly >= 0)
                        continue;
                    // Swaps the brace just appended for backslash plus brace, then resets the
                    // depth so that a later balanced pair is not counted as unmatched.
                    builder.replace(builder.length() - 1, builder.length(), "\\" + builder.charAt(builder.length() - 1));
                    curly = 0;
                    continue;

                default:
                    break;
            }
        }

        return builder.toString();
    }

    /**
     * The two refreshLayout calls bracket the work, with true first and false last. When flush is
     * true, the current width is kept instead of the cell width.
     */
    public static void finishLayout(ColumnNode currItem, boolean flush) throws Exception {
        LayoutPart2.refreshLayout(currItem, true);

        currItem.position = ArrayUtil.countSpan((GridCell)currItem.cell);
        if (!flush)
            currItem.width = ((GridCell)currItem.cell).getWidth();
        currItem.limit = 1073741823;

        // Mirrored nodes are placed from the far side of the row box. A row width of 5000 and an
        // offset of 1200 give 3800. This replaces the span-based position set above.
        if (currItem.isMirrored())
            currItem.position = (((BlockLayoutBox)((LayoutNode6)((GridCell)currItem.cell).row).box).width - currItem.getOffset());
        resolveNested(currItem);
        currItem.refresh();

        if (!currItem.isEmpty())
        {
            ReferenceWalker walker = new ReferenceWalker();
            walker.walk(currItem, 1073741823, true, false);
        }

        currItem.laidOut = true;
        LayoutPart2.refreshLayout(currItem, false);
    }

    /**
     * Bounds are set only when writeTransform is true and always start at 0,0, because the
     * position goes through moveTo. Sizes are divided by 1000, so a width of 25000 becomes 25.0.
     */
    public static Layer buildExtent(LayoutPart2 p, boolean writeTransform) throws Exception {
        Layer layer = new Layer();

        ArrayUtil.moveTo(layer, p.getLeft(), p.getTop());

        if (writeTransform)
        {
            int width = p.getWidth();
            int height = p.getHeight();
            layer.bounds = PaintFactory.fromRect(new FloatRect(0.0f, 0.0f, (float)width / 1000.0f, (float)height / 1000.0f));
        }

        return layer;
    }

    /**
     * Children follow the sequence that the WordprocessingML w:lvl element requires, from w:start
     * to w:rPr, so these calls must keep their order.
     */
    public static void writeNumberingLevel(Font level, AbstractDocxWriter context) throws Exception {
        DocxWriter writer = context.currentPart;
        writer.startElement("w:lvl");
        writer.writeIntAttribute("w:ilvl", level.getLevelIndex());
        writer.writeOptionalAttribute("w:tentative", (level.tentative ? "1" : ""));
        writer.writeIntElement("w:start", level.getStartAt());

        DocxWriter formatWriter = context.currentPart;
        // Format 65280 is wrapped in mc:AlternateContent. Readers that support w14 get it together
        // with any custom format string, and other readers fall back to format 0.
        if (level.getNumberFormat() == 65280)
        {
            formatWriter.startElement("mc:AlternateContent");
            {
                formatWriter.startElement("mc:Choice");
                formatWriter.writeOptionalAttribute("Requires", "w14");

                if (formatWriter.startElementWithAttributes("w:numFmt", "w:val", NumberUtils.toFormatName(level.getNumberFormat()), "w:format", (StringUtil.hasText(level.getCustomFormat()) ? level.getCustomFormat() : null)))
                    formatWriter.endElement(false);

                formatWriter.endElement(false);

                formatWriter.startElement("mc:Fallback");
                formatWriter.writeValueElement("w:numFmt", NumberUtils.toFormatName(0));
                formatWriter.endElement(false);
            }
            formatWriter.endElement(false);
        }
        else
            formatWriter.writeValueElement("w:numFmt", NumberUtils.toFormatName(level.getNumberFormat()));


        // The restart level is written one higher than stored, so a stored 0 is written as 1.
        if (level.hasRestart())
            writer.writeIntElement("w:lvlRestart", level.getRestartLevel() + 1);

        // A style index of 4095 writes no w:pStyle.
        if (level.getStyleIndex() != 4095)
            writer.writeValueElement("w:pStyle", context.getStyleId(level.getStyleIndex()));

        writer.writeBoolElement("w:isLgl", level.isLegal());

        if (level.getSuffix() != 0)
            writer.writeValueElement("w:suff", NumberingConstants.suffixes.getName(level.getSuffix(), ""));

        if (StringUtil.hasText(level.getLevelText()))
        {
            writer.startElement("w:lvlText");
            writer.writeAttribute("w:val", StyleValues.encode(level.getLevelText()));
            writer.endElement(false);
        }

        if (level.hasPictureBullet())
            writer.writeIntElement("w:lvlPicBulletId", level.getPictureBulletId());

        if (level.isLegacy())
        {
            if (writer.startElementWithAttributes("w:legacy", "w:legacy", level.isLegacy(), "w:legacySpace", level.getLegacySpace(), "w:legacyIndent", level.getLegacyIndent()))
                writer.endElement(false);
        }

        writer.writeValueElement("w:lvlJc", NumberingConstants.toJustification(level.getAlignment(), context.getCount() == 2));

        NodeUtil.writeParagraphProps(level.getParagraphFormat(), context);
        RunPropsWriter.write(level.getRunFormat(), level.getRunFormat(), context);
        writer.endElement(false);
    }

    /**
     * Fewer than two values change nothing. Property slot 18 is created on first use, so applyPath
     * receives a non-null target.
     */
    public static void writeLongValues(TextBox2 rowStripe, long... values) throws Exception {
        if (values.length < 2)
            return;

        PaintFactory buf = PaintFactory.fromValues(values, false, false);

        ShapeStyleBase style = rowStripe.shapeStyle;

        if (style.properties.get(18) == null)
            style.properties.put(18, new ElementProperties());

        ChartUtil.applyPath(buf, (ElementProperties)style.properties.get(18), null, rowStripe.owner.chart.context.getTarget(), rowStripe.shapeStyle.getBounds());
        rowStripe.owner.chart.getElement(21).setPath(buf);
    }

    public static void writeNonVisualProps(String tagPrefix, StyleSpec spec, AbstractDocxWriter context) throws Exception {
        if (spec == null)
            return;

        DocxWriter writer = context.currentPart;
        writer.startElement(StringFormatter.format("{0}:cNvPr", tagPrefix));
        writer.writeAttribute("id", Integer.toString(spec.kind));
        writer.writeAttribute("name", spec.name);
        writer.writeOptionalAttribute("descr", spec.description);
        writer.writeBoolAttribute("hidden", spec.visible);

        if (spec.leftOperand != null)
            writeHyperlink("a:hlinkClick", spec.leftOperand.target, spec.leftOperand.location, spec.leftOperand.tooltip, spec.leftOperand.extensions, context);

        ExtLstWriter.write(spec.altText, context);
        writer.endElement(false);
    }

    public static String formatQualifiedName(String prefix, String tagName) {
        return StringFormatter.format("{0}:{1}", prefix, tagName);
    }

    /**
     * The check runs only when a security manager is installed. Without one, no check is made.
     */
    public static void checkPermission(Permission permission) {
        SecurityManager security = System.getSecurityManager();
        if (security != null)
            AccessController.doPrivileged(new PermissionAction(security, permission));
    }

    /**
     * Nothing happens when the marker cannot be read. The pending entry is removed only after its
     * name resolves, so an id without a name stays pending.
     */
    public static void insertHyperlinkField(AbstractDocumentBuilder builder) {
        AttributeReader attributes = builder.getAttributeReader();

        AnnotationMarker temp = new AnnotationMarker(attributes);
        if (!temp.read())
            return;

        String name = FieldOps2.resolveFieldName(builder.pendingFields, temp.id);
        if (name != null)
        {
            NamedField field = new NamedField(builder.getDocument(), name);
            field.value = temp.displacedByCustomXml;
            builder.append(field);

            ByteUtil.removeEntry(builder.pendingFields, temp.id);
        }
    }

    /**
     * Escapes an opening brace with a backslash unless it follows \p, \x or a backslash, or opens
     * a group holding only digits and commas. For example, "a{1,2}" stays as it is, while "a{x}"
     * and "a{}" become "a\{x}" and "a\{}". Null or empty input is returned unchanged.
     */
    public static final String escapeFieldBraces(String fieldCode) {
        if (StringFormatter.isNullOrEmpty(fieldCode))
            return fieldCode;

        StringBuilder fieldBuilder = new StringBuilder();
        StringBuilder curlyBuilder = new StringBuilder();

        for (int i = 0; i < fieldCode.length(); i++)
        {
            char temp = fieldCode.charAt(i);

            if (temp == '{')
            {
                //Check for the preceding code
                int j = i - 2;
                if (j >= 0 && fieldCode.charAt(j) == '\\' && (fieldCode.charAt(i - 1) == 'p' || fieldCode.charAt(i - 1) == 'x'))
                {
                    fieldBuilder.append(temp);
                    continue;
                }

                //Find the previous backslash
                j = i - 1;
                if (j >= 0)
                {
                    if (fieldCode.charAt(j) == '\\')
                    {
                        fieldBuilder.append(temp);
                        continue;
                    }

                    //Skip just passed {
                    j = i + 1;
                    if (j < fieldCode.length())
                    {
                        curlyBuilder.setLength(0);

                        // This scan advances the outer index. After the copy, the outer loop
                        // resumes just past the character that stopped the scan, so that character
                        // is copied but never tested as a brace itself.
                        for (i = j; i < fieldCode.length(); i++)
                        {
                            char c = fieldCode.charAt(i);
                            curlyBuilder.append(c);

                            // An empty pair "{}" has nothing between the braces, so the opening
                            // brace is escaped.
                            if (c == '}' && curlyBuilder.length() == 1)
                            {
                                fieldBuilder.append('\\');
                                break;
                            }

                            if (c == '}')
                                break;

                            //We only allow digits and comma between the first open and closing curly braces.
                            if (!Character.isDigit(c) && c != ',')
                            {
                                fieldBuilder.append('\\');
                                break;
                            }
                        }

                        fieldBuilder.append(temp);
                        fieldBuilder.append(curlyBuilder);
                        continue;
                    }
                }

                //Escape an open brace at the start or at the end
                fieldBuilder.append('\\');
                fieldBuilder.append(temp);
            }
            else
                fieldBuilder.append(temp);
        }

        return fieldBuilder.toString();
    }

    /**
     * Writes exactly one child. It is wp:align when alignV is set and is neither 0 nor -1.
     * Otherwise it is wp:posOffset in EMUs when midEmuPosHandled is true, where a null offset
     * gives 0. Failing both, it is the percent offset.
     */
    public static void writePositionV(SlotHolder slot, XmlAttributeWriter writer, boolean midEmuPosHandled, boolean usePrefix) {
        writer.startElement("wp:positionV");
        writer.writeOptionalAttribute("relativeFrom", AlignmentEnum.toRelativeFromV(slot.relativeFromV));

        if (slot.alignV != null && (int)slot.alignV != 0 && (int)slot.alignV != -1)
        {
            int align = slot.alignV != null ? (int)slot.alignV : 0;

            String alignString = AlignmentEnum.verticalAlignments.nameOf(align);

            writer.startElement("wp:align");
            writer.writeText(alignString);
            writer.endElement(false);
        }
        else if (midEmuPosHandled)
        {
            //Write EMUs
            String eMUString = NumberFormatter2.toInvariantString(slot.offsetV != null ? StyleElement.toEmus((double)slot.offsetV) : 0);

            writer.startElement("wp:posOffset");
            writer.writeText(eMUString);
            writer.endElement(false);
        }
        else
        {
            writeFormattedValue("wp14:pctPosVOffset", (Integer)slot.percentOffsetV, writer, usePrefix);
        }

        writer.endElement(false);
    }

    public static Matrix2 createRotation(ElementState state, long cx) {
        Matrix2 rotation = new Matrix2();
        // 57.29577951308232 is 180/π, so the angle is converted from radians to degrees: π/2
        // becomes 90.
        rotation.rotate((float)(state.angle * 57.29577951308232), cx);

        return rotation;
    }

    /**
     * Each colour is replaced only when it resolves to non-null, and the style is marked changed
     * before the assignment. A colour that does not resolve keeps its value.
     */
    public static void refreshRanges(InheritableStyle style, DocumentState state) {
        Color2 pcBlack = NodeUtil.resolveColor(style.blackColorType, style.blackColorIndex, style.blackColorValue, state);
        if (pcBlack != null)
        {
            style.markChanged();
            style.blackColor = pcBlack;
        }

        Color2 pcWhite = NodeUtil.resolveColor(style.whiteColorType, style.whiteColorIndex, style.whiteColorValue, state);
        if (pcWhite != null)
        {
            style.markChanged();
            style.whiteColor = pcWhite;
        }
    }

    public static void writeColorMap(ColorMapReader colorMap, AbstractDocxWriter context, boolean isStrict) {
        if (colorMap == null)
            return;

        DocxWriter writer = context.currentPart;

        writer.writeElementWithAttributes(ArrayUtil.qualifyName("clrMapOvr", isStrict), "bg1", colorMap.bg1, "tx1", colorMap.tx1, "bg2", colorMap.bg2, "tx2", colorMap.tx2,
                               "accent1", colorMap.accent1, "accent2", colorMap.accent2, "accent3", colorMap.accent3, "accent4", colorMap.accent4, "accent5", colorMap.accent5, "accent6", colorMap.accent6,
                               "hlink", colorMap.hlink, "folHlink", colorMap.folHlink );
    }

    /**
     * The wpg, wpc, wps and wp prefixes write their parts without a wrapping element, and write
     * cNvPr only under a parent of node type 17. Other prefixes wrap the parts in an element named
     * by the holder kind.
     */
    public static void writeNonVisualGroup(String tagPrefix, ShapeElement shape, AbstractDocxWriter context) throws Exception {
        if (shape.nonVisualProps == null)
            return;
        else if ("wpg".equals(tagPrefix) || "wpc".equals(tagPrefix) || "wps".equals(tagPrefix) || "wp".equals(tagPrefix))
        {
            if (shape.getParentNode() != null && shape.getParentNode().getNodeType() == 17)
                ArrayUtil.writeNonVisualProps(tagPrefix, shape.nonVisualProps.drawingProps, context);

            ArrayUtil.writeNonVisualDetails(tagPrefix, context, shape);
        }
        else
        {
            String contextString = "";
            switch (shape.nonVisualProps.getHolderKind())
            {
                case 0:
                    contextString = "nvCxnSpPr";
                    break;

                case 1:
                    contextString = "nvGraphicFramePr";
                    break;

                case 2:
                    contextString = "nvGrpSpPr";
                    break;

                case 3:
                    contextString = "nvPicPr";
                    break;

                case 4:
                    contextString = "nvSpPr";
                    break;
                
                case 5:
                    contextString = "nvContentPartPr";
                    break;
                default:
                    throw new IllegalArgumentException("Unexpected non-visual properties holder.");
            }

            contextString = StringFormatter.format("{0}:{1}", tagPrefix, contextString);

            XmlWriter writer = context.currentPart;
            writer.startElement(contextString);

            // Content parts (kind 5) get no cNvPr.
            if (shape.nonVisualProps.getHolderKind() != 5)
                ArrayUtil.writeNonVisualProps(tagPrefix, shape.nonVisualProps.drawingProps, context);

            ArrayUtil.writeNonVisualDetails(tagPrefix, context, shape);
            writer.endElement(false);
        }
    }

    public static FloatRect squareRect(float length) {
        return new FloatRect(0.0f, 0.0f, length, length);
    }

    public static boolean equalsOrBothNull(Object obj1, Object obj2) {
        // The identity check also covers both arguments being null.
        if (obj1 == obj2)
            return true;

        if (obj1 == null || obj2 == null)
            return false;

        return obj1.equals(obj2);
    }

    public static void reverseBytes(byte[] array, int index, int length) {
        if (index < 0 || length < 0)
            throw new IllegalArgumentException((index < 0 ? "index" : "length"));

        // Written as a subtraction so that index + length cannot overflow. An index past the end
        // of the array also fails here, because the difference goes negative.
        if (array.length - index < length)
            throw new IndexOutOfBoundsException("length");

        // Reverses length bytes in place from index. With index 2 and length 4, this swaps 2 with
        // 5 and 3 with 4. A length of 0 or 1 changes nothing.
        int j = length + index;
        for (int i = index; i < --j; i++)
        {
            byte b1 = array[i];
            array[i] = array[j];
            array[j] = b1;
        }
    }

    /**
     * Puts a one-letter category after \p into braces and keeps the backslash, so "\pL" becomes
     * "\p{L}". Only L, N, M, S, P, Z and C are braced, and "\pa" is copied as it is. Null or empty
     * input is returned unchanged.
     */
    public static String stripPropertyEscapes(String fieldCode) {
        if (StringFormatter.isNullOrEmpty(fieldCode))
            return fieldCode;

        StringBuilder builder = new StringBuilder();
        boolean escaped = false;

        for (int i = 0; i < fieldCode.length(); i++)
        {
            char temp = fieldCode.charAt(i);

            if (temp == '\\')
                escaped = true;
            else
            {
                if (temp == 'p' && escaped)
                {
                    if (++i >= fieldCode.length())
                    {
                        escaped = false;
                        continue;
                    }

                    char c = fieldCode.charAt(i);
                    if (c == 'L' || c == 'N' || c == 'M' || c == 'S' || c == 'P' || c == 'Z' || c == 'C')
                    {
                        builder.append(temp);
                        builder.append("{");
                        builder.append(c);
                        builder.append("}");
                        escaped = false;
                        continue;
                    }

                    builder.append(temp);
                    builder.append(c);
                    escaped = false;
                    continue;
                }

                escaped = false;
            }

            builder.append(temp);
        }

        return builder.toString();
    }

    /**
     * Returns with the parentName element still open. argSz is written only when the argument size
     * is non-zero.
     */
    public static void writeArgumentProps(MathNode node, Countable control, Exportable exporter, String parentName) throws Exception {
        XmlAttributeWriter writer = exporter.getWriter();
        writer.startElement(parentName);
        writeControlProps(control, exporter);
        int align = ((ObjectKindRule)node).argumentSize;
        if (align != 0)
        {
            writer.startElement("m:argPr");
            writer.writeIntElement("m:argSz", align);
            writer.endElement(false);
        }
    }
}
