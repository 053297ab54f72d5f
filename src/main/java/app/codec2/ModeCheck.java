package app.codec2;

import com.aspose.words.FipsUnapprovedOperationException;

/** Refuses an implementation made in one approved mode when it is used in the other. */
public final class ModeCheck {
    public static void checkApprovedMode(boolean approvedMode, CheckContext algorithm) {
        if (approvedMode != ApprovedMode.isApproved()) {
            throw new FipsUnapprovedOperationException((approvedMode ? "Attempt to use approved implementation in unapproved thread: "
                : "Attempt to use unapproved implementation in approved thread: ") + algorithm.getName());
        }
    }
}
