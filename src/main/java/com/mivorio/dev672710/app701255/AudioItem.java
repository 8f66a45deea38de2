/*
 * Parcelable value with no state: writing adds nothing to the parcel, and reading back just builds
 * a fresh instance.
 */
package com.mivorio.dev672710.app701255;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
 public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
  public final AudioItem createFromParcel(Parcel parcel) {
   // Reads nothing from the parcel, matching writeToParcel, which writes nothing.
   return new AudioItem();
  }

  public final AudioItem[] newArray(int size) {
   return new AudioItem[size];
  }
 };

 private AudioItem() {
 }

 public final int describeContents() {
  return 0;
 }

 public final void writeToParcel(Parcel parcel, int flags) {
 }
}
