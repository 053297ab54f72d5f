package app.codec2;

import app.layout.RenderState;
import app.layout.XmlAttributeWriter;
import app.layout.LayoutNode4;
import app.layout.ParagraphStyle;
import app.layout.DimensionValue;
import app.layout.BlockBox;
import app.layout.RenderSettings4;
import app.layout.ColumnLayoutNode;
import app.layout.ColumnDataSource;
import app.layout.CountHolder;
import app.layout.LayoutContext4;
import java.util.Arrays;

public abstract class ArrayUtil {

    /* ─────────────────────────── Static methods ─────────────────────────── */

    public static void writeBlipFill(String prefix, app.layout.ImageShape shape, app.layout.AbstractDocxWriter pc) throws Exception {
        app.layout.DocxWriter writer = pc.writer;
        writer.startElement(StringUtils2.format("{0}:blipFill", prefix));

        int dpi = shape.dpi;
        // DPI is stored as an unsigned 32-bit integer; emit the attribute when it is non-zero.
        if ((dpi & 0xffffffffL) > 0L) {
            writer.addAttribute("dpi", NumberFormats.toUnsignedString(dpi));
        }

        // rotWithShape is left out when true, except for tile fills, where it is always written.
        if (shape.getFill() instanceof app.layout.TileFill || !shape.rotateWithShape) {
            writer.addAttribute("rotWithShape", shape.rotateWithShape ? "1" : "0");
        }

        // DrawingML expects blip, then srcRect, then the fill mode inside blipFill, so keep this
        // order.
        writeDrawingPart(shape.ensureListData(), pc, "a:blip");
        writer.writeRect(shape.getGeometry(), "a", "srcRect", false);
        shape.getFill().writeTo(writer);
        writer.endElement(false);
    }

    /**
     * Parses or casts a property value to <code>Boolean</code>.
     * <code>null</code> values are treated as <code>Boolean.FALSE</code>.
     *
     * @param propertyName the property name used in error messages
     * @param value        the property value
     * @return a boolean value
     * @throws IllegalArgumentException if the value has an unexpected type
     */
    public static boolean parseBooleanProperty(String propertyName, Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Only "true" and "false", in any letter case, are accepted; strings such as "1" or "yes"
        // throw.
        if (value instanceof String) {
            String s = (String) value;
            if (s.equalsIgnoreCase("false")) {
                return false;
            }
            if (s.equalsIgnoreCase("true")) {
                return true;
            }
            throw new IllegalArgumentException(
                    app.helpers.StringHelper.concat("Invalid String value for property '", propertyName, "': expected Boolean value."));
        }
        throw new IllegalArgumentException(
                "Invalid value type (" + String.valueOf(value.getClass()) + ") for property '" + propertyName + "': expected Boolean value.");
    }

    /**
     * Parses str with NumberFormats.parseHex and returns that code point as a string. It returns
     * U+FFFD instead when the value is zero, not a valid code point, or a BMP control or format
     * character. Supplementary code points skip the control and format test.
     */
    public static String toSafeString(String str) {
        int codePoint = NumberFormats.parseHex(str);
        boolean isValid = StreamUtil.isValidCodePoint(codePoint);

        // Control and format characters are only checked for code points that fit in a char
        boolean isRejected = false;
        if (!StreamUtil.isSupplementaryCodePoint(codePoint)) {
            char c = (char) codePoint;
            isRejected = StreamUtil.isControlChar(c) ||
                    StreamUtil.isFormatChar(c);
        }

        String result = "\ufffd";
        if (codePoint != 0) {
            if (isValid && !isRejected) {
                result = StreamUtil.fromCodePoint(codePoint);
            }
        }

        return result;
    }

    public static void writeSeries(app.layout.Series series, app.layout.AbstractDocxWriter context, boolean isExtended) throws Exception {
        String styleTag;
        StringDictionary<app.layout.StyleSet2> styles = series.styles;

        // If there are style sets, write them as extension list entries
        if (styles != null) {
            styleTag = suffixFor(isExtended);
            app.layout.ExtLstWriter.write(styleTag, null, styles, context);
        }

        XmlWriter writer = context.writer;

        // Extended charts use "series", classic charts use "ser"
        styleTag = isExtended ? "series" : "ser";

        // Qualify the tag name based on extended chart flag
        qualifyName(styleTag, isExtended);

        writer.endElement(false);
    }

