/*
 * Holds a limit that starts at 95 and a Container built from the given factory.
 */
package app.codec2;

public final class BufferedEncoder extends SlideRef {
    public int limit;
    public Container engine;

    public BufferedEncoder(FontFactory nameFactory) {
        this.limit = 95;
        this.engine = new Container(nameFactory);
    }
}
