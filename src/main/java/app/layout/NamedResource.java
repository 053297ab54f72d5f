/*
 * NamedResource is a field instruction whose result adapter and switch-name lookup both delegate
 * to SwitchHelper.
 */
package app.layout;

public class NamedResource extends FieldInstruction2 implements NameLookup {
	@Override
	public final ContextTask buildResult() {
		return SwitchHelper.createAdapter(this);
	}

	@Deprecated
	@Override
	public int lookupId(String name) {
		return SwitchHelper.getSwitchType(name);
	}
}