    /**
     * node.size is in thousandths, so 12500 becomes a size of 12.5. Spans other than the node's
     * last get a size of 0.001 instead.
     */
    public static app.layout.Point2F computeSpanPoint(app.layout.Span span, float start, float extent) throws Exception {
        LayoutNode4 node = (LayoutNode4) span.getLayoutNode();
        float size = node.size / 1000.0f;
        app.layout.Point2F point;

        if (size > 0.0f) {
            boolean z = span == node.getLastSpan(true, true);
            if (!z) {
                size = 0.001f;
            }

            float position = start;
            // With preceding content, the point sits at the far end of the extent. Example: start
            // 10, extent 20 and size 12.5 give 17.5.
            if (node.hasPrecedingContent()) {
                position = start + (extent - size);
            }

            point = new app.layout.Point2F(position, size);
        } else {
            // A node size of zero or less yields Point2F.EMPTY for every span.
            point = app.layout.Point2F.EMPTY;
        }
        return point;
    }

    public static void writeReflectionEffect(
            app.layout.ShapeTransform reflection,
            app.layout.AbstractDocxWriter context,
            boolean isW14
    ) {
        String prefix;
        String tagName;
        int mode;
        app.layout.DocxWriter dw;

        if (isW14) {
            prefix = "w14";
        } else {
            prefix = "a";
        }
        tagName = StringUtils2.format("{0}:reflection", prefix);
        // Mode 2 is passed to every PercentUtils.format call below, so all percentage attributes
        // switch format together.
        mode = context.getMode();

        dw = context.writer;
        dw.startElement(tagName);
        dw.writeNumberAttribute(app.layout.DrawingNamespaces.qualify(prefix, "blurRad"), reflection.blurRadius);

        dw.writeAttribute(app.layout.DrawingNamespaces.qualify(prefix, "stA"),
                app.layout.PercentUtils.format(reflection.startAlpha, mode == 2));

        dw.writeAttribute(app.layout.DrawingNamespaces.qualify(prefix, "stPos"),
                app.layout.PercentUtils.format(reflection.startPosition, mode == 2));

        dw.writeAttribute(app.layout.DrawingNamespaces.qualify(prefix, "endA"),
                app.layout.PercentUtils.format(reflection.endAlpha, mode == 2));

        dw.writeAttribute(app.layout.DrawingNamespaces.qualify(prefix, "endPos"),
                app.layout.PercentUtils.format(reflection.endPosition, mode == 2));

        dw.writeNumberAttribute(app.layout.DrawingNamespaces.qualify(prefix, "dist"), reflection.distance);
        dw.writeNumberAttribute(app.layout.DrawingNamespaces.qualify(prefix, "dir"), reflection.direction.value);
        dw.writeNumberAttribute(app.layout.DrawingNamespaces.qualify(prefix, "fadeDir"), reflection.fadeDirection.value);

        dw.writeAttribute(app.layout.DrawingNamespaces.qualify(prefix, "sx"),
                app.layout.PercentUtils.format(reflection.scaleX, mode == 2));
        dw.writeAttribute(app.layout.DrawingNamespaces.qualify(prefix, "sy"),
                app.layout.PercentUtils.format(reflection.scaleY, mode == 2));

        dw.writeNumberAttribute(app.layout.DrawingNamespaces.qualify(prefix, "kx"), reflection.skewX.value);
        dw.writeNumberAttribute(app.layout.DrawingNamespaces.qualify(prefix, "ky"), reflection.skewY.value);

        dw.writeAttribute(app.layout.DrawingNamespaces.qualify(prefix, "algn"),
                app.layout.AlignmentEnum.rectAlignment(reflection.alignment));

        // rotWithShape is written only when false; true is left to the default.
        if (!reflection.rotateWithShape) {
            dw.writeBoolAttribute(app.layout.DrawingNamespaces.qualify(prefix, "rotWithShape"), reflection.rotateWithShape);
        }

        dw.endElement(false);
    }

    /**
     * The Choice branch, which requires c14, writes the percentage form (fallback false). The
     * Fallback branch writes wp:align or an absolute wp:posOffset for readers without c14.
     */
    public static void writeAlternateContent(app.layout.SlotHolder anchor, XmlAttributeWriter writer, boolean horizontal, boolean strict) {
        writer.startElement("mc:AlternateContent");
        // The mc prefix is declared on this element itself, so the output does not depend on an
        // outer declaration.
        writer.writeAttribute("xmlns:mc", app.layout.Namespaces.getUri(14, strict));

        writer.startElement("mc:Choice");
        writer.writeAttribute("Requires", "c14");
        writer.writeAttribute("xmlns:c14", app.layout.Namespaces.getUri(25, strict));

        if (horizontal) {
            writePositionH(anchor, writer, false, strict);
        } else {
            writePositionV(anchor, writer, false, strict);
        }

        writer.endElement(false); // Close the mc:Choice element

        writer.startElement("mc:Fallback");
        if (horizontal) {
            writePositionH(anchor, writer, true, strict);
        } else {
            writePositionV(anchor, writer, true, strict);
        }
        writer.endElement(false); // Close the mc:Fallback element

        writer.endElement(false); // Close the mc:AlternateContent element
    }

