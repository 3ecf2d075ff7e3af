/*
 * Follows a profile edit from the My tab through the person-data and edit screens and back again.
 * It checks that the change shows on each screen along the way and that the server stored it. A
 * second test checks that an incomplete form is refused on the device. texts joins the four
 * profile fields with spaces, so one assertion covers all of them.
 */
package com.telnolia.zqt_driver._activity._personData;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telnolia.zqt_driver.AppTest;
import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._editPersonData.EditPersonDataActivity;
import com.telnolia.zqt_driver._activity._main.MainActivity;
import com.telnolia.zqt_driver._fragment._my.MyFragment;
import com.telnolia.zqt_driver.util.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PersonDataActivityTest extends AppTest {
    private static String texts(Activity activity) {
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.tv_name, R.id.tv_sex, R.id.tv_plate_number, R.id.tv_car_model}) {
            s.append(((TextView) activity.findViewById(id)).getText()).append(' ');
        }
        // trim removes the space appended after the last field.
        return s.toString().trim();
    }

    @Test
    public void editedProfileIsSavedAndTheNewNameReachesTheMyTab() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_my).performClick();
        View my = tab(main, MyFragment.class).getView();
        PersonDataActivity person = open(main, my.findViewById(R.id.tv_person_data), PersonDataActivity.class);
        assertEquals("张三 男 东风 天龙", texts(person));

        EditPersonDataActivity edit = open(person, person.findViewById(R.id.tv_right), EditPersonDataActivity.class);
        type(edit, R.id.et_name, "李四");
        edit.findViewById(R.id.rb_female).performClick();
        type(edit, R.id.et_plate_number, "解放");
        type(edit, R.id.et_car_model, "J6P");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(edit::isFinishing);
        // The edit screen closes, and each earlier screen must show the new values once control
        // returns to it.
        returnTo(person, edit);
        assertEquals("李四 女 解放 J6P", texts(person));
        returnTo(main, person);
        assertEquals("李四", ((TextView) my.findViewById(R.id.tv_name)).getText().toString());

        // Blanking the stored name and logging in again shows that the new name came back from the
        // server, not from local storage.
        Prefs.putString("name", "");
        login();
        assertEquals("李四", Prefs.getString("name", ""));
    }

    @Test
    public void emptyFieldToastsAndSendsNothing() {
        login();
        EditPersonDataActivity edit = Robolectric.buildActivity(EditPersonDataActivity.class).setup().get();
        type(edit, R.id.et_name, "李四");
        ((RadioGroup) edit.findViewById(R.id.rg_gender)).clearCheck();
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("请完善个人信息", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // A fresh login still returns the original name, so nothing reached the server.
        login();
        assertEquals("张三", Prefs.getString("name", ""));
    }
}
