package com.galnorio.ebologger;

import java.util.List;

/**
 * Logging settings: the lowest level that is logged locally and the senders that receive messages.
 */
public class Config {
    private static final LazySingleton<Config> BASE_CONFIG = new LazySingleton<Config>() {
        @Override
        public Config create() {
            return new Config(FlavorSetup.DEFAULT_MIN_LEVEL_LOCAL,
                    DefaultGlobalConfig.createDefaultSenders());
        }
    };

    private final EboLogger.LogLevel minLevelLocal;
    private final List<LogSender> senders;

    public Config(final EboLogger.LogLevel minLevelLocal, final List<LogSender> senders) {
        this.minLevelLocal = minLevelLocal;
        this.senders = senders;
    }

    /** Shared configuration of the flavor, created on first use. */
    public static Config getBaseConfig() {
        return BASE_CONFIG.get();
    }

    public EboLogger.LogLevel getMinLevelLocal() {
        return minLevelLocal;
    }

    public List<LogSender> getSenders() {
        return senders;
    }
}
