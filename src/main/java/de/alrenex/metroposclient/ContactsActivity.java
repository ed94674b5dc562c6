/*
 * Lists device contacts by display name. On a tap it stores that contact's name and postal address
 * in Globals.billingAddress, then closes. showContacts reads every non-null display name from the
 * contacts provider, wraps each in DeviceContact, orders them with sortContacts and binds the
 * names to the list. onItemClick queries the provider again and compares the tapped text against
 * display names, so the list must hold exact display names. getPostalAddress then looks up the
 * postal data for the matched contact id.
 */
package de.alrenex.metroposclient;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ContactsActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {

    private ListView lv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);

        lv= findViewById(R.id.lv);
        lv.setOnItemClickListener(this);

        showContacts();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        String contactName = (String)parent.getAdapter().getItem(position);

        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI,null,null,null,null);

        // Takes the first contact whose display name equals the tapped text, so two contacts with
        // the same name always resolve to the earlier provider row. If none matches,
        // billingAddress keeps its previous value.
        if(cursor.getCount()>0){

            while(cursor.moveToNext()){
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                if(contactName.equals(name)){
                    int systemContactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                    Globals.billingAddress = name + "\\n" +
                            getPostalAddress(cr, systemContactId);
                    break;
                }
            }
        }
        cursor.close();
        // Runs whether or not a match was found, returning to the screen that started this
        // activity.
        finish();
    }

    /**
     * Builds the street, then the postcode and city separated by two spaces, from only the first
     * structured postal row of the contact. Returns an empty string when the contact has no postal
     * row.
     */
    private String getPostalAddress(ContentResolver cr, int systemContactId){
        String address = "";

        Uri URI_ADDRESS = ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI;
        // Filters data rows by contact id and postal MIME type, which are supplied as bind
        // arguments in that order by the array below.
        String SELECTION_ADDRESS = ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = ? AND " +
                ContactsContract.Data.MIMETYPE + " = ?";
        String[] SELECTION_ARRAY_ADDRESS = new String[]{String.valueOf(systemContactId), ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE};

        Cursor cursor = cr.query(URI_ADDRESS, null, SELECTION_ADDRESS, SELECTION_ARRAY_ADDRESS, null);

        if(cursor.getCount()>0){
            cursor.moveToFirst();

            int indexStreet = cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET);
            int indexCity = cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY);
            int indexPostCode = cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE);

            address = cursor.getString(indexStreet) + "\\n" + cursor.getString(indexPostCode) + "  " + cursor.getString(indexCity);
        }
        cursor.close();
        return address;
    }

    private void showContacts(){

        ArrayList<DeviceContact> arrContact = new ArrayList<DeviceContact>();
        ArrayList<String> sortedContact = new ArrayList<String>();

        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI,null,null,null,null);
        while(cursor.moveToNext()){
            int indexName = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            String name = cursor.getString(indexName);
            if(name != null){
                arrContact.add(new DeviceContact(name));
            }
        }
        cursor.close();
        sortedContact = sortContacts(arrContact);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, sortedContact);
        lv.setAdapter(adapter);
    }

    /**
     * Sorts the caller's list in place by lastName, which is the second word of a multi-word name.
     * Contacts with a null lastName go after all others. Returns the display names in that order.
     * Collections.sort is stable, so equal last names keep provider order.
     */
    private ArrayList<String> sortContacts(ArrayList<DeviceContact> arrContacts){
        ArrayList<String> arr = new ArrayList<String>();
        Collections.sort(arrContacts, new Comparator<DeviceContact>() {
            @Override
            public int compare(DeviceContact c1, DeviceContact c2) {
                // lastName is null only when the split finds no words. For example, a name of only
                // spaces such as " " makes split(" ") return an empty array.
                if(c1.getLastName() == null && c2.getLastName() == null){
                    return 0;
                }else if(c1.getLastName() == null){
                    return 1;
                }else if(c2.getLastName() == null){
                    return -1;
                }else{
                    return c1.getLastName().compareTo(c2.getLastName());
                }
            }
        });

        for(int i=0; i< arrContacts.size(); i++){
            // Lists the display name itself, so that a tap finds the contact again.
            arr.add(arrContacts.get(i).getName());
        }

        return arr;
    }

    /**
     * Keeps the display name and its first two space-separated words, so "Anna Maria Schulz" becomes
     * first "Anna", last "Maria".
     */
    class DeviceContact{
        private String name;
        private String firstName;
        private String lastName;

        DeviceContact(String name){
            this.name = name;
            String[] arrName = name.split(" ");
            // For the one-word name "Anna", firstName becomes "" and lastName becomes "Anna". A
            // name with three or more words ignores everything after the second word.
            if(arrName.length == 1){
                firstName = "";
                lastName = arrName[0];
            }
            if(arrName.length > 1){
                firstName = arrName[0];
                lastName = arrName[1];
            }
        }
        public String getName(){
            return name;
        }
        public String getFirstName(){
            return firstName;
        }
        public String getLastName(){
            return lastName;
        }
    }
}
