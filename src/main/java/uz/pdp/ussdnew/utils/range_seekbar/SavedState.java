/*
 * View saved state that writes six range-bar values after the superclass state into a Parcel.
 * CREATOR reads them back in the same order, so the range, progress, bar mode and both thumb
 * positions survive a save and restore.
 */
package uz.pdp.ussdnew.utils.range_seekbar;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class SavedState extends View.BaseSavedState {
    public float minProgress;
    public float maxProgress;
    public float currentProgress;
    public int barMode;
    public float thumbLeft;
    public float thumbRight;

    /**
     * Reads must match writeToParcel exactly: three floats, an int, then two floats. Any change in
     * order shifts every later value.
     */
    private SavedState(Parcel in) {
        super(in);
        minProgress = in.readFloat();
        maxProgress = in.readFloat();
        currentProgress = in.readFloat();
        barMode = in.readInt();
        thumbLeft = in.readFloat();
        thumbRight = in.readFloat();
    }

    /**
     * Only wraps the superclass state; the public fields stay zero until they are set.
     */
    public SavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeFloat(minProgress);
        out.writeFloat(maxProgress);
        out.writeFloat(currentProgress);
        out.writeInt(barMode);
        out.writeFloat(thumbLeft);
        out.writeFloat(thumbRight);
    }

    /**
     * Parcelable needs this static creator to rebuild the state; it goes through the private
     * Parcel constructor.
     */
    public static final Creator<SavedState> CREATOR
            = new Creator<SavedState>() {
        @Override
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };
}
