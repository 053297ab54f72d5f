package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.IntRectangle;
import app.layout.model.SolidBrush;
import drawing.brush.Path2;

/**
 * Fill and line format of a drawable element.
 *
 * <p>The {@link #state} decides how the element is filled:</p>
 * <ul>
 *   <li>0 &mdash; nothing is drawn; the color getters return a new default color.</li>
 *   <li>1 &mdash; the colors are derived from the owner's theme by {@link #updateStyle()}.</li>
 *   <li>2 &mdash; a plain color.</li>
 *   <li>3, 4, 5 &mdash; the fill is described by the {@link FillFormat2} in {@link #body}.</li>
 * </ul>
 */
public class ShapeFormat implements FillOwner
{
	/**
	 * Cached fill color, resolved by {@link #updateStyle()} while the state is 1.
	 */
	public Color2 fillColor;

	/**
	 * Cached line color; used instead of the fill color when the element is highlighted.
	 */
	public Color2 lineColor;

	/**
	 * Color reference checked by {@link #applyFill(Color2)} in state 2.
	 */
	public Attribute parentRef;

	/**
	 * Second color reference of this format.
	 */
	public Attribute childRef;

	/**
	 * Fill format, created on demand by {@link #getBody()}.
	 */
	public FillFormat2 body;

	/**
	 * Context that owns this format and provides the theme and the canvas.
	 */
	public ChartContext4 owner;

	/**
	 * Object this format belongs to; a {@link SeriesPoint} when {@link #kind} is 7.
	 */
	public Object source;

	/**
	 * Kind of element that owns this format.
	 */
	public int kind;

	/**
	 * {@code true} while the theme colors still have to be resolved by {@link #updateStyle()}.
	 */
	public boolean pending = true;

	/**
	 * Local fill flag; only used when {@link #useDefault} is {@code false}.
	 */
	public boolean useLocalFill;

	/**
	 * {@code true} until {@link #setUseLocalFill(boolean)} is called.
	 */
	public boolean useDefault;

	/**
	 * When {@code true}, {@link #applyFill(Color2)} leaves the colors of states other than 1 unchanged.
	 */
	public boolean hidden = false;

	/**
	 * Locked flag, set via {@link #setLocked(boolean)}.
	 */
	public boolean locked = false;

	/**
	 * {@code true} once {@link #dispose()} or {@link #finalize()} has run.
	 */
	public boolean disposed = false;

	/**
	 * The fill state, see the class description.
	 */
	public int state;

	/**
	 * Constructs a new {@code ShapeFormat} in state 1, so that the colors are
	 * resolved from the theme on first use.
	 *
	 * @param content the owning context
	 * @param source  the object this format belongs to
	 * @param kind    the kind of element that owns this format
	 */
	public ShapeFormat(ChartContext4 content, Object source, int kind)
	{
		super();

		this.owner = content;
		this.source = source;
		this.kind = kind;
		this.fillColor = new Color2();
		this.lineColor = new Color2();
		this.useLocalFill = false;
		this.useDefault = true;
		// Starting in state 1 with pending set makes the first updateStyle() call resolve the
		// colors from the theme.
		this.state = 1;
	}

	/**
	 * Returns the fill color, or a new default color in state 0.
	 *
	 * @return the fill color
	 */
	public Color2 getFillColor()
	{
		// In state 0 every call returns a new Color2, so changes made to the result are not kept,
		// and two calls never return the same object.
		Color2 fillColor_ = null;
		if (this.state == 0)
			fillColor_ = new Color2();
		else
			fillColor_ = this.fillColor;
		return fillColor_;
	}

