/*
 * Wraps a non-null signature collection with minimum row and column levels of 1, raised to 2 when
 * FipsProviderSetup.providerLevel is 2; null input throws CellsException with code 6.
 */
package app.chart;

import com.aspose.cells.CellsException;
import app.crypto.FipsProviderSetup;

public class SignatureContext
{

    public ItemCollection2 signatures;
    public int minRowLevel;
    public int minColLevel;

    public SignatureContext(ItemCollection2 signats) throws Exception {
        minRowLevel = 1;
        minColLevel = 1;
        if (signats != null) {
            signatures = signats;
            if (FipsProviderSetup.providerLevel == 2) {
                minRowLevel = 2;
                minColLevel = 2;
            }
        } else {
            throw new CellsException(6, "Signatures can not be null");
        }
    }
}
