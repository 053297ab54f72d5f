/*
 * Holds an owner handler, a kind and an argument set, given either as an argument array or as a
 * single index. Each constructor fills one form and marks the other as unused.
 */
package app.layout;

public final class ArgList extends app.codec2.Marker7 {
    public BaseHandler owner;

    public int kind;

    public Object[] args;

    /**
     * Index given instead of arguments; -1 when args are used.
     */
    public int index;

    public ArgList(BaseHandler owner, int kind, Object... args) {
        super();
        this.owner = owner;
        this.kind = kind;
        index = -1;
        this.args = args;
    }

    /**
     * In the index form, args is left null, so callers have to check index before reading args.
     */
    public ArgList(BaseHandler owner, int kind, int index) {
        super();
        this.owner = owner;
        this.kind = kind;
        this.index = index;
        args = null;
    }
}
