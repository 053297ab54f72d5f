/*
 * A field instruction whose result comes from SwitchHelper's adapter and whose switch names
 * resolve through SwitchHelper.getSwitchType.
 */
package app.layout;

public class CssValueNode extends FieldInstruction2 implements NameLookup {

    @Override
    public final ContextTask buildResult() {
        return SwitchHelper.createAdapter(this);
    }

    @Override
    @Deprecated
    public int lookupId(String str) {
        return SwitchHelper.getSwitchType(str);
    }
}
