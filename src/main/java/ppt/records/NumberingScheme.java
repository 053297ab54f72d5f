package ppt.records;

import app.text.StringUtils;

/** A bullet auto-numbering scheme: the numbering style and the number the list starts at. */
public class NumberingScheme {
    public int scheme;

    public short startNum;

    public NumberingScheme() {
    }

    public NumberingScheme(int scheme, int startNum) {
        this.scheme = scheme;
        this.startNum = (short) startNum;
    }

    @Override
    public String toString() {
        return StringUtils.format("Scheme: {0}, StartNum: {1}", this.scheme, this.startNum);
    }
}
