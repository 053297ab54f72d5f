/*
 * Renders an element as fontwork text when its document says so, and hands every other element to
 * the base renderer. drawCurrent measures the text outline in the element's font and scales the
 * canvas so that outline fills the element bounds. It then applies the attachment's rotation and
 * transform when they are present. It may draw an extra shifted pass in a colour taken from the
 * image settings, and ends with the filled main pass. drawBorder and drawShape get their paths
 * from the document attachment through createPath, skip an inverted SvgPath attachment, and store
 * the path on the element.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FontInfo;
import app.layout.model.IntPoint;
import app.layout.model.RenderFlags;
import app.layout.model.SolidBrush;
import drawing.brush.Path2;
import app.registry.AttributeNames;

public class FontworkShape extends ElementRenderer {
    /**
     * Thirty-one names: the thirty fontwork presets followed by non-primitive.
     */
    public static final AttributeNames PRESET_NAMES = new AttributeNames("fontwork-wave", "fontwork-inflate", "fontwork-stop", "fontwork-curve-up", "fontwork-curve-down", "fontwork-triangle-up", "fontwork-triangle-down", "fontwork-fade-right", "fontwork-fade-left", "fontwork-fade-up", "fontwork-fade-down", "fontwork-slant-up", "fontwork-slant-down", "fontwork-fade-up-and-right", "fontwork-fade-up-and-left", "fontwork-chevron-up", "fontwork-chevron-down", "fontwork-arch-up-curve", "fontwork-arch-down-curve", "fontwork-arch-left-curve", "fontwork-arch-right-curve", "fontwork-circle-curve", "fontwork-open-circle-curve", "fontwork-arch-up-pour", "fontwork-arch-down-pour", "fontwork-arch-left-pour", "fontwork-arch-right-pour", "fontwork-circle-pour", "fontwork-open-circle-pour", "fontwork-plain-text", "non-primitive");

    @Override
    public Path2 createPath(Bounds bounds) {
        // Part 0 asks render for neither the border path nor the shape path.
        return createPath(bounds, 0);
    }

    @Override
    public void drawCurrent() throws Exception {
        // Documents that are not fontwork are drawn by the base renderer, and nothing below runs.
        if (!this.element.document.isFontwork()) {
            super.drawCurrent();
            return;
        }
        // The outline is built in the element's text font, at its size.
        int logFs = (int) this.element.font.getSize();
        FontInfo font = new FontInfo(this.element.font.getName());
        // svg stays null for any other attachment, which turns off the rotation and transform
        // below.
        SvgPath svg = this.element.document.attachment instanceof SvgPath ? (SvgPath) this.element.document.attachment : null;
        if (svg != null) {
            PRESET_NAMES.indexOf(svg.sourceText);
        }
        ShapeElement outline = new ShapeElement();
        Color2 textColor = this.element.fill.buffer;
        Color2 borderColor = this.element.line.color;
        int lineWidth = (int) this.element.line.width;
        // For measuring, the outline carries the fill buffer colour, the line colour and the line
        // width truncated to an int, with useStyle on. Both drawing passes below replace the
        // brush, line colour, width and useStyle.
        outline.fromPoint = textColor;
        outline.useStyle = true;
        outline.toPoint = borderColor;
        outline.copyCount = lineWidth;
        RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
        // -8193 and -5 are the complements of 8192 and 4, so both of those bits are cleared only
        // when the text overflows both ways (both overflow modes 2), as LabelLayout.drawWrappedText does.
        if (this.element.document.getVerticalMode() == 2 && this.element.document.getHorizontalMode() == 2) {
            flags.flags = flags.flags & (-8193) & (-5);
        } else if (this.element.document.getVerticalMode() == 0 && this.element.document.getHorizontalMode() == 0 && this.element.wrapText) {
            // Bit 16384 is cleared instead when both overflow modes are 0 and the element wraps
            // its text; -16385 is its complement.
            flags.flags = flags.flags & (-16385);
        }
        if (!this.element.autoBreak) {
            // Bit 4096 is set when automatic breaking is off.
            flags.flags |= 4096;
        }
        // Multiline text longer than one character also gets zeroed line and fill styles.
        // Multiline text of any length loses bit 8192 below.
        if (this.element.isMultiline() && this.element.text.length() > 1) {
            flags.lineStyle = 0;
            flags.fillStyle = 0;
        }
        if (this.element.isMultiline()) {
            flags.flags &= -8193;
        }
        // One-element arrays act as out parameters that receive the measured outline width and
        // height.
        float[] outlineWidth = {0.0f};
        float[] outlineHeight = {0.0f};
        boolean ok = outline.matchesCellWithBounds(this.canvas, font, 0, logFs, this.element.text, new IntPoint(0, 0), flags, outlineWidth, outlineHeight);
        float width = outlineWidth[0];
        float height = outlineHeight[0];
        // A failed measurement draws nothing.
        if (ok) {
            this.canvas.saveState();
            // stretch the measured outline to the element bounds
            float sx = this.element.getBounds().width / width;
            float sy = this.element.getBounds().height / height;
            // For example, bounds of 200 by 50 over an outline of 100 by 25 give a scale of 2 in
            // both directions.
            this.canvas.state.shape.scale(sx, sy, 1);
            if (svg != null && svg.transform != null) {
                // Converts degrees to radians: an angle of 90 gives about 1.5708.
                float radians = (float) ((svg.angle * 3.141592653589793d) / 180.0d);
                this.canvas.rotateTransform(radians, 1);
                this.canvas.applyTransformAt(svg.transform, 1);
            }
            // With image.hidden set, an extra pass first draws the outline shifted by (minY,
            // maxX). Its colour uses the anchor colour's red, green and blue, with alpha minX ×
            // 255 truncated, so 0.5 gives 127.
            if (this.element.image.hidden) {
                // The shift is saved and restored so that the main pass below is drawn unshifted.
                this.canvas.saveState();
                this.canvas.translateTo((float) this.element.image.minY, (float) this.element.image.maxX, 1);
                int alpha = (int) (this.element.image.minX * 255.0d);
                int red = this.element.image.anchor.redComponent() & 255;
                int green = this.element.image.anchor.greenComponent() & 255;
                int blue = this.element.image.anchor.blueComponent() & 255;
                SolidBrush sb = new SolidBrush(Color2.fromArgb(alpha, red, green, blue));
                Color2 sc = this.element.image.anchor;
                int sw = (int) this.element.line.width;
                outline.brush = sb;
                outline.useStyle = false;
                outline.toPoint = sc;
                outline.copyCount = sw;
                outline.matchesCell(this.canvas, font, 0, logFs, this.element.text, new IntPoint(0, 0), flags);
                this.canvas.restoreState();
            }
            // The fill paint is laid out over the element bounds, not over the glyph outline.
            Path2 bounds = new Path2();
            bounds.setBounds(this.element.getBounds());
            Brush fill = LabelLayout.createFillPaint(this.element.fill, bounds);
            Color2 color = this.element.line.color;
            int lw = (int) this.element.line.width;
            outline.brush = fill;
            outline.useStyle = false;
            outline.toPoint = color;
            outline.copyCount = lw;
            // The main pass draws the text outline with that fill, the line colour and the
            // truncated line width.
            outline.matchesCell(this.canvas, font, 0, logFs, this.element.text, new IntPoint(0, 0), flags);
        }
    }

    @Override
    public void drawBorder(AbstractGraphicsContext g, float x, float y, float width, float height) {
        // An inverted SvgPath attachment gets no border.
        if ((this.element.document.attachment instanceof SvgPath) && ((SvgPath) this.element.document.attachment).inverted) {
            return;
        }
        Bounds bounds = new Bounds(x, y, width, height);
        // Part 1 asks for the border path. That path is kept as the element's path.
        Path2 path = createPath(bounds, 1);
        this.element.path = path;
        g.saveState();
        // The border is stroked with a stroke built from the element's line settings, inside a
        // saved state.
        g.strokePath(LabelLayout.createDefaultStroke(this.element.line), path);
        g.restoreState();
    }

    @Override
    public void drawShape(AbstractGraphicsContext g, float x, float y, float width, float height) throws Exception {
        if ((this.element.document.attachment instanceof SvgPath) && ((SvgPath) this.element.document.attachment).inverted) {
            return;
        }
        Bounds bounds = new Bounds(x, y, width, height);
        // inLink stays true while the shape is drawn and is reset on both exits, including the
        // null-path return.
        this.inLink = true;
        Path2 path = createPath(bounds, 2);
        // A null path from the attachment draws nothing.
        if (path == null) {
            this.inLink = false;
            return;
        }
        g.saveState();
        // The fill brush colour's angle is saved before adjustRotation. If a matrix was applied, it
        // is put back afterwards.
        float width2 = this.element.fill.getBrush().getColor().angle;
        boolean adj = adjustRotation(this.element);
        this.element.path = path;
        // With no outline on the text body, the path is painted with the element's fill. Otherwise
        // the linked text draws it.
        if (this.element.document.getTextBody().getOutline() == null) {
            g.drawShapeFromPath(null, LabelLayout.createFillPaint(this.element.fill, path), path);
        } else {
            drawLinkedText(g);
        }
        if (this.matrixApplied && adj) {
            this.element.fill.getBrush().getColor().angle = width2;
        }
        g.restoreState();
        this.inLink = false;
    }

    /**
     * Part 1 asks render for the border path, part 2 for the shape path, and any other value for
     * neither.
     */
    public Path2 createPath(Bounds bounds, int part) {
        return this.element.document.attachment.render(bounds, part == 1, part == 2);
    }

    public FontworkShape(AbstractGraphicsContext g, float width, float height, ViewElement options) throws Exception {
        super(g, width, height, options);
    }
}
