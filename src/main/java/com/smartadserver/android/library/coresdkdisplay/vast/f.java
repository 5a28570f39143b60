package com.smartadserver.android.library.coresdkdisplay.vast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyvodex.ad.XmlUtils;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

/**
 * Class that represents a Vast Wrapper Ad unit.
 */
public class f extends a
{
	/**
	 * the VASTAdTagURI of the wrapper
	 */
	private final String n;
	/**
	 * the level of the vast tag
	 */
	private int o = 0;

	public f(@NonNull Node xmlNode) throws XPathExpressionException
	{
		super(xmlNode);

		// Holds the VASTAdTagURI value read from the wrapper node.
		n = XmlUtils.getNodeValue(xmlNode, "VASTAdTagURI");
	}

	public int w() { return o; } // level
	@Nullable public String x() { return n; } // ad tag uri

	/**
	 * The constructor does not set the level, so it stays 0 until this is called.
	 */
	public void y(int level) { this.o = level; } // sets the level
}
