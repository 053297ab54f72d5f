package app.layout;

/**
 * Exposes a primary and a secondary shape, each readable and replaceable, on top of ColorPair.
 */
public interface BorderOwner extends ColorPair{

    /**
     * Gets the primary shape of this border owner
     */
    NumberHolder primaryShape();

    /**
     * Gets the secondary shape of this border owner
     */
    NumberHolder secondaryShape();

    /**
     * Sets the primary shape of this border owner
     */
    void setPrimaryShape(NumberHolder value);

    /**
     * Sets the secondary shape of this border owner
     */
    void setSecondaryShape(NumberHolder value);
}
