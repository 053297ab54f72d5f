package app.layout;

import app.codec2.Acceptor;
import app.codec2.ShapeMath;

/**
 * The resource callback the fixed-page outputs (SVG, fixed HTML, XAML) hand to their writers: each
 * resource written next to the document of the save goes to the given callback first, which may
 * rename it or give a stream of its own. Without a callback every resource stays as it is.
 */
public final class ResourceFileNameHandler implements Acceptor {
    public Document document;
    public Acceptor callback;

    public ResourceFileNameHandler(Document document, Acceptor callback) {
        this.document = document;
        this.callback = callback;
    }

    @Override
    public void accept(ShapeMath resource) throws Exception {
        if (this.callback != null) {
            this.callback.accept(resource);
        }
    }
}
