/*
 * Reports the NTLM scheme name and hands authenticate calls to an NtlmScheme made in the
 * constructor, returning null instead if delegate has been set to null.
 */
package app.util.refs;

import f.g.b.yf0.ntlm.NtlmScheme;

public class NtlmAuthProvider implements AuthProvider
{
    public AuthProvider delegate;

    public NtlmAuthProvider()
    {
        delegate = new NtlmScheme();
    }

    @Override
    public String getSchemeName()
    {
        return "NTLM";
    }

    @Override
    public AuthResult authenticate(String challenge, WebRequest webRequest, ResponseListener credentials)
    {
        return delegate == null ? null : delegate.authenticate(challenge, webRequest, credentials);
    }
}
