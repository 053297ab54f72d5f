package app.codec2;

/**
 * The recognizer of one charset (and, when given, one language) done by the platform's ICU charset
 * detector: it answers the confidence ICU gives that charset for the detector's sample, or null
 * when ICU does not consider it.
 */
public final class IcuCharsetRecognizer extends Token {
    public String charsetName;
    public String language;

    public IcuCharsetRecognizer(String charsetName, String language) {
        this.charsetName = charsetName;
        this.language = language;
    }

    @Override
    public String getKind() {
        return this.charsetName;
    }

    @Override
    public String getLabel() {
        return this.language;
    }

    @Override
    public CharsetMatch create(CharsetDetector detector) {
        for (android.icu.text.CharsetMatch match : detector.icuMatches()) {
            String name = match.getName();
            // ICU names an ISO-8859 sample that uses C1 bytes by its Windows code page.
            if ((this.charsetName.equals(name) || windowsName(this.charsetName).equals(name)) && (this.language == null || this.language.equals(match.getLanguage()))) {
                return new CharsetMatch(match.getConfidence(), name, match.getLanguage());
            }
        }
        return null;
    }

    private static String windowsName(String iso) {
        switch (iso) {
            case "ISO-8859-1":
                return "windows-1252";
            case "ISO-8859-2":
                return "windows-1250";
            case "ISO-8859-7":
                return "windows-1253";
            case "ISO-8859-8":
            case "ISO-8859-8-I":
                return "windows-1255";
            case "ISO-8859-9":
                return "windows-1254";
            default:
                return iso;
        }
    }
}
