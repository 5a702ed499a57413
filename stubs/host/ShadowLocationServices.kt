/*
 * Stand-in for the device's location service: Robolectric, the Android host here, has no Google
 * Play services, so the fused location client would never answer. This shadow of LocationServices
 * hands out a client whose current and last location are the last fix of the host's
 * LocationManager, which a test sets (ShadowLocationManager.simulateLocation); without the location
 * permission it throws SecurityException, as the real client does. robolectric.properties
 * installs it.
 */
package stubs.host

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
            Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
                when (method.name) {
                    "getLastLocation", "getCurrentLocation" -> Tasks.forResult(lastFix(context))
                    "toString" -> "stand-in fused location client"
                    "hashCode" -> 0
                    else -> throw UnsupportedOperationException(method.name)
                }
            } as FusedLocationProviderClient

        private fun lastFix(context: Context): Location? {
            val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
            if (!granted) throw SecurityException("location permission missing")
            val manager = context.getSystemService(LocationManager::class.java)!!
            return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        }
    }
}
