/*
 * Runs ContactsActivity under Robolectric against TestContactsProvider, registered under the
 * contacts authority, and checks the listed names and what a tap writes to Globals.billingAddress.
 * setUp clears that static global first because tests share it.
 */
package de.alrenex.metroposclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {
    private ContactsActivity activity;
    private ListView lv;

    @Before
    public void setUp() {
        Globals.billingAddress = "";
        Robolectric.setupContentProvider(TestContactsProvider.class, "com.android.contacts");
        activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        lv = activity.findViewById(R.id.lv);
    }

    @Test
    public void listsNamedContactsByLastName() {
        ListAdapter adapter = lv.getAdapter();
        // The provider has five rows, but the row with a null name is left out, so four are
        // listed.
        assertEquals(4, adapter.getCount());
        assertEquals("Bernd Albers", adapter.getItem(0));
        assertEquals("Meyer", adapter.getItem(1));
        assertEquals("Anna Schulz", adapter.getItem(2));
    }

    @Test
    public void tapOnContactWithoutPostalRowGivesNameAloneAndFinishes() {
        lv.performItemClick(null, 1, 1);

        // The expected text is the name followed by the two characters backslash and n, not a real
        // newline; Meyer has no postal row, so no street or city follows.
        assertEquals("Meyer\\n", Globals.billingAddress);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapOnNameOfThreeWordsFindsContact() {
        lv.performItemClick(null, 3, 3);

        // Position 3 holds the three-word name, and its contact id 5 has no postal row.
        assertEquals("Carl von Ossietzky\\n", Globals.billingAddress);
    }
}
