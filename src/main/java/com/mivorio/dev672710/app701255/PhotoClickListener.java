/*
 * Reports a tap as a list position only; the implementer decides what to open.
 */
package com.mivorio.dev672710.app701255;

/**
 * Told when a photo in the index is tapped, with its position.
 */
public interface PhotoClickListener {
    void onPhotoClick(int index);
}
