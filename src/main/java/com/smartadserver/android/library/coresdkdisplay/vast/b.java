package com.smartadserver.android.library.coresdkdisplay.vast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyvodex.ad.XmlUtils;

import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * class that models the vast metadata related to the custom Vast Extensions.
 */
public class b
{

	/**
	 * true when the isForced attribute of the offset node is "1"
	 */
	private boolean a = false;
	/**
	 * the skipoffset attribute of the offset node
	 */
	@Nullable
	private String b = null;
	/**
	 * the rank attribute of the sort node
	 */
	@Nullable
	private String c = null;
	/**
	 * the content of the customisedScript node
	 */
	@Nullable
	private String d_3 = null;
	/**
	 * the content of the instanceCount node
	 */
	private int e = 1;

	// ----------------------------------------- SmartMetrics and SmartMacros properties -----------------------------------------//
	/**
	 * the parsed SmartMetric nodes
	 */
	@Nullable
	private ArrayList<m> f = null;
	/**
	 * The stat domain id
	 */
	private long g = -1;
	/**
	 * The network id
	 */
	private long h = -1;
	/**
	 * Identify the template of the creative
	 */
	private long i = -1;
	/**
	 * Identify the advertiser
	 */
	private long j = -1;
	/**
	 * Identify the campaign which the ad belongs to
	 */
	private long k = -1;
	/**
	 * Identify the insertion which the ad belongs to
	 */
	private long l = -1;
	/**
	 * The site id
	 */
	private long m_2 = -1;
	/**
	 * The page id
	 */
	@Nullable
	private String n = null;
	/**
	 * The format id
	 */
	private long o = -1;
	/**
	 * The ad break type
	 */
	private int p = -1;
	/**
	 * The target of the insertion
	 */
	@Nullable
	private String q = null;
	/**
	 * The session id
	 */
	private long r = -1;
	/**
	 * The base url
	 */
	@Nullable
	private String s = null;
	/**
	 * the content of the instances node
	 */
	private int t = -1;
	/**
	 * the width of the player
	 */
	private int u = -1;
	/**
	 * the height of the player
	 */
	private int v = -1;
	/**
	 * the referrer of the player
	 */
	@Nullable
	private String w = null;
	/**
	 * the ip of the client
	 */
	@Nullable
	private String x = null;
	/**
	 * the content id
	 */
	@Nullable
	private String y = null;
	/**
	 * the content provider id
	 */
	@Nullable
	private String z;

	// ----------------------------------------- RtbMacros properties -----------------------------------------//
	@Nullable private String A = null; // AdvertiserId
	@Nullable private String B = null; // DspId
	@Nullable private String C = null; // BuyerId
	@Nullable private String D = null; // DealId
	@Nullable private String E = null; // AuctionId
	@Nullable private String F = null; // PublisherId
	@Nullable private String G = null; // BidLogTimeTicks
	@Nullable private String H = null; // EnvironmentType
	@Nullable private String I = null; // ImpressionHash

	// ----------------------------------------- OMID properties -----------------------------------------//

	/**
	 * The javascript resources parsed from the vast.
	 * The ArrayList should contains an HashMap containing fields : "javascriptResourceUrl", "vendor" and "verificationParameters"
	 * @deprecated use the verifications property instead (see c())
	 */
	@NonNull
	@Deprecated
	private ArrayList<HashMap<String, String>> J = new ArrayList<>();

	/**
	 * Replaced by the list built in M at the end of N. It stays empty when there are no
	 * verifications or when parsing stops early.
	 */
	@NonNull
	private ArrayList<d> K = new ArrayList<>();

	/**
	 * constructor
	 *
	 * @param xmlNode the Node corresponding to the receiver
	 */
	public b(@NonNull Node xmlNode)
	{
		// A failed XPath evaluation is swallowed. Fields set before the failure keep their parsed
		// values, the rest keep their defaults, and K and J stay empty lists because N assigns
		// them last.
		try
		{
			N(xmlNode);
		} catch(XPathExpressionException e)
		{
			// invalid XML
		}
	}

