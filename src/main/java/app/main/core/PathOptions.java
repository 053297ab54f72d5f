package app.main.core;

/** Options a path is turned into a render-tree shape with (ByteUtil.createNode). */
public interface PathOptions {
    void setFlags(int flags);

    int getFlags();
}
