/*
 * Holds the state used while records are rendered: a table of resource objects keyed by int id,
 * the currently selected brush, pen, path, region, font, image attributes and image, and the
 * transform and clip matrices. Objects are stored with setResource. A select method then looks up
 * an id, checks the stored object's type and makes it current; the matching require method returns
 * it or throws InvalidOperationException if nothing was selected. saveState writes snapshots into
 * savedStates by index, while restoreState pops GraphicsState objects from stateStack and copies
 * one back.
 */
package svg.render;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;

import app.collections2.Stack2;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import app.image.model.ImageFrame;
import emf.render.state.EmfRenderContext;
import emf.render.state.Workspace;
import app.text.StringUtils;
import app.text.SystemArray;
import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.Font;
import app.drawing3.Graphics;
import app.drawing3.Pen;
import app.drawing3.RasterImage;
import app.drawing3.SolidBrush;
import app.drawing3.StringFormat;
import app.drawing3.Transformable;
import app.graphics.brush.AffineMatrix;
import drawing.brush2.ArgbColor;
import drawing.brush2.BrushData2;
import drawing.brush2.FontRecord;
import drawing.brush2.ImageAttributes;
import drawing.brush2.ImageObject;
import drawing.brush2.PathData;
import drawing.brush2.PenData2;
import drawing.brush2.RegionRecord;
import drawing.brush2.SolidColorData;
import drawing.brush2.VersionData;

public class RenderContext
{
	public Workspace graphics;
	public final EmfRenderContext graphicsFactory;
	public boolean stateDirty;
	public RasterImage currentState;
	public app.collections2.LookupMap<Integer, IdentifiedValue> resources = new app.collections2.LookupMap<>();
	public Transformable brush = null;
	public BrushData2 brushInfo = null;
	public Pen pen = null;
	public app.graphics.brush.GraphicsPath path = null;
	public Brush region = null;
	public Font font = null;
	public StringFormat paintInfo = null;
	public ImageFrame imageAttributes = null;
	public f.g.b.yf0.drawing.Graphics image = null;
	public Stack2<GraphicsState> stateStack = new Stack2<>();
	/**
	 * Starts with ten slots; setState grows it when an index falls outside.
	 */
	public GraphicsState[] savedStates = new GraphicsState[10];
	public AffineMatrix clip = new AffineMatrix();
	public AffineMatrix transform;
	public float fontScale = 1.0F;
	public int opacityValue = 1;

	public final void setState(int idx, GraphicsState targetState)
	{
		// Example: with the initial ten slots, idx 12 resizes the array to 13 entries, so index 12
		// becomes the last slot.
		if (idx >= this.savedStates.length)
		{
			// grow the array so that idx fits
			GraphicsState[][] refArr = new GraphicsState[][] {this.savedStates};
			// The array goes in a one-element holder so the resize can hand a new array back
			// through it, which the next line picks up.
			SystemArray.resizeJagged(refArr, idx + 1);
			this.savedStates = refArr[0];
		}

		this.savedStates[idx] = targetState;
	}

	public final <TSurface> TSurface getSurface()
	{
		return this.graphicsFactory.getSurface();
	}

	public final void setResource(int id, Object val, VersionData owner)
	{
		// A repeated id replaces the stored pair. Fields selected earlier keep the old object,
		// because select methods copy the reference at selection time.
		if (this.resources.containsKey(id))
		{
			this.resources.set(id, new IdentifiedValue(val, owner));
		}
		else
		{
			this.resources.put(id, new IdentifiedValue(val, owner));
		}
	}

