package app.chart2;

import app.text.StringUtils;

/**
 * The text frame of a shape, table cell or chart element: its paragraphs and its frame format.
 * The owner is the object holding the frame; the format's parent is this frame.
 */
public class TextBody implements ParentProvider, TextFrame {
    /**
     * The master text style a placeholder type (model numbering, see PlaceholderTypes) takes:
     * 1 title (title, centered title), 3 other (date, slide number, footer, header, slide image),
     * 2 body (every other type).
     */
    public static final app.collections2.LookupMap<Byte, Integer> placeholderKinds = new app.collections2.LookupMap<Byte, Integer>();

    static {
        for (byte type = 0; type <= 15; type++) {
            int kind = type == 0 || type == 2 ? 1 : (type >= 4 && type <= 7) || type == 14 ? 3 : 2;
            placeholderKinds.add(type, kind);
        }
    }

    public ParentProvider owner;
    public final ParagraphCollection paragraphs;
    /** The paragraphs under the other names callers read them by. */
    public final ParagraphCollection paragraphCollection;
    public final ParagraphCollection collection;
    public final ParagraphCollection elements;
    public final ParagraphCollection items;
    public final ParagraphCollection rows;
    public final ParagraphFormat2 paragraphFormat;
    /** The frame format under the other names callers read it by. */
    public final ParagraphFormat2 format;
    public final ParagraphFormat2 paragraphFrame;
    public final ParagraphFormat2 frame;
    public final ParagraphFormat2 bodyFormat;
    public final ParagraphFormat2 bodyProperties;
    public final ParagraphFormat2 bodyProps;
    public final ParagraphFormat2 context;
    /** Set when the text changed after the last layout. */
    public boolean changed;
    public boolean dirty;

    public TextBody(ParentProvider owner) {
        this.owner = owner;
        this.paragraphs = new ParagraphCollection(this);
        this.paragraphCollection = this.paragraphs;
        this.collection = this.paragraphs;
        this.elements = this.paragraphs;
        this.items = this.paragraphs;
        this.rows = this.paragraphs;
        this.paragraphFormat = new ParagraphFormat2(this);
        this.format = this.paragraphFormat;
        this.paragraphFrame = this.paragraphFormat;
        this.frame = this.paragraphFormat;
        this.bodyFormat = this.paragraphFormat;
        this.bodyProperties = this.paragraphFormat;
        this.bodyProps = this.paragraphFormat;
        this.context = this.paragraphFormat;
    }

    @Override
    public final ParentProvider getParent() {
        return owner;
    }

    public final ParentProvider getOwner() {
        return owner;
    }

    public final void setOwner(ParentProvider value) {
        this.owner = value;
    }

    /** The paragraphs' texts joined by paragraph breaks ("\r"). */
    public final String getText() {
        return paragraphs.getText();
    }

    public final void setText(String text) {
        paragraphs.setText(text);
    }

    /** The portions' own texts, paragraphs joined by "\r". */
    public final String getPlainText() {
        String[] texts = new String[paragraphs.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = paragraphs.getAt(i).getPlainText();
        }
        return StringUtils.join("\r", texts);
    }

    /** Replaces this frame's paragraphs by copies of the source's and takes its frame format. */
    public final void copyFrom(TextBody source) {
        paragraphFormat.assign(source.paragraphFormat);
        paragraphs.clear();
        for (int i = 0; i < source.paragraphs.size(); i++) {
            paragraphs.add(new Paragraph(source.paragraphs.getAt(i)));
        }
    }

    /** The portions' own texts, without evaluation marks; the same as getPlainText. */
    public final String getRawText() {
        return getPlainText();
    }

    /** The table (the presentation) of the nearest owner that has one. */
    public final SlideDocument getTable() {
        TableOwner[] holder = {null};
        return MathUtil.resolveFirst(TableOwner.class, owner, holder) ? holder[0].getTable() : null;
    }

    public final SlideHost getPresentation() {
        return getTable();
    }

    /** The paragraphs. */
    @Override
    public final ParagraphCollection getTextFrame() {
        return paragraphs;
    }

    /** The frame format. */
    @Override
    public final ParagraphFormat2 getParagraphs() {
        return paragraphFormat;
    }

    @Override
    public final StyleHost getTextBody4() {
        TextBodyHolder[] holder = {null};
        return MathUtil.resolveFirst(TextBodyHolder.class, owner, holder) ? holder[0].getTextBody4() : null;
    }
}
