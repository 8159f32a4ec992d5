/*
 * Callback through which a list reports the item the user selected.
 */
package com.gallatix.wallet.core.interfaces;

public interface ItemListener<T> {
    void onItemClick(T selected);
}
