/*
 * Holds one shared Glide request configuration and a small parcelable width-and-height value. The
 * options object is built once when the class loads and is applied to each request loadSize
 * creates.
 */
package com.tallerio.application.common.glide;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.bumptech.glide.load.engine.h;

public class GlideUtils {

    /**
     * Created once in the static block below and reused by loadSize, so a change here affects all
     * of its requests.
     */
    private static com.bumptech.glide.request.f requestOptions;

    static {
        requestOptions = new com.bumptech.glide.request.f().a(true).a(h.b);
    }

    /**
     * Returns a request typed to the common Size, the type BaseGlideModule registers a
     * transcoder for, for the given uri; the caller still has to start it.
     */
    public static com.bumptech.glide.h<com.tallerio.application.common.Size> loadSize(Context context, Uri uri) {
        return com.bumptech.glide.d.e(context).a(com.tallerio.application.common.Size.class).a(requestOptions).a(uri);
    }

    /**
     * Width and height pair that can travel through a Parcel, for example inside a Bundle or an
     * Intent extra.
     */
    public static class Size implements Parcelable {
        public static final Creator<Size> CREATOR = new Creator<Size>() {
            @Override
            public Size createFromParcel(Parcel in) {
                return new Size(in);
            }

            @Override
            public Size[] newArray(int size) {
                return new Size[size];
            }
        };
        public int width;
        public int height;

        public Size(int w, int h) {
            width = w;
            height = h;
        }

        /**
         * Prints width first, then height, so a 640 by 480 size becomes "640 x 480".
         */
        public String toString() {
            return width + " x " + height;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes width before height; the Parcel constructor below reads them back in this same
         * order, so the two must change together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.width);
            dest.writeInt(this.height);
        }

        protected Size(Parcel in) {
            this.width = in.readInt();
            this.height = in.readInt();
        }
    }
}
