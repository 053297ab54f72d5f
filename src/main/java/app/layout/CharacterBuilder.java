package app.layout;

import app.chart2.ByteUtil;
import app.codec2.AttributeList;
import app.codec2.AttributeValue;
import app.codec2.FormatChar;
import app.codec2.StringUtils2;
import java.util.ArrayList;

/**
 * Builds a sequence of characters, each carrying its own format.
 */
public final class CharacterBuilder implements AttributeValue {
    /**
     * The characters with their formats.
     */
    public ArrayList<FormatChar> characters;

    /**
     * Creates a builder instance and appends characters from the given list.
     *
     * @param source
     *            The layout list to copy entries from.
     */
    public CharacterBuilder(ValueList2 source) {
        // Starts with capacity 0, then copies every entry of the source.
        this(0);
        appendAll(source);
    }

    /**
     * Creates an empty builder with an initial capacity.
     */
    public CharacterBuilder(int capacity) {
        characters = new ArrayList<>(capacity);
    }

    /**
     * Extracts the format from a character, falling back to default properties if null.
     *
     * @param character
     *            The character to check.
     * @return The resolved format properties.
     */
    public static ChartDefaults2 attributesOf(CaseAwareChar character) {
        // A null character gets a new default format on each call, so callers never share one
        // instance.
        if (character != null) {
            return character.format;
        } else {
            return new ChartDefaults2();
        }
    }

    /**
     * Appends all the characters in the specified string to the end of the list, each with the given format.
     *
     * @param s
     *            The string to append to the end of the list.
     * @param format
     *            The format for the new characters.
     * @return This instance.
     */
    public CharacterBuilder appendRepeated(String s, ChartDefaults2 format) {
        for (int i = 0; i < s.length(); i++) {
            addChar(s.charAt(i), format);
        }

        return this;
    }

    @Override
    public AttributeValue appendStringItem(String s, FormatChar item) {
        // The item must be a CaseAwareChar, or the cast throws ClassCastException.
        return appendRepeated(s, attributesOf((CaseAwareChar) item));
    }

    /**
     * Appends the specified character with the given format to the end of the list.
     *
     * @param character
     *            The character to append to the end of the list.
     * @param format
     *            The format of the character.
     * @return This instance.
     */
    public CharacterBuilder addChar(char character, ChartDefaults2 format) {
        var entry = new CaseAwareChar(character, format);

        ByteUtil.addItem(characters, entry);

        return this;
    }

    /**
     * Appends each character from a {@link ValueList2} to the current sequence.
     *
     * @param source
     *            The sequence to append each character from.
     * @return This instance.
     */
    public CharacterBuilder appendAll(ValueList2 source) {
        for (var item : source) {
            // Every source item must be a CaseAwareChar; entries are added as they are, not
            // copied.
            ByteUtil.addItem(characters, (CaseAwareChar) item);
        }

        return this;
    }

    /**
     * Converts the current builder entries into a {@link ValueList2} instance.
     *
     * @return The new value list.
     */
    public ValueList2 toSequence() {
        return new ValueList2(characters);
    }

    /**
     * Replaces all occurrences of the specified string, giving the replacement the format of the first replaced
     * character.
     *
     * @param pattern
     *            The search string to look for occurrences of.
     * @param replacement
     *            The replacement string.
     * @return This instance.
     */
    public CharacterBuilder replaceAll(String pattern, String replacement) {
        // An empty pattern would match at every position, so null and empty patterns leave the
        // text unchanged.
        if (StringUtils2.isNullOrEmpty(pattern)) {
            return this;
        }

        int position = 0;

        // Each search runs over text rebuilt through toSequence, so it sees the edits made so far.
        position = toSequence().getQualifiedName().indexOf(pattern, position);

        while (position != -1) {
            // The format is taken before the removal, because the removed range includes that
            // character.
            CaseAwareChar format = charAt(position);

            removeRange(position, pattern.length());

            var attributes = attributesOf(format);

            // With an empty replacement the match is only removed.
            for (int i = 0, i0 = position; i < replacement.length(); i++, i0++) {
                characters.add(i0, new CaseAwareChar(replacement.charAt(i), attributes));
            }

            // The search resumes after the inserted text, so a replacement that contains the
            // pattern is not matched again. Replacing "a" with "aa" in "a" gives "aa" and stops.
            position = position + replacement.length();

            position = toSequence().getQualifiedName().indexOf(pattern, position);
        }

        return this;
    }

