package app.chart;

import app.helpers.Calculations;
import app.chart.StringUtil;
import app.layout.model.Bitmap2;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.Font;
import app.layout.model.IntDimension;
import app.layout.model.RenderFlags;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import drawing.brush.Gradient;
import drawing.brush.LinearGradientBrush;
import drawing.brush.Matrix2;
import drawing.brush.Painter;
import drawing.brush.Path2;
import drawing.brush.TextureBrush;
import drawing.brush.Transform;
import text.regex.MatchList;
import text.regex.RegexMatch;
import text.regex.match.CompiledPattern;
import text.regex.match.MatchResultAdapter;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.FramedBox;
import f.g.a.mc.draw.LineEnds;
import f.g.a.mc.draw.PageStyle;
import app.office.draw.model.shapes.TextureFill;
import java.util.ArrayList;
import java.util.Iterator;

public final class LabelLayout {
    /**
     * Shared, non-final static: any code can replace the instance for every user of this class. It
     * holds Arial at size 8.
     */
    public static Font DEFAULT_FONT = new Font("Arial", 8.0F);

    /**
     * Draws text into bounds in one of three ways. Orientation 3 places each character in its own
     * cell, filling columns from the top. With no runs and verticalAlign neither 3 nor 6, the text
     * is drawn as one string, possibly rotated, scaled, or routed through drawLabel when it wraps
     * and is long. Otherwise drawLabel lays out shapeStyle.runs. verticalAlign and horizontalAlign
     * are raw codes: the vertical branch tests them directly, while the single-string branch
     * passes them through mapAlignment.
     */
    public static void drawWrappedText(AbstractGraphicsContext graphics, ViewElement shapeStyle, Bounds bounds, String text, int orientation, Font font, Color2 color, int verticalAlign, int horizontalAlign, int flowDirection) throws Exception {
        // Paired with the restoreState at the end of the method, so transforms from every branch
        // are undone together; the inner rotate and scale steps push their own state on top of
        // this one.
        graphics.saveState();
        if (orientation == 3) {
            // vertical text: characters are laid out column by column
            boolean wrapText = shapeStyle.wrapText;
            // Local copies of the bounds; the block's final shifts below are measured against
            // width and height.
            float x = bounds.x;
            float y = bounds.y;
            float width = bounds.width;
            float height = bounds.height;
            TextDocument document = shapeStyle.document.getDocument();
            // The text's alignment: that of its first paragraph (TextDocument.getAlignment).
            int alignment = document.getAlignment();
            // Every character is given the cell size of a measured "H", rounded up to whole units,
            // so columns and rows are uniform; a 6.2 by 11.4 measurement becomes a 7 by 12 cell.
            Vector2F charSize = graphics.delegate.measureText("H", font);
            charSize.x = ceilToInt(charSize.x);
            charSize.y = ceilToInt(charSize.y);
            // The text is normalized once here; each piece handed to wrapTextLines passes through
            // StringUtil.normalizeText again there.
            String normalized = StringUtil.normalizeText(text);
            // With flowDirection 2 the first column sits at the right edge and later columns step
            // left by one cell; any other value starts at the left edge and steps right.
            float startX = flowDirection == 2 ? x + width - charSize.x : x;
            // Cursor shared with wrapTextLines and wrapTextLine, which update it in place: slot 0
            // is the next y in the current column, slot 1 the current column's x, slot 2 the total
            // width used by columns, starting at one cell, and slot 3 the height of the tallest
            // column seen so far.
            float[] cursor = new float[4];
            cursor[0] = y;
            cursor[1] = startX;
            cursor[2] = charSize.x;
            float offsetY = 0.0F;
            cursor[3] = 0.0F;
            // Raw list of TextLine entries, filled by the layout helpers and by the newline
            // handling below, then shifted and drawn in order.
            ArrayList lines = new ArrayList<>();
            // Finds every run of one or more newlines; flag 32 is passed to the pattern unchanged.
            // Each search resumes at the end of the previous match, and the loop stops when no
            // match remains or a match would not advance, so it cannot spin in place.
            CompiledPattern newlinePattern = new CompiledPattern("(\\n){1,}", 32);
            MatchList matches = new MatchList();
            int length = normalized.length();
            int position = 0;
            while (position < length) {
                MatchResultAdapter adapter = new MatchResultAdapter(newlinePattern, normalized);
                if (!adapter.matcher.find(position)) {
                    break;
                }
                RegexMatch match = new RegexMatch(adapter, true, normalized);
                matches.matches.add(match);
                position = adapter.end();
                if (position == adapter.start()) {
                    break;
                }
            }
            // The text is cut at newline runs. Each piece between them goes through wrapTextLines,
            // and each newline character moves the cursor to a fresh column. For "AB\n\nC": "AB"
            // fills the first column, the two newlines open two new columns, and "C" lands in the
            // third, leaving the second empty.
            if (matches.size() > 0) {
                for (int i = 0; i < matches.size(); i++) {
                    if (i == 0) {
                        if (matches.get(i).start() != 0) {
                            // Text before the first newline run; skipped when the text starts with
                            // a newline, since that piece would be empty.
                            wrapTextLines(graphics, normalized.substring(0, matches.get(i).start() + 0), font, wrapText, height, charSize, flowDirection, y, lines, alignment, cursor);
                        }
                    } else {
                        int previous = i - 1;
                        int previousEnd = matches.get(previous).length() + matches.get(previous).start();
                        // The end index simplifies to this match's start, so the piece is exactly
                        // the text between the previous newline run and this one.
                        wrapTextLines(graphics, normalized.substring(previousEnd, matches.get(i).start() - previousEnd + previousEnd), font, wrapText, height, charSize, flowDirection, y, lines, alignment, cursor);
                    }
                    RegexMatch match = matches.get(i);
                    int next;
                    for (int k = 0; k < match.length(); k = next) {
                        String group = match.group();
                        next = k + 1;
                        String character = group.substring(k, next);
                        // Each newline character starts a new column in the flow direction, resets
                        // y to the top, adds one cell to the used width, and records a TextLine
                        // for the newline itself so it keeps its slot; such entries are skipped
                        // when drawing.
                        if (flowDirection == 2) {
                            cursor[1] -= charSize.x;
                        } else {
                            cursor[1] += charSize.x;
                        }
                        cursor[0] = y;
                        TextLine line = new TextLine();
                        line.text = character;
                        line.x = cursor[1];
                        line.y = cursor[0];
                        lines.add(line);
                        cursor[2] += charSize.x;
                    }
                }
                // Text after the last newline run; this is the empty string when the text ends
                // with a newline.
                int lastEnd = matches.get(matches.size() - 1).length() + matches.get(matches.size() - 1).start();
                wrapTextLines(graphics, normalized.substring(lastEnd, normalized.length() - lastEnd + lastEnd), font, wrapText, height, charSize, flowDirection, y, lines, alignment, cursor);
            } else {
                // No newline at all: the whole normalized text is laid out as one piece.
                wrapTextLines(graphics, normalized, font, wrapText, height, charSize, flowDirection, y, lines, alignment, cursor);
            }
            // Horizontal shift of the whole block. For left-to-right flow with bounds width 100
            // and 40 used, code 0 shifts by 60 to the far side, code 1 by 30 to centre, and any
            // other code leaves 0. For flowDirection 2 the columns grow leftward from the right
            // edge, so the signs flip: code 0 gives 40 - 100 = -60.
            float shift;
            if (flowDirection == 2) {
                if (horizontalAlign == 0) {
                    shift = cursor[2] - width;
                } else if (horizontalAlign != 1) {
                    shift = 0.0F;
                } else {
                    shift = (cursor[2] - width) / 2.0F;
                }
            } else if (horizontalAlign == 0) {
                shift = width - cursor[2];
            } else if (horizontalAlign != 1) {
                shift = 0.0F;
            } else {
                shift = (width - cursor[2]) / 2.0F;
            }
            // Vertical offset uses the tallest column: code 8 moves the block down by height minus
            // that column's height, code 1 by half of that, and any other code keeps the block at
            // the top.
            if (verticalAlign == 8) {
                offsetY = height - cursor[3];
            } else if (verticalAlign == 1) {
                offsetY = (height - cursor[3]) / 2.0F;
            }
            // One brush serves every glyph. Positions are adjusted here rather than during layout,
            // because the used width and tallest column are known only after all text is placed.
            SolidBrush brush = new SolidBrush(color);
            for (int i = 0; i < lines.size(); i++) {
                TextLine line = (TextLine) lines.get(i);
                line.x += shift;
                line.y += offsetY;
                String character = line.text;
                // Newline entries exist only to keep column bookkeeping; they are never drawn.
                if ('\n' != character.charAt(0)) {
                    if (ByteUtil.isRotatedGlyph(character.charAt(0))) {
                        int angle = '\u3002' == character.charAt(0) ? 180 : 90;
                        graphics.saveState();
                        float centerX = charSize.x / 2.0F + line.x;
                        CellsCalculations.setRatioOffset(charSize.y, 2.0F, line.y, graphics, centerX, 0);
                        graphics.rotateTransform(angle, 0);
                        graphics.drawTextPoint(character, font, brush, -charSize.x / 2.0F, -charSize.y / 2.0F);
                        graphics.restoreState();
                    } else {
                        // Other glyphs are drawn unrotated at the line's y, with x taken from
                        // Calculations.centerOffset applied to the glyph's measured width, the
                        // cell width, 2 and the cell's x.
                        graphics.drawTextPoint(character, font, brush, Calculations.centerOffset(line.width, charSize.x, 2.0F, line.x), line.y);
                    }
                }
            }
        } else if (shapeStyle.runs.size() <= 0 && verticalAlign != 3 && verticalAlign != 6) {
            if (!StringUtil.isBlank(text) && !text.equals("\n")) {
                String normalized = StringUtil.normalizeText(text);
                // Orientation 0 gives -90 degrees, 1 gives 90 and anything else 0, then the
                // truncated angleOffset is subtracted; orientation 1 with angleOffset 30.7 yields
                // 60.
                int angle = (orientation != 0 ? orientation != 1 ? 0 : 90 : -90) - (int) shapeStyle.angleOffset;
                // Starts from a copy of the default flags. Bits 0x2000 and 0x4 are cleared when
                // both document modes are 2, bit 0x4000 is cleared when both are 0 and the text
                // wraps, and bit 0x1000 is set when autoBreak is off.
                RenderFlags renderFlags = new RenderFlags(RenderFlags.createDefault());
                if (shapeStyle.document.getVerticalMode() == 2 && shapeStyle.document.getHorizontalMode() == 2) {
                    renderFlags.flags = renderFlags.flags & ~0x2000 & ~4;
                } else if (shapeStyle.document.getVerticalMode() == 0 && shapeStyle.document.getHorizontalMode() == 0 && shapeStyle.wrapText) {
                    renderFlags.flags = renderFlags.flags & ~0x4000;
                }
                if (!shapeStyle.autoBreak) {
                    renderFlags.flags |= 0x1000;
                }
                boolean scaled;
                // Multiline text longer than one character gets fill and line style 0; otherwise
                // both come from mapAlignment of the vertical and horizontal codes. scaled starts
                // true in every case and is cleared below unless the level allows scaling.
                if (shapeStyle.isMultiline()) {
                    int textLength = shapeStyle.text.length();
                    scaled = true;
                    if (textLength > 1) {
                        renderFlags.fillStyle = 0;
                        renderFlags.lineStyle = 0;
                    } else {
                        renderFlags.fillStyle = mapAlignment(verticalAlign);
                        renderFlags.lineStyle = mapAlignment(horizontalAlign);
                    }
                } else {
                    scaled = true;
                    renderFlags.fillStyle = mapAlignment(verticalAlign);
                    renderFlags.lineStyle = mapAlignment(horizontalAlign);
                }
                if (shapeStyle.isMultiline()) {
                    // Multiline text always has bit 0x2000 cleared, after the alignment styles are
                    // chosen.
                    renderFlags.flags &= ~0x2000;
                }
                // scaledBounds stays empty unless scaling measures a block; the rotated branches
                // replace it with the plain bounds when scaling is off.
                Bounds scaledBounds = Bounds.empty();
                // Scaling is kept only for levels 168 through 171; the level comes from the
                // committed attributes' extra entry and is 202 when there is none, which turns
                // scaling off.
                PrintSettings2 settings = shapeStyle.document.getDocument().commitAttributes();
                int level;
                if (settings.extra == null) {
                    level = 202;
                } else {
                    level = settings.getExtra().level;
                }
                if (level != 170 && level != 171 && level != 169 && level != 168) {
                    scaled = false;
                }
                float scaleX = 1.0F;
                float scaleY;
                // When scaled, the text is measured as a block at its natural size, scaledBounds
                // takes that size at the bounds' origin, and the ratios of the bounds to the block
                // become the factors passed to graphics.translate. A block of 100 by 25 in bounds
                // of 200 by 50 gives 2 and 2. Unscaled, both factors stay 1.
                if (scaled) {
                    Vector2F blockSize = MathUtil2.measureTextBlock(graphics, shapeStyle.wrapText, shapeStyle.text, font);
                    scaledBounds = new Bounds(bounds.x, bounds.y, blockSize.x, blockSize.y);
                    scaleX = bounds.width / blockSize.x;
                    scaleY = bounds.height / blockSize.y;
                } else {
                    scaleY = 1.0F;
                }
                // A nonzero angle draws inside its own saved state. All three cases rotate by
                // -angle around an origin set through setRatioOffset from the centre x, height and
                // y of scaledBounds, which is the unscaled bounds when scaling is off; they differ
                // only in the text box.
                int absAngle = Math.abs(angle);
                if (absAngle != 0) {
                    graphics.saveState();
                    Bounds textBounds;
                    SheetLoader2 shadow;
                    SolidBrush brush;
                    // For 90 or -90 the box swaps width and height; for 180 it keeps the shape's
                    // size; for any other angle it takes the measured text size.
                    if (absAngle != 90) {
                        if (absAngle != 180) {
                            if (scaled) {
                                graphics.translate(scaleX, scaleY);
                            } else {
                                scaledBounds = bounds;
                            }
                            // For angles other than 90 and 180, the text is measured with a width
                            // limit derived by Calculations.powerSqrtOffset from the box height
                            // and squared width, truncated to int. The flags are overwritten with
                            // 4096 alone, dropping every bit set above.
                            double widthSquared = Math.pow(scaledBounds.width, 2.0);
                            double diagonal = Calculations.powerSqrtOffset(scaledBounds.height, 2.0, widthSquared);
                            renderFlags.flags = 4096;
                            Vector2F textSize = graphics.delegate.measureTextWithSpacing(normalized, font, (int) diagonal, renderFlags);
                            float centerX = scaledBounds.width / 2.0F + scaledBounds.x;
                            CellsCalculations.setRatioOffset(scaledBounds.height, 2.0F, scaledBounds.y, graphics, centerX, 0);
                            graphics.rotateTransform(-angle, 0);
                            // Box centred on the rotated origin, sized to the measured text.
                            textBounds = new Bounds(-textSize.x / 2.0F, -textSize.y / 2.0F, textSize.x, textSize.y);
                            shadow = shapeStyle.shadow;
                            brush = new SolidBrush(color);
                        } else {
                            if (scaled) {
                                graphics.translate(scaleX, scaleY);
                            } else {
                                scaledBounds = bounds;
                            }
                            float centerX = scaledBounds.width / 2.0F + scaledBounds.x;
                            CellsCalculations.setRatioOffset(scaledBounds.height, 2.0F, scaledBounds.y, graphics, centerX, 0);
                            graphics.rotateTransform(-angle, 0);
                            textBounds = new Bounds(-scaledBounds.width / 2.0F, -scaledBounds.height / 2.0F, scaledBounds.width, scaledBounds.height);
                            shadow = shapeStyle.shadow;
                            brush = new SolidBrush(color);
                        }
                    } else {
                        if (scaled) {
                            graphics.translate(scaleX, scaleY);
                        } else {
                            scaledBounds = bounds;
                        }
                        float centerX = scaledBounds.width / 2.0F + scaledBounds.x;
                        CellsCalculations.setRatioOffset(scaledBounds.height, 2.0F, scaledBounds.y, graphics, centerX, 0);
                        graphics.rotateTransform(-angle, 0);
                        // Width and height are swapped so that, after the quarter turn, the text
                        // box covers the shape's area.
                        textBounds = new Bounds(-scaledBounds.height / 2.0F, -scaledBounds.width / 2.0F, scaledBounds.height, scaledBounds.width);
                        shadow = shapeStyle.shadow;
                        brush = new SolidBrush(color);
                    }
                    // Every rotated case draws through drawTextRun, which remaps the brush when
                    // the shadow's output style is hidden.
                    drawTextRun(graphics, shadow, normalized, font, brush, textBounds, renderFlags);
                    graphics.restoreState();
                } else if (shapeStyle.wrapText && normalized.length() > 20) {
                    TextRun run = new TextRun(normalized, font, color, shapeStyle.flags, 2, shapeStyle.alignH);
                    run.shadow = shapeStyle.shadow;
                    shapeStyle.runs.clear();
                    ByteUtil.appendRun(shapeStyle.runs, run);
                    drawLabel(graphics, shapeStyle, bounds);
                    shapeStyle.runs.clear();
                } else {
                    // Short or non-wrapping unrotated text is drawn straight into the bounds with
                    // the flags built above.
                    drawTextRun(graphics, shapeStyle.shadow, normalized, font, new SolidBrush(color), bounds, renderFlags);
                }
            }
        } else {
            // Runs exist, or verticalAlign is 3 or 6: drawLabel lays out the runs and adds its own
            // temporary run when there are none.
            drawLabel(graphics, shapeStyle, bounds);
        }
        graphics.restoreState();
    }

    /**
     * Returns the box covering the shape's width and height rotated by angle degrees, anchored at
     * the shape's x and y rather than recentred. Width is |w cos a| + |h sin a| and height |w sin
     * a| + |h cos a|, using cos(90 - a) = sin a. For 100 by 50 at 30 degrees: width 86.6 + 25 =
     * 111.6, height 50 + 43.3 = 93.3.
     */
    public static Bounds getRotatedBounds(ViewElement shapeStyle) {
        int angle = shapeStyle.angle;
        // Degrees to radians; complement is the angle 90 - a, so its cosine equals the sine of a
        // and its sine the cosine of a.
        double radians = angle * 0.017453292519943295;
        double complement = (90 - angle) * 0.017453292519943295;
        float widthSin = (float) (Math.sin(radians) * shapeStyle.width);
        float widthCos = (float) (Math.cos(radians) * shapeStyle.width);
        float heightCos = (float) (Math.cos(complement) * shapeStyle.height);
        float heightSin = (float) (Math.sin(complement) * shapeStyle.height);
        // Absolute values keep angles past 90 degrees, where a cosine turns negative, from
        // shrinking the box.
        float rotatedWidth = Math.abs(heightCos) + Math.abs(widthCos);
        float rotatedHeight = Math.abs(heightSin) + Math.abs(widthSin);
        float left = shapeStyle.x;
        float top = shapeStyle.y;
        // An end arrow moves the origin by 4 times cos(a): down when the shape is inverted, right
        // otherwise; at 60 degrees the move is 2.
        if (shapeStyle.line.endArrowType != 0) {
            boolean inverted = shapeStyle.isInverted();
            float shift = (float) (Math.cos(radians) * 4.0);
            if (inverted) {
                top += shift;
            } else {
                left += shift;
            }
        }
        Bounds result = new Bounds(left, top, rotatedWidth, rotatedHeight);
        // Inflated by the full line width, not by half as most bounds methods here do.
        float scale = shapeStyle.line.width;
        result.inflate(scale, scale);
        Segment segment = shapeStyle.line;
        // Any arrowhead adds 4 to the smaller dimension only; equal sides grow in height.
        if (segment.startArrowType != 0 || segment.endArrowType != 0) {
            float width = result.width;
            float height = result.height;
            if (width < height) {
                result.width = width + 4.0F;
            } else {
                result.height = height + 4.0F;
            }
        }
        return result;
    }

