/*
 * Field instruction whose presentation range and whose deprecated name-to-id lookup are both
 * handed to static helpers on BarcodeField.
 */
package app.layout;

public class ArgFunction extends FieldInstruction2 implements NameLookup {

	@Override
	public final ElementRange getPresentationRange() throws Exception {
		return BarcodeField.createBarcodeResult(this);
	}
	

	@Override
	@Deprecated
	public int lookupId(String storageName) {
		return BarcodeField.classifyEscape(storageName);
	}
	

}
