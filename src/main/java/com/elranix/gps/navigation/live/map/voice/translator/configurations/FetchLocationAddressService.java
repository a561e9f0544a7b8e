/*
 * Reverse-geocodes a Location sent in the starting intent and sends the result back through a
 * ResultReceiver that also comes in that intent. Work runs in IntentService's onHandleIntent, one
 * intent at a time. The receiver gets code 0 with the address lines joined by the platform line
 * separator, or code 1 with a localized error message.
 */
package com.elranix.gps.navigation.live.map.voice.translator.configurations;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.elranix.gps.navigation.live.map.voice.translator.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FetchLocationAddressService extends IntentService {

    /**
     * Replaced from each intent before any result is sent, so deliverResult only reaches the
     * caller of the intent being handled.
     */
    public ResultReceiver receiver;

    public FetchLocationAddressService() {
        super("FetchLocationService");
    }

    /**
     * The message goes under the RESULT_DATA_KEY string, and the caller tells success (0) from
     * failure (1) by resultCode alone.
     */
    public final void deliverResult(int resultCode, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("com.elranix.gps.navigation.live.map.voice.translator.RESULT_DATA_KEY", message);
        receiver.send(resultCode, bundle);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // Without a receiver there is nowhere to report, so the intent is dropped with no result.
        receiver = intent.getParcelableExtra("com.elranix.gps.navigation.live.map.voice.translator.RECEIVER");
        if (receiver == null) {
            return;
        }

        Location location = intent.getParcelableExtra("com.elranix.gps.navigation.live.map.voice.translator.LOCATION_DATA_EXTRA");
        if (location == null) {
            deliverResult(1, getString(R.string.no_location_data_provided));
            return;
        }

        List<Address> addresses = null;
        // Stays empty unless a catch below fills it, so an empty value later means the lookup ran
        // but matched nothing.
        String errorMessage = "";

        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // Asks for at most one match, which is why only index 0 is read below.
            addresses = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    1 );

        } catch (IOException ioException) {
            errorMessage = getString(R.string.service_not_available);
        } catch (IllegalArgumentException illegalArgumentException) {
            errorMessage = getString(R.string.invalid_lat_long_used);
        }catch (Exception localException){
            errorMessage = getString(R.string.no_address_found);
        }

        // For example, an IOException leaves addresses null and errorMessage set to
        // service_not_available, so that message is sent; an empty list with no exception falls
        // back to no_address_found.
        if (addresses == null || addresses.isEmpty()) {
            if (errorMessage.isEmpty()) {
                errorMessage = getString(R.string.no_address_found);
            }
            deliverResult(1, errorMessage);
        } else {
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<>();

            try {
                // Uses <= because getMaxAddressLineIndex is the index of the last line, not a
                // count.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    addressFragments.add(address.getAddressLine(i));
                }
            }catch (Exception ignored){}
            try {
                // Two lines become "line0" + separator + "line1"; if reading lines failed partway,
                // whatever was collected is still sent.
                deliverResult(0, TextUtils.join(System.getProperty("line.separator"), addressFragments));
            }catch (Exception ignored){}
        }
    }
}
