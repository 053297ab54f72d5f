package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/**
 * A rectangle with one rounded corner chosen by element.zoom: 1 is top right, 2 bottom
 * right, 3 bottom left and 4 top left. Any other value leaves the path with no segments before
 * close.
 */
public class CornerShape extends ElementRenderer
{
    public CornerShape(AbstractGraphicsContext g, float offsetX, float offsetY, ViewElement b) throws Exception
    {
        super(g, offsetX, offsetY, b);
    }
    
    
    @Override
    public Path2 createPath(Bounds bounds)
    {
        Path2 path = new Path2();
        float cornerRadius = 0;
        
        if (element.segments != null && element.segments.items.size() > 0)
        {
            float len = Math.min(bounds.width, bounds.height);
            // When cornerConfig has values, the radius comes from CellsCalculations.scaleListValue
            // applied to the shorter side.
            cornerRadius = CellsCalculations.scaleListValue(element.segments.items, 0, len, 100000.0f);
        }
        // Default is 16% if not specified
        else
        {
            // For example, 100x50 bounds give a radius of 50 * 0.16 = 8.
            cornerRadius = Math.min(bounds.width, bounds.height) * 0.16f;
        }
        
        // If the radius is zero or less, fall back to a simple square
        if (cornerRadius <= 0)
        {
            path.addRect(bounds);
            path.close();
            
            return path;
        }

        float cornerDiameter = cornerRadius * 2;
        FloatPoint topLeft = bounds.topLeft();
        float topLeftX = topLeft.x;
        float topLeftY = topLeft.y;
        FloatPoint[] points = new FloatPoint[5];

        if (cornerRadius != 0)
        {
            switch (element.zoom)
            {
                // Rounded top left corner
                case 4:
                    // Top edge, one radius from the left
                    points[0] = new FloatPoint(bounds.x + cornerRadius, bounds.y);
                    // Top right corner
                    points[1] = new FloatPoint(bounds.right(), bounds.y);
                    // Bottom right corner
                    points[2] = new FloatPoint(bounds.right(), bounds.bottom());
                    // Bottom left corner
                    points[3] = new FloatPoint(bounds.x, bounds.bottom());
                    // Left edge, one radius from the top
                    points[4] = new FloatPoint(bounds.x, cornerRadius + bounds.y);

                    // Draws a quarter circle inside the cornerDiameter square at the top-left
                    // corner, starting at 180 and sweeping 90.
                    path.addArc(topLeftX, topLeftY, cornerDiameter, cornerDiameter, 180, 90);
                    path.addLine(points[1], points[2]);
                    path.addLine(points[2], points[3]);
                    break;

                // Rounded bottom left corner
                case 3:
                    // Top left corner
                    points[0] = new FloatPoint(bounds.x, bounds.y);
                    // Top right corner
                    points[1] = new FloatPoint(bounds.right(), bounds.y);
                    // Bottom right corner
                    points[2] = new FloatPoint(bounds.right(), bounds.bottom());
                    // Bottom edge, one radius from the right
                    points[3] = new FloatPoint(bounds.right() - cornerRadius, bounds.bottom());
                    // Left edge, one radius from the bottom
                    points[4] = new FloatPoint(bounds.x, bounds.bottom() - cornerRadius);

                    path.addLine(points[0], points[1]);
                    path.addLine(points[1], points[2]);
                    path.addArc(bounds.x, bounds.bottom() - cornerDiameter, cornerDiameter, cornerDiameter, 90, 90);
                    break;

                // Rounded bottom right corner
                case 2:
                    // Top left corner
                    points[0] = new FloatPoint(bounds.x, bounds.y);
                    // Top right corner
                    points[1] = new FloatPoint(bounds.right(), bounds.y);
                    // Right edge, one radius from the bottom
                    points[2] = new FloatPoint(bounds.right(), bounds.bottom() - cornerRadius);
                    // Bottom edge, one radius from the right
                    points[3] = new FloatPoint(bounds.right() - cornerRadius, bounds.bottom());
                    // Bottom left corner
                    points[4] = new FloatPoint(bounds.x, bounds.bottom());

                    path.addLine(points[0], points[1]);
                    // Bottom right corner arc
                    path.addArc(bounds.right() - cornerDiameter, bounds.bottom() - cornerDiameter, cornerDiameter, cornerDiameter, 0, 90);
                    path.addLine(points[4], points[0]);
                    break;

                // Rounded top right corner
                case 1:
                    // Top left corner
                    points[0] = new FloatPoint(bounds.x, bounds.y);
                    // Top edge, one radius from the right
                    points[1] = new FloatPoint(bounds.right() - cornerRadius, bounds.y);
                    // Right edge, one radius from the top
                    points[2] = new FloatPoint(bounds.right(), cornerRadius + bounds.y);
                    // Bottom right corner 
                    points[3] = new FloatPoint(bounds.right(), bounds.bottom());
                    // Bottom left corner
                    points[4] = new FloatPoint(bounds.x, bounds.bottom());

                    path.addArc(bounds.right() - cornerDiameter, topLeftY, cornerDiameter, cornerDiameter, 270, 90);
                    path.addLine(points[3], points[4]);
                    path.addLine(points[4], points[0]);

                    break;
            }
        }

        path.close();
        
        return path;
    }

    /**
     * Ignores the bounds argument and works from element.getBounds(). The radius is taken from
     * those bounds, not from the bounds given to createPath.
     */
    @Override
    public Bounds clampBounds(Bounds bounds)
    {
        Bounds result = element.getBounds();

        // Shink the bounds slightly, based on the corner radius
        float cornerRadius = 0;

        if (element.segments != null && element.segments.items.size() > 0)
        {
            float len = Math.min(result.width, result.height);
            cornerRadius = CellsCalculations.scaleListValue(element.segments.items, 0, len, 100000.0f);
        }
        // Default is 16% if not specified
        else
        {
            cornerRadius = Math.min(result.width, result.height) * 0.16f;
        }
        
        if (cornerRadius <= 0)
        {
            return result;
        }

        // Works on a new Bounds, so the object returned by element.getBounds() is not changed.
        result = new Bounds(result.x, result.y, result.width, result.height);

        // The two sides that meet at the rounded corner move in by a third of the radius. For
        // example, 90x60 gives a radius of 9.6 and an inset of 3.2, so style 1 gives y+3.2, width
        // 86.8 and height 56.8.
        float smallerDim = cornerRadius / 3;
        float l = 0, r = 0, b = 0, t = 0;

        switch (element.zoom)
        {
            case 1:
                // Top right
                t = smallerDim;
                r = smallerDim;
                break;
            case 2:
                // Bottom right
                r = smallerDim;
                b = smallerDim;
                break;
            case 3:
                // Bottom left
                l = smallerDim;
                b = smallerDim;
                break;
            case 4:
                // Top left
                l = smallerDim;
                t = smallerDim;
                break;
            default:
                // Unknown
                break;
        }

        result.x += l;
        result.width -= l;
        result.width -= r;
        result.y += t;
        result.height -= t;
        result.height -= b;

        return result;
    }
}
