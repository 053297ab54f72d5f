package app.layout;

/**
 * An entry of a document's change-tracking list (Document2.changeTracker): an index that is told
 * about node insertions and removals through NodeList5.dispatchState.
 */
public interface ConditionEntry {
}
