package xml.namespace.writer;

import app.text.StringUtils;

/**
 * Instruction for {@code comment}.
 *
 * <p>While parsing, reads the optional content expression of the element.
 * At run time, writes the evaluated content (or an empty string) to the output.
 */
public class CommentNode extends FontRegistry {
    public ExprArray commentExpr;

    @Override
    public void parse(EvalCell context) {
        // The visible hook is optional and runs before the keyword is checked.
        if (context.visible != null) {
            context.visible.enter(context.reader);
        }

        context.expect("comment");

        // The content is optional
        if (context.reader.hasMore()) {
            this.commentExpr = context.readExpr(8);
            // Advances past the expression only when one was read.
            context.reader.advance();
        }
    }

    @Override
    public void emit(EmitContext rt) {
        if (rt.visible != null) {
            // Applied before writing, so the hook sees the node ahead of its output.
            rt.visible.apply(rt, nodeInfo);
        }

        ChartSeries sink = rt.getSink();
        String value = commentExpr != null ? commentExpr.evaluate(rt) : StringUtils.EMPTY;
        sink.write(value);
    }

    public CommentNode(EvalCell explicitTree) {
        super(explicitTree);
    }

    /**
     * Leaves the parsed expression in place.
     */
    @Override
    public void reset() {
    }
}
