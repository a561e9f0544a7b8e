package events

/** An event that TranslationHistoryViewModel.onEvent handles (package translator holds the kinds). */
abstract class TranslatorEvent
