/*
 * Stands in for the notes master slide. It never reports itself visible and refuses to be enabled.
 * It lazily creates its layout (an EmptyLayer) and its format (a PictureInfo). It exposes one
 * ThemeHolder2 as both text body and style-set source, and an IndentLevels as its frame. The
 * constructor fills both lazy fields and points the layer's context back at this slide before it
 * builds the two helpers around it.
 */
package app.chart2;

import com.aspose.slides.exceptions.NotSupportedException;

public class NotesMasterSlide extends SlideElement2 implements RenderTarget
{
    public EmptyLayer notesStyle;
    public PictureInfo backgroundFill2;
    public final ThemeHolder2 shapes;
    public IndentLevels headerFooter;
    
    @Override
    public boolean isVisible()
    {
        return false;
    }
    
    @Override
    public SlideElement3 createLayout()
    {
        // The field is public, so it is rebuilt here if it was cleared, and callers never get
        // null.
        if (notesStyle == null)
        {
            notesStyle = new EmptyLayer();
        }
        return notesStyle;
    }
    
    @Override
    public SeriesBase createFormat()
    {
        if (backgroundFill2 == null)
        {
            backgroundFill2 = new PictureInfo();
        }
        return backgroundFill2;
    }
    
    public NotesMasterSlide(SlideTemplateBuilder owner)
    {
        super(owner);
        if (notesStyle == null)
        {
            notesStyle = new EmptyLayer();
        }
        if (backgroundFill2 == null)
        {
            backgroundFill2 = new PictureInfo();
        }
        // The layer is linked back to this slide first, so it already has its context when the
        // helpers below are built on this slide.
        notesStyle.context = this;
        shapes = new ThemeHolder2(this);
        headerFooter = new IndentLevels(this);
    }
    
    @Override
    public final ToggleSetting getTextBody2()
    {
        return shapes;
    }

    @Override
    public final Marker13 getStyleSet()
    {
        // The style set comes from the same theme holder that serves as text body, so the two
        // always agree.
        return shapes.getFormat();
    }
    
    @Override
    public final ItemProvider2 getFrame()
    {
        return headerFooter;
    }
    
    public final PictureInfo getBackgroundFill()
    {
        if (backgroundFill2 == null)
        {
            backgroundFill2 = new PictureInfo();
        }
        return backgroundFill2;
    }
    
    @Override
    public void setEnabled(boolean value)
    {
        // Only true is rejected; false is accepted and changes nothing.
        if (value)
        {
            throw new NotSupportedException("MasterNotesSlide doesn't contain another master slide and doesn't support this setter.");
        }
    }
}
