/*
 * Describes a gradient fill (a type, an angle, an anchor and a list of color stops) and turns it
 * into a brush for a given path. createShader reads the path's bounds, sorts and thins the stops,
 * scales their colors by an alpha and pads them out to positions 0 and 1. It then picks a linear
 * brush for type 0 or a path brush for any other type, using buildPath for types 1 and 2. The
 * stops list is created lazily by getStops, which isSameAs, copyFrom and resetColors go through,
 * while createShader reads the field directly.
 */
package app.chart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.SolidBrush;
import drawing.brush.Gradient;
import drawing.brush.LinearGradientBrush;
import drawing.brush.PathGradientBrush;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;

public class GradientPaintFill implements DataSource2
{
    /**
     * The gradient type used for this gradient.
     */
    public int gradientType = 0;

    /**
     * The angle used for linear gradients.
     */
    public float angle = 0.0F;

    /**
     * The anchor to be used for anchored gradients.
     */
    public int anchor = 4;

    /**
     * The actual gradient stops.
     */
    public EdgeList stops;


    public final Path2 buildPath(Bounds boundsFloat)
    {
        Path2 gp = new Path2();

        // Anchor 4 centres the shape on the bounds: type 1 uses the bounds rectangle itself, any
        // other type a circle around the bounds centre.
        if (this.anchor == 4)
        {
            if (this.gradientType == 1)
            {
                gp.addRect(boundsFloat);
            }
            else
            {
                // The radius is the square root of (height/2)² plus Calculations.ratioProduct of
                // the width terms, and the circle is placed so its centre matches the bounds
                // centre.
                float radiusX2 = (float)(Math.sqrt((boundsFloat.height / 2.0f * boundsFloat.height / 2.0f) + Calculations.ratioProduct(boundsFloat.width, 2.0f, boundsFloat.width, 2.0f)));
                
                gp.addEllipse((boundsFloat.x + (boundsFloat.width / 2.0f)) - radiusX2, (boundsFloat.y + (boundsFloat.height / 2.0f)) - radiusX2, radiusX2 * 2.0f, radiusX2 * 2.0f);
            }
        }
        else
        {
            // Anchors 0, 2 and 3 pick a corner; 1 and any other value fall through to the top
            // right corner.
            FloatPoint centerPoint;

            // Bottom left corner
            if (this.anchor == 2)
            {
                centerPoint = new FloatPoint(boundsFloat.x, boundsFloat.bottom());
            }
            // Bottom right corner
            else if (this.anchor == 3)
            {
                centerPoint = new FloatPoint(boundsFloat.right(), boundsFloat.bottom());
            }
            // Top left corner
            else if (this.anchor == 0)
            {
                centerPoint = new FloatPoint(boundsFloat.x, boundsFloat.y);
            }
            // Default is to use the top right corner
            else
            {
                centerPoint = new FloatPoint(boundsFloat.right(), boundsFloat.y);
            }

            if (this.gradientType == 1)
            {
                // Target is a rectangle centred on the anchor point
                Bounds targetRect = Bounds.empty();
                // The rectangle reaches one full width and height on each side of the anchor, e.g.
                // bounds (0,0,10,4) with anchor 3 gives centre (10,4) and rectangle (0,0,20,8), so
                // the whole bounds lie inside it.
                targetRect.x = centerPoint.x - boundsFloat.width;
                targetRect.y = centerPoint.y - boundsFloat.height;
                targetRect.width = boundsFloat.width * 2.0f;
                targetRect.height = boundsFloat.height * 2.0f;

                gp.addRect(targetRect);
            }
            else
            {
                // Target is a circular area
                float radiusDiag = (float)(Math.sqrt((boundsFloat.width * boundsFloat.width) + (boundsFloat.height * boundsFloat.height)));

                gp.addEllipse(centerPoint.x - radiusDiag, centerPoint.y - radiusDiag, radiusDiag * 2.0f, radiusDiag * 2.0f);
            }
        }

        return gp;
    }

