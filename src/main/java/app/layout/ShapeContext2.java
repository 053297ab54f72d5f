/*
 * Holds one shape's style state for a Document2 behind the StyleContext and Formattable accessors.
 * Most getters return their field as set. getAlignment2 and getBorder2 fall back to a
 * LazyChildResolver when their field is null, and getFill3 copies the resolver's content into
 * runState on first use. Accessor names do not follow field names, so go by the bodies: getFont
 * and setCharProps use tableState, and getRunProps and setTableProps use numberingInfo.
 */
package app.layout;

import app.codec2.StringDictionary;

public final class ShapeContext2 implements StyleContext, Formattable {
	public Document2 context;

    public PathData paragraphStyles;
    public LayoutBox pageSettings;
    public FillStyleBase sectionState;
    public ShapeStyle2 numberingInfo;
	public PropertyBag5 tableState;
    public ItemNodeList runState;
	public DrawState shapeSettings;
	public EffectProperties frameSettings;
    public LazyChildResolver resolver;
    public StringDictionary<StyleSet2> bookmarks;
    /**
     * Starts at 255 and is returned by getStyleId until setStyleId changes it.
     */
    public int alpha=255;

    @Override
    public final PathData getProtection()
    {
        return paragraphStyles;
    }

    @Override
    public final void setProtection(PathData data)
    {
        paragraphStyles=data;
    }

    @Override
    public final DrawState getAlignment2()
    {
    	// An explicit value wins. Otherwise the resolver's child supplies the page settings, or
    	// the result is null when there is no child; getBorder2 works the same way with font
    	// settings.
    	if(shapeSettings!=null)
    	{
    		return shapeSettings;
    	}

    	LazyChildResolver LazyChildResolver=getResolver();
    	return LazyChildResolver.resolveChild()==null ? null : LazyChildResolver.resolveChild().getPageSettings();
    }

    @Override
    public final void setAlignment(DrawState value)
    {
    	shapeSettings=value;
    }

    @Override
    public final ItemNodeList getFill3()
    {
        // runState is filled from the resolver only while it is null; once set, later resolver
        // content is never read.
        if(runState==null && getResolver().getContent()!=null)
        {
            runState=getResolver().getContent();
        }
        return runState;
    }

    @Override
    public final void setFill(ItemNodeList itemNodeList)
    {
        runState=itemNodeList;
    }

    @Override
    public final EffectProperties getBorder2()
    {
    	if(frameSettings!=null)
    	{
    		return frameSettings;
    	}

    	LazyChildResolver LazyChildResolver=getResolver();
    	return LazyChildResolver.resolveChild()==null ? null : LazyChildResolver.resolveChild().getFontSettings();
    }

    @Override
    public final void setBorder(EffectProperties effectProperties)
    {
        frameSettings=effectProperties;
    }

    @Override
    public final PropertyBag5 getFont()
    {
        return tableState;
    }

    @Override
    public final void setCharProps(PropertyBag5 characterContainer)
    {
        tableState=characterContainer;
    }

    @Override
    public final FillStyleBase getParaProps()
    {
        return sectionState;
    }

    @Override
    public final void setParaProps(FillStyleBase paragraphProperties)
    {
        sectionState=paragraphProperties;
    }

    @Override
    public final ShapeStyle2 getRunProps()
    {
        return numberingInfo;
    }

    @Override
    public final void setTableProps(ShapeStyle2 characterProperties)
    {
        numberingInfo=characterProperties;
    }

    @Override
    public final LayoutBox getNumberFormat()
    {
        return pageSettings;
    }

    @Override
    public final void setNumberFormat(LayoutBox sectionProperties)
    {
        pageSettings=sectionProperties;
    }

    public final LazyChildResolver getResolver()
    {
        // Built once from the current tableState and document metadata. Setting tableState
        // afterwards does not rebuild it, so set the character properties before the first lookup.
        if(resolver==null)
        {
            resolver=new LazyChildResolver(tableState,context.getMetadata());
        }
        return resolver;
    }

	public ShapeContext2(Document2 document2)
	{
		context=document2;
	}

    @Override
    public final int getStyleId()
    {
        return alpha;
    }

    @Override
    public final void setStyleId(int a)
    {
        alpha=a;
    }

	@Override
	public final StringDictionary<StyleSet2> getExtensions()
	{
		return bookmarks;
	}

	@Override
	public final void setExtensions(StringDictionary<StyleSet2> value)
	{
		bookmarks=value;
	}
}
