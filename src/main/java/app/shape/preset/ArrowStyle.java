/*
 * Stores an arrowhead's type, length and width as public ints and gives out independent copies
 * through get. Loading the class builds an AttributeNames from nine names, and that object is not
 * kept.
 */
package app.shape.preset;

import app.registry.Provider2;
import app.registry.AttributeNames;

public final class ArrowStyle implements Provider2 {
    static {
        new AttributeNames(
                "lg", // LARGE
                "med", // MEDIUM
                "sm", // SMALL
                "arrow", // ARROW
                "diamond", // DIAMOND
                "none", // NONE
                "oval", // OVAL
                "stealth", // STEALTH
                "triangle" // TRIANGLE
        );
    }

    public int type, length, width;

    public ArrowStyle() {
        // All three fields start at -1 here instead of Java's default 0.
        this.type = -1;
        this.length = -1;
        this.width = -1;
    }

    public ArrowStyle(int type, int length, int width) {
        this.type = type;
        this.length = length;
        this.width = width;
    }

    public ArrowStyle duplicate() {
        return new ArrowStyle(this.type, this.length, this.width);
    }

    @Override
    public Object get() {
        return this.duplicate();
    }
}
