/*
 * A named reference whose NameFilter2 kind transforms the stored name for display and for
 * selectors.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

public final class ReferenceExpression extends DefaultPageSize {
    public NameFilter2 kind;
    public String name;

    public ReferenceExpression(NameFilter2 kind, String value) {
        StringUtil.isNotEmpty(value);
        StringUtils2.areEqual(StringUtils2.normalize(value), value);
        this.kind = kind;
        this.name = value;
    }

    @Override
    public final String getName() {
        return kind.transform(name);
    }

    @Override
    public final String toSelectorString(boolean applyKindEscape) {
        // With applyKindEscape and the PipePrefixer kind, only escapeName applies. Otherwise
        // kind.transform also runs, and the result is wrapped in square brackets.
        boolean escaped = applyKindEscape && kind == PipePrefixer.INSTANCE;
        String bracketed = ChartXmlWriter.escapeName(name);
        if (!escaped) {
            bracketed = kind.transform(bracketed);
        }
        return Calculations.concatTripleMixed("[", bracketed, "]");
    }

    @Override
    public final boolean matches(Descriptor target, int flags) {
        // PrefixedNameMatcher kinds never match. Other kinds match when the target can look up the
        // raw, untransformed name.
        if (kind instanceof PrefixedNameMatcher) {
            return false;
        } else {
            return target.lookup(name) != null;
        }
    }
}
