/*
 * Abstract member that handles a SignerInfoCollection passed to it.
 */
package crypto.cipher;

import app.text.MemberInfoBase;
import security.cms.SignerInfoCollection;

public abstract class ProtocolEventHandler extends MemberInfoBase {
    public abstract void handle(SignerInfoCollection result);
}
