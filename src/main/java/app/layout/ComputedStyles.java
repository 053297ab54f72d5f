package app.layout;

/**
 *	Style values of an object, kept in a property bag.
 */
public class ComputedStyles implements Cloneable
{
	public PropertyBag4 properties = new PropertyBag4((byte) 0);
	public PlotModel tree;

	public ElementProperties strokeStyle;		// margin
	public StateHolder borderStyle;			// border

	public ComputedStyles(final PlotModel tree)
	{
		this.tree = tree;
	}

	/**
	 * Fails if slot 1 holds no Integer, because the getter has no fallback value.
	 */
	public int getFlags()
	{
		return ((Integer) properties.getRaw(1)).intValue();
	}

	public int getLevel()
	{
		// Slot 0 is read the same way and has the same failure.
		return ((Integer) properties.getRaw(0)).intValue();
	}

	/**
	 * The holder is cached, and it is created and stored in slot 4 when missing. Later reads and
	 * copies then see the same entry.
	 */
	public StateHolder getBorder()
	{
		if (borderStyle == null)
		{
			borderStyle = (StateHolder) properties.getRaw(4);
		}

		if (borderStyle == null)
		{
			borderStyle = new StateHolder();
			properties.put(4, borderStyle);
		}

		return borderStyle;
	}

	/** The format in slot 5, as getMargin gives it. */
	public final ElementProperties getFormat()
	{
		return getMargin();
	}

	/** The point index in slot 0, as getLevel gives it. */
	public int getKey()
	{
		return getLevel();
	}

	/** The explosion in slot 1, as getFlags gives it. */
	public int getExplosion()
	{
		return getFlags();
	}

	public final FormatSettings2 getFont()
	{
		return (FormatSettings2) properties.getRaw(6);
	}

	/**
	 * Same lazy pattern as getBorder, using slot 5.
	 */
	public final ElementProperties getMargin()
	{
		if (strokeStyle == null)
		{
			strokeStyle = (ElementProperties) properties.getRaw(5);
		}

		if (strokeStyle == null)
		{
			strokeStyle = new ElementProperties();
			properties.put(5, strokeStyle);
		}

		return strokeStyle;
	}

	/**
	 *	Copy the specified
	 *	layout object and return
	 *	a deep copy of it.
	 */
	public final ComputedStyles copyStyles()
	{
		try
		{
			ComputedStyles layout = (ComputedStyles) super.clone();

			if (properties != null)
			{
				layout.properties = properties.copy();
			}

			// Cached fields are re-read from the copy's bag, not taken from the original. Caches
			// that were null stay null and are filled lazily.
			if (strokeStyle != null)
			{
				layout.strokeStyle =
					(ElementProperties) layout.properties.getRaw(5);
			}

			if (borderStyle != null)
			{
				layout.borderStyle =
					(StateHolder) layout.properties.getRaw(4);
			}

			return layout;
		}
		catch (CloneNotSupportedException mustNotOccur)
		{
			throw new IllegalStateException(mustNotOccur);
		}
	}

    /** The line (c:spPr/a:ln) of the format in slot 5, resolved through its parents. */
    public final ShapeStyle2 getLine() {
        return getFormat().resolveFillPattern();
    }

    public final PropertyBag4 getProperties() {
        return this.properties;
    }
}
