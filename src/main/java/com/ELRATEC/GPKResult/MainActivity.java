/*
 * Hosts one fragment at a time in frame_container. The home fragment goes in when the activity is
 * created. The options menu swaps in the home fragment or the about-us fragment. Both paths go
 * through the same replace call.
 */
package com.ELRATEC.GPKResult;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.ELRATEC.GPKResult.Fragment.About_Us;
import com.ELRATEC.GPKResult.Fragment.HomeFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs on each creation, so the container always starts with the home screen.
        loadFragment(new HomeFragment());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.nav_home)
        {
            loadFragment(new HomeFragment());
            return true;
        }
        if (item.getItemId() == R.id.nav_about_us)
        {
            loadFragment(new About_Us());
            return true;
        }
        // Items other than the two handled ones fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    private void loadFragment(Fragment fragment)
    {
        // replace removes whatever fragment the container holds before adding the new one, so
        // fragments never pile up. With no back stack entry, Back does not return to the previous
        // fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
