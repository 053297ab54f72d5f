/*
 * Maps an object and an int mode to an int through one method.
 */
package app.layout;

public interface ValueMapper {
   int mapValue(Object cone,int mode);
}
