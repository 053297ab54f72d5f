/*
 * Collects shape path, geometry and handle settings through setProperty, keyed by numeric property
 * ids, and writes them as VML elements and attributes through the XML writer. setProperty stores
 * each value in a field, and writePath, writeFormulas, writeHandles, writeGeometry and
 * writeAdjustments later read those fields, so properties must be set before the write methods
 * run. Static helpers turn adjust values, formula operands, points and text box rectangles into
 * the compact comma and space separated text the attributes use. The fill, stroke, shadow and
 * extrusion flags start true, matching the defaults writePath compares against.
 */
package app.layout;

import app.codec2.NumberFormats;
import app.codec2.StringUtils2;

public final class ShapeXmlWriter {
    /**
     * Shape being written; writePath checks its type and grouped children, and writeAdjustments
     * uses its type.
     */
    public ShapeNode shape;
    /**
     * Target for every element and attribute; start and end calls must stay balanced, since each
     * write method closes what it opens.
     */
    public XmlAttributeWriter writer;
    /**
     * Wraps the same writer to write flags with their defaults and the adj attribute.
     */
    public AttributeWriter2 flagWriter;
    /**
     * Ten adjust slots filled from property ids 327 to 336, at id minus 327; a null slot becomes
     * an empty position in the adj list.
     */
    public String[] adjustments = new String[10];
    /**
     * Name looked up from property 344; null means unset, and writePath treats "none" like unset.
     */
    public String connectType;
    /**
     * Connection points from id 337; when present without a connect type, writePath writes the
     * type as custom.
     */
    public FixedPoint[] connectLocs;
    /**
     * Connection angles from id 338, written as a comma list only when non-empty.
     */
    public int[] connectAngles;
    /**
     * limoX and limoY come from ids 339 and 340; when both are zero no limo attribute is written.
     */
    public int limoX;
    public int limoY;
    /**
     * Handles from id 341; null or empty writes no v:handles element.
     */
    public FormatFlags[] handles;
    /**
     * Formulas from id 342; writeFormulas writes v:formulas whenever this is non-null.
     */
    public ColorSetting[] formulas;
    /**
     * Text box rectangles from id 343; when set they take the place of any insets from the shape.
     */
    public CornerStyles[] textBoxRects;
    /**
     * The ok flags come from ids 378 to 383 and 507; fill, stroke, shadow and extrusion start true
     * in the constructor, the others false.
     */
    public boolean fillOk;
    public boolean strokeOk;
    public boolean textPathOk;
    public boolean extrusionOk;
    public boolean shadowOk;
    public boolean arrowOk;
    public boolean gradientShapeOk;
    /**
     * Points consumed in order by writeGeometry, one per point of each path command, across all
     * commands.
     */
    public FixedPoint[] geometryParams;
    /**
     * Path commands from id 326; each command's point count decides how many geometry params it
     * uses.
     */
    public PathCommand[] geometryPath;

    /**
     * Sets the four ok flags whose default is true, so a fresh writer matches the defaults
     * writePath checks.
     */
    public ShapeXmlWriter(ShapeNode shape, XmlAttributeWriter writer) {
        super();
        this.fillOk = true;
        this.strokeOk = true;
        this.shadowOk = true;
        this.extrusionOk = true;
        this.writer = writer;
        this.flagWriter = new AttributeWriter2(writer);
        this.shape = shape;
    }

    /**
     * Joins parts with single spaces, skipping null parts but keeping their separators; for
     * example ("sum", null, "5") gives "sum  5". At least one part is needed, since parts[0] is
     * read without a length check.
     */
    public static String joinValues(String... parts) {
        StringBuilder result = new StringBuilder(32);
        String first = parts[0];
        if(first != null) {
            result.append(first);
        }

        int i;
        for(i = 1; i < parts.length; ++i) {
            result.append(' ');
            String part = parts[i];
            if(part != null) {
                result.append(part);
            }
        }

        return result.toString();
    }

    /**
     * Turns a StyleLevel into adjust text: a plain number when flag is false, otherwise a named
     * position or a reference.
     */
    public static String formatAdjust(StyleLevel value) {
        String result;
        if(!value.flag) {
            result = Integer.toString(value.level);
            return result;
        }

        // Flagged levels 0 to 2 are named positions; 3 to 255 give "@" plus the level minus 3, and
        // 256 and above give "#" plus the level minus 256, so level 5 gives "@2" and level 258
        // gives "#2".
        int level = value.level;
        switch(level) {
            case 0: {
                result = "topLeft";
                break;
            }
            case 1: {
                result = "bottomRight";
                break;
            }
            case 2: {
                result = "center";
                break;
            }
            default: {
                if(value.level < 256) {
                    result = "@" + (value.level - 3);
                }
                else {
                    result = "#" + (value.level - 256);
                }

                break;
            }
        }

        return result;
    }

