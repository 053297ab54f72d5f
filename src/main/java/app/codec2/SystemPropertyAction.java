/*
 * When run, reads the one system property named at construction and returns it lower-cased by
 * Latin1Text.toLowerAscii, or null when the property is not set. As a PrivilegedAction, it can be
 * handed to AccessController.doPrivileged.
 */
package app.codec2;

import java.security.PrivilegedAction;

public final class SystemPropertyAction implements PrivilegedAction {
    public final String propertyName;

    public SystemPropertyAction(String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public final Object run() {
        String propertyValue = System.getProperty(this.propertyName);
        if (propertyValue == null) {
            return null;
        }
        return Latin1Text.toLowerAscii(propertyValue);
    }
}
