package app.main.core;

/** Path options holding only their flags; none are set at first. */
public class BasicPathOptions implements PathOptions {
    public int flags;

    @Override
    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public int getFlags() {
        return this.flags;
    }
}
