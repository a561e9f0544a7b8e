// Out of the build for now (README, "Out of the build"): AppBaseActivity's view-model factory, which
// returns to AppBaseActivity when the view models it builds (area, compass, location, translator,
// weather) come into the build with their screens.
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

