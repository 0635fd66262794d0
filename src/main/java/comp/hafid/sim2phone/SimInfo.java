/*
 * Fills one text block with the SIM state and with the SIM operator's name, code and country, read
 * from TelephonyManager each time the view is made. The text changes only when the view is built
 * again.
 */
package comp.hafid.sim2phone;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Tab showing the SIM card's details that TelephonyManager gives without a privileged permission.
 */
public class SimInfo extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sim_info, container, false);
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // Every state other than ready, such as absent or locked, shows as Not ready.
        String simState = tm.getSimState() == TelephonyManager.SIM_STATE_READY ? "Ready" : "Not ready";
        ((TextView) v.findViewById(R.id.sim_info)).setText("SIM State: " + simState
                + "\nOperator Name: " + tm.getSimOperatorName()
                + "\nOperator Code: " + tm.getSimOperator()
                + "\nCountry: " + tm.getSimCountryIso());
        return v;
    }
}
