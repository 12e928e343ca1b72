/*
 * Play services stand-in: a plain Robolectric shadow of LocationServices whose settings client
 * answers the location-settings check as a phone whose location is on (Play services, a host
 * service, are not on the Robolectric device). A test can make it answer that the settings
 * can not be changed, the failure that the sample app then ignores.
 */
package standin;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocationServices.class)
public class ShadowLocationServices {
    private static volatile boolean sLocationOn = true;

    /** Whether the location settings check succeeds (true until a test says otherwise). */
    public static void setLocationOn(boolean locationOn) {
        sLocationOn = locationOn;
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient() {
            @Override
            public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
                if (sLocationOn) {
                    // The successful task holds null, where the real client gives a
                    // LocationSettingsResponse.
                    return Tasks.forResult(null);
                }
                return Tasks.forException(new ApiException(
                        new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)));
            }

            @Override
            public ApiKey<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> getApiKey() {
                return null;
            }
        };
    }
}
