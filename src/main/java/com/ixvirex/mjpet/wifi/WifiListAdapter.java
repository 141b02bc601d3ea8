/*
 * A ListView adapter that turns scan entries into rows built from the item_wifi layout, reusing
 * each row's child views through a WifiItemHolder kept in the view tag. For each row it sets the
 * SSID and decides whether the saved-network description, the connected badge or the free-connect
 * badge shows. It picks a signal icon from the level and whether the network is open. Taps on the
 * more-info area and the free-connect badge go to the click listener together with the row
 * position. The bind listener is told about free-connect rows only while the stored free-connect
 * setting is on.
 */
package com.ixvirex.mjpet.wifi;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvirex.mjpet.util.SpUtils;
import com.ixvirex.mjpet.wifi.data.WifiScanItem;
import com.ixvirex.mjpet.wifi.model.WifiCipherType;
import com.ixvirex.mjpet.wifi.model.WifiConnectState;
import com.vanzoo.app.wifishenqi.R;

import java.util.List;

public class WifiListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so later changes by the caller show up after notifyDataSetChanged.
     */
    private List<WifiScanItem> wifiList;


    private WifiItemBindListener bindListener;
    private WifiItemClickListener clickListener;

    public WifiListAdapter(Context context, List<WifiScanItem> wifiList) {
        this.context = context;
        this.wifiList = wifiList;
    }

    public void setBindListener(WifiItemBindListener listener) {
        bindListener = listener;
    }

    public void setClickListener(WifiItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives an empty view, so getView is never asked for a row.
        if (wifiList == null) {
            return 0;
        }

        return wifiList.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes a non-null list and a position inside it.
        return wifiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        WifiItemHolder holder = null;
        // A new row is inflated and its child views are looked up once; recycled rows get their
        // holder back from the tag.
        if (convertView == null) {
            holder = new WifiItemHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_wifi, parentView, false);
            holder.levelIcon = convertView.findViewById(R.id.level);
            holder.moreInfoLayout = convertView.findViewById(R.id.more_info);
            holder.nameText = convertView.findViewById(R.id.name);
            holder.descText = convertView.findViewById(R.id.name_desc);
            holder.connectedLayout = convertView.findViewById(R.id.connected_layout);
            holder.freeConnectLayout = convertView.findViewById(R.id.free_connect_layout);

            convertView.setTag(holder);
        } else {
            holder = (WifiItemHolder) convertView.getTag();
        }

        WifiScanItem item = wifiList.get(position);

        // The description shows only for saved networks that are not connected. Unsaved or
        // connected rows show the name alone.
        if (item.config == null || item.state == WifiConnectState.CONNECTED.code) {
            holder.nameText.setText(item.scanResult.SSID);
            holder.descText.setVisibility(View.GONE);
        } else {
            holder.nameText.setText(item.scanResult.SSID);
            holder.descText.setVisibility(View.VISIBLE);
        }

        // Both badges are reset first because a recycled row keeps the visibility it had for its
        // previous item.
        holder.connectedLayout.setVisibility(View.GONE);
        holder.freeConnectLayout.setVisibility(View.GONE);

        if (item.state == WifiConnectState.CONNECTED.code) {
            holder.connectedLayout.setVisibility(View.VISIBLE);
        } else if (item.state != WifiConnectState.CONNECTING.code && !TextUtils.isEmpty(item.password)) {
            holder.freeConnectLayout.setVisibility(View.VISIBLE);

            if (SpUtils.getInstance().isFreeConnectEnabled()) {
                if (bindListener != null) {
                    bindListener.onItemBind(convertView, position);
                }
            }
        }

        // Open networks get the plain icons; every other cipher gets the lock icons.
        boolean isOpen = (WifiCipherType.WIFI_CIPHER_NO_PASS == item.getCipher());

        int imageRes;
        // Levels 1 to 3 map to their own icons. Any other value, such as 0 or 4, falls to the
        // level-4 icon.
        switch (item.level) {
            case 1:
                imageRes = isOpen ? R.drawable.ic_wifi_level_1 : R.drawable.ic_wifi_lock_level_1;
                break;
            case 2:
                imageRes = isOpen ? R.drawable.ic_wifi_level_2 : R.drawable.ic_wifi_lock_level_2;
                break;
            case 3:
                imageRes = isOpen ? R.drawable.ic_wifi_level_3 : R.drawable.ic_wifi_lock_level_3;
                break;
            default:
                imageRes = isOpen ? R.drawable.ic_wifi_level_4 : R.drawable.ic_wifi_lock_level_4;
        }

        holder.levelIcon.setImageResource(imageRes);

        // Listeners are set again on every bind so that the captured position matches the item the
        // recycled row now shows.
        holder.moreInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onMoreInfoClick(view, position);
                }
            }
        });

        holder.freeConnectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onFreeConnectClick(view, position);
            }
        });

        return convertView;
    }

    /**
     * Caches the child views of one row so that findViewById runs only when the row is inflated.
     */
    public static class WifiItemHolder {
        ImageView levelIcon;
        RelativeLayout moreInfoLayout;
        TextView nameText;
        TextView descText;
        RelativeLayout connectedLayout;
        RelativeLayout freeConnectLayout;
    }

    /**
     * position is the adapter position of the tapped row, usable with getItem.
     */
    public interface WifiItemClickListener {
        void onMoreInfoClick(View view, int position);

        void onFreeConnectClick(View view, int position);
    }

    /**
     * Receives the row view and position for rows whose free-connect badge is shown while the
     * setting is on.
     */
    public interface WifiItemBindListener {
        void onItemBind(View convertView, int position);
    }
}
