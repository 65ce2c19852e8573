/*
 * Hosts the app's screens in one container and gives whatever runs inside it a few shared
 * services: the action bar title, a gallery list kept between screens, and the device's last known
 * location. On a first start onCreate places the card menu fragment in that container. The gallery
 * list is plain activity state: it stays null until setGalleryList is called, and it is not saved
 * across recreation.
 */
package com.velvibex.bathukamma;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

import com.velvibex.bathukamma.data.GalleryItem;
import com.velvibex.bathukamma.fragments.MainFragment;

import java.util.List;

/**
 * Hosts every screen in R.id.container, starting with the MainFragment card menu.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Null until setGalleryList is called; a recreated activity starts with null again.
     */
    private List<GalleryItem> galleryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores its fragments by itself, so adding here
        // again would stack a second card menu on the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MainFragment()).commit();
        }
    }

    public void setActionBarTitle(String title) {
        getActionBar().setTitle(title);
    }

    public List<GalleryItem> getGalleryList() {
        return galleryList;
    }

    public void setGalleryList(List<GalleryItem> galleryList) {
        this.galleryList = galleryList;
    }

    /**
     * The last fix any provider holds, or null when there is none or the location permission is
     * missing.
     */
    public Location getLastLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are asked, in the order the manager lists them, and the first
        // non-null fix wins even if another provider holds a newer one.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }
}
