// Out of the build for now (README, "Out of the build"): two members of AppUtils, moved here unchanged
// but for the Remote Config call ensureInitialized() (obfuscated g()). They return to AppUtils when what they
// name comes into the build: fetchRemoteConfig with SplashAppActivity (its handler's target, which
// ListenerAdapter, MixedCallbackHandler and ConfigUpdateListener call back), setOnClickAction with
// app.ui.DispatchClickListener (kind 6, the 500 ms debounced click). Imports they need:
// app.adapter.MultiTypeHandler, app.listeners.MixedCallbackHandler, app.tasks.ListenerAdapter,
// app.ui.DispatchClickListener, com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings,
// T.ui.activities.SplashAppActivity.
    fun fetchRemoteConfig(handler: MultiTypeHandler) {
        try {
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            // A 5-second minimum fetch interval means fetchAndActivate goes to the backend on
            // almost every call instead of reusing cached values.
            val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(5)
                .build()
            firebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings)
            firebaseRemoteConfig.ensureInitialized()
            // Completion and failure are each reported through their own callback, and both
            // receive the handler.
            firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(
                    ListenerAdapter(
                        this,
                        firebaseRemoteConfig,
                        handler,
                        14
                    )
                )
                .addOnFailureListener(
                    MixedCallbackHandler(
                        14,
                        handler
                    )
                )
            // A separate update listener is registered alongside the one-time fetch, so later
            // config changes also reach the handler.
            ConfigUpdateListener(
                firebaseRemoteConfig,
                this,
                handler
            ).let {
                firebaseRemoteConfig.addOnConfigUpdateListener(it)
            }
        } catch (error: Exception) {
            // If setup throws, the splash progress starts directly. handler.target must be a
            // SplashAppActivity, otherwise this cast throws inside the catch.
            val activity = handler.target as SplashAppActivity
            activity.startProgressAnimation()
        }
    }

    fun setOnClickAction(view: View, action: () -> Unit) {
        view.setOnClickListener(DispatchClickListener(6, view, action))
    }
