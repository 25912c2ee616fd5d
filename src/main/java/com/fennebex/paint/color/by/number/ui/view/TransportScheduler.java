/*
 * Schedules transport events off the calling thread. schedule hands the work to the executor,
 * which looks up the event's backend by name and lets the backend decorate the event. It then
 * persists the event and schedules an upload inside the synchronization guard's critical section.
 * The callback hears the outcome on the executor thread: null on success, or the exception on
 * failure.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.TransportScheduleCallback;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class TransportScheduler implements Scheduler {
    public static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
    public final BackendRegistry backends;
    public final Executor executor;
    public final EventStore eventSaver;
    public final WorkScheduler uploadScheduler;
    public final SynchronizationGuard taskScheduler;

    public TransportScheduler(Executor executor, BackendRegistry backendRegistry, WorkScheduler uploadScheduler, EventStore eventSaver, SynchronizationGuard taskScheduler) {
        this.executor = executor;
        this.backends = backendRegistry;
        this.uploadScheduler = uploadScheduler;
        this.eventSaver = eventSaver;
        this.taskScheduler = taskScheduler;
    }

    /**
     * Stores the event first, then asks the work scheduler to run an upload for its context with
     * attempt number 1.
     */
    private Object persistEvent(TransportContext event, EventInternal eventInternal) {
        this.eventSaver.persist(event, eventInternal);
        this.uploadScheduler.schedule(event, 1);
        return null;
    }

    /**
     * An unregistered backend name is logged and reported to the callback as an
     * IllegalArgumentException, and nothing is stored. Any exception from decoration or storage is
     * logged and passed to the callback instead of escaping the executor task.
     */
    private void scheduleEvent(TransportContext event, TransportScheduleCallback sendCallback, EventInternal eventInternal) {
        try {
            TransportBackend backend = this.backends.get(event.getBackendName());
            if (backend == null) {
                String errorMessage = String.format("Transport backend '%s' is not registered", event.getBackendName());
                LOGGER.warning(errorMessage);
                sendCallback.onSchedule(new IllegalArgumentException(errorMessage));
                return;
            }
            EventInternal decoratedEvent = backend.decorate(eventInternal);
            // Runs inside the guard so that persisting the event and scheduling its upload happen
            // as one critical section.
            this.taskScheduler.runCriticalSection(() -> storeEvent(event, decoratedEvent));
            sendCallback.onSchedule(null);
        } catch (Exception e) {
            LOGGER.warning("Error scheduling event " + e.getMessage());
            sendCallback.onSchedule(e);
        }
    }

    @Override
    public void schedule(TransportContext event, EventInternal eventInternal, TransportScheduleCallback sendCallback) {
        this.executor.execute(() -> scheduleEvent(event, sendCallback, eventInternal));
    }

    public Object storeEvent(TransportContext event, EventInternal eventInternal) {
        persistEvent(event, eventInternal);
        return null;
    }
}
