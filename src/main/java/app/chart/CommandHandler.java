/*
 * Base for handlers that run on string arguments within a shared host context.
 */
package app.chart;

public abstract class CommandHandler {
    public Host context;

    public abstract int execute(String[] child) throws Exception;
}
