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
import androidx.lifecycle.Y_2
import androidx.lifecycle.g0_2
import app.activity.EntryPointSupport
import app.adapter.MultiTypeHandler
import app.ads.controller.BaseAdActivity
import app.ads.lifecycle.UpdateLauncher
import app.bridge2.ActivityComponent
import app.builder.ComponentBuilder
import app.collect.MapBuilder
import app.component.ComponentProvider
import app.consent.ConsentManager
import app.databinding.ConnectionDialogBinding
import app.dialogs.AppDialog
import app.entrypoints.EntryPointAccess
import app.functions.OneArgFunction
import app.keys.ViewModelKeys
import app.locale.LocaleHelper
import app.lookup.ViewModelLookup
import app.managers.ComponentManager
import app.managers.RetainedComponentViewModel
import app.navigation.BackPressHandler
import app.navigation.ResultContract
import app.registry.SavedStateStore
import app.results.ResultForwarder
import app.savedstate.SavedStateRestarter
import app.speech.ConnectivityChecker
import app.ui.DispatchClickListener
import app.util.ArgumentChecks
import app.util.CallbackAdapter
import app.viewmodel.RetainedComponentFactory
import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelFactoryEntryPoint
import app.wrap.ActionAdapter
import java.util.Locale
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class AppBaseActivity : ActivityComponent(), ComponentProvider {

    lateinit var speechInputLauncher: UpdateLauncher
    lateinit var mConsent: ConsentManager
    lateinit var mContext: AppBaseActivity
    var screenName = ""

    var viewModel: ActionAdapter? = null

    lateinit var pref: MultiTypeHandler
    lateinit var internetController: ConnectivityChecker
    private val binding by lazy {
        ConnectionDialogBinding.inflate(layoutInflater)
    }
    private val splashDialog by lazy {
        AppDialog(this)
    }

    /**
     * Runs during construction, before onCreate, so the provider is registered before any saved
     * state is restored. Listeners are added in the order 1, then 0.
     */
    init {
        // saved-state provider for the compat delegate, then the context-available listeners
        val source = SavedStateRestarter(this)
        (savedStateController.registry as SavedStateStore).registerProvider("androidx:appcompat", source)

        addContextListener(LifecycleCallback(this, 1))

        addContextListener(LifecycleCallback(this, 0))
    }

    fun launchIoTask() {
        // Nothing is launched unless consent allows requesting ads; each call creates a new scope
        // on the IO dispatcher.
        if (mConsent.canRequestAds()) {
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                MobileAdsInitCoroutine(this@AppBaseActivity)
            }
        }
    }

    fun registerSpeechLauncher(c: OneArgFunction) {
        speechInputLauncher = registerForResult(ResultContract(3), ResultForwarder(20, c, this as BaseAdActivity))
    }

    final override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LocaleHelper.applyLocale(newBase))
    }

    /**
     * Returns silently if registerSpeechLauncher has not run yet.
     */
    fun startSpeechRecognition() {
        if (!::speechInputLauncher.isInitialized) return
        try {
            SpeechRecognizer.createSpeechRecognizer(this)
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
            }
            speechInputLauncher.launch(intent)
        } catch (e: Exception) {
            val msg = e.message.toString()
            // A null message becomes the text "null", which is non-empty and is shown too.
            if (msg.isNotEmpty()) Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
            Log.d("cvv", "listenForSpeechInput: " + e.message)
        }
    }
    var initialized = false

    @Volatile
    var singletonComponent: ComponentManager? = null
    val lock = Any()
    /**
     * Double-checked locking on a volatile field: at most one ComponentManager is created, and
     * other threads see it fully built.
     */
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

    /**
     * pref, mConsent and internetController are lateinit and must be set, e.g. by
     * injectDependencies, before this runs, or access throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val decor = window.decorView
        // Calls super.onCreate, so it must stay first, before any other setup.
        setupViewModel(savedInstanceState)
        mContext = this
        backPressDispatcher().addCallback(BackPressHandler(this))
        // Consent is gathered only off the splash screen, when nothing was purchased, consent does
        // not yet allow ads, and the device is online.
        if (screenName != "SplashActivity") {
            if (!pref.isAppPurchased()) {
                if (!mConsent.canRequestAds()) {
                    if (internetController.isOnline()) {
                        mConsent.gatherConsent(mContext, CallbackAdapter(25, this))
                    }
                }
            }
        }

        // collectLatest cancels the previous block on each new status. Offline shows the dialog,
        // online dismisses it, and the splash screen ignores both.
        Y_2.g(this).launch {
            internetController.networkStatus.collectLatest {
                if (screenName == "SplashActivity") {
                    return@collectLatest
                }
                if (it) {
                    if (splashDialog.isShowing) {
                        splashDialog.dismiss()
                    }
                } else {
                    splashDialog.setContentView(binding.root)
                    binding.positiveButton.setOnClickListener(DispatchClickListener(6, binding.positiveButton) {
                        startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    })
                    binding.negativeButton.setOnClickListener(DispatchClickListener(6, binding.negativeButton) {
                        splashDialog.dismiss()
                    })
                    splashDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // Checked so repeated offline emissions never show the dialog twice.
                    if (splashDialog.isShowing.not()) {
                        splashDialog.show()
                    }
                }
            }
        }
    }

    /**
     * The component holder comes from the owner's ViewModel store, so it outlives configuration
     * changes.
     */
    fun setupViewModel(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is ComponentProvider) {
            val retainedManager = componentManager().related as ComponentManager
            val owner = retainedManager.owner
            val context = retainedManager.related as EntryPointSupport
            val factory = RetainedComponentFactory(1, context)
            val component = ViewModelLookup(
                owner.viewModelStore(),
                factory,
                owner.creationExtras()
            ).createViewModel(RetainedComponentViewModel::class) as RetainedComponentViewModel
            val holder = component.actionAdapter
            viewModel = holder
            // Only the first extras are kept; a recreated activity reuses the stored ones until
            // onDestroy clears them.
            if (holder.target == null) {
                holder.target = creationExtras()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the retained holder's target, so the destroyed activity's extras are not kept.
        viewModel?.target = null
    }

    final override fun viewModelFactory(): g0_2 {
        val defaultFactory = super.viewModelFactory()
        val component = EntryPointAccess.get(this, ViewModelFactoryEntryPoint::class.java) as ActivityComponentImpl
        // Validates the capacity 6, which matches the six keys put below.
        ArgumentChecks.checkNonNegative(6, "expectedSize")
        val keys = MapBuilder(6)
        keys.put("q6.p", true)
        keys.put("r6.k", true)
        keys.put("s6.k", true)
        keys.put("t6.C", true)
        keys.put("t6.S", true)
        keys.put("u6.n", true)
        val keyMap = ViewModelKeys(keys.build())
        val builder = ComponentBuilder(8, component.appComponent, component.activityRetained)
        // requireNonNull throws if the superclass returned no default factory.
        return ViewModelFactory(keyMap, Objects.requireNonNull(defaultFactory), builder)
    }

    abstract fun setUpScreen()

    open fun injectDependencies() {
        // The flag makes repeated calls inject only once.
        if (!initialized) {
            initialized = true
            val component: AppComponent2 =
                (getComponent() as ActivityInjector as ActivityComponentImpl).appComponent
            this.internetController = component.networkChecker.get() as ConnectivityChecker
            this.pref = component.preferences()
            this.mConsent = component.localDataSource.get() as ConsentManager
        }
    }
}
