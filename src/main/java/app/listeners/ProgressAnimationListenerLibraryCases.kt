// Out of the build (README): ProgressAnimationListener's route-view case, moved here unchanged; nothing
// in the app constructs it (it needs app.bridge2.RouteContainer, which exists nowhere).
// import app.bridge2.RouteContainer
// import app.wrap.ActionAdapter
            else -> {
                // Assumes target is an ActionAdapter wrapping a RouteContainer. Any other target
                // type throws ClassCastException.
                val container = (target as ActionAdapter).target as RouteContainer
                // The parent is cast to View and invalidated, so the parent redraws. A parent that
                // is not a View throws.
                val view = container.routeView
                (view.parent as View).invalidate()
            }
