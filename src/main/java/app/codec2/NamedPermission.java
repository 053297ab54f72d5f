package app.codec2;

import java.security.BasicPermission;

/** A permission known by its name alone, such as "exportPrivateKey". */
public final class NamedPermission extends BasicPermission {
    public NamedPermission(String name) {
        super(name);
    }
}