	public final void selectBrush(int brushId, boolean emfStyle)
	{
		// No table lookup happens on this path; a SolidBrush and a BrushData2 whose fill is
		// SolidColorData are built from the same colour, each from its own copy.
		if (emfStyle)
		{
			// the id holds the colour of a solid brush
			Color2 color = Color2.fromInt(brushId).copy();
			this.brush = new SolidBrush(color.copy());
			this.brushInfo = new BrushData2();
			SolidColorData data = new SolidColorData();
			data.color = new ArgbColor(color.copy());
			this.brushInfo.fill = data;
		}

		else if (this.resources.containsKey(brushId))
		{
			Transformable newBrush = ObjectConverter.castOrNull(this.resources.get(brushId).value, Transformable.class);
			if (newBrush == null)
			{
				throw new ArgumentException(StringUtils.concatStrings("Unable to select Brush for brushId=", ValueConverter.formatIntWithDefaults(brushId)));
			}

			this.brush = newBrush;
			// The target cast is checked only at run time: a target of another type throws
			// ClassCastException, while a null target is stored as null.
			this.brushInfo = (BrushData2)this.resources.get(brushId).target;
		}
	}

	public final AffineMatrix combinedTransform()
	{
		AffineMatrix result = new AffineMatrix();
		// Concatenation follows call order, transform then clip; swapping the calls changes the
		// product whenever the matrices do not commute. The result is a new object that callers
		// may change.
		result.concatenate(this.transform, 1);
		result.concatenate(this.clip, 1);
		return result;
	}

	public final Transformable requireBrush()
	{
		if (this.brush == null)
		{
			throw new InvalidOperationException("Brush is not initialized");
		}
		else
		{
			return this.brush;
		}
	}

	public final void selectPen(int penId)
	{
		// Like the table path of selectBrush: an unknown id keeps the current pen, and a value
		// that casts to null raises ArgumentException naming the id.
		if (this.resources.containsKey(penId))
		{
			Pen newPen = ObjectConverter.castOrNull(this.resources.get(penId).value, Pen.class);
			if (newPen == null)
			{
				throw new ArgumentException(StringUtils.concatStrings("Unable to select Pen for penId=", ValueConverter.formatIntWithDefaults(penId)));
			}
			else
			{
				this.pen = newPen;
				PenData2 penObj = (PenData2)this.resources.get(penId).target;
			}
		}
	}

	public final Pen requirePen()
	{
		if (this.pen == null)
		{
			throw new InvalidOperationException("Pen is not initialized");
		}
		else
		{
			return this.pen;
		}
	}

	public final void selectPath(int pathId)
	{
		// Same pattern as selectPen, as are selectRegion, selectFont, selectImageAttributes and
		// selectImage below; only the expected value and target types differ.
		if (this.resources.containsKey(pathId))
		{
			app.graphics.brush.GraphicsPath newPath = ObjectConverter.castOrNull(this.resources.get(pathId).value, app.graphics.brush.GraphicsPath.class);
			if (newPath == null)
			{
				throw new ArgumentException(StringUtils.concatStrings("Unable to select GraphicsPath for pathId=", ValueConverter.formatIntWithDefaults(pathId)));
			}
			else
			{
				this.path = newPath;
				PathData pathObj = (PathData)this.resources.get(pathId).target;
			}
		}
	}

	public final app.graphics.brush.GraphicsPath requirePath()
	{
		if (this.path == null)
		{
			throw new InvalidOperationException("Path is not initialized");
		}
		else
		{
			return this.path;
		}
	}

	public final void selectRegion(int regionId)
	{
		if (this.resources.containsKey(regionId))
		{
			Brush newRegion = ObjectConverter.castOrNull(this.resources.get(regionId).value, Brush.class);
			if (newRegion == null)
			{
				throw new ArgumentException(StringUtils.concatStrings("Unable to select Region for regionId=", ValueConverter.formatIntWithDefaults(regionId)));
			}
			else
			{
				this.region = newRegion;
				RegionRecord regionObj = (RegionRecord)this.resources.get(regionId).target;
			}
		}
	}

	public final void selectFont(int fontId)
	{
		if (this.resources.containsKey(fontId))
		{
			Font newFont = ObjectConverter.castOrNull(this.resources.get(fontId).value, Font.class);
			if (newFont == null)
			{
				throw new ArgumentException(StringUtils.concatStrings("Unable to select Font for fontId=", ValueConverter.formatIntWithDefaults(fontId)));
			}
			else
			{
				this.font = newFont;
				FontRecord fontObj = (FontRecord)this.resources.get(fontId).target;
			}
		}
	}

