package app.speech

/**
 * The extension form of AppUtils.validateString, which the geocoders call on their error texts;
 * like it, it does nothing with the text.
 */
fun String.validateString() {
}
