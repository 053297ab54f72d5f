/*
 * Pairs a name with the Destination it refers to.
 */
package app.codec2;

public final class NamedDestination {

	public String name;

	public Destination destination;

	public NamedDestination(String name, Destination destination) {
		this.name = name;
		this.destination = destination;
	}

}
