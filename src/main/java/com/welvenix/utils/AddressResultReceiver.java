/*
 * Bridges a ResultReceiver callback to EventBus: the Handler given to the constructor picks the
 * thread that runs onReceiveResult, and an Address stored under the com.welvenix.LOCATION_ADDRESS
 * key reaches every EventBus subscriber for Address.
 */
package com.welvenix.utils;

import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import org.greenrobot.eventbus.EventBus;

/**
 * AddressResultReceiver receives an address result and posts it on the EventBus
 */
public class AddressResultReceiver extends ResultReceiver {
    public AddressResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // resultCode is ignored; a missing key posts nothing, and a null bundle throws an
        // exception that is printed and swallowed.
        try {
            if (resultData.getParcelable("com.welvenix.LOCATION_ADDRESS") != null) {
                Address address = (Address) resultData.getParcelable("com.welvenix.LOCATION_ADDRESS");
                if (address != null)
                    EventBus.getDefault().post(address);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
