/*
 * One app-wide instance on the application context serves all three calls. requestLocation stores
 * a fix as an Address under the instance lock, and getAddress reads it under the same lock.
 * queryCityName uses the instance's context for its Geocoder, so it returns null until getInstance
 * has been called once.
 */
package com.ss.android.common.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Where the device is, as far as the system already knows it: requestLocation() takes the last
 * known fix of the network or GPS provider (no new fix is asked for), getAddress() gives it as
 * an Address (coordinates only, or null when there is none) and queryCityName() looks up the city
 * at a place with the system's Geocoder. The city the app shows is the user's pick from the
 * server's city list; this only offers the current city when the system knows it.
 */
public class LocationHelper {

    private static LocationHelper instance;

    private final Context context;
    private Address address;

    private LocationHelper(Context context) {
        // Uses the application context, so the singleton holds no screen.
        this.context = context.getApplicationContext();
    }

    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    /** Takes the last fix the system knows, if any. */
    public void requestLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location location = null;
        try {
            // The network provider is tried first, and GPS only when the network provider has no
            // last fix.
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        } catch (SecurityException e) {
            // location not permitted: no location
        } catch (IllegalArgumentException e) {
            // no such provider on this device: no location
        }
        // Without a fix the previous address is kept, not cleared.
        if (location != null) {
            // Only the coordinates are set on it: no locality and no address lines.
            Address found = new Address(Locale.getDefault());
            found.setLatitude(location.getLatitude());
            found.setLongitude(location.getLongitude());
            // This lock matches the synchronized getAddress, since requestLocation itself is not
            // synchronized.
            synchronized (this) {
                address = found;
            }
        }
    }

    /** The last place found by requestLocation(), or null. */
    public synchronized Address getAddress() {
        return address;
    }

    /** The city at a place, or null; blocks, so call it off the main thread. */
    public static String queryCityName(double latitude, double longitude) throws IOException {
        LocationHelper helper;
        // Takes the class lock that the static synchronized getInstance uses, so it reads the
        // instance getInstance set.
        synchronized (LocationHelper.class) {
            helper = instance;
        }
        if (helper == null || !Geocoder.isPresent()) {
            return null;
        }
        // Asks for a single result; an IOException from the geocoder passes on to the caller.
        List<Address> found = new Geocoder(helper.context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
        // The locality of the address found may itself be null.
        return found == null || found.isEmpty() ? null : found.get(0).getLocality();
    }
}
