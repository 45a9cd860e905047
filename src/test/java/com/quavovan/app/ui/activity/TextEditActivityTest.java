/*
 * Robolectric tests for the text-editing screen, which returns its text to the caller as an
 * UpdateTextEvent on the default EventBus. The test object subscribes before each test and
 * unsubscribes after, keeping the last event in a field; open builds the screen from the intent
 * Navigator queued, and confirm taps the toolbar action and requires the screen to finish. The two
 * tests cover the reader introduction, which is capped, titled by the caller and kept in
 * preferences, and the production introduction, which has a fixed title and is not kept.
 */
package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.quavovan.app.R;
import com.quavovan.app.event.UpdateTextEvent;
import com.quavovan.app.preference.PrefUtil;
import com.quavovan.app.presentation.navigation.Navigator;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextEditActivityTest {

    private Activity caller;
    /**
     * Null until the screen posts its event; assertions read it only after confirm.
     */
    private UpdateTextEvent result;

    /**
     * The greenrobot bus finds this public onEvent method by its parameter type when the object
     * registers.
     */
    public void onEvent(UpdateTextEvent event) {
        result = event;
    }

    @Before
    public void setUp() {
        caller = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Registered after the caller is built, and before any test posts, so the confirm event is
        // caught.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // The default bus is a process-wide singleton, so without this each finished test object
        // would stay subscribed.
        EventBus.getDefault().unregister(this);
    }

    private Activity open() {
        return Robolectric.buildActivity(TextEditActivity.class, Screens.started()).setup().get();
    }

    private void confirm(Activity edit) {
        Screens.click(edit, R.id.tv_toolbar_action);
        // A finishing screen shows the confirm was accepted and the event has been posted.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void readerIntroductionIsCappedKeptAndReturnedWithItsType() {
        Navigator.getInstance().gotoTextEdit(caller, "旧简介", TextEditActivity.INTRODUCTION_READER, "请填写", "主播简介");
        Activity edit = open();
        EditText field = edit.findViewById(R.id.et_record_describe);
        assertEquals("主播简介", edit.getTitle().toString());
        assertEquals("旧简介", field.getText().toString());
        assertEquals("请填写", field.getHint().toString());

        // new char[200] is 200 NUL characters, turned into 200 copies of '字' before being set.
        field.setText(new String(new char[200]).replace('\0', '字'));
        // The field keeps only 128 of the 200 characters, so the cap is enforced by the field
        // itself.
        assertEquals(128, field.length());
        confirm(edit);
        assertEquals(field.getText().toString(), result.content);
        assertEquals(TextEditActivity.INTRODUCTION_READER, result.type);
        // The capped text, not the 200 typed characters, is what is stored under
        // "Author_Introduce".
        assertEquals(result.content, PrefUtil.getString("Author_Introduce", null));
    }

    @Test
    public void productionIntroductionHasAFixedTitleAndIsNotKept() {
        // The two-argument start passes only the text; the screen supplies the title and the
        // production type itself.
        Navigator.getInstance().gotoTextEdit(caller, "作品");
        Activity edit = open();
        assertEquals("作品简介", edit.getTitle().toString());
        confirm(edit);
        assertEquals("作品", result.content);
        assertEquals(TextEditActivity.INTRODUCTION_PRODUCTION, result.type);
        // Unlike the reader introduction, confirming here leaves "Author_Introduce" unset.
        assertNull(PrefUtil.getString("Author_Introduce", null));
    }
}
