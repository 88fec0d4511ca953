/*
 * Drives the app as a script. The field activity always holds the current screen, and each tap
 * acts on it. settle() then pumps the main looper, swaps in any in-app activity the app started,
 * and prints the view tree. Because settle replaces the activity field, later taps and view
 * lookups reach the newest screen. The toasts counter makes each print report only toasts not yet
 * shown.
 */
package com.ELRATEC.GPKResult;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's host here: starts LoginActivity in Robolectric, applies the taps given in the system
 * property "taps" (separated by ";": "type ID TEXT", "click ID", "menu TITLE", "back"), opens each
 * activity the app starts, waits for the server and prints each screen. Not run by the tests:
 * mvn test -Dtest=AppRun -Dgpk.server=HOST:PORT -Dtaps="..." (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    /**
     * The screen taps are applied to; settle replaces it when the app starts an activity of its
     * own.
     */
    private Activity activity;
    /**
     * Toasts already printed; print compares this with the shadow's running count.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        // setupActivity runs create, start and resume, and settle prints the first screen before
        // any tap.
        activity = Robolectric.setupActivity(LoginActivity.class);
        settle();
        // With no property the default "" splits into one empty entry. That entry matches no
        // branch, prints nothing extra, and only settles and prints the screen again.
        for (String taps : System.getProperty("taps", "").split(";")) {
            String tap = taps.trim();
            // The limit of 3 keeps typed text whole even with spaces. For example, "type edt_email
            // 17 00" gives words type, edt_email and "17 00".
            String[] words = tap.split(" ", 3);
            System.out.println("> " + tap);
            if (words[0].equals("type")) {
                ((TextView) view(words[1])).setText(words[2]);
            } else if (words[0].equals("click")) {
                view(words[1]).performClick();
            } else if (words[0].equals("menu")) {
                // A fresh menu is filled by the activity's own onCreateOptionsMenu for every menu
                // tap. The title is compared with everything after "menu " (5 characters), so
                // "menu About Us" matches a title with a space. Every item with that title is
                // selected.
                RoboMenu menu = new RoboMenu(activity);
                activity.onCreateOptionsMenu(menu);
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    if (item.getTitle().toString().equals(tap.substring(5))) {
                        activity.onOptionsItemSelected(item);
                    }
                }
            } else if (words[0].equals("back")) {
                activity.onBackPressed();
            } else if (!words[0].isEmpty()) {
                System.out.println("  unknown tap: " + tap);
            }
            settle();
        }
    }

    private View view(String id) {
        // Turns the ID name into the resource id within the app's package; an unknown name gives
        // 0.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /** Waits for the server's answers, follows started activities, then prints the screen. */
    private void settle() throws InterruptedException {
        // Up to 250 rounds with a 20 ms pause, about 5 seconds. Each round runs pending
        // main-looper work. The loop stops once no started activity is waiting, no progress dialog
        // is showing, and more than five rounds have passed, which gives background requests time
        // to post their results.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent with a component is an in-app screen. The old screen is printed first,
            // then the new one is built from the same intent so its extras arrive.
            if (next != null && next.getComponent() != null) {
                print();
                activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            } else if (next != null) {
                System.out.println("  opens outside the app: " + next.getAction() + " " + next.getDataString());
            } else if (!(dialog instanceof ProgressDialog && dialog.isShowing()) && i > 5) {
                break;
            }
            Thread.sleep(20);
        }
        print();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // A class that cannot be loaded becomes an unchecked error, which fails the run.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void print() {
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at a fixed 480x800 so that views such as
        // RecyclerView have their rows in place before printing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("[" + activity.getClass().getSimpleName() + "]");
        print(root, "  ");
        // Only a toast newer than the last print is reported; if several appeared, only the latest
        // text is shown.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // An alert dialog is printed on every print for as long as it stays showing.
        if (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()) {
            System.out.println("  dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        }
    }

    private void print(View view, String indent) {
        // Hidden or gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print without a name prefix.
        String name = view.getId() > 0 ? activity.getResources().getResourceEntryName(view.getId()) : "";
        // WebView and Spinner are also ViewGroups, and buttons and edit fields are TextViews. The
        // checks therefore run from most specific to most generic.
        if (view instanceof WebView) {
            System.out.println(indent + name + ": " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof Spinner) {
            System.out.println(indent + name + ": " + ((Spinner) view).getSelectedItem());
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in parentheses; for example, a hint of Password
            // prints as "(Password)".
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            System.out.println(indent + (name.isEmpty() ? "" : name + ": ") + shown + (view.isEnabled() ? "" : " [disabled]"));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // A direct child of a RecyclerView is printed as one row line with cells joined by " |
            // ". Each child is cast to TextView, so row layouts must hold only TextViews.
            boolean row = group.getParent() instanceof android.support.v7.widget.RecyclerView;
            if (row) {
                StringBuilder cells = new StringBuilder();
                for (int i = 0; i < group.getChildCount(); i++) {
                    cells.append(i == 0 ? "" : " | ").append(((TextView) group.getChildAt(i)).getText());
                }
                System.out.println(indent + "row: " + cells);
                return;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