    @Override
    public AttributeValue replaceText(String pattern, String replacement) {
        replaceAll(pattern, replacement);
        return this;
    }

    /**
     * Appends the specified character to the end of the list with the format of the given entry.
     *
     * @param character
     *            The character to append to the end of the list.
     * @param source
     *            An entry to extract the format properties from.
     * @return This list.
     */
    public CharacterBuilder appendCharWith(char character, CaseAwareChar source) {
        addChar(character, attributesOf(source));
        return this;
    }

    /**
     * Gets a character entry from the list.
     *
     * @param index
     *            The index of the entry.
     * @return The entry at the specified index.
     */
    public CaseAwareChar charAt(int index) {
        return (CaseAwareChar) characters.get(index);
    }

    @Override
    public FormatChar getItem(int index) {
        return (CaseAwareChar) characters.get(index);
    }

    @Override
    public int getLength() {
        return characters.size();
    }

    @Override
    public AttributeList toAttributeList() {
        return toSequence();
    }

    @Override
    public AttributeValue setChar(int index, char character, FormatChar property) {
        CaseAwareChar source = (CaseAwareChar) property;

        // The entry is replaced with a new one, not changed in place.
        characters.set(index, new CaseAwareChar(character, attributesOf(source)));

        return this;
    }

    @Override
    public AttributeValue appendCharItem(char character, FormatChar item) {
        appendCharWith(character, (CaseAwareChar) item);
        return this;
    }

    @Override
    public AttributeValue appendItem(FormatChar item) {
        CaseAwareChar entry = (CaseAwareChar) item;

        ByteUtil.addItem(characters, entry);

        return this;
    }

    @Override
    public AttributeValue insertChar(int index, char character, FormatChar property) {
        CaseAwareChar source = (CaseAwareChar) property;

        characters.add(index, new CaseAwareChar(character, attributesOf(source)));

        return this;
    }

    @Override
    public void setLength(int length) {
        // Truncate the end if necessary.
        if (characters.size() == length) {
            return;
        } else if (characters.size() > length) {
            ByteUtil.removeRange(characters, length, characters.size() - length);

            return;
        }

        // Pad the end with new items if necessary.
        while (characters.size() != length) {
            // Padding entries all share CaseAwareChar.DEFAULT.
            var e = CaseAwareChar.DEFAULT;

            ByteUtil.addItem(characters, e);
        }
    }

    @Override
    public AttributeValue removeRange(int index, int count) {
        ByteUtil.removeRange(characters, index, count);

        return this;
    }

    @Override
    public AttributeValue appendZeros(int count, FormatChar property) {
        var format = attributesOf((CaseAwareChar) property);

        for (int i = 0; i < count; i++) {
            addChar('0', format);
        }

        return this;
    }

    @Override
    public AttributeValue appendRepeatedItems(String value, int count, ArrayList<FormatChar> formats) {
        // Insertion starts at index 0 and continues across repeats, so the copies go in order
        // before the existing characters. Example: "ab" twice before "x" gives "ababx".
        int i0 = 0;

        for (int i = 0; i < count; i++) {
            // Repeat i takes format i, and repeats beyond the list get a default format.
            var format = attributesOf((i < formats.size()) ? (CaseAwareChar) formats.get(i) : null);

            for (int i2 = 0; i2 < value.length(); i2++, i0++) {
                characters.add(i0, new CaseAwareChar(value.charAt(i2), format));
            }
        }

        return this;
    }
}
