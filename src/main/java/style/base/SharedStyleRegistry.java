/*
 * Holds one registry instance shared process-wide, created when the class is loaded.
 */
package style.base;

public class SharedStyleRegistry extends StyleRegistry {

    public static SharedStyleRegistry INSTANCE = new SharedStyleRegistry();
}