    /**
     * A null or empty dimension writes no attribute.
     */
    public static void writeDimension(String attributeName, DimensionValue dim, app.layout.DocxWriter writer) {
        if (dim != null && !dim.isEmpty) {
            if (dim.isAuto) {
                writer.writeAttribute(attributeName, "auto");
            } else {
                writer.writeNumberAttribute(attributeName, dim.value);
            }
        }
    }

    /**
     * Null or invisible lines count as width 0.
     */
    public static double lineWidthOf(app.layout.LineAttributes line) {
        double width = 0.0;
        if (line != null && line.isVisible()) {
            width = app.layout.BorderCss.widthOf(line);
        }
        return width;
    }

    /**
     * Names that pass needsEscaping come back as the same instance. A builder is only created at
     * the first character that needs escaping.
     */
    public static String escapeName(String name) {

        // Quick check: if no characters need escaping, return the original string
        if (!StringUtil.needsEscaping(name)) {
            return name;
        }

        // Special case for "-" which needs escaping itself
        if ("-".equals(name)) {
            return "\\-";
        }

        // A leading '-' is kept as it is
        int startOffset = 0;
        // Because isFirstChar is still true on the first pass, the character after a kept leading
        // '-' is checked by the first-character rule.
        if (name.charAt(0) == '-') {
            startOffset = 1;
        }

        boolean isFirstChar = true;
        boolean lastWasHexEscape = false;
        StringBuilder result = null;

        // Process each character in the string
        for (int i = startOffset; i < name.length(); i++) {
            char ch = name.charAt(i);
            boolean isHex = StringUtil.isHexDigit(ch);

            // ASCII characters outside the name characters need escaping; digits and '-' only at the start
            boolean needsEscape = ch < 128 && !StringUtil.isNameChar(ch) && ch != '_'
                    && (isFirstChar || !StringUtil.isDigit(ch) && ch != '-');

            if (needsEscape) {
                // Copy the unescaped prefix on the first escape
                if (result == null) {
                    result = new StringBuilder();
                    // Copies everything before the first escape, including a kept leading '-', so
                    // no earlier character is lost.
                    result.append(name, 0, i);
                }
                result.append('\\');
                lastWasHexEscape = false;
            }

            if (result != null) {
                if (needsEscape && isHex) {
                    // Escaped hex digits are written as their code
                    result.append(NumberFormats.formatHex2(ch));
                } else {
                    // Separate a preceding code escape from a following hex digit
                    if (lastWasHexEscape && isHex) {
                        // Without the space, a hex digit following a code escape would be read as
                        // more digits of that code.
                        result.append(' ');
                    }
                    result.append(ch);
                }
            }

            // Update the flag for the next iteration
            lastWasHexEscape = needsEscape && isHex;

            // Reset the first character flag
            isFirstChar = false;
        }

        // Return the original string if no escaping was needed, otherwise return the escaped string
        if (result == null) {
            return name;
        }
        return result.toString();
    }

    /**
     * Exactly one child is written: wp:align for a non-zero alignment, otherwise wp:posOffset in
     * fallback mode, otherwise the percentage offset.
     */
    public static void writePositionH(
            app.layout.SlotHolder anchor,
            XmlAttributeWriter writer,
            boolean fallback,
            boolean strict
    ) {
        writer.startElement("wp:positionH");
        writer.writeAttribute("relativeFrom", app.layout.AlignmentEnum.relativeFrom(anchor.relativeFromH));

        Object align = anchor.alignH;
        // When non-null, alignH and pctOffsetH must hold an Integer and offsetH a Double; any
        // other type fails the casts.
        if (align != null && ((Integer) align).intValue() != 0) {
            // <wp:align> when an alignment is set
            Object alignValue = anchor.alignH;
            int idx = alignValue != null ? ((Integer) alignValue).intValue() : 0;
            String alignName = app.layout.AlignmentEnum.horizontalAlign.nameOf(idx);

            writer.startElement("wp:align");
            writer.writeText(alignName);
            writer.endElement(false);
        } else if (fallback) {
            // <wp:posOffset> in fallback mode
            Object offset = anchor.offsetH;
            // A null offset writes 0; otherwise the value is converted to EMU.
            String offsetString = NumberFormats.formatInt(offset != null ? FontUtils.toEmu(((Double) offset).doubleValue()) : 0);

            writer.startElement("wp:posOffset");
            writer.writeText(offsetString);
            writer.endElement(false);
        } else {
            writePercentElement("wp14:pctPosHOffset", (Integer) anchor.pctOffsetH, writer, strict);
        }

        // Close <wp:positionH>
        writer.endElement(false);
    }

