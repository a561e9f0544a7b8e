package translator

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel
import events.TranslatorEvent

/** Saves a translation to history. */
data class TranslationInsertEvent(val model: TranslatorModel) : TranslatorEvent()

/** Deletes the history row with this id. */
data class TranslationDeleteEvent(val id: Long) : TranslatorEvent()

/** Deletes all history. */
object TranslationClearEvent : TranslatorEvent()
