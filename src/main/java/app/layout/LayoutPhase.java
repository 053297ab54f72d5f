package app.layout;

/**
 * Layout phase marks of a document layout: 2 layout started, 4 page building started, 1 a page
 * was built, 5 page building done, 6 and 7 story reflow started and done, 3 layout finished. The
 * layer keeps the phase it last reached.
 */
public final class LayoutPhase {

    private LayoutPhase() {
    }

    public static void mark(Layer layer, int phase) {
        layer.phase = phase;
    }
}
