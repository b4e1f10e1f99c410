// Stand-in for AndroidX Preference's androidx.preference.Preference (an AAR not available here): used only as a parameter type.
package androidx.preference;

public class Preference {
}
