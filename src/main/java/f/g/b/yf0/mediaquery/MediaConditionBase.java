/*
 * A shared abstract parent for conditions; it adds nothing to the interface.
 */
package f.g.b.yf0.mediaquery;

public abstract class MediaConditionBase implements MediaCondition {
}