	/**
	 * parse the Verification nodes found in the AdVerifications nodes.
	 */
	@NonNull
	private ArrayList<d> M(Node verificationsParentNode) throws XPathExpressionException {
		ArrayList<d> verificationList = new ArrayList<>();

		// ".//" searches every descendant of the given node, not only Extension children, so
		// AdVerifications anywhere below it are collected.
		NodeList verificationsNodeList = XmlUtils.evaluateNodeList(verificationsParentNode, ".//AdVerifications");
		for (int k = 0; k < verificationsNodeList.getLength(); k++) {
			final Node verificationsArrnodeItem=verificationsNodeList.item(k);
			// Only Verification elements that are direct children of an AdVerifications node are
			// read.
			NodeList verificationNodeList = XmlUtils.evaluateNodeList(verificationsArrnodeItem,"./Verification");
			for (int m = 0; m < verificationNodeList.getLength(); m++) {
				// A null result is dropped, so the list never holds null entries.
				final d verification = d.a(verificationNodeList.item(m));
				if(verification != null){
					verificationList.add(verification);
				}
			}
		}

		return verificationList;
	}

	/**
	 * Parse the vast extension.
	 *
	 * @param xmlNode the Node in which the metadata must be found
	 * @throws XPathExpressionException if the given Node is invalid or corrupted
	 */
	private void N(Node xmlNode) throws XPathExpressionException
	{
		// Only direct Extension children are read. When a tag repeats across or within extensions,
		// the last one wins, except SmartMetrics.
		NodeList extensionNodeList = XmlUtils.evaluateNodeList(xmlNode, "./Extension");
		int extensionNodeListLength = extensionNodeList.getLength();

		for (int i = 0; i < extensionNodeListLength; i++)
		{
			final Node extensionTag = extensionNodeList.item(i);
			NodeList extensionChildNodes = extensionTag.getChildNodes();
			// Child nodes include whitespace text nodes. Their names, such as "#text", match no
			// branch below and are skipped.
			int extensionChildNodesNodeList = extensionChildNodes.getLength();

			for (int j = 0; j < extensionChildNodesNodeList; j++)
			{
				Node extensionChildNode = extensionChildNodes.item(j);

				final String nodeName = extensionChildNode.getNodeName();
				if (nodeName.equals("offset"))
				{
					Node forcedNode = extensionChildNode.getAttributes().getNamedItem("isForced");
					if (forcedNode != null)
					{
						// Any value other than exactly "1" gives false, "true" included. An offset
						// node without isForced keeps the previous value.
						a = (forcedNode.getNodeValue().equals("1"));
					}

					Node skipOffsetNode = extensionChildNode.getAttributes().getNamedItem("skipoffset");
					if (skipOffsetNode != null)
					{
						// Kept as the raw attribute string, with no parsing or trimming.
						b = skipOffsetNode.getNodeValue();
					}
				} else if (nodeName.equals("sort"))
				{
					Node rankNode = extensionChildNode.getAttributes().getNamedItem("rank");

					if (rankNode != null)
					{
						c = rankNode.getNodeValue();
					}
				} else if (nodeName.equals("customisedScript"))
				{
					d_3 = extensionChildNode.getTextContent().trim();
				} else if (nodeName.equals("instanceCount"))
				{
					try
					{
						// Text is trimmed before parsing, so " 3 " gives 3. A non-integer or
						// out-of-range value keeps the previous value, 1 by default.
						this.e = Integer.parseInt(extensionChildNode.getTextContent().trim());
					} catch (NumberFormatException e)
					{
						// corrupted instanceCount value
					}
				} else if (nodeName.equals("SmartMetrics"))
				{
					NodeList statMetrics = extensionChildNode.getChildNodes();
					// Only the first SmartMetrics block with any child node creates the list, and
					// whitespace text counts as a child. Later blocks are ignored while f is
					// non-null.
					if (statMetrics != null && statMetrics.getLength() > 0 && f == null)
					{
						// The list must exist before Q runs, because Q only adds when f is
						// non-null.
						f = new ArrayList<>();
						Q(statMetrics);
					}
				} else if (nodeName.equals("SmartMacros"))
				{
					NodeList smartMacros = extensionChildNode.getChildNodes();
					P(smartMacros);
				}
				else if (nodeName.equals("RtbMacros"))
				{
					NodeList rtbMacros = extensionChildNode.getChildNodes();
					R(rtbMacros);
				}
			}
		}

		// These run after the extension loop and search from xmlNode itself, so they do not depend
		// on the Extension layout.
		K = M(xmlNode);
		J = O(xmlNode);
	}

