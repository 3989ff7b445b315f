/**
 * Holds an Element tree and converts it to and from text. parse demands the exact UTF-8
 * declaration first, then scans in one loop. An opening tag adds an element to the current parent
 * and, unless self-closing, becomes the new parent; a closing tag steps back up; text between tags
 * becomes a TextValue. Attribute values are entity-decoded with OrbitCamera.replaceAll. The parsed
 * tree hangs under a temporary root whose first child then becomes the root, and any exception
 * surfaces as AppException. toString writes the declaration followed by the root.
 */
public final class XmlDocument {
	private Element root;

	public XmlDocument() {
		this("root");
	}

	private XmlDocument(String name) {
		root = new Element(name);
	}

	public final Element getRoot() {
		return root;
	}

	public static String escapeXml(String xml) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < xml.length(); i++) {
			char ch = xml.charAt(i);
			switch (ch) {
				case '<':
					buf.append("&lt;");
					break;
				case '>':
					buf.append("&gt;");
					break;
				case '"':
					buf.append("&quot;");
					break;
				case '&':
					buf.append("&amp;");
					break;
				default:
					buf.append(ch);
			}
		}
		return buf.toString();
	}

	public static XmlDocument parse(String xmlString) throws AppException {
		try {
			if (!xmlString.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>")) {
				throw new Exception();
			}
			XmlDocument xmlDocument = new XmlDocument();
			// Parsing starts at the first tag after the declaration, so no text comes before the
			// top element.
			parseElements(xmlString, xmlDocument.root, xmlString.indexOf("<", "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>".length()));
			xmlDocument.root = (Element) xmlDocument.root.getChildren().firstElement();
			return xmlDocument;
		} catch (Exception e) {
			throw new AppException();
		}
	}

	private static void parseElements(String str, Element parent, int startPos) {
		int n, end, last, spaceOffset;
		while (startPos < str.length()) {
			if (str.startsWith("<", startPos)) {
				last = str.indexOf(">", startPos) + 1;
				if (str.charAt(startPos + 1) == '/') {
					// A closing tag resumes parsing at the parent level.
					parent = parent.getParent();
					startPos = last;
					continue;
				}
				n = last;
				end = n - 1;
				if (str.charAt(end - 1) == '/') {
					end--;
				}
				String tagName;
				spaceOffset = str.indexOf(" ", startPos);
				if ((spaceOffset > 0) && (spaceOffset < end)) {
					tagName = str.substring(startPos + 1, spaceOffset);
				} else {
					tagName = str.substring(startPos + 1, end);
				}
				Element element = new Element(tagName);
				while (true) {
					while (spaceOffset != -1 && str.charAt(spaceOffset) == ' ') {
						spaceOffset++;
					}
					if ((spaceOffset == -1) || (spaceOffset >= n - 2)) {
						break;
					}
					int attrStartPos = spaceOffset;
					int mark = str.indexOf("=\"", attrStartPos);
					int valueEnd = str.indexOf("\"", mark + 2);
					String value = str.substring(mark + 2, valueEnd);

					value = OrbitCamera.replaceAll(value, "&lt;", "<");
					value = OrbitCamera.replaceAll(value, "&gt;", ">");
					value = OrbitCamera.replaceAll(value, "&quot;", "\"");
					// &amp; is decoded last so that text like "&amp;lt;" comes out as "&lt;" and
					// not "<".
					value = OrbitCamera.replaceAll(value, "&amp;", "&");
					XmlAttribute attr = new XmlAttribute(str.substring(attrStartPos, mark), value);
					element.putAttribute(attr);
					spaceOffset = str.indexOf(" ", valueEnd);
				}
				parent.addChild(element);
				if (str.charAt(end) != '/') {
					parent = element;
				}
				startPos = n;
				continue;
			}
			// Text after the last tag runs to the end of the document.
			n = str.indexOf("<", startPos);
			if (n == -1) {
				n = str.length();
			}
			String nodeValue = str.substring(startPos, n);
			parent.addChild(new TextValue(nodeValue));
			startPos = n;
		}
	}

	public final String toString() {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + root.toString();
	}
}
