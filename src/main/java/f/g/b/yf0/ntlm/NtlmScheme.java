/*
 * Accepts a header value that mentions NTLM and takes the text after its first space or tab as the
 * challenge. It passes that challenge to the NtlmClient kept for the request's ConnectionInfo. The
 * static table maps each connection to its client and also serves as the monitor, so lookup,
 * creation and the client's state change run under one lock shared by all connections.
 */
package f.g.b.yf0.ntlm;

import app.collections.ObjectHashtable;
import app.registry.ObjectConverter;
import app.util.refs.AuthProvider;
import app.core.lib.engine.web.AuthResult;
import app.core.lib.engine.web.ConnectionInfo;
import app.util.refs.ResponseListener;
import app.util.refs.WebRequest;
import app.text.StringUtils;

public class NtlmScheme implements AuthProvider {
	public static final ObjectHashtable lock = new ObjectHashtable();
	
	@Override
	public AuthResult authenticate(String wwwAuthenticateHeader, WebRequest req, ResponseListener evt) {
		if (evt == null || wwwAuthenticateHeader == null) {
			return null;
		}
		String wwwAuthenticateHeader2 = StringUtils.trim(wwwAuthenticateHeader);
		// The match ignores case and may occur anywhere in the value.
		if ((StringUtils.indexOf(StringUtils.toLower(wwwAuthenticateHeader2), "ntlm") == -1)) {
			return null;
		}
		int i = StringUtils.indexOfAny(wwwAuthenticateHeader2, new char[]{' ', '\t'});
		// "NTLM abc=" yields the challenge "abc=", and a bare "NTLM" yields null.
		String challenge = i != -1 ? StringUtils.trim(StringUtils.substringFrom(wwwAuthenticateHeader2, i)) : null;
		ConnectionInfo conn = ObjectConverter.castOrNull(req, ConnectionInfo.class);
		if (conn == null) {
			return null;
		}
		synchronized (lock) {
			NtlmClient client = (NtlmClient)(lock.getItem(conn));
			if (client == null) {
				client = new NtlmClient();
				lock.setItem(conn, client);
			}
			return client.authenticate(challenge, req, evt);
		}
	}
	
	@Override
	public String getSchemeName() {
		return "NTLM";
	}
}
