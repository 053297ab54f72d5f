/*
 * Hands out comment file numbers from a counter kept on the shared MediaCache2, and builds its
 * text from that context and a fixed label.
 */
package app.chart2;

public final class CommentFileNumbering extends app.contenttype.DocumentLoader.ParseContext {
    public final MediaCache2 context;

    @Override
    public int getCount() {
        // Pre-increment: a counter at 0 returns 1 and stays at 1. Every call uses up a number.
        return ++this.context.commentFileNumber;
    }

    public CommentFileNumbering(MediaCache2 context) {
        this.context = context;
    }

    @Override
    public String getText() {
        StringBuilder sb = new StringBuilder();
        return app.chart2.PresentationCalculations.appendIdentityHash(this.context, sb, "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextCommentFileNumber()");
    }
}
