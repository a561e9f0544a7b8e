/*
 * Builds a new ArrayList of LanguageItem on every call, copying each supported language's langCode
 * and name in the order the source list gives them.
 */
package common

import app.speech.TranslatorLanguages

/** The app languages of the other version's language screen: the main version's supported languages. */
class LanguageList {
    companion object {
        fun getLanguages(): ArrayList<LanguageItem> =
            TranslatorLanguages.getSupportedLanguages().mapTo(ArrayList()) { LanguageItem(it.langCode, it.name) }
    }
}
