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

    /**
     * Allowed when the container is disabled and the writer is in preview phase. Otherwise allowed
     * only in export phases 5 and 6.
     */
    public final boolean isAllowed(BookmarkNote node) {
        int mode;
        if (node.getContainer().isEnabled() || !this.context.isPreviewPhase()) {
            mode = this.context.exportPhase;
            if (mode != 5 && mode != 6) {
                return false;
            }
        }
        return true;
    }
}
