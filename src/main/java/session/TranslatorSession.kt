/*
 * Keeps one selected translation in process-wide state, null until something sets it. @JvmStatic
 * gives Java a static getter and setter.
 */
package session

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel

/** The translation picked in the history list, read by HistoryDetailActivity when it opens. */
object TranslatorSession {
    @JvmStatic
    var selectedTranslation: TranslatorModel? = null
}
