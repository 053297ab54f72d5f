/*
 * Renders a shape defined by named guide formulas and a single "adj" adjustment. clampBounds
 * narrows the text or layout box in place from the first segment's fraction. draw builds a
 * DrawingLayer from fixed guide, band, connection and path data and turns it into paths at the
 * start point with the element's full size. It fills and then strokes each path inside one saved
 * canvas state.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import drawing.brush.Path2;

public class WobbleShape extends ElementRenderer{
    public WobbleShape(AbstractGraphicsContext canvas, float startX,
            float startY, ViewElement style)
            throws Exception {
        super(canvas, startX, startY, style);
    }
    
    @Override
    public Bounds clampBounds(Bounds bounds) {
        // f comes from the first segment through CellsCalculations.divideListValue with 100000f,
        // and defaults to .5 when there are no segments; cos holds 1 - f.
        float f = (this.element.segments != null && this.element.segments.items.size() > 0)
                ? CellsCalculations.divideListValue(this.element.segments.items, 0, 100000f) : .5f;
        float cos = 1.f-f;
        // p is .5 - sqrt(2)/4, about 0.14645.
        float p = .5f - (float)Math.sqrt(2)/4f;
        float dx1 = Calculations.subtractTripleProduct(1.f-f, .26f, bounds.width, p*2*bounds.width);
        // Example with f = .5 and height 100: dy1 = .21 * .5 * 100 + 100 * 0.14645 ≈ 25.15, so the
        // height below shrinks by about 50.3 to about 49.7.
        float dy1 = .21f*cos*bounds.height + bounds.height*p;
        
        // The passed Bounds object itself is shifted and resized, so the caller's instance changes
        // before super.clampBounds sees it.
        bounds.x += dx1;
        bounds.y += dy1;
        // The new width is cos * width + width - dx1; with f = .5 that is 1.5 * width - dx1, so it
        // can come out wider than the input.
        bounds.width = cos*bounds.width + (bounds.width - dx1);
        bounds.height -= dy1*2;
        return super.clampBounds(bounds);
    }
    
    @Override
    public void draw() throws Exception {
        // The adjustment defaults to 50000 with no segments; otherwise the first segment is
        // converted with ByteUtil.toLong and handed to the layer as the "adj" tag.
        long adj = (this.element.segments != null && this.element.segments.items.size() > 0) 
                ? ByteUtil.toLong(this.element.segments.items.get(0)) : 50000;
        // Each guide has a name, an operation byte and three operands; of all the guides, only
        // hd2, 3cd4, cd2 and cd4 carry true as the last argument.
        DrawingLayer command = new DrawingLayer(
                new Tag[] {
                        new Tag("adj",          adj)},
                new GuideDef[] {
                        new GuideDef("a",       (byte) 11, 0,                27273042316901L,  87500,            false),
                        new GuideDef("g0",      (byte) 0,  -27273042329604L, -27273042329612L, 100000,           false),
                        new GuideDef("g0w",     (byte) 0,  -27273042329613L, -27273042329602L, -27273042329604L, false),
                        new GuideDef("g1",      (byte) 1,  -27273042329604L, 0,                -27273042329613L, false),
                        new GuideDef("g2",      (byte) 0,  -27273042329613L, -27273042329613L, -27273042329615L, false),
                        new GuideDef("g3",      (byte) 0,  -27273042329604L, -27273042329604L, -27273042329615L, false),
                        new GuideDef("g4",      (byte) 0,  -27273042329617L, 2,                1,                false),
                        new GuideDef("g5",      (byte) 1,  -27273042329618L, 0,                -27273042329616L, false),
                        new GuideDef("g6",      (byte) 1,  -27273042329619L, 0,                -27273042329613L, false),
                        new GuideDef("g6w",     (byte) 0,  -27273042329620L, -27273042329602L, -27273042329604L, false),
                        new GuideDef("g7",      (byte) 0,  -27273042329619L, 1,                2,                false),
                        new GuideDef("g8",      (byte) 1,  -27273042329622L, 0,                -27273042329613L, false),
                        new GuideDef("dy1",     (byte) 0,  -27273042329623L, -27273042329646L, -27273042329604L, false),
                        new GuideDef("g10h",    (byte) 1,  -27273042329607L, 0,                -27273042329624L, false),
                        new GuideDef("g11h",    (byte) 1,  -27273042329607L, -27273042329624L, 0,                false),
                        new GuideDef("g12",     (byte) 0,  -27273042329613L, 9598,             32768,            false),
                        new GuideDef("g12w",    (byte) 0,  -27273042329627L, -27273042329602L, -27273042329604L, false),
                        new GuideDef("g13",     (byte) 1,  -27273042329604L, 0,                -27273042329627L, false),
                        new GuideDef("q1",      (byte) 0,  -27273042329604L, -27273042329604L, 1,                false),
                        new GuideDef("q2",      (byte) 0,  -27273042329629L, -27273042329629L, 1,                false),
                        new GuideDef("q3",      (byte) 1,  -27273042329630L, 0,                -27273042329631L, false),
                        new GuideDef("q4",      (byte) 14, -27273042329632L, 0,                0,                false),
                        new GuideDef("dy4",     (byte) 0,  -27273042329633L, -27273042329646L, -27273042329604L, false),
                        new GuideDef("g15h",    (byte) 1,  -27273042329607L, 0,                -27273042329634L, false),
                        new GuideDef("g16h",    (byte) 1,  -27273042329607L, -27273042329634L, 0,                false),
                        new GuideDef("g17w",    (byte) 1,  -27273042329621L, 0,                -27273042329614L, false),
                        new GuideDef("g18w",    (byte) 0,  -27273042329637L, 1,                2,                false),
                        new GuideDef("dx2p",    (byte) 1,  -27273042329614L, -27273042329638L, -27273042329602L, false),
                        new GuideDef("dx2",     (byte) 0,  -27273042329639L, -1,               1,                false),
                        new GuideDef("dy2",     (byte) 0,  -27273042329646L, -1,               1,                false),
                        new GuideDef("stAng1",  (byte) 5,  -27273042329640L, -27273042329641L, 0,                false),
                        new GuideDef("enAngp1", (byte) 5,  -27273042329640L, -27273042329646L, 0,                false),
                        new GuideDef("enAng1",  (byte) 1,  -27273042329643L, 0,                21600000,         false),
                        new GuideDef("swAng1",  (byte) 1,  -27273042329644L, 0,                -27273042329642L, false),
                        
                        new GuideDef("hd2",     (byte) 0,  -27273042329603L, 1,                2,                true),
                        new GuideDef("3cd4",    (byte) 0,  -27273042329601L, 3,                4,                true),
                        new GuideDef("cd2",     (byte) 0,  -27273042329601L, 1,                2,                true),
                        new GuideDef("cd4",     (byte) 0,  -27273042329601L, 1,                4,                true)
                },
                new TimingBand[] {
                        new TimingBand(-27273042329610L, -27273042329609L, -27273042329647L),
                        new TimingBand(-27273042329608L, -27273042329607L, -27273042329648L),
                        new TimingBand(-27273042329610L, -27273042329611L, -27273042329649L),
                        new TimingBand(-27273042329614L, -27273042329607L, 0)},
                new ConnectionSite[] {
                        new ConnectionSite(false, 27273042316901L, 0, 87500, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,  -27273042329614L, -27273042329607L)},
                new SharedStringData[] {
                        new SharedStringData(new byte[]{1,3,3,0},
                            new long[]{-27273042329610L, -27273042329611L, -27273042329602L, -27273042329646L, -27273042329649L,
                                    -27273042329648L, -27273042329638L, -27273042329624L, -27273042329642L, -27273042329645L} ,                    
                            0, 0, (byte)1, true, true)},    
                new LongRange(-27273042329628L, -27273042329635L),
                new LongRange(-27273042329614L, -27273042329636L)
        );
        command.loadStyle(0);
        // The path origin is startX and startY, not the bounds' x and y.
        float x = startX, y = startY;
        // Width and height come from this.element.getBounds(), not from the bounds narrowed in
        // clampBounds.
        float w = this.element.getBounds().width, h = this.element.getBounds().height;
        // The state saved here is restored once on every way out: on the early return and after
        // drawing.
        canvas.saveState();
        PageStyle pageStyle = LabelLayout.createDefaultStroke(this.element.line);
        Path2[] paths = command.buildPaths(x, y, w, h);
        // With no paths nothing is drawn and drawCurrent is skipped, but the state is still
        // restored.
        if (paths.length == 0) {
            canvas.restoreState();
            return;
        }
        for (int i = 0, len = paths.length; i < len; i++) {
            // Each path is filled before it is stroked, so the outline lies over the fill; an
            // empty fill or an empty line skips that step.
            if (!this.element.fill.isEmpty()) {
                Brush paint = LabelLayout.createFillPaint(this.element.fill, paths[i]);
                canvas.drawShapeFromPath(null, paint, paths[i]);
            }
            if (!this.element.line.isEmpty()) {
                canvas.strokePath(pageStyle, paths[i]);
            }
        }
        // drawCurrent runs while the saved state is still in force, before the restore.
        super.drawCurrent();
        canvas.restoreState();
    }
}
