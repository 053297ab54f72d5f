/*
 * Measures how far a three-character pattern matches at a position, where each position accepts
 * either of two characters. scan returns 0 when the first character fails; otherwise it returns
 * how many leading positions match, 1 to 3, and stops early at the end of the array. offset
 * reports the full pattern length of 3.
 */
package app.chart;

public class SequenceMatcher implements CharScanner {
    public char open2;
    public char open1;
    public char close1;
    public char close2;
    public char middle2;
    public char middle1;

    @Override
    public int offset() {
        return 3;
    }

    /**
     * With open1 'a', middle1 'b' and close1 'c', scanning "abx" at 0 gives 2, "ab" gives 2
     * through the shorter-array branch, and "xbc" gives 0.
     */
    @Override
    public int scan(char[] name, int off) {
        if (off + 2 < name.length) {
            if (this.open1 == name[off] || this.open2 == name[off]) {
                if (this.middle1 != name[off + 1] && this.middle2 != name[off + 1]) {
                    return 1;
                } else {
                    return this.close1 != name[off + 2] && this.close2 != name[off + 2] ? 2 : 3;
                }
            }
        } else if (off + 1 < name.length) {
            if (this.open1 == name[off] || this.open2 == name[off]) {
                return this.middle1 != name[off + 1] && this.middle2 != name[off + 1] ? 1 : 2;
            }
        } else if (off < name.length && (this.open1 == name[off] || this.open2 == name[off])) {
            return 1;
        }

        return 0;
    }

    public SequenceMatcher(char begin1, char begin2, char middle1, char middle2, char end1, char end2) {
        this.open1 = begin1;
        this.open2 = begin2;
        this.middle1 = middle1;
        this.middle2 = middle2;
        this.close1 = end1;
        this.close2 = end2;
    }
}