    public Brush createShader(Path2 bounds, PageStyle t, float alpha)
    {
        Bounds boundsFloat = CellsUtils.toBoundsFromRect(bounds);

        // No shader if any dimension is zero or negative
        if (boundsFloat.width <= 0 || boundsFloat.height <= 0)
        {
            // A brush with a default Color2 is returned when the bounds have no area, before any
            // stop is read.
            return new SolidBrush(new Color2());
        }
        
        Gradient blend = null;
        
        // With no stops, blend stays null and a white solid brush is returned below.
        if (this.stops.getCount() != 0)
        {
            // Copy the original list
            List<Edge> stopList = new ArrayList<Edge>();

            for (int i = 0; i < this.stops.getCount(); i++)
            {
                stopList.add(this.stops.getTo(i));
            }

            // Sort the list
            Collections.sort(stopList, new FloatKeyComparator());

            // Remove stops that sit at (nearly) the same position as the previous one
            for (int i = 1; i < stopList.size(); i++)
            {
                Edge stop = stopList.get(i);
                Edge lastStop = stopList.get(i - 1);

                if (stopList.size() == 1) {
                    break;
                }
                
                // Stops within 1e-5 of the previous one are dropped, keeping the earlier; i--
                // re-checks the same index against its new neighbour, e.g. positions 20, 20, 50
                // leave 20, 50.
                if (Math.abs(stop.getPosition() - lastStop.getPosition()) < 1e-5f)
                {
                    stopList.remove(i);
                    i--;
                }
            }

            int count = stopList.size();

            // Convert the stops to color and position lists
            ArrayList<Color2> colors = new ArrayList<>();
            ArrayList<Number> percents = new ArrayList<>();

            for (int i = 0; i < count; i++)
            {
                Edge s = stopList.get(i);
                // The alpha channel is kept and only red, green and blue are multiplied by the
                // alpha argument, e.g. red 200 at alpha 0.5 becomes 100.
                Color2 m = Color2.fromArgb(
                    s.getColor().alpha() & 0xFF,
                    (int)((s.getColor().redComponent() & 0xFF) * alpha),
                    (int)((s.getColor().greenComponent() & 0xFF) * alpha),
                    (int)((s.getColor().blueComponent() & 0xFF) * alpha)
                );

                // Stop positions are percentages; dividing by 100 maps them into 0..1.
                float position = s.getPosition() / 100.0f;
                
                colors.add(m);

                percents.add(position);

                // A first stop past 0 and a last stop before 1 are repeated at 0 and 1 so the
                // blend spans the whole range; a single stop at 50 yields the same color at 0, 0.5
                // and 1.
                if (i == 0 && position != 0)
                {
                    colors.add(0, m);
                    // Integer 0 and 1 go into the Number list here, so the loop below reads every
                    // entry back through ByteUtil.toFloat.
                    percents.add(0, 0);
                }
                
                if (i == count - 1 && position != 1.0f)
                {
                    colors.add(m);
                    percents.add(1);
                }
            }

            Color2[] srcColors = new Color2[colors.size()];
            float[] srcPercents = new float[percents.size()];
            // For every type except linear, positions are mirrored to 1 - position, e.g. 0.25
            // becomes 0.75, and the source index comes from Calculations.sizeMinusTwo instead of
            // i.
            boolean reverse = this.gradientType != 0;

            for (int i = 0; i < colors.size(); i++)
            {
                int index = reverse ? Calculations.sizeMinusTwo(colors, 1, i) : i;

                Color2 color = colors.get(index);
                float position = ByteUtil.toFloat(percents.get(index));

                position = reverse ? (1.0f - position) : position;
                
                srcColors[i] = color;
                srcPercents[i] = position;
            }

            blend = new Gradient();
            blend.colors = srcColors;
            blend.positions = srcPercents;
        }

        if (blend == null)
        {
            return new SolidBrush(Color2.white());
        }
        // Linear gradients
        if (this.gradientType == 0)
        {
            // The red and green colors given to the constructor are followed by setColorBlend,
            // which supplies the stop colors.
            LinearGradientBrush lb = new LinearGradientBrush(boundsFloat, Color2.red(), Color2.green(), angle);

            lb.setColorBlend(blend);

            return lb;
        }
        // Path gradients
        else
        {
            // Create a matching path gradient
            if (this.gradientType == 1)
            {
                // Type 1 gets the rectangle from buildPath and type 2 the circle, since buildPath
                // draws a circle for every type other than 1.
                Path2 p = this.buildPath(boundsFloat);

                PathGradientBrush brush = new PathGradientBrush(p, 1);

                brush.colorBlend = blend;

                return brush;
            }
            // Create a circular path gradient
            else if (this.gradientType == 2)
            {
                Path2 p = this.buildPath(boundsFloat);

                PathGradientBrush brush = new PathGradientBrush(p, 2);

                brush.colorBlend = blend;

                return brush;
            }
            else
            {
                // Any other type shades the caller's own path instead of one from buildPath.
                PathGradientBrush brush = new PathGradientBrush(bounds, 3);

                brush.colorBlend = blend;

                return brush;
            }
        }
    }
    
