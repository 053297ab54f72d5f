package app.codec2;

/**
 * An object of a metafile's object table: it tells its type code and a count.
 */
public interface Typed {
    int getType();

    void setType(int type);

    int count();
}
