package app.area

/**
 * Forwards the caption flag unchanged and suspends until the repository load returns.
 */
suspend fun AreaViewModel.loadAreaCoroutine(caption: Boolean) {
    this.repository.load(caption)
}
