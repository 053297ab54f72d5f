/*
 * Records one detection result: a confidence score with its charset name and language, taken
 * either from a Token's getKind and getLabel or from explicit values. Ordering uses confidence
 * alone.
 */
package app.codec2;

public final class CharsetMatch implements Comparable {

    public int confidence;
    public String charsetName;
    public String language;

    public CharsetMatch(final Token token, final int i) {
        confidence = i;
        charsetName = token.getKind();
        language = token.getLabel();
    }

    public CharsetMatch(int confidence, String charsetName, String language) {
        this.confidence = confidence;
        this.charsetName = charsetName;
        this.language = language;
    }

    /**
     * Returns 1, 0 or -1 from confidence only, so two matches with equal scores compare as 0
     * whatever their names.
     */
    public final int compareConfidence(final CharsetMatch charsetmatch) {
        if (charsetmatch == null) {
            throw new IllegalArgumentException("object is not a CharsetMatch");
        }
        if (confidence > charsetmatch.confidence) {
            return 1;
        }
        return confidence >= charsetmatch.confidence ? 0 : -1;
    }



    @Override
    public final int compareTo(Object charsetMatch) {
        return compareConfidence((CharsetMatch) charsetMatch);
    }
}
