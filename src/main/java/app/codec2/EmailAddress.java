/*
 * Value type for an address split into a domain and a local part; equality, hashing and the text
 * form are all built from both parts.
 */
package app.codec2;

import java.io.Serializable;

public final class EmailAddress implements Serializable {
    public String domain;
    public String localPart;

    public EmailAddress(String domain, String localPart, String extra) {
        // A null localPart is rejected and a null domain is stored as the empty string, so both
        // fields start non-null, which equals, hashCode and toString rely on.
        if (localPart == null) {
            throw new IllegalArgumentException("Local part not allowed to be null");
        } else {
            if (domain == null) {
                domain = "";
            }

            this.domain = domain;
            this.localPart = localPart;
        }
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (other == null) {
            result = false;
        } else if (!(other instanceof EmailAddress)) {
            result = false;
        } else {
            EmailAddress address = (EmailAddress)other;
            if (this.localPart.equals(address.localPart) && this.domain.equals(address.domain)) {
                result = true;
            } else {
                result = false;
            }
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Both fields are public and mutable, so changing either one after the object is placed in
        // a hashed collection changes this hash.
        return this.domain.hashCode() ^ this.localPart.hashCode();
    }

    @Override
    public final String toString() {
        // An empty domain prints the local part alone; domain "d" with local part "u" prints
        // "{d}u".
        return this.domain.equals("") ? this.localPart : new StringBuffer("{").append(this.domain).append("}").append(this.localPart).toString();
    }
}