	/**
	 * Sets the fill color from the theme, depending on the owner's layer.
	 *
	 * @param includeBgOption whether layers up to 0x20 get the "bg1" color;
	 *                        otherwise the fill stays unchanged for them
	 */
	public final void applyThemeFill(boolean includeBgOption)
	{
		// Layer ranges: up to 0x20 uses bg1, 0x21 to 0x22 dark shaded by 0.2, 0x23 to 0x28 an
		// accent shaded by 0.2, and anything above dark shaded by 0.95.
		if (owner.layer <= 0x20)
		{
			// This returns before the alpha step, so the fill for these layers is not made opaque
			// either.
			if (!includeBgOption)
				return;
			fillColor = owner.layout.scheme.getColor("bg1");
		}
		else if (owner.layer <= 0x22)
		{
			fillColor = owner.layout.scheme.getColor("dk1");
			fillColor = owner.layout.scheme.applyShade(fillColor, 0.2d);
		}
		else if (owner.layer <= 0x28)
		{
			// The accent index runs from 1 to 6 for layers 0x23 to 0x28; for example, layer 0x25
			// gives index 3.
			fillColor = CellsCalculations.lookupConcatKey("accent", owner.layer - 0x22, owner.layout.scheme);
			fillColor = owner.layout.scheme.applyShade(fillColor, 0.2d);
		}
		else
		{
			fillColor = owner.layout.scheme.getColor("dk1");
			fillColor = owner.layout.scheme.applyShade(fillColor, 0.95d);
		}

		// Make the color opaque
		fillColor = Color2.withAlpha(255, fillColor);
	}

	/**
	 * Disposes the fill format once.
	 */
	@Override
	public void dispose()
	{
		// Repeated calls do nothing, so the fill format is disposed at most once. The body
		// reference is kept afterwards.
		if (!this.disposed)
		{
			if (this.body != null)
				this.body.dispose();
			this.disposed = true;
		}
	}

