/*
 * Provides one shared Credentials with three empty strings, built once at class load.
 */
package app.util.refs;

import app.collections.Enumerable;
import app.text.StringUtils;

public class EmptyCredentialHolder implements Enumerable, ResponseListener {

    public static Credentials blankCredentials;

    static {
        blankCredentials = new Credentials(StringUtils.EMPTY, StringUtils.EMPTY, StringUtils.EMPTY);
    }

}
