/*
 * Forwards every broadcast it receives to loadAds on the ExitActivity it was built with. The
 * constructor casts its Context, so passing any other kind of Context throws ClassCastException.
 */
package melsario.aadharcard.parser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import melsario.aadharcard.ExitActivity;

/**
 * Reloads the exit screen's ads when connectivity changes.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private final ExitActivity exitActivity;

    public NetworkChangeReceiver(Context context) {
        this.exitActivity = (ExitActivity) context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        exitActivity.loadAds();
    }
}
