/*
 * Abstract token that builds charset matches for a detector; its label defaults to null.
 */
package app.codec2;

public abstract class Token {
    public abstract CharsetMatch create(CharsetDetector detector);

    public abstract String getKind();

    public String getLabel() {
        return null;
    }
}
