/*
 * Grid item contract: parcelable data reporting its column and row span.
 */
package com.dalvevel.smartapplock.theme.applock.interfacepkg;

import android.os.Parcelable;

public interface AsymmetricItem extends Parcelable {

    int getColumnSpan();
    int getRowSpan();
}