    public static String formatPoint(StyleLevel value) {
        String result;
        if(!value.flag) {
            result = NumberFormats.intOrEmpty(value.level);
            return result;
        }

        result = "@" + value.level;
        return result;
    }

    /**
     * Formats each rectangle as four comma-separated refs and puts ';' between rectangles but not
     * after the last; a null ref leaves its slot empty. An empty array gives an empty string.
     */
    public static String formatRects(CornerStyles[] rects) {
        StringBuilder result = new StringBuilder();
        int i = 0;
        while(i < rects.length) {
            CornerStyles rect = rects[i];
            String text = FormatUtil.formatRef(rect.firstStop);
            if(text != null) {
                result.append(text);
            }

            result.append(',');
            text = FormatUtil.formatRef(rect.secondStop);
            if(text != null) {
                result.append(text);
            }

            result.append(',');
            text = FormatUtil.formatRef(rect.thirdStop);
            if(text != null) {
                result.append(text);
            }

            result.append(',');
            text = FormatUtil.formatRef(rect.fourthStop);
            if(text != null) {
                result.append(text);
            }

            if(i < rects.length - 1) {
                result.append(";");
            }

            ++i;
        }

        return result.toString();
    }

    /**
     * Turns a formula operand into text: a plain number unless isReference is set, in which case
     * fixed ids map to names and two ranges map to references.
     */
    public static String formatOperand(int value, boolean isReference) {
        String result;
        if(!isReference) {
            result = NumberFormats.toPlainString(value);
            return result;
        }

        switch(value) {
            case 320: {
                result = "xcenter";
                break;
            }
            case 321: {
                result = "ycenter";
                break;
            }
            case 322: {
                result = "width";
                break;
            }
            case 323: {
                result = "height";
                break;
            }
            default: {
                switch(value) {
                    case 339: {
                        result = "xlimo";
                        break;
                    }
                    case 340: {
                        result = "ylimo";
                        break;
                    }
                    default: {
                        switch(value) {
                            case 508: {
                                result = "lineDrawn";
                                break;
                            }
                            default: {
                                switch(value) {
                                    case 1271: {
                                        result = "pixelLineWidth";
                                        break;
                                    }
                                    case 1272: {
                                        result = "pixelWidth";
                                        break;
                                    }
                                    case 1273: {
                                        result = "pixelHeight";
                                        break;
                                    }
                                    default: {
                                        switch(value) {
                                            case 1276: {
                                                result = "emuWidth";
                                                break;
                                            }
                                            case 1277: {
                                                result = "emuHeight";
                                                break;
                                            }
                                            case 1278: {
                                                result = "emuWidth2";
                                                break;
                                            }
                                            case 1279: {
                                                result = "emuHeight2";
                                                break;
                                            }
                                            default: {
                                                // Named ids 1271 to 1279 are matched above before
                                                // this test, so they never become references. Other
                                                // ids of 1024 and up refer to formulas by offset, so
                                                // 1026 gives "@2"; ids 327 to 336 are adjust slots,
                                                // so 329 gives "#2"; any other reference id throws.
                                                if(value >= 1024) {
                                                    return "@" + (value - 1024);
                                                }

                                                if(value >= 327 && value <= 336) {
                                                    return "#" + (value - 327);
                                                }

                                                throw new IllegalStateException("Unrecognized operand value in the formula.");
                                            }
                                        }
                                    }
                                }

                                break;
                            }
                        }

                        break;
                    }
                }

                break;
            }
        }

        return result;
    }