    /**
     * Returns a list of three items: the grown bounds, then minX and minY as Floats, each the most
     * negative offset or 0 when none is negative. Adjustments 0 and 2 are vertical offsets scaled
     * by height, 1 and 3 horizontal ones scaled by width. With no list and a 120 by 80 shape, x
     * offsets are -10 and -46 and y offsets 15 and 90: width grows by 46 to 166, height by 10 to
     * 90, minX is -46 and minY 0.
     */
    public static ArrayList getSpreadBounds(ViewElement shapeStyle) {
        SegmentList segments = shapeStyle.segments;
        float y1;
        float x1;
        float y2;
        float x2;
        // A missing or empty adjustment list falls back to fixed fractions of the shape's size.
        if (segments != null && segments.items.size() > 0) {
            // Each adjustment is read through CellsCalculations.divideListValue with divisor
            // 100000 and then multiplied by the shape's height or width.
            y1 = CellsCalculations.divideListValue(segments.items, 0, 100000.0F) * shapeStyle.height;
            x1 = CellsCalculations.divideListValue(shapeStyle.segments.items, 1, 100000.0F) * shapeStyle.width;
            y2 = CellsCalculations.divideListValue(shapeStyle.segments.items, 2, 100000.0F) * shapeStyle.height;
            x2 = CellsCalculations.divideListValue(shapeStyle.segments.items, 3, 100000.0F) * shapeStyle.width;
        } else {
            float height = shapeStyle.height;
            y1 = 0.1875F * height;
            float width = shapeStyle.width;
            y2 = height * 1.125F;
            x1 = -0.08333F * width;
            x2 = width * -0.38333F;
        }
        // minX becomes the smaller x offset and x1 the larger; the box grows left by the negative
        // part and right by how far the larger offset passes the width.
        float minX;
        if (x1 > x2) {
            minX = x2;
        } else {
            minX = x1;
        }
        if (x1 < x2) {
            x1 = x2;
        }
        float extraHeight = 0.0F;
        float extraWidth;
        if (minX < 0.0F) {
            extraWidth = -minX + 0.0F;
        } else {
            // A non-negative minimum is reported as 0 in the returned list.
            minX = 0.0F;
            extraWidth = 0.0F;
        }
        float width = shapeStyle.width;
        // Extra width on the right is how far the larger x offset passes the shape width; it adds
        // to any extra on the left.
        if (x1 > width) {
            extraWidth += x1 - width;
        }
        float minY;
        // Same steps for y: minY is the smaller offset, y1 the larger, and the height grows by the
        // negative part plus how far the larger passes the height.
        if (y1 > y2) {
            minY = y2;
        } else {
            minY = y1;
        }
        if (y1 < y2) {
            y1 = y2;
        }
        if (minY < 0.0F) {
            extraHeight = 0.0F + -minY;
        } else {
            minY = 0.0F;
        }
        float height = shapeStyle.height;
        float totalExtraHeight = y1 > height ? extraHeight + (y1 - height) : extraHeight;
        // The box keeps the shape's own x and y; the returned minX and minY say how far the
        // content reaches before them.
        Bounds result = new Bounds(shapeStyle.x, shapeStyle.y, shapeStyle.width + extraWidth, shapeStyle.height + totalExtraHeight);
        float halfScale = shapeStyle.line.width / 2.0F;
        result.inflate(halfScale, halfScale);
        ArrayList list = new ArrayList<>();
        list.add(result);
        list.add(Float.valueOf(minX));
        list.add(Float.valueOf(minY));
        return list;
    }

    /**
     * Bounds of a bent path from three adjustment points, x from indices 5, 1, 3 and y from 4, 0,
     * 2, together with the shape's top-left and bottom-right corners. The points are mirrored and
     * rotated about the shape's centre, and the path's box is taken. Returned as a one-item list.
     */
    public static ArrayList getBentPathBounds(ViewElement shapeStyle) {
        SegmentList segments = shapeStyle.segments;
        float x1;
        float y1;
        float x2;
        float y2;
        float x3;
        float y3;
        // With no list, y2 and y3 sit at 0.1875 of the height and y1 at 1.125, with x1, x2, x3 at
        // -0.46667, -0.08333 and -0.16667 of the width.
        if (segments != null && segments.items.size() > 0) {
            x1 = CellsCalculations.divideListValue(segments.items, 5, 100000.0F) * shapeStyle.width;
            y1 = CellsCalculations.divideListValue(shapeStyle.segments.items, 4, 100000.0F) * shapeStyle.height;
            x2 = CellsCalculations.divideListValue(shapeStyle.segments.items, 1, 100000.0F) * shapeStyle.width;
            y2 = CellsCalculations.divideListValue(shapeStyle.segments.items, 0, 100000.0F) * shapeStyle.height;
            x3 = CellsCalculations.divideListValue(shapeStyle.segments.items, 3, 100000.0F) * shapeStyle.width;
            y3 = CellsCalculations.divideListValue(shapeStyle.segments.items, 2, 100000.0F) * shapeStyle.height;
        } else {
            float width = shapeStyle.width;
            x1 = -0.46667F * width;
            float height = shapeStyle.height;
            y2 = height * 0.1875F;
            y3 = y2;
            x3 = width * -0.16667F;
            y1 = 1.125F * height;
            x2 = -0.08333F * width;
        }
        // Centre of the shape box, used both for the mirror and for the rotation.
        float centerX = shapeStyle.width / 2.0F + shapeStyle.x;
        float centerY = shapeStyle.height / 2.0F + shapeStyle.y;
        boolean flipX = shapeStyle.flipHorizontal;
        boolean flipY = shapeStyle.flipVertical;
        // Mirror matrix: a flipped axis scales by -1 and translates by twice the centre, so x maps
        // to 2 * centerX - x; with centre 60, x 10 maps to 110.
        Matrix2 matrix = new Matrix2(flipX ? -1.0F : 1.0F, 0.0F, 0.0F, flipY ? -1.0F : 1.0F,
                flipX ? centerX * 2.0F : 0.0F, flipY ? 2.0F * centerY : 0.0F);
        // One flip reverses the sense of rotation, so the angle is negated; two flips cancel and
        // keep it.
        float angle = flipX ^ flipY ? -shapeStyle.angle : shapeStyle.angle;
        MathUtil2.toDouble(centerX);
        // Adds the rotation about the centre to the mirror matrix before the points are
        // transformed.
        matrix.matrix.matrix.preRotate(angle, centerX, centerY);
        // The shape's corners are transformed along with the adjusted points, so the box covers
        // both.
        FloatPoint[] points = {new FloatPoint(shapeStyle.x + x1, shapeStyle.y + y1),
                new FloatPoint(shapeStyle.x + x2, shapeStyle.y + y2), new FloatPoint(shapeStyle.x + x3, shapeStyle.y + y3),
                new FloatPoint(shapeStyle.x, shapeStyle.y), new FloatPoint(shapeStyle.x + shapeStyle.width, shapeStyle.y + shapeStyle.height)};
        matrix.transformPoints(points);
        Path2 path = new Path2();
        path.setPoints(points);
        // CellsUtils.toBoundsFromRect gives the box of the transformed points, which is then
        // inflated by half the line width.
        Bounds result = CellsUtils.toBoundsFromRect(path);
        float halfScale = shapeStyle.line.width / 2.0F;
        result.inflate(halfScale, halfScale);
        ArrayList list = new ArrayList<>();
        list.add(result);
        return list;
    }

    /**
     * Same growth rule as getSpreadBounds for four points, x from indices 1, 3, 5, 7 and y from 0,
     * 2, 4, 6, returning the box only, anchored at the shape's x and y. With no list and a 120 by
     * 54 shape, x offsets are -10, -20, -20, -10 and y offsets 10.125, 10.125, 54, 61: width grows
     * by 20 to 140, height by 7 to 61.
     */
    public static Bounds getSlideBounds(ViewElement shapeStyle) {
        SegmentList segments = shapeStyle.segments;
        float x1;
        float y1;
        float x2;
        float y2;
        float x3;
        float y3;
        float x4;
        float y4;
        if (segments != null && segments.items.size() > 0) {
            x1 = CellsCalculations.divideListValue(segments.items, 1, 100000.0F) * shapeStyle.width;
            y1 = CellsCalculations.divideListValue(shapeStyle.segments.items, 0, 100000.0F) * shapeStyle.height;
            x2 = CellsCalculations.divideListValue(shapeStyle.segments.items, 3, 100000.0F) * shapeStyle.width;
            y2 = CellsCalculations.divideListValue(shapeStyle.segments.items, 2, 100000.0F) * shapeStyle.height;
            x3 = CellsCalculations.divideListValue(shapeStyle.segments.items, 5, 100000.0F) * shapeStyle.width;
            y3 = CellsCalculations.divideListValue(shapeStyle.segments.items, 4, 100000.0F) * shapeStyle.height;
            x4 = CellsCalculations.divideListValue(shapeStyle.segments.items, 7, 100000.0F) * shapeStyle.width;
            y4 = CellsCalculations.divideListValue(shapeStyle.segments.items, 6, 100000.0F) * shapeStyle.height;
        } else {
            float width = shapeStyle.width;
            float height = shapeStyle.height;
            y3 = height * 1.0F;
            y4 = height * 1.12963F;
            x3 = width * -0.16667F;
            x4 = -0.08333F * width;
            y2 = 0.1875F * height;
            x1 = x4;
            y1 = y2;
            x2 = x3;
        }
        float minX;
        // minX is the smallest of x1, x2 and x3: the smaller of x1 and x2 unless x3 is not above
        // it. x4 then replaces it when x4 is less than or equal.
        if (x3 > (x1 > x2 ? x2 : x1)) {
            if (x1 > x2) {
                minX = x2;
            } else {
                minX = x1;
            }
        } else {
            minX = x3;
        }
        if (!(x4 > minX)) {
            minX = x4;
        }
        // x1 becomes the largest of x1, x2 and x3, then x4 takes the overall maximum, which is
        // tested against the width.
        if (x3 < (x1 < x2 ? x2 : x1)) {
            if (x1 < x2) {
                x1 = x2;
            }
        } else {
            x1 = x3;
        }
        if (x4 < x1) {
            x4 = x1;
        }
        // extraWidth takes the negative extent; the overflow past the width is added next.
        float extraHeight = 0.0F;
        float extraWidth;
        if (minX < 0.0F) {
            extraWidth = -minX + 0.0F;
        } else {
            extraWidth = 0.0F;
        }
        float width = shapeStyle.width;
        if (x4 > width) {
            extraWidth += x4 - width;
        }
        // The y extremes follow the same pattern with y1 to y4, and y4 ends as the largest, tested
        // against the height.
        float minY;
        if (y3 > (y1 > y2 ? y2 : y1)) {
            if (y1 > y2) {
                minY = y2;
            } else {
                minY = y1;
            }
        } else {
            minY = y3;
        }
        if (!(y4 > minY)) {
            minY = y4;
        }
        if (y3 < (y1 < y2 ? y2 : y1)) {
            if (y1 < y2) {
                y1 = y2;
            }
        } else {
            y1 = y3;
        }
        if (y4 < y1) {
            y4 = y1;
        }
        if (minY < 0.0F) {
            extraHeight = 0.0F + -minY;
        }
        float height = shapeStyle.height;
        float totalExtraHeight = y4 > height ? extraHeight + (y4 - height) : extraHeight;
        Bounds result = new Bounds(shapeStyle.x, shapeStyle.y, shapeStyle.width + extraWidth, shapeStyle.height + totalExtraHeight);
        float halfScale = shapeStyle.line.width / 2.0F;
        result.inflate(halfScale, halfScale);
        return result;
    }

    /**
     * Same extremes as getSlideBounds, but the origin follows the most negative point: result.x
     * becomes x plus minX only when minX is negative, likewise y. When a minimum is not negative
     * the coordinate keeps the value from the no-argument Bounds constructor.
     */
    public static Bounds getCornerBounds(ViewElement shapeStyle) {
        Bounds result = new Bounds();
        SegmentList segments = shapeStyle.segments;
        float x1;
        float y1;
        float x2;
        float y2;
        float x3;
        float y3;
        float x4;
        float y4;
        if (segments != null && segments.items.size() > 0) {
            x1 = CellsCalculations.divideListValue(segments.items, 1, 100000.0F) * shapeStyle.width;
            y1 = CellsCalculations.divideListValue(shapeStyle.segments.items, 0, 100000.0F) * shapeStyle.height;
            x2 = CellsCalculations.divideListValue(shapeStyle.segments.items, 3, 100000.0F) * shapeStyle.width;
            y2 = CellsCalculations.divideListValue(shapeStyle.segments.items, 2, 100000.0F) * shapeStyle.height;
            x3 = CellsCalculations.divideListValue(shapeStyle.segments.items, 5, 100000.0F) * shapeStyle.width;
            y3 = CellsCalculations.divideListValue(shapeStyle.segments.items, 4, 100000.0F) * shapeStyle.height;
            x4 = CellsCalculations.divideListValue(shapeStyle.segments.items, 7, 100000.0F) * shapeStyle.width;
            y4 = CellsCalculations.divideListValue(shapeStyle.segments.items, 6, 100000.0F) * shapeStyle.height;
        } else {
            float width = shapeStyle.width;
            float height = shapeStyle.height;
            y3 = height * 1.0F;
            y4 = height * 1.12963F;
            x3 = width * -0.16667F;
            x4 = -0.08333F * width;
            y2 = 0.1875F * height;
            x1 = x4;
            y1 = y2;
            x2 = x3;
        }
        float minX;
        if (x3 > (x1 > x2 ? x2 : x1)) {
            if (x1 > x2) {
                minX = x2;
            } else {
                minX = x1;
            }
        } else {
            minX = x3;
        }
        if (!(x4 > minX)) {
            minX = x4;
        }
        if (x3 < (x1 < x2 ? x2 : x1)) {
            if (x1 < x2) {
                x1 = x2;
            }
        } else {
            x1 = x3;
        }
        if (x4 < x1) {
            x4 = x1;
        }
        float extraHeight = 0.0F;
        float extraWidth;
        if (minX < 0.0F) {
            extraWidth = -minX + 0.0F;
            result.x = minX + shapeStyle.x;
        } else {
            extraWidth = 0.0F;
        }
        float width = shapeStyle.width;
        // Width grows by the negative extent and by how far the maximum passes the shape width;
        // both parts add.
        float totalExtraWidth = x4 > width ? extraWidth + (x4 - width) : extraWidth;
        result.width = shapeStyle.width + totalExtraWidth;
        float minY;
        if (y3 > (y1 > y2 ? y2 : y1)) {
            if (y1 > y2) {
                minY = y2;
            } else {
                minY = y1;
            }
        } else {
            minY = y3;
        }
        if (!(y4 > minY)) {
            minY = y4;
        }
        if (y3 < (y1 < y2 ? y2 : y1)) {
            if (y1 < y2) {
                y1 = y2;
            }
        } else {
            y1 = y3;
        }
        if (y4 < y1) {
            y4 = y1;
        }
        if (minY < 0.0F) {
            extraHeight = 0.0F + -minY;
            result.y = minY + shapeStyle.y;
        }
        float height = shapeStyle.height;
        float totalExtraHeight = y4 > height ? extraHeight + (y4 - height) : extraHeight;
        result.height = shapeStyle.height + totalExtraHeight;
        float halfScale = shapeStyle.line.width / 2.0F;
        result.inflate(halfScale, halfScale);
        return result;
    }

    /**
     * Two-point version of the growth rule, x from indices 1 and 3 and y from 0 and 2, anchored at
     * the shape's x and y. The defaults match getSpreadBounds, so a 120 by 80 shape again grows to
     * 166 by 90.
     */
    public static Bounds getTwoPointBounds(ViewElement shapeStyle) {
        SegmentList segments = shapeStyle.segments;
        float x1;
        float x2;
        float y1;
        float y2;
        if (segments != null && segments.items.size() > 0) {
            x1 = CellsCalculations.divideListValue(segments.items, 1, 100000.0F) * shapeStyle.width;
            x2 = CellsCalculations.divideListValue(shapeStyle.segments.items, 3, 100000.0F) * shapeStyle.width;
            y1 = CellsCalculations.divideListValue(shapeStyle.segments.items, 0, 100000.0F) * shapeStyle.height;
            y2 = CellsCalculations.divideListValue(shapeStyle.segments.items, 2, 100000.0F) * shapeStyle.height;
        } else {
            float width = shapeStyle.width;
            x1 = -0.08333F * width;
            x2 = width * -0.38333F;
            float height = shapeStyle.height;
            y1 = 0.1875F * height;
            y2 = height * 1.125F;
        }
        float minX;
        if (x1 > x2) {
            minX = x2;
        } else {
            minX = x1;
        }
        if (x1 < x2) {
            x1 = x2;
        }
        float extraHeight = 0.0F;
        float extraWidth;
        if (minX < 0.0F) {
            extraWidth = -minX + 0.0F;
        } else {
            extraWidth = 0.0F;
        }
        float width = shapeStyle.width;
        if (x1 > width) {
            extraWidth += x1 - width;
        }
        float minY;
        if (y1 > y2) {
            minY = y2;
        } else {
            minY = y1;
        }
        // y2 becomes the larger y offset, the one tested against the height.
        if (!(y1 < y2)) {
            y2 = y1;
        }
        if (minY < 0.0F) {
            extraHeight = 0.0F + -minY;
        }
        float height = shapeStyle.height;
        float totalExtraHeight = y2 > height ? extraHeight + (y2 - height) : extraHeight;
        Bounds result = new Bounds(shapeStyle.x, shapeStyle.y, shapeStyle.width + extraWidth, shapeStyle.height + totalExtraHeight);
        float halfScale = shapeStyle.line.width / 2.0F;
        result.inflate(halfScale, halfScale);
        return result;
    }

    /**
     * Three-point version, with points from x and y indices (5, 4), (1, 0) and (3, 2). With no
     * list and a 120 by 80 shape, x offsets are -56, -10, -20 and y offsets 90, 15, 15: width
     * grows by 56 to 176 and height by 10 to 90, anchored at the shape's x and y.
     */
    public static Bounds getThreePointBounds(ViewElement shapeStyle) {
        SegmentList segments = shapeStyle.segments;
        float x1;
        float y1;
        float x2;
        float y2;
        float x3;
        float y3;
        if (segments != null && segments.items.size() > 0) {
            x1 = CellsCalculations.divideListValue(segments.items, 5, 100000.0F) * shapeStyle.width;
            y1 = CellsCalculations.divideListValue(shapeStyle.segments.items, 4, 100000.0F) * shapeStyle.height;
            x2 = CellsCalculations.divideListValue(shapeStyle.segments.items, 1, 100000.0F) * shapeStyle.width;
            y2 = CellsCalculations.divideListValue(shapeStyle.segments.items, 0, 100000.0F) * shapeStyle.height;
            x3 = CellsCalculations.divideListValue(shapeStyle.segments.items, 3, 100000.0F) * shapeStyle.width;
            y3 = CellsCalculations.divideListValue(shapeStyle.segments.items, 2, 100000.0F) * shapeStyle.height;
        } else {
            float width = shapeStyle.width;
            x1 = -0.46667F * width;
            float height = shapeStyle.height;
            x3 = -0.16667F * width;
            y1 = 1.125F * height;
            y3 = height * 0.1875F;
            x2 = -0.08333F * width;
            y2 = y3;
        }
        float minX;
        // minX is the smallest of the three x offsets and x1 then the largest, with no fourth
        // point to compare.
        if (x3 > (x1 > x2 ? x2 : x1)) {
            if (x1 > x2) {
                minX = x2;
            } else {
                minX = x1;
            }
        } else {
            minX = x3;
        }
        if (x3 < (x1 < x2 ? x2 : x1)) {
            if (x1 < x2) {
                x1 = x2;
            }
        } else {
            x1 = x3;
        }
        float extraHeight = 0.0F;
        float extraWidth;
        if (minX < 0.0F) {
            extraWidth = -minX + 0.0F;
        } else {
            extraWidth = 0.0F;
        }
        float width = shapeStyle.width;
        if (x1 > width) {
            extraWidth += x1 - width;
        }
        float minY;
        if (y3 > (y1 > y2 ? y2 : y1)) {
            if (y1 > y2) {
                minY = y2;
            } else {
                minY = y1;
            }
        } else {
            minY = y3;
        }
        if (y3 < (y1 < y2 ? y2 : y1)) {
            if (y1 < y2) {
                y1 = y2;
            }
        } else {
            y1 = y3;
        }
        if (minY < 0.0F) {
            extraHeight = 0.0F + -minY;
        }
        float height = shapeStyle.height;
        float totalExtraHeight = y1 > height ? extraHeight + (y1 - height) : extraHeight;
        Bounds result = new Bounds(shapeStyle.x, shapeStyle.y, shapeStyle.width + extraWidth, shapeStyle.height + totalExtraHeight);
        float halfScale = shapeStyle.line.width / 2.0F;
        result.inflate(halfScale, halfScale);
        return result;
    }

