/*
 * Draws a picture shape on a slide and limits the shape types it accepts. drawShape pushes an
 * optional hyperlink and a mirror-and-rotate transform, picks a path source, then draws symbols,
 * plain lines and labels before undoing both pushes. supportedShapeTypes is filled once and
 * checked by setShapeType, and the size setters scale the other side when isFlag3 is set.
 */
package app.chart2;

import app.graphics.Matrix2;
import app.collections2.LookupMap;
import app.drawing3.FloatPoint;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.PptxEditException;

/**
 * Represents a Picture to be drawn on Slide.
 */
public class PictureFrame extends BaseShape implements ContentHolder
{
	/**
	 * PictureFormat object, containing Image and borders.
	 */
	public final PictureFillFormat pictureFormat;
	public static final LookupMap<Integer, Integer> supportedShapeTypes;

	static
	{
		int[] values =
				new int[]
						{
								1,
								96,
								97,
								98,
								99,
								100,
								101,
								102,
								103,
								104,
						};
		// The map starts with every value the ComponentProvider enum lists, and the ten values
		// below are then removed from it.
		LookupMap<Integer, Integer> map = newIdentityMap(
				ArrayHelper.toIntArrayFromList(EnumBase.getValuesArray(ObjectConverter.typeOf(ComponentProvider.class))));

		// shape types that a picture frame cannot take
		for (int value : values)
		{
			map.removeItem(value);
		}

		supportedShapeTypes = map;
	}

	public PictureFrame(ParentProvider shape)
	{
		super(shape, new RenderSettings());
		this.pictureFormat = new PictureFillFormat(this);
		this.flags = new PropertyFlags();
	}

	@Override
	public final FlagProperties getContent()
	{
		return (FlagProperties) this.flags;
	}

	@Override
	public void drawShape(BaseRenderer renderer, Renderer slideRenderer, NoOpSink interruptionToken)
	{
		if (this.hidden)
			return;

		if (this.primaryFrame != null) renderer.pushHyperlink(this.primaryFrame);

		RotatedBox rect = this.getRotatedBox();

		float x = rect.x;
		float y = rect.y;
		float width = rect.width;
		float height = rect.height;

		if (ValueConverter.isFloatNaN(x) || ValueConverter.isFloatNaN(y) || ValueConverter.isFloatNaN(width) ||
			ValueConverter.isFloatNaN(height))
		{
			// No transform has been pushed yet, so only a pushed hyperlink needs resetting before
			// the early return.
			if (this.primaryFrame != null) renderer.onReset();
			return;
		}

		// An anchor value of 1 mirrors that axis: the scale becomes -1 and the offset twice a box
		// position, so with a position of 50 a point at 30 maps to -30 + 100 = 70.
		Matrix2 m = new Matrix2(rect.anchorX == 1 ? -1F : 1F, 0, 0, rect.anchorY == 1 ? -1F : 1F,
				rect.anchorX == 1 ? rect.getPositionY() * 2F : 0, rect.anchorY == 1 ? rect.getPositionX() * 2F : 0);

		if (!ValueConverter.isFloatNaN(rect.rotation))
		{
			// A single mirror reverses the direction of turning, so the angle is negated when
			// exactly one axis is flipped; two flips cancel out.
			m.rotateAt(rect.anchorX == 1 ^ rect.anchorY == 1 ? -rect.rotation : rect.rotation, new FloatPoint(
					rect.getPositionY(), rect.getPositionX()), 0);
		}
		renderer.pushTransform(m, true);

		Shape[] transparentShapes = getChildren();

		MapRenderer degreeRose = dataSource;

		// A depth of -1 on this shape's own source hands path building to the first child
		// BaseShape with another depth; if there is none, this shape's source is kept.
		if (dataSource.state.depth == -1)
		{
			for (int i = 0; i < transparentShapes.length; i++)
			{
				BaseShape transparent = ObjectConverter.castOrNull(transparentShapes[i], BaseShape.class);
				if (transparent != null && transparent.dataSource.state.depth != -1)
				{
					degreeRose = transparent.dataSource;
					break;
				}
			}
		}

		HitInfo[] img = degreeRose.buildPaths(this, x, y, width, height);

		// Format data is read only when there are paths; otherwise null goes to every draw check
		// below.
		PortionFormatData txBody = img.length > 0 ? getEffectFormatImpl().getFormatData() : null;

		if (shouldDrawSymbols(txBody))
		{
			renderSymbols(renderer, slideRenderer, img, rect, this.fillFormat, txBody, transparentShapes, true);
			renderSymbols(renderer, slideRenderer, img, rect, this.pictureFormat, txBody, transparentShapes, true);
		}

		if (canDrawPlain(txBody))
		{
			// Smoothing is turned off for images other than EMF or WMF, and the value saved here
			// is restored after both line passes.
			boolean isSmoothingEnabled = renderer.context.getSmoothingMode() == 4;

			if (this.pictureFormat.getTextBody().getImage() != null)
			{
				String contentType = this.pictureFormat.getTextBody().getImage().getContentType();
				if (!("image/x-emf".equals(contentType) || "image/x-wmf".equals(contentType)))
				{
					renderer.setSmoothing(false);
				}
			}

			renderLines(renderer, slideRenderer, img, rect, this.fillFormat, transparentShapes);
			renderLines(renderer, slideRenderer, img, rect, this.pictureFormat, transparentShapes);

			renderer.setSmoothing(isSmoothingEnabled);
		}

		if (shouldDrawSymbols(txBody))
		{
			renderSymbols(renderer, slideRenderer, img, rect, this.pictureFormat, txBody, transparentShapes, false);
		}

		if (canDrawLabels(txBody))
		{
			renderLabels(renderer, slideRenderer, img, rect, transparentShapes);
		}

		if (this.primaryFrame != null) renderer.onReset();
		renderer.popMatrix();
	}