	public final Font requireFont()
	{
		if (this.font == null)
		{
			throw new InvalidOperationException("Font is not initialized");
		}
		else
		{
			return this.font;
		}
	}

	public final void selectImageAttributes(int attributesId)
	{
		if (this.resources.containsKey(attributesId))
		{
			ImageFrame newAttributes = ObjectConverter.castOrNull(this.resources.get(attributesId).value, ImageFrame.class);
			if (newAttributes == null)
			{
				throw new ArgumentException(StringUtils.concatStrings("Unable to select ImageAttributes for attributesId=", ValueConverter.formatIntWithDefaults(attributesId)));
			}
			else
			{
				this.imageAttributes = newAttributes;
				ImageAttributes attrsObj = (ImageAttributes)this.resources.get(attributesId).target;
			}
		}
	}

	public final void selectImage(int imageId)
	{
		if (this.resources.containsKey(imageId))
		{
			f.g.b.yf0.drawing.Graphics newImage = ObjectConverter.castOrNull(this.resources.get(imageId).value, f.g.b.yf0.drawing.Graphics.class);
			if (newImage == null)
			{
				throw new ArgumentException(StringUtils.concatStrings("Unable to select Image for imageId=", ValueConverter.formatIntWithDefaults(imageId)));
			}
			else
			{
				this.image = newImage;
				ImageObject imageObj = (ImageObject)this.resources.get(imageId).target;
			}
		}
	}

	public final f.g.b.yf0.drawing.Graphics requireImage()
	{
		if (this.image == null)
		{
			throw new InvalidOperationException("Image is not initialized");
		}
		else
		{
			return this.image;
		}
	}

	public final AffineMatrix getGraphicsState()
	{
		// Returns the factory's current transform, not anything from savedStates or stateStack.
		return this.graphicsFactory.getCurrentTransform();
	}

	public RenderContext(EmfRenderContext graphicsFactory, Workspace workspace)
	{
		// Only transform is created here; clip and the tables come from field initialisers, and
		// the selections start as null until a select call.
		this.transform = new AffineMatrix();
		this.graphicsFactory = graphicsFactory;
		this.graphics = workspace;
		this.fontScale = 1.0F;
		this.opacityValue = 1;
	}

	/**
	 * Saves clip, transform, region, font scale, opacity and the surface's font and brush under
	 * idx, for RestoreFrame to read back.
	 */
	public final void saveState(int idx, Graphics surface)
	{
		GraphicsState state = new GraphicsState();
		// Matrices and the region are stored as copies, so later changes to the live context do
		// not alter the snapshot.
		state.clipBounds = this.clip.copy();
		state.matrix = this.transform.copy();
		state.region = this.graphics.rightMap.copy();
		// Font scale goes in opacity and opacityValue in fillRule; restoreState reads them back
		// the same crossed way, so both methods must change together.
		state.opacity = this.fontScale;
		state.fillRule = this.opacityValue;
		state.strokePaint = surface.getFont();
		state.clipPath = surface.getBrush();
		setState(idx, state);
	}

	public final void restoreState(int stateId, Graphics rightState)
	{
		GraphicsState currentState = null;

		// pop saved states down to the requested depth; the last one popped is restored
		while (this.stateStack.size > stateId)
		{
			currentState = this.stateStack.pop();
		}

		if (currentState != null)
		{
			// With a null surface the font is skipped, but the region, matrices, font scale and
			// opacity value are still restored.
			if (rightState != null)
			{
				rightState.setFont(currentState.strokePaint);
			}

			Brush newRegion = currentState.region.copy();
			this.graphics.rightMap = newRegion;
			// stateDirty flags that region, transform and clip changed; nothing in this class
			// clears it.
			this.stateDirty = true;
			this.transform = currentState.matrix.copy();
			this.stateDirty = true;
			this.clip = currentState.clipBounds.copy();
			this.stateDirty = true;
			this.fontScale = currentState.opacity;
			this.opacityValue = currentState.fillRule;
		}
	}
}
