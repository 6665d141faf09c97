/*
 * Shows DHost entries as list rows with host name, IP address and MAC address. The list given to
 * the constructor is also the ArrayAdapter's backing list, so the positions getView receives index
 * into it directly.
 */
package ru.sp.ltewifi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import ru.sp.ltewifi.R;
import ru.sp.ltewifi.entity.DHost;

public class WiFiHostsAdapter extends ArrayAdapter<DHost> {
    private final Context context;
    /**
     * Kept for direct access in getView; it is the same object handed to super.
     */
    private List<DHost> hosts;

    public WiFiHostsAdapter(Context context, List<DHost> values) {
        super(context, R.layout.wifirow, values);
        this.context = context;
        this.hosts=values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Each call inflates a new wifirow view and fills its three text fields from the host at
        // that position.
        View rowView = inflater.inflate(R.layout.wifirow, parent, false);
        TextView wTitle=(TextView) rowView.findViewById(R.id.wTitle);
        TextView wIP=(TextView) rowView.findViewById(R.id.wIP);
        TextView wMAC=(TextView) rowView.findViewById(R.id.wMAC);

        wTitle.setText(hosts.get(position).getHostName());
        wIP.setText(hosts.get(position).getIpAddress());
        wMAC.setText(hosts.get(position).getMacAddress());

        return rowView;
    }
}
