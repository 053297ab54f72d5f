package app.chart2;

import app.collections2.ResizableArray;
import app.registry.ItemRegistry;
import app.text.Binder2;
import app.text.Placeholder;
import app.text.StringUtils;
import com.aspose.slides.PptxEditException;

/**
 * The paragraphs of one text frame, in order. A paragraph may belong to only one collection at a
 * time; the collection observes its paragraphs and counts every change in version.
 */
public class ParagraphCollection implements ColorSource3, MarkerInterface, ParentProvider {
    /** Paragraph break characters: a paragraph's own text may not contain them. */
    public static final char[] paragraphSeparators = {'\r', '\n'};

    public final TextBody owner;
    /** The owning frame under the other name callers read it by. */
    public final TextBody textBody;
    public final ResizableArray<Paragraph> paragraphs = new ResizableArray<Paragraph>();
    /** The same list under the other names callers read it by. */
    public final ResizableArray<Paragraph> items = paragraphs;
    public final ResizableArray<Paragraph> list = paragraphs;
    public long version;
    /** Told, with a GroupElement for the paragraph, after a paragraph was removed. */
    public final ChangeEvent changeNotifier = new ChangeEvent();

    public ParagraphCollection(TextBody owner) {
        this.owner = owner;
        this.textBody = owner;
    }

    @Override
    public final ParentProvider getParent() {
        return owner;
    }

    public final Paragraph getAt(int index) {
        return paragraphs.getAt(index);
    }

    public final Paragraph get(int index) {
        return getAt(index);
    }

    public final Paragraph getItem(int index) {
        return getAt(index);
    }

    public final Paragraph getParagraph(int index) {
        return getAt(index);
    }

    public final int size() {
        return paragraphs.size;
    }

    /**
     * Rejects a paragraph that already has a parent. The paragraph's cached frame and format are
     * cleared because they belonged to its old place.
     */
    public final void add(Paragraph paragraph) {
        if (paragraph.getParent() != null) {
            throw new PptxEditException("Can't add already used paragraph");
        }
        paragraph.parent = this;
        paragraph.frame = null;
        paragraph.format = null;
        paragraph.subscribe(this);
        paragraphs.appendItem(paragraph);
        notifyChanged();
    }

    public final Paragraph addNew() {
        Paragraph paragraph = new Paragraph();
        add(paragraph);
        return paragraph;
    }

    /** Adds one paragraph holding the text in a single portion. */
    public final Paragraph addText(String text) {
        Paragraph paragraph = addNew();
        paragraph.setText(text);
        return paragraph;
    }

    public final void removeAt(int index) {
        Paragraph paragraph = paragraphs.getAt(index);
        paragraphs.removeAt(index);
        // detach tells this collection through the paragraph's observer slot.
        paragraph.detach(this);
        paragraph.unsubscribe(this);
        changeNotifier.raise(this, new GroupElement(paragraph));
    }

    public final void clear() {
        for (int i = paragraphs.size - 1; i >= 0; i--) {
            removeAt(i);
        }
    }

    public final void notifyChanged() {
        version++;
    }

    /** The paragraphs' texts joined by paragraph breaks ("\r"). */
    public final String getText() {
        String[] texts = new String[paragraphs.size];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = paragraphs.getAt(i).getText();
        }
        return StringUtils.join("\r", texts);
    }

    /**
     * One paragraph per line of text ("\r\n", "\r" or "\n" break it). Existing paragraphs are
     * reused in order, so each keeps its own and its first portion's format; extra ones are
     * removed.
     */
    public final void setText(String text) {
        String[] lines = StringUtils.splitByStrings(text == null ? "" : text, new String[]{"\r\n", "\r", "\n"}, 0);
        for (int i = 0; i < lines.length; i++) {
            if (i < paragraphs.size) {
                paragraphs.getAt(i).setText(lines[i]);
            } else {
                addText(lines[i]);
            }
        }
        for (int i = paragraphs.size - 1; i >= lines.length; i--) {
            removeAt(i);
        }
    }

    /** The paragraphs in order. */
    @SuppressWarnings("unchecked")
    @Override
    public final ResizableArray.ListEnumerator<TextElement3> iterator() {
        return (ResizableArray.ListEnumerator<TextElement3>) (Object) paragraphs.iterator();
    }

    public final ResizableArray.ListEnumerator<TextElement3> getListEnumerator() {
        return iterator();
    }

    /** The paragraphs in order, typed as paragraphs. */
    public final ResizableArray.ListEnumerator<Paragraph> enumerator() {
        return paragraphs.objectIterator();
    }

    /** The table of the nearest owner above this collection's frame that has one. */
    @Override
    public final SlideDocument getTable() {
        TableOwner[] holder = {null};
        return MathUtil.resolveFirst(TableOwner.class, owner, holder) ? holder[0].getTable() : null;
    }

    @Override
    public final StyleHost getTextBody4() {
        TextBodyHolder[] holder = {null};
        return MathUtil.resolveFirst(TextBodyHolder.class, owner, holder) ? holder[0].getTextBody4() : null;
    }

    /** The handlers of the paragraph-removed event. */
    public static final class ChangeEvent extends ItemRegistry<Binder2> {
        public final void register(Binder2 handler) {
            add(handler);
        }

        public final void raise(Object sender, Placeholder args) {
            for (Binder2 handler : items) {
                handler.bind(sender, args);
            }
        }
    }
}
