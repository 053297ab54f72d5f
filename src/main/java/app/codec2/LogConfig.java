/*
 * Sets up a shared logger once, in the static block. Existing handlers are removed, forwarding to
 * parent handlers is turned off, and one LevelFilterHandler with a WARNING threshold and
 * ThrowableFormatter is attached. That handler splits records by level between standard output and
 * a ConsoleHandler.
 */
package app.codec2;

import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

public final class LogConfig {
    public static final Logger logger;
    static {
        Level severeLevel = Level.SEVERE;

        final Logger adaptedTarget = logger = Logger.getLogger("com.aspose.words");
        Handler[] existingHandlers = adaptedTarget.getHandlers();
        if (existingHandlers != null) {
            for (Handler handler : existingHandlers) adaptedTarget.removeHandler(handler);
        }

        adaptedTarget.setUseParentHandlers(false);
        Formatter formatter = new ThrowableFormatter();
        LevelFilterHandler adaptedSource = new LevelFilterHandler(formatter, java.util.logging.Level.WARNING);
            adaptedTarget.addHandler(adaptedSource);
            // With the logger at SEVERE, records below SEVERE are discarded before any handler
            // sees them.
            logger.setLevel(severeLevel);
    }

    public static final class LevelFilterHandler extends StreamHandler {
        public final ConsoleHandler consoleHandler = new ConsoleHandler();
        public final int levelValue;

        /**
         * A null level throws; the threshold is kept as its integer value for the comparison in
         * publish.
         */
        public LevelFilterHandler(final Formatter formatter, final Level level) {
            super(System.out, formatter);

            if (level != null) {
                this.levelValue = level.intValue();
            } else throw new IllegalArgumentException("Level");
        }

        @Override
        public final synchronized void publish(final LogRecord record) {
            // Записи с уровнем не выше заданного пишутся в System.out, более высокие — в консольный обработчик
            if (record.getLevel().intValue() <= this.levelValue) {
                super.publish(record);
                super.flush();
            } else {
                // The console handler keeps its own default formatter, so these records bypass
                // ThrowableFormatter. Flushing after each record keeps both outputs in step.
                this.consoleHandler.publish(record);
                this.consoleHandler.flush();
            }
        }
    }

    public static void logWarning(Throwable e) {
        // The message is empty, so the formatted entry carries only the throwable details.
        LogConfig.logger.log(Level.WARNING, "", e);
    }

    public static final class ThrowableFormatter extends Formatter {
        @Override
        public final String format(final LogRecord record) {
            // Output is one line of date, time, zone, the fixed logger name and the message. When
            // a throwable is attached, a tab-led line with its class and message follows, then one
            // double-tabbed line per stack frame.
            String exceptionFormat = "";
            if (record.getThrown() != null) {
                StringBuilder strTrace = new StringBuilder();
                Object traceElements = record.getThrown().getStackTrace();
                if (traceElements != null && ((StackTraceElement[]) traceElements).length != 0) {
                    for (StackTraceElement element : (StackTraceElement[]) traceElements) {
                        strTrace.append('\t').append('\t').append(element).append('\n');
                    }

                    traceElements = strTrace.toString();
                } else traceElements = "";

            exceptionFormat = String.format("\t%s: %s\n%s", record.getThrown().getClass(), record.getThrown().getMessage(), traceElements);
            }
                return String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS %1$tZ %2$s: %3$s\n%4$s", record.getMillis(), "com.aspose.words", record.getMessage(), exceptionFormat);
        }
    }
}
