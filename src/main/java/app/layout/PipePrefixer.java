package app.layout;

import app.codec2.StringUtil;

/** The "|" namespace of a selector: only names without a namespace match; "x" is written "|x". */
public final class PipePrefixer extends NameFilter2 {
    public static PipePrefixer INSTANCE = new PipePrefixer();

    @Override
    public final boolean accepts(String namespace) {
        return StringUtil.isNullOrEmpty(namespace);
    }

    @Override
    public final String transform(String name) {
        return "|" + name;
    }
}
