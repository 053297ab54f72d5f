/*
 * Issues sequential ints from 1: next returns the current value, then increments it.
 */
package app.layout;

public final class IdGenerator {
	public NodeBuilder2 scheduler;
	public long total=0;
	public int nextValue=1;
	public final int next() { return this.nextValue++; }
}