    /**
     * Writes a v:handles element with one v:h child per handle, or nothing when handles is null or
     * empty.
     */
    public final void writeHandles() {
        if(this.handles != null) {
            if(this.handles.length <= 0) {
                return;
            }

            this.writer.startElement("v:handles");
            int i;
            for(i = 0; i < this.handles.length; ++i) {
                FormatFlags handle = this.handles[i];
                this.writer.startElement("v:h");
                // The position pair is always written, with both borders wrapped as flagged levels
                // so formatAdjust renders them as positions or references.
                this.writePairProperty("position", new StyleLevel(handle.leftBorder.getValue(), true), new StyleLevel(handle.rightBorder.getValue(), true));
                if(handle.strike) {
                    this.writer.writeAttributeValue("switch", "");
                }

                // Each handle flag selects an optional pair; polar and map both use the top and
                // bottom margins.
                if(handle.underline) {
                    this.writePairProperty("polar", handle.topMargin, handle.bottomMargin);
                }

                if(handle.bold) {
                    this.writePairProperty("map", handle.topMargin, handle.bottomMargin);
                }

                if(handle.caps) {
                    this.writePairProperty("radiusrange", handle.leftMargin, handle.rightMargin);
                }

                if(handle.italic) {
                    // An xrange or yrange pair is left out when it spans the full int range,
                    // MIN_VALUE to MAX_VALUE, which is treated as the default.
                    if(handle.leftMargin.level != Integer.MIN_VALUE || handle.rightMargin.level != Integer.MAX_VALUE) {
                        this.writePairProperty("xrange", handle.leftMargin, handle.rightMargin);
                    }

                    if(handle.firstIndent.level != Integer.MIN_VALUE || handle.hangingIndent.level != Integer.MAX_VALUE) {
                        this.writePairProperty("yrange", handle.firstIndent, handle.hangingIndent);
                    }
                }

                // Closes each v:h before the next handle starts; the call after the loop closes
                // v:handles.
                this.writer.endElement(false);
            }

            this.writer.endElement(false);
            return;
        }
    }

    /**
     * Writes a v:path element with the ok flags, limo, connection data and text box rectangles,
     * but skips the element when every one of these still has its default.
     */
    public final void writePath() {
        boolean write;
        // This test holds only when all seven ok flags have their defaults; any changed flag sends
        // control to the else branch and forces the element.
        if(!this.arrowOk && this.fillOk && this.strokeOk && this.shadowOk && this.extrusionOk
                && !this.gradientShapeOk && !this.textPathOk) {
            // Only written when some value differs from its default
            write = (this.connectType != null && !"none".equals(this.connectType))
                    || (this.connectLocs != null && this.connectLocs.length > 0)
                    || (this.connectAngles != null && this.connectAngles.length > 0)
                    || this.textBoxRects != null;
        }
        else {
            write = true;
        }

        if(write) {
            this.writer.startElement("v:path");
            this.flagWriter.writeBoolean("arrowok", this.arrowOk, false);
            this.flagWriter.writeBoolean("fillok", this.fillOk, true);
            this.flagWriter.writeBoolean("strokeok", this.strokeOk, true);
            this.flagWriter.writeBoolean("shadowok", this.shadowOk, true);
            this.flagWriter.writeBoolean("o:extrusionok", this.extrusionOk, true);
            this.flagWriter.writeBoolean("gradientshapeok", this.gradientShapeOk, false);
            this.flagWriter.writeBoolean("textpathok", this.textPathOk, false);
            // limo is written as "x,y" when either coordinate is nonzero, so limoX 10800 and limoY
            // 0 give "10800,0".
            if(this.limoX != 0 || this.limoY != 0) {
                this.writer.writeAttribute("limo", StringUtils2.format("{0},{1}", this.limoX, this.limoY));
            }

            // Connection locations with no connect type imply a custom type; otherwise the type is
            // written only when it differs from "none".
            if(this.connectLocs != null && this.connectLocs.length > 0 && this.connectType == null) {
                this.writer.writeAttribute("o:connecttype", "custom");
            }
            else {
                this.writer.writeIfDifferent("o:connecttype", this.connectType, "none");
            }

            if(this.connectLocs != null && this.connectLocs.length > 0) {
                this.writer.writeAttribute("o:connectlocs", FormatUtil.joinRefs(this.connectLocs, ',', ';'));
            }

            if(this.connectAngles != null && this.connectAngles.length > 0) {
                // Each formatted angle is followed by a comma, with a null result leaving its slot
                // empty.
                StringBuilder builder = new StringBuilder(32);
                int i;
                for(i = 0; i < this.connectAngles.length; ++i) {
                    String angle = FormatUtil.formatFixed(this.connectAngles[i]);
                    if(angle != null) {
                        builder.append(angle);
                    }

                    builder.append(',');
                }

                // Deleting the last character drops the trailing comma; the length check above
                // guarantees at least one comma exists.
                int length = builder.length();
                builder.delete(builder.length() - 1, length);
                this.writer.writeAttribute("o:connectangles", builder.toString());
            }

            // Explicit rectangles take priority; otherwise a type 202 shape with a grouped child
            // uses its text insets, and the cast requires it to be a DrawingShape.
            if(this.textBoxRects != null) {
                String rects = ShapeXmlWriter.formatRects(this.textBoxRects);
                this.writer.writeAttribute("textboxrect", rects);
            }
            else if(this.shape.hasGroupedChild()) {
                if(this.shape.getType() == 202) {
                    CornerStyles[] insets = ((DrawingShape)this.shape).getTextInsets();
                    String rects = ShapeXmlWriter.formatRects(insets);
                    this.writer.writeAttribute("textboxrect", rects);
                }
            }

            this.writer.endElement(false);
        }
    }

