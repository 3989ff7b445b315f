/**
 * Holds one name and value; toString writes name="value", escaping the value with escapeXml but
 * writing the name as is.
 */
public final class XmlAttribute {
	private String name;
	private String value;

	public XmlAttribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public final String getName() {
		return name;
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final String toString() {
		return name + "=\"" + XmlDocument.escapeXml(value) + "\"";
	}

}
