package app.codec2;

/** A self test of one algorithm, run before the algorithm is first used. */
public abstract class CheckBase {
    public final CheckContext algorithmTag;

    public CheckBase(CheckContext algorithmTag) {
        this.algorithmTag = algorithmTag;
    }

    /** Throws when the algorithm does not give the expected results. */
    public abstract void selfTest() throws Exception;
}
