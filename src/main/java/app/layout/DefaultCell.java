/*
 * A field instruction whose result is the revision number of the main document, wrapped in a
 * ValueNode. The nested factory builds the same kind of node straight from a given document,
 * without going through the field's state.
 */
package app.layout;

public class DefaultCell extends app.layout.FieldInstruction2 {
    /**
     * The resolver reads the same revision number that buildResult uses.
     */
    public static app.layout.Resolver factory = new DefaultFactory((byte) 0);

    @Override
    public final app.layout.ContextTask buildResult() {
        // The document is reached through the field's start node, so state and its startNode must
        // be set before buildResult runs.
        app.layout.Document b = state.startNode.getMainDocument();
        app.layout.AbstractValueNode iq = new app.layout.ValueNode(b.customProperties.getRevisionNumber());
        return new app.layout.ContentProcessor(this, iq);
    }


    public static final class DefaultFactory implements app.layout.Resolver {
        /**
         * The byte argument is ignored and nothing is stored.
         */
        public DefaultFactory(byte b) {
        }

        @Override
        public final app.layout.AbstractValueNode resolve(app.layout.Document b, app.layout.TextLookup context) {
            return new app.layout.ValueNode(b.customProperties.getRevisionNumber());
        }
    }
}