	/**
	 * Resolves the fill color from the theme, based on the element kind and
	 * the owner's layer. Only works in state 1 while {@link #pending} is set;
	 * clears {@link #pending} afterwards.
	 */
	public void updateStyle()
	{
		// The state is checked before pending, so pending stays set while the state is not 1. A
		// later switch to state 1 still resolves the colors.
		if (this.state != 1)
			return;

		if (!this.pending)
			return;

		// The theme's dark color is the base for most kinds
		Color2 fillColor1 = owner.layout.scheme.getColor("dk1");

		switch (kind)
		{
			case 0:
			{
				// Kind 0: bg1 up to layer 0x20, dark above 0x28, and lt1 in between.
				if (owner.layer <= 0x20)
				{
					fillColor1 = owner.layout.scheme.getColor("bg1");
					fillColor = Color2.withAlpha(255, fillColor1);
				}
				else if (owner.layer > 0x28)
				{
					fillColor = Color2.withAlpha(255, fillColor1);
				}
				else
				{
					fillColor1 = owner.layout.scheme.getColor("lt1");
					fillColor = Color2.withAlpha(255, fillColor1);
				}
			}
			break;
			case 1:
			{
				// These types are not filled from the theme
				boolean excludedType = owner.type == 44 || owner.type == 45 || owner.type == 48 || owner.type == 49 || owner.type == 47 || owner.type == 46
						|| owner.type == 35 || owner.type == 36;

				// Custom paint or an excluded type switches to state 0, so nothing is drawn from
				// then on. Pending is still cleared below.
				if (!owner.usesCustomPaint() && !excludedType)
					applyThemeFill(true);
				else
					this.state = 0;
			}
			break;
			case 3:
			case 4:
			{
				// Passing false leaves the fill unchanged for layers up to 0x20.
				applyThemeFill(false);
			}
			break;
			case 14:
			{
				// Kind 14: layers 1, 9, 17, 25 and 41 get the dark color shaded by 0.25, and
				// layers 2, 10, 18 and 26 get it shaded by 0.05. All other layers get an accent
				// from a group of 8 layers.
				int layer = owner.layer;
				if (layer == 1 || layer == 9 || layer == 17 || layer == 25 || layer == 41)
				{
					fillColor1 = owner.layout.scheme.applyShade(fillColor1, 0.25d);
					fillColor = Color2.withAlpha(255, fillColor1);
				}
				else if (layer == 2 || layer == 10 || layer == 18 || layer == 26)
				{
					fillColor1 = owner.layout.scheme.applyShade(fillColor1, 0.05d);
					fillColor = Color2.withAlpha(255, fillColor1);
				}
				else
				{
					// Index of the accent color within the layer's group
					int accentIndex;
					// Each group of 8 layers maps to accent indexes starting at 1; for example,
					// layer 5 and layer 13 both give index 3, and layer 44 gives index 2.
					if (layer <= 8)
						accentIndex = layer - 2;
					else if (layer <= 16)
						accentIndex = layer - 10;
					else if (layer <= 24)
						accentIndex = layer - 18;
					else if (layer <= 32)
						accentIndex = layer - 26;
					else if (layer <= 40 || layer == 42)
					{
						fillColor1 = owner.layout.scheme.getColor("lt1");
						fillColor = Color2.withAlpha(255, fillColor1);
						// Early returns skip the final clear of pending, so they clear it
						// themselves.
						pending = false;
						return;
					}
					else if (layer > 48)
					{
						// Layers above 48 keep the current fill color but still count as resolved.
						pending = false;
						return;
					}
					else
						accentIndex = layer - 42;

					fillColor1 = CellsCalculations.lookupConcatKey("accent", accentIndex, owner.layout.scheme);
					fillColor1 = owner.layout.scheme.applyShade(fillColor1, 0.25d);
					fillColor = Color2.withAlpha(255, fillColor1);
				}
			}
			break;
			case 15:
			{
				// Kind 15 uses lighter shades (0.85 and 0.95) for the dark color. Accents are
				// tinted rather than shaded, and layers 33 to 40 also get an accent.
				int layer = owner.layer;
				if (layer == 1 || layer == 9 || layer == 17 || layer == 25 || layer == 33 || layer == 41)
				{
					fillColor1 = owner.layout.scheme.applyShade(fillColor1, 0.85d);
					fillColor = Color2.withAlpha(255, fillColor1);
				}
				else if (layer == 2 || layer == 10 || layer == 18 || layer == 26 || layer == 34)
				{
					fillColor1 = owner.layout.scheme.applyShade(fillColor1, 0.95d);
					fillColor = Color2.withAlpha(255, fillColor1);
				}
				else
				{
					// Index of the accent color within the layer's group
					int accentIndex;
					if (layer <= 8)
						accentIndex = layer - 2;
					else if (layer <= 16)
						accentIndex = layer - 10;
					else if (layer <= 24)
						accentIndex = layer - 18;
					else if (layer <= 32)
						accentIndex = layer - 26;
					else if (layer <= 40)
						accentIndex = layer - 34;
					else if (layer == 42)
					{
						// Layer 42 gets the unshaded dark color, made opaque.
						fillColor = Color2.withAlpha(255, fillColor1);
						pending = false;
						return;
					}
					else if (layer > 48)
					{
						pending = false;
						return;
					}
					else
						accentIndex = layer - 42;

					fillColor1 = CellsCalculations.lookupConcatKey("accent", accentIndex, owner.layout.scheme);
					fillColor = fillColor1;
					fillColor1 = owner.layout.scheme.applyTint(fillColor1, 0.25d);
					fillColor = Color2.withAlpha(255, fillColor1);
				}
			}
			break;
			default:
				break;
		}
		// Pending is cleared for every kind, including unknown ones, so the theme is resolved only
		// once unless pending is set again, for example by copyFrom().
		this.pending = false;
	}

	/**
	 * Renders this format into the given integer rectangle.
	 *
	 * @param rect the rectangle to fill
	 * @throws Exception propagated from drawing
	 */
	public void drawRect(IntRectangle rect) throws Exception
	{
		// This only converts the integer rectangle into float bounds.
		Bounds bounds = new Bounds(rect.x, rect.y, rect.width, rect.height);
		drawBounds(bounds);
	}

	/**
	 * Renders this format into the given bounds at full opacity.
	 *
	 * @param bounds the drawing area
	 * @throws Exception propagated from drawing
	 */
	public void drawBounds(Bounds bounds) throws Exception
	{
		// Create a path from the bounds
		Path2 path1 = new Path2();
		path1.addBounds(bounds);
		// The same path is used both as the drawn shape and as the path the brush is built for.
		this.renderTo(path1, 1f, path1);

	}

