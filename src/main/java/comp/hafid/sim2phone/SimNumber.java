/*
 * Reads the SIM phonebook through the content resolver each time its view is made and shows one
 * ListView line per entry through adapter2. nameArray keeps the entry names by cursor position.
 * Without READ_CONTACTS the list is empty and nameArray keeps its zero-length value.
 */
package comp.hafid.sim2phone;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab listing the SIM card's contacts, read from the SIM phonebook.
 */
public class SimNumber extends Fragment {
    public ListView listView;
    List<String> list;
    public ArrayAdapter<String> adapter2;
    /**
     * Starts as an empty array, so readers get length 0 rather than null when the permission is
     * missing.
     */
    String[] nameArray = {};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sim_number, container, false);
        listView = v.findViewById(R.id.list_sim_number);

        list = new ArrayList<>();
        // The SIM phonebook is read only with READ_CONTACTS. PhoneNumber asks for it, and a grant
        // rebuilds the tabs.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            Cursor c = getActivity().getContentResolver().query(Uri.parse("content://icc/adn"), null, null, null, null);
            // The array is sized from the row count, so cursor positions 0 to count-1 index it.
            // moveToNext starts before the first row, so the first entry lands at position 0.
            nameArray = new String[c.getCount()];
            while (c.moveToNext()) {
                String name = c.getString(c.getColumnIndex("name"));
                nameArray[c.getPosition()] = name;
                // Display text is name, four spaces, number, as on the phone tab.
                list.add(name + "    " + c.getString(c.getColumnIndex("number")));
            }
            c.close();
        }

        adapter2 = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list);
        listView.setAdapter(adapter2);
        return v;
    }
}
