/*
 * Receives clicks on a left and a right control, one method each.
 */
package com.gallatix.wallet.core.interfaces;

public interface NavigatorListener {
    void onLeftClick();

    void onRightClick();
}
