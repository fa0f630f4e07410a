/*
 * Drives the video details screen through its overflow menu, its home and back controls, player
 * events and the rate prompt, and checks each result through Robolectric shadows and the shared
 * MediaHostServer. Every test opens a fresh screen with open() and reaches dialogs through
 * ShadowDialog.getLatestDialog(), so each check must read the dialog right after the click that
 * showed it.
 */
package com.dorraro.oreo.videodetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.dorraro.oreo.PrivacyPolicyActivity;
import com.dorraro.oreo.R;
import com.dorraro.oreo.category.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends ScreenTest {

    /**
     * Clicks the overflow menu, then the row whose text matches inside the menu dialog's decor
     * view, and returns whichever dialog that row showed last; findText gives null when no row
     * matches, so a renamed row fails at the second click.
     */
    static Dialog overflowRow(VideoDetailsActivity activity, String row) {
        click(activity.findViewById(R.id.aDetails_flOverFlowMenu));
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), row));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void reportNeedsTypeAndMessageThenReachesTheServer() {
        VideoDetailsActivity activity = open(video(2));
        Dialog dialog = overflowRow(activity, "Report video");
        RadioGroup types = dialog.findViewById(R.id.radioGroupReport);
        EditText message = dialog.findViewById(R.id.edtMessageReport);
        assertEquals(3, types.getChildCount());

        click(dialog.findViewById(android.R.id.button1));
        assertEquals("Select a report type", ShadowToast.getTextOfLatestToast());
        // RadioGroup.check takes a view id, so this selects the child whose id is 1; button1 is
        // the positive button of the MaterialDialog, and with a type but an empty message it sets
        // a field error and leaves the dialog open.
        types.check(1);
        click(dialog.findViewById(android.R.id.button1));
        assertEquals("This field is required", message.getError().toString());
        assertTrue(dialog.isShowing());

        // The count is taken before sending, so the new report sits at index reports whatever
        // earlier tests left on the shared server.
        int reports = server.getReports().size();
        message.setText("Wrong category");
        click(dialog.findViewById(android.R.id.button1));
        assertFalse(dialog.isShowing());
        waitFor(() -> server.getReports().size() > reports);
        assertEquals("Wrong category", server.getReports().get(reports).getMessage());
        waitFor(() -> "Thanks, your report is received".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void privacyHomeAndBackOpenWhatTheyName() {
        VideoDetailsActivity activity = open(video(1));
        overflowRow(activity, "Privacy policy");
        // getNextStartedActivity takes the intent off the queue, so each check sees only the start
        // caused by the click just before it.
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(activity.findViewById(R.id.aDetails_llHome));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        VideoDetailsActivity back = open(video(1));
        click(back.findViewById(R.id.aDetails_llBack));
        assertTrue(back.isFinishing());

        VideoDetailsActivity system = open(video(3));
        system.onBackPressed();
        // System back gives result code 2, the video's views string and position 4, which is the
        // VIDEO_POSITION extra that ScreenTest.screen always sets.
        assertEquals(2, shadowOf(system).getResultCode());
        Intent result = shadowOf(system).getResultIntent();
        assertEquals(video(3).getViews(), result.getStringExtra("VIDEOPOS"));
        assertEquals(4, result.getIntExtra("POS", 0));
    }

    static boolean screenKeptOn(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void playStartCountsAViewAndEventsToggleTheScreen() {
        VideoDetailsActivity activity = open(video(4));
        // The baseline is read before the event, because the event raises the views of this same
        // catalogue object to views + 1.
        int views = Integer.parseInt(video(4).getViews());
        // Event code 0 must keep the screen on, show one more view and save a history entry for
        // this video.
        activity.new PlayerActionListener().onEvent(0, null, 0);
        assertTrue(screenKeptOn(activity));
        waitFor(() -> activity.mADetailsTxtCategoryAndViewCountDetails.getText().toString().equals((views + 1) + " views"));
        assertEquals(String.valueOf(views + 1), video(4).getViews());
        assertTrue(activity.videoDatabase.isHistorySaved("4", "Friendship", "Best Friends Forever"));

        // Codes 3 and 6 clear the keep-screen-on flag and code 4 sets it again.
        activity.new PlayerActionListener().onEvent(3, null, 0);
        assertFalse(screenKeptOn(activity));
        activity.new PlayerActionListener().onEvent(4, null, 0);
        assertTrue(screenKeptOn(activity));
        activity.new PlayerActionListener().onEvent(6, null, 0);
        assertFalse(screenKeptOn(activity));
    }

    @Test
    public void rateDialogOnTheTenthOpen() {
        VideoDetailsActivity first = open(video(1));
        assertNull(ShadowDialog.getLatestDialog());
        // With 9 stored, the next open is the tenth and shows the rate dialog, while the first
        // open showed none.
        first.getPreferences(0).edit().putInt("counter", 9).commit();
        VideoDetailsActivity activity = open(video(1));
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        click(rate.findViewById(android.R.id.button2));
        assertFalse(rate.isShowing());
        assertFalse(activity.getPreferences(0).contains("rateus"));

        // Reset to 9 so the following open shows the dialog again; its positive button stores
        // rateus as true and opens the store page for the app's package.
        activity.getPreferences(0).edit().putInt("counter", 9).commit();
        VideoDetailsActivity again = open(video(1));
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        assertTrue(again.getPreferences(0).getBoolean("rateus", false));
        assertEquals("market://details?id=com.dorraro.oreo", shadowOf(again).getNextStartedActivity().getDataString());
    }
}
