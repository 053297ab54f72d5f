package globalization;

import java.util.Locale;

/**
 * The writing-system facts of a culture: its code pages, its list separator and its casing,
 * which follows the invariant rules.
 */
public class TextInfo {
    /** The code pages and list separator registered for a culture id. */
    public static final class TextInfoData {
        public final int ansiCodePage;
        public final int ebcdicCodePage;
        public final int macCodePage;
        public final int oemCodePage;
        public final char listSeparator;

        public TextInfoData(int ansiCodePage, int ebcdicCodePage, int macCodePage, int oemCodePage, char listSeparator) {
            this.ansiCodePage = ansiCodePage;
            this.ebcdicCodePage = ebcdicCodePage;
            this.macCodePage = macCodePage;
            this.oemCodePage = oemCodePage;
            this.listSeparator = listSeparator;
        }
    }

    public final CultureInfo culture;
    public final int lcid;
    public final TextInfoData data;
    public String listSeparator;

    public TextInfo(CultureInfo culture, int lcid, TextInfoData data) {
        this.culture = culture;
        this.lcid = lcid;
        this.data = data;
        this.listSeparator = String.valueOf(data.listSeparator);
    }

    /** A copy of another text info. */
    public TextInfo(TextInfo other) {
        this.culture = other.culture;
        this.lcid = other.lcid;
        this.data = other.data;
        this.listSeparator = other.listSeparator;
    }

    public String getListSeparator() {
        return listSeparator;
    }

    public int getAnsiCodePage() {
        return data.ansiCodePage;
    }

    public int getEbcdicCodePage() {
        return data.ebcdicCodePage;
    }

    public int getMacCodePage() {
        return data.macCodePage;
    }

    public int getOemCodePage() {
        return data.oemCodePage;
    }

    public int getLcid() {
        return lcid;
    }

    public String toLower(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    public String toUpper(String s) {
        return s.toUpperCase(Locale.ROOT);
    }

    public char toLower(char c) {
        return Character.toLowerCase(c);
    }

    public char toUpper(char c) {
        return Character.toUpperCase(c);
    }
}
