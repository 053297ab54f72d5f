/*
 * Builds a list of seven authority category labels under keys 1 to 7. A shared instance is created
 * eagerly, and each further construction builds its own separate list.
 */
package app.layout;

import app.codec2.DisposableList;

public class AuthorityCategory {
    public DisposableList<String> categories;

    public static AuthorityCategory instance = new AuthorityCategory();

    public AuthorityCategory() {
        categories = new DisposableList<String>(0);
        categories.put(1, "Cases", false);
        categories.put(2, "Statutes", false);
        categories.put(3, "Other Authorities", false);
        categories.put(4, "Rules", false);
        categories.put(5, "Treatises", false);
        categories.put(6, "Regulations", false);
        categories.put(7, "Constitutional Provisions", false);
    }
}
