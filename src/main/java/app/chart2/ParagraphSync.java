package app.chart2;

public class ParagraphSync implements ParentProvider
{
    public ParentProvider source;
    public ParagraphFormat2 paragraphs;
    public LayoutNode3 runs;
    public ChartElement3 fields;

    /**
     * Paragraph format is always copied. Run and field formats are attached from the first
     * paragraph only when one exists.
     */
    public final void pullFrom(MathNode input)
    {
        paragraphs.copyFrom((ParagraphFormat2)input.getParagraphs());
        if (((ParagraphList)input.getTextFrame()).items.size > 0)
        {
            runs.attachTo((LayoutNode3)((ParagraphList)input.getTextFrame()).getAt(0).getParagraphFormat());
            fields.attachTo((ShapeNode2)((ParagraphList)input.getTextFrame()).getAt(0).getParagraphFormat().getColorModel());
        }
    }

    public final void pushTo(MathNode output)
    {
        ((ParagraphFormat2)output.getParagraphs()).copyFrom(this.paragraphs);
        // Creates a first paragraph so the two attach calls below always have a target.
        if (((ParagraphList)output.getTextFrame()).items.size == 0)
        {
            ParagraphList paragraphList = (ParagraphList)output.getTextFrame();
            AxisScale textElement = new AxisScale();
            paragraphList.add(textElement);
        }
        ((LayoutNode3)((ParagraphList)output.getTextFrame()).getAt(0).getParagraphFormat()).attachTo(runs);
        ((ShapeNode2)((ParagraphList)output.getTextFrame()).getAt(0).getParagraphFormat().getColorModel()).attachTo(fields);
    }

    @Override
    public ParentProvider getParent()
    {
        return this.source;
    }

    /**
     * The children are parented to this object, while getParent reports the given source.
     */
    public ParagraphSync(ParentProvider point)
    {
        this.source = point;
        paragraphs = new ParagraphFormat2(this);
        runs = new LayoutNode3(this);
        fields = new ChartElement3(this);
    }
}