    public static boolean isCandidateShape(app.layout.ShapeNode shape) {
        int nodeType = shape.getShapeType();
        boolean isShape = shape.isShape();
        // Types 120 and 177 are always rejected, while type 20 is accepted even when isShape() is
        // false.
        boolean differentShapeType = nodeType != 120 && nodeType != 177;
        return differentShapeType & (isShape || nodeType == 20);
    }

    /**
     * Unless startNode is a CountHolder of marker type 0 or 1, this returns a context wrapping
     * startNode with include false. Type 1 searches forward for the structured tag (node type 28)
     * and type 0 searches backward. The result is null when the document runs out before a tag is
     * found.
     */
    public static LayoutContext4 resolveRange(app.layout.Node2 startNode, boolean preferStructuredTag) {
        boolean isMarker = CountHolder.class.isInstance(startNode);
        LayoutContext4 result = null;
        CountHolder marker = (CountHolder) (isMarker ? startNode : null);

        if (marker == null) {
            return new LayoutContext4(startNode, false, null, null);
        }

        int type = marker.getMarkerType();
        if (type != 0) {
            if (type != 1) {
                return new LayoutContext4(startNode, false, null, null);
            }

            // End marker: look for the structured tag after it, then in its parent, then forward
            app.layout.Node2 nextSibling = startNode.getNextSibling();
            app.layout.StructuredDocTag sdt = (app.layout.StructuredDocTag)
                    (app.layout.StructuredDocTag.class.isInstance(nextSibling) ? nextSibling : null);

            boolean fromParent;
            // The parent is taken as the tag only when no tag directly follows. fromParent then
            // records that the match is the enclosing tag rather than a sibling.
            if (sdt == null && startNode.getParent() != null && startNode.getParent().getNodeType() == 28) {
                app.layout.ParentNode parent = startNode.getParent();
                sdt = (app.layout.StructuredDocTag) (app.layout.StructuredDocTag.class.isInstance(parent) ? parent : null);
                fromParent = sdt != null;
            } else {
                fromParent = false;
            }

            search:
            {
                if (sdt == null) {
                    app.layout.NodeCursor2 cursor = new app.layout.NodeCursor2(startNode);
                    app.layout.Node2 sibling;

                    // Search siblings in forward order
                    do {
                        if (!cursor.advance(startNode.getDocument(), false, true, false, false, false)) {
                            // Leaving the block with sdt still null makes the method return null.
                            break search;
                        }
                        sibling = cursor.current;

                        // Check if sibling is structured tag
                        if (sibling.getNodeType() == 28) {
                            sdt = (app.layout.StructuredDocTag) sibling;
                            break search;
                        }

                        // A parent node with a non-empty tag ends the search
                        app.layout.ParentNode parentSibling = (app.layout.ParentNode)
                                (app.layout.ParentNode.class.isInstance(sibling) ? sibling : null);
                        if (parentSibling != null && !StringUtils2.areEqual(parentSibling.getTag(), "")) {
                            app.layout.Node2 end = parentSibling.endMarker;
                            if (end != null) {
                                // A tagged parent with an end marker yields that marker with the
                                // include flag inverted. Without one, the parent itself is used
                                // with the flag as given.
                                return new LayoutContext4(end, !preferStructuredTag, null, null);
                            }
                            return new LayoutContext4(parentSibling, preferStructuredTag, null, null);
                        }
                    } while (!(sibling instanceof app.layout.PropertyDelegate));

                    // A PropertyDelegate ends the scan. Its one-character text decides inclusion,
                    // which is true exactly when preferStructuredTag equals endsWithMarker.
                    boolean endsWithMarker = sibling.getText().length() == 1;

                    // Determine inclusion based on endsWithMarker and preferStructuredTag
                    boolean include = false;
                    if (preferStructuredTag) {
                        include = endsWithMarker;
                    } else if (!endsWithMarker) {
                        include = true;
                    }

                    return new LayoutContext4(sibling, include, null, null);
                }
            }

            // Process found structured tag
            if (sdt != null) {
                result = findBoundaryNode(sdt, preferStructuredTag, fromParent, startNode);
            }
            return result;
        }

        // Start marker: look for the structured tag before it, then among its ancestors, then backward
        app.layout.Node2 previousSibling = startNode.getPreviousSibling();
        app.layout.StructuredDocTag sdt = (app.layout.StructuredDocTag)
                (app.layout.StructuredDocTag.class.isInstance(previousSibling) ? previousSibling : null);

        boolean fromStart = false;
        // fromStart is true when the tag is the previous sibling or when no ancestor of type 28
        // exists. An enclosing ancestor tag leaves it false, so the boundary is then taken from
        // the tag's end side.
        if (sdt != null || (sdt = (app.layout.StructuredDocTag) startNode.getAncestor(28)) == null) {
            fromStart = true;
        }

        if (sdt == null) {
            app.layout.NodeCursor2 cursor = new app.layout.NodeCursor2(startNode);

            // Search siblings in reverse order
            do {
                // Reverse scan; reaching the start of the document returns null.
                if (!cursor.advance(startNode.getDocument(), true, true, false, false, false)) {
                    return result;
                }
            } while (cursor.current.getNodeType() != 28);
            sdt = (app.layout.StructuredDocTag) cursor.current;
        }

        return sdt != null ? findBoundaryNode(sdt, preferStructuredTag, fromStart, startNode) : result;
    }