    /**
     * Three-point version with the indices and defaults of getThreePointBounds, except that a
     * negative minimum moves the origin as in getCornerBounds; with the defaults, a 120 by 80
     * shape at x 0 gets x -56 and width 176.
     */
    public static Bounds getCornerBoundsOffset(ViewElement shapeStyle) {
        Bounds result = new Bounds();
        SegmentList segments = shapeStyle.segments;
        float x1;
        float y1;
        float x2;
        float y2;
        float x3;
        float y3;
        if (segments != null && segments.items.size() > 0) {
            x1 = CellsCalculations.divideListValue(segments.items, 5, 100000.0F) * shapeStyle.width;
            y1 = CellsCalculations.divideListValue(shapeStyle.segments.items, 4, 100000.0F) * shapeStyle.height;
            x2 = CellsCalculations.divideListValue(shapeStyle.segments.items, 1, 100000.0F) * shapeStyle.width;
            y2 = CellsCalculations.divideListValue(shapeStyle.segments.items, 0, 100000.0F) * shapeStyle.height;
            x3 = CellsCalculations.divideListValue(shapeStyle.segments.items, 3, 100000.0F) * shapeStyle.width;
            y3 = CellsCalculations.divideListValue(shapeStyle.segments.items, 2, 100000.0F) * shapeStyle.height;
        } else {
            float width = shapeStyle.width;
            x1 = -0.46667F * width;
            float height = shapeStyle.height;
            x3 = -0.16667F * width;
            y1 = 1.125F * height;
            y3 = height * 0.1875F;
            x2 = -0.08333F * width;
            y2 = y3;
        }
        float minX;
        if (x3 > (x1 > x2 ? x2 : x1)) {
            if (x1 > x2) {
                minX = x2;
            } else {
                minX = x1;
            }
        } else {
            minX = x3;
        }
        if (x3 < (x1 < x2 ? x2 : x1)) {
            if (x1 < x2) {
                x1 = x2;
            }
        } else {
            x1 = x3;
        }
        float extraHeight = 0.0F;
        float extraWidth;
        if (minX < 0.0F) {
            extraWidth = -minX + 0.0F;
            result.x = minX + shapeStyle.x;
        } else {
            extraWidth = 0.0F;
        }
        float width = shapeStyle.width;
        float totalExtraWidth = x1 > width ? extraWidth + (x1 - width) : extraWidth;
        result.width = shapeStyle.width + totalExtraWidth;
        float minY;
        if (y3 > (y1 > y2 ? y2 : y1)) {
            if (y1 > y2) {
                minY = y2;
            } else {
                minY = y1;
            }
        } else {
            minY = y3;
        }
        if (y3 < (y1 < y2 ? y2 : y1)) {
            if (y1 < y2) {
                y1 = y2;
            }
        } else {
            y1 = y3;
        }
        if (minY < 0.0F) {
            extraHeight = 0.0F + -minY;
            result.y = minY + shapeStyle.y;
        }
        float height = shapeStyle.height;
        float totalExtraHeight = y1 > height ? extraHeight + (y1 - height) : extraHeight;
        result.height = shapeStyle.height + totalExtraHeight;
        float halfScale = shapeStyle.line.width / 2.0F;
        result.inflate(halfScale, halfScale);
        return result;
    }

    /**
     * Four-point version with the indices of getSlideBounds; the defaults set x2 and x4
     * differently but give the same extremes, and the box stays anchored at the shape's x and y.
     */
    public static Bounds getDiagonalBounds(ViewElement shapeStyle) {
        SegmentList segments = shapeStyle.segments;
        float x1;
        float y1;
        float x2;
        float y2;
        float x3;
        float y3;
        float x4;
        float y4;
        if (segments != null && segments.items.size() > 0) {
            x1 = CellsCalculations.divideListValue(segments.items, 1, 100000.0F) * shapeStyle.width;
            y1 = CellsCalculations.divideListValue(shapeStyle.segments.items, 0, 100000.0F) * shapeStyle.height;
            x2 = CellsCalculations.divideListValue(shapeStyle.segments.items, 3, 100000.0F) * shapeStyle.width;
            y2 = CellsCalculations.divideListValue(shapeStyle.segments.items, 2, 100000.0F) * shapeStyle.height;
            x3 = CellsCalculations.divideListValue(shapeStyle.segments.items, 5, 100000.0F) * shapeStyle.width;
            y3 = CellsCalculations.divideListValue(shapeStyle.segments.items, 4, 100000.0F) * shapeStyle.height;
            x4 = CellsCalculations.divideListValue(shapeStyle.segments.items, 7, 100000.0F) * shapeStyle.width;
            y4 = CellsCalculations.divideListValue(shapeStyle.segments.items, 6, 100000.0F) * shapeStyle.height;
        } else {
            float width = shapeStyle.width;
            float height = shapeStyle.height;
            x3 = width * -0.16667F;
            y3 = height * 1.0F;
            x4 = width * -0.08918F;
            y4 = height * 1.12963F;
            x1 = -0.08333F * width;
            y2 = 0.1875F * height;
            y1 = y2;
            x2 = x1;
        }
        float minX;
        if (x3 > (x1 > x2 ? x2 : x1)) {
            if (x1 > x2) {
                minX = x2;
            } else {
                minX = x1;
            }
        } else {
            minX = x3;
        }
        if (!(x4 > minX)) {
            minX = x4;
        }
        if (x3 < (x1 < x2 ? x2 : x1)) {
            if (x1 < x2) {
                x1 = x2;
            }
        } else {
            x1 = x3;
        }
        if (x4 < x1) {
            x4 = x1;
        }
        float extraHeight = 0.0F;
        float extraWidth;
        if (minX < 0.0F) {
            extraWidth = -minX + 0.0F;
        } else {
            extraWidth = 0.0F;
        }
        float width = shapeStyle.width;
        if (x4 > width) {
            extraWidth += x4 - width;
        }
        float minY;
        if (y3 > (y1 > y2 ? y2 : y1)) {
            if (y1 > y2) {
                minY = y2;
            } else {
                minY = y1;
            }
        } else {
            minY = y3;
        }
        if (!(y4 > minY)) {
            minY = y4;
        }
        if (y3 < (y1 < y2 ? y2 : y1)) {
            if (y1 < y2) {
                y1 = y2;
            }
        } else {
            y1 = y3;
        }
        if (y4 < y1) {
            y4 = y1;
        }
        if (minY < 0.0F) {
            extraHeight = 0.0F + -minY;
        }
        float height = shapeStyle.height;
        float totalExtraHeight = y4 > height ? extraHeight + (y4 - height) : extraHeight;
        Bounds result = new Bounds(shapeStyle.x, shapeStyle.y, shapeStyle.width + extraWidth, shapeStyle.height + totalExtraHeight);
        float halfScale = shapeStyle.line.width / 2.0F;
        result.inflate(halfScale, halfScale);
        return result;
    }

    /**
     * Like getDiagonalBounds, but a negative minimum moves the origin as in getCornerBounds.
     */
    public static Bounds getDiagonalBoundsOffset(ViewElement shapeStyle) {
        Bounds result = new Bounds();
        SegmentList segments = shapeStyle.segments;
        float x1;
        float y1;
        float x2;
        float y2;
        float x3;
        float y3;
        float x4;
        float y4;
        if (segments != null && segments.items.size() > 0) {
            x1 = CellsCalculations.divideListValue(segments.items, 1, 100000.0F) * shapeStyle.width;
            y1 = CellsCalculations.divideListValue(shapeStyle.segments.items, 0, 100000.0F) * shapeStyle.height;
            x2 = CellsCalculations.divideListValue(shapeStyle.segments.items, 3, 100000.0F) * shapeStyle.width;
            y2 = CellsCalculations.divideListValue(shapeStyle.segments.items, 2, 100000.0F) * shapeStyle.height;
            x3 = CellsCalculations.divideListValue(shapeStyle.segments.items, 5, 100000.0F) * shapeStyle.width;
            y3 = CellsCalculations.divideListValue(shapeStyle.segments.items, 4, 100000.0F) * shapeStyle.height;
            x4 = CellsCalculations.divideListValue(shapeStyle.segments.items, 7, 100000.0F) * shapeStyle.width;
            y4 = CellsCalculations.divideListValue(shapeStyle.segments.items, 6, 100000.0F) * shapeStyle.height;
        } else {
            float width = shapeStyle.width;
            float height = shapeStyle.height;
            x3 = width * -0.16667F;
            y3 = height * 1.0F;
            x4 = width * -0.08918F;
            y4 = height * 1.12963F;
            x1 = -0.08333F * width;
            y2 = 0.1875F * height;
            y1 = y2;
            x2 = x1;
        }
        float minX;
        if (x3 > (x1 > x2 ? x2 : x1)) {
            if (x1 > x2) {
                minX = x2;
            } else {
                minX = x1;
            }
        } else {
            minX = x3;
        }
        if (!(x4 > minX)) {
            minX = x4;
        }
        if (x3 < (x1 < x2 ? x2 : x1)) {
            if (x1 < x2) {
                x1 = x2;
            }
        } else {
            x1 = x3;
        }
        if (x4 < x1) {
            x4 = x1;
        }
        float extraHeight = 0.0F;
        float extraWidth;
        if (minX < 0.0F) {
            extraWidth = -minX + 0.0F;
            result.x = minX + shapeStyle.x;
        } else {
            extraWidth = 0.0F;
        }
        float width = shapeStyle.width;
        float totalExtraWidth = x4 > width ? extraWidth + (x4 - width) : extraWidth;
        result.width = shapeStyle.width + totalExtraWidth;
        float minY;
        if (y3 > (y1 > y2 ? y2 : y1)) {
            if (y1 > y2) {
                minY = y2;
            } else {
                minY = y1;
            }
        } else {
            minY = y3;
        }
        if (!(y4 > minY)) {
            minY = y4;
        }
        if (y3 < (y1 < y2 ? y2 : y1)) {
            if (y1 < y2) {
                y1 = y2;
            }
        } else {
            y1 = y3;
        }
        if (y4 < y1) {
            y4 = y1;
        }
        if (minY < 0.0F) {
            extraHeight = 0.0F + -minY;
            result.y = minY + shapeStyle.y;
        }
        float height = shapeStyle.height;
        float totalExtraHeight = y4 > height ? extraHeight + (y4 - height) : extraHeight;
        result.height = shapeStyle.height + totalExtraHeight;
        float halfScale = shapeStyle.line.width / 2.0F;
        result.inflate(halfScale, halfScale);
        return result;
    }

    /**
     * Grows the box for one pointer at offsets from indices 0 and 1, read through scaleListRatio
     * with the shape width and height. A side grows only when the offset's magnitude passes half
     * the size, by the excess plus 1/36 of the size, and the origin moves back by that growth only
     * for a negative offset. With no list and a 144 by 80 shape, offsetX -30 stays within 72,
     * while offsetY 50 passes 40, adding 10 + 2.22 for height 92.22 with y unchanged.
     */
    public static Bounds getEdgeBounds(ViewElement shapeStyle) {
        float width = shapeStyle.width;
        float height = shapeStyle.height;
        SegmentList segments = shapeStyle.segments;
        float offsetX;
        float offsetY;
        if (segments != null && segments.items.size() > 0) {
            offsetX = CellsCalculations.scaleListRatio(segments.items, 0, 100000.0F, width);
            offsetY = CellsCalculations.scaleListRatio(shapeStyle.segments.items, 1, 100000.0F, height);
        } else {
            offsetX = -0.20833F * width;
            offsetY = 0.625F * height;
        }
        // A 144-wide shape with offset -90 passes 72 by 18, grows by 18 + 4 = 22 and moves left by
        // 22.
        float halfWidth = width / 2.0F;
        float extraWidth;
        if (Math.abs(offsetX) > halfWidth) {
            extraWidth = width / 36.0F + (Math.abs(offsetX) - halfWidth);
        } else {
            extraWidth = 0.0F;
        }
        float halfHeight = height / 2.0F;
        float extraHeight;
        if (Math.abs(offsetY) > halfHeight) {
            extraHeight = height / 36.0F + (Math.abs(offsetY) - halfHeight);
        } else {
            extraHeight = 0.0F;
        }
        float left = 0.0F > offsetX ? shapeStyle.x - extraWidth : shapeStyle.x;
        float top = 0.0F > offsetY ? shapeStyle.y - extraHeight : shapeStyle.y;
        Bounds result = new Bounds(left, top, shapeStyle.width + extraWidth, shapeStyle.height + extraHeight);
        float halfScale = shapeStyle.line.width / 2.0F;
        result.inflate(halfScale, halfScale);
        return result;
    }

    /**
     * Union of the connector path's box, inflated by half the line width, and getLineBounds, which
     * covers the arrowheads. The eight corners go through boundingRect, which rounds the size up
     * and skips any later corner lying exactly at the origin.
     */
    public static Bounds getPathLineBounds(ViewElement shapeStyle) {
        float x = shapeStyle.x;
        float y = shapeStyle.y;
        float width = shapeStyle.getBounds().width;
        float height = shapeStyle.getBounds().height;
        // The path is built for a box at the shape's x and y with the size from getBounds; only
        // the first returned path is measured.
        Path2[] paths = BentConnectorRenderer.createPaths(shapeStyle, new Bounds(x, y, width, height));
        Bounds pathBounds = CellsUtils.toBoundsFromRect(paths[0]);
        float halfScale = shapeStyle.line.width / 2.0F;
        pathBounds.inflate(halfScale, halfScale);
        // getLineBounds brings in the arrowhead points, so caps that stick out past the path widen
        // the result.
        Bounds lineBounds = getLineBounds(shapeStyle);
        return boundingRect(new FloatPoint[]{new FloatPoint(pathBounds.x, pathBounds.y), new FloatPoint(pathBounds.getRight(), pathBounds.y),
                new FloatPoint(pathBounds.x, pathBounds.getBottom()), new FloatPoint(pathBounds.getRight(), pathBounds.getBottom()),
                new FloatPoint(lineBounds.x, lineBounds.y), new FloatPoint(lineBounds.getRight(), lineBounds.y),
                new FloatPoint(lineBounds.x, lineBounds.getBottom()), new FloatPoint(lineBounds.getRight(), lineBounds.getBottom())});
    }

    /**
     * Like getPathLineBounds for curved connector types 37, 38 and 39, each with its own path
     * builder. Any other type, or an empty path array, falls back to the shape's own bounds before
     * inflation.
     */
    public static Bounds getCurvedLineBounds(ViewElement shapeStyle) {
        Bounds frame = new Bounds(shapeStyle.getBounds().x, shapeStyle.getBounds().y, shapeStyle.getBounds().width, shapeStyle.getBounds().height);
        Path2[] paths;
        switch (shapeStyle.shapeType) {
            case 37:
                paths = TraceRenderer.createTracePaths(shapeStyle, frame);
                break;
            case 38:
                paths = CurvedConnector4Renderer.createPaths(shapeStyle, frame);
                break;
            case 39:
                paths = CurvedConnector5Renderer.createPaths(shapeStyle, frame);
                break;
            default:
                paths = null;
                break;
        }
        Bounds pathBounds;
        if (paths != null && paths.length > 0) {
            pathBounds = CellsUtils.toBoundsFromRect(paths[0]);
        } else {
            pathBounds = new Bounds(shapeStyle.getBounds().x, shapeStyle.getBounds().y, shapeStyle.getBounds().width, shapeStyle.getBounds().height);
        }
        float halfScale = shapeStyle.line.width / 2.0F;
        pathBounds.inflate(halfScale, halfScale);
        Bounds lineBounds = getLineBounds(shapeStyle);
        return boundingRect(new FloatPoint[]{new FloatPoint(pathBounds.x, pathBounds.y), new FloatPoint(pathBounds.getRight(), pathBounds.y),
                new FloatPoint(pathBounds.x, pathBounds.getBottom()), new FloatPoint(pathBounds.getRight(), pathBounds.getBottom()),
                new FloatPoint(lineBounds.x, lineBounds.y), new FloatPoint(lineBounds.getRight(), lineBounds.y),
                new FloatPoint(lineBounds.x, lineBounds.getBottom()), new FloatPoint(lineBounds.getRight(), lineBounds.getBottom())});
    }

