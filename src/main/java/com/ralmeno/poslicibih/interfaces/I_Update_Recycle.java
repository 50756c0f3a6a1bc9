/*
 * Declares a single no-argument callback that carries no data to its implementer.
 */
package com.ralmeno.poslicibih.interfaces;

public interface I_Update_Recycle {
    void updateRecycle();
}