	/**
	 * Applies one of 19 presets, chosen by {@code presetStyleIndex % 19}.
	 * Preset 0 sets state 2 with a black fill, preset 1 state 2 with a white
	 * fill; the others set a black-to-white gradient of a preset-specific
	 * style on the fill format. Negative indexes only set the black fill.
	 *
	 * @param presetStyleIndex the preset index
	 */
	public void applyPresetStyle(int presetStyleIndex)
	{
		// Map the number to the available presets
		presetStyleIndex = presetStyleIndex % 19;

		// Get colors to be used
		Color2 startColor = Color2.black();
		Color2 endColor1 = Color2.white();

		// Gradient presets change only the fill format, never the state, so they are drawn only
		// once the state is 3, 4 or 5.
		switch (presetStyleIndex)
		{
			case 0:
				state = 2;
				break;
			case 1:
				this.state = 2;
				this.fillColor = endColor1;
				// This returns so that the black assignment below does not overwrite the white
				// fill.
				return;
			case 2:
				getBody().setGradient(startColor, endColor1, 12);
				return;
			case 3:
				getBody().setGradient(startColor, endColor1, 15);
				return;
			case 4:
				getBody().setGradient(startColor, endColor1, 9);
				return;
			case 5:
				getBody().setGradient(startColor, endColor1, 8);
				return;
			case 6:
				getBody().setGradient(startColor, endColor1, 29);
				return;
			case 7:
				getBody().setGradient(startColor, endColor1, 28);
				return;
			case 8:
				getBody().setGradient(startColor, endColor1, 20);
				return;
			case 9:
				getBody().setGradient(startColor, endColor1, 21);
				return;
			case 10:
				getBody().setGradient(startColor, endColor1, 49);
				return;
			case 11:
				getBody().setGradient(startColor, endColor1, 46);
				return;
			case 12:
				getBody().setGradient(startColor, endColor1, 25);
				return;
			case 13:
				getBody().setGradient(startColor, endColor1, 24);
				return;
			case 14:
				getBody().setGradient(startColor, endColor1, 18);
				return;
			case 15:
				getBody().setGradient(startColor, endColor1, 19);
				return;
			case 16:
				getBody().setGradient(startColor, endColor1, 48);
				return;
			case 17:
				getBody().setGradient(startColor, endColor1, 5);
				return;
			case 18:
				getBody().setGradient(startColor, endColor1, 6);
				return;
			default:
				break;
		}
		// Reached only by preset 0 and by negative indexes.
		fillColor = startColor;
	}

	/** commit under the name the chart's grayscale pass (ChartContext4.execute) calls. */
	public void apply() throws Exception
	{
		commit();
	}

	/**
	 * Does nothing in state 0; in state 2 converts the fill color to
	 * grayscale; otherwise prepares the fill format.
	 *
	 * @throws Exception if the conversion fails
	 *
	 * @see FillFormat2#prepare()
	 */
	public void commit() throws Exception
	{
		if (this.state == 0)
			return;

		if (this.state == 2)
		{
			// In state 2 getFillColor() returns the stored fill color, which is replaced by its
			// grayscale version.
			fillColor = SpreadsheetFunctions.toGrayscale(getFillColor());
		}
		else
		{
			// getBody() creates a fill format if none exists, so this also happens in state 1.
			getBody().prepare();
		}
	}

	/**
	 * Compares this format with another one.
	 *
	 * <ul>
	 *   <li>If neither uses a fill format, the states and the line and fill
	 *       colors must be equal.</li>
	 *   <li>Otherwise both must use a fill format, and the fill formats must
	 *       match.</li>
	 * </ul>
	 *
	 * @param format the other format
	 * @return {@code true} if equivalent
	 */
	public boolean isEquivalent(ShapeFormat format)
	{
		// Plain style?
		if (!isGroup() && !format.isGroup())
		{
			// Compare the states
			if (this.state != format.state)
				return false;

			// Different line color ?
			if (!this.getLineColor().equals(format.getLineColor()))
				return false;

			// Different fill color ?
			if (!this.getFillColor().equals(format.getFillColor()))
				return false;

			// Plain formats are equal only if the state, line color and fill color all match.
			return true;
		}

		// Only one of them uses a fill format ?
		if (this.isGroup() != format.isGroup())
			return false;

		// Different fill formats ?
		if (!this.getBody().sameFill(format.getBody()))
			return false;

		// This is reached only when both formats use a fill format and the two fill formats match.
		// getBody() may create an empty fill format on either side.
		return true;
	}

