/*
 * Bundles per-run state for an ODT writer: the writer itself, a StyleWriter built on it, an
 * initialized flag that starts false, and a stack of deferred text spans.
 */
package app.layout;

import app.codec2.ReverseStack;

public final class ValidationState {
    public OdtDocumentWriter context;

    public boolean initialized;

    public StyleWriter contextHelper;

    public ReverseStack<TextSpan2> deferredActions = new ReverseStack<>();

    public ValidationState(OdtDocumentWriter writer) {
        this.context = writer;
        this.contextHelper = new StyleWriter(this.context);
        this.initialized = false;
    }

}
