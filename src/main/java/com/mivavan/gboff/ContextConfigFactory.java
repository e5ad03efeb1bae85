/*
 * Builds a new ContextConfig on every get() call from the current Context and the config held in
 * the current ad settings, taking both from two injected providers.
 */
package com.mivavan.gboff;

import android.content.Context;

public final class ContextConfigFactory implements InstanceFactory {
    public final InstanceProvider contextProvider;
    public final InstanceProvider settingsProvider;

    public ContextConfigFactory(InstanceProvider context, InstanceProvider settingsManager) {
        this.contextProvider = context;
        this.settingsProvider = settingsManager;
    }

    @Override
    public final Object get() {
        // The providers are stored with their general type and cast only here, so a provider of
        // the wrong type fails on the first get() and not in the constructor.
        Context context = ((ContextProvider) contextProvider).getContext();
        AdSettings settings = ((SettingsProvider) settingsProvider).getSettings();
        return new ContextConfig(context, settings.config);
    }
}
