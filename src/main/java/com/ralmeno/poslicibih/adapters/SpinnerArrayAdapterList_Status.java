/*
 * Feeds a Spinner with plain strings, drawing both the closed field and each drop-down row from
 * the same item layout. Each call inflates a new row and sets its text to the string at the given
 * position of the list passed to the constructor.
 */
package com.ralmeno.poslicibih.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralmeno.poslicibih.R;

import java.util.ArrayList;

public class SpinnerArrayAdapterList_Status extends ArrayAdapter {

    private LayoutInflater inflater;
    private ArrayList<String> data;
    private Context context;


    public SpinnerArrayAdapterList_Status(@NonNull Context context, @LayoutRes int resource, @NonNull ArrayList<String> objects ) {
        super(context, resource, objects);
        this.context = context;
        this.data = objects;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // convertView is never reused; a fresh row is inflated on every call.
        convertView = inflater.inflate(R.layout.spinner_normal_dropdown_item, parent, false);
        TextView textView_status = convertView.findViewById(R.id.textView_Spinner_Item);
        textView_status.setText(data.get(position));
        return convertView;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Same steps as getDropDownView, so the selected item looks like a drop-down row.
        convertView = inflater.inflate(R.layout.spinner_normal_dropdown_item, parent, false);
        TextView textView_status = convertView.findViewById(R.id.textView_Spinner_Item);
        textView_status.setText(data.get(position));
        return convertView;
    }
}