	/**
	 * Marks this format as disposed without disposing the fill format.
	 *
	 * @see #dispose()
	 */
	@Override
	public void finalize() throws Exception
	{
		// Unlike dispose(), this never disposes the fill format. After it has run, dispose() does
		// nothing either.
		if (!this.disposed)
			this.disposed = true;
	}

	/**
	 * Renders this format into the given path at full opacity.
	 *
	 * @param path the path to fill
	 * @throws Exception propagated from drawing
	 *
	 * @see #renderTo(drawing.brush.Path2, float, drawing.brush.Path2)
	 */
	public void paint(Path2 path) throws Exception
	{
		this.renderTo(path, 1f, path);

	}

	/**
	 * Copies all settings from the given format. The fill format settings
	 * are copied into this format's own fill format.
	 *
	 * @param source the format to copy from
	 */
	public void copyFrom(ShapeFormat source)
	{
		// The colors and references are shared with the source, not duplicated. hidden, locked and
		// disposed are not copied.
		this.owner = source.owner;
		this.kind = source.kind;
		this.lineColor = source.lineColor;
		// When the source has no fill format, this format keeps its own fill format unchanged.
		if (source.body != null)
		{
			FillFormat2 targetFillFormat = getBody();
			FillFormat2 sourceFillFormat = source.body;
			targetFillFormat.shadeInfo = sourceFillFormat.shadeInfo;
			targetFillFormat.fillData = sourceFillFormat.fillData;
			if (sourceFillFormat.colorData != null)
				targetFillFormat.getColorData().copyFrom(sourceFillFormat.colorData);
			targetFillFormat.firstPart = sourceFillFormat.firstPart;
			targetFillFormat.secondPart = sourceFillFormat.secondPart;
		}
		this.fillColor = source.fillColor;
		this.state = source.state;
		this.useLocalFill = source.useLocalFill;
		this.useDefault = source.useDefault;
		this.source = source.source;
		this.parentRef = source.parentRef;
		this.childRef = source.childRef;
		// Copying pending means a source that has already been resolved is not resolved again from
		// the theme.
		this.pending = source.pending;
	}

	/**
	 * Builds a brush for {@code path} at the given opacity and draws
	 * {@code shape} with it on the owner's canvas. Nothing is drawn in state 0
	 * or when a path is missing.
	 *
	 * <p>A plain brush is disposed afterwards; a fill-format brush only when
	 * the fill type is 3, 4 or 5.</p>
	 *
	 * @param shape   the path to draw
	 * @param opacity factor applied to the RGB channels of a plain color
	 * @param path    the path the brush is built for
	 * @throws Exception propagated from drawing
	 */
	public void renderTo(Path2 shape, float opacity, Path2 path) throws Exception
	{
		// Both paths must be present. State 0 draws nothing and builds no brush.
		if (this.state != 0 && shape != null && path != null)
		{
			// Build the fill brush
			Brush b = buildGeometry(path, opacity);

			// Draw the shape
			owner.canvas.drawShapeFromPath(null, b, shape);

			// Fill-format brushes are disposed only for fill types 3, 4 and 5. For other fill
			// types the brush is left undisposed here.
			if (isGroup())
			{
				int fillType = this.body.getFillType();
				if (fillType == 3 || fillType == 4 || fillType == 5)
					b.dispose();
			}
			else
				b.dispose();
		}
	}