    /**
     * Bounds of a straight line plus its arrowheads, measured from the box of the line's path
     * rather than the raw shape box. The line's two end points, the cap outlines from
     * getPerpendicularPoints and extra tip points for some cap types are collected, reduced with
     * boundingRect, moved 2 right and down, and merged with the line box.
     */
    public static Bounds getShapeLineBounds(ViewElement shapeStyle) {
        float x = shapeStyle.x;
        float y = shapeStyle.y;
        float width = shapeStyle.getBounds().width;
        float height = shapeStyle.getBounds().height;
        // Only the first path from LineRenderer is boxed and inflated by half the line width; the
        // cap points below are placed relative to this box.
        Bounds lineBounds = CellsUtils.toBoundsFromRect(LineRenderer.createPaths(shapeStyle, new Bounds(x, y, width, height))[0]);
        float scale = shapeStyle.line.width;
        lineBounds.inflate(scale / 2.0F, scale / 2.0F);
        Segment segment = shapeStyle.line;
        ArrayList points = new ArrayList<>();
        int direction = shapeStyle.direction;
        FloatPoint endPoint;
        // Directions 1 and 4 run from top-left to bottom-right; every other value from bottom-left
        // to top-right.
        if (direction != 1 && direction != 4) {
            points.add(new FloatPoint(lineBounds.x, lineBounds.getBottom()));
            endPoint = new FloatPoint(lineBounds.getRight(), lineBounds.y);
        } else {
            points.add(new FloatPoint(lineBounds.x, lineBounds.y));
            endPoint = new FloatPoint(lineBounds.getRight(), lineBounds.getBottom());
        }
        points.add(endPoint);
        // A line with no stroke adds no cap points; only the two end points and the line box
        // count.
        if (!segment.isNone()) {
            float lineWidth = segment.width;
            // getDashOffsets returns the start cap's width in x and length in y.
            Vector2F startSize = getDashOffsets(segment, true);
            float startWidth = startSize.x;
            float startLength = startSize.y;
            double widthSquared = Math.pow(lineBounds.width, 2.0);
            // diagonal is derived from the box height and squared width by
            // Calculations.powerSqrtOffset and divides the shifts below.
            double diagonal = Calculations.powerSqrtOffset(lineBounds.height, 2.0, widthSquared);
            int startType = segment.startArrowType;
            double shiftY;
            double shiftX;
            // Arrow types 2 and 5 pull the cap base back from the corner along the diagonal by the
            // cap length. For a 30 by 40 box with diagonal 50 and length 10, the shifts are 6 and
            // 8.
            if (startType != 2 && startType != 5) {
                shiftY = 0.0;
                shiftX = 0.0;
            } else {
                shiftX = lineBounds.width * startLength / diagonal;
                shiftY = lineBounds.height * startLength / diagonal;
            }
            int placement = shapeStyle.direction;
            double tipX;
            // The base x is at the left for placements 1 and 2 and the right otherwise; the base y
            // is at the top for 1 and 4 and the bottom otherwise.
            if (placement != 1 && placement != 2) {
                tipX = lineBounds.getRight() - shiftX;
            } else {
                tipX = lineBounds.x + shiftX;
            }
            double tipY;
            if (placement != 1 && placement != 4) {
                tipY = lineBounds.getBottom() - shiftY;
            } else {
                tipY = lineBounds.y + shiftY;
            }
            double startX;
            double startY;
            double endX;
            double endY;
            // Each placement picks the start corner and the opposite end corner; values outside 1
            // to 4 behave like 1.
            if (placement == 1) {
                startX = lineBounds.x;
                startY = lineBounds.y;
                endX = lineBounds.getRight();
                endY = lineBounds.getBottom();
            } else if (placement == 2) {
                startX = lineBounds.x;
                startY = lineBounds.getBottom();
                endX = lineBounds.getRight();
                endY = lineBounds.y;
            } else if (placement == 3) {
                startX = lineBounds.getRight();
                startY = lineBounds.getBottom();
                endX = lineBounds.x;
                endY = lineBounds.y;
            } else if (placement == 4) {
                startX = lineBounds.getRight();
                startY = lineBounds.y;
                endX = lineBounds.x;
                endY = lineBounds.getBottom();
            } else {
                startX = lineBounds.x;
                startY = lineBounds.y;
                endX = lineBounds.getRight();
                endY = lineBounds.getBottom();
            }
            // Curved shapes measure the start cap as if it lay along the top edge: from the left
            // corner, with the base one cap length to the right, toward the right end of the top
            // edge.
            if (isCurvedShape(shapeStyle)) {
                float left = lineBounds.x;
                startX = left;
                tipY = lineBounds.y;
                float right = lineBounds.getRight();
                endY = lineBounds.y;
                tipX = left + startLength;
                endX = right;
                startY = tipY;
            }
            // capSize starts as the start cap width from getDashOffsets.
            double capSize = startWidth;
            // No start arrow: the pair of points is taken at the start point itself, spread by the
            // line width, so the line's own thickness is still covered.
            if (segment.startArrowType == 0) {
                capSize = lineWidth;
                tipX = startX;
                tipY = startY;
            }
            // getPerpendicularPoints gives the two points half of capSize either side of the base,
            // across the line from start to end.
            ByteUtil.addAll(points, getPerpendicularPoints(startX, startY, tipX, tipY, capSize, endX, endY));
            int startCap = segment.startArrowType;
            // Types 3 and 4 add one more point beyond the start corner by half the cap length
            // along the diagonal, on the outward side chosen by placement.
            if (startCap == 3) {
                double half = startLength / 2.0F;
                double dx = lineBounds.width * half / diagonal;
                double dy = lineBounds.height * half / diagonal;
                int pointDirection = shapeStyle.direction;
                double pointX = pointDirection != 1 && pointDirection != 2 ? lineBounds.getRight() + dx : lineBounds.x - dx;
                int pointDirectionY = shapeStyle.direction;
                double pointY = pointDirectionY != 1 && pointDirectionY != 4 ? lineBounds.getBottom() + dy : lineBounds.y - dy;
                points.add(new FloatPoint((float) pointX, (float) pointY));
            } else if (startCap == 4) {
                double half = startLength / 2.0F;
                double dx = lineBounds.width * half / diagonal;
                double dy = lineBounds.height * half / diagonal;
                int pointDirection = shapeStyle.direction;
                double pointX = pointDirection != 1 && pointDirection != 2 ? lineBounds.getRight() + dx : lineBounds.x - dx;
                int pointDirectionY = shapeStyle.direction;
                double pointY = pointDirectionY != 1 && pointDirectionY != 4 ? lineBounds.getBottom() + dy : lineBounds.y - dy;
                points.add(new FloatPoint((float) pointX, (float) pointY));
            }
            // The end cap repeats the start steps with the end arrow's sizes, but the corner tests
            // use placements 3 and 4 for the left side and 3 and 2 for the top, because the end
            // lies at the opposite corner.
            Vector2F endSize = getDashOffsets(segment, false);
            float endWidth = endSize.x;
            float endLength = endSize.y;
            double widthSquaredEnd = Math.pow(lineBounds.width, 2.0);
            double diagonalEnd = Calculations.powerSqrtOffset(lineBounds.height, 2.0, widthSquaredEnd);
            int endType = segment.endArrowType;
            double endShiftX;
            double endShiftY;
            if (endType != 2 && endType != 5) {
                endShiftX = 0.0;
                endShiftY = 0.0;
            } else {
                endShiftX = lineBounds.width * endLength / diagonalEnd;
                endShiftY = lineBounds.height * endLength / diagonalEnd;
            }
            int endPlacement = shapeStyle.direction;
            double endTipX = endPlacement != 3 && endPlacement != 4 ? lineBounds.getRight() - endShiftX : lineBounds.x + endShiftX;
            double endTipY;
            if (endPlacement != 3 && endPlacement != 2) {
                endTipY = lineBounds.getBottom() - endShiftY;
            } else {
                endTipY = lineBounds.y + endShiftY;
            }
            double endBaseX;
            double endBaseY;
            double endOtherX;
            double endOtherY;
            // Placement 3 and any value outside 1 to 4 both put the end at the top-left and the
            // far end at the bottom-right.
            if (endPlacement == 1) {
                endBaseX = lineBounds.getRight();
                endBaseY = lineBounds.getBottom();
                endOtherX = lineBounds.x;
                endOtherY = lineBounds.y;
            } else if (endPlacement == 2) {
                endBaseX = lineBounds.getRight();
                endBaseY = lineBounds.y;
                endOtherY = lineBounds.getBottom();
                endOtherX = lineBounds.x;
            } else if (endPlacement == 3) {
                endBaseX = lineBounds.x;
                endBaseY = lineBounds.y;
                endOtherX = lineBounds.getRight();
                endOtherY = lineBounds.getBottom();
            } else if (endPlacement != 4) {
                endBaseX = lineBounds.x;
                endBaseY = lineBounds.y;
                endOtherX = lineBounds.getRight();
                endOtherY = lineBounds.getBottom();
            } else {
                endBaseX = lineBounds.x;
                endBaseY = lineBounds.getBottom();
                endOtherX = lineBounds.getRight();
                endOtherY = lineBounds.y;
            }
            if (isCurvedShape(shapeStyle)) {
                // A missing adjustment counts as 0. Outside the window the cap base lies one cap
                // length left of the bottom-right corner with the end at the bottom-left; inside
                // it, the base lies one cap length above that corner with the end at the
                // top-right.
                long adjustment = 0L;
                SegmentList segments = shapeStyle.segments;
                if (segments != null && segments.items.size() > 0) {
                    adjustment = ByteUtil.toLong(segments.items.get(0));
                }
                float tipYValue;
                // an adjustment near 100000 puts the end point on the top edge
                if (99800L <= adjustment && adjustment <= 100200L) {
                    endBaseX = lineBounds.getRight();
                    endBaseY = lineBounds.y;
                    endTipX = lineBounds.getRight();
                    tipYValue = lineBounds.getBottom() - endLength;
                } else {
                    endBaseX = lineBounds.x;
                    endBaseY = lineBounds.getBottom();
                    endTipX = lineBounds.getRight() - endLength;
                    tipYValue = lineBounds.getBottom();
                }
                endTipY = tipYValue;
                endOtherX = lineBounds.getRight();
                endOtherY = lineBounds.getBottom();
            }
            double endCapSize = endWidth;
            getPerpendicularPoints(endBaseX, endBaseY, endTipX, endTipY, endCapSize, endOtherX, endOtherY);
            // No end arrow: the points are taken at the end point itself, spread by the line
            // width.
            if (segment.endArrowType == 0) {
                endCapSize = lineWidth;
                endTipX = endBaseX;
                endTipY = endBaseY;
            }
            ByteUtil.addAll(points, getPerpendicularPoints(endBaseX, endBaseY, endTipX, endTipY, endCapSize, endOtherX, endOtherY));
            int endCap = segment.endArrowType;
            // Type 3 adds one point past the end corner by half the cap length along the diagonal.
            if (endCap == 3) {
                double half = endLength / 2.0F;
                double dx = lineBounds.width * half / diagonalEnd;
                double dy = lineBounds.height * half / diagonalEnd;
                int pointDirection = shapeStyle.direction;
                double pointX = pointDirection != 3 && pointDirection != 4 ? lineBounds.getRight() + dx : lineBounds.x - dx;
                int pointDirectionY = shapeStyle.direction;
                double pointY = pointDirectionY != 3 && pointDirectionY != 2 ? lineBounds.getBottom() + dy : lineBounds.y - dy;
                points.add(new FloatPoint((float) pointX, (float) pointY));
            } else if (endCap == 4) {
                double half = endLength / 2.0F;
                double dx = lineBounds.width * half / diagonalEnd;
                double dy = lineBounds.height * half / diagonalEnd;
                int pointDirection = shapeStyle.direction;
                double pointX = pointDirection != 3 && pointDirection != 4 ? lineBounds.getRight() + dx : lineBounds.x - dx;
                int pointDirectionY = shapeStyle.direction;
                double pointY = pointDirectionY != 3 && pointDirectionY != 2 ? lineBounds.getBottom() + dy : lineBounds.y - dy;
                points.add(new FloatPoint((float) pointX, (float) pointY));
                float baseY = (float) endBaseY;
                points.add(new FloatPoint((float) (endBaseX - half), baseY));
                points.add(new FloatPoint((float) (half + endBaseX), baseY));
                float baseX = (float) endBaseX;
                double halfWidth = endWidth / 2.0F;
                points.add(new FloatPoint(baseX, (float) (endBaseY - halfWidth)));
                points.add(new FloatPoint(baseX, (float) (halfWidth + endBaseY)));
            } else if (endCap == 1) {
                double half = endLength / 2.0F;
                double dx = lineBounds.width * half / diagonalEnd;
                double dy = lineBounds.height * half / diagonalEnd;
                int pointDirection = shapeStyle.direction;
                double pointX;
                if (pointDirection != 3 && pointDirection != 4) {
                    pointX = lineBounds.getRight() + dx;
                } else {
                    pointX = lineBounds.x - dx;
                }
                int pointDirectionY = shapeStyle.direction;
                double pointY = pointDirectionY != 3 && pointDirectionY != 2 ? lineBounds.getBottom() + dy : lineBounds.y - dy;
                points.add(new FloatPoint((float) pointX, (float) pointY));
                float baseY = (float) endBaseY;
                points.add(new FloatPoint((float) (endBaseX - half), baseY));
                points.add(new FloatPoint((float) (half + endBaseX), baseY));
                float baseX = (float) endBaseX;
                double halfWidth = endWidth / 2.0F;
                points.add(new FloatPoint(baseX, (float) (endBaseY - halfWidth)));
                points.add(new FloatPoint(baseX, (float) (halfWidth + endBaseY)));
            }
        }
        // toPointArray drops nulls from the point list; the cap box is shifted 2 right and 2 down
        // before its corners are merged with the line box's corners.
        Bounds capBounds = boundingRect(toPointArray(points));
        capBounds.x += 2.0F;
        capBounds.y += 2.0F;
        return boundingRect(new FloatPoint[]{new FloatPoint(lineBounds.x, lineBounds.y), new FloatPoint(lineBounds.getRight(), lineBounds.y),
                new FloatPoint(lineBounds.x, lineBounds.getBottom()), new FloatPoint(lineBounds.getRight(), lineBounds.getBottom()),
                new FloatPoint(capBounds.x, capBounds.y), new FloatPoint(capBounds.getRight(), capBounds.y),
                new FloatPoint(capBounds.x, capBounds.getBottom()), new FloatPoint(capBounds.getRight(), capBounds.getBottom())});
    }

    /**
     * Rotated bounds of an arc-like outline: type 13 uses ArcRenderer, 66 BlockArcRenderer, 67
     * ChordRenderer and 68 PieRenderer; other types keep the shape's own bounds unrotated. The
     * path's points are rotated by angle about the frame's centre and boxed with
     * ShapeFactory.boundsOf, then the result is inflated by half the line width.
     */
    public static Bounds getTransformedPathBounds(ViewElement shapeStyle) throws Exception {
        Bounds result = new Bounds(shapeStyle.getBounds().x, shapeStyle.getBounds().y, shapeStyle.getBounds().width, shapeStyle.getBounds().height);
        int shapeType = shapeStyle.shapeType;
        Path2 path;
        if (shapeType != 13) {
            switch (shapeType) {
                case 66:
                    path = BlockArcRenderer.createPath(shapeStyle, result, false);
                    break;
                case 67:
                    path = ChordRenderer.createPath(shapeStyle, result, false);
                    break;
                case 68:
                    path = PieRenderer.createPath(shapeStyle, result, false);
                    break;
                default:
                    path = null;
                    break;
            }
        } else {
            path = ArcRenderer.createPath(shapeStyle, result, false);
        }
        // Without a path the shape's bounds are only inflated.
        if (path != null) {
            FloatPoint[] points = path.getPoints();
            Matrix2 matrix = new Matrix2();
            Bounds frame = new Bounds(shapeStyle.x, shapeStyle.y, shapeStyle.width, shapeStyle.height);
            // A zero-width or zero-height bounds box switches the rotation centre to the shape's
            // frame.
            if (shapeStyle.getBounds().height == 0.0F || shapeStyle.getBounds().width == 0.0F) {
                frame = new Bounds(shapeStyle.getFrame().x, shapeStyle.getFrame().y, shapeStyle.getFrame().width, shapeStyle.getFrame().height);
            }
            float centerX = frame.width / 2.0F + frame.x;
            float centerY = frame.height / 2.0F + frame.y;
            MathUtil2.toDouble(centerX);
            matrix.translateBy(centerX, centerY);
            matrix.rotate(shapeStyle.angle);
            matrix.translateBy(-centerX, -centerY);
            matrix.transformPoints(points);
            result = ShapeFactory.boundsOf(points);
        }
        float halfScale = shapeStyle.line.width / 2.0F;
        result.inflate(halfScale, halfScale);
        return result;
    }