    /**
     * Writes one v:f per formula with its equation in eqn; a null array writes nothing, while an
     * empty array still writes an empty v:formulas element.
     */
    public final void writeFormulas() {
        if(this.formulas == null) {
            return;
        }

        this.writer.startElement("v:formulas");
        int i;
        for(i = 0; i < this.formulas.length; ++i) {
            ColorSetting formula = this.formulas[i];
            this.writer.startElement("v:f");
            String equation;
            // A formula whose operation, second and third operands are all zero is written as
            // "val" plus its first operand, so first operand reference 327 gives "val #0".
            if(formula.operation == 0 && formula.second == 0 && formula.third == 0) {
                equation = ShapeXmlWriter.joinValues("val", ShapeXmlWriter.formatOperand(formula.first, formula.isFirstReference()));
            }
            else {
                // The function name comes from a table by operation, falling back to "".
                // Operations 3 and 13 take one operand, 2, 4, 5, 8, 9 and 10 take two, and any
                // other operation takes three.
                String name = PatternFillProperties.functionNames.getName(formula.operation, "");
                switch(formula.operation) {
                    case 2: {
                        equation = ShapeXmlWriter.joinValues(name, ShapeXmlWriter.formatOperand(formula.first, formula.isFirstReference()), ShapeXmlWriter.formatOperand(formula.second, formula.isSecondReference()));
                        break;
                    }
                    case 3: {
                        equation = ShapeXmlWriter.joinValues(name, ShapeXmlWriter.formatOperand(formula.first, formula.isFirstReference()));
                        break;
                    }
                    case 4:
                    case 5: {
                        equation = ShapeXmlWriter.joinValues(name, ShapeXmlWriter.formatOperand(formula.first, formula.isFirstReference()), ShapeXmlWriter.formatOperand(formula.second, formula.isSecondReference()));
                        break;
                    }
                    case 13: {
                        equation = ShapeXmlWriter.joinValues(name, ShapeXmlWriter.formatOperand(formula.first, formula.isFirstReference()));
                        break;
                    }
                    case 8:
                    case 9:
                    case 10: {
                        equation = ShapeXmlWriter.joinValues(name, ShapeXmlWriter.formatOperand(formula.first, formula.isFirstReference()), ShapeXmlWriter.formatOperand(formula.second, formula.isSecondReference()));
                        break;
                    }
                    default: {
                        equation = ShapeXmlWriter.joinValues(name, ShapeXmlWriter.formatOperand(formula.first, formula.isFirstReference()), ShapeXmlWriter.formatOperand(formula.second, formula.isSecondReference()), ShapeXmlWriter.formatOperand(formula.third, formula.isThirdReference()));
                    }
                }
            }

            this.writer.writeAttributeValue("eqn", equation);
            this.writer.endElement(false);
        }

        this.writer.endElement(false);
    }

    /**
     * Builds the path attribute from each command's operator followed by its points, drawing
     * points in order from geometryParams; nothing is written when either array is null or empty.
     */
    public final void writeGeometry() {
        if(this.geometryParams != null) {
            if(this.geometryParams.length == 0) {
                return;
            }

            if(this.geometryPath != null) {
                if(this.geometryPath.length == 0) {
                    return;
                }

                StringBuilder builder = new StringBuilder();
                int paramIndex = 0;
                int i;
                for(i = 0; i < this.geometryPath.length; ++i) {
                    PathCommand command = this.geometryPath[i];
                    builder.append(PatternFillProperties.formulaOperators.getName(command.type, ""));
                    int count = command.pointCount();
                    int j;
                    for(j = 0; j < count; ++j) {
                        // Commands together may not need more points than geometryParams holds, or
                        // an IllegalStateException is thrown; unused trailing points are ignored.
                        if(paramIndex >= this.geometryParams.length) {
                            throw new IllegalStateException("Not enough parameters in geometry path.");
                        }

                        FixedPoint point = this.geometryParams[paramIndex];
                        String text = ShapeXmlWriter.formatPoint(point.x);
                        if(text != null) {
                            builder.append(text);
                        }

                        builder.append(',');
                        text = ShapeXmlWriter.formatPoint(point.y);
                        if(text != null) {
                            builder.append(text);
                        }

                        builder.append(',');
                        ++paramIndex;
                    }

                    // Points are written as x,y with a comma after every value, and the last comma
                    // is removed only when the command had points, so two points give
                    // "x1,y1,x2,y2".
                    if(count > 0) {
                        int length = builder.length();
                        builder.delete(builder.length() - 1, length);
                    }
                }

                this.writer.writeAttribute("path", builder.toString());
            }
        }
    }

