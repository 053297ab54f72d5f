/*
 * Builds NTLM messages for one connection and keeps the last one built in engine between calls.
 * With engine null it builds a first message carrying the domain. When engine.state is 1 and a
 * challenge arrives, it decodes the challenge and builds an AuthenticateMessage with the
 * credentials. Each non-null result is "NTLM " plus the base64 of engine's serialized bytes.
 */
package f.g.b.yf0.ntlm;

import app.registry.ObjectConverter;
import app.core.lib.engine.messages.AuthenticateMessage;
import f.g.b.yf0.message.BaseMessage;
import f.g.b.yf0.message.ResponseMessage;
import f.g.b.yf0.message.StringPairMessage;
import app.core.lib.engine.web.AuthResult;
import app.core.lib.engine.web.ConnectionInfo;
import app.core.lib.engine.web.NtlmCredentials;
import app.util.refs.ResponseListener;
import app.util.refs.WebRequest;
import app.text.StringUtils;
import app.text.ValueConverter;
import app.helpers.BasicCalculations;

public class NtlmClient {
	public BaseMessage engine;
	
	public AuthResult authenticate(String wwwAuthenticateHeader, WebRequest req, ResponseListener e) {
		if (ObjectConverter.castOrNull(req, ConnectionInfo.class) == null) {
			return null;
		}
		// e must be an NtlmCredentials, or this cast throws ClassCastException.
		NtlmCredentials ntlmEvt = (NtlmCredentials)e;
		String userName = ntlmEvt.getUserName();
		String domain = ntlmEvt.getDomain();
		String password = ntlmEvt.getPassword();
		
		if (userName == null || "".equals(userName)) {
			return null;
		}
		boolean complete = false;
		if (StringUtils.isNullOrEmpty(domain)) {
			int j = StringUtils.indexOfChar(userName, '\\');
			if ((j == -1)) {
				j = StringUtils.indexOfChar(userName, '/');
			}
			if (j >= 0) {
				domain = StringUtils.substring(userName, 0, j);
				userName = StringUtils.substringFrom(userName, j + 1);
			}
		}
		int flags;
		if (engine != null) {
			if (engine.state == 1) {
				if (wwwAuthenticateHeader == null) {
					// A missing challenge here drops engine, so the next call starts again from
					// the first message.
					engine = null;
					return null;
				}
				byte[] data = ValueConverter.fromBase64String(wwwAuthenticateHeader);
				ResponseMessage resp = new ResponseMessage(data);
				if (password == null) {
					password = "";
				}
				AuthenticateMessage authMessage = new AuthenticateMessage(resp);
				authMessage.userName = userName;
				authMessage.password = password;
				if (domain == null) {
					domain = "";
				}
				// Bit 4096 is set when a domain is given and cleared when the domain is empty.
				if ("".equals(domain)) {
					flags = authMessage.flags & (~4096);
				}
				else {
					flags = authMessage.flags | 4096;
				}
				authMessage.flags = flags;
				authMessage.domain = domain;
				engine = authMessage;
				complete = true;
			}
			else if (wwwAuthenticateHeader == null || StringUtils.equalsNullSafe(wwwAuthenticateHeader, StringUtils.EMPTY)) {
				// An empty challenge rebuilds the first message, this time without the 524288 bit.
				StringPairMessage m1 = new StringPairMessage();
				m1.setFirstValue(domain);
				m1.setSecondValue("");
				engine = m1;
			}
			else {
				// Any other challenge resends the current engine unchanged, with complete set to
				// true.
				complete = true;
			}
		}
		else {
			StringPairMessage m2 = new StringPairMessage();
			m2.setFirstValue(domain);
			m2.setSecondValue("");
			m2.flags |= 524288;
			engine = m2;
		}
		wwwAuthenticateHeader = BasicCalculations.newStringBuilder("NTLM ").append(ValueConverter.toBase64String(engine.serialize())).toString();
		return new AuthResult(wwwAuthenticateHeader, complete);
	}
}
