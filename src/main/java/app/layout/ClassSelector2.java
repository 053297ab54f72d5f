/*
 * Class-style selector part with a fixed specificity of (0,0,1) that matches every descriptor and
 * reports itself hidden. Its selector text is the stored name prefixed by ":" or "::". The index
 * and the flag passed to toSelectorString choose between the two prefixes.
 */
package app.layout;

import app.codec2.StringUtil;
import app.helpers.Calculations;

public final class ClassSelector2 extends AbstractTextProperty
{
    /**
     * Assigned once in the static block and shared by all instances; getSpecificity returns this
     * same object rather than a new one.
     */
    public static Version2 SPECIFICITY;
    public int index;
    public String name;
    
    static {
        ClassSelector2.SPECIFICITY = new Version2(0, 0, 1);
    }
    
    public ClassSelector2(final int index, final String s) {
        StringUtil.hasText(s);
        this.index = index;
        this.name = s;
    }
    
    @Override
    public final int getIndex() {
        return this.index;
    }
    
    @Override
    public final Version2 getSpecificity() {
        return ClassSelector2.SPECIFICITY;
    }
    
    @Override
    public final String getName() {
        return this.name;
    }
    
    @Override
    public final String toSelectorString(final boolean b) {
        final int index = this.index;
        // The single colon is used only when b is true and index is 1 to 4; any other combination
        // gives "::". For example, index 2 with b true and name "x" gives ":x", and index 5 gives
        // "::x".
        return Calculations.newBuilderFrom((b && (index == 1 || index == 2 || index == 3 || index == 4)) ? ":" : "::").append(this.name).toString();
    }
    
    @Override
    public final boolean isHidden() {
        return true;
    }
    
    @Override
    public final boolean matches(final Descriptor descriptor, final int n) {
        // Matches unconditionally, whatever descriptor and n are passed.
        return true;
    }
}
