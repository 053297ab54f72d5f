/*
 * Path settings built with 8 as the third constructor argument, accepting only types 6 and 9.
 */
package app.codec2;

public final class SmallCodeTable extends PathSettings {
    public SmallCodeTable(int imageType, ErrorLogger logger) {
        super(imageType, logger, 8);
    }

    @Override // app.codec2.PathSettings
    public final boolean supportsType(int i) {
        return i == 6 || i == 9;
    }
}