	/**
	 * parse Javascript resources.
	 *
	 * @param xmlNode XML node.
	 * @return arraylist of Javascript resource HashMaps. HashMaps contain fields: "javascriptResourceUrl", "vendor", "verificationParameters".
	 * @deprecated use the verifications property instead (see c())
	 */
	@NonNull
	@Deprecated
	private static ArrayList<HashMap<String, String>> O(Node xmlNode) {

		ArrayList<HashMap<String, String>> javaScriptResources = new ArrayList<>();

		try {
			XPath xPath = XPathFactory.newInstance().newXPath();
			// The XPath union accepts both spellings of the element name and returns nodes in
			// document order, with no duplicates.
			NodeList omidResourceNodeList = (NodeList) xPath.compile(".//JavaScriptResource|.//JavascriptResource").evaluate(xmlNode, XPathConstants.NODESET);
			int omidResourceNodeListLength = omidResourceNodeList.getLength();

			for (int loopIndex = 0; loopIndex < omidResourceNodeListLength; loopIndex++) {
				Node resourceNode = omidResourceNodeList.item(loopIndex);
				NamedNodeMap attributes = resourceNode.getAttributes();


				// filter out non-OMID resources.
				try {
					// getNamedItem returns null when the attribute is missing, and the resulting
					// exception lands in the catch below. The match ignores case, so "OMID"
					// passes.
					String apiFramework = attributes.getNamedItem("apiFramework").getNodeValue();
					if (!"omid".equalsIgnoreCase(apiFramework)) {
						continue;
					}
				} catch (Exception e) {
					// apiFramework not found.
					continue;
				}

				try {
					String javaScriptResourceUrl = resourceNode.getTextContent().trim();

					// read javascript resource vendor
					Node verificationNode = resourceNode.getParentNode();
					// vendor is read from the parent element. If the parent has attributes but no
					// vendor, the exception skips the whole resource.
					attributes = verificationNode.getAttributes();
					// Stays empty only when the parent has no attribute map, for example a
					// document node.
					String vendor = "";
					if (attributes != null) {
						vendor = attributes.getNamedItem("vendor").getNodeValue();
					}

					// read verification parameters
					NodeList parametersResourceNodeList = (NodeList) xPath.compile(".//VerificationParameters").evaluate(verificationNode, XPathConstants.NODESET);
					String verificationParameters = "";
					if (parametersResourceNodeList.getLength() > 0) {
						verificationParameters = parametersResourceNodeList.item(0).getTextContent().trim();
					}

					// create map
					HashMap<String, String> javaScriptResourceMap = new HashMap<>();
					javaScriptResourceMap.put("javascriptResourceUrl", javaScriptResourceUrl);
					javaScriptResourceMap.put("vendor", vendor);
					javaScriptResourceMap.put("verificationParameters", verificationParameters);

					// add resource to javascript resources result array.
					javaScriptResources.add(javaScriptResourceMap);
				} catch (Exception e) {
					// invalid resource, skipped.
				}
			}
		} catch (XPathExpressionException e) {
			// bad xml
		}
		return javaScriptResources;
	}

