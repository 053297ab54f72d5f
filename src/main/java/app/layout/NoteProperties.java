/*
 * Writes the footnote or endnote properties element. writeNoteProps first picks the attribute keys
 * for the note kind and, when asked, the three separator frames from the document state. It then
 * emits the element only if some value differs from its default. Subclasses supply how separators
 * are written and how a number-format code becomes its name.
 */
package app.layout;

import app.codec2.StringUtil;

public abstract class NoteProperties {
    public int kind;
    public boolean enabled;
    public TextFrameFilter separator;
    public TextFrameFilter continuationSeparator;
    public TextFrameFilter customMark;
    public Exportable context;
    public int position;
    public int numberFormat;
    public int numberStart;
    public int numberRestart;

    public NoteProperties(int kind, boolean enabled, Exportable context) {
        this.kind = kind;
        this.enabled = enabled;
        this.context = context;
    }

    /**
     * Reads the key held in position, so it gives the intended value only after writeNoteProps has
     * set that key.
     */
    public final String formatPosition(AttributeSet4 defaultSet) {
        return isEndnote()
                ? LayoutValues.docEndName(
                        (Integer) defaultSet.getOwnValue(position),
                        context.isReady())
                : LayoutValues.footnotePosName(
                        (Integer) defaultSet.getOwnValue(position),
                        context.isReady());
    }

    public final void writeNoteProps(AttributeSet4 defaultSet, boolean forceWrite) throws Exception {
        // Endnote keys are the footnote keys plus 100: position is 2500 for footnotes and 2600 for
        // endnotes, and so on for the others.
        int offset = isEndnote() ? 100 : 0;
        position = offset + 2500;
        numberFormat = offset + 2530;
        numberStart = offset + 2520;
        numberRestart = offset + 2510;
        // Separators are cleared on each call, so frames from an earlier call are never written
        // again.
        separator = null;
        continuationSeparator = null;
        customMark = null;

        if (forceWrite && enabled) {
            // Footnotes take style slots 0 to 2 and endnotes 3 to 5, in the order separator,
            // continuation separator, custom mark.
            IndexedStyles styles = context.getSettings().docState;
            separator = styles.getAt(isEndnote() ? 3 : 0);
            continuationSeparator = styles.getAt(isEndnote() ? 4 : 1);
            customMark = styles.getAt(isEndnote() ? 5 : 2);
        }

        // A non-default position counts only when its formatted name is non-empty. The other three
        // keys count whenever they are not default.
        boolean hasCustomProps = separator != null || continuationSeparator != null
                                 || customMark != null
                                 || (!defaultSet.isDefault(position)
                                 && !StringUtil.isEmpty(formatPosition(defaultSet))) ||
                                 !defaultSet.isDefault(numberFormat)
                                 || !defaultSet.isDefault(numberStart)
                                 || !defaultSet.isDefault(numberRestart);

        if (hasCustomProps) {
            XmlAttributeWriter writer = context.getStyle();
            writer.startElement(isEndnote() ? "w:endnotePr" : "w:footnotePr");

            if (!defaultSet.isDefault(position)) {
                writer.writeValue("w:pos", formatPosition(defaultSet));
            }

            if (!defaultSet.isDefault(numberFormat)) {
                writer.writeValue("w:numFmt",
                        formatNumber((Integer) defaultSet.getOwnValue(numberFormat)));
            }

            if (!defaultSet.isDefault(numberStart)) {
                writer.writeVal("w:numStart",
                        (Integer) defaultSet.getOwnValue(numberStart));
            }

            if (!defaultSet.isDefault(numberRestart)) {
                writer.writeValue("w:numRestart",
                        LayoutValues.lineModeName((Integer) defaultSet.getOwnValue(numberRestart),
                                context.isReady()));
            }

            // All three are passed even when null, which leaves any null check to the subclass.
            writeSeparator(separator);
            writeSeparator(continuationSeparator);
            writeSeparator(customMark);
            writer.endElement(false);
        }
    }

    public abstract void writeSeparator(TextFrameFilter frm) throws Exception;

    public abstract String formatNumber(int i);

    /**
     * Any kind other than 1 is treated as a footnote.
     */
    public final boolean isEndnote() {
        return kind == 1;
    }
}
