/*
 * Holds a text portion's character-level formatting, such as hyperlinks, bookmark id, smart-tag
 * and complex-script flags, in PortionFormatData kept by the inherited data holder. Getters read
 * that data when it exists and fall back to PortionFormatData.DEFAULT, so reading never creates
 * data. Setters first pass the default and the new value to prepareChange, and write only if data
 * exists afterwards. Effective values come from EffectivePortionFormatData, cached per format
 * until clearEffective or bindPortion drops them.
 */
package com.aspose.slides;

/** 
 This class contains a portion format (hyperlink, font height, bold etc.).
*/
public class PortionFormat extends BasePortionFormat implements IPortionFormat
{
    /**
     * Created in init; getCache calls ensureInitialized first so that it exists before being
     * returned.
     */
    private FormatCache paragraphCache;

    /**
     * Null until the first getEffectiveData call that builds its own object; clearEffective resets
     * it.
     */
    private EffectivePortionFormatData effectiveData;

    /** 
     Creates a portion's format.
    */
    public PortionFormat()
    {
        super(null);
    }

    PortionFormat(ILayoutHost parent)
    {
        super(parent);
    }

    final ParagraphFormat getParagraphFormat()
    {
        return app.registry.ObjectConverter.as(this.getParent_Immediate(), ParagraphFormat.class);
    }

    final FormatCache getCache()
    {
        this.getDataHolder().ensureInitialized();
        return this.paragraphCache;
    }

    final PortionFormat copy()
    {
        // The copy is built with no parent host.
        PortionFormat portionFormat = new PortionFormat();
        portionFormat.copyFrom(this);
        return portionFormat;
    }

    @Override
    void init()
    {
        super.init();
        this.paragraphCache = new FormatCache(this);
    }

    /**
     * Multiplies font height and spacing by the same factor; for example, height 18 and spacing 2
     * with scale 0.5 become 9 and 1.
     */
    final void scale(float scale)
    {
        this.setFontHeight(this.getFontHeight() * scale);
        this.setSpacing(this.getSpacing() * scale);
    }

    /**
     * Makes holder the parent and drops the cached presentation-component lookup and effective
     * data, so both are worked out again for the new parent.
     */
    final void bindPortion(Portion holder)
    {
        this.setParent(holder);
        this.reset_Parent_IPresentationComponent();
        this.clearEffective();
    }

    final void setEffectiveData(EffectivePortionFormatData data)
    {
        // ensureData makes sure the held data exists before loadFrom writes into it.
        this.getDataHolder().ensureData();
        this.getCachedData().loadFrom(data);
    }

    /**
     * Drops the held data so getters fall back to DEFAULT values; does nothing when there is no
     * data.
     */
    final void clearLinkedFormat()
    {
        if (!this.getDataHolder().hasData())
        {
            return;
        }
        
        this.getDataHolder().setData(null);
    }

    /**
     * A cached result from getEffectiveDataCached is returned as it is, without being stored or
     * refreshed; otherwise a per-format object is created once and refreshed on every call.
     */
    final EffectivePortionFormatData getEffectiveData()
    {
        if (this.effectiveData == null)
        {
            EffectivePortionFormatData data = EffectivePortionFormatData.getEffectiveDataCached(this);
            if (data != null)
            {
                return data;
            }
            else
            {
                this.effectiveData = new EffectivePortionFormatData(this);
            }
            
        }
        
        this.effectiveData.refresh();
        return this.effectiveData;
    }

    @Override
    FormatData getFormatData()
    {
        return this.getCachedData();
    }

    /** 
     String id to bind this object to bookmark.
    */
    @Override
    public final String getBookmarkId()
    {
        return (this.getDataHolder().hasData() ? this.getCachedData() : PortionFormatData.DEFAULT).getBookmarkId();
    }

    /** 
     Represents a portion format effective.
    */
    @Override
    public final IPortionFormatEffectiveData getEffective()
    {
        return this.getEffectiveData();
    }

    /** 
     Gets the hyperlink.
    */
    @Override
    public final IHyperlink getHyperlinkClick()
    {
        return (this.getDataHolder().hasData() ? this.getCachedData() : PortionFormatData.DEFAULT).getHyperlinkClick();
    }

