/*
 * A visitor that passes each ElementRange to CharacterRunBuilder.processRuns, together with the
 * paragraphs found as ancestors of its start and end nodes, a CharRange over sources and xAxis,
 * and yAxis.
 */
package app.layout;

public final class SeriesLayoutTask implements Visitor4 {
    public Paragraph yAxis;
    public Paragraph xAxis;
    public Iterable<Node2> sources;

    public SeriesLayoutTask(Iterable<Node2> sources,
                            Paragraph mp, Paragraph userProps) {
        this.sources = sources;
        this.xAxis = mp;
        this.yAxis = userProps;
    }

    @Override
    public final void visit(ElementRange range) throws Exception {
        CharRange rg = new CharRange(
                this.sources, this.xAxis);
        CharacterRunBuilder.processRuns(
                range,
                (Paragraph) range.start.node.findAncestor(8)
                , (Paragraph) range.end.node.findAncestor(8),
                rg
                , this.yAxis
        );
    }
}
