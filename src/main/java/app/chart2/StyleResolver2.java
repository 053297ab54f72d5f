package app.chart2;

import app.collections2.ResizableArray;
import com.aspose.slides.exceptions.NotImplementedException;
import ppt.records.ClientTextBox;
import ppt.records.EscherClientRecords;
import ppt.records.ShapeBuilder;
import ppt.records.SlideAtom;
import ppt.records.SlideContainer;
import ppt.records.SlideShowAtom;

public class  StyleResolver2
{
    public  int effectiveIndex;

    public  TextBodyFormatter pendingAction;

    public  ShapeLoader context;

    public  TypedRef effectiveFill;

    public  TextBodyHolder fillPaint;

    public  Labeled[] lineStyles;

    /**
     * Resolved once and cached. Later checks overwrite earlier ones: guide info replaces the slide
     * atom, and slide kinds replaces both. sourceId records the winner (0, 1 or 2). If nothing
     * sets effectiveFill, it stays null and every later call repeats the lookup.
     */
    public final TypedRef resolveFill()
    {
        if (effectiveFill == null)
        {
            EscherClientRecords clientRecords = context.shapeData;
            if (clientRecords != null)
            {
                SlideContainer slide = clientRecords.getSlideContainer();
                if (slide != null)
                {
                    if (slide.getSlideAtom() != null)
                    {
                        ppt.records.DrawingIdRecord slideAtom = slide.getSlideAtom();
                        // The mask widens shapeId as unsigned, so -1 becomes 4294967295 rather
                        // than staying negative.
                        effectiveFill = new TypedRef(slideAtom.shapeId & 0xffffffffL, slideAtom.numShapes);
                        // The byte cast keeps only the low 8 bits of lastShapeId.
                        effectiveFill.flags = (byte)slideAtom.lastShapeId;
                        effectiveFill.sourceId = 0;
                    }

                    if (slide.getGuideInfo() != null)
                    {
                        effectiveFill = new TypedRef(0, slide.getGuideInfo().value);
                        effectiveFill.flags = 0;
                        effectiveFill.sourceId = 1;
                    }

                    if (slide.getSlideKinds() != null)
                    {
                        effectiveFill = new TypedRef(0, slide.getSlideKinds().value);
                        effectiveFill.flags = 0;
                        effectiveFill.sourceId = 2;
                    }
                }

                // This runs even when there is no slide container. effectiveIndex keeps its
                // constructor value of -1 unless flag 8 is set on the text box.
                ClientTextBox textBox = clientRecords.getDgData();
                if ((textBox != null) && textBox.text.hasFlag8())
                {
                    ShapeBuilder builder = textBox.text;
                    SlideShowAtom atom = ((builder.hasFlag8()) ? ((SlideShowAtom)builder.textBody) : null);
                    effectiveIndex = atom.value;
                }
            }
        }
        return effectiveFill;

    }

    /**
     * Builds the body for context.kind and stores it in fillPaint. Kinds 4, 7 and 15 construct the
     * body themselves and append it to the owning list.
     */
    public final void resolveEffect()
    {
        switch (context.kind)
        {
            case 1:
                fillPaint = currentContext().addFrame();
                return;

            case 2:
                fillPaint = currentContext().addShape();
                return;

            case 3:
                fillPaint = currentContext().addGroupShape();
                return;

            case 4:
            {
                // created directly and appended to the collection's list
                ShapeCollection5 collection = currentContext();
                // Kind 4 is a table, whose frame is a GraphicFrame (as ShapeCollection5.createTable builds it).
                TextBodyHolder body = new GraphicFrame(collection);
                ((ResizableArray) collection.shapes).add(body);
                fillPaint = body;
                return;
            }

            case 7:
            {
                ShapeCollection5 collection = currentContext();
                // Kind 7 is a legacy diagram group, kept as a ChartPartContainer (as ShapeReader
                // keeps a compatibility frame); getRenderer routes its children to its sub-part.
                TextBodyHolder body = new ChartPartContainer(collection);
                ((ResizableArray) collection.shapes).add(body);
                fillPaint = body;
                return;
            }

            case 8:
                fillPaint = currentContext().addOle();
                return;

            case 9:
                fillPaint = currentContext().addCommentSlot();
                return;

            case 10:
                fillPaint = currentContext().addTextBoxFrom(null);
                return;

            case 11:
                fillPaint = currentContext().addTextBoxWithText("");
                return;

            case 12:
                fillPaint = currentContext().addTextBox();
                return;

            case 13:
                fillPaint = currentContext().addChart();
                return;

            case 14:
                fillPaint = currentContext().addSmartArt();
                return;

            case 15:
            {
                // Kind 15 (an ActiveX control) goes into the slide's controls, not into currentContext().
                SequenceWrapper controls = context.presentation.slideObject.sequenceWrapper;
                TextBodyHolder body = new ControlShapeData(controls);
                ((ResizableArray) controls.items).add(body);
                fillPaint = body;
                return;
            }

            default:
                fillPaint = currentContext().addShape();
                throw new NotImplementedException();
        }
    }

    public StyleResolver2(ShapeLoader context)
    {
        // -1 marks that no index has been resolved yet.
        this.effectiveIndex = -1;
        this.context = context;
    }

    public final ShapeCollection5 currentContext()
    {
        return context.getRenderer();
    }

    public void reset()
    {
    }

    /**
     * Refreshes what the strategy derives from its records; the base strategy derives nothing.
     */
    public void update()
    {
    }

    /**
     * Created on first use; later calls return the same instance.
     */
    public final TextBodyFormatter actionHolder()
    {
        if (pendingAction == null)
        {
            pendingAction = new TextBodyFormatter(this);
        }
        return pendingAction;
    }

    /**
     Retrieves the paint effect for rendering operations, resolving the paint if necessary.
     @return The current paint effect
     */
    public TextBodyHolder getPaint()
    {
        // The body is only built on the first request, so the add to the collection happens once
        // per resolver.
        if (fillPaint == null)
        {
            resolveEffect();
        }
        return fillPaint;
    }

    /**
     Releases the current paint by removing it from the context's collection.
     */
    public void releasePaint()
    {
        // Check if there's a paint to release
        if (fillPaint != null)
        {
            // Remove the paint from the current context
            currentContext().removeShape((StyledShape) fillPaint);
        }
    }
}