    /** 
     Hyperlinks manager.
    */
    @Override
    public final IHyperlinkManager getHyperlinkManager()
    {
        this.getDataHolder().ensureData();
        return this.getCachedData().getHyperlinkManager();
    }

    /** 
     Gets the hyperlink on mouse over.
    */
    @Override
    public final IHyperlink getHyperlinkMouseOver()
    {
        return (this.getDataHolder().hasData() ? this.getCachedData() : PortionFormatData.DEFAULT).getHyperlinkMouseOver();
    }

    /** 
     Gets whether this portion uses smart tag.
    */
    @Override
    public final boolean getSmartTagClean()
    {
        return (this.getDataHolder().hasData() ? this.getCachedData() : PortionFormatData.DEFAULT).getSmartTagClean();
    }

    @Override
    Object createData()
    {
        // Hands the sub-formats and the paragraph cache to the new data object; getCache runs
        // initialization first.
        return new PortionFormatData(this.getParent_Immediate(), this.getFillFormatInternal(), this.getLineFormatInternal(), this.getEffectFormatInternal(), this.getHighlightColorInternal(), this.getUnderlineFillFormatInternal(), this.getUnderlineLineFormatInternal(), this.getCache(), this.getFontsInternal());
    }

    final void applyEffective(EffectivePortionFormatData srcData)
    {
        this.getDataHolder().ensureData();
        // Merges the effective values into the held data, creating that data first.
        this.getCachedData().mergeFrom(srcData);
    }

    final void applyBoolean(boolean value)
    {
        // prepareChange is given the default complex-script flag and the new value before the flag
        // is written.
        this.getDataHolder().prepareChange(PortionFormatData.DEFAULT.isComplexScript(), value);
        this.getCachedData().setComplexScript(value);
    }

    /** 
     String id to bind this object to bookmark.
    */
    @Override
    public final void setBookmarkId(String value)
    {
        this.getDataHolder().prepareChange(PortionFormatData.DEFAULT.getBookmarkId(), value);
        // The value is written only if data exists after prepareChange.
        if (this.getDataHolder().hasData())
        {
            this.getCachedData().setBookmarkId(value);
        }
        
    }

    /** 
     Sets the hyperlink on click.
     
     @param value Hyperlink on click.
    */
    @Override
    public final void setHyperlinkClick(IHyperlink value)
    {
        // After storing, the hyperlink is given this format as its owner; the cast requires a
        // Hyperlink instance.
        this.getDataHolder().prepareChange(PortionFormatData.DEFAULT.getHyperlinkClick(), value);
        if (this.getDataHolder().hasData())
        {
            this.getCachedData().setHyperlinkClick(value);
            if (value != null)
            {
                ((Hyperlink)this.getCachedData().getHyperlinkClick()).setOwnerFormat(this);
            }
            
        }
        
    }

    /** 
     Sets the hyperlink on mouse over.
     
     @param value Hyperlink on mouse over.
    */
    @Override
    public final void setHyperlinkMouseOver(IHyperlink value)
    {
        this.getDataHolder().prepareChange(PortionFormatData.DEFAULT.getHyperlinkMouseOver(), value);
        if (this.getDataHolder().hasData())
        {
            this.getCachedData().setHyperlinkMouseOver(value);
            if (value != null)
            {
                ((Hyperlink)this.getCachedData().getHyperlinkMouseOver()).setOwnerFormat(this);
            }
            
        }
        
    }

    /** 
     Sets whether this portion uses smart tag.
     
     @param value If true use smart tag.
    */
    @Override
    public final void setSmartTagClean(boolean value)
    {
        this.getDataHolder().prepareChange(PortionFormatData.DEFAULT.getSmartTagClean(), value);
        if (this.getDataHolder().hasData())
        {
            this.getCachedData().setSmartTagClean(value);
        }
        
    }

    final void clearEffective()
    {
        this.effectiveData = null;
    }

    final PortionFormatData getCachedData()
    {
        return (PortionFormatData)this.getDataHolder().getData();
    }
}
