/*
 * Turns ad HTML into a full document and inserts script tags into its head. wrapInDocument
 * lowercases key tags, wraps fragments without <html in a fixed viewport-locked page, and adds an
 * empty head when no head is closed. The inject methods then look for that lowercase <head ...> or
 * </head>, and fall back to prepending or appending the script.
 */
package com.cyvodex.ad

object HtmlUtils {
    private const val htmlPrefix =
        "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"/></head><body style=\"text-align:center;margin:0\">"
    private const val htmlSuffix = "</body></html>"

    @JvmStatic
    fun wrapInDocument(source: String): String {
        val tags = arrayOf("<html", "<head", "</head>", "<body", "</body>", "</html>")
        // let's ensure that all the tags are in lowercase
        var sanitizedSource = source
        tags.forEach { tag ->
            sanitizedSource = sanitizedSource.replace(tag, tag, ignoreCase = true)
        }
        // let's create a document container, in case we receive just crippled HTML
        var sanitizedDocument = if (!sanitizedSource.contains("<html")) {
            htmlPrefix + sanitizedSource + htmlSuffix
        } else {
            sanitizedSource
        }

        // if there's no head, let's add one
        if (!sanitizedDocument.contains("</head>")) {
            // Every <body occurrence gets an empty head placed before it.
            sanitizedDocument = sanitizedDocument.replace("<body", "<head></head><body")
        }
        return sanitizedDocument
    }

    @JvmStatic
    fun injectScript(source: String, scriptContent: String, preferTop: Boolean): String {
        return insertIntoHead(source, "<script>$scriptContent</script>", preferTop)
    }

    @JvmStatic
    fun injectScriptUrl(source: String, scriptUrl: String, preferTop: Boolean): String {
        return insertIntoHead(source, "<script src=\"$scriptUrl\"></script>", preferTop)
    }

    @JvmStatic
    private fun insertIntoHead(source: String, contentToInsert: String, atStart: Boolean): String {
        var docContent = source
        if (atStart) {
            // The lookahead matches <head> or <head id=x> but not <header. escapeReplacement keeps
            // dollar signs and backslashes in the script literal.
            docContent = docContent.replace(Regex("(<head(?=[\\s>/])[^>]*>)"), "$1" + Regex.escapeReplacement(contentToInsert))
        } else {
            docContent = docContent.replace("</head>", "$contentToInsert</head>")
        }
        // let's brute force the situation if everything else fails
        if (!docContent.contains(contentToInsert)) {
            docContent = if (atStart) {
                contentToInsert + docContent
            } else {
                docContent + contentToInsert
            }
        }
        return docContent
    }
}
