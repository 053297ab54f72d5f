/*
 * Default filter type the verifier installs in its filter field.
 */
package app.xmldsig;

public class SignatureFilter extends SignedXmlVerifier.FilterBase<SignedXmlVerifier, Boolean>
{
    public SignatureFilter(SignedXmlVerifier verifier)
    {
    }
}
