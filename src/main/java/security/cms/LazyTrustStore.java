/*
 * Defers loading of the trust data. getTrust builds a BorderFormat from resourceName joined with
 * "Trust" on its first call, then returns that cached instance.
 */
package security.cms;

import app.io2.Path2;

public class LazyTrustStore
{
    public String resourceName;
    public BorderFormat trust;

    public LazyTrustStore(String resourceName)
    {
        this.resourceName = resourceName;
    }

    public BorderFormat getTrust() {
        if (trust == null)
        {
            final String binaryPath = Path2.combine(resourceName, "Trust");

            trust = new BorderFormat(binaryPath,true);
        }
        return trust;
    }
}
