/*
 * Pairs a native ad controller with its registry key.
 */
package app.ads.controller

import app.ads.nativead.NativeSingleController

data class NativeSingleModel(
    val nativeSingleController: NativeSingleController,
    val key: String
)
