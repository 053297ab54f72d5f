package app.layout;

/**
 * Base class for an executable step.
 */
public abstract class ChainedStep {

    //#region Abstract methods

    /**
     * Return true if this operation can be combined with the specified operation
     */
    public abstract boolean canMerge(ChainedStep next) throws Exception;

    /**
     * Executes this operation.
     */
    public abstract void execute() throws Exception;

    //#endregion
}
