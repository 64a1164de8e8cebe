/*
 * Fills the chat screen's two fields and presses send, then builds History fresh to see what was
 * saved. The send helper returns the next started intent, or null when nothing was started.
 */
package com.dalmelor.directchat.wadirectmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelor.directchat.wadirectmessage.activity.ActivityHistory;
import com.dalmelor.directchat.wadirectmessage.activity.ActivityWhatsapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 and 5: the chat screen and the history of its numbers. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest {

    static Intent send(String number, String message) {
        Activity chat = Robolectric.buildActivity(ActivityWhatsapp.class).setup().get();
        ((EditText) chat.findViewById(R.id.etNumber)).setText(number);
        ((EditText) chat.findViewById(R.id.etMessage)).setText(message);
        chat.findViewById(R.id.btnSend).performClick();
        return shadowOf(chat).getNextStartedActivity();
    }

    static Activity history() {
        return Robolectric.buildActivity(ActivityHistory.class).setup().get();
    }

    @Test
    public void sendOpensTheChatWithTheEncodedMessage() {
        Intent chat = send("919876543210", "Hi & bye");
        // Spaces become %20 and the ampersand becomes %26, so the message cannot split into
        // another query parameter.
        assertEquals("https://api.whatsapp.com/send?phone=919876543210&text=Hi%20%26%20bye", chat.getDataString());
    }

    @Test
    public void emptyNumberOpensAndSavesNothing() {
        // A number made of one space trims to empty. Nothing starts, the toast shows, and
        // History's empty view stays visible.
        assertNull("nothing is opened", send(" ", "Hi"));
        assertEquals("Enter a number with its country code", ShadowToast.getTextOfLatestToast());
        View empty = history().findViewById(R.id.llEm);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void historyShowsSentNumbersNewestFirstAndItsControlsWork() throws Exception {
        Launch.homeWithoutUpdate();
        // The numbers are sent as 111 and then 222, so History must hide its empty view and list
        // 222 above 111.
        send("111", "");
        send("222", "");
        Activity history = history();
        RecyclerView rows = history.findViewById(R.id.rvHistory);
        assertEquals(View.GONE, history.findViewById(R.id.llEm).getVisibility());
        assertEquals(2, rows.getChildCount());
        assertEquals("222", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("111", ((TextView) rows.getChildAt(1)).getText().toString());

        // Launch.click returns the started screen's class name, or the data string for links. The
        // last button opens the chat screen and also finishes History.
        assertEquals("https://329.win.qureka.com/", Launch.click(history, R.id.ivWin));
        assertEquals("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID", Launch.click(history, R.id.ivPlay));
        assertEquals(ActivityWhatsapp.class.getName(), Launch.click(history, R.id.button));
        assertTrue(history.isFinishing());

        // A fresh History is built so that the back icon is checked on its own.
        Activity other = history();
        other.findViewById(R.id.ivBack).performClick();
        assertTrue(other.isFinishing());
    }
}
