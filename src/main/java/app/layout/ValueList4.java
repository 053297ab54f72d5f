/*
 * Typed list of KeyValue items that adds nothing to its base.
 */
package app.layout;

public class ValueList4 extends TypedList<KeyValue>
{

}
