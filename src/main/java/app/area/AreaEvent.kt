package app.area

/** An event that AreaViewModel.handleEvent handles. */
sealed class AreaEvent

/** Deletes the saved area or bookmark with this id. */
data class AreaDeleteEvent(val id: Long) : AreaEvent()

/** Deletes every bookmark (true) or every saved area (false). */
data class AreaClearEvent(val isBookmark: Boolean) : AreaEvent()
