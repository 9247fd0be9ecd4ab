/*
 * Runs one of many unrelated small jobs chosen by an integer id, on a target whose type that id
 * expects. The constructor only stores the pair, and run() casts target per branch, so a wrong
 * pairing throws ClassCastException only when run. Ids 0 to 15 have their own branches, and every
 * other id invokes target as an Action. Some branches hand work on to executors rather than doing
 * it inline.
 */
package app.activity

import actions.ActionRunner
import android.app.Activity
import android.os.Build
import android.os.Trace
import androidx.lifecycle.H_2
import androidx.lifecycle.m_2
import compat.CompatUtils
import core.ActionQueue
import core.PendingAction
import emoji.FontMetadataLoader
import executors.WorkExecutor
import files.FileMapper
import functions.Action
import layouts.ReleasableLayout
import layouts.VisibilityTracker
import metadata.MetadataRepository
import progress.JobState
import session.SessionOwner
import session.SessionWatcher
import sync.SyncController
import tasks.QueuedTask
import toggles.ToggleState
import typeface.TypefaceBuilder
import updates.DeferredUpdate
import views.LayoutHostView
import work.PendingWork

class TaskRunner(val taskId: Int, val target: Any) : Runnable {

    /**
     * Id 16 has no branch of its own, so run() reaches the else branch and invokes the action.
     */
    constructor(action: Action) : this(16, action as kotlin.jvm.internal.l_2)

    override fun run() {
        when (taskId) {
            0 -> {
                val activity = target as Activity

                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    // From API 28 the framework recreate is used directly, while older levels try
                    // the reflective relaunch first.
                    if (sdkInt >= 28) {
                        activity.recreate()
                    } else {
                        // API 26/27 relaunch through the activity thread by reflection
                        val isOreo = sdkInt == 26 || sdkInt == 27
                        val relaunchMethod = RecreateHelper.requestRelaunchActivity
                        // The reflective path needs a stop method, and on API 26 and 27 also the
                        // relaunch method; for example, API 27 with no relaunch method goes
                        // straight to the plain recreate at the end.
                        if ((!isOreo || relaunchMethod != null) &&
                            (RecreateHelper.stopActivityCompatMethod != null || RecreateHelper.stopActivityMethod != null)
                        ) {
                            try {
                                val token = RecreateHelper.tokenField.get(activity)
                                if (token != null) {
                                    val activityThread = RecreateHelper.activityThreadField.get(activity)
                                    if (activityThread != null) {
                                        val application = activity.application
                                        val callbacks = LifecycleCheckCallbacks(activity)
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        val handler = RecreateHelper.mainHandler
                                        // The callbacks are registered and a runnable posted
                                        // before the relaunch, and the finally posts a second one,
                                        // so it is queued even when the relaunch throws.
                                        handler.post(RecreateRunnable(callbacks, 0, token))
                                        try {
                                            if (isOreo) {
                                                relaunchMethod!!.invoke(
                                                    activityThread, token, null, null, 0, false, null, null, false, false
                                                )
                                            } else {
                                                activity.recreate()
                                            }
                                        } finally {
                                            handler.post(RecreateRunnable(application, callbacks, 1, false))
                                        }
                                        // Returning skips the trailing recreate; a null token or
                                        // activity thread, or any throwable from the reflective
                                        // steps, reaches it instead.
                                        return
                                    }
                                }
                            } catch (e: Throwable) {
                                // fall back to a plain recreate below
                            }
                        }
                        activity.recreate()
                    }
                }
            }

            1 -> target as PendingWork

            2 -> (target as LayoutHostView).requestLayout()

            3 -> {

                val v = target as ReleasableLayout

                var i = 0
                // childCount is read again on every pass, and a missing child below it throws
                // instead of being skipped; each child goes through releaseViewVisitor before all
                // are removed together.
                while (i < v.childCount) {
                    val view = v.getChildAt(i) ?: throw IndexOutOfBoundsException()
                    i++
                    androidx.appcompat.app.a_2.b1(v.releaseViewVisitor, view)
                }

                v.removeAllViews()
            }

            4 -> (target as VisibilityTracker).checkScheduled = false

            5 -> {
                val deferred = target as DeferredUpdate

                // The update is applied with the current value only when marked pending, and
                // pending is cleared either way, so a second run in a row does nothing.
                if (deferred.pending) {
                    deferred.update(deferred.value, true)
                }

                deferred.pending = false
            }

            6 -> {
                val loader = target as FontMetadataLoader

                // With no callback set the font is not fetched at all; this check and each report
                // hold loader.lock.
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        return
                    }
                }

                try {
                    val font = loader.fetchFont()
                    val resultCode = font.resultCode

                    if (resultCode == 2) {
                        synchronized(loader.lock) {}
                    }

                    // Any result code other than 0 becomes a RuntimeException that the catch below
                    // reports through onFailed, followed by cleanUp.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. (" + resultCode + ")")
                    }

                    // Each trace section ends in its own finally, so both close even when building
                    // the typeface, mapping the file or reading the metadata throws.
                    val repository = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        checkNotNull(loader.fontHelper)
                        val typeface = TypefaceBuilder.instance.buildTypeface(loader.context, arrayOf(font), 0)
                        val buffer = FileMapper.map(loader.context, font.uri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            MetadataRepository(typeface, CompatUtils.readMetadata(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }

                    synchronized(loader.lock) {
                        loader.callback?.onLoaded(repository)
                    }
                    loader.cleanUp()
                } catch (throwable: Throwable) {
                    synchronized(loader.lock) {
                        loader.callback?.onFailed(throwable)
                    }
                    loader.cleanUp()
                }
            }

            7 -> {
                (target as ToggleState).active = (target as ToggleState).active && !(target as ToggleState).blocked
            }

            8 -> {
                val watcher = target as SessionWatcher
                val operation = watcher.operation
                if (operation != null) {
                    val state = operation.state as JobState
                    // Only an operation neither completed nor cancelled is stopped, and
                    // pendingCheck is cleared in every case.
                    if (!state.isCompleted && !state.isCancelled) {
                        operation.stop()
                    }
                }
                watcher.pendingCheck = null
            }

            9 -> {
                val session = (target as SessionOwner).session
                session.executor.execute(ActionRunner(29, session))
            }

            10 -> {
                val processOwner = target as H_2
                val resumedCount = processOwner.c
                val registry = processOwner.g

                // ON_PAUSE goes to g only when c is zero, which also sets d; ON_STOP then needs b
                // at zero with d set, whether d was set in this run or an earlier one.
                if (resumedCount == 0) {
                    processOwner.d = true
                    registry.d(m_2.ON_PAUSE)
                }

                if (processOwner.b == 0 && processOwner.d) {
                    registry.d(m_2.ON_STOP)
                    processOwner.e = true
                }
            }

            11 ->
                (target as androidx.appcompat.app.m_2).invalidateOptionsMenu()

            12 -> {
                val pending = target as PendingAction
                val action = pending.action
                if (action != null) {
                    action.run()
                    // Clearing the action after it runs makes a repeated run of the same
                    // PendingAction do nothing.
                    pending.action = null
                }
            }

            13 ->

                ActionQueue.process(
                    target as ActionQueue
                )

            14 ->

                com.monetization.ads.mediation.banner.e_2.b(
                    target as com.monetization.ads.mediation.banner.d_2
                )

            15 -> {
                val controller = target as SyncController
                val task = QueuedTask(22, controller)
                (controller.executor as WorkExecutor).enqueue(task)
            }

            else ->
                (target as Action).invoke()

        }
    }
}