    public static void writeShadowEffect(
            app.layout.GraphicState shadow,
            app.layout.AbstractDocxWriter context,
            boolean isExtended
    ) {
        String prefix;
        String tag;
        boolean asPercentage;
        app.layout.DocxWriter writer;

        if (isExtended) {
            prefix = "w14";
            tag = "w14:shadow";
        } else {
            prefix = "a";
            tag = "a:outerShdw";
        }

        // Shadow direction and skews are rounded to whole numbers before writing, whereas the
        // reflection writer passes them unrounded.
        asPercentage = (context.getMode() == 2);

        // Get the document writer and open the shadow tag
        writer = context.writer;
        writer.startElement(tag);

        // Write blur radius
        writer.writeNumberAttribute(
                app.layout.DrawingNamespaces.qualify(prefix, "blurRad"),
                shadow.blurRadius
        );

        // Write distance
        writer.writeNumberAttribute(
                app.layout.DrawingNamespaces.qualify(prefix, "dist"),
                shadow.distance
        );

        // Write direction
        writer.writeNumberAttribute(
                app.layout.DrawingNamespaces.qualify(prefix, "dir"),
                MathUtil.roundToDigits(shadow.direction.value, 0)
        );

        // Write scaling factors (sx, sy)
        writer.writeAttribute(
                app.layout.DrawingNamespaces.qualify(prefix, "sx"),
                app.layout.PercentUtils.format(shadow.scaleX, asPercentage)
        );
        writer.writeAttribute(
                app.layout.DrawingNamespaces.qualify(prefix, "sy"),
                app.layout.PercentUtils.format(shadow.scaleY, asPercentage)
        );

        // Write skew angles (kx, ky)
        writer.writeNumberAttribute(
                app.layout.DrawingNamespaces.qualify(prefix, "kx"),
                MathUtil.roundToDigits(shadow.skewX.value, 0)
        );
        writer.writeNumberAttribute(
                app.layout.DrawingNamespaces.qualify(prefix, "ky"),
                MathUtil.roundToDigits(shadow.skewY.value, 0)
        );

        // Write alignment
        writer.writeAttribute(
                app.layout.DrawingNamespaces.qualify(prefix, "algn"),
                app.layout.AlignmentEnum.rectAlignment(shadow.alignment)
        );

        // Write 'rotWithShape' only when false
        if (!shadow.rotateWithShape) {
            writer.writeBoolAttribute(
                    app.layout.DrawingNamespaces.qualify(prefix, "rotWithShape"),
                    false
            );
        }

        // Write shadow color (delegates to separate method)
        writeColor(prefix, shadow.color, context);

        // Close the shadow element
        writer.endElement(false);
    }

