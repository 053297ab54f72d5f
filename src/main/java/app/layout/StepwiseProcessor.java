package app.layout;

/**
 * Base of the .doc reader's position handlers: each is called with the loader and the index of
 * the table entry (bookmark, annotation, field end ...) whose position the text has reached.
 */
public abstract class StepwiseProcessor {
    public abstract void process(DocumentLoader2 loader, int index) throws Exception;
}
