/*
 * A text portion that owns one MathHolder. Attaching links the holder and portion both ways,
 * unlinks any previous holder and marks the enclosing TextBody as changed. Both constructors go
 * through attach.
 */
package app.chart2;

import static app.registry.ObjectConverter.cast;

import com.aspose.slides.PptxEditException;

public final class MathParagraph extends TextPortion
{
    public MathHolder mathParagraph;

    public final void markDirty()
    {
        // Walks up to the owning TextBody and flags it changed. Any null or mismatched link
        // stops the walk without error.
        PortionCollection i1 = cast(this.owner, PortionCollection.class);
        if (i1 != null)
        {
            Paragraph k = i1.owner;
            if (k != null)
            {
                ParagraphCollection p = cast(k.parent, ParagraphCollection.class);
                if (p != null)
                {
                    TextBody t = p.owner;
                    if (t != null)
                    {
                        t.changed = true;
                    }
                }
            }
        }
    }

    /**
     * The MathHolder cast comes first, so a marker of another type throws ClassCastException. A
     * holder that already has a parent is rejected before any field changes.
     */
    public final void attach(ExtendedMarker hc)
    {
        MathHolder oi = (MathHolder) hc;
        if (((ParentProvider) hc).getParent() != null)
        {
            throw new PptxEditException("Can't set already used math paragraph");
        }
        MathHolder oi2 = this.mathParagraph;
        if (oi2 != null)
        {
            oi2.owner = null;
        }
        oi.owner = this;
        this.mathParagraph = oi;
        // Marking the body dirty comes after the links are set.
        this.markDirty();
    }

    public MathParagraph()
    {
        this.attach(new MathHolder());
    }

    public MathParagraph(MathHolder oi1)
    {
        this.attach(oi1);
    }
}
