/*
 * Empty base class holding no state and offering only a no-argument constructor.
 */
package pdf.tags;

public class TagBase {

    public TagBase() {
        super();
    }
}
