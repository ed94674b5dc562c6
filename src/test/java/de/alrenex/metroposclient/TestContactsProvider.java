/*
 * Answers two kinds of query from fixed tables. The contacts URI returns every CONTACTS row as id
 * and display name, ignoring the projection, selection and sort order. Any other URI returns a
 * postal cursor that holds only the POSTALS rows matching the requested contact id and item type,
 * and only when the URI is the structured postal one. Writes change nothing, and no type is
 * reported.
 */
package de.alrenex.metroposclient;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;

/** Plays the phone's contacts: four named ones, one without a name; only Schulz and Albers have postal rows. */
public class TestContactsProvider extends ContentProvider {
    /**
     * Ids are Integers here but Strings in POSTALS, because query compares the POSTALS id with
     * args[0] as a string, so callers must pass the contact id as text.
     */
    static final Object[][] CONTACTS = {{1, "Anna Schulz"}, {2, "Meyer"}, {3, "Bernd Albers"}, {4, null}, {5, "Carl von Ossietzky"}};
    /**
     * The column order follows the postal cursor below: contact id, street, city, postcode.
     */
    static final Object[][] POSTALS = {{"1", "Hauptstr. 5", "Berlin", "10115"}, {"3", "Ring 2", "Köln", "50667"}};

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (uri.equals(Contacts.CONTENT_URI)) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Contacts._ID, Contacts.DISPLAY_NAME});
            for (Object[] row : CONTACTS) {
                cursor.addRow(row);
            }
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{
                StructuredPostal.CONTACT_ID, StructuredPostal.STREET, StructuredPostal.CITY, StructuredPostal.POSTCODE});
        for (Object[] row : POSTALS) {
            // args is read only when the URI matches, so any other URI may pass null args and gets
            // an empty cursor.
            if (uri.equals(StructuredPostal.CONTENT_URI) && row[0].equals(args[0])
                    && StructuredPostal.CONTENT_ITEM_TYPE.equals(args[1])) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Returning true reports that the provider loaded; it keeps no state to set up.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
