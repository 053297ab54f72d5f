/*
 * An RTF token handler for groups whose index is 266. reset creates a fresh property holder
 * numbered one past the child list's current count. readValue sets the holder's kind and version
 * from the two control words in controlWords and passes any other token first to the paragraph
 * handler, then to the border handler. finish normalizes the properties, moves four property ids
 * to new ids, normalizes the holder and registers it with the document's child list.
 */
package app.layout;

public final class ObjectHandler extends TokenHandler2 implements ImageDataSource {
    public static final app.codec2.NameTable controlWords = new app.codec2.NameTable("\\ipgp", "\\itap");
    public PropertyHolder3 state;
    public RtfParagraphHandler textHandler;
    public BorderHandler fallbackHandler;

    public ObjectHandler(RtfReaderState state) {
        super(state);
        textHandler = new RtfParagraphHandler(state, this);
        fallbackHandler = new BorderHandler(state);
    }

    @Override
    public final void readValue(TextCursor2 input) throws Exception {
        // lookup gives 0 or 1 for the two names in table order; any other result falls to the
        // default case.
        int operator = controlWords.lookup(input.readText());
        switch (operator) {
            case 0:
                state.kind = input.parseInt();
                break;
            case 1:
                state.version = input.parseInt();
                break;
            default:
                // The border handler sees only tokens that the paragraph handler did not handle.
                if (!textHandler.handleToken(input)) {
                    fallbackHandler.handleToken(input);
                }
        }
    }

    @Override
    public final ChartDefaults2 openStream() {
        return null;
    }

    @Override
    public final void reset(TextCursor2 input) {
        NameIndexPair group = currentNode();
        if (group.index == 266) {
            state = new PropertyHolder3(host.document.childList.entries.count + 1);
        }
    }

    @Override
    public final TokenHandler2 matchChild(NameIndexPair group) {
        return group.index == 266 ? this : null;
    }

    @Override
    public final ParaProps getMetadata() {
        return state.getOrCreateProps();
    }

    @Override
    public final void finish() {
        NameIndexPair group = currentNode();
        // Groups with any other index are ignored here, just as reset ignores them.
        if (group.index != 266) {
            return;
        }

        // The ids are moved after normalization, so the moves act on the normalized properties.
        PropertyMapper.normalizeOne(state.getOrCreateProps());
        relocate(state.getOrCreateProps(), 1160, 1592);
        relocate(state.getOrCreateProps(), 1150, 1593);
        relocate(state.getOrCreateProps(), 1200, 1594);
        relocate(state.getOrCreateProps(), 1220, 1595);
        state.normalize();
        host.document.childList.register(state);
    }

    public static void relocate(AttributeSet4 source, int sourceId, int targetId) {
        // The source id's own value is written under the target id, then the source entry is
        // removed if present; for example, relocate(props, 1160, 1592) leaves the value only under
        // 1592.
        source.putNonNull(targetId, source.getOwnValue(sourceId));
        source.ensureWritable();
        int index = source.indexOf(sourceId);
        if (index >= 0) {
            source.removeAt(index);
        }
    }
}
