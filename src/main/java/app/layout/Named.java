/*
 * Declares a getter and a setter for a string name.
 */
package app.layout;

/**
 * 命名接口
 */
public interface Named {
    String getName();

    void setName(String str);
}
