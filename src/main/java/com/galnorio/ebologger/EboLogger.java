package com.galnorio.ebologger;

import com.galnorio.ebologger.android.AndroidLoggerFactory;
import com.galnorio.ebologger.model.LogMessage;
import com.galnorio.ebologger.model.SimpleLogMessage;

/**
 * Logger handed out per owner: logger.info().exception(e).log("format %s", arg).
 */
public abstract class EboLogger {
    /** Severities, lowest first. */
    public enum LogLevel {
        VERBOSE, DEBUG, INFO, WARNING, ERROR, WTF
    }

    private final Config config;

    protected EboLogger(final Config configArg) {
        config = configArg;
    }

    /** Logger tagged with the simple name of the calling class. */
    public static EboLogger get() {
        return create(simpleName(new Throwable().getStackTrace()[1].getClassName()), null);
    }

    /** Logger tagged with the owner's class name. */
    public static EboLogger get(final Object owner) {
        return create(simpleName(owner.getClass().getName()), owner);
    }

    public static EboLogger get(final Object owner, final String tag) {
        return create(tag, owner);
    }

    private static EboLogger create(final String tag, final Object owner) {
        return AndroidLoggerFactory.createLogger(tag, owner, Config.getBaseConfig());
    }

    private static String simpleName(final String className) {
        return className.substring(className.lastIndexOf('.') + 1);
    }

    public LogMessage verbose() {
        return createLogMessage(LogLevel.VERBOSE);
    }

    public LogMessage info() {
        return createLogMessage(LogLevel.INFO);
    }

    public LogMessage warning() {
        return createLogMessage(LogLevel.WARNING);
    }

    public LogMessage error() {
        return createLogMessage(LogLevel.ERROR);
    }

    protected Config getConfig() {
        return config;
    }

    /** Called by a message's log(): hands it to every sender of the config. */
    public void sendMessage(final SimpleLogMessage message) {
        for (LogSender sender : config.getSenders()) {
            sender.sendMessage(message);
        }
    }

    protected abstract String getTag();

    protected abstract LogMessage createLogMessage(LogLevel level);
}
