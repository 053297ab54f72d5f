/*
 * Declares one method reporting whether an implementing object is valid.
 */
package app.codec2;

public interface Flagged {
    
    public boolean isValid();

}
