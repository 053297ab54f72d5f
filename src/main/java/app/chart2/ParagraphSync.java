/*
 * Copies a text frame's paragraph format, its first paragraph's format and that paragraph's color
 * model into three child objects, and writes them back into another frame. readFrom skips the
 * per-paragraph parts when the frame is empty; writeTo creates a paragraph so they always have a
 * target.
 */
package app.chart2;

public class ParagraphSync implements ParentProvider
{
    public ParentProvider source;
    public ParagraphFormat2 paragraphs;
    public LayoutNode3 runs;
    public ChartElement3 fields;

    public final void readFrom(TextFrame input)
    {
        paragraphs.copyFrom((ParagraphFormat2)input.getParagraphs());
        // With no paragraph there is no first-paragraph format to attach, so runs and fields keep
        // their previous state.
        if (((ParagraphCollection)input.getTextFrame()).items.size > 0)
        {
            runs.attachTo((LayoutNode3)((ParagraphCollection)input.getTextFrame()).getAt(0).getParagraphFormat());
            fields.attachChild((ShapeNode2)((ParagraphCollection)input.getTextFrame()).getAt(0).getParagraphFormat().getColorModel());
        }
    }

    public final void writeTo(TextFrame output)
    {
        ((ParagraphFormat2)output.getParagraphs()).copyFrom(this.paragraphs);
        // An empty output gets a new paragraph so that index 0 exists below.
        if (((ParagraphCollection)output.getTextFrame()).items.size == 0)
        {
            ((ParagraphCollection)output.getTextFrame()).addNew();
        }
        ((LayoutNode3)((ParagraphCollection)output.getTextFrame()).getAt(0).getParagraphFormat()).attachTo(runs);
        ((ShapeNode2)((ParagraphCollection)output.getTextFrame()).getAt(0).getParagraphFormat().getColorModel()).attachChild(fields);
    }

    @Override
    public ParentProvider getParent()
    {
        return this.source;
    }

    public ParagraphSync(ParentProvider point)
    {
        this.source = point;
        // The children take this object as their parent, and getParent continues to source.
        paragraphs = new ParagraphFormat2(this);
        runs = new LayoutNode3(this);
        fields = new ChartElement3(this);
    }
}
