package app.render.values;

import o.d.a.d.a.a.n0;

/**
 * This is a {@link BaseValueResolver} implementation that returns the value of the {@code n0} object directly.
 */
public class DirectValueResolver extends BaseValueResolver {

    public static final DirectValueResolver INSTANCE = new DirectValueResolver();

    @Override
    public Object resolveRun(n0 r) {
        // Returns I3() unchanged; a null argument gives null instead of throwing.
        return r == null ? null : r.I3();
    }

}
