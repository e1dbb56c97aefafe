/*
 * Carries one picked photo: PhotoFragment toggles isSelected and sets count on it, and the
 * selection goes to the editor as a parcelable list extra rebuilt through CREATOR.
 */
package com.example.asp_win_7.lyricalvideostatus.imagepicker.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo of the picker: its file path, whether it is selected and its number in the selection.
 */
public class ImageModel implements Parcelable {
    public String path;
    public boolean isSelected;
    public int count;

    public ImageModel(String path) {
        this.path = path;
    }

    /**
     * Reads in the exact order writeToParcel writes (path, selected flag as one byte, count), so
     * both sides must change together.
     */
    protected ImageModel(Parcel in) {
        path = in.readString();
        isSelected = in.readByte() != 0;
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        // Written as a byte, 1 or 0, and read back with any non-zero value meaning true.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            return new ImageModel(in);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };
}
