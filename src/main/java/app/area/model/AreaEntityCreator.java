/*
 * Rebuilds AreaEntity objects from a Parcel through its Parcel constructor and allocates typed
 * arrays for the framework.
 */
package app.area.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class AreaEntityCreator implements Parcelable.Creator<AreaEntity> {
    @Override
    public AreaEntity createFromParcel(Parcel source) {
        return new AreaEntity(source);
    }

    @Override
    public AreaEntity[] newArray(int size) {
        return new AreaEntity[size];
    }
}