    /**
     * Writes the adj attribute from the ten adjust slots for any shape type except 2.
     */
    public final void writeAdjustments() {
        int index;
        if(this.shape.getType() != 2) {
            index = this.shape.getType();
            // Type 100 fills slots 0 and 2 with fallback values when unset; these are stored in
            // the array, so later calls see them as set.
            if(index == 100) {
                if(this.adjustments[0] == null) {
                    this.adjustments[0] = "-11796480";
                }

                if(this.adjustments[2] == null) {
                    this.adjustments[2] = "5400";
                }
            }

            index = 0;
            StringBuilder builder = new StringBuilder();
            // Every slot is followed by a comma, with null slots left empty, so slots "5", null,
            // "7" and the rest null give "5,,7,,,,,,,," before trimTrailingChar trims the end.
            while(index <= 9) {
                if(this.adjustments[index] != null) {
                    String value = this.adjustments[index];
                    if(value != null) {
                        builder.append(value);
                    }
                }

                builder.append(',');
                ++index;
            }

            this.flagWriter.writeAttribute("adj", StringUtils2.trimTrailingChar(builder.toString(), ','));
            return;
        }
    }

    /**
     * Writes name="a,b" with both levels formatted by formatAdjust.
     */
    public final void writePairProperty(String name, StyleLevel first, StyleLevel second) {
        this.writer.writeAttributeValue(name, StringUtils2.format("{0},{1}", ShapeXmlWriter.formatAdjust(first), ShapeXmlWriter.formatAdjust(second)));
    }

    /**
     * Stores a value by property id, casting it to the type that id uses; a value of another type
     * throws ClassCastException, and unlisted ids are ignored.
     */
    public final void setProperty(int index, Object value) {
        switch(index) {
            case 507: {
                this.arrowOk = ((Boolean)value).booleanValue();
                break;
            }
            default: {
                switch(index) {
                    case 325: {
                        this.geometryParams = (FixedPoint[])value;
                        break;
                    }
                    case 326: {
                        this.geometryPath = (PathCommand[])value;
                        break;
                    }
                    default: {
                        switch(index) {
                            case 327:
                            case 328:
                            case 329:
                            case 330:
                            case 331:
                            case 332:
                            case 333:
                            case 334:
                            case 335:
                            case 336: {
                                // Ids 327 to 336 fill adjust slots 0 to 9 with the value's plain
                                // number text, so id 329 sets slot 2.
                                this.adjustments[index - 327] = NumberFormats.toPlainString(((Integer)value).intValue());
                                break;
                            }
                            case 337: {
                                this.connectLocs = (FixedPoint[])value;
                                break;
                            }
                            case 338: {
                                this.connectAngles = (int[])value;
                                break;
                            }
                            case 339: {
                                this.limoX = ((Integer)value).intValue();
                                break;
                            }
                            case 340: {
                                this.limoY = ((Integer)value).intValue();
                                break;
                            }
                            case 341: {
                                this.handles = (FormatFlags[])value;
                                break;
                            }
                            case 342: {
                                this.formulas = (ColorSetting[])value;
                                break;
                            }
                            case 343: {
                                this.textBoxRects = (CornerStyles[])value;
                                break;
                            }
                            case 344: {
                                // Unboxing a null value here throws NullPointerException, as do
                                // the other Integer and Boolean cases.
                                int intValue = (Integer)value;
                                // The connect type is looked up in textWrapTypes by number,
                                // falling back to "".
                                this.connectType = PatternFillProperties.textWrapTypes.getName(intValue, "");
                                break;
                            }
                            default: {
                                switch(index) {
                                    case 378: {
                                        this.shadowOk = ((Boolean)value).booleanValue();
                                        break;
                                    }
                                    case 379: {
                                        this.extrusionOk = ((Boolean)value).booleanValue();
                                        break;
                                    }
                                    case 380: {
                                        this.strokeOk = ((Boolean)value).booleanValue();
                                        break;
                                    }
                                    case 381: {
                                        this.textPathOk = ((Boolean)value).booleanValue();
                                        break;
                                    }
                                    case 382: {
                                        this.gradientShapeOk = ((Boolean)value).booleanValue();
                                        break;
                                    }
                                    case 383: {
                                        this.fillOk = ((Boolean)value).booleanValue();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
