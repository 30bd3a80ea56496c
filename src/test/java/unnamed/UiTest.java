/*
 * Covers a dialog fragment that either shows a dialog handed to it or builds one of its own. It
 * also covers a menu click dispatcher that reaches either a reflectively named handler method or a
 * wrapping function plus listener, and the rectangle intersection test. Each test gets a fresh,
 * fully set-up activity, and show() drives the fragment and the main looper until the dialog is
 * up.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class UiTest {
    /**
     * Built in a field initializer, so JUnit's new instance per test gives every test its own
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Executing pending transactions and idling the main looper makes the dialog appear before the
     * caller asserts; without them isShowing would still be false.
     */
    private void show(CustomDialogFragment fragment) {
        fragment.show(activity.getFragmentManager(), "dialog");
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogFragmentShowsThePresetDialogAndReportsCancel() {
        CustomDialogFragment fragment = new CustomDialogFragment();
        fragment.dialog = new AlertDialog.Builder(activity).setMessage("error").create();
        List<DialogInterface> cancelled = new ArrayList<>();
        // The cancel listener only records each dialog it is given.
        fragment.cancelListener = cancelled::add;
        show(fragment);
        assertTrue(fragment.dialog.isShowing());
        fragment.dialog.cancel();
        // Cancel notifications pass through the main looper, so it is idled before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(fragment.dialog), cancelled);
    }

    @Test
    public void dialogFragmentWithoutPresetMakesOneUnmanagedDialog() {
        CustomDialogFragment fragment = new CustomDialogFragment();
        show(fragment);
        // With no preset dialog the fragment builds one and hands back that same dialog on later
        // calls, and it does not show it itself, as getShowsDialog reports.
        Dialog created = fragment.onCreateDialog();
        assertNotNull(created);
        assertSame(created, fragment.onCreateDialog());
        assertFalse(fragment.getShowsDialog());
        // With no cancel listener set, onCancel must return without throwing.
        fragment.onCancel(created);
        try {
            // A fragment that was never shown throws NullPointerException when asked for a dialog.
            new CustomDialogFragment().onCreateDialog();
            fail();
        } catch (NullPointerException expected) {
        }
    }

    /**
     * Handler methods with different return shapes, looked up by name for the reflective path.
     */
    public static final class Handlers {
        public boolean declines(MenuItem item) {
            return false;
        }

        public Boolean boxed(MenuItem item) {
            return Boolean.FALSE;
        }

        public void plain(MenuItem item) {
        }

        public boolean fails(MenuItem item) {
            throw new IllegalStateException("handler");
        }
    }

    /**
     * Builds a dispatcher around the named Handlers method, or no method when the name is null,
     * and returns what a click on a test menu item yields.
     */
    private static boolean reflective(String method) throws Exception {
        MenuItemClickDispatcher dispatcher = new MenuItemClickDispatcher();
        dispatcher.delegate = method == null ? null : Handlers.class.getMethod(method, MenuItem.class);
        dispatcher.target = new Handlers();
        return dispatcher.onMenuItemClick(new RoboMenuItem(1));
    }

    @Test
    public void menuClicksReachReflectiveHandlers() throws Exception {
        // A primitive false declines the click, while a boxed Boolean.FALSE and a void method both
        // count as handled; a throwing handler and a missing method give false rather than an
        // exception.
        assertFalse(reflective("declines"));
        assertTrue(reflective("boxed"));
        assertTrue(reflective("plain"));
        assertFalse(reflective("fails"));
        assertFalse(reflective(null));
    }

    @Test
    public void menuClicksReachTheListenerWithTheWrappedItem() {
        RoboMenuItem wrapped = new RoboMenuItem(2);
        List<MenuItem> seen = new ArrayList<>();
        // The first function replaces the clicked item and the listener then receives the
        // replacement, never the original.
        MenuItemClickDispatcher dispatcher = new MenuItemClickDispatcher(item -> wrapped, item -> seen.add(item));
        assertTrue(dispatcher.onMenuItemClick(new RoboMenuItem(1)));
        assertEquals(List.of(wrapped), seen);
    }

    @Test
    public void rectanglesSharingOnlyAnEdgeDoNotIntersect() {
        Rect a = new Rect(0, 0, 10, 10);
        assertTrue(RectUtils.intersects(a, new Rect(5, 5, 15, 15)));
        // Edges are exclusive: a rectangle whose left edge is 10 only touches one whose right edge
        // is 10.
        assertFalse(RectUtils.intersects(a, new Rect(10, 0, 20, 10)));
        assertFalse(RectUtils.intersects(a, new Rect(0, 10, 10, 20)));
    }
}
