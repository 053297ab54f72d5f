/*
 * Represents one of the three marker spans of a field: start, separator or end, chosen by the
 * definition's node type. It links the three spans so that each can reach the others. The end is
 * the hub: after attachPrev and attachNext, end.prev is the separator and end.next is the start,
 * while the start's next and the separator's prev point back at the end. Through these links
 * getOpposite, getHead and getTail yield end, separator and start. getValue builds the field
 * instruction from their definitions and caches it, and prepare and applyFieldRange replace the
 * spans holding a field result through insertRange and then flush the story tracker.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.TextUtils2;

import app.codec2.FieldOps2;
import app.codec2.UriUtil;
import java.util.Map;

public class EnclosingField extends IndexedNode implements Named2 {
    /**
     * Its node type picks this span's role in every switch here, and the start's definition level
     * is the field kind.
     */
    public SizedElement definition;
    public String text;
    /**
     * For the start this is the end, and for the end it is the start; it is set by onAttached and
     * attachNext.
     */
    public EnclosingField next;
    /**
     * For the separator this is the end, and for the end it is the separator.
     */
    public EnclosingField prev;
    /**
     * Instruction built lazily by getValue; createCopy shares the same object with the copy.
     */
    public FieldInstruction2 value;

    public EnclosingField(SizedElement definition) {
        super(0);
        this.definition = definition;
    }

    // Finds a span with layout state: the span itself, or a sibling found by scanning its container.
    public static Span findLeafNode(Span span) {
        if (span.hasLayoutState()) {
            // A span owned by a BaseTokenHandler resolves to the section of the StoryNavigator
            // that owns that handler, not to the span itself.
            return span.getOwner() instanceof BaseTokenHandler ? ((StoryNavigator) span.getOwner().getOwner()).getSection() : span;
        }
        LinkedCursor cursor = new LinkedCursor(span.getParent().getCursor());
        // Yields null when the span is not found in its parent's cursor. Otherwise the nearest
        // earlier sibling with layout state wins, and failing that a fresh cursor tries siblings
        // from the front of the container.
        if (cursor.seek(span)) {
            while (cursor.movePrevious()) {
                span = (Span) cursor.skipDeleted();
                if (span.hasLayoutState()) {
                    return span;
                }
            }
            LinkedCursor forward = new LinkedCursor(span.getParent().getCursor());
            while (forward.moveNext()) {
                Span candidate = (Span) forward.skipDeleted();
                if (candidate.hasLayoutState()) {
                    return candidate;
                }
            }
        }
        return null;
    }

    public static int findIndex(Span span) {
        // Returns -1 when no span with layout state is found or that span has no child box;
        // otherwise it returns the box's depth.
        LayoutPart2 part = findLeafNode(span);
        if (part == null) {
            return -1;
        }
        BlockBox box = part.getChildBox();
        if (box == null) {
            return -1;
        }
        return box.computeDepth();
    }

    @Override
    public final void onAttached(Span span) {
        // The attached span must be an EnclosingField, or the cast throws ClassCastException.
        this.next = (EnclosingField) span;
    }

    @Override
    public final Span createCopy() throws Exception {
        // next and prev are not copied here; copyLinksFrom later relinks prev through the map from
        // old spans to new ones.
        EnclosingField copy = new EnclosingField(this.definition);

        copy.text = this.text;
        copy.value = this.value;
        this.copyLinksTo(copy);
        return copy;
    }

    public final FieldInstruction2 getValue() {
        ContentNode head;
        if (this.value == null) {
            // With no cached value, each role checks only the links it needs: a separator needs
            // both the end and the start, a start needs its end, and an end needs the start. A
            // missing link returns null and leaves value unset, so a later call tries again.
            switch (this.getExtraSpacing()) {
                case 0:
                    return null;
                case 1:
                    if (this.getOpposite() == null || this.getTail() == null) {
                        return null;
                    }
                    break;
                case 2:
                    if (this.getOpposite() == null) {
                        return null;
                    }
                    break;
                case 3:
                    if (this.getTail() == null) {
                        return null;
                    }
                    break;
                default:
                    return null;
            }
            TextLine line = (TextLine) this.getTail().definition;
            ReversedSymbol opposite = (ReversedSymbol) this.getOpposite().definition;
            // The separator may be missing, in which case create receives a null head.
            if (this.getHead() != null) {
                head = (ContentNode) this.getHead().definition;
            } else {
                head = null;
            }
            this.value = FieldFactory.create(line, head, opposite);
        }
        return this.value;
    }

    public final int getKind() {
        // Reads the level of the start's definition, so the start must already be linked.
        return this.getTail().definition.level;
    }

    public final void attachPrev(EnclosingField field) {
        switch (this.definition.getNodeType()) {
            // On the start the call is forwarded to the end and the new field's prev is set to the
            // end. On the end both prev links are set to each other. A separator throws.
            case 22:
                getOpposite().attachPrev(field);
                field.prev = getOpposite();
                return;
            case 23:
            default:
                throw new IllegalStateException("Unexpected node type.");
            case 24:
                this.prev = field;
                field.prev = this;
                return;
        }
    }

    public final void attachNext(EnclosingField field) {
        switch (this.definition.getNodeType()) {
            // On the separator the call is forwarded to the end and the new field's next is set to
            // the end. On the end both next links are set to each other. A start throws.
            case 22:
            default:
                throw new IllegalStateException("Unexpected node type.");
            case 23:
                getOpposite().attachNext(field);
                field.next = getOpposite();
                return;
            case 24:
                this.next = field;
                field.next = this;
                return;
        }
    }

    // Node types: 22 is the field start, 23 the separator, 24 the field end.
    public final EnclosingField getOpposite() {
        switch (this.definition.getNodeType()) {
            case 22:
                return this.next;
            case 23:
                return this.prev;
            case 24:
                return this;
            default:
                throw new IllegalStateException("Unexpected node type.");
        }
    }

    @Override
    public final String getTitle() {
        // Kinds 3, 37 and 72 give "#" plus the bookmark name only when their switch is set. Kind
        // 88 gives the hyperlink's address combined with its anchor. Any other kind, or a missing
        // switch, gives null.
        boolean hasHyperlinkSwitch = false;
        switch (getKind()) {
            case 3:
                FieldReference reference = (FieldReference) getValue();
                if (reference.hasHSwitch()) {
                    return "#" + reference.getBookmarkName();
                }
                break;
            case 37:
                BookmarkReference bookmarkReference = (BookmarkReference) getValue();
                if (bookmarkReference.getSwitches().findSwitch("\\h") != null) {
                    hasHyperlinkSwitch = true;
                }
                if (hasHyperlinkSwitch) {
                    return "#" + bookmarkReference.getBookmarkName();
                }
                break;
            case 72:
                BookmarkField3 bookmarkField = (BookmarkField3) getValue();
                if (bookmarkField.hasHiddenSwitch()) {
                    return "#" + bookmarkField.getBookmarkName();
                }
                break;
            case 88:
                HyperlinkField2 hyperlink = (HyperlinkField2) getValue();
                return UriUtil.combineAddress(hyperlink.getUrl(), hyperlink.getAnchor());
        }
        return null;
    }

    public final EnclosingField getHead() {
        // From the start it first hops to the end. It returns the separator, or null when the end
        // has none.
        EnclosingField field = this;
        while (true) {
            switch (field.definition.getNodeType()) {
                case 22:
                    field = field.getOpposite();
                    break;
                case 23:
                    return field;
                case 24:
                    return field.prev;
                default:
                    throw new IllegalStateException("Unexpected node type.");
            }
        }
    }

    public final EnclosingField getTail() {
        // From the separator it hops to the end, whose next is the start.
        EnclosingField field = this;
        while (true) {
            switch (field.definition.getNodeType()) {
                case 22:
                    return field;
                case 23:
                    field.getOpposite();
                    field = field.getOpposite();
                    break;
                case 24:
                    return field.next;
                default:
                    throw new IllegalStateException("Unexpected node type.");
            }
        }
    }

    public final boolean isSimple() {
        // A fixed per-kind rule decides when TextUtils2 has one. Otherwise the field counts as
        // simple when its built value is an empty field.
        if (TextUtils2.hasTypeRule(getKind())) {
            return TextUtils2.typeRule(getKind());
        }
        return TextUtils2.isEmptyField(getValue());
    }

    public final Span insertRange(Span first, Span last, ElementRange range, boolean mark, ShapeMatcherBase matcher) throws Exception {
        Span insertedHead;
        Span stop = null;
        // A bounded or empty range inserts nothing. Otherwise the builder creates elements from
        // the range starting at first, dispatches each to the story tracker, marks each when mark
        // is set and reports each to matcher.
        if (range.isBounded() || range.isEmpty()) {
            insertedHead = null;
        } else {
            LayoutBuilder2 builder = new LayoutBuilder2(range, first);
            Span firstInserted = null;
            while (builder.advance()) {
                if (firstInserted == null) {
                    // Only the first built element's state gets this field's builder.
                    builder.currentState.owner = getParent();
                    firstInserted = builder.currentElement;
                }
                if (mark) {
                    builder.currentElement.setMarked();
                }
                getDocument().getStoryTracker().dispatch(builder.currentState, builder.currentElement);
                if (matcher != null) {
                    matcher.setNode(builder.currentElement);
                }
            }
            insertedHead = firstInserted;
        }
        // When last is given, last is prepared and the span after it becomes the stop, which is
        // null if last ends the container. Each span from first up to that stop then goes to
        // tracker.process.
        if (last != null) {
            StoryTracker tracker = first.getDocument().getStoryTracker();
            last.prepare();
            LinkedCursor cursor = new LinkedCursor(first.getParent().getCursor());
            cursor.seekOrThrow(last);
            if (cursor.moveNext()) {
                stop = (Span) cursor.skipDeleted();
            }
            cursor.seekOrThrow(first);
            while (true) {
                if (RuntimeHelpers.isSameRef(cursor.skipDeleted(), stop)) {
                    break;
                }
                tracker.process((Span) cursor.skipDeleted());
            }
        }
        // The first newly built element, or null when none was built.
        return insertedHead;
    }

    @Override
    public final String getText() {
        switch (this.definition.getNodeType()) {
            case 22:
                // The start, separator and end render as "[", "|" and "]"; other node types render
                // as a space.
                return "[";
            case 23:
                return "|";
            case 24:
                return "]";
            default:
                return " ";
        }
    }

    @Override
    public final String getDescription() {
        if (getKind() == 88) {
            // Only a kind 88 field has a description; every other kind gives an empty string.
            return ((HyperlinkField2) getValue()).getTarget();
        }
        return "";
    }

    public final void applyFieldRange(FieldInstruction2 instruction, ShapeMatcherBase matcher, boolean flush) throws Exception {
        int flags;
        boolean forceMark = false;
        Span first;
        Span last = null;
        ShapeMatcherBase rangeMatcher;
        // getInstruction is called to build the instruction. If none results, runOnce computes the
        // flags instead of reading them from the root node.
        if (!instruction.hasInstruction()) {
            instruction.getInstruction();
        }
        if (!instruction.hasInstruction()) {
            flags = LayoutEngine2.runOnce(instruction, matcher);
        } else {
            flags = LayoutEngine2.fieldFlags(instruction.rootNode);
        }
        OwnerIndexPair fieldRange = null;
        ElementRange presentationRange = instruction.getPresentationRange();
        // A presentation range gives type 2. Otherwise, for a field with a range, nonzero flags
        // and a non-empty value: isEmpty5 or flag bit 2 gives type 1 with the full range, and
        // anything else gives type 0 with range 1. When no type applies, nothing is replaced.
        if (presentationRange != null) {
            fieldRange = new OwnerIndexPair(presentationRange, 2);
        } else if (instruction.hasRange() && flags != 0 && !TextUtils2.isEmptyField(instruction)) {
            if (instruction.isEmpty5() || (flags & 2) != 0) {
                fieldRange = new OwnerIndexPair(instruction.getFullRange(), 1);
            } else {
                fieldRange = new OwnerIndexPair(instruction.getRange(1), 0);
            }
        }
        if (instruction.hasInstruction()) {
            LayoutEngine2.finishNode(instruction.rootNode, instruction.getTreeRoot());
        }
        if (fieldRange != null) {
            switch (fieldRange.index) {
                // Type 0 replaces the spans between separator and end, so for [ code | A B ] first
                // is A and last is B. If the end directly follows the separator, first is the end
                // and last stays null.
                case 0:
                    getHead();
                    LinkedCursor cursor = new LinkedCursor(getParent().getCursor());
                    if (!cursor.seek(getHead()) || !cursor.moveNext()) {
                        throw new IllegalStateException();
                    }
                    first = (Span) cursor.skipDeleted();
                    if (first != getOpposite()) {
                        if (!cursor.seek(getOpposite()) || !cursor.movePrevious()) {
                            throw new IllegalStateException();
                        }
                        last = (Span) cursor.skipDeleted();
                        getHead();
                    }
                    rangeMatcher = matcher;
                    break;
                case 1:
                    // Type 1 covers the whole field, from start to end.
                    first = getTail();
                    last = getOpposite();
                    rangeMatcher = matcher;
                    break;
                case 2:
                    // Type 2 covers the marked spans right after the end. first is the span after
                    // the end, and last is the final span of the marked run, or null when first is
                    // unmarked. Running out of spans throws, no matcher is passed, and new
                    // elements are always marked.
                    LinkedCursor resultCursor = new LinkedCursor(getParent().getCursor());
                    if (!resultCursor.seek(getOpposite()) || !resultCursor.moveNext()) {
                        throw new IllegalStateException();
                    }
                    first = (Span) resultCursor.skipDeleted();
                    last = null;
                    while (((Span) resultCursor.skipDeleted()).isMarked()) {
                        last = (Span) resultCursor.skipDeleted();
                        if (!resultCursor.moveNext()) {
                            throw new IllegalStateException();
                        }
                    }
                    rangeMatcher = null;
                    forceMark = true;
                    break;
                default:
                    throw new IllegalStateException("Unexpected field range type.");
            }
            // For types 0 and 1, new elements are marked only when the end is marked.
            boolean mark = getOpposite().isMarked() ? true : forceMark;
            // The first span's frame (the line it lies in) loses its cached drawing, and its column
            // (the type-2 part) is laid out again when the column's notes area holds content placed
            // elsewhere, before the range is replaced.
            ContainerNode frame = (ContainerNode) first.getParentBlock();
            if (frame != null) {
                LayoutPart2.clearAps(frame);
            }
            LayoutNode9 extra = (LayoutNode9) first.getOwner(2);
            if (extra != null && TableLayout5.needsLayout(extra)) {
                extra.updateLayoutStatus();
            }
            insertRange(first, last, fieldRange.owner, mark, rangeMatcher);
            if (flush) {
                getDocument().getStoryTracker().flush();
            }
        }
    }

    @Override
    public final Span getLinkedSpan() {
        return this.next;
    }

    @Override
    public final void prepare() {
        boolean suppressed;
        boolean markInserted = true;
        try {
            // Runs only for the start and only once, because flag 1024 is set before any work. A
            // simple field is skipped, and so is kind 83 when the settings are enabled.
            if (getExtraSpacing() == 2 && !hasFlag((short) 1024)) {
                setFlag((short) 1024, true);
                if (!isSimple()) {
                    if (!getSettings().enabled || getKind() != 83) {
                        suppressed = false;
                    } else {
                        suppressed = true;
                    }
                    ElementRange range = null;
                    if (!suppressed) {
                        range = getValue().getPresentationRange();
                    }
                    if (range != null) {
                        // As in type 2 of applyFieldRange, the marked spans after the end are
                        // replaced by the presentation range, and the new elements are marked.
                        LinkedCursor cursor = new LinkedCursor(getParent().getCursor());
                        if (!cursor.seek(getOpposite()) || !cursor.moveNext()) {
                            throw new IllegalStateException();
                        }
                        Span first = (Span) cursor.skipDeleted();
                        Span last = null;
                        while (true) {
                            if (!((Span) cursor.skipDeleted()).isMarked()) {
                                break;
                            }
                            last = (Span) cursor.skipDeleted();
                            if (!cursor.moveNext()) {
                                throw new IllegalStateException();
                            }
                        }
                        insertRange(first, last, range, markInserted, null);
                        getDocument().getStoryTracker().flush();
                    }
                }
            }
        } catch (Exception e) {
            // prepare declares no checked exceptions, so any failure surfaces as a
            // RuntimeException wrapping the cause.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final int getExtraSpacing() {
        // Start gives 2, separator 1 and end 3; getValue switches on these codes.
        switch (this.definition.getNodeType()) {
            case 22:
                return 2;
            case 23:
                return 1;
            case 24:
                return 3;
            default:
                throw new IllegalStateException("Unexpected node type.");
        }
    }

    @Override
    public final void copyLinksFrom(Map<Span, Span> map, Span source) {
        Span mapped;
        super.copyLinksFrom(map, source);
        // Only prev is relinked. When the source's prev maps to an EnclosingField, that copy and
        // this one point their prev at each other; an unmapped prev, or one that is not a field,
        // leaves prev unset.
        Span sourcePrev = ((EnclosingField) source).prev;
        Class<EnclosingField> cls = EnclosingField.class;
        if (sourcePrev == null) {
            mapped = null;
        } else {
            mapped = FieldOps2.lookupMapped(map, sourcePrev);
        }
        EnclosingField mappedField = (EnclosingField) (!cls.isInstance(mapped) ? null : mapped);
        if (mappedField != null) {
            this.prev = mappedField;
            mappedField.prev = this;
        }
    }

    @Override
    public final int getChildCount() {
        return 1;
    }
}
