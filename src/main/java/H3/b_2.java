package H3;

import config.ConfigStore;

/**
 * The config text handed to VPNService at start: the saved configuration.
 */
public final class b_2 {
    private b_2() {
    }

    public static String c() {
        return (String) ConfigStore.readConfig();
    }
}
