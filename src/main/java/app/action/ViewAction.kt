package app.action

/**
 * Base of the actions a screen sends to its view model's onAction.
 */
abstract class ViewAction
