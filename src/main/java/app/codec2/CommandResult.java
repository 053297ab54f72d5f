package app.codec2;

/**
 * What a command run on the system gave: whether it ended with exit code 0, and what it wrote to
 * its standard output.
 */
public final class CommandResult {
    public boolean success;
    public String output;

    public CommandResult(boolean success, String output) {
        this.success = success;
        this.output = output;
    }
}
