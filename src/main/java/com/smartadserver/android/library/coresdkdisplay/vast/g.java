package com.smartadserver.android.library.coresdkdisplay.vast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyvodex.ad.XmlUtils;

import java.util.Arrays;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * class that models the vast metadata related to the expected Companion of an Ad.
 */
public class g extends h
{
	/**
	 * the height of the companion
	 */
	private int o = -1;

	/**
	 * the asset height of the companion
	 */
	private int q = -1;

	/**
	 * the asset width of the companion
	 */
	private int p = -1;

	/**
	 * the width expected for the companion
	 */
	private int n = -1;

	/**
	 * the id expected for the companion
	 */
	@Nullable private String k = null;

	/**
	 * the id expected for the adSlot
	 */
	@Nullable private String l = null;

	/**
	 * the first AdParameters value of the companion
	 */
	@Nullable private String m = null;

	/**
	 * the static resource for the Companion
	 */
	@Nullable private String g = null;

	/**
	 * the creativeType for the static resource for the Companion
	 */
	@Nullable private String h = null;

	/**
	 * html code for the Companion
	 */
	@Nullable private String i = null;

	/**
	 * an iframe resource for this Companion
	 */
	@Nullable private String j = null;

	/**
	 * constructor
	 *
	 * @param companionNode the Node corresponding to the receiver
	 * @throws XPathExpressionException in case of invalid Xml
	 */
	public g(@NonNull Node companionNode) throws XPathExpressionException
	{
		// The parent of the Companion node is passed to the superclass, not the Companion itself.
		super(companionNode.getParentNode());

		// copy the Companion id
		k = XmlUtils.getAttribute(companionNode, "id");

		l = XmlUtils.getAttribute(companionNode, "adSlotID");

		// init the Companion specific properties
		NodeList trackings = XmlUtils.evaluateNodeList(companionNode, ".//Tracking");
		// ".//Tracking" gathers Tracking elements at any depth under the Companion. They are
		// appended to the list inherited from h.
		for (int i = 0; i < trackings.getLength(); i++)
		{
			this.b.add(new m(trackings.item(i)));
		}

		// width, height, assetWidth and assetHeight stay -1 when absent or not a valid int. Any
		// exception is caught, so one bad attribute does not stop the rest.
		try{
			String widthAttStr = XmlUtils.getAttribute(companionNode, "width");
			if (widthAttStr != null) {
				n = Integer.parseInt(widthAttStr);
			}
		} catch (Exception e){
			// invalid value for width
		}

		try{
			String heightAttStr = XmlUtils.getAttribute(companionNode, "height");
			if (heightAttStr != null) {
				o = Integer.parseInt(heightAttStr);
			}
		} catch (Exception e){
			// invalid value for height
		}

		try{
			String assetWidthAttStr = XmlUtils.getAttribute(companionNode, "assetWidth");
			if (assetWidthAttStr != null) {
				p = Integer.parseInt(assetWidthAttStr);
			}
		} catch (Exception e){
			// invalid value for assetWidth
		}

		try{
			String assetHeightAttStr = XmlUtils.getAttribute(companionNode, "assetHeight");
			if (assetHeightAttStr != null) {
				q = Integer.parseInt(assetHeightAttStr);
			}
		} catch (Exception e){
			// invalid value for assetHeight
		}

		// populate clickThrough
		String[] clickThroughArray = XmlUtils.getNodeValues(companionNode, "CompanionClickThrough");
		// Verify clickThroughArray not empty
		if (clickThroughArray.length > 0)
		{
			// Only the first CompanionClickThrough is kept.
			d = clickThroughArray[0];
		}

		// populate clickTrackings
		String[] clickTrackingArray = XmlUtils.getNodeValues(companionNode, "CompanionClickTracking");
		// Every CompanionClickTracking value is appended, keeping document order.
		c.addAll(Arrays.asList(clickTrackingArray));

		// populate adParameters
		String[] adParametersArray = XmlUtils.getNodeValues(companionNode, "AdParameters");
		// Verify adParametersArray not empty
		if (adParametersArray.length > 0)
		{
			m = adParametersArray[0];
		}

		// populate staticResource and creativeType
		XPath xPath = XPathFactory.newInstance().newXPath();
		// Only the first StaticResource is used, and its creativeType comes from that same node.
		NodeList staticResourcesNodeList = (NodeList) xPath.compile(".//StaticResource").evaluate(companionNode, XPathConstants.NODESET);
		if(staticResourcesNodeList.getLength() > 0)
		{
			// Store the first staticResource with its creativeType attribute
			g = staticResourcesNodeList.item(0).getTextContent().trim();
			h = XmlUtils.getAttribute(staticResourcesNodeList.item(0), "creativeType");
		}

		// populate htmlResource
		NodeList htmlResourceNodeList = (NodeList) xPath.compile(".//HTMLResource").evaluate(companionNode, XPathConstants.NODESET);
		// Only the first HTMLResource is used, trimmed. The field stays null when there is none.
		if(htmlResourceNodeList.getLength() > 0){
			// Verify htmlResourceArray not empty
			i = htmlResourceNodeList.item(0).getTextContent().trim();
		}

		// populate iframeResource
		NodeList iframeResourceNodeList = (NodeList) xPath.compile(".//IframeResource").evaluate(companionNode, XPathConstants.NODESET);
		// Only the first IframeResource is used, trimmed.
		if(iframeResourceNodeList.getLength() > 0)
		{
			// Verify iframeResourceArray not empty
			j = iframeResourceNodeList.item(0).getTextContent().trim();
		}
	}

	// ad parameters
	@Nullable
	public String f() { return m; }

	// ad slot id
	@Nullable
	public String g() { return l; }

	// asset height
	public int h() { return q; }

	// asset width
	public int i() { return p; }

	// html resource
	@Nullable
	public String j() { return i; }

	// height
	public int k()
	{
		return o;
	}

	// id
	@Nullable
	public String l() { return k; }

	// iframe resource
	@Nullable
	public String m() { return j; }

	// creative type
	@Nullable
	public String n() { return h; }

	// static resource
	@Nullable
	public String o() { return g; }

	// width
	public int p()
	{
		return n;
	}
}
