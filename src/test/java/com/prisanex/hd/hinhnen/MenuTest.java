/*
 * Checks the menu, the exit dialog, and the feedback and rating actions, which can be reached from
 * both home and the menu. feedbackAndRate runs the same dialog steps from either screen. Started
 * activities are read from Robolectric's shadow activity through nextIntent and compared by action
 * and data.
 */
package com.prisanex.hd.hinhnen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;

/** The menu, the exit dialog, and feedback and rating from the home screen and the menu. */
public class MenuTest extends ScreenTest {

    private Intent nextIntent() {
        // getNextStartedActivity gives null until an activity is started, so await polls until one
        // is.
        return await("intent", () -> shadowOf(activity).getNextStartedActivity());
    }

    private void assertStorePage(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.prisanex.hd.hinhnen", intent.getDataString());
    }

    /** Feedback: the e-mail goes to the remote-config address; rate: "Later" does nothing, "Rate us" opens the store. */
    private void feedbackAndRate() {
        tap(R.id.tvFeedback);
        awaitText("Send feedback");
        press(DialogInterface.BUTTON_NEGATIVE); // "Write e-mail"
        // Feedback starts a chooser whose EXTRA_INTENT holds the mail intent.
        Intent mail = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The scheme-specific part of a mailto URI is the recipient address.
        assertEquals("feedback@example.com", mail.getData().getSchemeSpecificPart());
        tap(R.id.tvRateUs);
        press(DialogInterface.BUTTON_POSITIVE); // "Later"
        // "Later" starts nothing, so no activity is waiting in the shadow.
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(R.id.tvRateUs);
        press(DialogInterface.BUTTON_NEGATIVE); // "Rate us"
        assertStorePage(nextIntent());
    }

    @Test
    public void menuShowsTheVersionSendsFeedbackRatesAndOpensHistory() {
        launch();
        tap(R.id.ivMenu);
        awaitScreen(R.id.menuFragment);
        // The version name with the version code in brackets.
        assertEquals("v1.0.27(27)", text(R.id.tvVersion));
        feedbackAndRate();
        tap(R.id.tvHistory);
        awaitScreen(R.id.historyFragment);
    }

    @Test
    public void homeScreenSendsFeedbackAndRates() {
        launch();
        feedbackAndRate();
        // Feedback and rating leave the app on the home screen.
        assertEquals(R.id.homeFragment, destination());
    }

    @Test
    public void backFromHomeAsksBeforeLeaving() {
        launch();
        // Back on home opens the exit dialog instead of leaving; Stay closes it and the activity
        // keeps running.
        back();
        tap(R.id.btnStay);
        await("dialog closed", () -> dialog() == null);
        assertFalse(activity.isFinishing());
        back();
        TextView rate = (TextView) view(R.id.rateText);
        Spanned link = (Spanned) rate.getText();
        // The dialog's rating text holds a clickable span; clicking it directly should open the
        // store page.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(rate);
        assertStorePage(nextIntent());
        // Exit is the only step in this test that finishes the activity.
        tap(R.id.btnExit);
        assertTrue(activity.isFinishing());
    }
}
