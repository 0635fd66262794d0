package comp.hafid.sim2phone;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumber extends Fragment {
    /**
     * Request code shared by the contacts and call permission requests and matched in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST = 111;
    public ListView listView;
    /**
     * Parallel to numberArray and nameArray: entry i of each array comes from the same provider
     * row.
     */
    String[] nameNumberArray;
    String[] numberArray;
    /**
     * Starts as an empty array, so code that reads it before allPhoneContact has run sees no
     * entries rather than null.
     */
    String[] nameArray = {};
    /**
     * SIM phonebook arrays. allSIMContact sizes all three from the same cursor count and fills
     * them.
     */
    String[] simNameNumberArray;
    String[] simNameArray;
    String[] simNumberArray;
    List<String> list;
    ArrayAdapter adapter;
    public ArrayAdapter<String> adapter2;
    PhoneAdapter phoneAdapter;
    Context context=getActivity();
    /**
     * A new SimNumber instance, distinct from any the pager creates. reloadSimNumber acts on this
     * one.
     */
    SimNumber simNumber=new SimNumber();
    /**
     * Order matters: indices 0 to 3 are the which values handled by the switch in showMessage.
     */
    String[] action={"Copy to SIM Card","Call","Share","Delete"};


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v=inflater.inflate(R.layout.phone_number,container,false);

        listView = v.findViewById(R.id.list_phone_number);

        AdView mAdView = v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("8D148B84C8B61A32293B293307BD0F4E").build();
        mAdView.loadAd(adRequest);

        // Must run before the list is built, because the list is sized and filled from
        // nameNumberArray.
        allPhoneContact();
        list = new ArrayList<>(nameNumberArray.length);
        for (String values : nameNumberArray) {
            list.add(values);
        }
        // The adapter wraps list itself, so reload can clear and refill it in place and then
        // notify the adapter.
        adapter2 = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list);

        listView.setAdapter(adapter2);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {


                // position is the list row, which equals the array index because the list was
                // copied from nameNumberArray in order.
                showMessage(nameNumberArray[position],position,action);


            }
        });



        return v;
    }


    public void allPhoneContact() {
        int readContactsCheck = ContextCompat.checkSelfPermission(getContext(),Manifest.permission.READ_CONTACTS);
        int writeContactsCheck = ContextCompat.checkSelfPermission(getContext(),Manifest.permission.WRITE_CONTACTS);

        // Permission requests are asynchronous, so until the user grants them the list stays empty.
        // A grant rebuilds the tabs, which then read the contacts.
        if ((readContactsCheck != PackageManager.PERMISSION_GRANTED)||(writeContactsCheck != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, MY_PERMISSIONS_REQUEST);
            // Zero-length arrays let the caller's ArrayList sizing and its loop run without a null
            // array.
            nameNumberArray = numberArray = nameArray = new String[0];
            return;
        }

        // Querying Phone.CONTENT_URI yields one row per phone number, so a contact with two
        // numbers appears as two list rows.
        String[] PROJECTION = new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,};
        Cursor c = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, null);
        try {
            Log.i("PhoneContact", "total: " + c.getCount());

            // Sized from the cursor count so that the fill loop below, which writes one entry per
            // row, stays within bounds.
            this.nameNumberArray = new String[c.getCount()];
            this.numberArray = new String[c.getCount()];
            this.nameArray = new String[c.getCount()];
            // This first pass only logs each row and leaves the cursor past the end. The arrays
            // are filled in the second pass, after moveToFirst rewinds the cursor.
            while (c.moveToNext()) {

                String ClsPhonename = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String ClsphoneNo = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                ClsPhonename.replaceAll("&", "");
                ClsphoneNo.replaceAll("N", "");
                ClsPhonename = ClsPhonename.replace("|", "");
                Log.i("PhoneContact", "name: " + ClsPhonename + " phone: " + ClsphoneNo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (c.getCount() > 0) {
            int i = 0;
            if (c.moveToFirst()) {
                do {
                    String ClsPhonename = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String ClsphoneNo = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // For the name Ann and the number 555, the row text is "Ann    555", with four
                    // spaces between them.
                    nameNumberArray[i] = ClsPhonename + "    " + ClsphoneNo;
                    numberArray[i] = ClsphoneNo;
                    nameArray[i] = ClsPhonename;
                    i++;

                } while (c.moveToNext());
            }
        }
        c.close();

    }


    /**
     * The dialog's which is the index into action. position selects the entry in nameArray and
     * numberArray.
     */
    public void showMessage( String title,final int position, final String action[]) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setItems(action, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // A false result means a SIM entry with the same name, ignoring case, was
                        // found, so nothing was written.
                        Boolean copy=WriteSIMContact(nameArray[position], numberArray[position]);
                        if(copy) {
                            Toast.makeText(getActivity(), nameArray[position] + "  Copied to SIM Card\n Please Click Refresh App ", Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toast.makeText(getActivity(), nameArray[position] + "  Already exist on SIM Card", Toast.LENGTH_LONG).show();
                        }

                        break;
                    case 1:
                        makeCall(numberArray[position]);

                        break;
                    case 2:
                        // Shares the dialog title, which is the full name-and-number row text.
                        shareMethode(   title);

                        break;
                    case 3:
                        Boolean delite= deleteContact(getActivity(), numberArray[position], nameArray[position]);
                        if (delite){
                            Toast.makeText(getActivity(), nameArray[position] + "  Contact Deleted", Toast.LENGTH_LONG).show();
                            // Deleting shifts the remaining rows, so the arrays and the list are
                            // rebuilt to keep positions aligned.
                            reload();
                        }

                        break;


                }
            }
        });
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
    /**
     * Opens the system chooser with a plain-text send intent whose subject is the given text.
     */
    public void shareMethode(String nameContact) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, nameContact);
        String shareMessage = "" ;
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        getActivity().startActivity(Intent.createChooser(shareIntent, "Share via"));


    }

    /**
     * Refreshes the SIM arrays and returns false if any SIM name equals displayName, ignoring
     * case. Otherwise it inserts a name and number row into the SIM phonebook and returns true.
     * Only the name is compared, so "ann" matches "Ann" on the SIM even if the numbers differ.
     */
    public Boolean WriteSIMContact(String displayName, String number) {
        ContentValues cv = new ContentValues();
        Uri simUri = Uri.parse("content://icc/adn");


        allSIMContact();
        for(int j=0;j<simNameNumberArray.length;j++){
            if (displayName.equalsIgnoreCase(simNameArray[j])){
                return false;
            }
        }




        // The insert passes the name under the key tag, while allSIMContact reads it back from a
        // column called name.
        cv.put("tag", displayName);
        cv.put("number", number);

        getActivity().getContentResolver().insert(simUri, cv);
       return true;
    }



    /**
     * ACTION_CALL dials directly without a confirmation screen and needs CALL_PHONE. Without it,
     * only the permission is asked for, and Call dials when chosen again after the grant.
     */
    public void makeCall( String phnum) {
        Log.d("tel number"," "+ phnum);
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phnum));
        int permissionCheck = ContextCompat.checkSelfPermission(getContext(),Manifest.permission.CALL_PHONE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE},MY_PERMISSIONS_REQUEST);
        else
            getActivity().startActivity(callIntent);
    }

    public static boolean deleteContact(Context ctx, String phone, String name) {
        // The filter URI matches names loosely, so each result is checked below for an exact,
        // case-insensitive match before anything is deleted.
        Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(name));
        Cursor cur = ctx.getContentResolver().query(contactUri, null, null, null, null);
        try {
            if (cur.moveToFirst()) {
                do {
                    if (cur.getString(cur.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)).equalsIgnoreCase(name)) {
                        String lookupKey = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey);
                        // Deleting through the lookup URI removes the whole aggregated contact
                        // with every number it has, not just one phone row. Only the first exact
                        // name match is deleted.
                        ctx.getContentResolver().delete(uri, null, null);
                        return true;
                    }

                } while (cur.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on every path, including the early return of
            // true.
            if (cur != null) cur.close();
        }

        return false;
    }

    /**
     * Reads the SIM phonebook into simNameNumberArray, simNumberArray and simNameArray, using the
     * same two-pass cursor pattern as allPhoneContact.
     */
    public void allSIMContact() {
        int readContactsCheck = ContextCompat.checkSelfPermission(getContext(),Manifest.permission.READ_CONTACTS);
        int writeContactsCheck = ContextCompat.checkSelfPermission(getContext(),Manifest.permission.WRITE_CONTACTS);

        if ((readContactsCheck != PackageManager.PERMISSION_GRANTED)||(writeContactsCheck != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, MY_PERMISSIONS_REQUEST);
        }

        String ClsSimPhonename, ClsSimphoneNo;

        Uri simUri = Uri.parse("content://icc/adn");
        Cursor cursorSim = getActivity().getContentResolver().query(simUri, null, null, null, null);
        try {
            Log.i("PhoneContact", "total: " + cursorSim.getCount());

            this.simNameNumberArray = new String[cursorSim.getCount()];
            this.simNumberArray = new String[cursorSim.getCount()];
            this.simNameArray = new String[cursorSim.getCount()];
            while (cursorSim.moveToNext()) {

                ClsSimPhonename = cursorSim.getString(cursorSim.getColumnIndex("name"));
                ClsSimphoneNo = cursorSim.getString(cursorSim.getColumnIndex("number"));
                ClsSimphoneNo.replaceAll("\\D", "");
                ClsSimphoneNo.replaceAll("&", "");
                ClsSimphoneNo.replaceAll("N", "");
                ClsSimPhonename = ClsSimPhonename.replace("|", "");

                Log.i("PhoneContact", "name: " + ClsSimPhonename + " phone: " + ClsSimphoneNo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cursorSim.getCount() > 0) {
            int i = 0;
            if (cursorSim.moveToFirst()) {
                do {

                    String ClsSimphoneNo2 = cursorSim.getString(cursorSim.getColumnIndex("number"));
                    String ClsSimPhonename2 = cursorSim.getString(cursorSim.getColumnIndex("name"));
                    // Uses the same "name    number" format as the phone list, so the two lists
                    // read alike.
                    simNameNumberArray[i] = ClsSimPhonename2 + "    " + ClsSimphoneNo2;
                    simNumberArray[i] = ClsSimphoneNo2;
                    simNameArray[i] = ClsSimPhonename2;
                    i++;

                } while (cursorSim.moveToNext());
            }
        }
        cursorSim.close();


    }

    /**
     * Needs onCreateView to have run, since list, adapter2 and listView are created there. It
     * refills the same list object and notifies the adapter so the view shows the new rows.
     */
    public void reload(){
        list.clear();
        allPhoneContact();
        for (String values : nameNumberArray) {
            list.add(values);
        }
        adapter2.notifyDataSetChanged();
        listView.invalidateViews();
        listView.refreshDrawableState();
    }

    /**
     * Reads the SIM phonebook and pushes its rows into the list and adapter of the simNumber
     * field's instance.
     */
    public void reloadSimNumber(){
        simNumber.list.clear();
        allSIMContact();
        for (String values : simNameNumberArray) {
            simNumber.list.add(values);

        }
        simNumber.adapter2.notifyDataSetChanged();
        simNumber.listView.invalidateViews();
        simNumber.listView.refreshDrawableState();
    }















    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST: {

                // The same request code is used for one or two permissions, so check every result
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
                // An empty result array, as returned when the request is cancelled, counts as not
                // granted, so nothing happens.
                if (granted) {
                    Toast.makeText(getContext(), "Permission granted.", Toast.LENGTH_SHORT).show();
                    // Recreating the activity rebuilds its fragments, so onCreateView runs again
                    // and reads the now-permitted contacts.
                    getActivity().recreate();


                }
            }

        }

    }




    }
