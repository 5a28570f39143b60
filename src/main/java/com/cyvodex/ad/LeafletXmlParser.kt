package com.cyvodex.ad

import com.tallerio.application.common.xml.LeafletXMLHandler
import com.tallerio.application.models.Leaflet
import java.io.InputStream
import javax.inject.Inject
import javax.inject.Provider
import javax.xml.parsers.SAXParserFactory

/**
 * Reads the offers XML of the leaflet back end with a fresh LeafletXMLHandler per document, so
 * results of an earlier parse never mix in.
 */
class LeafletXmlParser @Inject constructor(
    private val handlerProvider: Provider<LeafletXMLHandler>
) {
    fun parse(input: InputStream): List<Leaflet> {
        val handler = handlerProvider.get()
        // The handler matches on localName, which SAX fills only when namespace aware.
        val factory = SAXParserFactory.newInstance().apply { isNamespaceAware = true }
        factory.newSAXParser().parse(input, handler)
        return handler.tallerio
    }
}
