/*
 * Builds the exception's text when getMessage is called, not when the exception is constructed.
 * The format is looked up in Tables.names by errorCode, with an "Unknown error" text used when
 * there is no entry. Each shared regex rule then rewrites message-style placeholders into
 * java.util.Formatter syntax. The result is formatted with formatArguments in the default locale,
 * printed to a console stream and returned. For example, "%1!s!" becomes "%1$s", and "0x%1!8lx!"
 * becomes "0x%1$8X".
 */
package com.aspose.slides.internal.messages;

import com.aspose.slides.exceptions.ExternalException;

import app.helpers.BasicCalculations;
import app.table.Tables;
import app.text.StringUtils;
import f.g.b.yf0.reflect.ConsoleRedirect;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * @hide
 * Internal exception that formats an error message looked up by its code.
 */
public class MessageFormatException extends ExternalException {
    /**
     * Pairs a regex with its replacement for String.replaceAll, so $1 group references and \$
     * escapes follow java.util.regex rules.
     */
    public static class Replacement {
        public String pattern, replacement;

        public Replacement(String pattern, String replacement) {
            this.pattern = pattern;
            this.replacement = replacement;
        }
    }

    /**
     * Built once in the static block and shared by every instance. The rules apply in list order,
     * each working on the previous rule's output.
     */
    public static List<Replacement> replacements;

    public final int errorCode;
    public Object[] formatArguments;

    static {
        // Flat pattern/replacement pairs. The length must stay even, since the loop reads the
        // entries at i and i+1.
        String[] rawReplacements = {
                "(\\%\\d+)(!s!|!hs!)", "$1\\$s",
                "(\\%\\d+)(!lx!)", "$1\\$x",
                "(\\%\\d+)(!d!|!ld!)", "$1\\$d",
                "(\\%\\d+)(]|\\))", "$1\\$s$2",
                "(\\%\\d+)(\\s|,|\\.)", "$1\\$s$2",
                "(\\%)(wZ)", "$1s",
                "(0x)(\\%\\d+)(!)(\\d+)(lx!|x!)", "$1$2\\$$4X",
                "(\\%\\d+)[^d^s^x^]^\\)\\w]", "$1\\$s"
        };

        List<Replacement> listReplacements = new ArrayList<Replacement>();
        for (int i = 0; i < rawReplacements.length; i += 2)
            listReplacements.add(new Replacement(rawReplacements[i], rawReplacements[i + 1]));

        replacements = listReplacements;
    }

    public MessageFormatException(int errorCode) {
        this.errorCode = errorCode;
    }

    public MessageFormatException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        String format = Tables.names.get(errorCode);
        if (StringUtils.isNullOrEmpty(format))
            format = StringUtils.format("Unknown error ({0:X})", errorCode);

        // Convert message placeholders such as %1!s! into java.util.Formatter syntax
        for (Replacement r : replacements)
            format = format.replaceAll(r.pattern, r.replacement);

        StringBuilder buffer = new StringBuilder();
        Formatter formatter = new Formatter(buffer);
        Locale locale = Locale.getDefault();

        // With no arguments, any placeholder left in the format makes Formatter throw
        // MissingFormatArgumentException.
        if (formatArguments == null)
            formatArguments = new Object[] { };

        formatter.format(locale, format, formatArguments);

        formatter.close();
        // Prints the text on every call, so repeated getMessage calls print repeatedly.
        ConsoleRedirect.stdoutFiltered.println(BasicCalculations.newBuilderFrom("result string = ")
                .append(buffer.toString()).toString());
        return buffer.toString();
    }
}
