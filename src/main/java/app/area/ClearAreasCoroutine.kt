/*
 * Clears every bookmark or every saved area through the view model's repository.
 */
package app.area

/**
 * Forwards the isBookmark flag unchanged and suspends until the repository call returns.
 */
suspend fun AreaViewModel.clearAreasCoroutine(isBookmark: Boolean) {
    this.repository.clearAreas(isBookmark)
}