    /**
     * Two gradients match when type, angle and anchor are equal and the stops agree one by one in
     * position and ARGB color; opacity is not compared. Reading stops through getStops creates
     * empty lists where none existed, so a missing list equals an empty one.
     */
    public boolean isSameAs(GradientPaintFill g)
    {
        if (g == null)
        {
            return false;
        }
        
        if (this.gradientType != g.gradientType)
        {
            return false;
        }
        
        if (this.angle != g.angle)
        {
            return false;
        }
        
        if (this.anchor != g.anchor)
        {
            return false;
        }
        
        if (this.gradientType != g.gradientType)
        {
            return false;
        }
        
        EdgeList edge1 = this.getStops();
        EdgeList edge2 = g.getStops();
        
        boolean equal = edge1.getCount() == edge2.getCount();

        if (equal)
        {
            for (int k = 0; k < edge1.items.size(); k++)
            {
                Edge entry1 = edge1.getEdge(k);
                Edge entry2 = edge2.getEdge(k);
                
                equal =
                    entry1.position == entry2.position &&
                    entry1.color.alpha() == entry2.color.alpha() &&
                    entry1.color.redComponent() == entry2.color.redComponent() &&
                    entry1.color.greenComponent() == entry2.color.greenComponent() &&
                    entry1.color.blueComponent() == entry2.color.blueComponent();
                
                if (!equal)
                {
                    break;
                }
            }
        }
        
        return equal;        
    }

    /**
     * Type, angle and anchor are always copied; when the source has no stops list this one is left
     * as it was, otherwise it is cleared and refilled with new Edge objects holding each source
     * stop's color and position.
     */
    public void copyFrom(GradientPaintFill g)
    {
        this.gradientType = g.gradientType;
        this.angle = g.angle;
        this.anchor = g.anchor;
        
        if (g.stops == null)
        {
            return;
        }

        if (this.stops != null)
        {
            this.stops.items.clear();
        }

        for (int i = 0; i < g.getStops().getCount(); i++)
        {
            Color2 color = g.getStops().getTo(i).getColor();
            float position = g.getStops().getTo(i).getPosition();
            
            Edge entry = new Edge();
            entry.color = color;
            entry.position = position;
            ByteUtil.addToList(this.getStops().items, entry);
            // Opacity is set after the add, on index i, which holds the entry just added because
            // the list was cleared first.
            this.getStops().getTo(i).setOpacity(g.getStops().getTo(i).getOpacity());
        }
    }

    /**
     * Each stop color is replaced in place by SpreadsheetFunctions.toGrayscale of it; with no
     * stops list nothing is created or changed.
     */
    public void resetColors()
    {
        if (this.stops == null)
        {
            return;
        }
        
        for (int i = 0; i < this.getStops().getCount(); i++)
        {
            Color2 color = this.getStops().getTo(i).getColor();
            this.getStops().getTo(i).setColor(SpreadsheetFunctions.toGrayscale(color)); 
        }
    }
    
    /**
     * An empty list is created on first access so callers never receive null, and later calls
     * return that same instance.
     */
    public EdgeList getStops()
    {
        if (this.stops == null)
        {
            this.stops = new EdgeList();
        }
        
        return this.stops;
    }        
}
