/*
 * Keeps an in-memory list of Log4j events at WARN or above that mention Cobblemon, checking the
 * logger name, the message, the exception message and the stack frames of the exception chain.
 * install() builds one appender, attaches it to the root logger and publishes it. getInstance()
 * and getCaptured() then let any thread read the shared list.
 */
package net.welsafen.allthemons.gametest;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.Property;

/**
 * Collects Cobblemon-related log events, registered programmatically on the root logger.
 *
 * <p>
 * Restricted to the {@link org.apache.logging.log4j.Level#WARN} and above.
 * </p>
 */
public class LogCaptureAppender extends AbstractAppender {

    public static final String NAME = "AllTheMonsGameTestCapture";

    /**
     * volatile so getInstance sees the published appender without taking install's lock.
     */
    private static volatile LogCaptureAppender INSTANCE;

    /**
     * Copy-on-write because append can run on any logging thread while a reader iterates.
     * getCaptured hands out this live list, not a snapshot.
     */
    private final List<String> captured = new CopyOnWriteArrayList<>();

    private LogCaptureAppender() {
        // No filter or layout is set. ignoreExceptions is false, so errors inside append reach the
        // logging caller.
        super(NAME, null, null, false, Property.EMPTY_ARRAY);
    }

    @Override
    public void append(LogEvent event) {
        // Only WARN and up
        if (!event.getLevel().isMoreSpecificThan(Level.WARN)) return;

        String msg = event.getMessage().getFormattedMessage();
        String loggerName = event.getLoggerName();
        Throwable thrown = event.getThrown();

        // Only capture if this looks Cobblemon-related
        if (!isCobblemonRelated(loggerName, msg, thrown)) return;

        StringBuilder entry = new StringBuilder()
            .append("[").append(event.getLevel()).append("]")
            .append(" [").append(loggerName).append("] ")
            .append(msg);

        // Include stack trace if available
        if (thrown != null) {
            StringWriter sw = new StringWriter();
            thrown.printStackTrace(new PrintWriter(sw));
            entry.append("\n").append(sw.toString().stripTrailing());
        }

        captured.add(entry.toString());
    }

    public List<String> getCaptured() {
        return captured;
    }

    /**
     * The checks run from cheapest to most costly and the first hit wins. Only the top-level
     * exception's message is searched, but stack frames are searched through every cause.
     * Lowercasing with Locale.ROOT keeps the match independent of the default locale.
     */
    private static boolean isCobblemonRelated(String loggerName, String msg, Throwable thrown) {
        if (loggerName != null && loggerName.toLowerCase(Locale.ROOT).contains("cobblemon")) {
            return true;
        }
        if (msg != null && msg.toLowerCase(Locale.ROOT).contains("cobblemon")) {
            return true;
        }
        if (thrown != null) {
            String tmsg = thrown.getMessage();
            if (tmsg != null && tmsg.toLowerCase(Locale.ROOT).contains("cobblemon")) {
                return true;
            }
            for (Throwable t = thrown; t != null; t = t.getCause()) {
                for (StackTraceElement st : t.getStackTrace()) {
                    if (st.getClassName().startsWith("com.cobblemon.")) {
                        return true;
                    }
                }
                if (t.getCause() == t) {
                    break;
                }
            }
        }
        return false;
    }

    /** Null until first {@link #install()}. */
    public static LogCaptureAppender getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the appender on the root logger once. Safe to call multiple times.
     */
    public static synchronized LogCaptureAppender install() {
        if (INSTANCE != null) {
            return INSTANCE;
        }

        LogCaptureAppender appender = new LogCaptureAppender();
        appender.start();

        LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
        Configuration config = ctx.getConfiguration();
        config.addAppender(appender);

        // Capture from the root logger
        config.getRootLogger().addAppender(appender, Level.WARN, null);

        // Makes loggers that already exist pick up the new root appender.
        ctx.updateLoggers();

        // INSTANCE is set only after the appender is started and attached, so getInstance never
        // returns a half-installed one.
        INSTANCE = appender;
        return appender;
    }
}
