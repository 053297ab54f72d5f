/*
 * Contract that resets and produces ModelSource tasks from a request, from a cached op, or with no
 * input.
 */
package app.layout;

import app.codec2.ReferenceSpec;

public interface ReaderCallback {

    void reset();

    ModelSource createTaskFromRequest(TextNodeState request) throws Exception;

    ModelSource createTaskFromCache(BlockOp cached) throws Exception;

    void setPageListener(ReferenceSpec listener);

    ModelSource createTask();
}
