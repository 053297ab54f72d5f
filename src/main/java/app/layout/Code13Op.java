package app.layout;

/**
 * Effect entry of kind 13: the grayscale effect (grayscl), which has no settings of its own.
 */
public final class Code13Op extends GeomEntry {

    @Override
    public final int key() {
        return 13;
    }
}
