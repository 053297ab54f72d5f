/*
 * Holds one run of text inside a paragraph together with its character format and an optional
 * field, and answers layout questions for it. setParentCollection attaches the portion to a
 * PortionCollection and clears the cached presentation and slide components, so the next lookup
 * walks the new parent chain. Format access goes through getFormatInternal, which swaps a shared
 * or registry-held format for one owned by this portion. getDisplayText refreshes slide-number and
 * header/footer field text from the owning slide, and layout rectangles come from the text frame
 * or an enclosing table cell.
 */
package com.aspose.slides;

import android.graphics.PointF;
import android.graphics.RectF;

import com.aspose.slides.exceptions.InvalidOperationException;

/** 
 Represents a portion of text within a paragraph of a 
  text frame.
*/
public class Portion implements IPortion, ILayoutHost
{
    /**
     * Only stored by setLinkedPortion and returned by getLinkedPortion; nothing else in this class
     * reads it.
     */
    private Portion linkedPortion;
    /**
     * Resolved lazily by getFormatCache and kept for the life of the portion.
     */
    private FormatRegistry<IPortionFormat, PortionFormatComparer, PortionFormat> formatCache;
    /**
     * Null while detached; PortionCollection's add and insert refuse a portion whose parent is
     * already set, so a portion sits in at most one collection.
     */
    private PortionCollection parentCollection;
    /**
     * Cached ancestor lookups; setParentCollection resets both to null so a portion moved between
     * collections does not keep results from its old parent.
     */
    private IPresentationComponent presentationComponent;
    private ISlideComponent slideComponent;
    /**
     * Raw text without field substitution; updateFieldText overwrites it when a slide-number or
     * header/footer field is refreshed.
     */
    private String text = "";
    /**
     * getFormatInternal and ensureFormat can replace this reference with a new PortionFormat owned
     * by this portion, so callers should reread it rather than hold on to it.
     */
    PortionFormat format;
    /**
     * Null when the portion has no field; hasField tests exactly this.
     */
    private Field field;

    /** 
     Creates new Portion.
    */
    public Portion()
    {
        // Each portion built this way starts with its own format, parented to itself.
        this.format = new PortionFormat(this);
    }