	/**
	 * Applies a new color to this format.
	 *
	 * <ul>
	 *   <li>State 1 &mdash; replaces the fill color.</li>
	 *   <li>Otherwise nothing happens when {@link #hidden} is set.</li>
	 *   <li>State 2 &mdash; replaces the fill color if {@link #parentRef} is a
	 *       scheme override.</li>
	 *   <li>State 5 &mdash; remaps the gradient colors whose references are
	 *       scheme overrides and sets the gradient again.</li>
	 *   <li>State 3 &mdash; remaps every color entry whose reference is a
	 *       scheme override.</li>
	 * </ul>
	 *
	 * @param color the new color
	 */
	public void applyFill(Color2 color)
	{
		// Theme style => Set the fill color
		if (this.state == 1)
			this.fillColor = color;

		// Set color only, if not hidden
		else if (!this.hidden)
		{
			// Plain color with a scheme override => Set new color !
			if (this.state == 2 && this.parentRef != null && parentRef.isSchemeOverride())
			{
				// Returning here skips the gradient and entry remapping. State 4 reaches no branch
				// and stays unchanged.
				this.fillColor = color;
				return;
			}

			// Gradient fill => Any scheme colors at the ends ?
			if (this.state == 5)
			{
				Color2 startColor = getBody().shadeInfo.backgroundColor;
				Color2 endColor1 = getBody().shadeInfo.foregroundColor;

				boolean isNewGradient = false;
				// firstPart decides the start color and secondPart the end color. Each is
				// replaced only if its reference is a scheme override.
				if (getBody().firstPart != null && getBody().firstPart.isSchemeOverride())
				{
					startColor = SpreadsheetFunctions.copyStyle(owner.decorator, color, getBody().firstPart);
					isNewGradient = true;
				}
				if (getBody().secondPart != null && getBody().secondPart.isSchemeOverride())
				{
					endColor1 = SpreadsheetFunctions.copyStyle(owner.decorator, color, getBody().secondPart);
					isNewGradient = true;
				}

				// Set the gradient again, if needed
				if (isNewGradient)
					getBody().setGradient(endColor1, startColor, getBody().shadeInfo.hatchStyle);
			}
			// Color entries => Remap all entries with a scheme override
			else if (this.state == 3)
			{
				// Get the entries to manipulate
				EdgeList cdl = getBody().getColorData().getStops();

				for (int i = 0; i < cdl.getCount(); i++)
				{
					// The matching entries are changed in place in the fill format's color data.
					Edge edge = cdl.getEdge(i);

					// Apply the color if the entry is overridden
					if (edge.colorRef != null && edge.colorRef.isSchemeOverride())
						edge.color = SpreadsheetFunctions.copyStyle(owner.decorator, color, edge.colorRef);
				}
			}
		}
	}

	/**
	 * Returns the line color, or a new default color in state 0.
	 *
	 * @return the line color
	 *
	 * @see #setLineColor(Color2)
	 */
	public Color2 getLineColor()
	{
		Color2 lineColor_ = null;
		// This behaves like getFillColor(): a new default color is returned in state 0.
		if (this.state == 0)
			lineColor_ = new Color2();
		else
			lineColor_ = this.lineColor;
		return lineColor_;
	}

	/**
	 * Returns {@code true} only for kind 7 whose source point is below its
	 * limit and whose chart type passes {@link #isLinkedType(int)}; with
	 * {@link #useDefault} set, the series' format flag must be set as well,
	 * otherwise {@link #useLocalFill} must be set.
	 *
	 * @return {@code true} if the line color is used as fill
	 */
	public boolean isHighlighted()
	{
		if (this.kind == 7)
		{
			// Kind 7 requires a SeriesPoint source; any other object throws a ClassCastException
			// here.
			SeriesPoint sfd = (SeriesPoint) this.source;
			// useDefault decides whether the series' format flag or the local fill flag is
			// required.
			if (this.useDefault
					? isLinkedType(sfd.sheet.element.typeCode) && sfd.sheet.element.shapeFormat.useLocalFill && sfd.isBelowLimit()
					: isLinkedType(sfd.sheet.element.typeCode) && this.useLocalFill && sfd.isBelowLimit())
				return true;
		}

		// Not highlighted
		return false;
	}

	/**
	 * Returns {@code false} when a fill format is used, {@code true} in state 0,
	 * and otherwise whether the fill color's alpha is at most 250.
	 *
	 * @return the check result
	 */
	public boolean isVisible()
	{
		if (isGroup())
			return false;

		else if (this.state == 0)
			return true;

		// The alpha is masked to 0 to 255. For example, an alpha of 250 gives true and 255 gives
		// false.
		return ((fillColor.alpha() & 0xff) <= 250);

	}

	/**
	 * Is the format in state 1, i.e. derived from the theme?
	 * @return {@code true} in state 1
	 */
	public boolean isEditing()
	{
		return this.state == 1;
	}

	/**
	 * Sets the fill color.
	 *
	 * @param color the new fill color
	 */
	public void setFillColor(Color2 color)
	{
		this.fillColor = color;
	}

