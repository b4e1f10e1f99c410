/*
 * Returns a value chosen by kind: the power or connectivity service, the package manager, the
 * plugin's private shared preferences, an EC public key, or a DefaultEntry for any other code.
 * Each call fetches or builds the value again.
 */
package app.ralsavo.control

import android.content.Context
import android.net.ConnectivityManager
import android.os.PowerManager
import android.util.Base64
import common.DefaultEntry
import platform.AppContext
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec

class SystemServiceSupplier(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> AppContext.get().getSystemService(Context.POWER_SERVICE) as PowerManager
        1 -> AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        2 -> AppContext.get().packageManager
        3 -> AppContext.get().getSharedPreferences("flutter_ralsavo_preferences", Context.MODE_PRIVATE)
        // The embedded base64 text is decoded and parsed as an X.509 encoded EC public key;
        // malformed input throws only when this supplier is invoked.
        4 -> KeyFactory.getInstance("EC").generatePublic(
            X509EncodedKeySpec(
                Base64.decode(
                    "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEW+lcCn+ItGTP2d6L7Eeegh+uNSTT9K35l7WFQgOcO5G2qFOdixxiYdm/p0ytghGIF1EWUiewXNr8eiaslUZtPg==",
                    Base64.DEFAULT,
                ),
            ),
        )
        else -> DefaultEntry(1)
    }
}
