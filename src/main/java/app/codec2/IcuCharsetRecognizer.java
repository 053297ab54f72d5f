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
            if (this.charsetName.equals(match.getName()) && (this.language == null || this.language.equals(match.getLanguage()))) {
                return new CharsetMatch(match.getConfidence(), match.getName(), match.getLanguage());
            }
        }
        return null;
    }
}
