package app.layout;

/**
 Symbol table that matches a delimiter character followed by an escape character.
 */
public class PairedDelimiter extends SymbolTable
{
    public char[] delimiters;
    public char escapeChar;

    public PairedDelimiter(char[] delimiters, char escapeChar, int maxLength)
    {
        super(false, false, maxLength);

        this.delimiters = delimiters;
        this.escapeChar = escapeChar;
    }

    /* Returns the same name, a zero character followed by the escape character, for every value. */
    @Override
    public final String lookupName(int value)
    {
        return "\0" + escapeChar;
    }

    @Override
    public final TextValue findEntry(String text)
    {
        // Needs at least two characters, with the escape character second. With delimiters "(["
        // and escape '!', "(!x" gives value "(" and text "(!".
        if (text.length() < 2 || text.charAt(1) != escapeChar)
            return null;

        for (int i = 0; i < delimiters.length; i++)
        {
            if (text.charAt(0) == delimiters[i])
                return new TextValue(Character.toString(delimiters[i]), text.substring(0, 2));
        }

        return null;
    }

    /**
     @param delimiter The delimiter character.
     @return The next delimiter in the list, or an empty string if the given delimiter is unknown or the last one.
     */
    @Override
    public final String normalize(String delimiter)
    {
        // With delimiters "([{", "(" gives "[", "{" gives "" and "ab" gives "".
        int index = -1;
        if (delimiter.length() == 1)
        {
            for (int i = 0; i < delimiters.length; i++)
            {
                if (delimiters[i] == delimiter.charAt(0))
                {
                    index = i;
                    break;
                }
            }
        }

        return index == -1 || index == delimiters.length - 1 ? "" : Character.toString(delimiters[index + 1]);
    }

    @Override
    public final boolean matches(String symbol)
    {
        // Only the first delimiter counts, and empty text gives false. Assumes at least one
        // delimiter.
        return symbol.length() != 0 ? symbol.charAt(0) == delimiters[0] : false;
    }
}
