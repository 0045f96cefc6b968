/*
 * Turns an XML stream into a list of attribute maps, one per start tag of the requested name
 * anywhere in the document, and builds Entitlement objects from the entitlement elements. Nesting
 * and text content are ignored; only attributes are read.
 */
package com.solverel.solverel.entitlement;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Reads the server's plain XML answers: each element of a name becomes a map of its attributes.
 */
public class EntitlementXmlParser {

    @Inject
    public EntitlementXmlParser() {
    }

    public List<Map<String, String>> parse(InputStream in, String elementName) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser detect it from the document itself.
        parser.setInput(in, null);
        List<Map<String, String>> elements = new ArrayList<>();
        // Walks every event up to END_DOCUMENT; a stream with no matching tag gives an empty list.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && elementName.equals(parser.getName())) {
                Map<String, String> attributes = new HashMap<>();
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                elements.add(attributes);
            }
        }
        return elements;
    }

    public List<Entitlement> parseEntitlements(InputStream in) throws XmlPullParserException, IOException {
        List<Entitlement> entitlements = new ArrayList<>();
        for (Map<String, String> attributes : parse(in, "entitlement")) {
            Entitlement entitlement = new Entitlement();
            // An absent attribute leaves its field null; nothing is validated here.
            entitlement.productId = attributes.get("productId");
            entitlement.type = attributes.get("type");
            entitlement.subscriberId = attributes.get("subscriberId");
            entitlement.subscriberType = attributes.get("subscriberType");
            entitlements.add(entitlement);
        }
        return entitlements;
    }
}
