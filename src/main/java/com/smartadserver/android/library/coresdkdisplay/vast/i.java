package com.smartadserver.android.library.coresdkdisplay.vast;

import com.cyvodex.ad.MediaFileSelector;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyvodex.ad.XmlUtils;

import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class representing a Vast Linear creative XML node.
 *
 */
public class i extends h {

    // =========================================================================================================================================================
    // region ==== Fields ====
    // =========================================================================================================================================================

    // required attributes
    @NonNull
    k[] j;
    @Nullable
    private String g;

    // optional attributes
    @Nullable
    private String i;
    @Nullable
    private String h;

    // endregion


    // =========================================================================================================================================================
    // region ==== Getters/Setters ====
    // =========================================================================================================================================================

    @Nullable
    public String f() {
        return i;
    }

    @Nullable
    public String g() {
        return g;
    }

    /**
     * Return the media file selected among the client-supported media files of this linear creative.
     */
    @Nullable
    public k h() {
        // A new selector is built on every call, so the choice is not cached.
        return new MediaFileSelector(Arrays.asList(j)).select();
    }

    @Nullable
    public String i() {
        return h;
    }

    //endregion


    // =========================================================================================================================================================
    // region ==== Constructor ====
    // =========================================================================================================================================================

    i() {
        // Empty rather than null, so h() can always wrap j in a list.
        super();
        // init default values
        j = new k[0];
    }


    /**
     * Build a new linear creative from a VAST XML node
     *
     * @param xmlNode the VAST XML node from which the linear creative has to be built.
     * @throws XPathExpressionException if there was a problem when evaluating an XPath query on the node.
     */
    public i(@NonNull Node xmlNode) throws XPathExpressionException {

        // The id attribute and UniversalAdId children are read from the parent of xmlNode, not
        // from xmlNode itself.
        super(xmlNode.getParentNode());

        // inner VastClickThrough
        String[] scratch = XmlUtils.getNodeValues(xmlNode, "ClickThrough");
        // Only the first ClickThrough value is kept; without one, d stays null.
        if (scratch.length > 0) {
            d = scratch[0];
        }


        // Tracking Event
        Node tempNode;
        // ".//" matches Tracking elements at any depth below xmlNode, unlike the direct-child
        // MediaFiles paths further down.
        NodeList trackingEventNodeList = XmlUtils.evaluateNodeList(xmlNode, ".//Tracking");
        ArrayList<m> trackings = new ArrayList<>();
        for (int j = 0; j < trackingEventNodeList.getLength(); j++) {
            tempNode = trackingEventNodeList.item(j);
            trackings.add(new m(tempNode));
        }
        this.b.addAll(trackings);

        // Clicktracking
        String[] clickTrackings = XmlUtils.getNodeValues(xmlNode, "ClickTracking");
        // Every ClickTracking value is kept, in the order returned.
        this.c.addAll(Arrays.asList(clickTrackings));


        // Duration
        String[] durations = XmlUtils.getNodeValues(xmlNode, "Duration");
        if (durations.length > 0) {
            this.g = durations[0];
        }

        // adParameters
        String[] adParameters = XmlUtils.getNodeValues(xmlNode, "AdParameters");
        if (adParameters.length > 0) {
            this.i = adParameters[0];
        }

        // skip offset
        Node offsetAttr = xmlNode.getAttributes().getNamedItem("skipoffset");
        // The raw attribute string is stored unparsed; h stays null when skipoffset is absent.
        if (offsetAttr != null) {
            this.h = offsetAttr.getNodeValue();
        }

        // mediafile*
        NodeList mediaFileNodeList = XmlUtils.evaluateNodeList(xmlNode, "./MediaFiles/MediaFile");
        ArrayList<k> mediaFileList = new ArrayList<>();
        for (int j = 0; j < mediaFileNodeList.getLength(); j++) {
            k mediaFile = new k(mediaFileNodeList.item(j));
            // A media file is kept only when q() is non-empty and u() is true; interactive files
            // below need v() instead.
            if (mediaFile.q() != null && mediaFile.q().length() > 0 && mediaFile.u()) {
                mediaFileList.add(mediaFile);
            }
        }

        //interactive creative file
        NodeList iaMediaFileNodeList = XmlUtils.evaluateNodeList(xmlNode, "./MediaFiles/InteractiveCreativeFile");
        for (int j = 0; j < iaMediaFileNodeList.getLength(); j++) {
            k mediaFile = new k(iaMediaFileNodeList.item(j));
            if (mediaFile.q() != null && mediaFile.q().length() > 0 && mediaFile.v()) {
                mediaFileList.add(mediaFile);
            }
        }

        // Linear media files come before interactive ones in j; if none are accepted, j is an
        // empty array, never null.
        j = mediaFileList.toArray(new k[0]);

    }

    //endregion

}