    /**
     * Copy constructor: takes the source's format settings, raw text and field, with the field
     * rebuilt so that this portion is its owner.
     */
    public Portion(Portion portion)
    {
        this.getFormatCache().extractFromRegistry(this.format, new com.aspose.slides.internal.support.Callback<IPortionFormat>() {
            @Override
            public void invoke(IPortionFormat value) {
                // Forwards to onFormatChanged, which has no body.
                onFormatChanged(value);
            }

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.Portion.ExtractFromRegistryEmptyDelegate(Aspose.Slides.IPortionFormat)";
            }
        }
        );
        // The new portion gets its own PortionFormat object, filled from the source's format
        // through copyFrom.
        this.format = new PortionFormat(this);
        this.format.copyFrom(portion.format);
        this.setRawText(portion.getRawText());
        if (portion.hasField())
        {
            // The field is constructed from the source field with this portion as its owner.
            this.field = new Field(this, portion.field);
        }
    }

    /**
     * Builds an empty-text portion whose format takes the given format's settings; clonePortion
     * uses it.
     */
    Portion(PortionFormat format)
    {
        this.getFormatCache().extractFromRegistry(this.format, new com.aspose.slides.internal.support.Callback<IPortionFormat>() {
            @Override
            public void invoke(IPortionFormat value) {
                onFormatChanged(value);
            }

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.Portion.ExtractFromRegistryEmptyDelegate(Aspose.Slides.IPortionFormat)";
            }
        }
        );
        this.format = new PortionFormat(this);
        this.setRawText(app.text.StringUtils.EMPTY);
        this.format.copyFrom(format);
    }

    /** 
     Create new Portion with the specified text.
     
     @param text The text.
    */
    public Portion(String text)
    {
        // Unlike the other two constructors, no registry callback is registered here.
        this.format = new PortionFormat(this);
        this.setRawText(text);
    }

    private String getRawText()
    {
        return this.text;
    }

    /**
     * Fetches the portion-format registry for the presentation found through
     * getPresentationComponent; setParentCollection does not reset this cache, so the portion
     * keeps the registry from its first lookup.
     */
    private FormatRegistry<IPortionFormat, PortionFormatComparer, PortionFormat> getFormatCache()
    {
        if (this.formatCache == null)
        {
            this.formatCache = FormatRegistryProvider.forComponent(getPresentationComponent()).getPortionFormatRegistry();
        }

        return this.formatCache;
    }

    /**
     * Returns the portion's rectangle in text-frame coordinates. If the frame's immediate parent
     * is a Cell, the cell computes it; otherwise the paragraph layout is prepared, the frame's
     * layout refreshed, and the layout rectangle shifted by the frame's effective left and top
     * margins. Example: a layout rectangle at (10, 5) with margins 7.2 and 3.6 becomes (17.2, 8.6)
     * with the same width and height.
     */
    private com.aspose.slides.internal.geometry.FloatRect computeLayoutRect(boolean noScaling)
    {
        if (this.getParagraph() == null)
        {
            throw new InvalidOperationException("Parent paragraph cannot be null");
        }

        if (app.registry.ObjectConverter.is(app.registry.ObjectConverter.as(this.getParagraph().getParagraphCollection().getParentTextFrame(), ILayoutHost.class).getParent_Immediate(), Cell.class))
        {
            // Portions inside a table cell are measured by the cell
            return app.registry.ObjectConverter.as(app.registry.ObjectConverter.as(this.getParagraph().getParagraphCollection().getParentTextFrame(), ILayoutHost.class).getParent_Immediate(), Cell.class).getPortionEffectiveData(this);
        }
        else
        {
            // Layout is prepared and the frame rectangle updated before getPortionRect, so the
            // rectangle read reflects the current text and format.
            this.checkParagraph();
            this.getParagraph().getParagraphCollection().getParentTextFrame().updateLayoutRect();

            TextFrame textFrame = this.getParagraph().getParagraphCollection().getParentTextFrame();
            com.aspose.slides.internal.geometry.FloatRect rectangle = textFrame.getLayout().getPortionRect(this, noScaling).copy();
            ITextFrameFormatEffectiveData format = textFrame.getTextFrameFormat().getEffective();
            float x = (float)format.getMarginLeft() + rectangle.getX();
            float y = (float)format.getMarginTop() + rectangle.getY();
            return new com.aspose.slides.internal.geometry.FloatRect(x, y, rectangle.getWidth(), rectangle.getHeight());
        }
        
    }

    /**
     * Throws when the portion is detached from a paragraph; otherwise asks the paragraph to
     * prepare its layout.
     */
    private void checkParagraph()
    {
        if (this.getParagraph() == null)
        {
            throw new InvalidOperationException("Parent paragraph cannot be null");
        }
        
        this.getParagraph().prepareLayout();
    }

    /**
     * Empty, so the registry callbacks registered in the constructors change nothing on this
     * portion.
     */
    private void onFormatChanged(IPortionFormat obj)
    {
    }

    private void setRawText(String value)
    {
        this.text = value;
    }

    /** 
     Add field.
     
     @param type Field type.
    */
    @Override
    public final void addField(IFieldType type)
    {
        // Replaces any existing field; the cast requires type to be a FieldType instance.
        this.field = new Field(this, (FieldType)type);
    }

    /** 
     Add field.
     
     @param type Field type.
    */
    @Override
    public final void addField(String type)
    {
        // Wraps the string in a new FieldType; a previous field is replaced.
        this.field = new Field(this, new FieldType(type));
    }

    /**
     * Drops cached effective format data only while the format is still attached to the registry;
     * a detached format keeps its effective data.
     */
    final void resetFormatIfLinked()
    {
        if (!this.getFormatCache().isDetached(this.format))
        {
            this.getFormatInternal().clearEffective();
        }
    }

    /**
     * Text is refreshed only for a portion with a field and a slide component: on a Slide the
     * slide's cached number is used, on a NotesSlide its parent slide's number. Because
     * updateFieldText stores what it computes, the refreshed value also becomes the raw text. Any
     * other slide type, or no field, returns the stored text unchanged.
     */
    final String getDisplayText()
    {
        if (this.hasField() && this.getSlideComponent() != null)
        {
            Presentation presentation;
            if (app.registry.ObjectConverter.is(this.getSlideComponent().getSlide(), Slide.class))
            {
                presentation = (Presentation)this.getPresentationComponent().getPresentation();
                return this.updateFieldText(presentation, true, ((Slide)this.getSlideComponent().getSlide()).getCachedSlideNumber());
            }
            else if (app.registry.ObjectConverter.is(this.getSlideComponent().getSlide(), NotesSlide.class))
            {
                presentation = (Presentation)this.getPresentationComponent().getPresentation();
                return this.updateFieldText(presentation, true, ((NotesSlide)this.getSlideComponent().getSlide()).getParentSlide().getSlideNumber());
            }
        }
        
        return this.getRawText();
    }

    /**
     * True when a field exists, or when the text is non-null and non-empty; a field with empty
     * text still counts.
     */
    final boolean hasFieldOrText()
    {
        return this.field != null || this.getRawText() != null && !app.text.StringUtils.areEqual(this.getRawText(), app.text.StringUtils.EMPTY);
    }

    final Portion getLinkedPortion()
    {
        return this.linkedPortion;
    }

    /** 
     Creates a portion format effective object that contains effective values
      including default data.
      
      @deprecated Use getPortionFormat().getEffective() instead.
      
      @return <code>PortionFormatEffectiveData</code> object.
    */
    @Override
    @Deprecated
    public final IPortionFormatEffectiveData createPortionFormatEffective()
    {
        return this.getFormatInternal().getEffective();
    }

    /**
     * Builds a detached copy that starts from parentFormat's settings, then copyStateTo applies
     * this portion's format state on top. The clone gets the same raw text, and any field is
     * rebuilt with the clone as owner.
     */
    final Portion clonePortion(PortionFormat parentFormat)
    {
        Portion clone = new Portion(parentFormat);
        this.getFormatInternal().copyStateTo(clone.getFormatInternal());
        clone.setRawText(this.getRawText());
        if (this.field != null)
        {
            clone.field = new Field(clone, this.field);
        }
        
        return clone;
    }

    /**
     * Acts only when a field exists and presentation is non-null. A slidenum field gets
     * slideNumber formatted with the culture provider; header/footer field types get text from
     * PresentationHeaderFooterManager in this format's language. When exportFieldsOnlyAsText is
     * false, both kinds are set to the empty string. Other field types leave the text as it was,
     * and the raw text is returned in every case.
     */
    final String updateFieldText(Presentation presentation, boolean exportFieldsOnlyAsText, int slideNumber)
    {
        if (this.hasField())
        {
            IField field = this.getField();
            if (presentation != null)
            {
                if ("slidenum".equals(field.getType().getInternalString()))
                {
                    String value;
                    if (exportFieldsOnlyAsText)
                    {
                        value = com.aspose.slides.ms.System.IntegerExtensions.format(slideNumber, com.aspose.slides.internal.globalization.CultureProvider.getFormatProvider());
                    }
                    else
                    {
                        value = app.text.StringUtils.EMPTY;
                    }
                    
                    this.setRawText(value);
                }
                else if (FieldType.getHeaderFooterTypes().containsItem((FieldType)field.getType()))
                {
                    String value;
                    if (exportFieldsOnlyAsText)
                    {
                        value = PresentationHeaderFooterManager.getFieldText(field.getType().getInternalString(), this.getPortionFormat() != null ? this.getPortionFormat().getLanguageId() : null);
                    }
                    else
                    {
                        value = app.text.StringUtils.EMPTY;
                    }
                    
                    this.setRawText(value);
                }
                
            }
            
        }
        
        return this.getRawText();
    }

    /**
     * Copies format settings and, if the source has a field, a field rebuilt for this portion; an
     * existing field here stays when the source has none, and the text is not copied.
     */
    final void copyFormatFrom(Portion source)
    {
        this.getFormatInternal().copyFrom(source.getFormatInternal());
        if (source.hasField())
        {
            this.field = new Field(this, source.field);
        }
        
    }

    /**
     * Clearing both cached components makes the next getPresentationComponent or getSlideComponent
     * call search from the new collection; null detaches the portion.
     */
    final void setParentCollection(PortionCollection collection)
    {
        this.parentCollection = collection;
        this.presentationComponent = null;
        this.slideComponent = null;
    }

    /**
     * Rejects text containing the paragraph-break marker, so one portion never spans two
     * paragraphs. The owner paragraph is notified only when the text actually changes, so
     * assigning an equal string triggers nothing.
     */
    final void setTextInternal(String value)
    {
        if (app.text.StringUtils.indexOf(value, ParagraphCollection.PARAGRAPH_BREAK) != -1)
        {
            throw new PptxException("Can't assign string which contains paragraph break character");
        }
        
        String oldValue = this.getRawText();
        this.setRawText(value);
        if (!app.text.StringUtils.areEqual(getRawText(), oldValue))
        {
            this.notifyParentChanged();
        }
        
    }

    /**
     * True if the format is marked complex-script, or if any displayed character lies in U+0081 to
     * U+058F or U+0600 to U+2FDE, both bounds exclusive in the code. For example, é (U+00E9)
     * counts, while U+0080, the U+0590 to U+05FF block and plain ASCII do not. getDisplayText is
     * called for the length and for each character, and each call may refresh field text.
     */
    final boolean hasNonAsciiScript()
    {
        if (this.getFormatInternal().isComplexScript())
        {
            return true;
        }
        
        for (int index = 0; index < this.getDisplayText().length(); index++)
        {
            char ch = this.getDisplayText().charAt(index);
            if (ch > '\u0080' && ch < '\u0590')
            {
                return true;
            }
            
            if (ch > '\u05ff' && ch < '\u2fdf')
            {
                return true;
            }
            
        }
        
        return false;
    }

    /**
     * Gives the portion its own format when it points at the registry's shared default; a format
     * detached from the registry is rebound to this portion, which also clears its effective data.
     * Otherwise the format is returned unchanged.
     */
    final PortionFormat ensureFormat()
    {
        if (app.helpers.Calculations.referenceEquals(format, this.getFormatCache().getSharedDefault()))
        {
            format = new PortionFormat(this);
        }
        else if (this.getFormatCache().isDetached(this.format))
        {
            this.format.bindPortion(this);
        }
        
        return format;
    }

    /** 
     Gets the container's origin
    */
    @Override
    public final PointF getCoordinates()
    {
        return (PointF)app.drawing3.FloatPoint.toPointF(this.getOriginPoint());
    }

    /** 
     Gets the field.
    */
    @Override
    public final IField getField()
    {
        return this.field;
    }

    /** 
     Gets a parent.
    */
    @Override
    public final ILayoutHost getParent_Immediate()
    {
        // Returns the collection, not the paragraph; PortionCollection treats a non-null value
        // here as already in use.
        return this.parentCollection;
    }

    /** 
     Represents format of the portion.
    */
    @Override
    public final IPortionFormat getPortionFormat()
    {
        return this.getFormatInternal();
    }

    /** 
     Gets the presentation.
    */
    @Override
    public final IPresentation getPresentation()
    {
        return this.getSlideComponent() != null ? this.getSlideComponent().getPresentation() : null;
    }

    /** 
     Gets the Host's layout rectangle.
    */
    @Override
    public final RectF getRect()
    {
        return (RectF)com.aspose.slides.internal.geometry.FloatRect.toRectF(this.getLayoutRect());
    }

    /** 
     Gets the slide.
    */
    @Override
    public final IBaseSlide getSlide()
    {
        return this.getSlideComponent() != null ? this.getSlideComponent().getSlide() : null;
    }

    /** 
     Gets the portion’s text.
    */
    @Override
    public final String getText()
    {
        // Returns the display text unchanged when the usage status is VALID, or when acceptFlag1
        // holds, meaning not rendering, an EXEMPT status, or isLicensed returning 1. Otherwise the
        // text goes through Evaluation.limitText.
        UsageContext presentation = null;
        if (this.getPresentationComponent() != null && this.getPresentationComponent().getPresentation() != null)
        {
            presentation = (UsageContext)((Presentation)this.getPresentationComponent().getPresentation()).getUsageContext();
        }
        
        int[] status = new int[1];
        String[][] lines = new String[][] { null };
        byte[][] rawData = new byte[][] { null };
        String[] portionText = new String[] { null };
        status[0] = Presentation.checkUsage(presentation, rawData);
        byte[] clipboardData = rawData[0];
        lines[0] = com.aspose.slides.internal.support.Evaluation.getDefaultLines();
        if (status[0] == UsageStatus.VALID && clipboardData != null && clipboardData.length > 0)
        {
            lines[0] = app.text.StringUtils.split(Presentation.decodeText(clipboardData), new String[] {"\r\n", "\n", "\r", "\n\r"}, 0);
        }
        
        boolean acceptFlag1 = !(com.aspose.slides.internal.support.Evaluation.getIsRendering() && status[0] != UsageStatus.EXEMPT && MeteredSubscriptionClient.isLicensed() != 1);
        portionText[0] = app.text.StringUtils.join(" ", lines[0]);
        boolean acceptFlag2 = acceptFlag1 || (status[0] == UsageStatus.VALID);
        String content = portionText[0];
        int controlStatus = status[0];
        String textContent = this.getDisplayText();
        if (acceptFlag2)
        {
            return textContent;
        }
        
        return com.aspose.slides.internal.support.Evaluation.limitText(textContent);
    }

    /**
     * A detached portion notifies nobody; an attached one tells the owning paragraph that its text
     * changed.
     */
    final void notifyParentChanged()
    {
        if (this.parentCollection != null)
        {
            this.parentCollection.getOwner().notifyTextChanged();
        }
        
    }

    /**
     * Nearly every format access goes through here. The shared default is replaced by a new owned
     * format; otherwise the registry is asked to extract the current format, and its callback
     * installs a new PortionFormat owned by this portion and filled from the registry's value. The
     * format field can therefore point to a different object after a call.
     */
    final PortionFormat getFormatInternal()
    {
        if (app.helpers.Calculations.referenceEquals(format, this.getFormatCache().getSharedDefault()))
        {
            format = new PortionFormat(this);
        }
        else
        {
            // Captured because inside the anonymous callback class, this refers to the callback,
            // not the portion.
            final Portion portion = this;
            this.getFormatCache().extractFromRegistry(this.format, new com.aspose.slides.internal.support.Callback<IPortionFormat>() {
                @Override
                public void invoke(IPortionFormat value) {
                    format = new PortionFormat(portion);
                    format.copyFrom(value);
                }
            });
        }
        
        return format;
    }

    final void setLinkedPortion(Portion value)
    {
        this.linkedPortion = value;
    }

    final boolean hasField()
    {
        return this.field != null;
    }

    /**
     * The ancestor is searched up the chain starting at the parent collection and cached; since
     * the cache test is for null, a failed search is repeated on the next call.
     */
    final IPresentationComponent getPresentationComponent()
    {
        if (this.presentationComponent == null)
        {
            // The one-element array serves as an out parameter for findAncestor.
            IPresentationComponent[] components = new IPresentationComponent[] { this.presentationComponent };
            ComponentFinder.findAncestor(IPresentationComponent.class, this.parentCollection, components);
            this.presentationComponent = components[0];
        }
        
        return this.presentationComponent;
    }

    /** 
     Gets the portion's layout rectangle.
    */
    com.aspose.slides.internal.geometry.FloatRect getLayoutRect()
    {
        return this.computeLayoutRect(false);
    }

    /** 
     Remove field.
    */
    @Override
    public final void removeField()
    {
        this.field = null;
    }

    /** 
     Sets the portion’s text.
    */
    @Override
    public final void setText(String value)
    {
        this.setTextInternal(value);
    }

    /**
     * Same lazy, null-tested lookup as getPresentationComponent, for the slide component.
     */
    final ISlideComponent getSlideComponent()
    {
        if (this.slideComponent == null)
        {
            ISlideComponent[] components = new ISlideComponent[] { this.slideComponent };
            ComponentFinder.findAncestor(ISlideComponent.class, this.parentCollection, components);
            this.slideComponent = components[0];
        }
        
        return this.slideComponent;
    }

    /** 
     Gets the container's origin
    */
    app.drawing3.FloatPoint getOriginPoint()
    {
        // Uses the unscaled layout rectangle (noScaling true), whereas getLayoutRect passes false.
        com.aspose.slides.internal.geometry.FloatRect rectangle = this.computeLayoutRect(true).copy();
        return new app.drawing3.FloatPoint(rectangle.getX(), rectangle.getY());
    }

    /**
     * The owner paragraph of the parent collection, or null when detached.
     */
    final Paragraph getParagraph()
    {
        return this.parentCollection != null ? this.parentCollection.getOwner() : null;
    }
}
