package app.chart;

/**
 * A row style shared by rows with the same flag and sizes; KeyedCollection names it "ro" + its
 * position.
 */
public class TokenStream {
    public boolean flag;
    public int height;
    public int extra;
    public String name;

    public TokenStream(boolean flag, int height, int extra) {
        this.flag = flag;
        this.height = height;
        this.extra = extra;
    }
}
