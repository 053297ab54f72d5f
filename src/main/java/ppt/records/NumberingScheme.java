package ppt.records;

import app.text.StringUtils;

/** A bullet auto-numbering scheme: the numbering style and the number the list starts at. */
public class NumberingScheme {
    public int scheme;

    public short startNum;

    @Override
    public String toString() {
        return StringUtils.format("Scheme: {0}, StartNum: {1}", this.scheme, this.startNum);
    }
}
