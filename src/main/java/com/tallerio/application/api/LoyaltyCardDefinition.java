/*
 * Describes a loyalty card that Gson reads from JSON and Android passes between components as a
 * Parcelable. The two nested containers mirror a JSON shape in which an outer "cards" object holds
 * a "store" list of definitions. A static factory builds a placeholder card marked as other.
 * getImageName returns one shared image key for such cards and the store id for all others.
 */
package com.tallerio.application.api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class LoyaltyCardDefinition implements Parcelable
{

    @Expose
    @SerializedName("storeId")
    public String storeId;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("storeName")
    public String storeName;
    @Expose
    @SerializedName("cardColor")
    public String cardColor;
    @Expose
    @SerializedName("isPopular")
    public boolean isPopular;
    /**
     * Defaults to false, so only the factory or JSON data marks a card as other.
     */
    @Expose
    @SerializedName("isOther")
    public boolean isOther = false;
    @Expose
    @SerializedName("number")
    public String number;
    @Expose
    @SerializedName("barcodeType")
    public String barcodeType;

    public static LoyaltyCardDefinition getOtherCardDefinition() {
        LoyaltyCardDefinition loyaltyCardDefinition = new LoyaltyCardDefinition();
        loyaltyCardDefinition.name = "";
        loyaltyCardDefinition.isOther = true;
        // Math.random gives a value in [0, 1), so the suffix runs from 0 to 9999999; e.g. 0.5
        // yields "other5000000". The suffix is random and is not checked against other ids.
        loyaltyCardDefinition.storeId = "other" + ((int)(Math.random() * 10000000));
        loyaltyCardDefinition.cardColor = "#ffffff";
        loyaltyCardDefinition.isPopular = false;
        return loyaltyCardDefinition;
    }

    public String getImageName() {
        if (isOther) {
            return "innakarta";
        }
        return storeId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Field order here is the wire format: the Parcel constructor must read in exactly this
        // order, with each boolean as one byte, 1 for true and 0 for false.
        dest.writeString(this.storeId);
        dest.writeString(this.name);
        dest.writeString(this.storeName);
        dest.writeString(this.cardColor);
        dest.writeByte((byte) (this.isPopular ? 1 : 0));
        dest.writeByte((byte) (this.isOther ? 1 : 0));
        dest.writeString(this.number);
        dest.writeString(this.barcodeType);
    }

    public LoyaltyCardDefinition()
    {
    }

    protected LoyaltyCardDefinition(Parcel in)
    {
        this.storeId = in.readString();
        this.name = in.readString();
        this.storeName = in.readString();
        this.cardColor = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written by writeToParcel.
        this.isPopular = in.readByte() != 0;
        this.isOther = in.readByte() != 0;
        this.number = in.readString();
        this.barcodeType = in.readString();
    }

    public static final Parcelable.Creator<LoyaltyCardDefinition> CREATOR = new Parcelable.Creator<LoyaltyCardDefinition>()
    {
        @Override
        public LoyaltyCardDefinition createFromParcel(Parcel source)
        {
            return new LoyaltyCardDefinition(source);
        }

        @Override
        public LoyaltyCardDefinition[] newArray(int size)
        {
            return new LoyaltyCardDefinition[size];
        }
    };

    @Keep
    public static class LoyaltyCardDefinitionContainerInner
    {
        @Expose
        @SerializedName("store")
        public List<LoyaltyCardDefinition> store;
    }

    @Keep
    public static class LoyaltyCardDefinitionContainer
    {
        @Expose
        @SerializedName("cards")
        public LoyaltyCardDefinitionContainerInner cards;
    }
}