	public RenderSettings getPictureData()
	{
		return (RenderSettings) this.shapeIdHolder;
	}

	public void setShapeType(int type)
	{
		// Types outside the map throw PptxEditException naming the value; accepted types go to the
		// data source's mode.
		if (!supportedShapeTypes.containsKey(type))
		{
			throw new PptxEditException(StringUtils.concatStrings(
					"Incorrect ShapeType value for PictureFrame specified: ",
					EnumFormatter.formatEnum(ComponentProvider.class, type)));
		}
		dataSource.setMode(type);
	}

	@Override
	public SeriesPoint getShapeIdHolder()
	{
		return this.getPictureData();
	}

	public PictureFrame(ParentProvider shape, RenderSettings pictureFrameLockProvider)
	{
		super(shape, pictureFrameLockProvider);
		this.pictureFormat = new PictureFillFormat(this);
		this.flags = new PropertyFlags();
	}

	@Override
	public int getCount()
	{
		return super.getCount();
	}

	@Override
	public TextStyleHolder3 getConfig()
	{
		return this.getPictureData();
	}

	@Override
	public final TextFrameProperties getStyle4()
	{
		return this.pictureFormat;
	}

	/**
	 * Returns the height.
	 */
	@Override
	public float getHeight()
	{
		return super.getHeight();
	}

	/**
	 * Sets the height, keeping the aspect ratio when it is locked.
	 */
	@Override
	public void setHeight(float value)
	{
		// With the flag set, the width is scaled by the same factor first, so 200×100 set to
		// height 50 gives width 100; a current height of zero or less skips this, which avoids
		// dividing by it.
		if (!suspended && super.getHeight() > 0 && ((FlagProperties) flags).isFlag3())
			super.setWidth(super.getWidth() / super.getHeight() * value);

		super.setHeight(value);
	}

	/**
	 * Returns the width.
	 */
	@Override
	public float getWidth()
	{
		return super.getWidth();
	}

	/**
	 * Sets the width, keeping the aspect ratio when it is locked.
	 */
	@Override
	public void setWidth(float value)
	{
		// Same as setHeight with the axes swapped. Example: 200×100 set to width 100 gives
		// height 50.
		if (!suspended && super.getWidth() > 0 && ((FlagProperties) flags).isFlag3())
			super.setHeight(super.getHeight() / super.getWidth() * value);

		super.setWidth(value);
	}
}
