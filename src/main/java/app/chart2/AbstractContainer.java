package app.chart2;

/**
 * Base class for elements that hold an owner and a list of child content.
 */
public abstract class AbstractContainer extends MathElementBase {
    /** The owner. */
    public final Tag3 owner;

    /** The child content list. */
    public ContentRef list;

    /**
     * Creates an empty container with the given owner.
     *
     * @param owner the owner
     */
    public AbstractContainer(Tag3 owner) {
        this.owner = owner;
        // Each container starts with its own new, empty content list. The owner cannot be
        // reassigned.
        this.list = new ContentRef();
    }
}