    /**
     * True for shape type 34 and for 37 through 40; every other type is false.
     */
    public static boolean isCurvedShape(ViewElement shapeStyle) {
        int shapeType = shapeStyle.shapeType;
        if (shapeType != 34) {
            switch (shapeType) {
                case 37:
                case 38:
                case 39:
                case 40:
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    /**
     * Builds a pen from a line segment. No stroke gives a width-1 pen with a default-constructed
     * colour. Otherwise colour and width come from the segment, then dash, cap, compound,
     * arrowhead and join settings are layered on in that order, so a later step can overwrite a
     * field set earlier.
     */
    public static PageStyle createStrokeStyle(Segment segment, Path2 path) {
        if (segment.isNone()) {
            return new PageStyle(new Color2(), 1.0F);
        }
        Color2 color = segment.color;
        // useDefaultColor keeps the segment colour's alpha but takes the colour from
        // Color2.getDefault.
        if (segment.useDefaultColor) {
            color = Color2.withAlpha(color.alpha() & 0xff, Color2.getDefault());
        }
        PageStyle style;
        // Dash patterns apply only when fillType is 0; both branches set the same colour and
        // width. Codes 0 and 1 use custom patterns 4-4 and 4-3-1-3 with dash style 5, codes 2, 3,
        // 4, 5 and 7 use style 2, code 6 style 0, and other codes leave the pen's default.
        if (segment.fillType != 0) {
            style = new PageStyle(color, segment.width);
        } else {
            style = new PageStyle(color, segment.width);
            switch (segment.dashStyle) {
                case 0:
                    style.setDashStyle(5);
                    style.setDashPattern(new float[]{4.0F, 4.0F});
                    break;
                case 1:
                    style.setDashStyle(5);
                    style.setDashPattern(new float[]{4.0F, 3.0F, 1.0F, 3.0F});
                    break;
                case 2:
                case 3:
                case 4:
                case 7:
                    style.setDashStyle(2);
                    break;
                case 5:
                    style.setDashStyle(2);
                    style.stroke.dashCap = 2;
                    break;
                case 6:
                    style.setDashStyle(0);
                    break;
                default:
                    break;
            }
        }
        // capStyle 1 sets the dash cap to 2 whatever the dash code was, and further below sets cap
        // 2 on the side without an arrow.
        if (segment.capStyle == 1) {
            style.stroke.dashCap = 2;
        }
        // Compound codes 1 to 4 each install a fixed stop list running from 0 to 1 across the pen
        // width: code 1 has six stops, codes 2 to 4 have four; any other code leaves compoundArray
        // untouched.
        int compoundStyle = segment.compoundStyle;
        if (compoundStyle != 1) {
            if (compoundStyle != 2) {
                if (compoundStyle != 3) {
                    if (compoundStyle == 4) {
                        style.stroke.compoundArray = new float[]{0.0F, 0.33333334F, 0.6666667F, 1.0F};
                    }
                } else {
                    style.stroke.compoundArray = new float[]{0.0F, 0.6F, 0.8F, 1.0F};
                }
            } else {
                style.stroke.compoundArray = new float[]{0.0F, 0.2F, 0.4F, 1.0F};
            }
        } else {
            style.stroke.compoundArray = new float[]{0.0F, 0.16666667F, 0.33333334F, 0.6666667F, 0.8333333F, 1.0F};
        }
        // A start arrow is stored through isStart true, which applyArrowHead writes to endArrow; an
        // end arrow goes to startArrow. When an end has no arrow and capStyle is 1, the cap on the
        // opposite-named side is set to 2.
        int startType = segment.startArrowType;
        if (startType != 0) {
            applyArrowHead(style, startType, segment.startArrowWidth, segment.startArrowLength, true, segment);
        } else if (segment.capStyle == 1) {
            style.stroke.endCap = 2;
        }
        int endType = segment.endArrowType;
        if (endType != 0) {
            applyArrowHead(style, endType, segment.endArrowWidth, segment.endArrowLength, false, segment);
        } else if (segment.capStyle == 1) {
            style.stroke.startCap = 2;
        }
        // Join codes map 0 to 2, 1 to 1 and 2 to 0; other codes keep the pen's default join.
        int joinStyle = segment.joinStyle;
        if (joinStyle != 0) {
            if (joinStyle != 1) {
                if (joinStyle == 2) {
                    style.stroke.joinStyle = 0;
                }
            } else {
                style.stroke.joinStyle = 1;
            }
        } else {
            style.stroke.joinStyle = 2;
        }
        return style;
    }

    /**
     * Passes every colour of a brush through rangeProcessor. Solid, linear-gradient, texture and
     * TextureFill brushes are changed in place and the same object is returned; FramedBox and
     * Transform brushes are replaced by new ones; other kinds come back untouched. A null brush
     * returns null.
     */
    public static Brush remapPaintColors(Brush brush, RangeProcessor rangeProcessor) {
        if (brush == null) {
            return null;
        }
        if (brush instanceof SolidBrush) {
            SolidBrush solidBrush = (SolidBrush) brush;
            solidBrush.color = rangeProcessor.process(solidBrush.color);
        } else if (brush instanceof LinearGradientBrush) {
            LinearGradientBrush linearGradientBrush = (LinearGradientBrush) brush;
            // Both endpoint colours and, when present, every colour of the blend are processed;
            // the blend is set back on the brush after its colours change.
            linearGradientBrush.setEndpointColors(rangeProcessor.processAll(linearGradientBrush.getEndpointColors()));
            Gradient colorBlend = linearGradientBrush.colorBlend;
            if (colorBlend != null) {
                colorBlend.colors = rangeProcessor.processAll(colorBlend.colors);
                linearGradientBrush.setColorBlend(colorBlend);
            }
        } else if (brush instanceof TextureBrush) {
            TextureBrush textureBrush = (TextureBrush) brush;
            // copy() keeps the brush from holding the same instance that process returned.
            textureBrush.solidColor = rangeProcessor.process(textureBrush.solidColor).copy();
            textureBrush.colors = rangeProcessor.processAll(textureBrush.colors);
            Gradient colorBlend = textureBrush.colorBlend;
            if (colorBlend != null) {
                colorBlend.colors = rangeProcessor.processAll(colorBlend.colors);
                textureBrush.colorBlend = colorBlend;
            }
        } else if (brush instanceof TextureFill) {
            TextureFill textureFill = (TextureFill) brush;
            // A TextureFill wraps a TextureBrush, which gets the same treatment as a plain texture
            // brush.
            Color2 processed = rangeProcessor.process(textureFill.brush.solidColor);
            TextureBrush fillBrush = textureFill.brush;
            fillBrush.solidColor = processed.copy();
            Color2[] colors = rangeProcessor.processAll(textureFill.brush.colors);
            TextureBrush updatedBrush = textureFill.brush;
            updatedBrush.colors = colors;
            Gradient colorBlend = updatedBrush.colorBlend;
            if (colorBlend != null) {
                colorBlend.colors = rangeProcessor.processAll(colorBlend.colors);
                textureFill.brush.colorBlend = colorBlend;
            }
        } else {
            if (brush instanceof FramedBox) {
                // A Bitmap2 is built from the box's dimension, each of its pixels is read and
                // written back processed, and a new FramedBox with the original bounds is
                // returned.
                FramedBox framedBox = (FramedBox) brush;
                Bitmap2 bitmap = new Bitmap2(framedBox.dimension, framedBox.dimension.getWidth(), framedBox.dimension.getHeight());
                for (int row = 0; row < bitmap.getHeight(); row++) {
                    for (int column = 0; column < bitmap.getWidth(); column++) {
                        bitmap.setPixel(column, row, rangeProcessor.process(bitmap.getPixel(column, row)));
                    }
                }
                return new FramedBox(bitmap, framedBox.getBounds());
            }
            if (brush instanceof Transform) {
                Transform transform = (Transform) brush;
                // A Transform keeps its hatch style; only its foreground and background colours
                // are processed into a new instance.
                brush = new Transform(transform.hatchStyle, rangeProcessor.process(transform.foregroundColor), rangeProcessor.process(transform.backgroundColor));
            }
        }
        return brush;
    }

    /**
     * Fill brush for a path. A ready state yields a solid brush with a default-constructed colour.
     * Otherwise the state's FillBuilder builds a brush for the path when it has info, else a solid
     * brush uses the buffer colour; a hidden state then remaps the colours, with the flag set when
     * the state is not closed.
     */
    public static Brush createFillPaint(LazyState lazyState, Path2 path) throws Exception {
        Brush brush;
        if (lazyState.isReady()) {
            brush = new SolidBrush(new Color2());
        } else {
            Brush fill;
            if (lazyState.hasInfo()) {
                fill = lazyState.getInfo().create(path, null, false, 1.0F);
            } else {
                fill = new SolidBrush(lazyState.buffer);
            }
            brush = lazyState.hidden ? remapPaintWithFlag(fill, !lazyState.closed) : fill;
        }
        return brush;
    }

    /**
     * Same as createFillPaint, but the fill is built for a path whose bounds are set to the given
     * box.
     */
    public static Brush createFillPaintForRect(LazyState lazyState, Bounds bounds) throws Exception {
        if (lazyState.isReady()) {
            return new SolidBrush(new Color2());
        }
        Brush fill;
        if (lazyState.hasInfo()) {
            FillBuilder info = lazyState.getInfo();
            Path2 path = new Path2();
            path.setBounds(bounds);
            fill = info.create(path, null, false, 1.0F);
        } else {
            fill = new SolidBrush(lazyState.buffer);
        }
        return lazyState.hidden ? remapPaintWithFlag(fill, !lazyState.closed) : fill;
    }

    /**
     * Same choice as createFillPaintForRect, except that the solid fallback adjusts the buffer
     * colour: delta is added to red, green and blue, and each sum passes through
     * Calculations.clampScale with 255, 0 and factor. Alpha is kept.
     */
    public static Brush createShadowPaint(LazyState lazyState, Bounds bounds, float factor, float delta) throws Exception {
        if (lazyState.isReady()) {
            return new SolidBrush(new Color2());
        }
        Brush fill;
        if (lazyState.hasInfo()) {
            FillBuilder info = lazyState.getInfo();
            Path2 path = new Path2();
            path.setBounds(bounds);
            fill = info.create(path, null, false, 1.0F);
        } else {
            // delta is truncated to int before being added, so 2.9 adds 2.
            int shift = (int) delta;
            Color2 base = lazyState.buffer;
            fill = new SolidBrush(Color2.fromArgb((int) (float) (base.alpha() & 0xff),
                    (int) Calculations.clampScale((base.redComponent() & 0xff) + shift, 255.0F, 0.0F, factor),
                    (int) Calculations.clampScale((base.greenComponent() & 0xff) + shift, 255.0F, 0.0F, factor),
                    (int) Calculations.clampScale((base.blueComponent() & 0xff) + shift, 255.0F, 0.0F, factor)));
        }
        return lazyState.hidden ? remapPaintWithFlag(fill, !lazyState.closed) : fill;
    }

    /**
     * Bounds of a straight line with arrowheads, measured from the shape's own box. The two end
     * points, the cap outlines and extra tip points are collected as in getShapeLineBounds,
     * rotated about the centre when the shape is single-line, angled and not curved, and boxed
     * with boundingRect.
     */
    public static Bounds getLineBounds(ViewElement shapeStyle) {
        Segment segment = shapeStyle.line;
        ArrayList points = new ArrayList<>();
        int direction = shapeStyle.direction;
        FloatPoint endPoint;
        // Direction picks the diagonal the line follows, as in getShapeLineBounds, but from the
        // shape's own x and y and getBounds.
        if (direction != 1 && direction != 4) {
            points.add(new FloatPoint(shapeStyle.x, shapeStyle.getBounds().getBottom()));
            endPoint = new FloatPoint(shapeStyle.getBounds().getRight(), shapeStyle.y);
        } else {
            points.add(new FloatPoint(shapeStyle.x, shapeStyle.y));
            endPoint = new FloatPoint(shapeStyle.getBounds().getRight(), shapeStyle.getBounds().getBottom());
        }
        points.add(endPoint);
        if (!segment.isNone()) {
            float lineWidth = segment.width;
            Segment startStyle = shapeStyle.line;
            int startType = startStyle.startArrowType;
            float capWidth;
            float capLength;
            // Cap size: an arrow on a line no wider than 1 takes fixed sizes from
            // computeArrowSizes. Otherwise length codes 0, 1, 2 give 3, 4 and 6 times the width,
            // width codes give 2.5, 4 and 6 times, other codes 0, and type 5 adds twice the width
            // to both. For width 2, length code 1, width code 0 and type 5: length 8 + 4 = 12,
            // width 5 + 4 = 9.
            if (startType != 0 && lineWidth <= 1.0F) {
                float[] widthOut = {0.0F};
                float[] lengthOut = {0.0F};
                computeArrowSizes(startType, startStyle.startArrowWidth, startStyle.startArrowLength, startStyle, widthOut, lengthOut);
                capWidth = widthOut[0];
                capLength = lengthOut[0];
            } else {
                int lengthKind = segment.startArrowLength;
                if (lengthKind == 0) {
                    capLength = lineWidth * 3.0F;
                } else if (lengthKind == 1) {
                    capLength = lineWidth * 4.0F;
                } else if (lengthKind == 2) {
                    capLength = lineWidth * 6.0F;
                } else {
                    capLength = 0.0F;
                }
                int widthKind = segment.startArrowWidth;
                if (widthKind == 0) {
                    capWidth = lineWidth * 2.5F;
                } else if (widthKind == 1) {
                    capWidth = 4.0F * lineWidth;
                } else if (widthKind == 2) {
                    capWidth = 6.0F * lineWidth;
                } else {
                    capWidth = 0.0F;
                }
                if (segment.startArrowType == 5) {
                    float extra = 2.0F * lineWidth;
                    capWidth += extra;
                    capLength = extra + capLength;
                }
            }
            // diagonal comes from Calculations.powerSqrtOffset with the shape height and squared
            // width, and scales the base shifts below.
            double widthSquared = Math.pow(shapeStyle.width, 2.0);
            double diagonal = Calculations.powerSqrtOffset(shapeStyle.height, 2.0, widthSquared);
            int startCapType = segment.startArrowType;
            double shiftX;
            double shiftY;
            // Types 2 and 5 move the base back along the diagonal by the cap length, as in
            // getShapeLineBounds.
            if (startCapType != 2 && startCapType != 5) {
                shiftX = 0.0;
                shiftY = 0.0;
            } else {
                shiftX = shapeStyle.width * capLength / diagonal;
                shiftY = shapeStyle.height * capLength / diagonal;
            }
            // Base corner: left for placements 1 and 2, top for 1 and 4.
            int placement = shapeStyle.direction;
            double tipX;
            if (placement != 1 && placement != 2) {
                tipX = shapeStyle.getBounds().getRight() - shiftX;
            } else {
                tipX = shapeStyle.x + shiftX;
            }
            double tipY;
            if (placement != 1 && placement != 4) {
                tipY = shapeStyle.getBounds().getBottom() - shiftY;
            } else {
                tipY = shapeStyle.y + shiftY;
            }
            double startX;
            double startY;
            double endX;
            double endY;
            // Placement picks start and far end; values outside 1 to 4 behave like 1.
            if (placement == 1) {
                startX = shapeStyle.getBounds().x;
                startY = shapeStyle.getBounds().y;
                endX = shapeStyle.getBounds().getRight();
                endY = shapeStyle.getBounds().getBottom();
            } else if (placement == 2) {
                startX = shapeStyle.getBounds().x;
                startY = shapeStyle.getBounds().getBottom();
                endX = shapeStyle.getBounds().getRight();
                endY = shapeStyle.getBounds().y;
            } else if (placement == 3) {
                startX = shapeStyle.getBounds().getRight();
                startY = shapeStyle.getBounds().getBottom();
                endX = shapeStyle.getBounds().x;
                endY = shapeStyle.getBounds().y;
            } else if (placement == 4) {
                startX = shapeStyle.getBounds().getRight();
                startY = shapeStyle.getBounds().y;
                endX = shapeStyle.getBounds().x;
                endY = shapeStyle.getBounds().getBottom();
            } else {
                startX = shapeStyle.getBounds().x;
                startY = shapeStyle.getBounds().y;
                endX = shapeStyle.getBounds().getRight();
                endY = shapeStyle.getBounds().getBottom();
            }
            // Curved shapes lay the start cap along the top edge, starting at the left corner.
            if (isCurvedShape(shapeStyle)) {
                float left = shapeStyle.x;
                tipY = shapeStyle.y;
                float right = shapeStyle.getBounds().getRight();
                endY = shapeStyle.y;
                tipX = left + capLength;
                endX = right;
                startX = left;
                startY = tipY;
            }
            double capSize = capWidth;
            // Without a start arrow, the line width is spread across the start point itself.
            if (segment.startArrowType == 0) {
                capSize = lineWidth;
                tipX = startX;
                tipY = startY;
            }
            ByteUtil.addAll(points, getPerpendicularPoints(startX, startY, tipX, tipY, capSize, endX, endY));
            int startCap = segment.startArrowType;
            // Types 3 and 4 add a point past the start corner by half the cap length along the
            // diagonal.
            if (startCap == 3) {
                double half = capLength / 2.0F;
                double dx = shapeStyle.width * half / diagonal;
                double dy = shapeStyle.height * half / diagonal;
                int pointDirection = shapeStyle.direction;
                double pointX = pointDirection != 1 && pointDirection != 2 ? shapeStyle.getBounds().getRight() + dx : shapeStyle.x - dx;
                int pointDirectionY = shapeStyle.direction;
                double pointY = pointDirectionY != 1 && pointDirectionY != 4 ? shapeStyle.getBounds().getBottom() + dy : shapeStyle.y - dy;
                points.add(new FloatPoint((float) pointX, (float) pointY));
            } else if (startCap == 4) {
                double half = capLength / 2.0F;
                double dx = shapeStyle.width * half / diagonal;
                double dy = shapeStyle.height * half / diagonal;
                int pointDirection = shapeStyle.direction;
                double pointX = pointDirection != 1 && pointDirection != 2 ? shapeStyle.getBounds().getRight() + dx : shapeStyle.x - dx;
                int pointDirectionY = shapeStyle.direction;
                double pointY = pointDirectionY != 1 && pointDirectionY != 4 ? shapeStyle.getBounds().getBottom() + dy : shapeStyle.y - dy;
                points.add(new FloatPoint((float) pointX, (float) pointY));
            }
            Segment endStyle = shapeStyle.line;
            int endType = endStyle.endArrowType;
            float endCapWidth;
            float endCapLength;
            // End cap sizes follow the same rule as the start, using the end codes.
            if (endType != 0 && lineWidth <= 1.0F) {
                float[] widthOut = {0.0F};
                float[] lengthOut = {0.0F};
                computeArrowSizes(endType, endStyle.endArrowWidth, endStyle.endArrowLength, endStyle, widthOut, lengthOut);
                endCapWidth = widthOut[0];
                endCapLength = lengthOut[0];
            } else {
                int lengthKind = segment.endArrowLength;
                if (lengthKind == 0) {
                    endCapLength = 3.0F * lineWidth;
                } else if (lengthKind == 1) {
                    endCapLength = 4.0F * lineWidth;
                } else if (lengthKind == 2) {
                    endCapLength = 6.0F * lineWidth;
                } else {
                    endCapLength = 0.0F;
                }
                int widthKind = segment.endArrowWidth;
                if (widthKind == 0) {
                    endCapWidth = lineWidth * 2.5F;
                } else if (widthKind == 1) {
                    endCapWidth = lineWidth * 4.0F;
                } else if (widthKind == 2) {
                    endCapWidth = lineWidth * 6.0F;
                } else {
                    endCapWidth = 0.0F;
                }
                if (segment.endArrowType == 5) {
                    float extra = 2.0F * lineWidth;
                    endCapLength += extra;
                    endCapWidth += extra;
                }
            }
            double widthSquaredEnd = Math.pow(shapeStyle.width, 2.0);
            double diagonalEnd = Calculations.powerSqrtOffset(shapeStyle.height, 2.0, widthSquaredEnd);
            int endCapType = segment.endArrowType;
            double endShiftX;
            double endShiftY;
            if (endCapType != 2 && endCapType != 5) {
                endShiftX = 0.0;
                endShiftY = 0.0;
            } else {
                endShiftX = shapeStyle.width * endCapLength / diagonalEnd;
                endShiftY = shapeStyle.height * endCapLength / diagonalEnd;
            }
            int endPlacement = shapeStyle.direction;
            double endTipX;
            if (endPlacement != 3 && endPlacement != 4) {
                endTipX = shapeStyle.getBounds().getRight() - endShiftX;
            } else {
                endTipX = shapeStyle.x + endShiftX;
            }
            double endTipY;
            if (endPlacement != 3 && endPlacement != 2) {
                endTipY = shapeStyle.getBounds().getBottom() - endShiftY;
            } else {
                endTipY = shapeStyle.y + endShiftY;
            }
            double endBaseX;
            double endBaseY;
            double endOtherX;
            double endOtherY;
            // Placement 3 and any value outside 1 to 4 put the end base at the top-left and the
            // far end at the bottom-right.
            if (endPlacement == 1) {
                endBaseX = shapeStyle.getBounds().getRight();
                endBaseY = shapeStyle.getBounds().getBottom();
                endOtherX = shapeStyle.x;
                endOtherY = shapeStyle.y;
            } else if (endPlacement == 2) {
                endBaseX = shapeStyle.getBounds().getRight();
                endBaseY = shapeStyle.y;
                endOtherX = shapeStyle.x;
                endOtherY = shapeStyle.getBounds().getBottom();
            } else if (endPlacement == 4) {
                endBaseX = shapeStyle.x;
                endBaseY = shapeStyle.getBounds().getBottom();
                endOtherX = shapeStyle.getBounds().getRight();
                endOtherY = shapeStyle.y;
            } else {
                endBaseX = shapeStyle.x;
                endBaseY = shapeStyle.y;
                endOtherX = shapeStyle.getBounds().getRight();
                endOtherY = shapeStyle.getBounds().getBottom();
            }
            // Curved shapes place the end by the first adjustment, with 0 used when there is none;
            // outside the window the base sits one cap length left of the bottom-right corner.
            if (isCurvedShape(shapeStyle)) {
                long adjustment = 0L;
                SegmentList segments = shapeStyle.segments;
                if (segments != null && segments.items.size() > 0) {
                    adjustment = ByteUtil.toLong(segments.items.get(0));
                }
                float tipYValue;
                // an adjustment near 100000 puts the end point on the top edge
                if (99800L <= adjustment && adjustment <= 100200L) {
                    endBaseX = shapeStyle.getBounds().getRight();
                    endBaseY = shapeStyle.y;
                    endTipX = shapeStyle.getBounds().getRight();
                    tipYValue = shapeStyle.getBounds().getBottom() - endCapLength;
                } else {
                    endBaseX = shapeStyle.x;
                    endBaseY = shapeStyle.getBounds().getBottom();
                    endTipX = shapeStyle.getBounds().getRight() - endCapLength;
                    tipYValue = shapeStyle.getBounds().getBottom();
                }
                endTipY = tipYValue;
                endOtherX = shapeStyle.getBounds().getRight();
                endOtherY = shapeStyle.getBounds().getBottom();
            }
            double endCapSize = endCapWidth;
            getPerpendicularPoints(endBaseX, endBaseY, endTipX, endTipY, endCapSize, endOtherX, endOtherY);
            if (segment.endArrowType == 0) {
                endCapSize = lineWidth;
                endTipX = endBaseX;
                endTipY = endBaseY;
            }
            ByteUtil.addAll(points, getPerpendicularPoints(endBaseX, endBaseY, endTipX, endTipY, endCapSize, endOtherX, endOtherY));
            int endCap = segment.endArrowType;
            // Type 3 adds one point past the end corner; type 4 adds that point and four more
            // around the base, half the length left and right and half the width above and below.
            if (endCap == 3) {
                double half = endCapLength / 2.0F;
                double dx = shapeStyle.width * half / diagonalEnd;
                double dy = shapeStyle.height * half / diagonalEnd;
                int pointDirection = shapeStyle.direction;
                double pointX = pointDirection != 3 && pointDirection != 4 ? shapeStyle.getBounds().getRight() + dx : shapeStyle.x - dx;
                int pointDirectionY = shapeStyle.direction;
                double pointY = pointDirectionY != 3 && pointDirectionY != 2 ? shapeStyle.getBounds().getBottom() + dy : shapeStyle.y - dy;
                points.add(new FloatPoint((float) pointX, (float) pointY));
            } else if (endCap == 4) {
                double half = endCapLength / 2.0F;
                double dx = shapeStyle.width * half / diagonalEnd;
                double dy = shapeStyle.height * half / diagonalEnd;
                int pointDirection = shapeStyle.direction;
                double pointX = pointDirection != 3 && pointDirection != 4 ? shapeStyle.getBounds().getRight() + dx : shapeStyle.x - dx;
                int pointDirectionY = shapeStyle.direction;
                double pointY = pointDirectionY != 3 && pointDirectionY != 2 ? shapeStyle.getBounds().getBottom() + dy : shapeStyle.y - dy;
                points.add(new FloatPoint((float) pointX, (float) pointY));
                float baseY = (float) endBaseY;
                points.add(new FloatPoint((float) (endBaseX - half), baseY));
                points.add(new FloatPoint((float) (half + endBaseX), baseY));
                float baseX = (float) endBaseX;
                double halfWidth = endCapWidth / 2.0F;
                points.add(new FloatPoint(baseX, (float) (endBaseY - halfWidth)));
                points.add(new FloatPoint(baseX, (float) (halfWidth + endBaseY)));
            }
        }
        // Rotation happens after every point, caps included, has been collected, so the box covers
        // the rotated caps; null entries are removed first.
        FloatPoint[] pointArray = toPointArray(points);
        // Only single-line, angled, non-curved shapes are rotated, by shapeStyle.angle about the
        // centre of getBounds.
        if (!shapeStyle.multiline && shapeStyle.angle != 0 && !isCurvedShape(shapeStyle)) {
            Matrix2 matrix = new Matrix2();
            float centerX = shapeStyle.getBounds().width / 2.0F + shapeStyle.getBounds().x;
            float centerY = shapeStyle.getBounds().height / 2.0F + shapeStyle.getBounds().y;
            float angle = shapeStyle.angle;
            matrix.matrix.matrix.preRotate(angle, centerX, centerY);
            matrix.transformPoints(pointArray);
        }
        return boundingRect(pointArray);
    }

    /**
     * Bounds of a shape with a pointer offset from its centre. Indices 0 and 1 are scaled by width
     * and height. A side only grows when the pointer reaches past it. The origin moves to a
     * negative pointer position only when includeOffset is set, or when text wraps and the drawing
     * object allows placement over other content. For width 100 and offset -80: the extent is 130,
     * and the pointer at -30 moves x left by 30.
     */
    public static Bounds getTextBounds(ViewElement shapeStyle, boolean includeOffset) {
        SegmentList segments = shapeStyle.segments;
        float offsetX;
        float offsetY;
        if (segments != null && segments.items.size() > 0) {
            offsetX = CellsCalculations.scaleListRatio(segments.items, 0, 100000.0F, shapeStyle.width);
            offsetY = CellsCalculations.scaleListRatio(shapeStyle.segments.items, 1, 100000.0F, shapeStyle.height);
        } else {
            offsetX = shapeStyle.width * -0.20473F;
            offsetY = shapeStyle.height * 0.61957F;
        }
        float extentX = Math.abs(offsetX) + shapeStyle.width / 2.0F;
        float extentY = Math.abs(offsetY) + shapeStyle.height / 2.0F;
        float pointerX = shapeStyle.width / 2.0F + offsetX;
        float pointerY = shapeStyle.height / 2.0F + offsetY;
        Bounds result = new Bounds(shapeStyle.x, shapeStyle.y, extentX, extentY);
        result.width = !(extentX > shapeStyle.width) ? shapeStyle.getBounds().width : extentX;
        result.height = !(extentY > shapeStyle.height) ? shapeStyle.getBounds().height : extentY;
        if (pointerX < 0.0F && (includeOffset || shapeStyle.wrapText && shapeStyle.document.isPlacementAllowed())) {
            result.x += pointerX;
        }
        if (pointerY < 0.0F && (includeOffset || shapeStyle.wrapText && shapeStyle.document.isPlacementAllowed())) {
            result.y += pointerY;
        }
        float halfScale = shapeStyle.line.width / 2.0F;
        result.inflate(halfScale, halfScale);
        return result;
    }

    /**
     * Axis-aligned box around the points. The first point always counts; a later point exactly at
     * (0, 0) is skipped. Width and height are rounded up after subtracting 1e-05, so 10.2 becomes
     * 11 while 10.000001 stays 10, and a result of 0 becomes 1. An empty array gives (0, 0, 1, 1).
     */
    public static Bounds boundingRect(FloatPoint[] points) {
        float minX;
        float maxX;
        float minY;
        float maxY;
        if (points.length > 0) {
            minX = points[0].x;
            maxX = points[0].x;
            minY = points[0].y;
            maxY = points[0].y;
        } else {
            maxY = 0.0F;
            minX = 0.0F;
            maxX = 0.0F;
            minY = 0.0F;
        }
        // Scanning starts at index 1 because the first point already seeded the extremes.
        for (int i = 1; i < points.length; i++) {
            FloatPoint point = points[i];
            // points at the origin are treated as unset
            if (!FloatPoint.equalPoints(point, FloatPoint.zero())) {
                if (point.x < minX) {
                    minX = point.x;
                }
                if (point.x > maxX) {
                    maxX = point.x;
                }
                if (point.y < minY) {
                    minY = point.y;
                }
                if (point.y > maxY) {
                    maxY = point.y;
                }
            }
        }
        float width = (float) Math.ceil(maxX - minX - 1e-05);
        // A zero extent, including the -0 that ceil returns for a tiny negative value, compares
        // equal to 0 and becomes 1.
        float safeWidth = width == 0.0F ? 1.0F : width;
        float height = (float) Math.ceil(maxY - minY - 1e-05);
        float safeHeight = height != 0.0F ? height : 1.0F;
        return new Bounds(minX, minY, safeWidth, safeHeight);
    }

    /**
     * Returns the cap size for one end of the segment as (width, length), the end chosen by start.
     * Arrows on lines no wider than 1 use computeArrowSizes; otherwise the sizes are multiples of
     * the line width, with type 5 adding twice the width to both. For width 3, length code 2 and
     * width code 1: length 18 and width 12.
     */
    public static Vector2F getDashOffsets(Segment segment, boolean start) {
        int arrowType;
        int widthKind;
        int lengthKind;
        if (start) {
            arrowType = segment.startArrowType;
            widthKind = segment.startArrowWidth;
            lengthKind = segment.startArrowLength;
        } else {
            arrowType = segment.endArrowType;
            widthKind = segment.endArrowWidth;
            lengthKind = segment.endArrowLength;
        }
        float scale = segment.width;
        float capWidth = 0.0F;
        float capLength;
        // computeArrowSizes fills the one-slot arrays; on thicker lines, or with no arrow, sizes
        // come from the width and length codes.
        if (arrowType != 0 && scale <= 1.0F) {
            float[] widthOut = {0.0F};
            float[] lengthOut = {0.0F};
            computeArrowSizes(arrowType, widthKind, lengthKind, segment, widthOut, lengthOut);
            capWidth = widthOut[0];
            capLength = lengthOut[0];
        } else {
            // factor holds 6 for width code 2 and is switched to 2.5 only for width code 0; any
            // width code other than 0, 1 or 2 leaves the width 0.
            float factor = 6.0F;
            if (lengthKind != 0) {
                if (lengthKind != 1) {
                    if (lengthKind != 2) {
                        capLength = 0.0F;
                    } else {
                        capLength = scale * 6.0F;
                    }
                } else {
                    capLength = scale * 4.0F;
                }
            } else {
                capLength = 3.0F * scale;
            }
            if (widthKind != 0) {
                if (widthKind == 1) {
                    capWidth = scale * 4.0F;
                } else if (widthKind == 2) {
                    capWidth = scale * factor;
                }
            } else {
                factor = 2.5F;
                capWidth = scale * factor;
            }
            if (arrowType == 5) {
                float extra = scale * 2.0F;
                capWidth += extra;
                capLength = extra + capLength;
            }
        }
        return new Vector2F(capWidth, capLength);
    }

    /**
     * Measures the size a label would take, following drawWrappedText's branches but drawing
     * nothing, with graphics state saved and restored around the work. Vertical text returns
     * column count times cell width by the column height; run-based labels return LabelPlacer's
     * laid-out size; single strings return the text size rotated by the label angle. Blank text or
     * a lone newline in the last case gives 0 by 0.
     */
    public static Vector2F measureLabel(AbstractGraphicsContext graphics, ViewElement shapeStyle, Bounds bounds, String text, int orientation, Font font, Color2 color, int verticalAlign, int horizontalAlign) throws Exception {
        graphics.saveState();
        Vector2F size = Vector2F.zero();
        if (orientation == 3) {
            float maxHeight = bounds.height;
            // Each character gets the cell of a measured "H", rounded up, as in drawWrappedText.
            Vector2F charSize = graphics.delegate.measureText("H", font);
            charSize.x = ceilToInt(charSize.x);
            charSize.y = ceilToInt(charSize.y);
            IntDimension dimension;
            // Null or empty text measures 0 by 0.
            if (text != null && text.length() != 0) {
                // columnsWidth starts at one cell and gains a cell for each new column;
                // longestColumn starts at one cell height.
                float columnsWidth = charSize.x;
                float longestColumn = charSize.y;
                // Splits on whitespace runs so that a word is moved whole to a new column when it
                // would not fit in the current one.
                CompiledPattern spacePattern = new CompiledPattern("(\\s){1,}", 32);
                MatchList matches = new MatchList();
                int length = text.length();
                int position = 0;
                while (position < length) {
                    MatchResultAdapter adapter = new MatchResultAdapter(spacePattern, text);
                    if (!adapter.matcher.find(position)) {
                        break;
                    }
                    RegexMatch match = new RegexMatch(adapter, true, text);
                    matches.matches.add(match);
                    position = adapter.end();
                    if (position == adapter.start()) {
                        break;
                    }
                }
                float lastColumn;
                boolean wrapped;
                if (matches.size() > 0) {
                    wrapped = false;
                    lastColumn = 0.0F;
                    float column = 0.0F;
                    for (int i = 0; i < matches.size(); i++) {
                        String word;
                        // The word before the first whitespace run is empty when the text starts
                        // with whitespace.
                        if (i == 0) {
                            if (matches.get(i).start() == 0) {
                                word = "";
                            } else {
                                word = text.substring(0, matches.get(i).start() + 0);
                            }
                        } else {
                            int previous = i - 1;
                            int previousEnd = matches.get(previous).length() + matches.get(previous).start();
                            word = text.substring(previousEnd, matches.get(i).start() - previousEnd + previousEnd);
                        }
                        // A word that would pass maxHeight in a partly filled column starts a
                        // fresh column first.
                        if (column != 0.0F && charSize.y * word.length() + column > maxHeight) {
                            columnsWidth += charSize.x;
                            column = 0.0F;
                        }
                        for (int k = 0; k < word.length(); k++) {
                            graphics.measureText(word.substring(k, k + 1), font);
                            // Character overflow opens a new column and retries the same character
                            // through k--, recording the filled column's height as lastColumn.
                            if (charSize.y + column > maxHeight && column != 0.0F) {
                                columnsWidth += charSize.x;
                                k--;
                                lastColumn = column;
                                column = 0.0F;
                                wrapped = true;
                            } else {
                                column = charSize.y + column;
                            }
                        }
                        // The longest column is checked after each word, before the following
                        // whitespace adds to it.
                        if (column > longestColumn) {
                            longestColumn = column;
                        }
                        // Whitespace runs: characters before a newline fill the current column,
                        // stopping at the first overflow, then the newline closes the column and
                        // the characters after it start a new one. Any overflow there, and any
                        // overflow of a run without a newline, adds one more column and resets the
                        // column height.
                        int newlineIndex = matches.get(i).group().indexOf("\n");
                        advance: {
                            if (newlineIndex >= 0) {
                                for (int k = 0; k < newlineIndex; k++) {
                                    if (charSize.y + column > maxHeight && column != 0.0F) {
                                        columnsWidth += charSize.x;
                                        break;
                                    }
                                    column += charSize.y;
                                }
                                // The newline always closes the column it is in, adding one cell
                                // of width.
                                columnsWidth += charSize.x;
                                newlineIndex++;
                                column = 0.0F;
                                overflow: {
                                    for (; newlineIndex < matches.get(i).length(); newlineIndex++) {
                                        if (charSize.y + column > maxHeight && column != 0.0F) {
                                            break overflow;
                                        }
                                        column += charSize.y;
                                    }
                                    break advance;
                                }
                            } else {
                                int k = 0;
                                while (true) {
                                    if (k >= matches.get(i).length()) {
                                        break advance;
                                    }
                                    if (charSize.y + column > maxHeight && column != 0.0F) {
                                        break;
                                    }
                                    column += charSize.y;
                                    k++;
                                }
                            }
                            columnsWidth += charSize.x;
                            column = 0.0F;
                        }
                        // After the last whitespace run, the trailing text is measured the same
                        // way as a word; the substring end simplifies to the text length.
                        if (i == matches.size() - 1) {
                            int end = matches.get(i).length() + matches.get(i).start();
                            String tail = text.substring(end, text.length() - end + end);
                            if (column != 0.0F && charSize.y * tail.length() + column > maxHeight) {
                                columnsWidth += charSize.x;
                                column = 0.0F;
                            }
                            for (int k = 0; k < tail.length(); k++) {
                                graphics.measureText(tail.substring(k, k + 1), font);
                                if (charSize.y + column > maxHeight && column != 0.0F) {
                                    columnsWidth += charSize.x;
                                    k--;
                                    lastColumn = column;
                                    column = 0.0F;
                                    wrapped = true;
                                } else {
                                    column += charSize.y;
                                }
                            }
                            if (column > longestColumn) {
                                longestColumn = column;
                                column = longestColumn;
                            }
                        }
                    }
                } else {
                    wrapped = false;
                    float column = 0.0F;
                    lastColumn = 0.0F;
                    // No whitespace: each character fills the column in turn. For maxHeight 30, a
                    // 7 by 12 cell and "ABCD": A and B fill 24, C overflows into a second column,
                    // C and D fill 24; the result is 14 by 24.
                    for (int k = 0; k < text.length(); k++) {
                        graphics.measureText(text.substring(k, k + 1), font);
                        if (charSize.y + column > maxHeight && column != 0.0F) {
                            columnsWidth += charSize.x;
                            k--;
                            lastColumn = column;
                            wrapped = true;
                            column = 0.0F;
                        } else {
                            column += charSize.y;
                        }
                    }
                    if (column > longestColumn) {
                        longestColumn = column;
                    }
                }
                // When any wrap happened the height is the last column filled before a wrap,
                // otherwise the longest column; both dimensions are rounded half up by adding 0.5
                // before truncating.
                float measuredHeight = wrapped ? lastColumn : longestColumn;
                dimension = new IntDimension((int) (columnsWidth + 0.5F), (int) (measuredHeight + 0.5F));
            } else {
                dimension = new IntDimension(0, 0);
            }
            size.x = dimension.width;
            size.y = dimension.height;
        } else {
            int rotation = 0;
            // Runs exist or verticalAlign is 3 or 6: the runs are laid out by LabelPlacer as
            // drawLabel does, with rotation taken from shapeStyle.orientation rather than the
            // orientation argument.
            if (shapeStyle.runs.size() > 0 || verticalAlign == 3 || verticalAlign == 6) {
                LabelConfig config = new LabelConfig();
                config.primaryKind = mapAlignment(shapeStyle.alignH);
                config.secondaryKind = mapAlignment(shapeStyle.alignV);
                // Both flags test alignH: primaryFlag for code 3, secondaryFlag for code 6.
                config.primaryFlag = shapeStyle.alignH == 3;
                config.secondaryFlag = shapeStyle.alignH == 6;
                boolean addedRun;
                // The temporary run is built only when the shape has no runs and alignH is 3 or 6;
                // addedRun records it so it is removed after layout.
                if (shapeStyle.runs.size() == 0) {
                    int kind = shapeStyle.alignH;
                    if (kind == 3 || kind == 6) {
                        TextRun run = new TextRun(shapeStyle.text, shapeStyle.font, shapeStyle.fillColor, shapeStyle.flags, 2, shapeStyle.alignH);
                        run.shadow = shapeStyle.shadow;
                        shapeStyle.runs.clear();
                        ByteUtil.appendRun(shapeStyle.runs, run);
                        addedRun = true;
                    } else {
                        addedRun = false;
                    }
                } else {
                    addedRun = false;
                }
                int labelOrientation = shapeStyle.orientation;
                if (labelOrientation != 0) {
                    if (labelOrientation == 1) {
                        rotation = 90;
                    }
                } else {
                    rotation = -90;
                }
                // Layout happens in bounds rotated by the opposite angle, as in drawLabel.
                Bounds rotated = ShapeFactory.rotateBounds(bounds, -rotation, bounds);
                LabelPlacer placer = new LabelPlacer(rotated, config, shapeStyle.runs, shapeStyle.font, MathUtil2.needsComplexLayout(shapeStyle.text), shapeStyle.multiline);
                placer.horizontalMode = shapeStyle.document.getHorizontalMode();
                placer.verticalMode = shapeStyle.document.getVerticalMode();
                placer.autoBreak = shapeStyle.autoBreak;
                // layoutRuns returns the laid-out area; its size is the result.
                Bounds layout = placer.layoutRuns(graphics, shapeStyle.wrapText);
                if (addedRun) {
                    shapeStyle.runs.clear();
                }
                size = layout.getSize();
            } else if (!StringUtil.isBlank(text) && !text.equals("\n")) {
                if (orientation != 0) {
                    if (orientation == 1) {
                        rotation = 90;
                    }
                } else {
                    rotation = -90;
                }
                int angle = rotation - (int) shapeStyle.angleOffset;
                Vector2F available = new Vector2F(bounds.width, bounds.height);
                // At exactly 90 degrees the available width and height are swapped before
                // measuring.
                Vector2F target = angle == 90 ? new Vector2F(available.y, available.x) : available;
                RenderFlags renderFlags = new RenderFlags();
                renderFlags.fillStyle = mapAlignment(verticalAlign);
                renderFlags.lineStyle = mapAlignment(horizontalAlign);
                // measureTextBounds gives the text size within target; both sides are rounded with
                // MathUtil2.roundToInt before rotation.
                Vector2F textSize = graphics.delegate.measureTextBounds(text, font, target, renderFlags);
                int textWidth = MathUtil2.roundToInt(textSize.x);
                int textHeight = MathUtil2.roundToInt(textSize.y);
                // The measured box is rotated by the label angle: width |w cos| + |h sin| and
                // height |w sin| + |h cos|, each rounded half up. At -90 degrees, text 40 by 12
                // gives 12 by 40.
                double radians = angle * 3.141592653589793 / 180.0;
                double widthValue = (float) textWidth;
                double widthCos = Math.abs(Math.cos(radians)) * widthValue;
                double heightValue = (float) textHeight;
                int rotatedWidth = (int) (Math.abs(Math.sin(radians)) * heightValue + widthCos + 0.5);
                double widthSin = Math.abs(Math.sin(radians)) * widthValue;
                int rotatedHeight = (int) (Math.abs(Math.cos(radians)) * heightValue + widthSin + 0.5);
                size.x = rotatedWidth;
                size.y = rotatedHeight;
            }
        }
        graphics.restoreState();
        return size;
    }

    /**
     * Fixed cap sizes written to the first slot of widthOut and lengthOut. For lines no wider than
     * 1, types 1 to 4 get widths 4.5, 7 or 12.5 for width code 0, 1 or any other, other types 6.5,
     * 9 or 13.5; lengths are 4.5, 7, 12.5 for types 1 to 4 and 6, 8.5, 12.5 otherwise. Wider lines
     * use 4, 8, 16 for types 1 to 4 and 10, 14, 20 otherwise, for both width and length.
     */
    public static void computeArrowSizes(int arrowType, int widthKind, int lengthKind, Segment segment, float[] widthOut, float[] lengthOut) {
        float scale = segment.width;
        if (scale <= 1.0F) {
            if (widthKind == 0) {
                if (arrowType == 1 || arrowType == 2 || arrowType == 3 || arrowType == 4) {
                    widthOut[0] = 4.5F;
                } else {
                    widthOut[0] = 6.5F;
                }
            } else if (widthKind == 1) {
                if (arrowType == 1 || arrowType == 2 || arrowType == 3 || arrowType == 4) {
                    widthOut[0] = 7.0F;
                } else {
                    widthOut[0] = 9.0F;
                }
            } else if (arrowType == 1 || arrowType == 2 || arrowType == 3 || arrowType == 4) {
                widthOut[0] = 12.5F;
            } else {
                widthOut[0] = 13.5F;
            }
            if (lengthKind == 0) {
                if (arrowType == 1 || arrowType == 2 || arrowType == 3 || arrowType == 4) {
                    lengthOut[0] = 4.5F;
                } else {
                    lengthOut[0] = 6.0F;
                }
            } else if (lengthKind == 1) {
                if (arrowType == 1 || arrowType == 2 || arrowType == 3 || arrowType == 4) {
                    lengthOut[0] = 7.0F;
                } else {
                    lengthOut[0] = 8.5F;
                }
            } else {
                lengthOut[0] = 12.5F;
            }
            return;
        }
        if (widthKind == 0) {
            if (arrowType == 1 || arrowType == 2 || arrowType == 3 || arrowType == 4) {
                widthOut[0] = 4.0F;
            } else {
                widthOut[0] = 10.0F;
            }
        } else if (widthKind == 1) {
            if (arrowType == 1 || arrowType == 2 || arrowType == 3 || arrowType == 4) {
                widthOut[0] = 8.0F;
            } else {
                widthOut[0] = 14.0F;
            }
        } else if (arrowType == 1 || arrowType == 2 || arrowType == 3 || arrowType == 4) {
            widthOut[0] = 16.0F;
        } else {
            widthOut[0] = 20.0F;
        }
        if (lengthKind == 0) {
            if (arrowType == 1 || arrowType == 2 || arrowType == 3 || arrowType == 4) {
                lengthOut[0] = 4.0F;
            } else {
                lengthOut[0] = 10.0F;
            }
        } else if (lengthKind == 1) {
            if (arrowType == 1 || arrowType == 2 || arrowType == 3 || arrowType == 4) {
                lengthOut[0] = 8.0F;
            } else {
                lengthOut[0] = 14.0F;
            }
        } else if (arrowType == 1 || arrowType == 2 || arrowType == 3 || arrowType == 4) {
            lengthOut[0] = 16.0F;
        } else {
            lengthOut[0] = 20.0F;
        }
    }

    /**
     * Builds the line cap for one end. Types 1 and 2 use a Painter, with 2 at ratio 0.9. Type 3 is
     * a diamond, 4 a rectangle, and 5 an open pair of lines; any other type returns with the pen
     * unchanged. A start arrow goes to endArrow with end cap 255, and an end arrow goes to startArrow
     * with start cap 255.
     */
    public static void applyArrowHead(PageStyle pageStyle, int arrowType, int widthKind, int lengthKind, boolean isStart, Segment segment) {
        float scale = segment.width;
        float capLength = 3.0F;
        float wideLength = 6.0F;
        float mediumLength = 4.0F;
        float capWidth;
        // Lines no wider than 1: width is 2.5 for type 1 with width code 0, 4 for types 1 to 4
        // otherwise, 8 for type 5 and 0 for other types. Length code 0 gives 3 for type 1, 4 for
        // types 2 to 4 and 8 for type 5; code 1 gives 4 for types 1 to 4 and 10 for type 5; larger
        // codes give 6 and 10; other types get 0.
        if (scale <= 1.0F) {
            if (widthKind == 0) {
                if (arrowType == 1) {
                    capWidth = 2.5F;
                } else if (arrowType == 2 || arrowType == 3 || arrowType == 4) {
                    capWidth = 4.0F;
                } else if (arrowType == 5) {
                    capWidth = 8.0F;
                } else {
                    capWidth = 0.0F;
                }
            } else if (widthKind == 1) {
                if (arrowType == 1 || arrowType == 2 || arrowType == 3 || arrowType == 4) {
                    capWidth = 4.0F;
                } else if (arrowType == 5) {
                    capWidth = 8.0F;
                } else {
                    capWidth = 0.0F;
                }
            } else if (arrowType == 1 || arrowType == 2 || arrowType == 3 || arrowType == 4) {
                capWidth = 4.0F;
            } else if (arrowType == 5) {
                capWidth = 8.0F;
            } else {
                capWidth = 0.0F;
            }
            if (lengthKind != 0) {
                if (lengthKind == 1) {
                    if (arrowType != 1 && arrowType != 2 && arrowType != 3 && arrowType != 4) {
                        if (arrowType != 5) {
                            mediumLength = 0.0F;
                        } else {
                            mediumLength = 10.0F;
                        }
                    }
                    capLength = mediumLength;
                } else {
                    if (arrowType != 1 && arrowType != 2 && arrowType != 3 && arrowType != 4) {
                        if (arrowType != 5) {
                            wideLength = 0.0F;
                        } else {
                            wideLength = 10.0F;
                        }
                    }
                    capLength = wideLength;
                }
            } else {
                if (arrowType != 1) {
                    if (arrowType != 2 && arrowType != 3 && arrowType != 4) {
                        if (arrowType != 5) {
                            mediumLength = 0.0F;
                        } else {
                            mediumLength = 8.0F;
                        }
                    }
                } else {
                    mediumLength = 3.0F;
                }
                capLength = mediumLength;
            }
        } else if (!(scale < 2.0F)) {
            capWidth = widthKind == 0 || widthKind == 1 ? 3.0F : 5.0F;
            if (lengthKind == 0) {
                capLength = 2.0F;
            } else if (lengthKind != 1) {
                capLength = 5.0F;
            }
        } else {
            // Lines wider than 1 but under 2: widths as for thin lines except that type 5 uses 6.
            // Length code 0 gives 3, 4 and 8 for type 1, types 2 to 4 and type 5; code 1 gives 4
            // and 8; larger codes give 6 and 8.
            if (widthKind == 0) {
                if (arrowType == 1) {
                    capWidth = 2.5F;
                } else if (arrowType == 2 || arrowType == 3 || arrowType == 4) {
                    capWidth = 4.0F;
                } else if (arrowType == 5) {
                    capWidth = 6.0F;
                } else {
                    capWidth = 0.0F;
                }
            } else if (widthKind == 1) {
                capWidth = arrowType != 1 && arrowType != 2 && arrowType != 3 && arrowType != 4 ? arrowType != 5 ? 0.0F : 6.0F : 4.0F;
            } else if (arrowType == 1 || arrowType == 2 || arrowType == 3 || arrowType == 4) {
                capWidth = 4.0F;
            } else if (arrowType == 5) {
                capWidth = 6.0F;
            } else {
                capWidth = 0.0F;
            }
            if (lengthKind != 0) {
                if (lengthKind == 1) {
                    if (arrowType != 1 && arrowType != 2 && arrowType != 3 && arrowType != 4) {
                        if (arrowType != 5) {
                            mediumLength = 0.0F;
                        } else {
                            mediumLength = 8.0F;
                        }
                    }
                    capLength = mediumLength;
                } else {
                    if (arrowType != 1 && arrowType != 2 && arrowType != 3 && arrowType != 4) {
                        if (arrowType != 5) {
                            wideLength = 0.0F;
                        } else {
                            wideLength = 8.0F;
                        }
                    }
                    capLength = wideLength;
                }
            } else {
                if (arrowType != 1) {
                    if (arrowType != 2 && arrowType != 3 && arrowType != 4) {
                        if (arrowType != 5) {
                            mediumLength = 0.0F;
                        } else {
                            mediumLength = 8.0F;
                        }
                    }
                } else {
                    mediumLength = 3.0F;
                }
                capLength = mediumLength;
            }
        }
        Painter painter;
        if (arrowType != 1) {
            if (arrowType != 2) {
                LineEnds cap;
                if (arrowType != 3) {
                    if (arrowType != 4) {
                        if (arrowType != 5) {
                            return;
                        }
                        // Open arrow: two separate line figures, with closeFigure between them,
                        // from (±(width + 0.5)/2, -(length + 0.5)) to the origin; width 8 and
                        // length 8 give ends at ±4.25, -8.5.
                        float openWidth = capWidth + 0.5F;
                        Path2 path = new Path2();
                        float top = -(capLength + 0.5F);
                        path.addLine(openWidth / 2.0F, top, 0.0F, 0.0F);
                        path.closeFigure();
                        path.addLine(-openWidth / 2.0F, top, 0.0F, 0.0F);
                        cap = new LineEnds(null, path);
                        cap.type = 0;
                        cap.hint = 2;
                        cap.capStyle = 2;
                        cap.joinStyle = 2;
                        if (isStart) {
                            pageStyle.endArrow = cap;
                            pageStyle.stroke.endCap = 255;
                            return;
                        }
                        pageStyle.startArrow = cap;
                    } else {
                        Path2 path = new Path2();
                        // Rectangle centred on the line end: width 4 and length 3 span x from -2
                        // to 2 and y from -1.5 to 1.5.
                        path.addRectangle(-capWidth / 2.0F, -capLength / 2.0F, capWidth, capLength);
                        cap = new LineEnds(path, null);
                        if (isStart) {
                            pageStyle.endArrow = cap;
                            pageStyle.stroke.endCap = 255;
                            return;
                        }
                        pageStyle.startArrow = cap;
                    }
                } else {
                    Path2 path = new Path2();
                    // Diamond centred on the line end, with points half the width left and right
                    // and half the length above and below.
                    path.addPolygon(new FloatPoint[]{new FloatPoint(-capWidth / 2.0F, 0.0F),
                            new FloatPoint(0.0F, -capLength / 2.0F), new FloatPoint(capWidth / 2.0F, 0.0F),
                            new FloatPoint(0.0F, capLength / 2.0F)});
                    cap = new LineEnds(path, null);
                    if (isStart) {
                        pageStyle.endArrow = cap;
                        pageStyle.stroke.endCap = 255;
                        return;
                    }
                    pageStyle.startArrow = cap;
                }
            } else {
                painter = new Painter(capWidth, capLength);
                painter.ratio = 0.9F;
                if (isStart) {
                    pageStyle.endArrow = painter;
                    pageStyle.stroke.endCap = 255;
                    return;
                }
                pageStyle.startArrow = painter;
            }
        } else {
            painter = new Painter(capWidth, capLength);
            if (isStart) {
                pageStyle.endArrow = painter;
                pageStyle.stroke.endCap = 255;
                return;
            }
            pageStyle.startArrow = painter;
        }
        // Reached only for an end arrow of types 1 to 5; start arrows return after setting endCap.
        pageStyle.stroke.startCap = 255;
    }

    /**
     * Lays out and draws shapeStyle.runs with LabelPlacer. A temporary run holding the shape's
     * text is added when the list is empty and alignH is 3 or 6. A first pass checks whether the
     * last run's bottom passes the placer height and, if so, shrinks every run's font. The second
     * pass aligns and stacks the runs, scales them for levels 168 to 171, rotates about the placer
     * centre and draws fields and text runs. Original fonts are put back and the temporary run
     * removed at the end.
     */
    public static void drawLabel(AbstractGraphicsContext graphics, ViewElement shapeStyle, Bounds bounds) throws Exception {
        LabelConfig labelConfig = new LabelConfig();
        // mapAlignment turns the shape's raw codes into placer kinds: 1 stays 1, 0 and 8 become 2,
        // anything else 0.
        labelConfig.primaryKind = mapAlignment(shapeStyle.alignH);
        labelConfig.secondaryKind = mapAlignment(shapeStyle.alignV);
        labelConfig.primaryFlag = shapeStyle.alignH == 3;
        labelConfig.secondaryFlag = shapeStyle.alignH == 6;
        boolean addedRun;
        if (shapeStyle.runs.size() == 0) {
            int kind = shapeStyle.alignH;
            if (kind == 3 || kind == 6) {
                String text = shapeStyle.text;
                Font font = shapeStyle.font;
                Color2 color = shapeStyle.fillColor;
                FlagSet2 flags = shapeStyle.flags;
                int runKind = shapeStyle.alignH;
                TextRun run = new TextRun(text, font, color, flags, 2, runKind);
                run.shadow = shapeStyle.shadow;
                shapeStyle.runs.clear();
                ByteUtil.appendRun(shapeStyle.runs, run);
                addedRun = true;
            } else {
                addedRun = false;
            }
        } else {
            addedRun = false;
        }
        // Orientation 0 rotates -90, 1 rotates 90, other values 0; the placer bounds are the input
        // bounds rotated by the opposite angle.
        int orientation = shapeStyle.orientation;
        int rotation;
        if (orientation != 0) {
            if (orientation != 1) {
                rotation = 0;
            } else {
                rotation = 90;
            }
        } else {
            rotation = -90;
        }
        Bounds rotateBounds = ShapeFactory.rotateBounds(bounds, -rotation, bounds);
        ArrayList runs = shapeStyle.runs;
        Font font = shapeStyle.font;
        boolean complexLayout = MathUtil2.needsComplexLayout(shapeStyle.text);
        boolean multiline = shapeStyle.multiline;
        // complexLayout comes from MathUtil2.needsComplexLayout on the shape's text.
        LabelPlacer labelPlacer = new LabelPlacer(rotateBounds, labelConfig, runs, font, complexLayout, multiline);
        labelPlacer.horizontalMode = shapeStyle.document.getHorizontalMode();
        labelPlacer.verticalMode = shapeStyle.document.getVerticalMode();
        labelPlacer.autoBreak = shapeStyle.autoBreak;
        boolean wrapText = shapeStyle.wrapText;
        labelPlacer.graphics = graphics;
        labelPlacer.wrapText = wrapText;
        Font placerFont = labelPlacer.font;
        // Line height is the measured height of "A" in the placer font times the placer's line
        // factor.
        labelPlacer.lineHeight = graphics.delegate.measureText("A", placerFont).y * labelPlacer.lineFactor;
        ArrayList items = labelPlacer.items;
        boolean overflows;
        // This first pass only tests fit: the bottom of the last run's padding is compared with
        // the placer height.
        if (items != null && items.size() > 0) {
            labelPlacer.prepareRuns(labelPlacer.items);
            labelPlacer.alignStart(labelPlacer.items);
            int size = labelPlacer.items.size();
            Bounds lastPadding = ((TextRun) labelPlacer.items.get(size - 1)).padding;
            overflows = lastPadding.y + lastPadding.getSize().y > labelPlacer.bounds.height;
        } else {
            overflows = false;
        }
        Font[] originalFonts = null;
        if (overflows) {
            // text does not fit: shrink every run by the sheet's scale factor
            Worksheet sheet = shapeStyle.document.container.sheet;
            boolean scaleText = shapeStyle.scaleText;
            boolean pageZoom = sheet.getPageZoom() == 2;
            float divisor;
            // The divisor is 1 unless the text scales or the page zoom mode is 2. In that case it
            // is the page-layout view's horizontal scale, computed once and cached on the sheet. The new fonts
            // replace those in shapeStyle.runs only while this call draws.
            if (!scaleText && !pageZoom) {
                divisor = 1.0F;
            } else {
                if (sheet.rowHeights == null) {
                    sheet.rowHeights = RowHeightCalculator.computeRowHeights(sheet);
                }
                divisor = (float) sheet.rowHeights[0];
            }
            // With divisor 1, as when neither scaleText nor page zoom 2 applies, each run still
            // gets a fresh Font of unchanged size and style; a divisor of 2 turns 12 into 6.
            originalFonts = new Font[shapeStyle.runs.size()];
            for (int i = 0; i < shapeStyle.runs.size(); i++) {
                TextRun run = (TextRun) shapeStyle.runs.get(i);
                originalFonts[i] = run.font;
                float newSize = run.font.getSize() / divisor;
                Font runFont = run.font;
                int style = runFont.getStyle();
                // Font sizes are held in points, so the new size needs no unit.
                run.font = new Font(runFont.name, newSize, style);
            }
        }
        // The drawing angle is the negated rotation plus the truncated angleOffset; orientation 0
        // with angleOffset 10 gives 90 + 10 = 100.
        float rotationAngle = -(rotation - (int) shapeStyle.angleOffset);
        boolean wrapText2 = shapeStyle.wrapText;
        TextDocument document = shapeStyle.document.textContent;
        PrintSettings2 settings;
        IndexedStyle extra;
        int level;
        // The level comes from the text content's attributes and is 202 when any link is missing;
        // only 168 to 171 turn scaling on below.
        if (document != null && (settings = document.attributes) != null && (extra = settings.extra) != null) {
            level = extra.level;
        } else {
            level = 202;
        }
        // The placer is set up again before the drawing pass, and prepareRuns runs a second time
        // on the same items.
        labelPlacer.graphics = graphics;
        labelPlacer.wrapText = wrapText2;
        Font placerFont2 = labelPlacer.font;
        labelPlacer.lineHeight = graphics.delegate.measureText("A", placerFont2).y * labelPlacer.lineFactor;
        if (labelPlacer.hasItems()) {
            // Nothing is drawn when the placer has no items, but fonts and the temporary run are
            // still restored below.
            ArrayList placerItems = labelPlacer.items;
            if (placerItems != null && placerItems.size() > 0) {
                labelPlacer.prepareRuns(labelPlacer.items);
                LabelConfig config = labelPlacer.config;
                int secondaryKind = config.secondaryKind;
                // secondaryKind 0 does no stacking, 2 stacks with false and any other value with
                // true. Within each, primaryFlag aligns start and end, secondaryFlag aligns start
                // and applies the start offset, and otherwise runs are spread, with true for
                // primaryKind 1 and false for any kind above 1. primaryKind 0 spreads with true
                // only when secondaryKind is 0; elsewhere it only aligns start.
                if (secondaryKind == 0) {
                    if (config.primaryFlag) {
                        labelPlacer.alignStart(labelPlacer.items);
                        labelPlacer.alignEnd(labelPlacer.items);
                    } else if (config.secondaryFlag) {
                        labelPlacer.alignStart(labelPlacer.items);
                        labelPlacer.applyStartOffset(labelPlacer.items);
                    } else {
                        int primaryKind = config.primaryKind;
                        if (primaryKind != 0 && primaryKind != 1) {
                            labelPlacer.alignStart(labelPlacer.items);
                            labelPlacer.spreadRuns(labelPlacer.items, false);
                        } else {
                            labelPlacer.alignStart(labelPlacer.items);
                            labelPlacer.spreadRuns(labelPlacer.items, true);
                        }
                    }
                } else if (secondaryKind == 2) {
                    if (config.primaryFlag) {
                        labelPlacer.alignStart(labelPlacer.items);
                        labelPlacer.alignEnd(labelPlacer.items);
                    } else if (config.secondaryFlag) {
                        labelPlacer.alignStart(labelPlacer.items);
                        labelPlacer.applyStartOffset(labelPlacer.items);
                    } else {
                        int primaryKind = config.primaryKind;
                        if (primaryKind == 0) {
                            labelPlacer.alignStart(labelPlacer.items);
                        } else if (primaryKind == 1) {
                            labelPlacer.alignStart(labelPlacer.items);
                            labelPlacer.spreadRuns(labelPlacer.items, true);
                        } else {
                            labelPlacer.alignStart(labelPlacer.items);
                            labelPlacer.spreadRuns(labelPlacer.items, false);
                        }
                    }
                    labelPlacer.stackRuns(labelPlacer.items, false);
                } else {
                    if (config.primaryFlag) {
                        labelPlacer.alignStart(labelPlacer.items);
                        labelPlacer.alignEnd(labelPlacer.items);
                    } else if (config.secondaryFlag) {
                        labelPlacer.alignStart(labelPlacer.items);
                        labelPlacer.applyStartOffset(labelPlacer.items);
                    } else {
                        int primaryKind = config.primaryKind;
                        if (primaryKind == 0) {
                            labelPlacer.alignStart(labelPlacer.items);
                        } else if (primaryKind == 1) {
                            labelPlacer.alignStart(labelPlacer.items);
                            labelPlacer.spreadRuns(labelPlacer.items, true);
                        } else {
                            labelPlacer.alignStart(labelPlacer.items);
                            labelPlacer.spreadRuns(labelPlacer.items, false);
                        }
                    }
                    labelPlacer.stackRuns(labelPlacer.items, true);
                }
                labelPlacer.finalizeRuns(labelPlacer.items);
                Bounds layoutBounds = Bounds.empty();
                // Levels 168 to 171 lay the runs out at natural size and scale them to fit: the
                // factors are placer bounds over laid-out bounds, the bounds' origin is divided by
                // them, and they are passed to graphics.translate. Each run later moves by the
                // bounds origin minus the laid-out origin. Bounds of 200 by 100 around a 100 by
                // 100 layout give factors 2 and 1.
                boolean scaled = level == 170 || level == 171 || level == 169 || level == 168;
                if (scaled) {
                    graphics.saveState();
                    Bounds frame = labelPlacer.bounds;
                    Bounds laidOut = labelPlacer.layoutRuns(graphics, wrapText2);
                    labelPlacer.bounds = frame;
                    float scaleX = frame.width / laidOut.width;
                    float scaleY = frame.height / laidOut.height;
                    frame.x /= scaleX;
                    frame.y /= scaleY;
                    graphics.translate(scaleX, scaleY);
                    layoutBounds = laidOut;
                }
                // Centre of the placer bounds, taken after any scaling step has divided its
                // origin.
                Bounds area = labelPlacer.bounds;
                float centerX = area.width / 2.0F + area.x;
                float centerY = area.height / 2.0F + area.y;
                // With a nonzero angle the origin moves to the placer centre and is rotated; run
                // positions are then made relative to that centre by subtracting centerX and
                // centerY.
                if (rotationAngle != 0.0F) {
                    graphics.saveState();
                    graphics.translateTo(centerX, centerY, 0);
                    graphics.rotateTransform(rotationAngle, 0);
                }
                Iterator iterator = labelPlacer.items.iterator();
                while (iterator.hasNext()) {
                    TextRun run = (TextRun) iterator.next();
                    // Field runs are measured from a zero size and drawn at the top of the placer
                    // bounds. Modes 0 and 1 take x from Calculations.affineQuotientPlus with the
                    // area width, field width, 2 and area x; mode 3 right-aligns by the field
                    // width; other modes use the left edge.
                    if (run.field != null) {
                        FieldDrawer fieldDrawer = new FieldDrawer();
                        run.field.size = Vector2F.zero();
                        fieldDrawer.measure(graphics, run.field, 0, 0);
                        FieldInfo field = run.field;
                        Vector2F fieldSize = field.size;
                        Bounds fieldArea = labelPlacer.bounds;
                        float left = fieldArea.x;
                        int mode = field.mode;
                        if (mode != 0 && mode != 1) {
                            if (mode == 3) {
                                left = fieldArea.getRight() - fieldSize.x;
                            }
                        } else {
                            Bounds centerArea = labelPlacer.bounds;
                            left = Calculations.affineQuotientPlus(centerArea.width, fieldSize.x, 2.0F, centerArea.x);
                        }
                        float top = labelPlacer.bounds.y;
                        graphics.saveState();
                        graphics.translateTo(left, top, 0);
                        fieldDrawer.draw(graphics, run.field, 0, 0);
                        graphics.restoreState();
                    } else {
                        int runKind = run.kind;
                        // Only runs of kind 2, or kind 1 whose font has a decoration, are drawn;
                        // other kinds are skipped.
                        if (runKind == 2 || runKind == 1 && run.font.hasDecoration()) {
                            Font runFont = run.font;
                            // lineHeight is the font's measured height rounded up; it scales the
                            // font metrics below and the offset shift.
                            int lineHeight = ceilToInt(labelPlacer.graphics.delegate.measureHeight(runFont));
                            float fontSize = lineHeight;
                            // Baseline: the padding top, minus half of how far the line spacing
                            // passes the font height, plus the ascent, with metrics scaled from
                            // 2048 units. For height 20, ascent 1854 and line spacing 2355: ascent
                            // offset 18.1, spacing 23.0, baseline padding.y - 1.5 + 18.1 =
                            // padding.y + 16.6.
                            float ascent = runFont.family.getAscent(runFont.getStyle()) * fontSize;
                            // font metrics are given in units of a 2048 em square
                            float emUnits = 2048;
                            float ascentOffset = ascent / emUnits;
                            runFont.family.getEmHeight(runFont.getStyle());
                            float lineSpacing = runFont.family.getLineSpacing(runFont.getStyle()) * fontSize;
                            float baseline = run.padding.y - (lineSpacing / emUnits - fontSize) / 2.0F + ascentOffset;
                            // Each text run draws with a fresh copy of the default flags.
                            RenderFlags renderFlags = new RenderFlags(RenderFlags.createDefault());
                            float left = run.padding.getLocation().x;
                            float top = run.padding.getLocation().y;
                            // Scaled layouts move each run by the difference between the placer
                            // origin and the laid-out origin.
                            if (scaled) {
                                Bounds frame = labelPlacer.bounds;
                                left += frame.x - layoutBounds.x;
                                top += frame.y - layoutBounds.y;
                            }
                            if (run.hasSymbolChars()) {
                                top -= 1.0F;
                                if (run.text.length() == 1 && run.text.charAt(0) == '\uf0be') {
                                    left += 2.0F;
                                    top += 1.0F;
                                }
                            }
                            boolean visible;
                            // The edge test is skipped when horizontal mode is 2, or when
                            // autoBreak is off and vertical mode is 2. Otherwise a run whose
                            // padding passes any edge of the placer bounds by more than 4 is not
                            // drawn.
                            if (labelPlacer.horizontalMode == 2 || !labelPlacer.autoBreak && labelPlacer.verticalMode == 2) {
                                visible = true;
                            } else {
                                Bounds padding = run.padding;
                                Bounds frame = labelPlacer.bounds;
                                visible = !(padding.x < frame.x - 4.0F || padding.y < frame.y - 4.0F
                                        || padding.getRight() > labelPlacer.bounds.getRight() + 4.0F
                                        || run.padding.getBottom() > labelPlacer.bounds.getBottom() + 4.0F);
                            }
                            if (visible) {
                                FlagSet2 flags = run.border;
                                // Runs with clear flags draw with their own font and colour into a
                                // box of infinite size anchored at their top-left; runs with flags
                                // set go through case, size and offset handling first.
                                if (flags.isClear()) {
                                    if (rotationAngle != 0.0F) {
                                        left -= centerX;
                                        top -= centerY;
                                    }
                                    drawTextRun(labelPlacer.graphics, run.shadow, run.text, run.font, new SolidBrush(run.colorScheme),
                                            new Bounds(left, top, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), renderFlags);
                                } else {
                                    String runText = run.text;
                                    // All caps and small caps (F, G) are drawn as plain upper case.
                                    if (flags.flagF || flags.flagG) {
                                        runText = runText.toUpperCase();
                                    }
                                    float size = run.font.getSize();
                                    // Superscript and subscript (C, D) shrink to 70% unless
                                    // keepSize (A) is set, so 12 becomes 8.4.
                                    if (!flags.flagA && (flags.flagC || flags.flagD)) {
                                        size *= 0.7F;
                                    }
                                    Font sizedFont = new Font(run.font.name, size, run.font.getStyle());
                                    float drawTop;
                                    // A nonzero effective value shifts the run from the baseline:
                                    // drawTop is the baseline minus the sized font's ascent minus
                                    // value/100 of the line height. With value 30 and line height
                                    // 20 the run rises 6 more; negative values lower it.
                                    if (flags.effectiveValue() != 0.0) {
                                        float sizedHeight = ceilToInt(labelPlacer.graphics.delegate.measureHeight(sizedFont));
                                        sizedFont.family.getEmHeight(sizedFont.getStyle());
                                        float sizedAscent = sizedHeight * sizedFont.family.getAscent(sizedFont.getStyle());
                                        float sizedOffset = sizedAscent / emUnits;
                                        sizedFont.family.getLineSpacing(sizedFont.getStyle());
                                        double shift = flags.effectiveValue() / 100.0;
                                        drawTop = baseline - sizedOffset - (float) (shift * lineHeight);
                                    } else {
                                        drawTop = top;
                                    }
                                    if (rotationAngle != 0.0F) {
                                        left -= centerX;
                                        drawTop -= centerY;
                                    }
                                    drawTextRun(labelPlacer.graphics, run.shadow, runText, sizedFont, new SolidBrush(run.colorScheme),
                                            new Bounds(left, drawTop, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), renderFlags);
                                }
                            }
                        }
                    }
                }
                // State pops happen in reverse order of the pushes: rotation first, then scaling.
                if (rotationAngle != 0.0F) {
                    graphics.restoreState();
                }
                if (scaled) {
                    graphics.restoreState();
                }
            }
        }
        // Restores the fonts saved before shrinking, by index, so shapeStyle.runs leaves with the
        // fonts it came in with.
        if (originalFonts != null) {
            for (int i = 0; i < originalFonts.length; i++) {
                ((TextRun) shapeStyle.runs.get(i)).font = originalFonts[i];
            }
        }
        // Removes the temporary run so a shape that had no runs ends with none.
        if (addedRun) {
            shapeStyle.runs.clear();
        }
    }

    /**
     * Draws text in bounds; when the shadow's output style is hidden the brush colours are first
     * remapped with flag false. A null shadow draws with the brush unchanged.
     */
    public static void drawTextRun(AbstractGraphicsContext graphics, SheetLoader2 shadow, String text, Font font, Brush brush, Bounds bounds, RenderFlags renderFlags) throws Exception {
        graphics.drawTextInBounds(text, font, shadow != null && shadow.outputStyle.hidden ? remapPaintWithFlag(brush, false) : brush, bounds, renderFlags);
    }

    /**
     * Lays out one piece of text, a word or a whitespace run, into columns, appending one TextLine
     * per character and advancing the shared cursor. When a column fills, a letter that continues
     * a word begun after a space pulls that word's placed letters into the next column. Otherwise
     * the next column may start lower against the height of the column just filled: centred for
     * alignment 1, bottom-aligned for 8.
     */
    public static void wrapTextLine(AbstractGraphicsContext graphics, String text, Font font, boolean wrapText, float startY, float height, Vector2F charSize, int flowDirection, ArrayList lines, int alignment, float[] cursor) throws Exception {
        // afterSpace is computed once, on entry: true when the last placed line is a space,
        // meaning this piece starts a new word.
        boolean afterSpace = lines.size() > 0 && ' ' == ((TextLine) Calculations.getFromSizeMinus(lines, 1)).text.charAt(0);
        int letterRun = 0;
        int spaceRun = 0;
        float columnHeight = 0.0F;
        // i moves back when a character is retried or a word is carried, so the loop can revisit
        // characters.
        for (int i = 0; i < text.length(); i++) {
            String character = text.substring(i, i + 1);
            Vector2F glyphSize = graphics.measureText(character, font);
            float advance = charSize.y;
            if ('\u3002' == character.charAt(0)) {
                advance = MathUtil2.measureTextBlock(graphics, wrapText, character, font).x;
                glyphSize.y = advance;
            }
            char first = character.charAt(0);
            // letterRun counts consecutive ASCII letters up to and including this character;
            // spaceRun counts consecutive spaces the same way.
            if ('A' <= first && first <= 'Z' || 'a' <= first && first <= 'z') {
                letterRun++;
            } else {
                letterRun = 0;
            }
            if (' ' == character.charAt(0)) {
                spaceRun++;
            } else {
                spaceRun = 0;
            }
            // A column overflows when this character would pass startY + height, unless the column
            // is still empty, so one character always fits.
            if (cursor[0] + advance > startY + height && cursor[0] != startY) {
                // column is full: move to the next column
                if (flowDirection == 2) {
                    cursor[1] -= charSize.x;
                } else {
                    cursor[1] += charSize.x;
                }
                // y returns to the column top; cursor[1] has already moved one cell in the flow
                // direction.
                cursor[0] = startY;
                // A space that overflows ends this piece: the loop exits after opening the new
                // column, and the recorded height of the filled column excludes the spaces already
                // placed at its foot, so two placed spaces followed by an overflowing third lower
                // it by two cells.
                if (' ' == character.charAt(0)) {
                    columnHeight -= charSize.y * (spaceRun - 1);
                    cursor[2] += charSize.x;
                    break;
                }
                // Word carry: for "word" with "w" and "o" placed and "r" overflowing, letterRun is
                // 3; i drops to -1 so the loop resumes at "w", the last two lines are removed and
                // the column height shrinks by two cells. afterSpace is cleared so a word taller
                // than a column is not carried again.
                if (letterRun > 0 && afterSpace) {
                    // move the partial word into the new column
                    i -= letterRun;
                    letterRun--;
                    ByteUtil.removeRange(lines, lines.size() - letterRun, letterRun);
                    columnHeight -= letterRun * charSize.y;
                    afterSpace = false;
                } else {
                    // remaining is the height the rest of this piece would take. Alignment 8
                    // starts the new column lower by columnHeight - remaining: with 60 filled and
                    // two characters of 12 left, it starts 36 below the top. Alignment 1 uses
                    // Calculations.affineQuotientPlus with the same two heights and 2. The
                    // overflowing character is retried through i--.
                    float remaining = (text.length() - i) * charSize.y;
                    if (alignment == 1 && remaining < columnHeight) {
                        cursor[0] = Calculations.affineQuotientPlus(columnHeight, remaining, 2.0F, cursor[0]);
                    } else if (alignment == 8 && remaining < columnHeight) {
                        cursor[0] = columnHeight - remaining + cursor[0];
                    }
                    i--;
                }
                // Closing a column adds its width and records its height when it is the tallest.
                cursor[2] += charSize.x;
                if (columnHeight > cursor[3]) {
                    cursor[3] = columnHeight;
                }
                letterRun = 0;
                columnHeight = 0.0F;
            } else {
                // Each placed character records its cell position and measured width, then moves
                // the cursor down one cell.
                TextLine line = new TextLine();
                line.text = character;
                line.x = cursor[1];
                line.y = cursor[0];
                line.width = glyphSize.x;
                lines.add(line);
                float position = cursor[0];
                float step = charSize.y;
                cursor[0] = position + step;
                columnHeight += step;
            }
        }
        // The last, possibly partial column also counts toward the tallest height.
        if (columnHeight > cursor[3]) {
            cursor[3] = columnHeight;
        }
    }

    /**
     * Splits text into words and whitespace runs and feeds each, in order, to wrapTextLine with
     * the same cursor and line list, so word carrying can see where each word starts. The text is
     * normalized through StringUtil.normalizeText before splitting.
     */
    public static void wrapTextLines(AbstractGraphicsContext graphics, String text, Font font, boolean wrapText, float height, Vector2F charSize, int flowDirection, float startY, ArrayList lines, int alignment, float[] cursor) throws Exception {
        String normalized = StringUtil.normalizeText(text);
        // Any whitespace counts as a separator, newlines included, though drawWrappedText has
        // already split on newlines.
        CompiledPattern spacePattern = new CompiledPattern("(\\s){1,}", 32);
        MatchList matches = new MatchList();
        int length = normalized.length();
        int position = 0;
        while (position < length) {
            MatchResultAdapter adapter = new MatchResultAdapter(spacePattern, normalized);
            if (!adapter.matcher.find(position)) {
                break;
            }
            RegexMatch match = new RegexMatch(adapter, true, normalized);
            matches.matches.add(match);
            position = adapter.end();
            if (position == adapter.start()) {
                break;
            }
        }
        if (matches.size() > 0) {
            for (int i = 0; i < matches.size(); i++) {
                if (i == 0) {
                    if (matches.get(i).start() != 0) {
                        wrapTextLine(graphics, normalized.substring(0, matches.get(i).start() + 0), font, wrapText, startY, height, charSize, flowDirection, lines, alignment, cursor);
                    }
                } else {
                    int previous = i - 1;
                    int previousEnd = matches.get(previous).length() + matches.get(previous).start();
                    wrapTextLine(graphics, normalized.substring(previousEnd, matches.get(i).start() - previousEnd + previousEnd), font, wrapText, startY, height, charSize, flowDirection, lines, alignment, cursor);
                }
                // Whitespace runs are laid out too, so spaces take cells; a run that overflows
                // ends its column early.
                wrapTextLine(graphics, matches.get(i).group(), font, wrapText, startY, height, charSize, flowDirection, lines, alignment, cursor);
            }
            // Trailing text after the last whitespace run; empty when the text ends with
            // whitespace.
            int lastEnd = matches.get(matches.size() - 1).length() + matches.get(matches.size() - 1).start();
            wrapTextLine(graphics, normalized.substring(lastEnd, normalized.length() - lastEnd + lastEnd), font, wrapText, startY, height, charSize, flowDirection, lines, alignment, cursor);
        } else {
            wrapTextLine(graphics, normalized, font, wrapText, startY, height, charSize, flowDirection, lines, alignment, cursor);
        }
    }

    /**
     * Computes the same rotated width and height as getRotatedBounds, anchored at the shape's x
     * and y, without the arrow offsets or line-width inflation.
     */
    public static Bounds getUnrotatedBounds(ViewElement shapeStyle) {
        int angle = shapeStyle.angle;
        double radians = angle * 0.017453292519943295;
        double complement = (90 - angle) * 0.017453292519943295;
        float widthSin = (float) (Math.sin(radians) * shapeStyle.width);
        float widthCos = (float) (Math.cos(radians) * shapeStyle.width);
        float heightCos = (float) (Math.cos(complement) * shapeStyle.height);
        float heightSin = (float) (Math.sin(complement) * shapeStyle.height);
        float rotatedWidth = Math.abs(heightCos) + Math.abs(widthCos);
        float rotatedHeight = Math.abs(heightSin) + Math.abs(widthSin);
        return new Bounds(shapeStyle.x, shapeStyle.y, rotatedWidth, rotatedHeight);
    }

    /**
     * Box for a shape spanning cells: width and height add the span between its first and last
     * column and row, from DrawingObject.columnSpan and rowSpan, plus 5. The span offsets are
     * stored in shapeStyle.left and shapeStyle.top as a side effect. With shift, the origin moves
     * back by those offsets depending on which way the shape spans.
     */
    public static Bounds getLabelBounds(ViewElement shapeStyle, boolean shift) {
        int column = shapeStyle.column;
        int row = shapeStyle.row;
        int lastColumn = shapeStyle.lastColumn;
        int lastRow = shapeStyle.lastRow;
        int nextColumn = column + 1;
        float columnOffset;
        float totalWidth;
        // A forward column span adds the span to the shape width. Otherwise the arguments are
        // swapped and the larger of the span and the shape width is used; either way 5 is added.
        if (nextColumn <= lastColumn) {
            int columnCount = shapeStyle.document.getColumnCount();
            columnOffset = DrawingObject.columnSpan(shapeStyle.document, nextColumn, 0, lastColumn, columnCount);
            float spanWidth = shapeStyle.getBounds().width + columnOffset;
            totalWidth = spanWidth + 5.0F;
        } else {
            int columnCount = shapeStyle.document.getColumnCount();
            columnOffset = DrawingObject.columnSpan(shapeStyle.document, lastColumn, columnCount, nextColumn, 0);
            totalWidth = columnOffset + 5.0F;
            if (shapeStyle.getBounds().width > columnOffset) {
                float spanWidth = shapeStyle.getBounds().width;
                totalWidth = spanWidth + 5.0F;
            }
        }
        float rowOffset;
        float totalHeight;
        // Rows compare row with lastRow directly, while columns compare column + 1 with
        // lastColumn.
        if (row <= lastRow) {
            int rowCount = shapeStyle.document.getRowCount();
            rowOffset = DrawingObject.rowSpan(shapeStyle.document, row, 0, lastRow, rowCount);
            float spanHeight = shapeStyle.getBounds().height + rowOffset;
            totalHeight = spanHeight + 5.0F;
        } else {
            int rowCount = shapeStyle.document.getRowCount();
            rowOffset = DrawingObject.rowSpan(shapeStyle.document, lastRow, rowCount, row, 0);
            totalHeight = rowOffset + 5.0F;
            if (shapeStyle.getBounds().height > rowOffset) {
                float spanHeight = shapeStyle.getBounds().height;
                totalHeight = spanHeight + 5.0F;
            }
        }
        shapeStyle.left = columnOffset;
        shapeStyle.top = rowOffset;
        // The box starts at the shape's own position before any shift.
        Bounds result = new Bounds(shapeStyle.getBounds().x, shapeStyle.getBounds().y, totalWidth, totalHeight);
        // Shift table, with A = column + 1 <= lastColumn and B = row > lastRow: A and B moves x by
        // -left only; A alone moves both; B alone moves neither; neither moves y by -top only.
        if (shift) {
            float shiftY = 0.0F;
            float shiftX;
            if (shapeStyle.row > shapeStyle.lastRow && shapeStyle.column + 1 <= shapeStyle.lastColumn) {
                shiftX = -shapeStyle.left;
            } else if (shapeStyle.column + 1 <= shapeStyle.lastColumn || shapeStyle.row > shapeStyle.lastRow) {
                if (shapeStyle.column + 1 > shapeStyle.lastColumn && shapeStyle.row > shapeStyle.lastRow) {
                    shiftX = 0.0F;
                } else {
                    shiftX = -shapeStyle.left;
                    shiftY = -shapeStyle.top;
                }
            } else {
                shiftX = 0.0F;
                shiftY = -shapeStyle.top;
            }
            result.x += shiftX;
            result.y += shiftY;
        }
        return result;
    }

    /**
     * Quarter of the font size; 12 gives 3.
     */
    public static float getQuarterHeight(Font font) {
        return font.getSize() / 4.0F;
    }

    /**
     * Rounds toward positive infinity before truncating: 2.1 gives 3 and -2.1 gives -2.
     */
    public static int ceilToInt(double value) {
        return (int) Math.ceil(value);
    }

    /**
     * Maps raw alignment codes to layout kinds: 1 stays 1, 0 and 8 become 2, and 7, 9 and every
     * other value become 0.
     */
    public static int mapAlignment(int value) {
        if (value == 1) {
            return 1;
        }
        if (value != 7 && value != 9) {
            if (value != 0 && value != 8) {
                return 0;
            }
            return 2;
        }
        return 0;
    }

    /**
     * createStrokeStyle with no path.
     */
    public static PageStyle createDefaultStroke(Segment segment) {
        return createStrokeStyle(segment, null);
    }

    /**
     * Wraps the flag in a FlagRangeProcessor and remaps every colour of the brush through it.
     */
    public static Brush remapPaintWithFlag(Brush brush, boolean flag) {
        return remapPaintColors(brush, new FlagRangeProcessor(flag));
    }

    /**
     * Constant true.
     */
    public static boolean isEnabled() {
        return true;
    }

    /**
     * Returns the two points at distance length / 2 from the tip, on the line through the tip
     * perpendicular to the line from (startX, startY) to (endX, endY).
     */
    public static FloatPoint[] getPerpendicularPoints(double startX, double startY, double tipX, double tipY, double length, double endX, double endY) {
        // A horizontal line puts the two points straight above and below the tip.
        if (endY == startY) {
            float pointX = (float) tipX;
            double half = length / 2.0;
            return new FloatPoint[]{new FloatPoint(pointX, (float) (tipY - half)),
                    new FloatPoint(pointX, (float) (tipY + half))};
        }
        // A vertical line puts them straight left and right of the tip.
        if (endX == startX) {
            double half = length / 2.0;
            float pointY = (float) tipY;
            return new FloatPoint[]{new FloatPoint((float) (tipX - half), pointY),
                    new FloatPoint((float) (tipX + half), pointY)};
        }
        // General case: intersect the perpendicular y = slope x + intercept through the tip with
        // the circle of radius length/2 around it, solving a quadratic in x. For start (0, 0), end
        // (10, 10), tip (10, 10) and length 4: slope -1, intercept 20, a 2, b -40, c 196,
        // discriminant 32, giving (8.59, 11.41) and (11.41, 8.59), each 2 from the tip.
        double slope = -1.0 / ((endY - startY) / (endX - startX));
        double intercept = tipY - slope * tipX;
        double quadratic = slope * slope + 1.0;
        double doubleY = tipY * 2.0;
        double linear = slope * 2.0 * intercept - tipX * 2.0 - doubleY * slope;
        double negativeLinear = -linear;
        // The discriminant is formed by Calculations.subtractProduct from the quadratic term, 4,
        // the constant term and the squared linear term.
        double discriminant = Calculations.subtractProduct(quadratic, 4.0, intercept * intercept + (tipY * tipY + tipX * tipX) - length / 2.0 * length / 2.0 - doubleY * intercept, linear * linear);
        double lower = negativeLinear - Math.sqrt(discriminant);
        double doubleQuadratic = quadratic * 2.0;
        double root1 = lower / doubleQuadratic;
        double root2 = (Math.sqrt(discriminant) + negativeLinear) / doubleQuadratic;
        return new FloatPoint[]{new FloatPoint((float) root1, (float) (slope * root1 + intercept)),
                new FloatPoint((float) root2, (float) (slope * root2 + intercept))};
    }

    /**
     * Removes null entries from the list in place, then copies the rest into an array in order.
     */
    public static FloatPoint[] toPointArray(ArrayList list) {
        int index = 0;
        // The index steps back after a removal so the element shifted into that slot is checked
        // too.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null) {
                list.remove(i);
                i--;
            }
        }
        FloatPoint[] points = new FloatPoint[list.size()];
        for (; index < list.size(); index++) {
            points[index] = (FloatPoint) list.get(index);
        }
        return points;
    }

    /**
     * One placed character: its text, the top-left of its cell once shifted, and its measured
     * glyph width, which stays 0 for newline entries.
     */
    public static class TextLine {
        public String text;
        public float x;
        public float y;
        public float width;
    }
}
