package app.layout;

// Collects the plain text of an element range. Nested content between
// node types 22 and 23/24 is skipped while skipDepth is positive.
public final class TextExtractor extends NodeIterator {
    public StringBuilder buffer;

    public ExportFlags options;

  // Depth of nested content whose text is currently skipped.
    public int skipDepth;

    public TextExtractor(ElementRange range, ExportFlags flags) {
        super(range);
        this.buffer = new StringBuilder();
        this.options = flags;
    }

  public static String extractText(ElementRange cursor) {
    ExportFlags renderState = new ExportFlags();
    // Ignoring bounds applies the skip counting to every node, not just SizedElement nodes with
    // text.
    renderState.ignoreBounds = true;
    return runExtraction(cursor, renderState);
  }

    public static String extractRange(Node2 begin, boolean beginAfter, Node2 end, boolean endAfter, boolean ignoreBounds) {
    ExportFlags renderState = new ExportFlags();
    renderState.ignoreBounds = ignoreBounds;
        return runExtraction(new ElementRange(begin, beginAfter, end, endAfter), renderState);
  }

    public static String runExtraction(ElementRange cursor, ExportFlags renderState) {
    TextExtractor extractor = new TextExtractor(cursor, renderState);
        return extractor.collectText();
  }

  // At depth 4 appends the text content of the current node unless it is a field code.
  @Override
    public final void onDepth(int newDepth) {
    // Only depth 4 contributes text here, and field codes are excluded.
    if ((newDepth != 4)
            || isFieldCode(getCurrent()))
      return;

        String text = ((ParentNode) getCurrent()).getTextContent();
        if (text != null) {
            this.buffer.append(text);
        }
  }

  public final String collectText() {
    while (advance()) {
            // Skip counting runs only when bounds are ignored or the node is a SizedElement whose
            // level has text.
            if (this.options.ignoreBounds || isInsideAnchor()) {
                boolean closesSkip;
                switch (getCurrent().getNodeType()) {
                    case 22:
                        ++this.skipDepth;
                        closesSkip = false;
                    break;
                    case 23:
                        closesSkip = !((ContentNode) getCurrent()).isSkipped();
                    break;
                    case 24: {
                        ReversedSymbol symbol = (ReversedSymbol) getCurrent();
                        // Type 24 closes when it is not reversed or when it is skippable.
                        closesSkip = !symbol.reversed || symbol.isSkipped();
                    break;
                    }
                    default:
                        closesSkip = false;
                    break;
                }
                // A closing node ends one skipped level, or clears the text outside any.
                if (closesSkip) {
                    if (this.skipDepth > 0) {
                        --this.skipDepth;
                    } else {
                        // A close with no open skip discards everything collected so far. For
                        // example, "ab" followed by such a close leaves an empty buffer.
                        this.buffer.setLength(0);
                    }
                }
      }
            if (this.skipDepth > 0) {
                continue;
            }
        switch (getCurrent().getNodeType()) {
          case 22:
          case 23:
          case 24:
                    // Counted markers add no text of their own.
                    if (this.options.ignoreBounds || isInsideAnchor()) {
            continue;
            }
            break;
          default:
            break;
        }

      if (getCurrent().isComposite()) {
                ParentNode qj = (ParentNode) getCurrent();

        // A composite node adds its own text only when it has no children and is not a field code.
        if (!qj.hasChildren() && !isFieldCode(qj)) {
                    String text = qj.getTextContent();
                    if (text != null) {
                        this.buffer.append(text);
                    }
        }
        continue;
        }

        Run3 boundaryDelegate = getCurrent() instanceof Run3
                ? (Run3) getCurrent() : null;

        // Hidden runs add their text only when clipToBounds is set.
        if (this.options.clipToBounds
            || boundaryDelegate == null
            || !boundaryDelegate.getCursor().isHidden()) {
            String text = getCurrent().getText();
            if (text != null) {
                this.buffer.append(text);
            }
      }
    }

        return this.buffer.toString();
  }

  // True when the current node is a SizedElement whose field type shows a result.
    public final boolean isInsideAnchor() {

        SizedElement textField = this.getCurrent() instanceof SizedElement
                ? (SizedElement) this.getCurrent() : null;
    if (textField == null) return false;
        return NameLookup2.kindOf(textField.level) == 2;
  }

  // True for a node of type 8 that directly follows a plain range end and has
  // any of the checked paragraph flags.
  public final boolean isFieldCode(Node2 node) {
        Node2 pending = this.context.end.node;

    // The casts below rely on type 8 always being a Paragraph.
    return node.getNodeType() == 8
            && (pending != null && !pending.isComposite() && pending.getNextElement() == node)
                && (((Paragraph) node).isSectionOwner()
              || ((Paragraph) node).isListItem()
              || ((Paragraph) node).isInHeadingBlock()
              || ((Paragraph) node).isTableCell()
              || ((Paragraph) node).isInNote()
              || ((Paragraph) node).isInFrameBlock()
              || ((Paragraph) node).isFootnoteOwner());
  }
}
