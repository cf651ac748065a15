/*
 * Turns a list of AdItem values into grid cells. getView reuses the grid's recycled view or
 * inflates item_ad, shows the item's name, and sets a click listener that starts an ACTION_VIEW
 * intent on the item's URL through the adapter's context. Count and items read the list directly,
 * so position i always maps to items.get(i).
 */
package melsario.aadharcard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import melsario.aadharcard.parser.AdItem;

/**
 * The exit screen's grid of other apps: each cell shows an app's name, and a tap opens its address.
 */
public class AdGridAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<AdItem> items;

    public AdGridAdapter(Context context, ArrayList<AdItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the items
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root view of item_ad must be a TextView for this cast to succeed.
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_ad, parent, false));
        final AdItem item = items.get(position);
        cell.setText(item.getName());
        // The listener is set on every call, so a recycled cell opens the URL of its current item,
        // not the one it showed before.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
            }
        });
        return cell;
    }
}