	/**
	 * Sets a new state for this format
	 *
	 * @param value the new state.
	 */
	@Override
	public void setState(int value)
	{
		this.state = value;
	}

	/**
	 * Sets the child color reference for this format.
	 * @param value the reference
	 */
	public void setChildRef(Attribute value)
	{
		this.childRef = value;
	}

	/**
	 * Sets the local fill flag and clears the default flag.
	 * @param value the local fill flag
	 */
	public void setUseLocalFill(boolean value)
	{
		this.useLocalFill = value;
		// Once called, useDefault stays false; only copyFrom() can set it again.
		this.useDefault = false;
	}

	/**
	 * Sets the parent color reference for this format.
	 * @param value the reference
	 */
	public void setParentRef(Attribute value)
	{
		this.parentRef = value;
	}

	/**
	 * Hide or show this format.
	 * @param value {@code true} to hide
	 */
	public void setHidden(boolean value)
	{
		this.hidden = value;
	}

	/**
	 * Set this format to locked or unlocked.
	 * @param value {@code true} to lock
	 */
	@Override
	public void setLocked(boolean value)
	{
		this.locked = value;
	}

	/**
	 * Returns the state of this format.
	 *
	 * @return the state
	 */
	@Override
	public int getState()
	{
		return this.state;
	}

	/**
	 * Sets the line color.
	 *
	 * @param color the new line color
	 */
	public void setLineColor(Color2 color)
	{
		this.lineColor = color;
	}

	/**
	 * Gets the {@link FillFormat2} for this format and constructs
	 * it on demand.
	 *
	 * @return the {@link FillFormat2} of this format.
	 */
	public FillFormat2 getBody()
	{
		if (this.body == null)
			this.body = new FillFormat2(this);
		return this.body;
	}

	/**
	 * Gets the {@link FillFormat2} for this format and constructs
	 * it on demand.
	 * @return the {@link FillFormat2} of this format
	 */
	public FillFormat2 ensureBody()
	{
		if (this.body == null)
			this.body = new FillFormat2(this);
		return this.body;
	}

	/**
	 * Builds the brush for this format after resolving the theme colors.
	 *
	 * <ul>
	 *   <li>With a fill format, the fill format renders the brush.</li>
	 *   <li>Otherwise a solid brush of the fill color (or the line color if
	 *       {@link #isHighlighted()}) is built, with the RGB channels scaled
	 *       by {@code opacity}.</li>
	 * </ul>
	 *
	 * @param path    the path the brush is built for
	 * @param opacity factor applied to the RGB channels
	 * @return the brush
	 * @throws Exception if brush construction fails
	 */
	public Brush buildGeometry(Path2 path, float opacity) throws Exception
	{
		// Make sure that the colors are resolved
		updateStyle();

		// updateStyle() may switch the state to 0, so the state is read only after it has run.
		boolean viewer = isHighlighted();

		Brush b;
		if (isGroup())
			b = body.render(path, viewer, opacity);

		// Plain style => Get a new solid brush
		else
		{
			Color2 c = this.fillColor;

			// Highlighted => use the line color
			if (viewer)
				c = this.lineColor;

			// The alpha is kept and only the RGB channels are scaled and truncated. For example, a
			// red of 200 at opacity 0.5 gives 100.
			b = new SolidBrush(Color2.fromArgb(c.alpha() & 0xff, (int)((c.redComponent() & 0xff) * opacity), (int)((c.greenComponent() & 0xff) * opacity),
					(int)((c.blueComponent() & 0xff) * opacity)));
		}

		return b;
	}

	/**
	 * Checks whether this format uses its fill format (states 3, 4 and 5).
	 * @return {@code true} if the fill format is used
	 */
	public boolean isGroup()
	{
		return (this.state == 3 || this.state == 5 || this.state == 4);
	}

	/**
	 * Returns {@code true} for the chart types 6 to 11, 14 to 34 and 50 to 56.
	 * @param type the chart type
	 * @return whether the type is one of them
	 */
	public final boolean isLinkedType(int type)
	{
		// The three ranges are inclusive at both ends.
		return (type >= 6 && type <= 11) || (type >= 14 && type <= 34) || (type >= 50 && type <= 56);
	}

}
