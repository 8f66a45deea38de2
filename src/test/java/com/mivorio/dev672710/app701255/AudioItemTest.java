/*
 * Checks that an AudioItem written to a Parcel and read back comes out as a new object.
 */
package com.mivorio.dev672710.app701255;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioItemTest {

    @Test
    public void aParcelRoundTripGivesANewItem() {
        Parcel parcel = Parcel.obtain();
        // Read from an empty parcel, so the item holds whatever AudioItem's reader makes of no
        // data.
        AudioItem item = AudioItem.CREATOR.createFromParcel(parcel);
        parcel.writeParcelable(item, 0);
        parcel.setDataPosition(0);
        // The class loader lets the parcel find AudioItem's CREATOR.
        AudioItem copy = parcel.readParcelable(AudioItem.class.getClassLoader());
        parcel.recycle();
        assertNotNull(copy);
        assertNotSame(item, copy);
    }
}
