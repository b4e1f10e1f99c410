package channels;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Holds the object that a channel handler delegates to (a nested holder, a controller or, for
 * localization, the Context whose string resources are read).
 */
public final class DelegateHolder {
    public Object delegate;

    public DelegateHolder(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * The string resource named key from the delegate Context, in locale when given (a language
     * tag such as "en-US" or "en_US"). Returns null when there is no such resource.
     */
    public String getStringResource(String key, String locale) {
        Context context = (Context) this.delegate;
        Resources resources = context.getResources();
        int id = resources.getIdentifier(key, "string", context.getPackageName());
        if (id == 0) {
            return null;
        }
        if (locale != null) {
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(Locale.forLanguageTag(locale.replace('_', '-')));
            return context.createConfigurationContext(configuration).getResources().getString(id);
        }
        return resources.getString(id);
    }
}
