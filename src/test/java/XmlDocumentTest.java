/*
 * Tests the XML writer and parser through round trips: a document built in code is written out,
 * parsed and written again, and the two texts must match. Further tests cover a long flat
 * document, a missing declaration and the mapping from object elements to shapes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The scene file format: XmlDocument and PrimitiveObject.fromElement. */
public class XmlDocumentTest {

	private static Element object(String type, String description) {
		Element element = new Element("object");
		element.setAttribute("type", type);
		element.setAttribute("description", description);
		return element;
	}

	@Test
	public void documentsParseBackToTheSameTextWithSpacedAndEscapedValues() throws Exception {
		XmlDocument document = new XmlDocument();
		document.getRoot().setAttribute("backColor", "1,2,3");
		document.getRoot().addChild(object("box", "a b"));
		// Quotes, angle brackets and an ampersand must be escaped on writing and restored on
		// parsing to come back unchanged. "x  y z" checks that a double inner space survives.
		document.getRoot().addChild(object("cylinder", "<\"&amp;\">"));
		document.getRoot().addChild(object("box", "x  y z"));
		String text = document.toString();
		XmlDocument parsed = XmlDocument.parse(text);
		assertEquals(text, parsed.toString());
		assertEquals(3, parsed.getRoot().getChildrenByTag("object").size());
		Element second = (Element) parsed.getRoot().getChildrenByTag("object").elementAt(1);
		assertEquals("<\"&amp;\">", second.getAttribute("description"));
	}

	@Test
	public void lineBreaksAroundTheTopElementAndLongFlatDocumentsParse() throws Exception {
		StringBuffer text = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<root>");
		// 20000 empty siblings, with newlines only after the declaration and after the closing
		// tag, must all be read back as children of root.
		for (int i = 0; i < 20000; i++) {
			text.append("<object />");
		}
		XmlDocument parsed = XmlDocument.parse(text.append("</root>\n").toString());
		assertEquals(20000, parsed.getRoot().getChildrenByTag("object").size());
	}

	@Test(expected = AppException.class)
	public void textWithoutTheDeclarationIsRefused() throws Exception {
		XmlDocument.parse("<root backColor=\"1,2,3\" />");
	}

	@Test
	public void elementsBecomeBoxesOrCylindersAndOthersAreSkipped() {
		Element element = object("cylinder", "d");
		element.setAttribute("location", "1.0,2.0,3.0");
		// The location's second value becomes the y of the position.
		PrimitiveObject cylinder = PrimitiveObject.fromElement(element);
		assertTrue(cylinder instanceof CylinderObject);
		assertEquals(2.0f, cylinder.getPosition().getY(), 0);
		assertEquals("box", PrimitiveObject.fromElement(object("box", "")).toElement().getAttribute("type"));
		// An unknown type or an element that is not an object gives null instead of an exception.
		assertNull(PrimitiveObject.fromElement(object("sphere", "")));
		assertNull(PrimitiveObject.fromElement(new Element("viewport")));
	}
}
