package com.smartadserver.android.library.coresdkdisplay.vast;

import com.cyvodex.ad.XmlUtils;

import java.util.ArrayList;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class representing the VAST common creative attributes for all type of creative support.
 *
 */
class h implements SCSVastConstants {

    // common attributes
    protected int a;
    protected ArrayList<m> b;
    protected ArrayList<String> c;
    protected String d;
    protected ArrayList<n> f;

    public String a() {
        return d;
    }

    public ArrayList<String> b() {
        return c;
    }

    public int c() {
        return a;
    }

    /**
     * Return the tracking events specified in this creative.
     * @return the list of tracking events specified in this creative.
     */
    public ArrayList<m> d() {
        return b;
    }

    /**
     * Return the UniversalAdId XML nodes in this creative.
     *
     * @return the UniversalAdId XML nodes in this creative
     */
    public ArrayList<n> e() {
        return f;
    }

    /**
     * Lists start empty, so the getters never return null on this path.
     */
    h() {
        // -1 marks a creative whose id attribute is missing or does not parse as an integer.
        a = -1;
        b = new ArrayList<>();
        c = new ArrayList<>();
        f = new ArrayList<>();
    }

    /**
     * Build a new creative from a VAST XML node
     * @param xmlNode the VAST XML node from which the creative has to be built.
     * @throws XPathExpressionException if there was a problem when evaluating an XPath query on the node.
     */
    public h(Node xmlNode) throws XPathExpressionException {
        // Any exception while reading or parsing id is swallowed, which leaves a at -1.
        this();
        try {
            String id = XmlUtils.getAttributeValue(xmlNode, "id");
            if (id != null) {
                a = Integer.parseInt(id);
            }
        } catch (Exception e) {}

        // UniversalAdId
        Node tempNode;
        // Only direct UniversalAdId children of xmlNode match; each becomes one entry in f, in
        // document order.
        NodeList universalAdIdNodeList = XmlUtils.evaluateNodeList(xmlNode, "./UniversalAdId");
        ArrayList<n> universalAdIds = new ArrayList<>();
        for (int j = 0; j < universalAdIdNodeList.getLength(); j++) {
            tempNode = universalAdIdNodeList.item(j);
            f.add(new n(tempNode));
        }

    }

}
