package com.cyvodex.ad

import androidx.annotation.RestrictTo
import org.json.JSONObject

/**
 * Utility for validating JSON strings.
 *
 * This class provides functionality to check if a given string is a valid JSON format.
 */
class JsonValidator {

    companion object {

        /**
         * Validates if a given string is a valid JSON.
         *
         * This function checks if the provided string can be parsed as a `JSONObject` from the
         * standard `org.json` library.
         *
         * @param jsonString The string to be validated.
         * @return True if the string is a valid JSON object, false otherwise.
         *         Returns false for empty strings and any other parsing errors.
         */
        @JvmStatic
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        fun isValidJson(jsonString: String): Boolean {
            // Checked first so an empty string returns false without attempting a parse.
            if (jsonString.isEmpty()) return false

            return try {
                // Only a JSON object passes; a valid top-level array such as "[1,2]" returns
                // false.
                JSONObject(jsonString)
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
