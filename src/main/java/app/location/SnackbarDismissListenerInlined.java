// Out of the build (README): Material's Snackbar.make / setAction / show as R8 inlined them into
// SnackbarDismissListener.onDismiss (SnackbarManager records, theme lookups); the listener now calls
// the real Snackbar API.
        View viewFindViewById = locationActivity.findViewById(android.R.id.content);
        /**
         * Stays null until the walk finds a candidate, and the check after the loop relies on
         * that.
         */
        ViewGroup viewGroupFindSuitableParent = null;
        // Walks up from the content view. A CoordinatorLayout is taken at once and the content
        // FrameLayout ends the walk. Any other FrameLayout is remembered as a fallback while
        // climbing continues.
        do {
            // The first view checked is the one with id android.R.id.content. If that view is a
            // FrameLayout, the walk stops on its first pass and the content view becomes the
            // parent.
            if (viewFindViewById instanceof CoordinatorLayout) {
                viewGroupFindSuitableParent = (ViewGroup) viewFindViewById;
                break;
            }
            if (viewFindViewById instanceof FrameLayout) {
                if (viewFindViewById.getId() == android.R.id.content) {
                    viewGroupFindSuitableParent = (ViewGroup) viewFindViewById;
                    break;
                }
                // Each higher FrameLayout overwrites this, so the fallback is the outermost one
                // reached before the root.
                viewGroupFindSuitableParent = (ViewGroup) viewFindViewById;
            }
            // Guards a null start from findViewById. Such a start leaves the loop after one pass
            // and reaches the exception below.
            if (viewFindViewById != null) {
                ViewParent parent = viewFindViewById.getParent();
                // A parent that is not a View, as at the top of the hierarchy, sets null and ends
                // the walk.
                viewFindViewById = parent instanceof View ? (View) parent : null;
            }
        } while (viewFindViewById != null);
        // Only when no CoordinatorLayout or FrameLayout was met on the way to the root.
        if (viewGroupFindSuitableParent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        /**
         * The context is taken from the chosen parent, so its theme decides the two attributes
         * read next.
         */
        Context context = viewGroupFindSuitableParent.getContext();
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(context);
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(y4.g_2.B);
        /**
         * getResourceId yields the -1 default when the theme leaves the attribute unset.
         */
        int resourceId = typedArrayObtainStyledAttributes.getResourceId(0, -1);
        int resourceId2 = typedArrayObtainStyledAttributes.getResourceId(1, -1);
        /**
         * The TypedArray must not be read after recycle(), so both values are copied out first.
         */
        typedArrayObtainStyledAttributes.recycle();
        // Both theme attributes must resolve to use the second layout; either one missing (-1)
        // selects the first.
        int layoutId = (resourceId == -1 || resourceId2 == -1) ? 2131558461 : 2131558516;
        /**
         * With attachToRoot false, the inflated layout takes the parent's layout params but is not
         * added to the parent here.
         */
        SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) layoutInflaterFrom.inflate(layoutId, viewGroupFindSuitableParent, false);
        y4.g_2 snackbar = new y4.g_2(context, viewGroupFindSuitableParent, snackbarContentLayout, snackbarContentLayout);
        ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getMessageView().setText(messageText);
        ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getMessageView().setMaxLines(5);
        String string = locationActivity.getString(2131951798);
        /**
         * actionText goes to ActionClickListener, not to the button label.
         */
        ActionClickListener actionClickListener = new ActionClickListener(locationActivity, actionText, snackbar, 1);
        Button actionView = ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getActionView();
        // The button text comes from a string resource, not actionLabel. An empty resource hides
        // the button and marks the snackbar as having no action.
        if (TextUtils.isEmpty(string)) {
            actionView.setVisibility(8);
            actionView.setOnClickListener(null);
            // A is false here and true in the other branch, and the duration logic below reads it.
            snackbar.A = false;
        } else {
            snackbar.A = true;
            actionView.setVisibility(0);
            actionView.setText(string);
            actionView.setOnClickListener(new DispatchClickListener(7, snackbar, actionClickListener));
        }
        int actionColor = h0.i.c(locationActivity, 2131100442);
        ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getActionView().setTextColor(actionColor);
        w5.o_2 manager = w5.o_2.w();
        // Below API 29, -2 is kept only when there is an action and touch exploration is on;
        // otherwise 0. On 29 and up, u0.d_2.a decides, given flags 3 plus 4 when there is an
        // action.
        int duration = -2;
        if (Build.VERSION.SDK_INT >= 29) {
            // With an action the flags are 4 | 3 = 7, and without one they are 3.
            duration = u0.d_2.a(snackbar.z, (snackbar.A ? 4 : 0) | 3);
        } else if (!snackbar.A || !snackbar.z.isTouchExplorationEnabled()) {
            // Example: with an action and touch exploration off, the duration becomes 0. With
            // touch exploration on, it stays -2.
            duration = 0;
        }
        y4.d_2 callback = snackbar.s;
        // Under the manager's lock. If this snackbar is already current, its duration is replaced
        // and its pending messages are removed before it is rescheduled.
        synchronized (manager.X) {
            if (manager.z(callback)) {
                y4.h_2 record = (y4.h_2) manager.Z;
                // The new duration is stored before the record's messages are removed, so the
                // reschedule uses it.
                record.b = duration;
                ((Handler) manager.Y).removeCallbacksAndMessages(record);
                // Reschedules the same record object whose pending messages were just dropped.
                manager.I((y4.h_2) manager.Z);
            } else {
                // Otherwise it becomes or refreshes the next record. The current one is cleared
                // and the next shown only when there is none or k(current, 4) is false.
                y4.h_2 nextRecord = (y4.h_2) manager.a0;
                // The test compares nextRecord.a.get() with callback by identity. A different
                // callback's record is discarded and replaced.
                if (nextRecord == null || nextRecord.a.get() != callback) {
                    // Only the latest snackbar waits as the next record, and earlier waiting ones
                    // are dropped.
                    manager.a0 = new y4.h_2(duration, callback);
                } else {
                    ((y4.h_2) manager.a0).b = duration;
                }
                y4.h_2 currentRecord = (y4.h_2) manager.Z;
                // The check short-circuits, so k is not called when there is no current record.
                if (currentRecord == null || !manager.k(currentRecord, 4)) {
                    manager.Z = null;
                    manager.K();
                }
            }
        }