	/**
	 * parse the SmartMacros metadata inside the given NodeList.
	 *
	 * @param smartMacros - the NodeList containing the metadata
	 */
	private void P(@NonNull NodeList smartMacros)
	{
		// Unknown names are ignored. A repeated name overwrites the earlier value.
		int smartMacrosNodeListLength = smartMacros.getLength();
		for (int i = 0; i < smartMacrosNodeListLength; i++)
		{
			Node smartMacrosNodeListNode = smartMacros.item(i);

			final String nodeName = smartMacrosNodeListNode.getNodeName();

			if (nodeName.equals("statDomainID"))
			{
				try
				{
					// Numeric fields keep -1 when the text is not a number or overflows. For
					// example, "12a" or a value past the long range leaves -1.
					g = Long.parseLong(smartMacrosNodeListNode.getTextContent().trim());
				} catch (NumberFormatException e)
				{
					// ignored
				}
			} else if (nodeName.equals("networkID"))
			{
				try
				{
					h = Long.parseLong(smartMacrosNodeListNode.getTextContent().trim());
				} catch (NumberFormatException e)
				{
					// ignored
				}
			} else if (nodeName.equals("templateID"))
			{
				try
				{
					this.i = Long.parseLong(smartMacrosNodeListNode.getTextContent().trim());
				} catch (NumberFormatException e)
				{
					// ignored
				}
			} else if (nodeName.equals("advertiserID"))
			{
				try
				{
					j = Long.parseLong(smartMacrosNodeListNode.getTextContent().trim());
				} catch (NumberFormatException e)
				{
					// ignored
				}
			} else if (nodeName.equals("campaignID"))
			{
				try
				{
					k = Long.parseLong(smartMacrosNodeListNode.getTextContent().trim());
				} catch (NumberFormatException e)
				{
					// ignored
				}
			} else if (nodeName.equals("insertionID"))
			{
				try
				{
					l = Long.parseLong(smartMacrosNodeListNode.getTextContent().trim());
				} catch (NumberFormatException e)
				{
					// ignored
				}
			} else if (nodeName.equals("siteID"))
			{
				try
				{
					m_2 = Long.parseLong(smartMacrosNodeListNode.getTextContent().trim());
				} catch (NumberFormatException e)
				{
					// ignored
				}
			} else if (nodeName.equals("pageID"))
			{
				// Page id is kept as a string and never parsed.
				n = smartMacrosNodeListNode.getTextContent().trim();
			} else if (nodeName.equals("formatID"))
			{
				try
				{
					o = Long.parseLong(smartMacrosNodeListNode.getTextContent().trim());
				} catch (NumberFormatException e)
				{
					// ignored
				}
			} else if (nodeName.equals("adBreakType"))
			{
				try
				{
					p = Integer.parseInt(smartMacrosNodeListNode.getTextContent().trim());
				} catch (NumberFormatException e)
				{
					// ignored
				}
			} else if (nodeName.equals("target"))
			{
				q = smartMacrosNodeListNode.getTextContent().trim();
			} else if (nodeName.equals("sessionID"))
			{
				try
				{
					r = Long.parseLong(smartMacrosNodeListNode.getTextContent().trim());
				} catch (NumberFormatException e)
				{
					// ignored
				}
			} else if (nodeName.equals("baseUrl"))
			{
				s = smartMacrosNodeListNode.getTextContent().trim();
			} else if (nodeName.equals("instances"))
			{
				try
				{
					// Distinct from instanceCount (e), which defaults to 1. This one defaults to
					// -1.
					t = Integer.parseInt(smartMacrosNodeListNode.getTextContent().trim());
				} catch (NumberFormatException e)
				{
					// ignored
				}
			} else if (nodeName.equals("videoPlayerWidth"))
			{
				try
				{
					u = Integer.parseInt(smartMacrosNodeListNode.getTextContent().trim());
				} catch (NumberFormatException e)
				{
					// ignored
				}
			} else if (nodeName.equals("videoPlayerHeight"))
			{
				try
				{
					v = Integer.parseInt(smartMacrosNodeListNode.getTextContent().trim());
				} catch (NumberFormatException e)
				{
					// ignored
				}
			} else if (nodeName.equals("referrer"))
			{
				w = smartMacrosNodeListNode.getTextContent().trim();
			} else if (nodeName.equals("ip"))
			{
				x = smartMacrosNodeListNode.getTextContent().trim();
			} else if (nodeName.equals("contentID"))
			{
				y = smartMacrosNodeListNode.getTextContent().trim();
			} else if (nodeName.equals("contentProviderID"))
			{
				z = smartMacrosNodeListNode.getTextContent().trim();
			}
		}
	}

	/**
	 * extract the SmartMetric nodes
	 *
	 * @param statMetrics - the NodeList containing the metadata
	 */
	private void Q(@NonNull NodeList statMetrics)
	{
		int statMetricsLength = statMetrics.getLength();

		for (int i = 0; i < statMetricsLength; i++)
		{
			// Only children named exactly "SmartMetric" are read, and a null result from m.j is
			// skipped.
			if (statMetrics.item(i).getNodeName().equals("SmartMetric"))
			{
				m smartMetric = m.j(statMetrics.item(i));

				if (smartMetric != null)
				{
					// Q relies on the caller having created f. Without a list, metrics are
					// silently dropped.
					if (f != null)
					{
						f.add(smartMetric);
					}
				}
			}
		}
	}

