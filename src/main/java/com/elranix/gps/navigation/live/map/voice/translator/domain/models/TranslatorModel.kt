/*
 * Mutable record of one translation, holding the language name, flag, codes, source and result
 * text, a timestamp and an id.
 */
package com.elranix.gps.navigation.live.map.voice.translator.domain.models

import androidx.annotation.Keep
import java.util.Calendar

/**
 * JvmOverloads lets Java pass only leading arguments, and timeStamp takes the current epoch
 * milliseconds at each construction.
 */
@Keep
data class TranslatorModel @JvmOverloads constructor(
    var name: String = "",
    var flag: String = "flag_english",
    var speakCode: String = "",
    var speechCode: String = "",
    var langCode: String = "",
    var fromText: String = "",
    var toText: String = "",
    var fromCode: String = "",
    var toCode: String = "",
    var timeStamp: Long = Calendar.getInstance().timeInMillis,
    var id: Long = 0L
)
