/*
 * A symbol table for one fixed character. lookupName and normalize ignore their argument and
 * return that character, matches accepts only the one-character string, and findEntry tests a
 * regex built in the constructor.
 */
package app.layout;

import app.codec2.NameMatcher;
import app.codec2.StringUtils2;

public abstract class CharDelimiter extends SymbolTable {
    public char symbol;
    public NameMatcher pattern;

    public CharDelimiter(char symbol, boolean whitespace) {
        super(true, false, 23);
        this.symbol = symbol;

        String pat = whitespace ? "\\s" : "(\\w|\\s)";
        this.pattern = new NameMatcher(StringUtils2.format("^\\u{0:X4}{1}", (int)this.symbol, pat), 0);
    }

    @Override
    public final String lookupName(int code) {
        return Character.toString(this.symbol);
    }

    @Override
    public final TextValue findEntry(String name) {
        if (this.pattern.compiled.matcher(name).find()) {
            String[] array = new String[1];
            array[0] = Character.toString(this.symbol);

            return new TextValue(array, array[0]);
        }

        return null;
    }

    @Override
    public final String normalize(String name) {
        return Character.toString(this.symbol);
    }

    @Override
    public final boolean matches(String name) {
        return name.length() == 1 && name.charAt(0) == this.symbol;
    }
}
