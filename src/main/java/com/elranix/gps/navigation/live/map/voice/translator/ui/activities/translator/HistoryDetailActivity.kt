/*
 * Shows one saved translation taken from TranslatorSession.selectedTranslation: flags for both
 * languages, the source and translated text, the saved date, click actions on the image buttons,
 * and a native ad. When no translation is selected, the ad container and imageThree are hidden and
 * no actions are wired. speakCurrent plays the speechQueue entry at currentIndex through
 * SpeechPlayer. It uses setPlaybackControlsVisible to swap a spinner with its button on the mic
 * side or on the other side. Playback is stopped in both onPause and onDestroy.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator

import ads.appopen.ActionDispatcher
import app.ads.controller.BaseAdActivity
import app.ads.controller.CtaStyle
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.binding.HistoryDetailScreenBinding
import app.location.ActivityCallback
import app.location.ActivityScopeComponent
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel
import config.AppState
import dagger.hilt.android.AndroidEntryPoint
import app.speech.AppUtils
import app.speech.SpeechPlayer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import session.TranslatorSession
import speech.SpeechCallback
import translator.HistoryDetailAction
import translator.TranslationHistoryViewModel

@AndroidEntryPoint
class HistoryDetailActivity : BaseAdActivity() {
    val historyViewModel: TranslationHistoryViewModel by viewModels()
    var pendingText: String = ""
    /**
     * speakCurrent reads entries from this list by currentIndex but never adds to it, removes from
     * it or advances the index.
     */
    val speechQueue = arrayListOf<String>()
    var currentIndex = DEFAULT_INDEX
    lateinit var binding: HistoryDetailScreenBinding
    @Inject
    lateinit var mediaPlayerController: SpeechPlayer

    var injected = false

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    init {
        addOnContextAvailableListener(ActivityCallback(this, 13))
    }

    override fun injectDependencies() {
        // Guarded, so the listener firing again does not replace the player.
        if (!injected) {
            injected = true
            super.injectDependencies()
            mediaPlayerController = (getComponent() as ActivityScopeComponent).parent.speechPlayer.get() as SpeechPlayer
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = HistoryDetailScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The local val shadows the field, so this assignment is what lets
        // setPlaybackControlsVisible, which reads the field, work later.
        this@HistoryDetailActivity.binding = binding
        binding.headerBinding.apply {
            title.text = getString(2131952102)
            AppUtils.setOnClickAction(image) { ActionDispatcher(4,this@HistoryDetailActivity)() }
        }
        // Read once here for the screen. speakCurrent reads the session value again later and
        // requires it to still be non-null.
        val translator: TranslatorModel? = TranslatorSession.selectedTranslation
        val imageThree = binding.imageThree
        if (translator != null) {
            showAd(
                AppState.transHistoryNativeEnable,
                binding.formContainer,
                "Translator_History",
                "COMMON_NATIVE_KEY",
                CtaStyle.SMALL_BOTTOM_CTA,
                false
            )
            // getLanguageByCode returns a pair, and its second value is what getDrawableId looks
            // up to set the flag image.
            binding.imageFour.setImageResource(
                AppUtils.getDrawableId(
                    mContext,
                    AppUtils.getLanguageByCode(translator.fromCode).second
                )
            )
            binding.imageNine.setImageResource(
                AppUtils.getDrawableId(
                    mContext,
                    AppUtils.getLanguageByCode(translator.toCode).second
                )
            )
            binding.firstInput.setText(translator.fromText)
            binding.secondInput.setText(translator.toText)
            val timeStamp = translator.timeStamp
            // Only a positive timestamp is formatted, as day/month/year in the default locale.
            // Zero or a negative value leaves the helper text empty.
            val formattedDate = if (timeStamp > 0) {
                SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(timeStamp))
            } else {
                ""
            }
            binding.helperText.setText(formattedDate)
            // Every action receives the same translator and a distinct index from 0 to 6, which
            // selects its behaviour.
            AppUtils.setOnClickAction(imageThree, HistoryDetailAction(this@HistoryDetailActivity,translator,0))
            AppUtils.setOnClickAction(binding.imageSeven, HistoryDetailAction(this@HistoryDetailActivity,translator,1))
            AppUtils.setOnClickAction(binding.imageEight,HistoryDetailAction(this@HistoryDetailActivity,translator,2))
            AppUtils.setOnClickAction(binding.imageOne,HistoryDetailAction(this@HistoryDetailActivity,translator,3))
            AppUtils.setOnClickAction(binding.imageTwo,HistoryDetailAction(this@HistoryDetailActivity,translator,4))
            AppUtils.setOnClickAction(binding.imageFive,HistoryDetailAction(this@HistoryDetailActivity,translator,5))
            AppUtils.setOnClickAction(binding.imageSix,HistoryDetailAction(this@HistoryDetailActivity,translator,6))
        } else {
            AppUtils.setVisible(binding.formContainer, false)
            AppUtils.setVisible(imageThree, false)
        }
    }


    /**
     * For example, visible true with isFromMic true shows submitSpinner and makes imageSeven
     * INVISIBLE, so the button keeps its layout space. visible false hides the spinner with GONE
     * and shows imageSeven again. The non-mic branch does the same with validateSpinner and
     * imageEight.
     */
    fun setPlaybackControlsVisible(visible: Boolean, isFromMic: Boolean) =
        binding.run {
            if (isFromMic) {
                submitSpinner.setVisibility(if (visible) View.VISIBLE else View.GONE)
                imageSeven.setVisibility(if (!visible) View.VISIBLE else View.INVISIBLE)
            } else {
                validateSpinner.setVisibility(if (visible) View.VISIBLE else View.GONE)
                imageEight.setVisibility(if (!visible) View.VISIBLE else View.INVISIBLE)
            }
        }

    /**
     * Stops playback when the screen leaves the foreground, so speech does not continue behind
     * another screen.
     */
    override fun onPause() {
        super.onPause()
        mediaPlayerController.stop()
    }

    /**
     * Does nothing when the queue is empty or currentIndex is past its end; it never advances
     * currentIndex itself. The translation's source language is used for the mic side and its
     * target language otherwise.
     */
    fun speakCurrent(isFromMic: Boolean) {
        if (currentIndex < speechQueue.size) {
            AppUtils.validateString("Speak Index=$currentIndex")
            setPlaybackControlsVisible(true, isFromMic)
            // Both branches use !!, so this throws if the session's selected translation has been
            // cleared since onCreate.
            mediaPlayerController.speak(
                speechQueue[currentIndex],
                if (isFromMic) TranslatorSession.selectedTranslation!!.fromCode
                else TranslatorSession.selectedTranslation!!.toCode,
                SpeechCallback(this, isFromMic)
            )
        }

    }

    /**
     * Stops the player again on destroy, which also covers paths where onPause's stop was followed
     * by new playback.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayerController.stop()
    }
}
