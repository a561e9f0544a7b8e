/*
 * Immutable snapshot of the saved areas plus an int position.
 */
package app.area

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel

data class HistoryState(val historyList: List<AreaModel>, val notifyPos: Int)
