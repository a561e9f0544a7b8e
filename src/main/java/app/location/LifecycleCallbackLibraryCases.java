// Out of the build (README): the appcompat delegate steps that R8 merged into LifecycleCallback's
// default case; AppCompatActivity runs them itself.
            default:
                AppBaseActivity appBaseActivity = this.activity;
                /**
                 * The delegate is fetched once from n(), so both a() and c() act on the same
                 * object.
                 */
                h.l_2 delegate = appBaseActivity.n();
                // The delegate's a() and c() bracket the read of the "androidx:appcompat" entry.
                delegate.a();
                ((C_2) appBaseActivity.Z.Z).c("androidx:appcompat");
                delegate.c();
                /**
                 * Returns rather than breaking, so nothing after this case runs.
                 */
                return;
