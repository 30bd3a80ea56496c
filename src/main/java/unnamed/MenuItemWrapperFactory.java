package unnamed;

import android.view.MenuItem;

/** Wraps a framework menu item in the form the app's listeners expect. */
public interface MenuItemWrapperFactory {
    MenuItem wrap(MenuItem item);
}
