package app.draw.ops4;

import app.draw.text.Color2;
import app.draw.text.FontMetrics;
import app.drawing3.Brush;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.graphics.BrushKind;
import app.graphics.Matrix2;
import app.graphics.Pen;
import app.graphics.SolidBrush;

/** The playback state of a metafile device context: mapping, objects in use, colours, text and clip. */
public class DeviceContext
{
	/** An origin with an extent, as kept for the window and the viewport. */
	public static class Mapping
	{
		public FloatPoint origin = new FloatPoint();
		public FloatSize extent = new FloatSize(1, 1);

		public final FloatSize getExtent()
		{
			return extent;
		}

		public final Mapping copy()
		{
			Mapping m = new Mapping();
			m.origin = origin.copy();
			m.extent = extent.copy();
			return m;
		}
	}

	public Mapping window = new Mapping();
	public Mapping viewport = new Mapping();
	public int mapMode = 1;
	public Matrix2 worldTransform = new Matrix2();
	public Matrix2 pageTransform = new Matrix2();
	public PenObject pen;
	public BrushObject brush;
	public FontObject font;
	public PaletteObject palette;
	public Color2 textColor = Color2.Black;
	public Color2 backgroundColor = Color2.White;
	public int bkMode = 2;
	public int polyFillMode = 1;
	public int rop2 = 13;
	public Object rop2Cache;
	public int textAlign;
	public float charSpacing;
	public Brush clipRegion;
	public ClipBuilder pathBuilder = new ClipBuilder(this);
	public int segmentLimit = 13;
	public FloatSize pageSize = new FloatSize(0, 0);
	public WmfObject[] brushTable = new WmfObject[0];
	public ObjectTable objects;

	public final void setWindowExtent(FloatSize extent)
	{
		window.extent = extent.copy();
	}

	public final void setWindowOrigin(FloatPoint origin)
	{
		window.origin = origin.copy();
	}

	/** Recomputes the page transform that maps the window onto the viewport (anisotropic in modes 7 and 8). */
	public final void apply()
	{
		float sx = 1, sy = 1;
		if (mapMode == 7 || mapMode == 8)
		{
			sx = window.extent.width == 0 ? 1 : viewport.extent.width / window.extent.width;
			sy = window.extent.height == 0 ? 1 : viewport.extent.height / window.extent.height;
			if (mapMode == 7)
			{
				float s = Math.min(Math.abs(sx), Math.abs(sy));
				sx = Math.signum(sx) * s;
				sy = Math.signum(sy) * s;
			}
		}
		pageTransform = new Matrix2(sx, 0, 0, sy, viewport.origin.getX() - window.origin.getX() * sx,
				viewport.origin.getY() - window.origin.getY() * sy);
	}

	/** The world transform followed by the page transform, as a new matrix. */
	public final Matrix2 getWorldTransform()
	{
		Matrix2 m = worldTransform.copy();
		m.multiply(pageTransform, 1);
		return m;
	}

	public final FontObject getFont()
	{
		return font;
	}

	public final FontMetrics getFontMetrics()
	{
		return font == null ? null : font.getMetrics();
	}

	public final FloatSize measureString(String text)
	{
		FontMetrics metrics = getFontMetrics();
		return metrics == null ? new FloatSize(0, 0) : metrics.measureBounds(text);
	}

	public final FloatSize measureText(String text)
	{
		return measureString(text);
	}

	public final Pen getPen()
	{
		if (pen == null)
		{
			return new Pen(Color2.Black.toFill(), 1);
		}
		return pen.visible == 0 ? null : new Pen(pen.color.toFill(), pen.width);
	}

	public final BrushKind getBrush()
	{
		return brush == null ? new SolidBrush(Color2.White.toFill()) : brush.createBrush(getWorldTransform());
	}

	public final BrushKind getCurrentBrush()
	{
		return getBrush();
	}

	/** The brush of the object at index in the object table, or none. */
	public final BrushKind getBrushAt(int index)
	{
		WmfObject obj = objects == null ? null : objects.getObject(index);
		return obj instanceof BrushObject ? ((BrushObject)obj).createBrush(getWorldTransform()) : null;
	}

	public final Color2 getBackColor()
	{
		return backgroundColor;
	}

	/** The clip region, made infinite first when there is none. */
	public final Brush getClipRegion()
	{
		if (clipRegion == null)
		{
			clipRegion = new Brush();
			clipRegion.makeInfinite();
		}
		return clipRegion;
	}

	public final ClipBuilder getPathBuilder()
	{
		return pathBuilder;
	}

	public final void setPageSize(FloatSize size)
	{
		pageSize = size.copy();
	}

	public final DeviceContext copy()
	{
		DeviceContext c = new DeviceContext();
		c.window = window.copy();
		c.viewport = viewport.copy();
		c.mapMode = mapMode;
		c.worldTransform = worldTransform.copy();
		c.pageTransform = pageTransform.copy();
		c.pen = pen;
		c.brush = brush;
		c.font = font;
		c.palette = palette;
		c.textColor = textColor;
		c.backgroundColor = backgroundColor;
		c.bkMode = bkMode;
		c.polyFillMode = polyFillMode;
		c.rop2 = rop2;
		c.textAlign = textAlign;
		c.charSpacing = charSpacing;
		if (clipRegion != null)
		{
			c.clipRegion = new Brush();
			c.clipRegion.setFrom(clipRegion);
		}
		c.segmentLimit = segmentLimit;
		c.pageSize = pageSize.copy();
		c.objects = objects;
		return c;
	}
}
