package crypto.cipher;

import app.text.MemberInfoBase;
import app.crypto.model.Rect4;
import app.crypto.model.ValueList;

/**
 * Selects a {@link Rect4} from candidate lists.
 */
public abstract class ValueResolver extends MemberInfoBase {

	public abstract Rect4 resolve(ValueList values, Rect4 range, String key, ValueList altValues);
}
