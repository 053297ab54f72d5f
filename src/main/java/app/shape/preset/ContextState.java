package app.shape.preset;

/** The adjust values of a preset shape as getAdjustValues hands them out; callers cast to the holder they expect. */
public interface ContextState {
}
