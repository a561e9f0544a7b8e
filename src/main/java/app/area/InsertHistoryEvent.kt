/*
 * Event that carries one AreaModel to insert; its toString labels it InsertHistory.
 */
package app.area

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel

data class InsertHistoryEvent(val areaModel: AreaModel) : AreaEvent() {

    override fun toString(): String = "InsertHistory(areaModel=$areaModel)"
}
