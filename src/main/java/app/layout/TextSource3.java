/*
 * Supplies three strings through three separate read methods, any of which may throw.
 */
package app.layout;

public interface TextSource3 {
	public String readFirst() throws Exception;
	public String readSecond() throws Exception;
	public String readThird() throws Exception;
}
