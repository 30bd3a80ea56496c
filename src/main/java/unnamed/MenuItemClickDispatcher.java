/*
 * Menu click listener with two modes. Mode 0 invokes a reflected Method on a receiver. Any other
 * mode wraps the clicked item through a factory and passes it to a wrapped listener. The
 * no-argument constructor selects mode 0 and leaves delegate and target null; they must be
 * assigned before the first click.
 */
package unnamed;

import android.view.MenuItem;

import java.lang.reflect.Method;

public final class MenuItemClickDispatcher implements MenuItem.OnMenuItemClickListener {
    /**
     * Parameter list for looking up a handler method that takes a single MenuItem.
     */
    public static final Class<?>[] PARAM_TYPES = {MenuItem.class};

    public final int mode;
    public Object delegate;
    public Object target;

    /**
     * Mode 1: delegate holds the wrapper factory and target holds the listener.
     */
    public MenuItemClickDispatcher(MenuItemWrapperFactory wrapperFactory, MenuItem.OnMenuItemClickListener listener) {
        mode = 1;
        this.delegate = wrapperFactory;
        this.target = listener;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem item) {
        switch (mode) {
            case 0:
                // Reflective handler: delegate is the Method, target its receiver.
                try {
                    if (((Method)delegate).getReturnType() == Boolean.TYPE) {
                        // A Boolean-returning handler decides the result; a null return fails on
                        // unboxing and ends in the catch with false.
                        return (Boolean)((Method)delegate).invoke(target, item);
                    }
                    ((Method)delegate).invoke(target, item);
                    return true;
                } catch (Exception e) {
                    // Any failure, including unset delegate or target, is handed to
                    // ExceptionHandler and the click is reported as not consumed.
                    ExceptionHandler.handle(e);
                    return false;
                }
            default:
                return ((MenuItem.OnMenuItemClickListener) target).onMenuItemClick(((MenuItemWrapperFactory) delegate).wrap(item));
        }
    }

    public MenuItemClickDispatcher() {
        mode = 0;
    }
}