    public static void clampColorDelta(app.layout.ShapeFormat shape, app.layout.DocumentState state) {
        // Get the color property
        final Object thresholdProp = shape.getPropertyValue(500);
        if (thresholdProp == null) {
            return;
        }

        // Resolve the color
        final Color2 threshold = app.layout.NodeUtil.resolveColor(
                thresholdProp,
                shape.getPropertyValue(520),
                shape.getPropertyValue(510),
                state
        );

        // If the resolved color is null or empty, do nothing
        if (threshold == null || threshold.isEmpty()) {
            return;
        }

        // Get current color
        final Color2 current = shape.getPointShape();

        // Compute absolute deltas for RGB components
        final int dr = Math.abs(current.getRed() - threshold.getRed());
        final int dg = Math.abs(current.getGreen() - threshold.getGreen());
        final int db = Math.abs(current.getBlue() - threshold.getBlue());

        // Find the maximum delta
        final int maxDelta = Math.max(Math.max(dr, dg), db);

        // If any difference exceeds 3, store the resolved color
        if (maxDelta > 3) {
            shape.setColorAt(160, threshold);
        }
    }

    public static void writeLineProperty(String tagName, Object value, XmlAttributeWriter writer) {
        // Only handle LineAttributes instances
        if (value instanceof app.layout.LineAttributes) {
            app.layout.LineAttributes line = (app.layout.LineAttributes) value;

            // Write the line element only if a line style is set
            if (line.getStyle() != 0) {
                writer.startElement(tagName);

                int style = line.getStyle();
                // An unknown style writes an empty type attribute.
                String styleName = app.layout.EnumTables.borderStyles.nameOrDefault(style, "");
                writer.writeAttribute("type", styleName);

                // The width is written multiplied by 8, so a width of 1.5 becomes "12".
                double widthEigth = line.getWidth() * 8.0;
                String widthStr = NumberFormats.formatDecimal(widthEigth);
                writer.writeAttribute("width", widthStr);

                String shadowStr = app.layout.FormatUtil.toBooleanString(line.getShadow(), false);
                writer.writeAttribute("shadow", shadowStr);

                writer.endElement(false);
            }
        }
    }

    /**
     * Example: index 3 gives "acd3".
     */
    public static String formatAcdName(int index) {
        return StringUtils2.format("acd{0}", index);
    }

    /**
     * Treats err[0] and err[1] as unsigned 32-bit words. value is added to err[0], and err[1] gets
     * 1 plus the carry out of err[0]. Only a carry out of err[1] reaches propagateCarry, starting
     * at index 2, so err needs at least two elements. Example: err[0]=0xFFFFFFFF and value=1 give
     * err[0]=0 and raise err[1] by 2.
     */
    public static int addCarry(int carry, int value, int[] err) {
        long sum = (0xffffffffL & err[0]) + (0xffffffffL & value);
        int newLow = (int) sum;
        err[0] = newLow;

        sum = (0xffffffffL & err[1]) + 1L + (sum >>> 32);
        int newHigh = (int) sum;
        err[1] = newHigh;

        // When nothing carries out of the high word, the carry argument is not used and 0 is
        // returned.
        if ((sum >>> 32) == 0L) {
            return 0;
        }

        return propagateCarry(carry, err, 2);
    }

    public static void writeFillElement(String tagName, app.layout.FillTransform fill, app.layout.AbstractDocxWriter context) {
        if (fill == null) {
            return;
        }

        // Start element <fillTag>
        context.writer.startElement(qualifyName(tagName, true));

        // Write color fill using a:prefix
        writeColor("a", fill, context);

        // Close element
        XmlWriter writer = context.writer;
        qualifyName(tagName, true);
        writer.endElement(false);
    }

    public static int scaleByDigits(int scaleFlag, int value) {
        int digitCount = getDigitCount(value);
        return scaleFlag * digitCount / (100 / (value / digitCount));
    }

