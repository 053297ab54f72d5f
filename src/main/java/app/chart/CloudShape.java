/*
 * Draws a cloud outline and narrows the text area to its interior. createPath appends eleven
 * elliptical arcs whose boxes are fixed fractions of the bounds, so the outline scales with any
 * width and height. clampBounds first lets resolveBounds settle the area. When resolveBounds does
 * not, it offsets and resizes the area from the element's own bounds rather than from the bounds
 * passed in.
 */
package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

public class CloudShape extends ElementRenderer
{
    @Override
    public Path2 createPath(Bounds bounds)
    {
        float x = bounds.x;
        float y = bounds.y;
        float w = bounds.width;
        float h = bounds.height;

        Path2 path = new Path2();
        // Arcs are appended in sequence around the outline, so their order shapes the path. Every
        // coordinate is a fraction of w or h: with w 200 the first box starts at x + 17.6 and is
        // 63.6 wide.
        path.arcTo(
            x + 0.0880000f * w,
            y + 0.0970000f * h,
            0.3180000f * w, 0.4450000f * h,
            165.0f, 150.0f);
        path.arcTo(
            x + 0.3070000f * w,
            y + 0.0340000f * h,
            0.2500000f * w, 0.3710000f * h,
            210.0f, 103.0f);
        path.arcTo(
            x + 0.5030000f * w,
            y + 0.0080000f * h,
            0.2120000f * w, 0.3290000f * h,
            180.0f, 133.0f);
        path.arcTo(
            x + 0.6630000f * w,
            y + 0.0050000f * h,
            0.2310000f * w, 0.1900000f * h,
            195.0f, 192.0f);
        path.arcTo(
            x + 0.7360000f * w,
            y + 0.1320000f * h,
            0.2430000f * w, 0.3290000f * h,
            283.0f, 127.0f);
        path.arcTo(
            x + 0.7000000f * w,
            y + 0.2810000f * h,
            0.3000000f * w, 0.4260000f * h,
            322.0f, 122.0f);
        path.arcTo(
            x + 0.5970000f * w,
            y + 0.5110000f * h,
            0.2710000f * w, 0.3740000f * h,
            300.0f, 182.0f);
        path.arcTo(
            x + 0.3560000f * w,
            y + 0.6100000f * h,
            0.3130000f * w, 0.3920000f * h,
            0.0f, 165.0f);
        path.arcTo(
            x + 0.1270000f * w,
            y + 0.5550000f * h,
            0.3200000f * w, 0.3920000f * h,
            54.0f, 101.0f);
        path.arcTo(
            x + 0.0210000f * w,
            y + 0.5390000f * h,
            0.2660000f * w, 0.2970000f * h,
            87.0f, 135.0f);
        path.arcTo(
            x + 0.0050000f * w,
            y + 0.3420000f * h,
            0.2100000f * w, 0.2680000f * h,
            80.0f, 179.0f);
        return path;
    }

    @Override
    public Bounds clampBounds(Bounds bounds)
    {
        // The one-element array lets resolveBounds replace the Bounds; a true result returns that
        // replacement unchanged.
        Bounds[] nested = new Bounds[] { bounds };
        if (resolveBounds(nested))
        {
            return nested[0];
        }
        // On false, work continues with whatever the array now holds, and that Bounds is modified
        // in place below.
        bounds = nested[0];

        // With element bounds 200 by 100, x grows by about 30.81 and y by about 16.95. Width
        // becomes about 114.36 and height about 56.50, whatever the incoming width and height
        // were.
        Bounds sourceBounds = this.element.getBounds();
        float width = sourceBounds.width;
        float height = sourceBounds.height;

        bounds.x += 0.154047f * width;
        bounds.y += 0.16949153f * height;
        bounds.width = 0.57180154f * width;
        bounds.height = 0.56497175f * height;
        return bounds;
    }

    public CloudShape(AbstractGraphicsContext ctx, float x, float y, ViewElement style) throws Exception
    {
        super(ctx, x, y, style);
    }
}
