package events

/** An event that TranslatorViewModel2.onEvent handles (package translator holds the kinds). */
abstract class TranslatorEvent