    /**
     * Walks down through composite nodes, following first children when fromStart is set and last
     * children otherwise, except composite kind 6. It picks the start or end marker of the deepest
     * composite reached. A childless node without markers is itself the boundary.
     */
    public static LayoutContext4 findBoundaryNode(app.layout.StructuredDocTag tag, boolean preferStructuredTag, boolean fromStart, app.layout.Node2 origin) {
        app.layout.ParentNode node = tag;
        app.layout.Node2 boundary = node;

        // Descend through nested composite children to the innermost boundary marker
        while (true) {
            app.layout.Node2 child = fromStart ? node.getFirstChild() : node.getLastChild();
            if (child == null) {
                if (node.hasMarkers()) {
                    boundary = fromStart ? node.startMarker : node.endMarker;
                }
                break;
            }
            if (child.isComposite() && child.getCompositeKind() != 6) {
                node = (app.layout.ParentNode) child;
                boundary = node;
                continue;
            }
            boundary = fromStart ? node.startMarker : node.endMarker;
            break;
        }

        boolean a1 = app.layout.NodeUtil.isRangeBoundary(boundary);

        // A range boundary in origin's parent collapses to origin when it has the same neighbour
        // as origin on the relevant side. The previous sibling is compared when
        // preferStructuredTag is set, the next sibling otherwise.
        if (a1 && boundary.getParent() == origin.getParent()) {
            if (preferStructuredTag) {
                if (boundary.getPreviousSibling() != origin.getPreviousSibling()) {
                    a1 = false;
                }
            } else if (boundary.getNextSibling() != origin.getNextSibling()) {
                a1 = false;
            }

            if (a1) {
                boundary = origin;
            }
        }

        // include is never set when the boundary collapsed to origin. Otherwise
        // preferStructuredTag includes start-side or composite boundaries, and the other mode
        // includes only end-side, non-composite boundaries.
        return new LayoutContext4(boundary, boundary != origin && (preferStructuredTag ? (fromStart || boundary.isComposite()) : (!fromStart && !boundary.isComposite())), tag, origin);
    }

    public static void writeGlowEffect(app.layout.CloneableEffect glow, app.layout.AbstractDocxWriter context, boolean isW14) {
        String string;
        String tagName;
        if (isW14) {
            string = "w14";
        } else {
            string = "a";
        }
        tagName = StringUtils2.format("{0}:glow", string);

        app.layout.DocxWriter dw = context.writer;
        dw.startElement(tagName);
        // Only the radius is an attribute; the color follows as a child element.
        dw.writeNumberAttribute(app.layout.DrawingNamespaces.qualify(string, "rad"), glow.radius);
        writeColor(string, glow.color, context);
        dw.endElement(false);
    }

    public static void closeSubElement(XmlAttributeWriter writer) {
        writer.endElement(false);

        int currentDepth = writer.depth;
        writer.depth = currentDepth - 1;
    }

    public static void writeSizeAndPreset(
            String prefix,
            String elementName,
            app.layout.NumberRange size,
            XmlAttributeWriter writer
    ) {
        // A null size writes nothing, and an unknown preset writes an empty prst attribute.
        if (size == null) {
            return;
        }

        String tagName = StringUtils2.format("{0}:{1}", prefix, elementName);
        writer.startElement(tagName);

        writer.writeNumberAttribute(
                app.layout.DrawingNamespaces.qualify(prefix, "w"),
                size.width
        );

        writer.writeNumberAttribute(
                app.layout.DrawingNamespaces.qualify(prefix, "h"),
                size.height
        );

        String attrName = app.layout.DrawingNamespaces.qualify(prefix, "prst");
        String defaultValue = "";
        String value = app.layout.AlignmentEnum.presetShapes.nameOrDefault(
                size.preset,
                defaultValue
        );

        writer.writeAttribute(attrName, value);

        writer.endElement(false);
    }

    public static void applyLayoutStyles(app.layout.ContentNode2 cn) {
        // Get the document state of the node
        app.layout.DocumentState state = cn.getDocument().getState();

        // If no document state, nothing to apply
        if (state == null) {
            return;
        }

        // Get the style properties holder
        app.layout.StyleProperties3 styleProps = cn.properties;

        // If property 3170 is present, refresh it
        if (styleProps.contains(3170)) {
            app.layout.InheritableStyle tabs = styleProps.getTabs();
            refreshRanges(tabs, state);
        }

        // Refresh every line property listed in the ids table
        int[] spacingProperties = app.layout.StyleProperties3.SPACING_IDS;

        // Each id in SPACING_IDS must hold a LineAttributes value or null, or the cast fails.
        for (int coreProp : spacingProperties) {
            app.layout.LineAttributes attrs = (app.layout.LineAttributes) styleProps.getProperty(coreProp);
            refreshLabel(attrs, state);
        }
    }

    /**
     * Unlike Double.compare, NaN sorts below every number and equals only NaN. -0.0 equals 0.0
     * here because the == test catches it.
     */
    public static int compareDoubles(double d, double d2) {

        // Handle standard numeric comparisons first
        if (d < d2) {
            return -1;
        }
        if (d > d2) {
            return 1;
        }

        // If both are equal strictly, return 0
        if (d == d2) {
            return 0;
        }

        // At this point, at least one of the values is NaN

        // If the first value is NaN:
        if (Double.isNaN(d)) {
            // If the second is also NaN, they are considered equal
            if (Double.isNaN(d2)) {
                return 0;
            }
            // Otherwise, NaN is considered less than a non-NaN
            return -1;
        }

        // If we reach here, the second value must be NaN while the first is not,
        // so the first value is considered greater.
        return 1;
    }

