package app.draw.ops4;

import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.metafile.header.MetafileBase;
import app.pdf.content.RenderOptions;
import java.util.ArrayDeque;

/** Plays the records of a metafile onto a visitor, keeping the device context state they change. */
public abstract class BaseOperator
{
	public MetafileBase metafile;
	public RecordVisitor visitor;
	public RenderOptions options;
	public RectangleF targetRect = RectangleF.Empty.copy();
	public DeviceContext context = new DeviceContext();
	public final ObjectTable objects = new ObjectTable(false);
	/** The current position. */
	public FloatPoint position = new FloatPoint();
	/** Set by a PATINVERT blit without bits. */
	public boolean patternInvert;
	public final ArrayDeque<DeviceContext> savedStates = new ArrayDeque<DeviceContext>();

	/** Plays the records from the current reader position to the end. */
	public abstract void execute();

	public final void run(MetafileBase metafile, RecordVisitor visitor, RenderOptions options, RectangleF targetRect)
	{
		this.metafile = metafile;
		this.visitor = visitor;
		this.options = options;
		this.targetRect = targetRect.copy();
		objects.objects.clear();
		objects.nextFreeId = 0;
		context = new DeviceContext();
		context.objects = objects;
		position = new FloatPoint();
		savedStates.clear();
		visitor.onStartDocument();
		execute();
	}

	public final void process(MetafileBase metafile, RecordVisitor visitor, RenderOptions options, RectangleF targetRect)
	{
		run(metafile, visitor, options, targetRect);
	}

	/** Maps a polygon fill mode to the fill rule of a path: 1 for winding, 0 for alternate. */
	public static int mapBlendDepth(int polyFillMode)
	{
		return polyFillMode == 2 ? 1 : 0;
	}

	public static String reverseText(String text)
	{
		return new StringBuilder(text).reverse().toString();
	}

	/** Sets the viewport extent to size, at the origin. */
	public final void setViewport(FloatSize size)
	{
		context.viewport.origin = new FloatPoint();
		context.viewport.extent = size.copy();
		context.apply();
	}

	public final void setViewportExtent(FloatSize extent)
	{
		applyViewportExtent(extent);
		context.apply();
	}

	public final void applyViewportExtent(FloatSize extent)
	{
		context.viewport.extent = extent.copy();
	}

	public final void setViewportOrigin(FloatPoint origin)
	{
		context.viewport.origin = origin.copy();
	}

	public final void setMapMode(int mode)
	{
		context.mapMode = mode;
		context.apply();
	}

	public final void offsetClip(FloatSize offset)
	{
		if (context.clipRegion != null)
		{
			context.clipRegion.translate(offset.width, offset.height);
		}
	}

	/** rect in device space: through the world and page transforms. */
	public final RectangleF transformRect(RectangleF rect)
	{
		return context.getWorldTransform().transformRect(rect);
	}

	public final void saveState()
	{
		savedStates.push(context.copy());
		visitor.onSaveStateFrame();
	}

	public final void restoreState()
	{
		if (savedStates.isEmpty())
		{
			return;
		}
		context = savedStates.pop();
		visitor.onClose();
	}

	/** Makes the object at index current in its kind (pen, brush, font or palette). */
	public final void selectObject(int index)
	{
		WmfObject obj = objects.getObject(index);
		if (obj instanceof PenObject)
		{
			context.pen = (PenObject)obj;
		}
		else if (obj instanceof BrushObject)
		{
			context.brush = (BrushObject)obj;
		}
		else if (obj instanceof FontObject)
		{
			context.font = (FontObject)obj;
		}
		else if (obj instanceof PaletteObject)
		{
			context.palette = (PaletteObject)obj;
		}
	}

	public final void deleteObject(int index)
	{
		objects.objects.setItem(index, null);
	}
}
