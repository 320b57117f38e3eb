/*
 * Adapts ParcelableCompatCreatorCallbacks to the plain Parcelable.Creator interface.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

public final class CompatParcelableCreator<T> implements Parcelable.Creator<T>
{
    private ParcelableCompatCreatorCallbacks<T> callbacks;

    public CompatParcelableCreator(ParcelableCompatCreatorCallbacks<T> puppies)
    {
        callbacks = puppies;
    }

    /**
     * Always passes a null ClassLoader, so the callbacks must read the parcel without one.
     */
    public final T createFromParcel(Parcel source)
    {
        return callbacks.createFromParcel(source, null);
    }

    /**
     * Array creation is left entirely to the callbacks.
     */
    public final T[] newArray(int size)
    {
        return callbacks.newArray(size);
    }
}