	private void R(@NonNull NodeList rtbMacros)
	{
		int rtbMacrosLength = rtbMacros.getLength();

		for (int i = 0; i < rtbMacrosLength; i++)
		{
			Node node = rtbMacros.item(i);

			// Names are case-sensitive. Values are stored trimmed, so an empty element gives "",
			// not null.
			if (node.getNodeName().equals("AdvertiserId"))
			{
				A = node.getTextContent().trim();
			}
			else if (node.getNodeName().equals("DspId"))
			{
				B = node.getTextContent().trim();
			}
			else if (node.getNodeName().equals("BuyerId"))
			{
				C = node.getTextContent().trim();
			}
			else if (node.getNodeName().equals("DealId"))
			{
				D = node.getTextContent().trim();
			}
			else if (node.getNodeName().equals("AuctionId"))
			{
				E = node.getTextContent().trim();
			}
			else if (node.getNodeName().equals("PublisherId"))
			{
				F = node.getTextContent().trim();
			}
			else if (node.getNodeName().equals("BidLogTimeTicks"))
			{
				G = node.getTextContent().trim();
			}
			else if (node.getNodeName().equals("EnvironmentType"))
			{
				H = node.getTextContent().trim();
			}
			else if (node.getNodeName().equals("ImpressionHash"))
			{
				I = node.getTextContent().trim();
			}
		}
	}

	// publisher id
	@Nullable
	public String A()
	{
		return F;
	}

	// session id
	public long B()
	{
		// -1 when sessionID is absent or not a valid long. The other numeric getters follow the
		// same rule.
		return r;
	}

	// site id
	public long C()
	{
		return m_2;
	}

	// skip offset
	@Nullable
	public String D()
	{
		return b;
	}

	// rank
	@Nullable
	public String E()
	{
		return c;
	}

	// stat domain id
	public long F()
	{
		return g;
	}

	// target
	@Nullable
	public String G()
	{
		return q;
	}

	// template id
	public long H()
	{
		return i;
	}

	// video player height
	public int I()
	{
		return v;
	}

	// video player width
	public int J()
	{
		return u;
	}

	// forced
	public boolean K()
	{
		return a;
	}

	/**
	 * Merge the SmartMetrics of the given extension into this one.
	 *
	 * @param vastExtension the other extension
	 */
	public void L(@Nullable b vastExtension)
	{
		// Only SmartMetrics are merged, and a null argument is ignored. Other fields of this
		// instance are unchanged.
		if (vastExtension != null)
		{
			if (f == null)
			{
				// Takes the other list by reference, so later additions through either instance
				// show in both.
				f = vastExtension.f;
			} else if(vastExtension.f != null)
			{
				// The other extension's metrics are appended after this one's, in their original
				// order.
				f.addAll(vastExtension.f);
			}
		}
	}

	// ----------------------------------------------------------------
	// vast extension specific properties

	public int a() { return p; } // ad break type

	/**
	 * @return Vast Extension Javascript resources.
	 * @deprecated use the verifications property instead (see c())
	 */
	@NonNull
	@Deprecated
	public ArrayList<HashMap<String, String>> b() { return J; }

	/**
	 * Returns the internal list, so changes by the caller alter this instance.
	 */
	@NonNull
	public ArrayList<d> c() { return K; } // verifications

	public long d() { return j; } // advertiser id
	@Nullable public String e() { return s; } // base url
	public long f() { return k; } // campaign id
	@Nullable public String g() { return x; } // ip
	@Nullable public String h() { return y; } // content id
	@Nullable public String i() { return z; } // content provider id
	@Nullable public String j() { return d_3; } // customised script
	public long k() { return o; } // format id
	public long l() { return l; } // insertion id
	public int m() { return e; } // instance count
	public int n() { return t; } // instances
	/**
	 * Null when no SmartMetrics block with child nodes was parsed and no merge supplied one.
	 */
	@Nullable public ArrayList<m> o() { return f; } // smart metrics
	public long p() { return h; } // network id
	@Nullable public String q() { return n; } // page id
	@Nullable public String r() { return w; } // referrer

	// ----------------------------------------------------------------
	// RtbMacros

	@Nullable public String s() { return A; } // AdvertiserId
	@Nullable public String t() { return E; } // AuctionId
	@Nullable public String u() { return G; } // BidLogTimeTicks
	@Nullable public String v() { return C; } // BuyerId
	@Nullable public String w() { return D; } // DealId
	@Nullable public String x() { return B; } // DspId
	@Nullable public String y() { return H; } // EnvironmentType
	@Nullable public String z() { return I; } // ImpressionHash
}
