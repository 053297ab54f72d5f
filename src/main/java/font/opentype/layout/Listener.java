/*
 * Callback interface whose single method receives one untyped argument per action.
 */
package font.opentype.layout;

public interface Listener
{
	void onAction(Object arg);
};
