package app.layout;

/**
 * Text of the character runs (AutoSpaceTextRun, SpacesRun) as their layout reads it: length,
 * characters, advances and width measured with the run's layout font, and the moves of text when
 * a run is split in two or absorbs its neighbour.
 */
public final class RunPaintBox {
    public static final RunPaintBox INSTANCE = new RunPaintBox();

    private RunPaintBox() {
    }

    public final int getLength(Span run) throws Exception {
        return run.getText().length();
    }

    public final char getChar(Span run, int index) throws Exception {
        return run.getText().charAt(index);
    }

    /** The advance of one character, measured with the run's layout font. */
    public final int getAdvance(Span run, int index) throws Exception {
        return run.style.getLayoutFont().getStringWidthRounded(String.valueOf(run.getText().charAt(index)));
    }

    public final int measure(Span run) throws Exception {
        return run.style.getLayoutFont().getStringWidthRounded(run.getText());
    }

    /**
     * The text from index on moves to tail, which is inserted after run; run keeps the text before
     * index.
     */
    public final void split(Span run, Span tail, int index) {
        if (run instanceof AutoSpaceTextRun && tail instanceof AutoSpaceTextRun) {
            AutoSpaceTextRun text = (AutoSpaceTextRun) run;
            ((AutoSpaceTextRun) tail).text = text.text.substring(index);
            text.text = text.text.substring(0, index);
        } else if (run instanceof SpacesRun && tail instanceof SpacesRun) {
            SpacesRun spaces = (SpacesRun) run;
            ((SpacesRun) tail).setCount(spaces.count - index);
            spaces.setCount(index);
        }
    }

    /**
     * run takes over the text of absorbed, the run before it that mergeWithNext removes; a null
     * absorbed changes nothing.
     */
    public final void merge(Span run, Span absorbed) {
        if (run instanceof AutoSpaceTextRun && absorbed instanceof AutoSpaceTextRun) {
            AutoSpaceTextRun text = (AutoSpaceTextRun) run;
            text.text = ((AutoSpaceTextRun) absorbed).text + text.text;
        } else if (run instanceof SpacesRun && absorbed instanceof SpacesRun) {
            SpacesRun spaces = (SpacesRun) run;
            spaces.setCount(spaces.count + ((SpacesRun) absorbed).count);
        }
    }

    public final void join(Span run, Span absorbed) {
        merge(run, absorbed);
    }
}
