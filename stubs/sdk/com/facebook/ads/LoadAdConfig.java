package com.facebook.ads;

/** Stand-in for the Facebook Audience Network load settings: only the listener is kept. */
public class LoadAdConfig {
    AdListener listener;

    public static class Builder {
        private final LoadAdConfig config = new LoadAdConfig();

        public Builder withAdListener(AdListener listener) {
            config.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return config;
        }
    }
}
