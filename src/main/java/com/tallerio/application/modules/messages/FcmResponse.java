/*
 * Gson field mappings for push message payloads, with a base of ownId and title and nested
 * subclasses that add an offers list, custom texts, a numeric notification id, an icon URL and a
 * leaflet id. Each field's JSON key is fixed by @SerializedName, so renaming a Java field does not
 * change which key it reads. The subclasses are inner, non-static classes, so each instance is
 * tied to an enclosing FcmResponse.
 */
package com.tallerio.application.modules.messages;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FcmResponse {

    @SerializedName(value = "ownId")
    private String ownId;

    @SerializedName(value = "title")
    private String title;

    /**
     * Adds the newOffers list of strings to ownId and title; Gson leaves the list null when the
     * key is absent.
     */
    public class NewOffersNotificationRespone extends FcmResponse {

        @SerializedName(value = "newOffers")
        private List<String> newOffers;

        public List<String> getNewOffers() {
            return newOffers;
        }
    }

    /**
     * Reads text and title from a nested customTexts object, while CustomTextNotificationResponse
     * reads them from the top level.
     */
    public class NewOffersNotificationWithCustomTextResponse extends NewOffersNotificationRespone {
        @SerializedName(value = "customTexts")
        private CustomTexts customTexts;

        public CustomTexts getCustomTexts() {
            return customTexts;
        }

        /**
         * Holds the two strings under customTexts; either one is null if its key is missing.
         */
        public class CustomTexts {
            @SerializedName(value = "notificationText")
            private String notificationText;

            @SerializedName(value = "notificationTitle")
            private String notificationTitle;

            public String getNotificationText() {
                return notificationText;
            }

            public String getNotificationTitle() {
                return notificationTitle;
            }
        }
    }

    public class CustomTextNotificationResponse extends FcmResponse {

        @SerializedName(value = "notificationText")
        private String notificationText;

        @SerializedName(value = "notificationTitle")
        private String notificationTitle;

        /**
         * A primitive int, so it stays 0 when notifId is absent, and a missing id cannot be told
         * apart from a real zero.
         */
        @SerializedName(value = "notifId")
        private int notifId;

        public int getNotifId() {
            return notifId;
        }

        public String getNotificationText() {
            return notificationText;
        }

        public String getNotificationTitle() {
            return notificationTitle;
        }

        public void setNotifId(int notifId) {
            this.notifId = notifId;
        }

        public void setNotificationText(String notificationText) {
            this.notificationText = notificationText;
        }

        public void setNotificationTitle(String notificationTitle) {
            this.notificationTitle = notificationTitle;
        }
    }

    /**
     * Keeps the text, title and notifId it inherits, and adds iconUrl and landingLeafletId, both
     * read as strings.
     */
    public class CustomLinkAndIcon extends CustomTextNotificationResponse {

        @SerializedName(value = "iconUrl")
        private String iconUrl;

        @SerializedName(value = "landingLeafletId")
        private String landingLeafletId;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getLandingLeafletId() {
            return landingLeafletId;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setLandingLeafletId(String landingLeafletId) {
            this.landingLeafletId = landingLeafletId;
        }
    }

    public String getOwnId() {
        return ownId;
    }

    public String getTitle() {
        return title;
    }

    public void setOwnId(String ownId) {
        this.ownId = ownId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
