/*
 * Plain holder for a critical flag, an oid, a value and a parsed form.
 */
package app.codec2;

public final class RequestState {
    public boolean critical;
    public Bitmap2 oid;
    public PathBuilder parsed;
    public Bitmap2 value;
}