    public static int computeSpanCenter(app.layout.GridCell cell) {
        // An empty cell has no offset
        if (cell.isEmptyCell()) {
            return 0;
        }

        // Sum of the preceding space and ascent from the render settings
        int upperBaseline = ((RenderSettings4) cell.settings).spacingBefore + ((RenderSettings4) cell.settings).ascent;

        int lowerBaseline = getStyleValue(cell, 1);

        // Take the larger of the upper baseline and the average of both style values
        int maxBound = java.lang.Math.max(
                upperBaseline,
                (lowerBaseline + getStyleValue(cell, 2)) / 2
        );

        return maxBound - getMaxHeight(cell);
    }

    public static void fillRangeZero(int[] array, int fromIndex, int count) {

        // Compute the end index for filling: end = count + fromIndex
        final int end = count + fromIndex;

        // Fill the array from index fromIndex up to (but not including) 'end' with zeros
        Arrays.fill(array, fromIndex, end, 0);
    }

    /**
     * These spellings match the XML Schema lexical forms for infinite and NaN doubles.
     */
    public static String formatDoubleSpecial(double value) {
        // Return special string for positive infinity
        if (value == Double.POSITIVE_INFINITY) {
            return "INF";
        }

        // Return special string for negative infinity
        if (value == Double.NEGATIVE_INFINITY) {
            return "-INF";
        }

        // Return special string for NaN
        if (Double.isNaN(value)) {
            return "NaN";
        }

        // For all other values, delegate to NumberFormats
        return NumberFormats.formatDouble(value);
    }

    public static RenderState buildRenderState(BlockBox block) throws Exception {
        // Get the layout context
        ColumnLayoutNode context = (ColumnLayoutNode) block.owner;
        ParagraphStyle style = (ParagraphStyle) context.style;

        // Determine if this is the primary/leading block
        int mode = style.anchorMode;
        // Mode 0 always qualifies, mode 1 only for the context's active block, and mode 2 for
        // every block except the active one. Any other mode returns null.
        boolean isPrimary = mode == 0
                || (mode == 1 && (BlockBox) context.activeBlock == block)
                || (style.anchorMode == 2 && (BlockBox) context.activeBlock != block);

        // Build the source blocks in the correct order using a positional map
        int[] sourceOrder = new int[]{1, 3, 2, 0};
        SortedParallelMap<Integer, Integer> sourceMap = new SortedParallelMap<>();
        for (int i = 0; i < sourceOrder.length; i++) {
            sourceMap.put(sourceOrder[i], sourceOrder[i]);
        }

        // Create content mapping and extract style properties
        ColumnDataSource contentMapping = new ColumnDataSource(style, sourceMap);
        app.layout.BorderSet4 blocks = new app.layout.BorderSet4(contentMapping);

        // Initialize the render state
        RenderState state = new RenderState(blocks);
        // Also returns null when the state's owner is not ready.
        if (isPrimary && state.owner.isReady()) {

            // Set pending flag
            state.dirty = style.dirty;

            if (style.positionMode != 0) {
                // Position relative to the page size
                float left = style.getMargins().sides[1].position;
                float right = style.pageWidth / 1000.0f - style.getMargins().sides[2].position;
                float top = style.getMargins().sides[3].position;
                float bottom = style.pageHeight / 1000.0f - style.getMargins().sides[0].position;
                state.format = new FloatRect(left, top, right - left, bottom - top);
            } else {
                // Position relative to the block's own bounds
                float left = (block.getLeft() - style.getMargins().sides[1].measure()) / 1000.0f;
                int blockRight = block.getRight();
                float right = (style.getMargins().sides[2].measure() + blockRight) / 1000.0f;
                // The start and end edges replace the block's top and bottom only when the
                // context's edge flags allow it and that edge exists.
                float top = ((context.getEdgeFlags().useStartEdge && block.startEdge != null ? block.startEdge.offset : block.getTop(false)) - style.getMargins().sides[3].measure()) / 1000.0f;
                int blockBottom = context.getEdgeFlags().useEndEdge && block.endEdge != null ? block.endEdge.getExtent() : block.getBottom(false);
                float bottom = (style.getMargins().sides[0].measure() + blockBottom) / 1000.0f;

                // Set the format rectangle
                state.format = new FloatRect(left, top, right - left, bottom - top);
            }

            return state;
        }

        // Return null if not a primary render state
        return null;
    }

}
