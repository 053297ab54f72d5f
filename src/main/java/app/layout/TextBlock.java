package app.layout;

/**
 * A field whose result comes from AutoTextLoader and whose label is its first argument.
 */
public class TextBlock extends FieldInstruction2 implements Labeled2 {
    public TextBlock() {
    }

    @Override
    public final ContextTask buildResult() throws Exception {
        return AutoTextLoader.loadAutoText(this);
    }

    @Override
    public String label() {
        String s0 = this.getArguments().getArgument(0);
        return s0;
    }
}
