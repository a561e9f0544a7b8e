/*
 * One mutable value shared across the process and lost when the process ends.
 */
package app.language

/**
 * The language code picked on the language screen, until it is saved.
 */
object LanguageCodes {
    var selectedCode: String = ""
}
