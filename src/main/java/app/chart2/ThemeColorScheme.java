package app.chart2;

import app.registry.ItemRegistry;
import java.util.Iterator;

public class ThemeColorScheme implements ValueMarker, ParentProvider, TextBodyHolder
{
	/**
	 * The cache is the unsigned 32-bit sum of this version and all color versions. Example:
	 * version 3 and twelve colors at 1 give 15. A sum that wraps to exactly 0 is recomputed on
	 * every call.
	 */
	public final long getVersion()
	{
		// Own version plus the versions of all colors, as unsigned 32-bit values
		if ((cachedVersion & 0xffffffffL) == 0L)
		{
			cachedVersion = version;
			for (final ColorFormat3 ThemeColorImpl : colors)
			{
				cachedVersion = (cachedVersion & 0xffffffffL) + (ThemeColorImpl.getVersion() & 0xffffffffL) & 0xffffffffL;
			}
		}
		return cachedVersion;
	} 

	/**
	 * Gets the owner of this color scheme.
	 */
	@Override
	public final ParentProvider getParent()
	{
		return owner;
	} 

	/**
	 * A color scheme has no text body.
	 */
	@Override
	public final StyleHost getTextBody4() 
	{
		return null;
	} 

	/**
	 * Gets the 'lt2' color.
	 */
	public final ParagraphFormat getLight2()
	{
		return getColor((byte) 3);
	} 

	/**
	 * Gets the 'dk2' color.
	 */
	public final ParagraphFormat getDark2()
	{
		return getColor((byte) 2);
	} 

	/**
	 * Gets the first light color.
	 */
	public final ParagraphFormat getLight1()
	{
		return getColor((byte) 1);
	} 

	/**
	 * Gets the first dark color.
	 */
	public final ParagraphFormat getDark1()
	{
		return getColor((byte) 0);
	} 

	/**
	 * Gets the first accent color.
	 */
	public final ParagraphFormat getAccent1()
	{
		return getColor((byte) 4);
	} 

	/**
	 * Gets the second accent color.
	 */
	public final ParagraphFormat getAccent2()
	{
		return getColor((byte) 5);
	} 

	/**
	 * Gets the third accent color.
	 */
	public final ParagraphFormat getAccent3()
	{
		return getColor((byte) 6);
	} 

	/**
	 * Gets the fourth accent color.
	 */
	public final ParagraphFormat getAccent4()
	{
		return getColor((byte) 7);
	} 

	/**
	 * Gets the fifth accent color.
	 */
	public final ParagraphFormat getAccent5()
	{
		return getColor((byte) 8);
	} 

	/**
	 * Gets the sixth accent color.
	 */
	public final ParagraphFormat getAccent6()
	{
		return getColor((byte) 9);
	} 

	/**
	 * Gets the hyperlink color.
	 */
	public final ParagraphFormat getHyperlink()
	{
		return getColor((byte) 10);
	} 

	/**
	 * Gets the followed hyperlink color.
	 */
	public final ParagraphFormat getFollowedHyperlink()
	{
		return getColor((byte) 11);
	} 

	/**
	 * Both schemes hold 12 colors. Each assignColor may already notify through changeListener;
	 * invalidate then bumps the version and notifies once more.
	 */
	public final void copyFrom(ThemeColorScheme scheme)
	{
		for (int i = 0; i < scheme.colors.length; i++)
		{
			colors[i].assignColor(scheme.colors[i]);
		}

		name = scheme.name;

		extras.copyFrom(scheme.extras);
		invalidate();
	} 

	/**
	 * Field initializers have already run here, so colors has its 12 slots and changeListener
	 * exists. Every color gets the listener, so any color change clears the cached version.
	 */
	public ThemeColorScheme(ParentProvider owner)
	{
		this.owner = owner;

		for (int i = 0; i < colors.length; i++)
		{
			colors[i] = new ColorFormat3(this);
			colors[i].listeners.addIfAbsent(changeListener);
		}
	}

	/**
	 * The initializer block sets onChanged so that it calls every handler in this registry.
	 */
	public final ItemRegistry<AbstractRefreshable> changeEvent = new ItemRegistry<AbstractRefreshable>() {
				{
					ThemeColorScheme.this.onChanged = new AbstractRefreshable() {
						@Override
						public void refresh() {
							// Notifies every registered handler
							for (Iterator iterator = items.iterator(); iterator.hasNext();)
							{
								AbstractRefreshable ge = (AbstractRefreshable) iterator.next();
								ge.refresh();
							}
						}
					};
				}
	};

	/**
	 * No initializer here on purpose: one would run after changeEvent's block and overwrite
	 * onChanged.
	 */
	public AbstractRefreshable onChanged;

	public long version = 1;

	public long cachedVersion = 0;

	public TableOwner themeData;

	/**
	 * Bumps the own version and forces getVersion to recompute. Handlers run only when some are
	 * registered.
	 */
	public final void invalidate()
	{
		version++;
		cachedVersion = 0;

        AbstractRefreshable handler = onChanged;
        
        if (handler != null && (!changeEvent.isEmpty())){
        	handler.refresh();
        }
	} 
	  public ColorFormat3[] colors = new ColorFormat3[12];

	/**
	 * Color scheme name.
	 */
	  public String name = "";

	  public FillFormatRef extras = new FillFormatRef();

	/**
	 * The byte is read as unsigned, 0 to 255. Example: (byte) -1 becomes 255 and gives null. Only
	 * 0 to 11 return a color.
	 */
	public final ParagraphFormat getColor(byte colorIndex)
	{
		int index = (colorIndex & 0xff) + 0;
		 
		if (index >= 0) {
			if (index < colors.length) {
				return colors[index];
			}
		}

		return null;
	} 

	public ParentProvider owner;

	/**
	 * Only clears the cache; the new color versions enter the next getVersion sum without bumping
	 * this scheme's own version.
	 */
	public final UpdateTask changeListener = new UpdateTask()
	{
		@Override
		public void execute()
		{
			cachedVersion = 0;

            AbstractRefreshable handler = onChanged;
            
            if (handler != null && (!changeEvent.isEmpty())){
            	handler.refresh();
            }
		}
		@Override
		public String getText()
		{
			final String str = "Aspose.Slides.Theme.ColorScheme.OnColorSchemeChanged()";
			return str;
		}
	};
	
/**
 * The first call searches the owner chain for a TableOwner and caches it in themeData.
 */
@Override
public final SlideDocument getTable()
{
	TableOwner themeData = this.themeData;
	if (themeData == null)
	{
		final TableOwner[] p  = {themeData};
		MathUtil.findAncestor(TableOwner.class, owner, p);
		this.themeData = p[0];
	}
	
	return this.themeData.getTable();
	
} 
}
