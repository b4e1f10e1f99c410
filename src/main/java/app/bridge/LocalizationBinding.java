package app.bridge;

/**
 * The localization channel's state: plugin is the DelegateHolder whose string resources answer
 * Localization.getStringResource (DelegatingAdapter kind 23); null leaves calls unanswered.
 */
public final class LocalizationBinding {
    public Object plugin;

    public LocalizationBinding(Object plugin) {
        this.plugin = plugin;
    }
}
