/*
 * Checks AppUtil's contact mail, clipboard, cutout and country helpers on a started game, plus
 * DisplayApiHelper's channel builder. Each mail helper is expected to launch a chooser wrapping
 * the mail intent, which nextMail unwraps. showContactInMoreDetail takes a JSON string whose email
 * and title keys override the default address and subject. Input that is not JSON must start
 * nothing.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

public class AppUtilTest extends AppTestBase {

    @Before
    public void startTheGame() {
        start();
    }

    private Intent nextMail() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // getNextStartedActivity removes the intent it returns, so each call yields the next mail.
        // The mail itself is carried inside the chooser as EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void contactMailCarriesAddressSubjectDeviceAndContent() throws Exception {
        AppUtil.showContact("stuck on level 3");
        Intent mail = nextMail();
        assertArrayEquals(new String[] {"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String defaultSubject = mail.getStringExtra(Intent.EXTRA_SUBJECT);
        assertFalse(defaultSubject.isEmpty());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body is one comma-separated line: device model, then app version 1 of the test
        // build, then the content, ending in a comma and newline.
        assertTrue(body, body.startsWith(", Device model: "));
        assertTrue(body, body.endsWith(", App version: 1, stuck on level 3,\n"));

        AppUtil.showContactInMoreDetail("{\"email\":\"me@mail.example\",\"content\":\"hi\"}");
        mail = nextMail();
        assertArrayEquals(new String[] {"me@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(defaultSubject, mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // With no email key the default address stays. With no content key the body ends right
        // after the version.
        AppUtil.showContactInMoreDetail("{\"title\":\"Refund\"}");
        mail = nextMail();
        assertArrayEquals(new String[] {"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Refund", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("App version: 1,\n"));

        AppUtil.showContactInMoreDetail("not json");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deviceHelpersAnswerForThisDevice() {
        AppUtil.copyToClipboard("INVITE-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INVITE-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The check is repeated after idle so that a value changed by posted work is also covered.
        assertEquals(0, AppUtil.isCutout());
        idle();
        assertEquals(0, AppUtil.isCutout());

        // getCountry follows the default locale's country, so FRANCE gives "FR". Locale.setDefault
        // is process-wide and stays set afterwards.
        Locale.setDefault(Locale.FRANCE);
        assertEquals("FR", AppUtil.getCountry());

        NotificationChannel channel = DisplayApiHelper.createChannel("news", "News", NotificationManager.IMPORTANCE_HIGH);
        assertEquals("news", channel.getId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
    }
}
