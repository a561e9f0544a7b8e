/*
 * Gives app screens a shared base. onCreate sets up the retained view-model holder, gathers
 * consent and starts ads, and shows or hides an offline dialog as the connectivity flow changes. A
 * lazily built ComponentManager supplies the component for injection and for the view-model
 * factory. pref, mConsent and internetController are lateinit, so injectDependencies must have set
 * them before onCreate reads them.
 */
package app.location

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.adapter.MultiTypeHandler
import app.ads.controller.BaseAdActivity
import app.component.ComponentProvider
import app.consent.ConsentManager
import app.binding.ButtonPairBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.activity.result.ActivityResult
import app.area.AreaViewModel
import compass.CompassViewModel
import app.collection.ClassKeyMap
import app.di.ComponentBuilder
import app.location3.LocationViewModel
import app.weather.WeatherViewModel
import translator.TranslatorViewModel
import translator.TranslationHistoryViewModel
import app.locale.LocaleHelper
import app.managers.ComponentManager
import app.managers.RetainedComponentViewModel
import app.navigation.BackPressHandler
import app.speech.ConnectivityChecker
import app.ui.DispatchClickListener
import app.viewmodel.RetainedComponentFactory
import app.viewmodel.ViewModelFactory
import app.wrap.ActionAdapter
import com.google.android.gms.ads.MobileAds
import java.util.Locale
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class AppBaseActivity : AppCompatActivity(), ComponentProvider {

    /**
     * Set only by registerSpeechLauncher; startSpeechRecognition returns without doing anything
     * until then.
     */
    lateinit var speechInputLauncher: ActivityResultLauncher<Intent>
    lateinit var mConsent: ConsentManager
    lateinit var mContext: AppBaseActivity
    /**
     * Compared with "SplashActivity" in onCreate and in the network collector; a subclass must set
     * it before calling super.onCreate for the splash screen to skip consent and the offline
     * dialog.
     */
    var screenName = ""

    var viewModel: ActionAdapter? = null

    lateinit var pref: MultiTypeHandler
    lateinit var internetController: ConnectivityChecker
    private val connectionBinding by lazy(LazyActionTask(this, 0) as () -> ButtonPairBinding)
    val noInternetDialog by lazy(LazyActionTask(this, 1) as () -> BottomSheetDialog)

    /**
     * Runs during construction, before onCreate: dependencies are injected when the context becomes
     * available.
     */
    init {
        addOnContextAvailableListener(LifecycleCallback(this, 0))
    }

    /**
     * Checks canRequestAds again because the consent callback calls this directly; the new scope
     * is not tied to the activity, so it is not cancelled when the activity is destroyed.
     */
    fun initMobileAds() {
        if (mConsent.canRequestAds()) {
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                // Any exception from initialization is dropped.
                try {
                    MobileAds.initialize(mContext)
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * AndroidX requires registerForActivityResult before the activity reaches STARTED, or it
     * throws, so subclasses must call this during creation.
     */
    fun registerSpeechLauncher(c: (ActivityResult) -> Unit) {
        speechInputLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), c)
    }

    final override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LocaleHelper.applyLocale(newBase))
    }

    fun startSpeechRecognition() {
        if (!::speechInputLauncher.isInitialized) return
        try {
            SpeechRecognizer.createSpeechRecognizer(this)
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
            }
            // The result goes to the callback given to registerSpeechLauncher; any exception from
            // building or launching is shown as a toast and logged.
            speechInputLauncher.launch(intent)
        } catch (e: Exception) {
            val msg = e.message.toString()
            if (msg.isNotEmpty()) Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
            Log.d("cvv", "listenForSpeechInput: " + e.message)
        }
    }
    var initialized = false

    @Volatile
    var singletonComponent: ComponentManager? = null
    val lock = Any()
    final override fun getComponent(): Any {
        return componentManager().generatedComponent()
    }

    fun componentManager(): ComponentManager {
        if (singletonComponent == null) {
            synchronized(lock) {
                if (singletonComponent == null) {
                    singletonComponent = ComponentManager(this)
                }
            }
        }
        return singletonComponent!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val decor = window.decorView
        // setupViewModel makes the superclass onCreate call, so it must stay first here; removing
        // it would skip super.onCreate entirely.
        setupViewModel(savedInstanceState)
        mContext = this
        onBackPressedDispatcher.addCallback(BackPressHandler(this))
        // Consent is gathered only off the splash screen, without a purchase, while ads cannot yet
        // be requested and the device is online; after gathering, initMobileAds runs.
        if (screenName != "SplashActivity") {
            if (!pref.isAppPurchased()) {
                if (!mConsent.canRequestAds()) {
                    if (internetController.isOnline()) {
                        mConsent.gatherConsent(mContext) { initMobileAds() }
                    }
                }
            }
        }

        lifecycleScope.launch {
            // collectLatest cancels the previous block when a new status arrives; true closes a
            // showing dialog, false shows it, and lifecycleScope stops collecting on destroy.
            internetController.networkStatus.collectLatest {
                if (screenName == "SplashActivity") {
                    return@collectLatest
                }
                if (it) {
                    if (noInternetDialog.isShowing) {
                        noInternetDialog.dismiss()
                    }
                } else {
                    showNoInternetDialog()
                }
            }
        }
    }

    /**
     * The offline dialog: a button to the wireless settings and one to dismiss it.
     */
    fun showNoInternetDialog() {
        // Content and listeners are set again on each call; setOnClickListener replaces the
        // earlier listener instead of adding another.
        noInternetDialog.setContentView(connectionBinding.root)
        connectionBinding.positiveButton.setOnClickListener(DispatchClickListener(6, connectionBinding.positiveButton) {
            startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        })
        connectionBinding.negativeButton.setOnClickListener(DispatchClickListener(6, connectionBinding.negativeButton) {
            noInternetDialog.dismiss()
        })
        noInternetDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (noInternetDialog.isShowing.not()) {
            noInternetDialog.show()
        }
    }

    fun setupViewModel(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is ComponentProvider) {
            // The holder is fetched from the view-model store of the manager's owner, so it lives
            // as long as that store does; the factory is built with the related ComponentProvider.
            val retainedManager = componentManager().related as ComponentManager
            val owner = retainedManager.owner
            val context = retainedManager.related as ComponentProvider
            val factory = RetainedComponentFactory(1, context)
            val component = ViewModelProvider(
                owner!!.viewModelStore,
                factory,
                owner.defaultViewModelCreationExtras
            ).get(RetainedComponentViewModel::class)
            val holder = component.actionAdapter
            viewModel = holder
            // target is set only when empty; onDestroy clears it, so each new activity instance
            // installs its own creation extras instead of keeping those of a destroyed instance.
            if (holder.target == null) {
                holder.target = defaultViewModelCreationExtras
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel?.target = null
    }

    /**
     * Built again on each read: six view-model class names, each mapped to true, go into
     * ClassKeyMap, which is passed with the superclass factory and a ComponentBuilder to
     * ViewModelFactory; requireNonNull throws if the superclass factory is null.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
        val defaultFactory = super.defaultViewModelProviderFactory
        val component = getComponent() as ActivityScopeComponent
        // Capacity 6, which matches the six keys put below.
        val keys = HashMap<String, Boolean>(6)
        keys.put(AreaViewModel::class.java.name, true)
        keys.put(CompassViewModel::class.java.name, true)
        keys.put(LocationViewModel::class.java.name, true)
        keys.put(TranslatorViewModel::class.java.name, true)
        keys.put(TranslationHistoryViewModel::class.java.name, true)
        keys.put(WeatherViewModel::class.java.name, true)
        val keyMap = ClassKeyMap(keys)
        val builder = ComponentBuilder(8, component.parent, component.retainedComponent)
        return ViewModelFactory(keyMap, Objects.requireNonNull(defaultFactory), builder)
    }

    abstract fun setUpScreen()

    /**
     * The initialized flag makes repeat calls do nothing, so the providers are read once per
     * instance; all three fields come from the parent AppComponentImpl.
     */
    open fun injectDependencies() {
        if (!initialized) {
            initialized = true
            val component: AppComponentImpl = (getComponent() as ActivityScopeComponent).parent
            this.internetController = component.networkChecker.get() as ConnectivityChecker
            this.pref = component.getPreferences()
            this.mConsent = component.consentManagerProvider.get() as ConsentManager
        }
    }
}
