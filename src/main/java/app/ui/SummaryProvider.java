/*
 * Supplies the summary text for a given androidx Preference.
 */
package app.ui;

import androidx.preference.Preference;

public interface SummaryProvider {
    CharSequence getSummary(Preference preference);
}
