/*
 * Declares a single callback that passes an android.net.Uri to a listener.
 */
package com.ralmeno.poslicibih.interfaces;

import android.net.Uri;

public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
}
