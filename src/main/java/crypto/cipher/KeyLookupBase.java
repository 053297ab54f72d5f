/*
 * Abstract member that looks up an AsymmetricKey from a Rect4 and a key name.
 */
package crypto.cipher;

import app.crypto.md5.AsymmetricKey;
import app.geometry.Rect4;
import app.text.MemberInfoBase;

public abstract class KeyLookupBase extends MemberInfoBase {
    public abstract AsymmetricKey lookupEntry(Rect4 asyncResult, String keyName);
}
